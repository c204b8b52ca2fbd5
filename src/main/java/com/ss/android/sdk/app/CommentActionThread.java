/*
 * Posts a comment action to the server on a worker thread and reports the outcome to a handler as
 * message 1011 or 1012, with a CommentActionItem holding the returned counts and flags. The
 * comment sits behind a weak reference in the item, so the pending request does not keep it
 * reachable.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.feed.Comment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CommentActionThread extends com.ss.android.common.JsonUtils {
	private final Context context;
	private final Handler handler;
	private final CommentActionItem item;
	private final long groupId;

	public CommentActionThread(Context context, Handler handler,
			String action, Comment data, long groupId) {
		super("CommentActionThread");
		// Keeps the application context, so the thread holds no reference to an activity.
		this.context = context.getApplicationContext();
		this.handler = handler;
		WeakReference<Comment> ref = new WeakReference<Comment>(data);
		item = new CommentActionItem(action, data.commentId, ref);
		this.groupId = groupId;
	}

	@Override
	public void run() {
		// Error code reported when the action is empty, the reply is empty or the API reports
		// failure; only a thrown exception replaces it.
		int message = 18;
		String action = item.action;
		try {
			if (!StringUtils.isEmpty(action)) {
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("comment_id", String
						.valueOf(item.commentId)));
				params.add(new BasicNameValuePair("action", action));
				// group_id is sent only for positive ids; 0 or a negative id leaves it out.
				if (groupId > 0) {
					params.add(new BasicNameValuePair("group_id", String
							.valueOf(groupId)));
				}
				String result = NetworkUtils.postForm(8192,
						"http://api.example/2/data/comment_action/", params);
				if (result != null && result.length() != 0) {
					JSONObject json = new JSONObject(result);
					boolean success = isApiSuccess(json);
					item.success = success;
					if (success) {
						// A non-empty action_exist clears success, but the counts are still read
						// and message 1011 is still sent.
						item.actionExist = json.optString("action_exist");
						if (!StringUtils.isEmpty(item.actionExist)) {
							item.success = false;
						}
						// Counts and user flags default to -1 when the reply lacks them.
						item.diggCount = json.optInt("digg_count", -1);
						item.buryCount = json.optInt("bury_count", -1);
						item.userDigg = json.optInt("user_digg", -1);
						item.userBury = json.optInt("user_bury", -1);
						// With a handler, the success path returns here so the failure message
						// below is not sent as well; without a handler nothing is sent at all.
						if(handler != null) {
							Message msg = handler.obtainMessage(1011, item);
							handler.sendMessage(msg);
							return;
						}
					} else {
						Logger.d("apiclient", "comment_action error: " + result);
					}
				}
			}
		} catch (Throwable throwable) {
			message = AppUtil.toErrorCode(context, throwable);
		}
		if (handler != null) {
			item.errorCode = message;
			Message msg = handler.obtainMessage(1012, item);
			handler.sendMessage(msg);
		}
	}
}
