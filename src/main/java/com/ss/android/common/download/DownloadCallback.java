package com.ss.android.common.download;

import android.content.Context;

/**
 * Told when the user cancels the running offline download from its notification.
 */
public interface DownloadCallback {
    void onCancel(Context context);
}
