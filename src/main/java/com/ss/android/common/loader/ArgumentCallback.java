package com.ss.android.common.loader;

/**
 * Work for an {@link AsyncLoader}: {@link #doInBackground} runs on a loader thread with the first
 * three arguments of a request; {@link #onLoaded} then runs on the main thread with all four
 * arguments of the request and the result.
 */
public interface ArgumentCallback<K, P, Q, R, T> {
    T doInBackground(K key, P param, Q extra);

    void onLoaded(K key, P param, Q extra, R target, T result);
}
