/*
 * A view holder whose reload action calls setLoadingProgress with 2 on the owning detail activity.
 */
package com.ss.android.article.base.activity;

import android.view.View;

import com.ss.android.sdk.app.BaseViewHolder;

class AutoLoadHolder extends BaseViewHolder {
    final DetailActivity activity;

    public AutoLoadHolder(DetailActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    @Override // com.ss.android.sdk.app.BaseViewHolder
    protected void onReload() {
        this.activity.setLoadingProgress(2);
    }
}
