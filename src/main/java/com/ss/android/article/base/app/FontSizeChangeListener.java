/*
 * Callback contract for font size changes, applied font sizes and night mode toggles.
 */
package com.ss.android.article.base.app;

public interface FontSizeChangeListener
{
    public abstract void onFontSizeApplied(int i);

    public abstract void onFontSizeChanged(int i);

    public abstract void onNightModeChanged(boolean flag);
}
