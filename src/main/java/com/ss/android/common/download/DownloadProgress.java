package com.ss.android.common.download;

/**
 * Progress of a download: bytes received so far and the total size (0 while unknown).
 */
public class DownloadProgress {
    public int current;
    public int total;
}
