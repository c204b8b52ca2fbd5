/*
 * Receives the tapped action id from the more dialog, with an anchor view that may be null.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface DetailMoreActionListener {
    public void onActionClick(int action, View anchor);
}
