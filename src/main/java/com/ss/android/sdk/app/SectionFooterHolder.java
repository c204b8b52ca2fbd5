package com.ss.android.sdk.app;

import android.view.View;
import android.widget.TextView;

/**
 * Holder for the section header row of the two-section comment list; it shows the section's
 * count. night records the theme last applied to these views.
 */
public class SectionFooterHolder {
    public View root;
    public TextView sectionText;
    public boolean night;
}
