/*
 * Plain data holder that pairs an article item with a URL and a load time, with no behaviour of
 * its own.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ArticleItem;

public class ArticleRequestInfo {

    public ArticleItem                             article;
    public long                                    loadTime;
    public String                                  url;
}
