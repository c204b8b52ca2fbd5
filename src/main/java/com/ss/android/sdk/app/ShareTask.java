/*
 * Posts a message about a feed item as a form, with optional platforms, text, action, ad and reply
 * target, and reports the result to the Handler. A success reply is parsed into a Comment and sent
 * as message 1009; any failure sends 1010 with an error code in arg1. Both messages carry
 * requestTag in arg2 so the caller can match replies to requests, and any expired_platform value
 * from the server is passed on.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.feed.Comment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ShareTask extends JsonUtils {
    final String action;
    final long adId;
    final Context context;
    final FeedItem group;
    final Handler handler;
    final boolean isComment;
    final String platform;
    final long replyToCommentId;
    final int requestTag;
    final String text;

    public ShareTask(Context context, Handler mHandler, List<String> platforms, String text, FeedItem group, long adId, String action, boolean isComment, int requestTag, long replyToCommentId) {
        this.handler = mHandler;
        this.context = context.getApplicationContext();
        // Platform names are joined once here, so later changes to the list do not affect the
        // request.
        this.platform = joinWithComma(platforms);
        this.action = action;
        this.text = text;
        this.isComment = isComment;
        this.requestTag = requestTag;
        this.replyToCommentId = replyToCommentId;
        this.group = group;
        this.adId = adId;
    }

    /**
     * Joins values with commas, so a list of a and b gives a,b; a null or empty list gives an
     * empty string, and the platform field is then omitted.
     */
    private static String joinWithComma(List<String> values) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        if (values != null) {
            for (String str : values) {
                if (!isFirst)
                    stringBuilder.append(",");
                stringBuilder.append(str);
                isFirst = false;
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void run() {
        // Code 18 stays for an empty reply, an unknown message value, or an error other than
        // session_expired.
        int err = 18;
        List mArrayList = new ArrayList();
        Message mSendMessage = null;
        if (!StringUtils.isEmpty(this.platform))
            mArrayList.add(new BasicNameValuePair("platform", platform));
        mArrayList.add(new BasicNameValuePair("group_id", String.valueOf(this.group.itemId)));
        if (this.adId > 0L)
            mArrayList.add(new BasicNameValuePair("ad_id", String.valueOf(this.adId)));
        String tag = this.group.tag;
        if (!StringUtils.isEmpty(tag))
            mArrayList.add(new BasicNameValuePair("tag", tag));
        if (!StringUtils.isEmpty(this.text))
            mArrayList.add(new BasicNameValuePair("text", this.text));

        if (this.isComment)
            mArrayList.add(new BasicNameValuePair("is_comment", "0"));
        else
            mArrayList.add(new BasicNameValuePair("is_comment", "1"));

        if (!StringUtils.isEmpty(this.action))
            mArrayList.add(new BasicNameValuePair("action", this.action));

        if (this.replyToCommentId > 0L)
            mArrayList.add(new BasicNameValuePair("reply_to_comment_id", String.valueOf(this.replyToCommentId)));
        try {
            String response = NetworkUtils.postForm(1024, "http://api.example/2/data/post_message/", mArrayList);
            if ((response == null) || (response.length() == 0)) {

            } else {
                JSONObject obj = new JSONObject(response);
                String msg = obj.getString("message");
                // Null when the reply has no expired_platform field; this decides between codes
                // 108 and 105 and whether arg1 is set on success.
                String expiredPlatforms = obj.optString("expired_platform", null);
                if ("error".equals(msg)) {
                    String str3 = obj.getJSONObject("data").optString("name");
                    // A session_expired error gives 108 when some platform has expired and 105
                    // otherwise; other errors are only logged.
                    if ("session_expired".equals(str3))
                        err = expiredPlatforms != null ? 108 : 105;
                    else
                        Logger.e("PostMessage", "post_message error: " + response);
                    mSendMessage = this.handler.obtainMessage(1010);
                    mSendMessage.arg1 = err;
                    mSendMessage.arg2 = this.requestTag;
                    // The expired platform string is sent as the message object for the caller.
                    mSendMessage.obj = expiredPlatforms;
                    this.handler.sendMessage(mSendMessage);
                    return;
                } else {
                    if ("success".equals(msg)) {
                        JSONObject jData = obj.getJSONObject("data");
                        Comment comment = new Comment();
                        comment.fromJson(jData);
                        // Falls back to the shared item's id when the server gives no positive
                        // group id.
                        if (comment.groupId <= 0L)
                            comment.groupId = this.group.itemId;
                        comment.replyToText = this.group.getKey();
                        mSendMessage = this.handler.obtainMessage(1009, comment);
                        // A success with expired platforms still sends 1009, but sets arg1 to 108
                        // and copies the platform names into the comment.
                        if (expiredPlatforms != null) {
                            comment.expiredPlatforms = expiredPlatforms;
                            mSendMessage.arg1 = 108;
                        }
                        mSendMessage.arg2 = this.requestTag;
                        this.handler.sendMessage(mSendMessage);
                        return;
                    } else {
                        Logger.e("PostMessage", "post_message fail: " + response);
                    }
                }
            }
        } catch (Throwable ex) {
            // Network and JSON exceptions, including a missing message or data field, are turned
            // into an error code and reported as 1010.
            err = AppUtil.toErrorCode(this.context, ex);
        }

        mSendMessage = this.handler.obtainMessage(1010);
        mSendMessage.arg1 = err;
        mSendMessage.arg2 = this.requestTag;
        this.handler.sendMessage(mSendMessage);

    }
}
