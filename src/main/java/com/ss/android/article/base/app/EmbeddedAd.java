/*
 * Feed-embedded ad parsed from JSON on top of the newmedia AdInfo; the explicit import takes
 * precedence over the same-package AdInfo. A click first tries the ad's app scheme. If that fails,
 * who picks the detail path (1) or the download path (2). Each path hands off to TaoBaoAdManager
 * when downloadUrl2 is set, otherwise opens the web or download URL, or shows a confirmation
 * dialog instead.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.ad.AdClickTracker;
import com.ss.android.newmedia.ad.AdInfo;
import com.ss.android.newmedia.ad.TaoBaoAdManager;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.sdk.activity.BrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbeddedAd extends AdInfo {
    /**
     * Set by the constructor and used for image parsing. It is separate from the inherited adType
     * that isValid checks.
     */
    public int adType2 = 0;
    public String appName2;
    public AdImage image;
    public String title;
    public String description;
    public String label;
    public String downloadUrl2;

    public EmbeddedAd(int adType) {
        this.adType2 = adType;
    }

    public static boolean isValidType(int type) {
        return type == 2 || type == 1;
    }

    /**
     * Only http or https URLs open in BrowserActivity; anything else is ignored. The context must
     * be an Activity, because the transition call casts it.
     */
    final void openWebPage(Context context) {
        String url = webUrl;
        if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.setData(Uri.parse(webUrl));
            if (!StringUtils.isEmpty(webTitle)) {
                intent.putExtra("title", webTitle);
            }
            intent.putExtra("use_swipe", true);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void handleClick(Context context, boolean checkActive, int who) {
        if (context == null) {
            return;
        }
        // When the scheme opens, no click tracking runs and the event value is 0.
        if (AppUtil.tryOpenScheme(context, openUrl, packageName)) {
            EventLogger.onEventWithExtra(context, "embeded_ad", "open", adId, 0L);
        } else {
            boolean showAlert = false;
            switch (who) {
            default:
                break;

            // Detail click: the click-track URL is prefetched and the click logged with value 1
            // before choosing a target.
            case 1:
                // Log event
                if (!StringUtils.isEmpty(clickTrackUrl)) {
                    AppUtil.prefetchUrl(UrlUtils.normalize(clickTrackUrl), context);
                }
                EventLogger.onEventWithExtra(context, "embeded_ad", "click", adId, 1L);

                // Navigation happens only when checkActive is true and there is no alert text;
                // otherwise the alert is shown. The TaoBao call casts context to Activity.
                if (checkActive && StringUtils.isEmpty(alertText)) {
                    if (!StringUtils.isEmpty(downloadUrl2)) {
                        TaoBaoAdManager.getInstance().onAdClick((Activity) context, downloadUrl2, appName2, false);
                        new AdClickTracker(context, adId, -1L, name, "feeds_detail").send();
                        EventLogger.onEventWithExtra(context, "embeded_ad", "feeds_detail", adId, 0L);
                    } else {
                        openWebPage(context);
                        EventLogger.onEventWithExtra(context, "embeded_ad", "feeds_detail", adId, 0);
                    }
                } else {
                    showAlert = true;
                }
                break;

            // Download
            case 2:
                // Download click, logged with value 2. Unlike the detail path, it prefetches no
                // click-track URL and calls the manager with true.
                EventLogger.onEventWithExtra(context, "embeded_ad", "click", adId, 2L);

                if (checkActive && StringUtils.isEmpty(alertText)) {
                    if (!StringUtils.isEmpty(downloadUrl2)) {
                        TaoBaoAdManager.getInstance().onAdClick((Activity) context, downloadUrl2, appName2, true);
                        AdClickTracker tracker = new AdClickTracker(context, adId, -1L, name, "feeds_download");
                        tracker.send();
                        EventLogger.onEventWithExtra(context, "embeded_ad", "feeds_download", adId, 0);
                    } else {
                        AppUtil.openUrl(downloadUrl, appName, context, true);
                        EventLogger.onEventWithExtra(context, "embeded_ad", "feeds_download", adId, 0);
                    }
                } else {
                    showAlert = true;
                }
                break;
            }

            // Other who values never set showAlert, so after a failed scheme they do nothing more.
            if (showAlert) {
                long alertAdId = adId;
                AdAction.showDownloadDialog(context, alertText, appName, "", webUrl,
                        new DownloadAlertListener(this, context, "embeded_ad", alertAdId));
            }
        }
    }

    @Override
    public void parseFromJson(JSONObject obj) {
        // optString returns an empty string for missing keys, so these fields are non-null after
        // parsing.
        super.parseFromJson(obj);
        this.label = obj.optString("label");
        this.description = obj.optString("description");
        this.title = obj.optString("title");
        try {
            // lets the checked catch clause compile
            if (false) {
                throw (JSONException) null;
            }
            // The flag is true only for type 2 ads; a missing "image" object is passed as null.
            this.image = AdImage.fromJson(obj.optJSONObject("image"), this.adType2 == 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.webUrl = obj.optString("web_url");
        this.webTitle = obj.optString("web_title");
    }

    @Override
    public boolean isValid() {
        // The inherited adType must be 1, whatever adType2 is, before the base checks run.
        if (adType != 1) {
            return false;
        }
        return super.isValid();
    }
}
