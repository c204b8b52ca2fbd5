/*
 * JavaScript bridge that passes a result string to whatever CommentLoader waits in slot 0 of the
 * activity's webHolderSlots, clearing the slot first so each waiting callback runs at most once.
 */
package com.ss.android.article.base.activity;

import android.webkit.JavascriptInterface;

class PageLoadedCallback implements CommentLoader {

    final DetailActivity activity;

    PageLoadedCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void onResult(String result) {
        CommentLoader callback = activity.webHolderSlots[0];
        if (callback != null ) {
            // Cleared before the call, so a callback that stores a new loader in the slot keeps
            // it, and a repeated result with an empty slot is dropped.
            activity.webHolderSlots[0] = null;
            callback.onResult(result);
        }
    }
}
