/*
 * Message update screen: the base activity gets the update_msg_title string and update type 0.
 * start slides it in from the right when the caller is an activity.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ss.android.article.base.R;

public class UpdateMsgActvity extends UpdateMessageBaseActivity {

    public static void start(final Context context) {
        Intent intent = new Intent(context, UpdateMsgActvity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.update_msg_title;
    }

    @Override
    protected int getUpdateType() {
        // Type 0 selects the message variant. UpdateNotificationActvity returns 1.
        return 0;
    }
}
