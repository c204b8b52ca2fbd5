package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The category bar on top of the main screen: one tab per category (ListEntry) in a horizontal
 * scroll, the current one highlighted and kept in view. Taps go to a CategoryChangeListener.
 */
public class CategoryScrollLayout extends HorizontalScrollView {

    private final LinearLayout tabLayout;
    private final List<ListEntry> categories = new ArrayList<ListEntry>();
    private ListEntry current;
    private CategoryChangeListener listener;
    private boolean night;

    public CategoryScrollLayout(Context context) {
        this(context, null);
    }

    public CategoryScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCategoryChangedListener(CategoryChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs for the categories given, keeping the current one if it is still there. */
    public void setCategoryData(List list) {
        categories.clear();
        if (list != null) {
            for (Object entry : list) {
                if (entry instanceof ListEntry) {
                    categories.add((ListEntry) entry);
                }
            }
        }
        tabLayout.removeAllViews();
        Resources res = getResources();
        int padding = res.getDimensionPixelSize(R.dimen.top_category_scroll_text_padding);
        int margin = res.getDimensionPixelSize(R.dimen.top_category_scroll_item_margin);
        for (final ListEntry entry : categories) {
            TextView tab = new TextView(getContext());
            tab.setText(displayName(entry));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTag(entry);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(entry);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            tabLayout.addView(tab, params);
        }
        ListEntry old = current;
        current = null;
        if (old != null) {
            setCurCategory(old);
        } else {
            refreshTheme();
        }
    }

    /** The local news tab shows the user's city when one is set. */
    private String displayName(ListEntry entry) {
        if ("news_local".equals(entry.title)) {
            String city = ArticleAppData.getAppData().getLocalCityName();
            if (!StringUtils.isEmpty(city)) {
                return city;
            }
        }
        return !StringUtils.isEmpty(entry.extra) ? entry.extra : entry.title;
    }

    void onTabClick(ListEntry entry) {
        if (current != null && current.title != null && current.title.equals(entry.title)) {
            if (listener != null) {
                listener.onCategorySelected(entry);
            }
            return;
        }
        ListEntry old = current;
        setCurCategory(entry);
        if (listener != null) {
            listener.onCategoryChanged(old, entry);
        }
    }

    /** Highlights the category (matched by its id) and scrolls its tab into view. */
    public void setCurCategory(ListEntry entry) {
        current = null;
        if (entry != null) {
            for (ListEntry category : categories) {
                if (category.title != null && category.title.equals(entry.title)) {
                    current = category;
                    break;
                }
            }
        }
        refreshTheme();
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        final View tab = findTab(current);
        if (tab == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                smoothScrollTo(x < 0 ? 0 : x, 0);
            }
        });
    }

    private View findTab(ListEntry entry) {
        if (entry == null) {
            return null;
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            if (tab.getTag() == entry) {
                return tab;
            }
        }
        return null;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    /** Colours the tabs for the current mode, the current tab in the selected colours. */
    public void refreshTheme() {
        Resources res = getResources();
        int normal = res.getColor(ThemeUtils.getThemedResId(R.color.top_category_scroll_view_text_normal, night));
        int selected = res.getColor(ThemeUtils.getThemedResId(R.color.top_category_scroll_view_text_selected, night));
        int selectedBg = res.getColor(ThemeUtils.getThemedResId(R.color.top_category_scroll_view_background_selected, night));
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean isCurrent = current != null && tab.getTag() == current;
            tab.setTextColor(isCurrent ? selected : normal);
            tab.setBackgroundColor(isCurrent ? selectedBg : Color.TRANSPARENT);
            tab.setSelected(isCurrent);
        }
    }

    /** Lays the tabs out again, e.g. after a category's name changed. */
    public void refreshLayout() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setText(displayName((ListEntry) tab.getTag()));
        }
        tabLayout.requestLayout();
        scrollToCurrent();
    }

    /** Back to the start of the bar. */
    public void reset() {
        scrollTo(0, 0);
    }
}
