/*
 * Forwards taps on a cell's delete button to the adapter's deleteItem, which finds the cell and
 * its item.
 */
package com.ss.android.article.base.imageflower;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final FavoriteFlowAdapter adapter;

    ItemClickListener(FavoriteFlowAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteItem(v);
    }
}
