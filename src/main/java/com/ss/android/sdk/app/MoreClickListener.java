/*
 * Click listener for the more text that asks its BaseViewHolder to reload through onReload.
 */
package com.ss.android.sdk.app;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	final BaseViewHolder holder;

	MoreClickListener(BaseViewHolder baseViewHolder) {
		this.holder = baseViewHolder;
	}

        @Override
        public void onClick(View view) {
            holder.onReload();
        }
}
