/*
 * Groups one city row's checkbox, icon and name views with the entry shown and a checked flag that
 * starts false.
 */
package com.ss.android.article.base.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.app.ListEntry;

class CityViewHolder {
    public CheckBox checkBox;
    boolean checked = false;
    ListEntry cityItem;
    public ImageView iconView;
    public TextView nameView;
}
