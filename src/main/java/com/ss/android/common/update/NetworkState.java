package com.ss.android.common.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.R;
import com.ss.android.common.download.DownloadProgress;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.NotificationHelper;
import com.ss.android.common.util.StringUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * The app update helper: asks the server for the newest version (on a UpdaterTaskThread), and
 * downloads its apk (DownloadThread, with a ProgressThread reporting progress in a notification)
 * to hand it to the installer. One instance, created by init.
 */
public class NetworkState {

    static final String TAG = "UpdateHelper";
    static final String CHECK_URL = "http://update.service.example/service/2/check_version/";

    // messages, the download ones are sent by DownloadThread and ProgressThread
    static final int MSG_DOWNLOAD_DONE = 1;
    static final int MSG_DOWNLOAD_START = 3;
    static final int MSG_DOWNLOAD_FAIL = 4;
    static final int MSG_DOWNLOAD_PROGRESS = 5;
    static final int MSG_CHECK_DONE = 6;
    static final int MSG_DOWNLOAD_CANCELLED = 13;

    private static final int NOTIFY_ID = 0x7570; // "up"
    private static final String PREFS_NAME = "update_info";

    private static NetworkState sInstance;

    /** Bytes of the apk received so far and its total size; guarded by itself. */
    static class Progress {
        int downloadedBytes;
        int totalBytes;
    }

    final Context context;
    final Handler handler;
    final Progress progress = new Progress();
    volatile boolean downloading = false;
    final String downloadDir;
    final String apkPath;
    final String tempApkPath;
    volatile String downloadUrl;

    private final SharedPreferences prefs;
    private final int currentVersionCode;
    private volatile boolean loaded = false;
    private volatile boolean checking = false;
    private volatile int updateVersionCode;
    private volatile String updateVersionName;
    private volatile String whatsNew;
    private UpdateCallback listener;
    private DownloadThread downloadThread;
    private ProgressThread progressThread;

    private NetworkState(Context context) {
        this.context = context;
        handler = new UpdateHandler(this);
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        downloadDir = new File(base, "update").getPath();
        apkPath = downloadDir + "/update.apk";
        tempApkPath = apkPath + ".part";
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        currentVersionCode = code;
    }

    /**
     * Creates the helper (once) and starts a check for a newer version in the background.
     */
    public static void init(Context context, UpdateCallback listener) {
        NetworkState state;
        synchronized (NetworkState.class) {
            if (sInstance != null) {
                return;
            }
            Context app = context.getApplicationContext();
            state = new NetworkState(app != null ? app : context);
            state.listener = listener;
            sInstance = state;
        }
        state.startCheck();
    }

    /**
     * The helper, or null before init.
     */
    public static synchronized NetworkState getInstance() {
        return sInstance;
    }

    private void startCheck() {
        synchronized (this) {
            if (checking) {
                return;
            }
            checking = true;
        }
        new UpdaterTaskThread(this).start();
    }

    /**
     * Asks the server for the newest version; runs on a UpdaterTaskThread, or on the settings
     * screen's check (LoginStatusThread) when the check at start failed.
     */
    public void checkUpdate() {
        try {
            String url = NetworkUtils.appendCommonParamsToUrl(CHECK_URL);
            String result = NetworkUtils.httpGet(20480, url);
            if (!StringUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                if (JsonUtils.isSuccess(json)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        updateVersionCode = data.optInt("update_version_code", 0);
                        updateVersionName = data.optString("version_name", null);
                        whatsNew = data.optString("whatsnew", null);
                        downloadUrl = data.optString("download_url", null);
                    }
                    loaded = true;
                }
            }
        } catch (Throwable t) {
            Logger.w(TAG, "check update failed: " + t);
        } finally {
            checking = false;
        }
        handler.sendEmptyMessage(MSG_CHECK_DONE);
    }

    /** A check has answered. */
    public boolean isLoaded() {
        return loaded;
    }

    /** The server offers a version newer than this one. */
    public boolean hasUpdate() {
        return loaded && updateVersionCode > currentVersionCode;
    }

    public boolean hasNewVersion() {
        return hasUpdate();
    }

    public boolean hasResult() {
        return hasUpdate();
    }

    /**
     * The offered version's name, or its code when it has no name.
     */
    public String getResult() {
        if (!hasUpdate()) {
            return null;
        }
        return !StringUtils.isEmpty(updateVersionName) ? updateVersionName : String.valueOf(updateVersionCode);
    }

    public int getUpdateVersionCode() {
        return updateVersionCode;
    }

    /**
     * Offers the new version in a dialog; confirming installs the downloaded apk or starts the
     * download. {@code eventTag} and {@code eventValue}, when given, are logged on confirming.
     */
    public void showUpdateDialog(Context context, String eventTag, String eventValue) {
        if (!hasUpdate()) {
            return;
        }
        String message = !StringUtils.isEmpty(whatsNew) ? whatsNew : getResult();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.found_update);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.label_update,
                new UpdateDialogClickListener(this, null, downloadUrl, context, eventTag, eventValue));
        builder.setNegativeButton(R.string.label_cancel, null);
        builder.show();
    }

    /** What the new version changes, as the server words it. */
    public String getWhatsNew() {
        return whatsNew;
    }

    boolean canDownload() {
        return hasUpdate() && !StringUtils.isEmpty(downloadUrl);
    }

    /**
     * The apk of the offered version when it is already downloaded, else null.
     */
    File getDownloadedApk() {
        File apk = new File(apkPath);
        if (hasUpdate() && apk.isFile() && prefs.getInt("downloaded_version", 0) == updateVersionCode) {
            return apk;
        }
        return null;
    }

    void onUpdateConfirmed() {
        EventLogger.onEvent(context, "upgrade", "confirm");
    }

    void onInstallStarted() {
        EventLogger.onEvent(context, "upgrade", "install");
    }

    /**
     * The user chose to update: logs it and drops a partial apk left by an earlier download.
     */
    public void prepareDownload() {
        onUpdateConfirmed();
        synchronized (progress) {
            if (!downloading) {
                new File(tempApkPath).delete();
            }
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Copies the running download's progress (bytes so far, size or 0) into {@code out}. */
    public void fillProgress(DownloadProgress out) {
        synchronized (progress) {
            out.current = progress.downloadedBytes;
            out.total = progress.totalBytes;
        }
    }

    /** Stops the running download, if any. */
    public void cancelDownload() {
        DownloadThread thread = downloadThread;
        if (thread != null) {
            thread.cancel();
        }
    }

    /**
     * Starts downloading the offered apk unless a download runs already.
     */
    public void startDownload() {
        synchronized (progress) {
            if (downloading || !canDownload()) {
                return;
            }
            downloading = true;
            progress.downloadedBytes = 0;
            progress.totalBytes = 0;
        }
        downloadThread = new DownloadThread(this);
        progressThread = new ProgressThread(this);
        downloadThread.start();
        progressThread.start();
    }

    void handleMessage(Message msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        switch (msg.what) {
            case MSG_DOWNLOAD_START:
                nm.notify(NOTIFY_ID, buildProgressNotification(0));
                break;
            case MSG_DOWNLOAD_PROGRESS:
                if (downloading) {
                    nm.notify(NOTIFY_ID, buildProgressNotification(msg.arg1));
                }
                break;
            case MSG_DOWNLOAD_DONE: {
                nm.cancel(NOTIFY_ID);
                stopProgress();
                prefs.edit().putInt("downloaded_version", updateVersionCode).commit();
                File apk = getDownloadedApk();
                if (apk != null) {
                    onInstallStarted();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.w(TAG, "start installer failed: " + e);
                    }
                }
                break;
            }
            case MSG_DOWNLOAD_FAIL:
            case MSG_DOWNLOAD_CANCELLED:
                nm.cancel(NOTIFY_ID);
                stopProgress();
                break;
            case MSG_CHECK_DONE:
                if (Logger.isDebug()) {
                    Logger.d(TAG, "check done: current " + currentVersionCode + ", offered " + updateVersionCode);
                }
                if (listener != null) {
                    listener.onUpdateChecked();
                }
                break;
            default:
                break;
        }
    }

    private void stopProgress() {
        if (progressThread != null) {
            progressThread.cancel();
            progressThread = null;
        }
        downloadThread = null;
    }

    private Notification buildProgressNotification(int percent) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        String title = getResult() != null ? getResult() : context.getPackageName();
        return NotificationHelper.buildNotification(context, context.getApplicationInfo().icon, null, title, title,
                percent + "%", percent, pi);
    }
}
