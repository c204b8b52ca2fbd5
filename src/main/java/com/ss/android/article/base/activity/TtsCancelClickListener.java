/*
 * Dialog button handler that shows the tts_toast_not_download toast on the stored context and logs
 * install_cancel; it starts no download.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class TtsCancelClickListener implements DialogInterface.OnClickListener {
    
    final TtsArticleListFragment fragment;
    final Context context;
    
    TtsCancelClickListener(TtsArticleListFragment fragment,
            Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewUtils.showToast(context, R.string.tts_toast_not_download);
        fragment.trackTtsEvent("install_cancel");
    }
}
