package com.ss.android.newmedia.app;

/**
 * Marks a screen that shows web pages of items (the detail screen).
 */
public interface WebPageListener {
}
