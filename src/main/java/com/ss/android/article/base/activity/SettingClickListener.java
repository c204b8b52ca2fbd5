/*
 * Click handler that logs the setting event first and then calls the fragment's openTtsSettings.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    SettingClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.trackTtsEvent("setting");
        fragment.openTtsSettings();
    }

}
