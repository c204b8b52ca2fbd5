/* Stand-in for the ad SDK's item view handler: BaseViewHolder with the view as "convert view" and bindPromoter. */
package com.umeng.newxp.view.handler;

import android.view.View;

import com.umeng.newxp.Promoter;

/**
 * BaseViewHolder as the list walls know it: the view is the convert view, binding is
 * bindPromoter.
 */
public abstract class ItemViewHandler extends BaseViewHolder {

    public abstract void bindPromoter(Promoter promoter, Object... params);

    @Override
    public void bindData(Promoter promoter, Object... objects) {
        bindPromoter(promoter, objects);
    }

    public void setConvertView(View view) {
        rootView = view;
    }

    public View getConvertView() {
        return rootView;
    }
}
