/*
 * Posts one article action as a form to ApiUrls.ARTICLE_ITEM_ACTION on a background task. It makes
 * up to retryCount attempts, then reports to the given handler with message 1005 if a non-empty
 * response came back, or 1006 otherwise. The ArticleActionData goes along as the message object,
 * so the receiver can read its status and article. ArticleActionHandler builds and starts it with
 * retryCount 2.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppUtil;

public class ArticleActionThread extends JsonUtils {

    private final Context appContext;
    private final ArticleActionData actionData;
    private final Handler handler;
    private int retryCount = 1;

    public ArticleActionThread(Context context, Handler handler,
                         int actionType, long time, ArticleItem article, long adId, int retryCount) {
        super("ArticleActionThread");
        // Only the application context is kept; it is used just to map exceptions to error codes.
        this.appContext = context.getApplicationContext();
        this.handler = handler;
        actionData = new ArticleActionData(actionType, time, article, adId);
        this.retryCount = retryCount;
    }

    // Retries only on error codes 13 and 14; any other outcome ends the loop.
    private static boolean sendActionWithRetry(ArticleActionData actionData, Context appContext, int retryCount){
        boolean retVal = false;
        for(int i = 0; i < retryCount; i++){
            // Only an exception with error 13 or 14 skips the break and starts another pass. For
            // example, with retryCount 2 and error 13 twice, the loop runs out with status still
            // 18, returns false, and run sends 1006.
            actionData.status = 18;
            try{
                // With an empty label no request is sent, retVal stays false and the break ends
                // the loop after one pass.
                if(!StringUtils.isEmpty(actionData.actionLabel)){
                    UrlBuilder builder = new UrlBuilder();
                    builder.addParam("action", actionData.actionLabel);
                    builder.addParam("group_id", actionData.article.itemId);
                    if(actionData.adId > 0L)
                        builder.addParam("ad_id", actionData.adId);
                    builder.addParam("item_version", actionData.itemVersion);
                    builder.addParam("subject_group_id", actionData.subjectGroupId);
                    String retStr = NetworkUtils.postForm(20480, ApiUrls.ARTICLE_ITEM_ACTION, builder.getParams());
                    // Any non-empty body counts as success; the response is not parsed.
                    retVal = retStr != null && retStr.length() != 0;
                }
            }
            catch (Throwable e){
                int error = AppUtil.toErrorCode(appContext, e);
                boolean needRetry = error == 13 || error == 14;
                if(needRetry)
                    continue;
                // Errors other than 13 and 14 are stored here and then end the loop through the
                // break below, so the result is false.
                actionData.status = error;
            }
            break;
        }
        return retVal;
    }

    @Override
    public void run() {
        int actionResult;
        if(sendActionWithRetry(actionData, appContext, retryCount))
            actionResult = 1005;
        else
            actionResult = 1006;

        // With no handler the result is dropped silently.
        if (handler != null) {
            Message msg = handler.obtainMessage(actionResult, actionData);
            handler.sendMessage(msg);
        }
    }
}
