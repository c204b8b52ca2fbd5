package com.ss.android.sdk.activity;

/**
 * Three layout variants passed to SectionViewFactory when it creates a section's comment adapter.
 */
public enum SectionLayout {
    NORMAL, DUAL_SECTION, TRIPLE_SECTION;
}
