/*
 * Holds a row's text view and whether that row is checked.
 */
package com.ss.android.article.base.app.social;

import android.widget.TextView;

class TextHolder {
    public TextView textView;
    public boolean checked = false;
}
