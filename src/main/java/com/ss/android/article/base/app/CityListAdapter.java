package com.ss.android.article.base.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list: the cities (CityEntry) in their order, with a section row before each run of
 * cities of one pinyin group. The located city, which has no group, gets no section row.
 */
public class CityListAdapter extends BaseAdapter {

    private static final int TYPE_CITY = 0;
    private static final int TYPE_SECTION = 1;

    private final LayoutInflater inflater;
    private final List items = new ArrayList();
    /** One entry per row: the index of its city in items, or -1 - (index of the next city). */
    private final List<Integer> rows = new ArrayList<Integer>();

    public CityListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List cities) {
        items.clear();
        rows.clear();
        if (cities != null) {
            items.addAll(cities);
        }
        String group = null;
        for (int i = 0; i < items.size(); i++) {
            String pinyin = ((CityEntry) items.get(i)).pinyin;
            if (!StringUtils.isEmpty(pinyin) && !pinyin.equals(group)) {
                rows.add(-1 - i);
            }
            group = pinyin;
            rows.add(i);
        }
        notifyDataSetChanged();
    }

    /** Index in the city list of the row at position, or -1 for a section row. */
    public int toDataIndex(int position) {
        if (position < 0 || position >= rows.size()) {
            return -1;
        }
        int row = rows.get(position);
        return row >= 0 ? row : -1;
    }

    /** The city at a city list index, or null. */
    public Object getData(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(toDataIndex(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) >= 0 ? TYPE_CITY : TYPE_SECTION;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_CITY;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int row = rows.get(position);
        View view = convertView;
        boolean night = ArticleAppData.getAppData().isNightMode();
        if (row >= 0) {
            if (view == null) {
                view = inflater.inflate(R.layout.city_item_content, parent, false);
            }
            TextView name = (TextView) view.findViewById(R.id.city_name);
            name.setText(((CityEntry) items.get(row)).text);
            name.setTextColor(view.getResources().getColor(ThemeUtils.getThemedResId(R.color.list_city_item_text, night)));
        } else {
            if (view == null) {
                view = inflater.inflate(R.layout.city_item_section, parent, false);
            }
            TextView section = (TextView) view.findViewById(R.id.section_text);
            section.setText(((CityEntry) items.get(-1 - row)).pinyin);
            section.setTextColor(view.getResources().getColor(ThemeUtils.getThemedResId(R.color.list_section_text_color, night)));
            view.setBackgroundResource(ThemeUtils.getThemedResId(R.color.subscribe_line_color, night));
        }
        return view;
    }
}
