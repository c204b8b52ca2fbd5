/*
 * An AdPreloader whose preload installs a new TaoBaoAdAdapter on the TaoBaoAdManager instance,
 * using the application context. A null context does nothing.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;

public class b extends AdFactoryLoader implements AdPreloader {

    @Override
    public void preload(Context context) {
        if (context != null) {
            TaoBaoAdManager.getInstance().setAdapter(context.getApplicationContext(), new TaoBaoAdAdapter());
        }
    }
    
}
