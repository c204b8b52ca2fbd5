/*
 * Restores TaoBaoAdManager.config from the taobao_place_hold preference, in the form that
 * TaoBaoPlaceHold.toString writes.
 */
package com.ss.android.newmedia.ad;

import android.content.SharedPreferences;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;

class TaoBaoPlaceHoldLoader implements PreferencesLoader {

    final TaoBaoAdManager manager;
    
    TaoBaoPlaceHoldLoader(TaoBaoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void load(SharedPreferences prefs) {
        String value = prefs.getString("taobao_place_hold", null);
        // A missing or empty value leaves the manager's current config as it is.
        if (!StringUtils.isEmpty(value)) {
            // A new object is made on each load rather than parsing into the old one.
            manager.config = new TaoBaoPlaceHold(manager);
            manager.config.parse(value);
            if(Logger.debug()) {
                Logger.d("TaoBaoAdManager loadTaoBaoPlaceHold", manager.config.toString());
            }
        }
    }
    
}
