/*
 * Runs one request to the feedback service and reports the result to a Handler. The three-argument
 * constructor, or empty content passed to the six-argument one, gives a list fetch: a GET whose
 * JSON data array becomes FeedbackItem objects sent in a message bundle. Non-empty content gives a
 * form post answered with what 10001 or 10002. Both requests carry the app key, device id, app
 * version, model and OS version, read at the start of run.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackTask extends JsonUtils {
    private Context context = null;
    /**
     * Receives every result of run; see run for the codes in what.
     */
    private final Handler handler;
    // 0 fetches the feedback list, 1 posts a new message
    private int requestType = 0;
    private String content = "";
    private String contact = "";
    private String appKey = "";
    private String reportType = "";
    private String reportContent = "";

    public FeedbackTask(Handler handler, String appKey, Context context) {
        // Only the application context is kept, not the context passed in.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.appKey = appKey;
    }

    public FeedbackTask(Handler handler, String content, String appKey, Context context, String reportType, String reportContent) {
        this(handler, appKey, context);
        // Empty content leaves requestType at 0, so this constructor then performs a list fetch
        // and the report fields go unsent.
        if (!StringUtils.isEmpty(content)) {
            this.requestType = 1;
        }
        this.content = content;
        this.reportType = reportType;
        this.reportContent = reportContent;
    }

    @Override
    public void run() {
        String deviceId;
        boolean success = true;
        String versionName = "";
        // The version is read before the device id. If the package lookup throws, the version
        // stays empty and the id becomes null; if only the device id lookup throws, the version is
        // kept.
        try {
            versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
            deviceId = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            deviceId = null;
        }
        if (this.requestType == 0) {
            StringBuilder sb = new StringBuilder("https://feedback.example/feedback/1");
            sb.append("/list/?appkey=").append(Uri.encode(this.appKey));
            // Before encoding, a missing id becomes empty and a missing version becomes "0".
            if (deviceId == null) {
                deviceId = "";
            }
            sb.append("&uuid=").append(Uri.encode(deviceId));
            if (versionName == null) {
                versionName = "0";
            }
            sb.append("&app_version=").append(Uri.encode(versionName));
            sb.append("&device=").append(Uri.encode(Build.MODEL));
            sb.append("&os_version=").append(Uri.encode(Build.VERSION.RELEASE));
            String string = sb.toString();
            Logger.d("FeedbackThread", string);
            try {
                String response = NetworkUtils.httpGet(-1, string);
                Logger.d("feedback thread", "" + response);
                // Prefixing with "" turns a null response into the text null, which fails to parse
                // and lands in the catch as a failure.
                JSONObject jSONObject = new JSONObject("" + response);
                ArrayList arrayList = new ArrayList();
                // Any message value other than "success", ignoring case, counts as failure.
                if (!"success".equalsIgnoreCase(jSONObject.optString("message"))) {
                    success = false;
                } else {
                    JSONArray jSONArray = jSONObject.getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        FeedbackItem feedbackItem = new FeedbackItem();
                        feedbackItem.id = jSONObject2.optString("id");
                        feedbackItem.apiKey = jSONObject2.optString("api_key");
                        feedbackItem.uuid = jSONObject2.optString("uuid");
                        feedbackItem.content = jSONObject2.optString("content");
                        feedbackItem.pubDate = jSONObject2.optString("pub_date");
                        // A missing or non-numeric type throws here and fails the whole fetch
                        // instead of skipping one item.
                        feedbackItem.type = Integer.parseInt(jSONObject2.optString("type"));
                        arrayList.add(feedbackItem);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("key_feedback_items", arrayList);
                    // The success message keeps what 0, the same code as failure, so the receiver
                    // tells them apart only by the key_feedback_items bundle.
                    Message message = new Message();
                    message.setData(bundle);
                    this.handler.sendMessage(message);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                success = false;
            }
        } else if (1 == this.requestType) {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("appkey", this.appKey));
            params.add(new BasicNameValuePair("content", this.content));
            // Unlike the list fetch, the post sends a null device id or version as it is.
            params.add(new BasicNameValuePair("uuid", deviceId));
            params.add(new BasicNameValuePair("os_version", Build.VERSION.RELEASE));
            params.add(new BasicNameValuePair("device", Build.MODEL));
            params.add(new BasicNameValuePair("app_version", versionName));
            params.add(new BasicNameValuePair("report_type", this.reportType));
            if (!StringUtils.isEmpty(this.reportContent)) {
                params.add(new BasicNameValuePair("report_content", this.reportContent));
            }
            String networkType = NetworkUtils.getNetworkTypeLabel(this.context);
            if (networkType != null) {
                params.add(new BasicNameValuePair("network_type", networkType));
            }
            if (this.contact != null && this.contact.length() > 0) {
                params.add(new BasicNameValuePair("contact", this.contact));
            }
            // 10002: post failed, 10001: post succeeded
            int resultCode = 10002;
            try {
                Logger.d("feedback", "post_message " + Arrays.toString(params.toArray()));
            } catch (Exception e2) {
            }
            try {
                String response = NetworkUtils.postForm(-1, "https://feedback.example/feedback/1/post_message/", params);
                Logger.d("feedback thread", "" + response);
                // Success here means only that postForm returned without throwing; the response
                // body is logged but not checked.
                resultCode = 10001;
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            this.handler.sendEmptyMessage(resultCode);
            // Returning here skips the failure message at the end, so a post yields exactly one
            // message.
            return;
        } else {
            success = false;
        }
        // Failure sends what 0 with no data; only the list fetch reaches this point.
        if (!success) {
            this.handler.sendEmptyMessage(0);
        }
    }
}
