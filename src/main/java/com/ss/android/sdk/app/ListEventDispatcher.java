/*
 * Registry for list hosts and their impression items, which also receives tracked events as a name
 * plus an int.
 */
package com.ss.android.sdk.app;

public interface ListEventDispatcher
{
    public void registerList(ListHost caller);

    public void unregisterList(ListHost caller);

    public void registerItem(ImpressionItem item);

    public void unregisterItem(ImpressionItem item);

    public void trackEvent(String predicate, int info);
}
