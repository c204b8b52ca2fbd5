/*
 * Callback that receives an action code and two views and returns a boolean.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface OnItemActionListener {
    boolean onItemAction(int code, View view, View data);
}
