/*
 * Callback reporting an action on a typed view with its id, pressed state, position and tag.
 */
package com.ss.android.article.base.app;

import android.view.View;

public interface ViewActionListener<T extends View> {

    void onViewAction(T view, int id, boolean pressed, int position, int tag);

}
