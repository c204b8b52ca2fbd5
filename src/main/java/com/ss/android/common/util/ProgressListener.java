package com.ss.android.common.util;

/**
 * Receives download progress in percent, with the tag (the url) of the download.
 */
public interface ProgressListener {
    void onProgressChanged(int progress, Object tag);
}
