/*
 * Sends a comment digg or reply to the server for a CommentActionParams and reports the outcome to
 * a Handler. run calls doCommentAction, which builds form parameters from the action type and
 * posts them. When a reply succeeds, it parses the returned comment into params. run then posts
 * message 1005 on success or 1006 on failure, with the same params object as payload so the
 * receiver can read errorCode and comment.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppUtil;

public class CommentActionTask extends JsonUtils {

    private Context context;
    private Handler handler;
    private int retryCount;
    private CommentActionParams params;

    public CommentActionTask(Context context, Handler handler, CommentActionParams params) {
        // Up to three attempts are made; only error codes 13 and 14 from a thrown exception cause
        // another attempt.
        this.retryCount = 3;
        this.context = context;
        this.handler = handler;
        this.params = params;
        return;
    }

    private static boolean doCommentAction(Context context, int retryTimes, CommentActionParams params) {
        boolean success = false;
        int times = 0;
        for (; times < retryTimes; times++) {
            // Reset to 18 at the start of every attempt, so any exit without a more specific code
            // reports 18. Such exits include a non-positive commentId, a null response, a
            // non-success message or three retried exceptions.
            params.errorCode = 18;
            try {
                if (params.commentId > 0) {
                    String url;
                    UrlBuilder builder = new UrlBuilder();
                    switch (params.actionType) {

                        case 0: {
                            url = ApiUrls.DONGTAI_DIGG_ACTION;
                            builder.addParam("id", params.commentId);
                            break;
                        }

                        case 1: {
                            url = ApiUrls.DONGTAI_COMMENT_ACTION;
                            builder.addParam("id", params.commentId);
                            builder.addParam("content", params.content);
                            builder.addParam("reply_comment_id", params.replyCommentId);
                            builder.addParam("reply_user_id", params.replyUserId);
                            builder.addParam("forward", params.forward);
                            break;
                        }
                        default:
                            // An unknown action type returns false at once, without sending a
                            // request.
                            return success;
                    }

                    String response = NetworkUtils.postForm(20480, url, builder.getParams());
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.optString("message");
                        if (message.equals("success")) {
                            if (params.actionType == 1) {
                                JSONObject obj = jsonObject.optJSONObject("data");
                                // For a reply, success also needs data.comment in the response; if
                                // either object is missing, the method returns false with
                                // errorCode 18.
                                if (obj == null) {
                                    return success;
                                }
                                JSONObject jsonObj = obj.optJSONObject("comment");
                                if (jsonObj == null) {
                                    return success;
                                }
                                Comment comment = Comment.parse(jsonObj);
                                params.comment = comment;
                            }
                            success = true;
                        }
                    }

                }
            } catch (Throwable e) {
                int errorCode = AppUtil.toErrorCode(context, e);
                boolean flag = true;
                // Codes 13 and 14 jump to the next attempt; any other code is stored in params and
                // ends the loop.
                switch (errorCode) {
                    case 13:
                        flag = true;
                        break;
                    case 14:
                        flag = true;
                        break;
                    default:
                        flag = false;
                        break;
                }
                if (flag) {
                    continue;
                }
                params.errorCode = errorCode;
            }
            // Reached after any attempt that did not continue, so a finished request, successful
            // or not, is never repeated.
            break;
        }
        return success;
    }

    @Override
    public void run() {
        int requestCode;
        if (doCommentAction(context, retryCount, params)) {
            requestCode = 1005;
        } else {
            requestCode = 1006;
        }
        // With no handler, the result stays only in params.
        if (handler != null) {
            Message msg = handler.obtainMessage(requestCode, params);
            handler.sendMessage(msg);
        }
    }
}
