/*
 * Click handler for a whole promotion row. It forwards the promotion and its position to
 * ClickDispatcher, using the owner's context and the data service, with the boolean flag set to
 * false.
 */
package com.umeng.newxp.view.handler.ewall;

import android.view.View;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.controller.ClickDispatcher;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PromoterActions;

/**
 * 
 * item点击事件
 * 
 */
 class ItemClickListener implements View.OnClickListener {

    final PromoterItemView owner;
    final Promoter promoter;
    final int position;
    final ExchangeDataService service;

    /**
     * Holds the values by reference until the click, so the item bound at construction is the one
     * dispatched, even if the row is rebound later.
     */
    ItemClickListener(PromoterItemView owner, final Promoter promoter, int position, ExchangeDataService service) {
        this.owner = owner;
        this.promoter = promoter;
        this.position = position;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Same dispatch as DownloadClickListener, except the fourth argument is false.
        ClickDispatcher.dispatch(new PromoterActions.Item(promoter,
                position), owner.context, service, false, position);
    }
}
