package com.ss.android.sdk.view;

/**
 * EllipsizingTextView notifies this only when its ellipsized state flips.
 */
public interface EllipsizeListener {
    /**
     * Called when the view becomes ellipsized or unellipsized.
     *
     * @param ellipsized {@code true} if the view is currently ellipsized, {@code false} otherwise
     */
    void onEllipsizeChanged(boolean ellipsized);

}
