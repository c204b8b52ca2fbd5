/*
 * List footer holder whose reload action asks the message fragment to load the next page.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class LoadMoreFooterHolder extends BaseViewHolder {

    final UpdateMessageFragment fragment;

    public LoadMoreFooterHolder(UpdateMessageFragment f, View footerView) {
        super(footerView);
        fragment = f;
    }

    @Override
    protected void onReload() {
        fragment.loadMore();
    }

    /**
     * Empty hook, which the fragment calls when it applies night mode.
     */
    public void onFooterShown() {
    }
}
