/*
 * Footer holder for the user list whose reload step asks the activity to load more users.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class FavorUsersLoadingHolder extends BaseViewHolder {
    final FavorUsersActivity activity;

    public FavorUsersLoadingHolder(FavorUsersActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    @Override
    protected void onReload() {
        activity.loadMore();
    }
}
