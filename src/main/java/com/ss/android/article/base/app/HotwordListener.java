/*
 * Notified on the main thread after cached or freshly fetched hot words arrive.
 */
package com.ss.android.article.base.app;

public interface HotwordListener {

    public void onChanged();
}
