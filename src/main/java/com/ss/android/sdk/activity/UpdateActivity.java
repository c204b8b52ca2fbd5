package com.ss.android.sdk.activity;

import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.common.update.NetworkState;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.R;

/**
 * The app update screen. It shows the offered version; confirming starts the apk download and
 * closes the screen (the download goes on in the background). When a download already runs it
 * shows its progress, polled by an UpdateProgressThread (messages 1 progress, 2 done); skipping
 * cancels the download.
 */
public class UpdateActivity extends BaseTitleActivity implements HandlerCallback {
    final SafeHandler handler = new SafeHandler(this);
    /** The app's update helper; null while it was never initialised. */
    NetworkState updateManager;
    /** Polls the running download; the skip button stops it. */
    UpdateProgressThread skipListener;

    private TextView messageText;
    private ProgressBar progressBar;
    private View confirmButton;
    private View skipButton;
    private View retryButton;
    private View finishButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.ss_update_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (this.titleText != null) {
            this.titleText.setText(R.string.update_title);
        }
        this.messageText = (TextView) findViewById(R.id.update_text);
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        this.confirmButton = findViewById(R.id.update_confirm);
        this.skipButton = findViewById(R.id.update_skip);
        this.retryButton = findViewById(R.id.retry);
        this.finishButton = findViewById(R.id.update_finish);
        this.confirmButton.setOnClickListener(new UpdateConfirmListener(this));
        this.skipButton.setOnClickListener(new UpdateSkipListener(this));
        this.retryButton.setOnClickListener(new UpdateRetryListener(this));
        this.finishButton.setOnClickListener(new UpdateFinishListener(this));
        View checkButton = findViewById(R.id.update_check);
        if (checkButton != null) {
            checkButton.setOnClickListener(new UpdateCheckListener(this));
        }
        startUpdate();
    }

    /** The message takes the night text colour while night mode is on; the layout gives the day one. */
    @Override
    protected void applyTheme() {
        super.applyTheme();
        this.messageText.setTextColor(getResources().getColor(this.nightMode ? R.color.setting_item_text_night : R.color.setting_item_text));
    }

    /** Shows the state the update helper is in: downloading, an offered version, or none. */
    void startUpdate() {
        this.updateManager = NetworkState.getInstance();
        this.progressBar.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.GONE);
        this.confirmButton.setVisibility(View.GONE);
        this.skipButton.setVisibility(View.GONE);
        this.finishButton.setVisibility(View.GONE);
        if (this.updateManager == null || !this.updateManager.isLoaded()) {
            // The helper has not answered yet: offline there is nothing to wait for.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                this.messageText.setText(R.string.ss_error_no_connections);
            } else {
                this.messageText.setText(R.string.ss_update_checking);
            }
            this.retryButton.setVisibility(View.VISIBLE);
            return;
        }
        if (this.updateManager.isDownloading()) {
            showDownloading();
            return;
        }
        if (!this.updateManager.hasUpdate()) {
            this.messageText.setText(R.string.ss_update_latest);
            this.finishButton.setVisibility(View.VISIBLE);
            return;
        }
        String whatsNew = this.updateManager.getWhatsNew();
        String title = getString(R.string.ss_update_found, this.updateManager.getResult());
        this.messageText.setText(StringUtils.isEmpty(whatsNew) ? title : title + "\n" + whatsNew);
        this.confirmButton.setVisibility(View.VISIBLE);
        this.finishButton.setVisibility(View.VISIBLE);
    }

    private void showDownloading() {
        this.messageText.setText(R.string.ss_update_downloading);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setIndeterminate(true);
        this.skipButton.setVisibility(View.VISIBLE);
        if (this.skipListener == null) {
            this.skipListener = new UpdateProgressThread(this);
            this.skipListener.start();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (isActivityDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // arg1 bytes so far, arg2 the size (0 while unknown)
                if (msg.arg2 > 0) {
                    this.progressBar.setIndeterminate(false);
                    this.progressBar.setMax(msg.arg2);
                    this.progressBar.setProgress(msg.arg1);
                }
                break;
            case 2:
                this.skipListener = null;
                this.progressBar.setVisibility(View.GONE);
                this.skipButton.setVisibility(View.GONE);
                this.messageText.setText(R.string.ss_update_downloaded);
                this.finishButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (this.skipListener != null) {
            this.skipListener.cancel();
            this.skipListener = null;
        }
        super.onDestroy();
    }
}
