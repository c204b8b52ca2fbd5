/*
 * Merges a freshly fetched article into the cached instance that the list merger pairs it with,
 * mostly by copying the new values over.
 */
package com.ss.android.article.base;

import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.OnItemPairListener;

final class ArticleFieldMerger implements OnItemPairListener {
    /**
     * Does nothing if either side is null; otherwise counters, share URL, content and image fields
     * come from newOne.
     */
    public void mergeArticle(ArticleImageInfo orig, ArticleImageInfo newOne) {
        if (orig == null || newOne == null) {
            return;
        }
        
        orig.commentCount = newOne.commentCount;
        orig.behotTime = newOne.behotTime;
        orig.shareUrl = newOne.shareUrl;
        // Digg and bury counts only grow: orig 5 and new 3 keeps 5, orig 3 and new 5 becomes 5.
        if (orig.diggCount < newOne.diggCount) {
            orig.diggCount = newOne.diggCount;
        }
        if (orig.buryCount < newOne.buryCount) {
            orig.buryCount = newOne.buryCount;
        }
        orig.repinCount = newOne.repinCount;
        orig.commentTotal = newOne.commentTotal;
        // The user's own vote is taken from newOne only when orig has none, so a local vote
        // survives refreshes.
        if (! orig.userDigg && ! orig.userBury) {
            orig.userDigg = newOne.userDigg;
            orig.userBury = newOne.userBury;
        }
        // Digg wins when both votes are set.
        if (orig.userDigg && orig.userBury) {
            orig.userBury = false;
        }
        // A recorded vote implies a count of at least 1.
        if (orig.userDigg && orig.diggCount <= 0) {
            orig.diggCount = 1;
        }
        if (orig.userBury && orig.buryCount <= 0) {
            orig.buryCount = 1;
        }
        // The sticky flag can be set by a merge but never cleared.
        if (newOne.stickyFlag) {
            orig.stickyFlag = newOne.stickyFlag;
        }
        
        orig.content = newOne.content;
        
        orig.originUrl = newOne.originUrl;
        orig.largeUrl = newOne.largeUrl;
        orig.middleUrl = newOne.middleUrl;

        orig.originUrlList = newOne.originUrlList;
        orig.largeUrlList = newOne.largeUrlList;
        orig.middleUrlList = newOne.middleUrlList;
        
        orig.largeWidth = newOne.largeWidth;
        orig.largeHeight = newOne.largeHeight;
        orig.middleWidth = newOne.middleWidth;
        orig.middleHeight = newOne.middleHeight;
    }

    @Override
    public void onPairChanged(FeedItem orig, FeedItem newOne) {
        mergeArticle((ArticleImageInfo) orig, (ArticleImageInfo) newOne);
    }
}
