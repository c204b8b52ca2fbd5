package com.ss.android.common.loader;

import java.util.Set;

/**
 * Work for an {@link AsyncLoader} whose requests for the same key are merged: {@link #load} runs
 * once per key on a loader thread, and {@link #onLoaded} gets, on the main thread, the targets (the
 * fourth arguments, usually views) of every request that was merged into that load.
 */
public interface LoaderCallback<K, P, Q, R, T> {
    T load(K key, P param, Q extra);

    void onLoaded(K key, P param, Q extra, Set<R> targets, T result);
}
