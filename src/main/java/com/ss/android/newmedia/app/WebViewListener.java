package com.ss.android.newmedia.app;

/**
 * Marks a screen that owns WebViews and their clients.
 */
public interface WebViewListener {
}
