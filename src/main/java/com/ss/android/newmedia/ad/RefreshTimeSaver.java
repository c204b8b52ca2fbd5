/*
 * Writes the manager's lastRefreshTime into the editor under "refresh_taobao_ad_time"; the
 * in-memory default is -1.
 */
package com.ss.android.newmedia.ad;

import android.content.SharedPreferences;

class RefreshTimeSaver implements PreferencesSaver {
    final TaoBaoAdManager manager;
    RefreshTimeSaver(TaoBaoAdManager finalInstance) {
        manager = finalInstance;
    }
    @Override
    public void save(SharedPreferences.Editor editor) {
        editor.putLong("refresh_taobao_ad_time", manager.lastRefreshTime);
    }
}
