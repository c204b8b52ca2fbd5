/*
 * Writes a TaoBaoPlaceHold under taobao_place_hold and also makes it the manager's config.
 */
package com.ss.android.newmedia.ad;

import android.content.SharedPreferences;

import com.ss.android.common.util.Logger;

class TaoBaoPlaceHoldSaver implements PreferencesSaver {

    final TaoBaoAdManager manager;
    final TaoBaoPlaceHold placeHold;
    
    TaoBaoPlaceHoldSaver(TaoBaoAdManager manager, TaoBaoPlaceHold placeHold) {
        this.manager = manager;
        this.placeHold = placeHold;
    }

    @Override
    public void save(SharedPreferences.Editor editor) {
        // The manager's config changes when save runs, not when the saver is built.
        manager.config = placeHold;
        String value = placeHold.toString();
        if (Logger.debug()) {
            Logger.d("TaoBaoAdManager saveTaoBaoPlaceHold", value);
        }
        editor.putString("taobao_place_hold", value);
    }
    
}
