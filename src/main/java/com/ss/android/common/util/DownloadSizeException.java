package com.ss.android.common.util;

import java.io.IOException;

/**
 * Thrown when a download is, or turns out to be, longer than the allowed maximum.
 */
public class DownloadSizeException extends IOException {

    public final int maxLength;
    public final long length;

    public DownloadSizeException(int maxLength, long length) {
        super("download size " + length + " exceeds " + maxLength);
        this.maxLength = maxLength;
        this.length = length;
    }
}
