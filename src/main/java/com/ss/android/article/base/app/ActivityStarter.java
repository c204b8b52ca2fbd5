/*
 * Builds and fires an explicit Intent from an Activity, a support Fragment or a plain Context,
 * depending on which static from() factory was used. Callers chain setTargetClass, an optional
 * setRequestCode, putInt and putBoolean, then call start() or startWithTransition(). The target
 * class is required; without it start() only logs. Each source is held through a WeakReference, so
 * a starter that outlives its screen finds its source gone and does nothing. start() picks the
 * launch call from the request code and the source, then may apply a slide-in transition.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.android.article.base.R;
import com.ss.android.common.util.Logger;

import java.lang.ref.WeakReference;

public final class ActivityStarter {

    final private static String TAG = "Starter";
    private Class targetClass;
    /**
     * Only one of the three references is set, by the constructor the factory used. The others
     * stay null, and start() tests them in the order activity, fragment, context.
     */
    private WeakReference activityRef;
    private WeakReference fragmentRef;
    private WeakReference contextRef;
    /**
     * Zero means no result is wanted, which is why setRequestCode rejects zero.
     */
    private int requestCode;
    /**
     * Only startWithTransition sets this to 1, and nothing clears it, so later start() calls on
     * the same starter also animate.
     */
    private int withTransition;
    /**
     * Extras collected here are copied into the intent only when at least one was put.
     */
    private Bundle extras = new Bundle();

    private ActivityStarter(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    private ActivityStarter(Fragment fragment) {
        this.fragmentRef = new WeakReference<Fragment>(fragment);
    }

    private ActivityStarter(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * Resolves the context for Intent.setClass from whichever reference is set. A fragment
     * contributes its host activity, which is null while it is detached, and a cleared reference
     * yields null.
     */
    private Context getContext() {
        if (this.activityRef != null) {
            return (Context) this.activityRef.get();
        }
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            return ((Fragment) this.fragmentRef.get()).getActivity();
        }
        if (this.contextRef != null) {
            return (Context) this.contextRef.get();
        }
        return null;
    }

    public static ActivityStarter from(Activity activity) {
        return new ActivityStarter(activity);
    }

    public static ActivityStarter from(Context context) {
        return new ActivityStarter(context);
    }

    public static ActivityStarter from(Fragment fragment) {
        return new ActivityStarter(fragment);
    }

    public ActivityStarter setRequestCode(int requestCode) {
        if (requestCode == 0) {
            throw new IllegalArgumentException("not support 0 as requestCode");
        }
        this.requestCode = requestCode;
        return this;
    }

    public ActivityStarter setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public ActivityStarter putInt(String key, int value) {
        this.extras.putInt(key, value);
        return this;
    }

    public ActivityStarter putBoolean(String key, boolean value) {
        this.extras.putBoolean(key, value);
        return this;
    }

    public void startWithTransition() {
        this.withTransition = 1;
        start();
    }

    public void start() {
        Context context = getContext();
        if (context == null) {
            Logger.d(TAG, "Context is null, could not start");
            return;
        }
        boolean constructed = false;
        Intent intent = new Intent();
        // Without a target class no intent is built, and start() returns after logging.
        if (this.targetClass != null) {
            intent.setClass(context, this.targetClass);
            constructed = true;
        }
        if (!constructed) {
            Logger.d(TAG, "lack parameter, could not construct intent");
            return;
        }
        if (!this.extras.isEmpty()) {
            intent.putExtras(this.extras);
        }
        // With request code 0, each source uses plain startActivity. A bare Context needs
        // FLAG_ACTIVITY_NEW_TASK because it has no task of its own to launch into.
        if (this.requestCode == 0) {
            if (this.activityRef == null || this.activityRef.get() == null) {
                if (this.fragmentRef == null || this.fragmentRef.get() == null) {
                    if (this.contextRef != null && this.contextRef.get() != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((Context) this.contextRef.get()).startActivity(intent);
                    }
                } else {
                    ((Fragment) this.fragmentRef.get()).startActivity(intent);
                }
            } else {
                ((Activity) this.activityRef.get()).startActivity(intent);
            }
        } else if (this.activityRef == null || this.activityRef.get() == null) {
            // A nonzero code is honoured only by an activity or a fragment:
            // from(fragment).setRequestCode(5) ends in fragment.startActivityForResult(intent, 5).
            // A bare Context cannot deliver results, so it logs and starts normally.
            if (this.fragmentRef == null || this.fragmentRef.get() == null) {
                if (this.contextRef != null && this.contextRef.get() != null) {
                    Logger.d(TAG, "Context does not support startActivityForResult");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Context) this.contextRef.get()).startActivity(intent);
                }
            } else {
                ((Fragment) this.fragmentRef.get()).startActivityForResult(intent, this.requestCode);
            }
        } else {
            ((Activity) this.activityRef.get()).startActivityForResult(intent, this.requestCode);
        }
        // The slide transition needs an Activity. The fragment path uses its host activity, and a
        // bare Context only logs.
        if (this.withTransition == 1) {
            if (this.activityRef == null || this.activityRef.get() == null) {
                if (this.fragmentRef == null || this.fragmentRef.get() == null
                        || ((Fragment) this.fragmentRef.get()).getActivity() == null) {
                    Logger.d(TAG, "Do not support transition animation.");
                    return;
                } else {
                    ((Fragment) this.fragmentRef.get()).getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    return;
                }
            }
            ((Activity) this.activityRef.get()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
