package com.ss.android.article.base.app;

/**
 * Receives the outcome of an article list query (see WeakHandler).
 */
public interface ResultListener {

    /**
     * @param success whether the query succeeded
     * @param result the query, now holding its result or error code
     */
    void onResult(boolean success, FetchResult result);
}
