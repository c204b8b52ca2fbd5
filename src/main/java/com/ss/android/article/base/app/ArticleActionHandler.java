/*
 * Takes over actions 9 and 10 on group-type-1 articles and passes every other action and message
 * to DiggBuryPresenter. performAction calls reportArticleAction, which dispatches the item event
 * locally at once and then starts an ArticleActionThread. That thread posts message 1005 on
 * success or 1006 on failure back to this presenter's handler, with the ArticleActionData as obj.
 * On 1005, handleMessage dispatches the same events again with the flag set to false.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.app.DiggBuryPresenter;

public class ArticleActionHandler extends DiggBuryPresenter {

    /**
     * The local dispatch runs before the network request, so listeners see the action even if the
     * request fails. The same timestamp is reused for the subject item and for the thread.
     */
    private void reportArticleAction(int action, ArticleItem article, long adId) {
        long now = System.currentTimeMillis();
        appManager.dispatchItemEvent(action, now, article);
        // A subject event is sent only when a subject group is set and differs from the item
        // itself, so the same id never gets two events. For example, subjectGroupId 0 or a value
        // equal to itemId skips it.
        if(article.subjectGroupId > 0L && article.subjectGroupId != article.itemId){
            ArticleItem subjectArticle = new ArticleItem(article.subjectGroupId);
            subjectArticle.userDislike = action == 9;
            appManager.dispatchItemEvent(action, now, subjectArticle);
        }
        // Two attempts are allowed. Without a network no request is made and no 1005/1006 message
        // ever arrives, so only the local event exists.
        if (NetworkUtils.isNetworkAvailable(this.context))
            new ArticleActionThread(this.context, this.handler, action, now, article, adId, 2).execute();
    }

    @Override
    protected void onButtonUpdated(TextView view, boolean active) {

    }

    @Override
    public void performAction(int action, FeedItem item, long adId) {
        ArticleItem article = null;
        if ((action == 9 || action == 10) && item instanceof ArticleItem) {
            article = (ArticleItem)item;
            // Articles of any other group type fall back to the superclass handling.
            if (article.groupType != 1)
                article = null;
        }

        if (article != null) {
            reportArticleAction(action, article, adId);
        } else {
            super.performAction(action, item, adId);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        ArticleActionData actionData = null;
        if ((msg.what == 1006 || msg.what == 1005) &&
                (msg.obj instanceof ArticleActionData)) {
            actionData = (ArticleActionData) msg.obj;
        }

        if (actionData == null) {
            super.handleMessage(msg);
        } else {
            int action = actionData.actionType;

            // A 1006 message carrying ArticleActionData ends here. It is neither re-dispatched nor
            // passed to the superclass.
            if (msg.what == 1005 && (action == 9 || action == 10) && actionData.article != null){
                appManager.dispatchItemEventWithFlag(action, actionData.time, actionData.article, false);
                if(actionData.subjectGroupId > 0L && actionData.subjectGroupId != actionData.article.itemId){
                    ArticleItem subjectArticle = new ArticleItem(actionData.subjectGroupId);
                    subjectArticle.userDislike = action == 9;
                    appManager.dispatchItemEventWithFlag(action, actionData.time, subjectArticle, false);
                }
            }
        }
    }

    public ArticleActionHandler(Context context, ArticleAppData appData, TextView digg, TextView bury) {
        super(context, appData, digg, bury);
    }
}
