/*
 * List footer holder whose reload hook asks the search fragment for another page of results.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class SearchFooterHolder extends BaseViewHolder {
    final SearchUserFragment fragment;

    public SearchFooterHolder(final SearchUserFragment searchUserFragment, final View view) {
        super(view);
        this.fragment = searchUserFragment;
    }

    @Override
    protected void onReload() {
        this.fragment.loadSearchResults();
    }
}
