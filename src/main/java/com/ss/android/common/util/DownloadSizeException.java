package com.ss.android.common.util;

public class DownloadSizeException extends java.io.IOException {
}
