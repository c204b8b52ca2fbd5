/*
 * Checks an item's state for a comment load event and reports back: doInBackground asks
 * ItemStateHelper with the activity's application context, and onLoaded passes the event and the
 * boolean result to onCommentLoaded.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.sdk.app.ItemStateHelper;
import com.ss.android.sdk.feed.CommentLoadEvent;

class ItemStateCallback implements ArgumentCallback<Long, CommentLoadEvent, Void, Void, Boolean> {
    final DetailActivity activity;

    ItemStateCallback(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public Boolean doInBackground(Long l, CommentLoadEvent commentLoadEvent, Void unused) {
        return ItemStateHelper.checkState(this.activity.appContext, commentLoadEvent);
    }

    @Override
    public void onLoaded(Long l, CommentLoadEvent commentLoadEvent, Void unused, Void unused2, Boolean bool) {
        // Unboxing the Boolean means a null result from checkState throws here.
        this.activity.onCommentLoaded(commentLoadEvent, bool.booleanValue());
    }
}
