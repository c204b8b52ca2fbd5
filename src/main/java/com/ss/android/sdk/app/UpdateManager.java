package com.ss.android.sdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ss.android.common.update.NetworkState;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.Flushable;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.ValueListener;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.sdk.activity.UpdateActivity;

import java.lang.ref.WeakReference;

/**
 * The settings screen's two slow actions. clearCache empties the image cache on a worker thread
 * (InitWaitThread, message 4) and has what is left measured; the size comes to the cache listener
 * as BaseAppData's progress listener.
 * checkVersion asks the update helper on a worker thread (LoginStatusThread): 1 offline, 2 no new
 * version, 3 a new version, which is offered in a dialog whose confirm opens the update screen.
 */
public class UpdateManager implements HandlerCallback {
    final Context context;
    final SafeHandler handler = new SafeHandler(this);
    private final WeakReference<Activity> activityRef;
    private final ValueListener cacheListener;
    private final Flushable versionListener;
    private ProgressDialog progressDialog;
    private boolean busy;

    public UpdateManager(Activity activity, ValueListener cacheListener, Flushable versionListener) {
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<Activity>(activity);
        this.cacheListener = cacheListener;
        this.versionListener = versionListener;
    }

    public void clearCache() {
        if (this.busy) {
            return;
        }
        this.busy = true;
        showProgress(R.string.ss_cache_clearing);
        new InitWaitThread(this).start();
    }

    public void checkVersion() {
        if (this.busy) {
            return;
        }
        this.busy = true;
        showProgress(R.string.ss_update_checking);
        new LoginStatusThread(this).start();
    }

    private void showProgress(int messageRes) {
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.setMessage(activity.getString(messageRes));
        this.progressDialog.show();
    }

    private void hideProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                // the window may already be gone with its activity
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        this.busy = false;
        hideProgress();
        Activity activity = this.activityRef.get();
        switch (msg.what) {
            case 1:
                ViewUtils.showToast(this.context, R.string.ss_error_no_connections);
                break;
            case 2:
                ViewUtils.showToast(this.context, R.string.ss_update_latest);
                break;
            case 3:
                if (this.versionListener != null) {
                    this.versionListener.flush();
                }
                if (activity != null && !activity.isFinishing()) {
                    showUpdateDialog(activity, (String) msg.obj);
                }
                break;
            case 4:
                if (this.cacheListener != null) {
                    // what is left is measured again; the size comes back to the listeners
                    BaseAppData.getAppData().requestCacheSize(new PathResolver(this.context));
                }
                ViewUtils.showToast(this.context, R.string.ss_cache_cleared);
                break;
            default:
                break;
        }
    }

    private void showUpdateDialog(Activity activity, String version) {
        NetworkState state = NetworkState.getInstance();
        String whatsNew = state != null ? state.getWhatsNew() : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.ss_update_found, version));
        if (!StringUtils.isEmpty(whatsNew)) {
            builder.setMessage(whatsNew);
        }
        builder.setPositiveButton(R.string.ss_confirm, new DialogDismissListener(this));
        builder.setNegativeButton(R.string.ss_cancel, null);
        builder.show();
    }

    public void showFeedback() {
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("key_appkey", BaseAppData.getAppData().getAppContext().getAppKey());
        activity.startActivity(intent);
    }

    /** The offer was accepted: the update screen takes over. */
    void onDismissed() {
        Activity activity = this.activityRef.get();
        Context from = activity != null ? activity : this.context;
        Intent intent = new Intent(from, UpdateActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
