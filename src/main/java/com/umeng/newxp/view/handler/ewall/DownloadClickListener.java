/*
 * Click handler for a promotion item's action button. It hands the promotion and its list position
 * to ClickDispatcher, together with the owning view's context and the data service, with the
 * boolean flag set to true.
 */
package com.umeng.newxp.view.handler.ewall;

import android.view.View;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ClickDispatcher;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterActions;

/**
 * 
 * 广告图标下载点击事件
 * 
 */
class DownloadClickListener implements View.OnClickListener {

    /**
     * The owner's context is read at click time, so the owner must have run createView before a
     * click arrives.
     */
    final PromoterItemView owner;
    final Promoter promoter;
    final int position;
    final ExchangeDataService service;

    DownloadClickListener(PromoterItemView owner,
            final Promoter promoter, int position,
            ExchangeDataService service) {
        this.owner = owner;
        this.promoter = promoter;
        this.position = position;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Differs from ItemClickListener only in passing true instead of false as the fourth
        // argument.
        ClickDispatcher.dispatch(new PromoterActions.Item(promoter, position),
                owner.context, service, true, position);
    }
}
