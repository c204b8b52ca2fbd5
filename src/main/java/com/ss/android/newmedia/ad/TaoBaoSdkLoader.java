package com.ss.android.newmedia.ad;

import android.content.Context;

import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.BaseAppData;

/**
 * Starts the TaoBao feed ads once the server settings allow them: installs a TaoBaoAdAdapter,
 * which serves the ads through the feed SDK, into the TaoBaoAdManager.
 */
public class TaoBaoSdkLoader {

    private TaoBaoSdkLoader() {
    }

    public static void load(Context context) {
        if (context == null || !BaseAppData.getAppData().isTaobaoSdkEnabled()) {
            return;
        }
        TaoBaoAdManager manager = TaoBaoAdManager.getInstance();
        if (manager.hasAdapter()) {
            return;
        }
        if (Logger.debug()) {
            Logger.d("TaoBao", "load TaoBao sdk");
        }
        manager.setAdapter(context.getApplicationContext(), new TaoBaoAdAdapter());
    }
}
