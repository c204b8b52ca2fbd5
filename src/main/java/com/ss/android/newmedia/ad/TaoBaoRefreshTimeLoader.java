/*
 * Restores TaoBaoAdManager.lastRefreshTime from refresh_taobao_ad_time, with -1 meaning no time
 * was stored.
 */
package com.ss.android.newmedia.ad;

import android.content.SharedPreferences;

class TaoBaoRefreshTimeLoader implements PreferencesLoader {

    final TaoBaoAdManager manager;
    
    TaoBaoRefreshTimeLoader(TaoBaoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void load(SharedPreferences prefs) {
        manager.lastRefreshTime = prefs.getLong("refresh_taobao_ad_time", -1);
    }
    
}
