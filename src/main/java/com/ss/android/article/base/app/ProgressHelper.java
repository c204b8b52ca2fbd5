package com.ss.android.article.base.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * Manages one reusable progress dialog. show() is a spinner that stays until dismissed;
 * showWithText() is a text-only notice that closes by itself after 2 seconds.
 */
public class ProgressHelper {

    private Handler handler;
    private int messageResId;
    private Runnable dismissTask;
    ProgressDialog dialog;

    public ProgressHelper() {
        this.messageResId = 0;
        this.handler = new Handler();
        this.dismissTask = new DismissTask(this);
    }

    public ProgressDialog show(Context context) {
        return show(context, (DialogInterface.OnCancelListener) null);
    }

    /**
     * A null context drops the dialog. A dialog already showing is returned as it is, so the
     * listener and message are not changed.
     */
    public ProgressDialog show(Context context, DialogInterface.OnCancelListener onCancelListener) {
        this.handler.removeCallbacks(this.dismissTask);
        if (context == null) {
            this.dialog = null;
            return null;
        } else if (this.dialog != null && this.dialog.isShowing()) {
            return this.dialog;
        } else {
            if (this.dialog == null) {
                this.dialog = new ProgressDialog(context);
            }
            this.dialog.setOnCancelListener(onCancelListener);
            this.dialog.setCanceledOnTouchOutside(false);
            // setContentView is called after show(), so the custom layout replaces the default
            // content.
            this.dialog.show();
            this.dialog.setContentView(R.layout.ss_progress_dialog);
            boolean nightMode = ArticleAppData.getAppData().isNightModeToggled();
            Resources resources = context.getResources();
            View background = this.dialog.findViewById(R.id.container);
            ProgressBar progressBar = (ProgressBar) this.dialog.findViewById(R.id.progress);
            TextView textView = (TextView) this.dialog.findViewById(R.id.loading);
            // 17 is Gravity.CENTER.
            textView.setGravity(17);
            ViewUtils.setBackgroundRes(background, ThemeUtils.getThemedRes(R.drawable.bg_ss_progress_dialog, nightMode));
            progressBar.setIndeterminateDrawable(new SpinnerDrawable(resources.getDrawable(ThemeUtils.getThemedRes(R.drawable.ic_ss_loading, nightMode))));
            textView.setTextColor(resources.getColor(ThemeUtils.getThemedRes(R.color.loading_text, nightMode)));
            // A resource id of 0 or less hides the message line.
            if (this.messageResId > 0) {
                textView.setVisibility(0);
                textView.setText(this.messageResId);
            } else {
                textView.setVisibility(8);
            }
            return this.dialog;
        }
    }

    public void dismiss() {
        // Stops a pending auto-dismiss from a text-only notice, so it cannot close a later dialog.
        this.handler.removeCallbacks(this.dismissTask);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void setMessageRes(int messageRes) {
        this.messageResId = messageRes;
    }

    /**
     * self-updating progress
     * @param context context
     * @param messageRes 消息内容
     */
    public void showWithResId(Context context, int messageRes) {
        if (context != null) {
            showWithText(context, context.getString(messageRes));
        }
    }

    /**
     * 用于更新的Toast
     * @param context context
     */
    public void showWithText(Context context, CharSequence message) {
        if (context == null) {
            dialog = null;
            return;
        }
        if (this.dialog == null) {
            this.dialog = new ProgressDialog(context);
        }
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        // The layout is set again on every call, so repeated notices update the same dialog.
        this.dialog.setContentView(R.layout.ss_progress_dialog);
        // 读取夜间模式配置
        boolean isNightMode = ArticleAppData.getAppData().isNightModeToggled();
        Resources res = context.getResources();
        View containerLayout = this.dialog.findViewById(R.id.container);
        ProgressBar progressBar = (ProgressBar) this.dialog.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        TextView loadingView = (TextView) this.dialog.findViewById(R.id.loading);
        loadingView.setGravity(Gravity.LEFT);
        ViewUtils.setBackgroundRes(containerLayout, ThemeUtils.getThemedRes(R.drawable.bg_ss_progress_dialog, isNightMode));
        progressBar.setIndeterminateDrawable(new SpinnerDrawable(res.getDrawable(ThemeUtils.getThemedRes(R.drawable.ic_ss_loading, isNightMode))));
        loadingView.setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.loading_text, isNightMode)));
        if (!TextUtils.isEmpty(message)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setText(message);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        // Each new message restarts the 2-second timer. For example, calls at 0 ms and 1500 ms
        // close the dialog at 3500 ms.
        this.handler.removeCallbacks(this.dismissTask);
        this.handler.postDelayed(this.dismissTask, 2000);
    }
}
