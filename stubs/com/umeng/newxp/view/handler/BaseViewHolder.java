/* Stand-in for the ad SDK's item holder base: makes a holder of a given class, keeps its view and binds promoters to it. */
package com.umeng.newxp.view.handler;

import android.content.Context;
import android.view.View;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.SlotConfig;
import com.umeng.newxp.common.a_2;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.handler.utils.HolderCallback;
import com.umeng.newxp.view.handler.utils.c;

import java.lang.reflect.Constructor;

/**
 * Base of the wall's item holders. create() builds a holder of a subclass (through its
 * protected no-argument constructor) and its view; bind() hands a promoter to bindData with, in
 * order, the holder's image loader, the position, the data service and the holder settings.
 */
public abstract class BaseViewHolder {
    /** The holder's view, set by createView. */
    protected View rootView;
    private View view;
    private c imageLoader;
    private a_2 config;

    protected abstract View createView(Context context);

    public abstract void bindData(Promoter promoter, Object... objects);

    /** A new holder of the class with its view made; the class must be a BaseViewHolder. */
    public static BaseViewHolder create(Class holderClass, Context context) {
        try {
            Constructor ctor = holderClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            BaseViewHolder holder = (BaseViewHolder) ctor.newInstance();
            holder.view = holder.createView(context);
            return holder;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make holder " + holderClass, e);
        }
    }

    /** The view createView returned. */
    public View getRootView() {
        return view;
    }

    /**
     * Binds the promoter. The holders need neither the callback nor the slot. The loader and
     * settings are the obfuscated subclasses, so holders that read them under either name get
     * what they cast to.
     */
    public void bind(Promoter promoter, HolderCallback callback, int position, ExchangeDataService service,
            SlotConfig slot) {
        if (imageLoader == null) {
            imageLoader = new c();
            config = new a_2();
        }
        bindData(promoter, imageLoader, position, service, config);
    }
}
