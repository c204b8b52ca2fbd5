/*
 * Dialog button handler that opens a fixed download page through AppUtil.openUrl, titled with
 * title_speech_tts and using the fragment's context, then logs install_tts.
 */
package com.ss.android.article.base.activity;

import android.content.DialogInterface;

import com.ss.android.article.base.R;
import com.ss.android.newmedia.AppUtil;

class TtsInstallClickListener implements DialogInterface.OnClickListener {
    
    final TtsArticleListFragment fragment;
    
    TtsInstallClickListener(TtsArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtil.openUrl(
                "http://download.example/tts/",
                fragment.context.getString(R.string.title_speech_tts),
                        fragment.context,
                        true);
        fragment.trackTtsEvent("install_tts");
    }
}
