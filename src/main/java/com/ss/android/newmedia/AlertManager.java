package com.ss.android.newmedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;

import com.ss.android.common.app.AbsActivity;
import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.newmedia.banner.MarketCheckTask;
import com.ss.android.newmedia.data.AlertItem;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.newmedia.feedback.FeedbackMessage;
import com.ss.android.newmedia.feedback.FeedbackRequest;
import com.ss.android.sdk.activity.BaseSplashActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps a queue of alerts sorted by show time, preloads their images and shows at most one per
 * check on the foreground activity, all through one handler on the main looper.
 */
public class AlertManager implements HandlerCallback
{
    private final static String TAG = "AlertManager";
    
    /**
     * 15 minutes in milliseconds (1000 * 60 * 15 = 900000); market checks run at most this often,
     * on resume.
     */
    private static final int MARKET_CHECK_INTERVAL = 1000 * 60 * 15;
    
    /**
     * 30 minutes in milliseconds (1800000); the feedback fetch is started at most this often, on
     * resume.
     */
    private static final int FEEDBACK_CHECK_INTERVAL = 1000 * 60 * 30;
    
    /**
     * Delay used whenever scheduleCheck gets zero or less, so a pending alert is polled every 5
     * seconds.
     */
    private static final int MIN_FREQ_CHECK_MILLIS = 5 * 1000;
    private static final int MAX_ALERT_COUNT = 20;
    
    final BaseAppData host;
    final Context appContext;
    final SafeHandler handler;
    final ImageStorage imageStore;
    final AvatarCache downloadTracker;
    final String appKey;
    private final LayoutInflater layoutInflater;
    private final GroupImageLoader alertImageLoader;
    private final AsyncLoader asyncLoader;
    private final ArgumentCallback loaderCallback = new AlertImageCallback(this);
    private long lastFeedbackTime = 0l;
    private long lastMarketCheckTime = 0l;
    /**
     * Weak so that holding the last dialog here does not keep its activity alive.
     */
    private WeakReference dialogRef;
    
    final List alerts = new ArrayList(8);
    
    private final Runnable checkRunnable = new AlertCheckRunnable(this);
    private final Comparator comparator = new AlertComparator(this);
    
    public AlertManager(Context context, BaseAppData host)
    {
        this.appContext = context.getApplicationContext();
        
        this.host = host;
        handler = new SafeHandler(appContext.getMainLooper(), this);
        appKey = host.getAppContext().getAppKey();
        asyncLoader = new AsyncLoader(loaderCallback);
        imageStore = new ImageStorage(appContext);
        downloadTracker = new AvatarCache();
        layoutInflater = LayoutInflater.from(this.appContext);

        Resources resources = this.appContext.getResources();
        GroupImageLoader alertImageLoader = new GroupImageLoader(context, downloadTracker, 4, 8, 1,
                        imageStore, resources.getDimensionPixelSize(R.dimen.alert_image_width), resources.getDimensionPixelSize(R.dimen.alert_image_height));
        
        this.alertImageLoader = alertImageLoader;
    }
    
    /**
     * Replaces the queue only when the new list yields at least one eligible item; a failed, null,
     * empty or all-ineligible list keeps the current alerts.
     */
    private void setAlerts(boolean success, List list)
    {
        if(success && list != null && list.size() > 0)
        {
            List tmpList = new ArrayList();
            int count = 0;
            AlertItem item;
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                item = (AlertItem)iterator.next();
                if(item != null && item.isEligible())
                {
                    tmpList.add(item);
                    count++;
                    // The check comes after the add, so up to MAX_ALERT_COUNT + 1 (21) items are
                    // kept.
                    if(count > MAX_ALERT_COUNT)
                        break;
                }
            }

            Logger.i(TAG, "alert count " + tmpList.size());
            if(tmpList.size() > 0)
            {
                // Sorting puts the earliest show time at index 0, which scheduleCheck and
                // checkAlert read.
                Collections.sort(tmpList, comparator);
                alerts.clear();
                // The pending check is dropped because it was timed for the old queue.
                handler.removeCallbacks(checkRunnable);
                alerts.addAll(tmpList);
                AlertItem alertItem;
                for(Iterator alertIterator = alerts.iterator(); alertIterator.hasNext();)
                {
                    alertItem = (AlertItem)alertIterator.next();
                    asyncLoader.load(alertItem.getImageUrl(), alertItem, null, null);
                }

                // A check is only scheduled while an activity is still referenced; otherwise the
                // next resume schedules it.
                if(host.currentActivity != null && (Activity)host.currentActivity.get() != null)
                    scheduleCheck(0l);
            }
        }
    }
    
    /**
     * Reposts the check runnable after millsDisplay ms, or 5 s if zero or less, stretched to when
     * the first alert is due. Does nothing on an empty queue.
     */
    private void scheduleCheck(long millsDisplay)
    {
        if(!alerts.isEmpty())
        {
            long millsRequired = ((AlertItem)alerts.get(0)).getShowTime();
            if(millsRequired < 0)
                millsRequired = 0;
            if(millsDisplay <= 0)
                millsDisplay = MIN_FREQ_CHECK_MILLIS;
            // The due time is compared to sessionStayTime but the wait is worked from
            // totalStayTime, in seconds times 1000. Example: due at 120 s, totalStayTime 90 s,
            // gives 30000 ms. A negative result leaves the default delay.
            if(host.sessionStayTime < millsRequired)
            {
                // wait at least until the first alert is due
                long scheduleDelay = (millsRequired - host.totalStayTime) * 1000;
                if(scheduleDelay >= millsDisplay)
                    millsDisplay = scheduleDelay;
            }
            // Removing first keeps at most one pending check.
            handler.removeCallbacks(checkRunnable);
            handler.postDelayed(checkRunnable, millsDisplay);
            Logger.d(TAG, "schedule alert " + alerts.size() + " with delay " + millsDisplay);
        }
    }

    private boolean shouldShowFeedback(Context context)
    {
        boolean shouldShowFeedback = false;
        if(host.isActive())
            shouldShowFeedback = true;
        // Non-short-circuit OR; true if the host is active or any last version code is recorded.
        shouldShowFeedback = shouldShowFeedback | host.getLastVersionCode() > 0;
        return shouldShowFeedback;
    }
    
    /**
     * Runs on the handler. Shows the head alert once its image is ready and enough stay time has
     * passed, else schedules another check.
     */
    final void checkAlert()
    {
        Logger.i(TAG, "check alert " + alerts.size());
        if(alerts.isEmpty() || host.currentActivity == null)
            return;
        Activity activity = (Activity)host.currentActivity.get();
        if(activity == null)
            return;
        if(activity instanceof AbsActivity && !((AbsActivity)activity).isActive())
            return;
        AlertItem alertItem = (AlertItem)alerts.get(0);
        long showTime = alertItem.getShowTime();
        // Seconds since resume, clamped to 1..3600 so clock jumps can't make the head alert fire
        // early or never.
        long sessionTime = (System.currentTimeMillis() - host.resumeTime) / 1000l;
        if(sessionTime <= 0)
            sessionTime = 1;
        if(sessionTime > 3600)
            sessionTime = 3600;
        long pastTime = host.sessionStayTime + sessionTime;
        Logger.d(TAG, "check past time " + host.sessionStayTime + " " + sessionTime + " " + showTime);
        // An alert with an image URL waits until the image is loaded; the load is retried and the
        // check rescheduled.
        if(!StringUtils.isEmpty(alertItem.getImageUrl()) && !alertItem.isLoaded())
        {
            asyncLoader.load(alertItem.getImageUrl(), alertItem, null, null);
            scheduleCheck(0l);
        } else
        if(pastTime >= showTime)
        {
            // The alert leaves the queue before the dialog is built, so it is never shown twice,
            // even if createDialog returns null.
            alerts.remove(0);
            Logger.d(TAG, "fire alert " + alertItem.getId());
            Dialog dialog = alertItem.createDialog(activity, alertImageLoader, layoutInflater);
            if(dialog != null)
            {
                setDialog(dialog);
                // After a shown alert, the next one waits at least 20 seconds.
                scheduleCheck(20000L);
            } else
            {
                scheduleCheck(0L);
            }
        } else
        {
            scheduleCheck(0L);
        }
    }

    @Override
    public void handleMessage(Message msg)
    {
        BaseAppData app = BaseAppData.getAppData();
        if(app == null)
            return;
        if(msg == null)
            return;
        // 10004 means a failed alert fetch and 10003 a successful one; the failure path leaves the
        // queue as it is.
        if(msg.what == 10004)
        {
            setAlerts(false, null);
        } else
        if(msg.what == 10003)
        {
            try
            {
                // A payload that is not a List, or holds non-AlertItem elements, throws here and
                // is ignored.
                setAlerts(true, (List)msg.obj);
            }
            catch(Exception exception) { }
        } else
        if(msg.what == 10 && (msg.obj instanceof FeedbackRequest))
        {
            FeedbackRequest request = (FeedbackRequest)msg.obj;
            if(request.items != null && request.items.size() > 0)
            {
                boolean has_msg = false;
                int count = request.items.size();
                for(int i = 0; i < count; i++)
                {
                    FeedbackMessage feedbackItem = (FeedbackMessage)request.items.get(i);
                    // Only items of type 1 trigger the feedback prompt.
                    if(feedbackItem.type == 1)
                    {
                        has_msg = true;
                        break;
                    }
                }

                if(has_msg)
                    tryShowFeedback();
            }
        }
    }

    public boolean isDialogShowing()
    {
        Dialog dialog = null;
        if(dialogRef != null)
            dialog = (Dialog)dialogRef.get();
        return dialog != null && dialog.isShowing();
    }

    public void onActivityPause(Activity activity)
    {
        // Stops the check and pauses loaders so nothing shows over a paused activity.
        handler.removeCallbacks(checkRunnable);
        if(asyncLoader != null)
            asyncLoader.pause();
        if(alertImageLoader != null)
            alertImageLoader.pause();
    }

    public void onActivityResume(Activity activity)
    {
        // Splash screens skip the checks, fetches and loader resume.
        if(activity instanceof BaseSplashActivity)
            return;
        long now = System.currentTimeMillis();
        scheduleCheck(0l);
        if(now - lastMarketCheckTime > MARKET_CHECK_INTERVAL && NetworkUtils.isNetworkAvailable(appContext))
        {
            // check whether an app market can handle market:// links
            boolean hasMarket = false;
            try
            {
                Intent intentWeb = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder()).append("market://details?id=").append("com.ss.android.example").toString()));
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY.
                List list = appContext.getPackageManager().queryIntentActivities(intentWeb, 65536);
                hasMarket = list != null && !list.isEmpty();
            }
            catch(Exception exception) { }
            // The timestamp is updated even if the query failed, so a failure does not retry on
            // every resume.
            lastMarketCheckTime = now;
            (new MarketCheckTask(appContext, handler, hasMarket)).execute();
        }
        if(now - lastFeedbackTime > FEEDBACK_CHECK_INTERVAL)
        {
            lastFeedbackTime = now;
            FeedbackActivity.launch(appContext, appKey, handler);
        }
        if(asyncLoader != null)
            asyncLoader.resume();
        if(alertImageLoader != null)
            alertImageLoader.resume();
    }

    /**
     * Stops the pending check and the image loaders when the app data is released.
     */
    public void release()
    {
        handler.removeCallbacks(checkRunnable);
        if(asyncLoader != null)
            asyncLoader.stop();
        if(alertImageLoader != null)
            alertImageLoader.destroy();
    }

    /**
     * Zeroed timestamps make the next resume run both the market and feedback checks at once.
     */
    public void reset()
    {
        lastMarketCheckTime = 0l;
        lastFeedbackTime = 0l;
        alerts.clear();
        host.setActive(true);
    }
    
    public void setDialog(Dialog dialog)
    {
        if(dialog != null)
            dialogRef = new WeakReference(dialog);
        else
            dialogRef = null;
    }

    /**
     * Does nothing while feedback is already on screen; the prompt needs an activity that allows
     * alerts.
     */
    public void tryShowFeedback()
    {
        Activity activity = null;
        if(host.currentActivity != null)
            activity = (Activity)host.currentActivity.get();
        if(!(activity instanceof FeedbackActivity))
        {
            if(activity instanceof AbsActivity)
            {
                AbsActivity checkableActivity = (AbsActivity)activity;
                if(checkableActivity.isActive() && shouldShowFeedback((Context)checkableActivity))
                    showFeedbackDialog((Context)checkableActivity);
            }
            // Set whenever the current activity is not FeedbackActivity, even with no activity or
            // when no dialog is shown.
            host.setResumed(true);
        }
    }

    void showFeedbackDialog(Context context)
    {
        FeedbackClickListener msgRedirectListener = new FeedbackClickListener(this, context);
        android.app.AlertDialog.Builder builder = host.createLoginDialogBuilder(context);
        android.app.AlertDialog.Builder builder1 = builder.setTitle(R.string.info_has_new_feedback).setPositiveButton(R.string.label_view, msgRedirectListener).setNegativeButton(R.string.label_cancel, null);
        Dialog dialog = builder1.show();
        setDialog(dialog);
    }
    
}
