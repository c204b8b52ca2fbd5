/*
 * Finishes an activity with an optional slide-out. When asked to return home and the activity is
 * the root of its task, it instead restarts the app's launch activity, so the task is not left
 * empty.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Intent;

import com.ss.android.article.base.R;
import com.ss.android.common.util.AppUtils;

public final class ActivityUtils {
    public static void finishWithTransition(Activity activity, boolean withTransition, boolean returnToHome) {
        if (activity != null && !activity.isFinishing()) {
            Intent returnHome = null;
            if (returnToHome && activity.isTaskRoot()) {
                returnHome = AppUtils.getLaunchIntent(activity,
                        activity.getPackageName());
            }
            // The launch intent is read before finish(). When that intent is started, the slide
            // transition is skipped even if it was requested.
            activity.finish();
            if (returnHome != null) {
                activity.startActivity(returnHome);
            } else if (withTransition) {
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}
