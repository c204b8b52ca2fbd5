package com.ss.android.common.util;

/**
 * Cancel flag shared by the image downloads of one screen: the screen passes it with each download
 * and calls {@link #clear()} when it goes away; the network code checks {@link #isCancelled()}
 * while it reads and gives up.
 */
public class AvatarCache {
    private volatile boolean cancelled;

    /** Cancels every download that carries this flag, running or still to come. */
    public void clear() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
