/*
 * Adapts a list of Promoter items for a list or grid view, binding each item through a
 * BaseViewHolder. The holder class comes from WallViewFactory, based on the slot's template and
 * resource type and the service's layoutType, so setSlot and setExchangeService must be called
 * before the first getView. setHeight rebuilds the shared item LayoutParams, reports the change to
 * the callback and redraws. addPromoters merges new items through PromoterFilter into the same
 * list that getCount and getView read.
 */
package com.umeng.newxp.view.handler.umwall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.PromoterFilter;
import com.umeng.newxp.common.SlotConfig;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.handler.BaseViewHolder;
import com.umeng.newxp.view.handler.umwall.holder.WaterfallHolder;
import com.umeng.newxp.view.handler.utils.HolderCallback;

import java.util.ArrayList;
import java.util.List;

public class PromoterAdapter extends BaseAdapter {
    private final Context context;
    private final HolderCallback callback;
    /**
     * Holds the caller's list by reference, so addPromoters changes that list; may be null until
     * addPromoters creates one.
     */
    private List promoters;
    /**
     * 0 means no fixed item height; getView only enforces a height when it is positive.
     */
    private int height = 0;
    /**
     * One LayoutParams object shared by the item content views; setHeight swaps in a new one
     * instead of editing it.
     */
    private android.widget.LinearLayout.LayoutParams itemParams;
    private SlotConfig slot;
    private ExchangeDataService exchangeService;

    public PromoterAdapter(Context c, List promoters, HolderCallback back) {
        super();
        this.context = c;
        this.promoters = promoters;
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        callback = back;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Nothing happens for an unchanged height, so repeated calls with the same value trigger no
     * callback or redraw.
     */
    public void setHeight(int height) {
        if (height != this.height) {
            this.height = height;
            itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.height);
            callback.onItemHeightChanged(height);
            notifyDataSetChanged();
        }
    }

    public void setSlot(SlotConfig s) {
        this.slot = s;
    }

    public void setExchangeService(ExchangeDataService service) {
        this.exchangeService = service;
    }

    /**
     * With force, existing items are cleared first; the filter sees the current list plus the new
     * items, and its result is appended.
     */
    public void addPromoters(List promoters, boolean force) {
        if (force && this.promoters != null) {
            this.promoters.clear();
        }
        if (this.promoters == null) {
            this.promoters = new ArrayList();
        }
        if (promoters != null) {
            this.promoters.addAll(PromoterFilter.filter(this.promoters, promoters));
        }
    }

    @Override
    public int getCount() {
        return promoters == null ? 0 : promoters.size();
    }

    @Override
    public Object getItem(int position) {
        // position is not range-checked, so an out-of-range index throws from List.get.
        return promoters == null ? null : (Promoter) promoters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // Reads slot and exchangeService, so both must already be set or this dereferences
            // null.
            holder = BaseViewHolder.create(WallViewFactory.getHolderClass(slot.template, slot.resType, exchangeService.layoutType), context);
            convertView = holder.getRootView();
            // Only waterfall holders get the shared params when the view is first created.
            if (holder instanceof WaterfallHolder) {
                ((WaterfallHolder) holder).contentView.setLayoutParams(itemParams);
            }
        } else {
            // Recycled views are expected to carry their holder as the view tag.
            holder = (BaseViewHolder) convertView.getTag();
        }
        //set item height.
        if (height > 0) {
            // A positive height makes every holder be treated as a WaterfallHolder; params are
            // reapplied only when the height differs, e.g. after setHeight changes 300 to 400,
            // recycled views still at 300 get the new params.
            WaterfallHolder h = (WaterfallHolder) holder;
            if (h.contentView.getLayoutParams().height != height) {
                h.contentView.setLayoutParams(itemParams);
            }
        }
        // Binding happens on every call, for new and recycled views alike.
        holder.bind((Promoter) promoters.get(position), callback, position, exchangeService, slot);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

}
