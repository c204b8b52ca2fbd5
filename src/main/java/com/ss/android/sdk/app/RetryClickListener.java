/*
 * Click listener for the retry button that asks its BaseViewHolder to reload through onReload.
 */
package com.ss.android.sdk.app;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final BaseViewHolder holder;

    RetryClickListener(BaseViewHolder baseViewHolder) {
        this.holder = baseViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.holder.onReload();
    }
}
