/*
 * Notification update screen: the base activity gets the update_notification_title string and
 * update type 1. start adds a slide-in transition only when the given context is an activity.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.article.base.R;

public class UpdateNotificationActvity extends UpdateMessageBaseActivity {

    public static void start(final Context context) {
        Intent intent = new Intent(context, UpdateNotificationActvity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.update_notification_title;
    }

    @Override
    protected int getUpdateType() {
        return 1;
    }
}
