/*
 * Dialog button handler that calls the Context overload of openTtsSettings with the context given
 * at construction, then logs setting_alert_set.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.DialogInterface;

class SettingSetClickListener implements DialogInterface.OnClickListener {
    
    final TtsArticleListFragment fragment;
    final Context context;
    
    SettingSetClickListener(TtsArticleListFragment fragment,
            Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openTtsSettings(context);
        fragment.trackTtsEvent("setting_alert_set");
    }
}
