/* Stand-in for the ad SDK's obfuscated item holder base (com.umeng.newxp.view.handler.a): BaseViewHolder with a(context), a(promoter, args) and the view as a_3. */
package com.umeng.newxp.view.handler;

import android.content.Context;
import android.view.View;

import com.umeng.newxp.Promoter;

/**
 * BaseViewHolder as the obfuscated holders know it: a(context) makes the view and keeps it in
 * a_3, a(promoter, args) binds.
 */
public abstract class a extends BaseViewHolder {
    protected View a_3;

    protected abstract View a(Context context);

    public abstract void a(Promoter promoter, Object... args);

    @Override
    protected View createView(Context context) {
        View v = a(context);
        rootView = a_3;
        return v;
    }

    @Override
    public void bindData(Promoter promoter, Object... objects) {
        a(promoter, objects);
    }
}
