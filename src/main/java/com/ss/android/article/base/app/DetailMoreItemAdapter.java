/*
 * Supplies one page's DetailMoreItem list to a grid, one icon-and-label cell per item. The items
 * are copied into a list the adapter owns when it is constructed. getView reuses recycled cells
 * through a DetailMoreItemHolder tag and reapplies the icon, text, selected state and themed text
 * color on every bind.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailMoreItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DetailMoreItem> items = new ArrayList<DetailMoreItem>();
    private ArticleAppData settings;
    private Resources resources;

    public DetailMoreItemAdapter(Context context, List<DetailMoreItem> list) {
        this.inflater = LayoutInflater.from(context);
        this.settings = ArticleAppData.getAppData();
        this.resources = context.getResources();
        // A null or empty list leaves the adapter with zero items instead of failing.
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range return null, and the instanceof check in
        // DetailMoreItemClickListener then ignores the tap.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id -1, so callers identify items by position.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailMoreItemHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the grid supplies the layout params when it adds the
            // cell.
            convertView = inflater.inflate(R.layout.detail_more_item, null, false);
            holder = new DetailMoreItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (DetailMoreItemHolder) convertView.getTag();
        }
        DetailMoreItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.text.setText(item.textRes);
        // The selected state is set on the icon, and DetailMoreItemClickListener later reads it
        // back from that same icon to pick the favor label.
        holder.icon.setSelected(item.selected);
        // The color is resolved on every bind, so it follows the current night-mode setting.
        holder.text.setTextColor(resources.getColor(ThemeUtils.getThemedResource(R.color.detail_more_item_text, settings.isNightMode())));
        return convertView;
    }
}
