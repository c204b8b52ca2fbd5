/*
 * Reports one ad event to ApiEndpoints.AD_EVENT_URL as a form POST, with the ad id, an optional
 * group id and promoter, and the event name. run performs the send with up to two tries and
 * ignores the result.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.ApiEndpoints;
import com.ss.android.newmedia.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdClickTracker extends JsonUtils {

    private Context context;
    private final long adId;
    private final long groupId;
    private final String promoter;
    private final String event;

    public AdClickTracker(Context context, long adId, long groupId, String promoter, String event) {
        // Only the application context is kept, so the tracker does not hold on to the caller's
        // activity. A null context is allowed.
        this.context = context != null ? context.getApplicationContext() : null;
        this.adId = adId;
        this.groupId = groupId;
        this.promoter = promoter;
        this.event = event;
    }

    /**
     * Returns true as soon as a POST returns a non-empty body. An empty body just moves on to the
     * next try. A thrown error ends the loop unless AppUtil maps it to code 13 or 14. An empty
     * action, or a maxTries of zero or less, returns false without sending anything.
     */
    private static boolean sendEvent(Context context, long id, long track_id, String promoter, String action, int maxTries) {
        if (StringUtils.isEmpty(action)) {
            return false;
        }

        boolean success = false;
        for (int i=0;i<maxTries;++i) {
            try{
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("ad_id", String.valueOf(id)));
                // A track id of -1 means there is no group, so the group_id field is left out.
                if (track_id != -1) {
                    nameValuePairs.add(new BasicNameValuePair("group_id", String.valueOf(track_id)));
                }
                if (!StringUtils.isEmpty(promoter)) {
                    nameValuePairs.add(new BasicNameValuePair("taobao_promoter", promoter));
                }
                // The event name is always the last field added, after the optional ones.
                nameValuePairs.add(new BasicNameValuePair("event", action));
                String resultStr = NetworkUtils.postForm(20*1024, ApiEndpoints.AD_EVENT_URL, nameValuePairs);
                if (!StringUtils.isEmpty(resultStr)) {
                    success = true;
                    break;
                }
            } catch (Throwable e) {
                int errorCode = AppUtil.toErrorCode(context, e);
                boolean retry = false;
                if (errorCode == 13 || errorCode == 14) {
                    retry = true;
                }
                if (!retry) {
                    break;
                }
            }
        }
        return success;
    }

    @Override
    public void run() {
        // Two tries is the retry budget for each event.
        sendEvent(this.context, adId, groupId, promoter, event, 2);
    }
}
