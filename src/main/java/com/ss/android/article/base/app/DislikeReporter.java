package com.ss.android.article.base.app;

import android.content.Context;

import java.util.ArrayList;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reports an ad dislike or undislike in the background, with at most two tries.
 */
public class DislikeReporter extends JsonUtils
{
    private final long adId;
    private final String action;
    private Context appContext;

    public DislikeReporter(Context context, long adId, String action)
    {
        // Keeps the application context only, so the task does not hold on to an Activity.
        this.appContext = (context != null) ? context.getApplicationContext() : null;
        this.adId = adId;
        this.action = action;
    }

    private static boolean reportDislike(Context context, long adId, String action, int retryTimes)
    {
        // An empty action sends nothing.
        if (StringUtils.isEmpty(action)) {
            return false;
        }

        for (int r = 0; r < retryTimes; r++) {
            try {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("ad_id", String.valueOf(adId)));
                String url = ApiUrls.AD_DISLIKE;
                // Only the exact action "undislike" goes to the undislike URL; any other action
                // counts as a dislike.
                if ("undislike".equals(action)) {
                    url = ApiUrls.AD_UNDISLIKE;
                }

                String response = NetworkUtils.postForm(20480, url, params);

                // Any non-empty response counts as success; an empty one is tried again until the
                // tries run out.
                if (!StringUtils.isEmpty(response))
                    return true;
            }
            catch (Throwable t) {
                // only error codes 13 and 14 are worth another try
                int error_code = AppUtil.toErrorCode(context, t);
                if ((error_code != 13) && (error_code != 14))
                    break;
            }
        }

        return false;
    }

    @Override
    public void run() {
        reportDislike(this.appContext, this.adId, this.action, 2);
    }
}
