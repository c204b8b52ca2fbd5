package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.Article;

/**
 * Holder for an article, its load time and its URL.
 */
public class ArticleRequestInfo {

    public Article                                 article;
    public long                                    loadTime;
    public String                                  url;
}
