/*
 * Dialog button listener that keeps the arguments of a pending download and, when clicked, passes
 * them unchanged to the package-level AppUtil.startDownload. It does not check which button was
 * pressed, so it belongs only on the positive button, as showDownloadConfirm sets it.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener
{
    final Context context;
    final String url;
    final String userAgent;
    final String sourceTag;
    final String referer;
    final long fileSize;
    
    DownloadConfirmListener(final Context context, final String url, final String userAgent, final String sourceTag, final String referer, final long fileSize) {
        this.context = context;
        this.url = url;
        this.userAgent = userAgent;
        this.sourceTag = sourceTag;
        this.referer = referer;
        this.fileSize = fileSize;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        AppUtil.startDownload(this.context, this.url, this.userAgent, this.sourceTag, this.referer, this.fileSize);
    }
}
