package com.ss.android.newmedia.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.BrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAction
{
    public String appName;
    public String displayInfo;
    public String downloadUrl;
    public String openUrl;
    public final String type;
    public String webUrl;
    public String packageName;
    public long displayDuration;
    public long adId;
    public String trackUrl;

    public AdAction(String type)
    {
        this.type = type;
    }

    public static AdAction parseAction(JSONObject json)
            throws JSONException
    {
        AdAction adAction = null;
        String str = json.getString("type");
        if (("app".equals(str)) || ("web".equals(str)))
        {
            adAction = new AdAction(str);
            adAction.displayInfo = json.getString("display_info");
            adAction.openUrl = json.optString("open_url");
            adAction.downloadUrl = json.optString("download_url");
            adAction.webUrl = json.optString("web_url");
            adAction.appName = json.optString("app_name");
            adAction.packageName = json.optString("package_name");
            adAction.displayDuration = json.optLong("display_duration");
            adAction.adId = json.optLong("id");
            adAction.trackUrl = json.optString("track_url");
        }
        return adAction;
    }

    public static void openLink(Context context, String url, String title, long adId, int orientation, boolean useAnim, boolean useSwipe)
    {
        openLinkWithTracking(context, url, title, adId, orientation, useAnim, useSwipe, null, null);
    }

    public static void openLinkWithTitle(Context context, String url, String title, long adId, int orientation, boolean useAnim, boolean useSwipe, String eventTag)
    {
        openLinkWithTracking(context, url, title, adId, orientation, useAnim, useSwipe, eventTag, null);
    }

    public static void openLinkWithTracking(Context context, String url, String title, long adId, int orientation, boolean useAnim, boolean useSwipe, String eventTag, String label)
    {
        if (context != null)
        {
            if (!StringUtils.isEmpty(url)) {
                try
                {
                    if ((url.startsWith("http://")) || (url.startsWith("https://")))
                    {
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("use_anim", useAnim);
                        intent.putExtra("use_swipe", useSwipe);
                        if (!StringUtils.isEmpty(title)) {
                            intent.putExtra("title", title);
                        }
                        intent.putExtra("orientation", orientation);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        if (((context instanceof Activity)) && (
                                (useAnim) || (useSwipe))) {
                            ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                    else
                    {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        context.startActivity(intent);
                    }
                }
                catch (Exception e) {
                }
            }
            EventLogger.onEvent(context, StringUtils.isEmpty(eventTag) ? "embeded_ad" : eventTag, StringUtils.isEmpty(label) ? "click" : label, adId, 0L);
        }
    }

    @Deprecated
    public static void openLinkLegacy(Context context, String url, String title, long adId, boolean useAnim, boolean useSwipe, String eventTag)
    {
        openLinkLegacyWithTracking(context, url, title, adId, useAnim, useSwipe, eventTag, null);
    }

    @Deprecated
    public static void openLinkLegacyWithTracking(Context context, String url, String title, long adId, boolean useAnim, boolean useSwipe, String eventTag, String label)
    {
        openLinkWithTracking(context, url, title, adId, 0, useAnim, useSwipe, eventTag, label);
    }

    public static void handleAdClick(Context context, String openUrl, String packageName, String downloadUrl, String webUrl, long adId, String appName, boolean useAnim, boolean useSwipe, String eventTag, String openLabel, String downloadLabel, String dialogAppName, String dialogInfo)
    {
        handleAdClickFull(context, openUrl, packageName, downloadUrl, webUrl, adId, appName, useAnim, useSwipe, eventTag, openLabel, downloadLabel, dialogAppName, dialogInfo, null, false);
    }

    public static void handleAdClickFull(Context context, String openUrl, String packageName, String downloadUrl, String webUrl, long adId, String appName, boolean useAnim, boolean useSwipe, String eventTag, String openLabel, String downloadLabel, String dialogAppName, String dialogInfo, String dialogMessage, boolean skipDialogWithoutMessage)
    {
        if (context != null)
        {
            if (StringUtils.isEmpty(eventTag)) {
                eventTag = "embeded_ad";
            }
            if (StringUtils.isEmpty(openLabel)) {
                openLabel = "open";
            }
            boolean schemeOpened = AppUtil.tryOpenScheme(context, openUrl, packageName);
            if (schemeOpened || !StringUtils.isEmpty(downloadUrl) || StringUtils.isEmpty(webUrl)) {
                EventLogger.onEvent(context, eventTag, "click", adId, 0L);
            }
            if (schemeOpened) {
                EventLogger.onEvent(context, eventTag, openLabel, adId, 0L);
            } else if (!StringUtils.isEmpty(downloadUrl)) {
                if (((skipDialogWithoutMessage) && (StringUtils.isEmpty(dialogMessage))) || ((StringUtils.isEmpty(dialogAppName)) && (StringUtils.isEmpty(dialogInfo)))) {
                    AppUtil.openUrl(downloadUrl, appName, context, true);
                    EventLogger.onEvent(context, eventTag, downloadLabel, adId, 0L);
                } else {
                    showDownloadDialog(context, dialogMessage, dialogAppName, dialogInfo, null, new DownloadConfirmListener(downloadUrl, appName, context, eventTag, downloadLabel, adId));
                }
            } else if (!StringUtils.isEmpty(webUrl)) {
                openLinkLegacy(context, webUrl, appName, adId, useAnim, useSwipe, eventTag);
            }
        }
    }

    public static void showDownloadDialog(Context context, String message, String appName, String detailUrl, String detailTarget, DownloadDialogListener listener)
    {
        if (StringUtils.isEmpty(message))
        {
            if (StringUtils.isEmpty(appName)) {
                appName = context.getString(R.string.adsappitem_download_this_app);
            }

            message = String.format(context.getString(R.string.adsappitem_download_info), new Object[] { appName, detailUrl });
        }

        AlertDialog.Builder builder = BaseAppData.getAppData().createLoginDialogBuilder(context);
        builder.setTitle(R.string.tip).setMessage(message)
                .setPositiveButton(R.string.label_ok, new DialogConfirmListener(listener))
                .setOnCancelListener(new DialogCancelListener(listener));

        if (StringUtils.isEmpty(detailTarget))
            builder.setNegativeButton(R.string.label_cancel, new DialogNegativeListener(listener));
        else
            builder.setNegativeButton(R.string.label_detail, new DialogDetailListener(listener));
        builder.show();
    }

    public boolean showAction(Context context)
    {
        boolean bool = true;
        boolean hasAction = false;
        if (context == null)
            bool = false;
        else
        if ("web".equals(this.type)) {
            try {
                if (!StringUtils.isEmpty(this.webUrl)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.setData(Uri.parse(this.webUrl));
                    context.startActivity(intent);
                }
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            AlertDialog.Builder builder = BaseAppData.getAppData().createLoginDialogBuilder(context);
            builder.setMessage(String.format(context.getString(R.string.adsapp_tip_app), new Object[] { this.appName }));

            if (!StringUtils.isEmpty(this.webUrl)) {
                builder.setNeutralButton(R.string.adsapp_button_web, new WebOpenListener(this, context));
                hasAction = true;
            }
            if (!StringUtils.isEmpty(this.downloadUrl)) {
                builder.setPositiveButton(R.string.adsapp_button_download, new InstallClickListener(this, context));
                hasAction = true;
            }
            if (hasAction) {
                builder.setNegativeButton(R.string.adsapp_button_cancel, new CancelClickListener(this, context));
                builder.show();
            } else {
                try {
                    if (!StringUtils.isEmpty(this.openUrl)) {
                        if ((this.openUrl.startsWith("http://")) || (this.openUrl.startsWith("https://"))) {
                            Intent intent = new Intent(context, BrowserActivity.class);
                            intent.setData(Uri.parse(this.openUrl));
                            context.startActivity(intent);
                        }
                        else {
                            Uri uri = Uri.parse(this.openUrl);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            context.startActivity(intent);
                        }
                    }
                }
                catch (Exception e) {
                }
            }
        }
        return bool;
    }
}
