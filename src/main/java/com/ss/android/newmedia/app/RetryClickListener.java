/*
 * Retry button handler: rebinds its page through the dialog, which shows progress again and asks
 * the cache or loader for the bitmap.
 */
package com.ss.android.newmedia.app;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PageViewHolder holder;

    RetryClickListener(PageViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        holder.dialog.refreshPage(holder);
    }
}
