package com.ss.android.common.loader;

/**
 * One request for an {@link AsyncLoader}, to hand several at once to {@link AsyncLoader#loadAll}.
 */
public class LoadRequest<K, P, Q, R> {
    public final K key;
    public final P param;
    public final Q extra;
    public final R target;

    public LoadRequest(K key, P param, Q extra, R target) {
        this.key = key;
        this.param = param;
        this.extra = extra;
        this.target = target;
    }
}
