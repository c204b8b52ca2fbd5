package com.ss.android.article.base.app.social;

import android.widget.TextView;

/**
 * Holds a section header row's text view and the night mode it was last styled for.
 */
class SectionViewHolder {
    public TextView text;
    public boolean nightMode = false;
}
