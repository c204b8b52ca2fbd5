/*
 * Posts a user report as form fields to the report-user endpoint and tells an optional Handler the
 * outcome: message 1034 on success, or 1035 with an error code in arg1. The default code is 17; it
 * changes to 18 when userId is not positive, in which case no request is made.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ApiEndpoints;

public class ReportUserTask extends JsonUtils {
    private final Context appContext;
    private String content;
    private final Handler handler;
    private int reportType;
    private long userId;

    public ReportUserTask(Context context, Handler mHandler, int type, String content, long userId) {
        // Keeps only the application context, or null, which is used to map exceptions to codes.
        appContext = (context != null) ? context.getApplicationContext() : null;
        this.handler = mHandler;
        this.reportType = type;
        this.content = content;
        this.userId = userId;
    }

    @Override
    public void run() {

        int err = 17;
        Message mMessage = null;
        try {
            List mArrayList = new ArrayList();
            if (userId > 0L) {
                mArrayList.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
                mArrayList.add(new BasicNameValuePair("report_type", String.valueOf(reportType)));
                // Content is sent only when it is non-empty.
                if (!StringUtils.isEmpty(content))
                    mArrayList.add(new BasicNameValuePair("content", content));

                String resp = NetworkUtils.postForm(-1, ApiEndpoints.REPORT_USER_URL, mArrayList);
                // An empty reply falls through to the failure message below with code 17.
                if (StringUtils.isEmpty(resp)) {
                } else {

                    JSONObject jResp = new JSONObject(resp);
                    // A failed status is logged and also ends with code 17.
                    if (!isSuccess(jResp))
                        Logger.d("ReportThread", "report error " + resp);
                    else {
                        if (handler != null) {
                            mMessage = handler.obtainMessage(1034);
                            handler.sendMessage(mMessage);
                        }
                        // Returning here skips the failure message.
                        return;
                    }
                }
            } else {
                err = 18;
            }
        } catch (Throwable ex) {
            // Any throwable, including JSON errors, becomes an error code from AppUtil.
            err = AppUtil.toErrorCode(appContext, ex);
        }

        if (this.handler != null) {
            mMessage = this.handler.obtainMessage(1035);
            mMessage.arg1 = err;
            handler.sendMessage(mMessage);
        }
    }
}
