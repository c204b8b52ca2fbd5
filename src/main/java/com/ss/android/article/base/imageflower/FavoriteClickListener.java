/*
 * Forwards taps on a cell's image area to the adapter's openItem, which finds the cell from the
 * tapped view.
 */
package com.ss.android.article.base.imageflower;

import android.view.View;

/**
 * 瀑布流列表单元图片区域的点击监听器。
 */
class FavoriteClickListener implements View.OnClickListener {
    final FavoriteFlowAdapter adapter;
    
    FavoriteClickListener(FavoriteFlowAdapter _adapter) {
        adapter = _adapter;
    }
    
    @Override
    public void onClick(View v) {
        adapter.openItem(v);
    }
}
