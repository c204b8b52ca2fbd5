/*
 * Receives list results with success, error code, added count and tips, plus request-start,
 * load-finish and account-change events.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.data.AdAction;

public interface UpdateListListener {

    public void onListUpdated(boolean succ, int error, int addNum, AdAction tips);

    public void onLoadFinish();

    public void onRequestStart();

    public void onAccountChanged();
}
