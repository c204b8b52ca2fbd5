package com.ss.android.article.base.activity;

import com.ss.android.article.base.app.ArticleItem;

/**
 * A share sent to WeChat, kept so that the answer, which carries the same transaction, can be
 * matched to the article that was shared.
 */
public class ShareRecord {
    public ArticleItem article;
    public long sortTime;
    public String transaction;
}
