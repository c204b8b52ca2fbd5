package com.ss.android.article.base.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.app.CategoryItem;

/**
 * Per-row view holder for the city list; checked tracks the row's selection state.
 */
class CityViewHolder {
    public CheckBox checkBox;
    boolean checked = false;
    CategoryItem cityItem;
    public ImageView iconView;
    public TextView nameView;
}
