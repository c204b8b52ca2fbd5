/*
 * Holds one article action to be sent to the server. The constructor resolves the action label
 * from its type through SpipeData and copies the article's version and subject group id as they
 * are at that moment.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.app.SpipeData;

public class ArticleActionData {
    public int actionType;
    public String actionLabel;
    public long time;
    public ArticleItem article;
    public long adId;
    public long subjectGroupId;
    public long itemVersion;

    /**
     * ArticleActionThread writes this while sending: 18 before each attempt, or the error code of
     * a failure that is not retried.
     */
    public int status;

    public ArticleActionData(int actionType, long time, ArticleItem article, long adId) {
        super();
        this.actionType = actionType;
        this.actionLabel = SpipeData.getPlatformName(actionType);
        this.time = time;
        this.itemVersion = article.itemVersion;
        this.subjectGroupId = article.subjectGroupId;
        this.adId = adId;
        this.article = article;
    }
}
