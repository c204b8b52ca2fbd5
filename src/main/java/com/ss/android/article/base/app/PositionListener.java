/*
 * Callback that receives an int position when it changes.
 */
package com.ss.android.article.base.app;

public interface PositionListener {
    void onPositionChanged(int position);
}
