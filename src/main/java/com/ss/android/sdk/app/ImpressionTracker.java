package com.ss.android.sdk.app;

/**
 * Times how long list rows stay on screen. A list starts and stops as a whole through its owner;
 * single rows start and stop as they are shown and recycled.
 */
public interface ImpressionTracker {
    void startListImpression(ImpressionListOwner owner);

    void startItemImpression(ImpressionItem item);

    /** Records that an item was seen, without timing it. */
    void recordImpression(String itemId, int listType);

    void stopListImpression(ImpressionListOwner owner);

    void stopItemImpression(ImpressionItem item);
}
