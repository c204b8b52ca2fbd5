package com.ss.android.sdk.app;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for a section header row of the comment list (friend, hot or recent). night records the
 * theme last applied to these views.
 */
public class SectionViewHolder {
    public TextView sectionText;
    public ImageView avatar;
    public boolean night;
}
