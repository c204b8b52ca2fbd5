package com.ss.android.article.base.app.social;

/**
 * Receives the outcome of one user query.
 */
public interface SearchResultListener {

    /**
     * 当一次请求的联网加载完成，数据和状态的更新后被调用。
     * 
     * @param success 是否加载成功
     * @param result 本次加载对应的参数和结果，已发生变化
     */
    void onSearchResult(boolean success, SearchPage result);
}
