/*
 * Posts a report about a group as gzip-encoded JSON to the report endpoint and tells an optional
 * Handler the outcome. On success it sends message 1034; otherwise it sends 1035 with an error
 * code in arg1. With no handler, the result is dropped.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.ContentEncoding;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ApiEndpoints;

import org.json.JSONObject;

public class ReportGroupTask extends JsonUtils {
    private final Context appContext;
    private String content;
    private long groupId;
    private final Handler handler;
    private String html;
    private int reportType;

    public ReportGroupTask(Context context, Handler mHandler, int type,
                    String content, long groupId, String html) {
        // Keeps only the application context, or null, which is used to turn exceptions into error
        // codes.
        appContext = (context != null) ? context.getApplicationContext() : null;
        this.handler = mHandler;
        this.reportType = type;
        this.content = content;
        this.groupId = groupId;
        this.html = html;
    }

    @Override
    public void run() {

        // Code 18 stays when groupId is not positive, since no request is made then.
        int err = 18;
        Message mSendMessage = null;
        try {
            if (groupId > 0L) {
                JSONObject jParam = new JSONObject();
                jParam.put("group_id", groupId);
                jParam.put("report_type", reportType);
                // Content and html are optional and are left out of the body when empty.
                if (!StringUtils.isEmpty(content))
                    jParam.put("report_content", content);
                if (!StringUtils.isEmpty(html))
                    jParam.put("html", html);
                byte[] body = jParam.toString().getBytes();
                String resp = NetworkUtils.postBytes(-1, ApiEndpoints.REPORT_JSON_URL, body, ContentEncoding.GZIP, "application/json; charset=utf-8");
                // An empty reply and a failed status both give code 17.
                if (StringUtils.isEmpty(resp)) {
                    err = 17;
                } else {
                    JSONObject jResp = new JSONObject(resp);
                    if (!isSuccess(jResp)) {
                        Logger.d("ReportThread", "report error " + resp);
                        err = 17;
                    } else {
                        if (handler != null) {
                            mSendMessage = handler.obtainMessage(1034);
                            handler.sendMessage(mSendMessage);
                        }
                        // Returning here skips the failure message below.
                        return;
                    }
                }
            }
        } catch (Throwable ex) {
            // Any throwable, including JSON errors, is mapped to an error code.
            err = AppUtil.toErrorCode(appContext, ex);
        }

        if (this.handler != null) {
            mSendMessage = this.handler.obtainMessage(1035);
            mSendMessage.arg1 = err;
            handler.sendMessage(mSendMessage);
        }
    }
}
