package com.ss.android.article.base;

import com.ss.android.sdk.app.ApiHostConfig;

/**
 * Names the API host of the article app for the shared code (see ApiHostConfig).
 */
public class ArticleApiHostProvider implements ApiHostConfig.HostProvider {

    private static final ArticleApiHostProvider sInstance = new ArticleApiHostProvider();

    private ArticleApiHostProvider() {
    }

    public static ArticleApiHostProvider getInstance() {
        return sInstance;
    }

    @Override
    public String getApiHost() {
        return "api.example";
    }
}
