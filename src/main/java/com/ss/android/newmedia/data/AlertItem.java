package com.ss.android.newmedia.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.GroupImageLoader;

import org.json.JSONObject;

/**
 * One in-app alert sent by the server: a title, a message and maybe an image, shown once the user
 * has spent showTime seconds in the app; its button carries out an AdAction (open a page or an
 * app) when the alert has one.
 */
public class AlertItem {
    private final long id;
    private final String title;
    private final String message;
    private final String imageUrl;
    private final String buttonText;
    private final int showTime;
    private final long expireTime;
    private final AdAction action;
    private volatile boolean loaded;

    AlertItem(long id, String title, String message, String imageUrl, String buttonText,
            int showTime, long expireTime, AdAction action) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.buttonText = buttonText;
        this.showTime = showTime;
        this.expireTime = expireTime;
        this.action = action;
    }

    /**
     * Reads {"id", "title", "message", "image_url", "button_text", "show_time" (seconds of use
     * before showing), "expire_time" (seconds since the epoch, 0 for never) and an optional
     * "action" object in AdAction's form}.
     */
    public static AlertItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdAction action = null;
        JSONObject actionJson = json.optJSONObject("action");
        if (actionJson != null) {
            try {
                action = AdAction.parseAction(actionJson);
            } catch (Exception e) {
                action = null;
            }
        }
        return new AlertItem(json.optLong("id"), json.optString("title"), json.optString("message"),
                json.optString("image_url"), json.optString("button_text"), json.optInt("show_time"),
                json.optLong("expire_time"), action);
    }

    public long getId() {
        return id;
    }

    public int getShowTime() {
        return showTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * An alert can be shown when it has an id, something to say, and has not expired.
     */
    public boolean isEligible() {
        if (id <= 0 || (StringUtils.isEmpty(title) && StringUtils.isEmpty(message))) {
            return false;
        }
        return expireTime <= 0 || expireTime * 1000L > System.currentTimeMillis();
    }

    /**
     * Shows the alert on activity and returns its dialog; the image is taken from loader, which
     * already holds it once the alert counts as loaded.
     */
    public Dialog createDialog(final Activity activity, GroupImageLoader loader, LayoutInflater inflater) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = BaseAppData.getAppData().createLoginDialogBuilder(activity);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!StringUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!StringUtils.isEmpty(imageUrl) && loader != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loader.displayUrl(imageView, imageUrl, null);
            builder.setView(imageView);
        }
        if (action != null) {
            DialogInterface.OnClickListener open = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    action.showAction(activity);
                }
            };
            if (StringUtils.isEmpty(buttonText)) {
                builder.setPositiveButton(R.string.label_view, open);
            } else {
                builder.setPositiveButton(buttonText, open);
            }
            builder.setNegativeButton(R.string.label_cancel, null);
        } else {
            builder.setPositiveButton(R.string.label_confirm, null);
        }
        try {
            return builder.show();
        } catch (Exception e) {
            return null;
        }
    }
}
