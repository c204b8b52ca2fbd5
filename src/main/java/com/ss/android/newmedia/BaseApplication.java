/*
 * Gathers device, version and channel data when the process starts, then wires the app-wide
 * services together. onCreate reads a debug flag file and does no setup in a process whose name
 * ends in ":remote". Otherwise it fills deviceId, versionName and versionCode, installs a shared
 * cookie handler, and publishes the subclass's BaseAppData to the lifecycle, network and logging
 * helpers. The channel comes from manifest meta-data and, for one channel value, gets a suffix
 * read from the APK. Until onCreate runs, the getters return the constructor defaults.
 */
package com.ss.android.newmedia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.d.a.d;
import com.ss.android.common.AppContext;
import com.ss.android.common.app.ActivityStateListener;
import com.ss.android.common.app.AppInitializer;
import com.ss.android.common.app.AppLifecycle;
import com.ss.android.common.app.ActivityResultHandler;
import com.ss.android.common.device.DeviceConfig;
import com.ss.android.common.http.WebViewCookieHandler;
import com.ss.android.common.update.NetworkState;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.logger.EventListener;
import com.ss.android.common.logger.FlushCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.MetaDataReader;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.sdk.ShareTextHolder;
import com.ss.android.sdk.app.SpipeData;

import java.io.File;
import java.net.CookieHandler;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class BaseApplication extends Application implements AppInitializer, AppContext {

    protected String channel;
    protected String fullChannel;
    protected String deviceId;
    protected String versionName;
    protected int versionCode;

    protected final String appId;
    protected final String appKey;
    protected final String appFlavor;
    protected final int aid;

    /**
     * Delegates with aid 0, which takes the aid <= 0 branch in onCreate.
     */
    protected BaseApplication(String appId, String appKey, String appFlavor) {
        this(appId, appKey, appFlavor, 0);
    }

    protected BaseApplication(String appId, String appKey, String appFlavor, int aid) {
        // These defaults stay if onCreate never reaches its assignments: channel "local", no full
        // channel and version code -1.
        this.channel = "local"; 
        this.fullChannel = null;
        this.versionCode = -1;
        this.appId = appId;
        this.appKey = appKey;
        this.appFlavor = appFlavor;
        this.aid = aid;
    }

    /**
     * Called once from onCreate. There the result is cast to ActivityStateListener,
     * ActivityResultHandler, FlushCallback and EventListener, so it must implement all four or
     * startup throws ClassCastException.
     */
    protected abstract BaseAppData createAppConfig();

    @Override
    public void init(Context context) {
        BaseAppData.getAppData().initOnce(context);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null when no entry matches or when the lookup throws, for example on a null process list.
     */
    protected String getProcessName(Context context) {
        String processName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                    if(Logger.isDebug()) {
                        Logger.debug("Process", "processName = " + processName);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }

    @Override
    public String getAppName() {
        return this.getString(R.string.app_name);
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public String getVersion() {
        return this.versionName;
    }

    @Override
    public String getAppFlavor() {
        return this.appFlavor;
    }

    @Override
    public String getChannel() {
        return this.channel;
    }

    @Override
    public String getFullChannel() {
        // fullChannel is null before onCreate sets it, so callers then get the plain channel.
        return this.fullChannel != null?this.fullChannel:this.channel;
    }

    @Override
    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public String getTelephonyDeviceId() {
        return this.deviceId;
    }

    @Override
    public String getAppKey() {
        return this.appKey;
    }

    /**
     * The device's Android id, or null when it cannot be read.
     */
    @Override
    public String getUuid() {
        try {
            return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The recommended-app list is asked for under the app's id.
     */
    @Override
    public String getAppListSource() {
        return this.appId;
    }

    /**
     * The article page loads its images through ImageProvider1, the authority the manifest
     * registers.
     */
    @Override
    public int getImageProviderIndex() {
        return 1;
    }

    @Override
    public int getAid() {
        return this.aid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isDebugEnabled = false;

        try {
            // Verbose logging is turned on when debug.flag exists in <external
            // storage>/Android/data/<package>/cache/. Any storage error leaves the log level
            // unchanged.
            String debugFilePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + this.getPackageName() + "/cache/";
            File flagFile = new File(debugFilePath + "debug.flag");
            isDebugEnabled = flagFile.exists();
        } catch (Exception e) {
            ;
        }

        if (isDebugEnabled) {
            Logger.setLogLevel(Log.VERBOSE);
        }

	if(Logger.isDebug()) {
            Logger.debug("Process", " pid = " + android.os.Process.myPid());
	}
        String processName = getProcessName(this.getApplicationContext());
        if(processName != null) {
            // Processes with a ":remote" suffix return here, so none of the fields, cookie
            // handling or app data below are set up in them.
            if(processName.endsWith(":remote")) {
		if(Logger.isDebug()) {
                    Logger.debug("Process", processName + " no need to init");
		}
                return;
            }
        }
            
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here is swallowed, and a null deviceId is replaced by "" below.
            this.deviceId = tm.getDeviceId();
        } catch (Exception e) {
            ;
        }

        try {
            this.versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ;
        }

        // If the lookup throws, versionCode becomes 1. If it returns null, versionCode keeps the
        // constructor's -1.
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            if (packageInfo != null) {
                this.versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            this.versionCode = 1;
        }

        // From here on, the device id and version name getters never return null.
        if (this.deviceId == null) {
            this.deviceId = "";
        }

        if (this.versionName == null) {
            this.versionName = "-1";
        }

        d sdkClient = d.a(this);
        if (this.aid <= 0) { 
            sdkClient.a("YOUR_APP_ID");
        }

        // The sync manager is created before CookieManager is fetched. The default java.net
        // CookieHandler becomes a WebViewCookieHandler built on that same manager.
        CookieSyncManager.createInstance(this);
        CookieManager cookMgr = CookieManager.getInstance();
        cookMgr.setAcceptCookie(true);
        CookieHandler.setDefault(new WebViewCookieHandler(cookMgr));

	if(Logger.isDebug()) {
            Logger.debug("Process",
                     " CookieManager = " + cookMgr.toString() + " pid = " + android.os.Process.myPid());
	}

        ShareTextHolder.setShareText(this.appKey);

        // setAppData must run before the register calls below, since they read the object back
        // through getAppData.
        BaseAppData app = this.createAppConfig();
        BaseAppData.setAppData(app);
        SpipeData.init(this, app);
        AppLifecycle.init(this);
        AppLifecycle.register((ActivityStateListener) BaseAppData.getAppData());
        AppLifecycle.register((ActivityResultHandler) BaseAppData.getAppData());
        NetworkUtils.setAppInfo((AppContext) this);
        AppUtil.setAppContext(this);
        NetworkState.init(this, app);
        String channel = null;
        try {
            // A missing or empty meta-data value keeps the default channel "local".
            channel = MetaDataReader.getMetaData(this, "UMENG_CHANNEL");
        } catch (Exception e) {
            ;
        }

        String userAgent = System.getProperty("http.agent");
        String ua = this.appId + "/" + this.versionCode;
        if (userAgent != null) {
            ua = ua + " " + (userAgent.length() > 80 ? userAgent.substring(0, 80) : userAgent);
        }

        if (channel != null && channel.length() > 0) {
            this.channel = channel;
        }

        // Only for channel "2345" is the APK scanned for a suffix. The first entry starting with
        // META-INF/channel_ is split on "_" into at most four parts, and the third part is the
        // suffix. Example: META-INF/channel_x_abc splits into META-INF/channel, x and abc, giving
        // fullChannel "2345_abc". An entry with fewer than three parts still ends the scan, with
        // no suffix.
        this.fullChannel = this.channel;
        if ("2345".equals(this.channel)) {
            ZipFile zipFile = null;
            String channelZipChannel = null;
            try {
                ApplicationInfo info = this.getApplicationInfo();
                String apkPath = info.sourceDir;
                zipFile = new ZipFile(apkPath);
                Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
                while (zipEntries.hasMoreElements()) {
                    ZipEntry entry = zipEntries.nextElement();
                    String name = entry.getName();
                    if (name.startsWith("META-INF/channel_")) {
                        String[] arr = name.split("_", 4);
                        if (arr != null && arr.length >= 3) {
                            channelZipChannel = arr[2];
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                ;
            } finally {
                // The zip is closed in finally, so an exception during the scan does not leave the
                // APK open.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (Exception e) {
                        ;
                    }
                    zipFile = null;
                }
            }
            boolean isValid = true;
            // The suffix is used only if it is 1 to 49 characters long and consists only of ASCII
            // letters, digits and '-'.
            if (channelZipChannel != null && channelZipChannel.length() > 0
                && channelZipChannel.length() < 50) {
                int chlen = channelZipChannel.length();
                for (int j = 0; j < chlen; ++j) {
                    char ch = channelZipChannel.charAt(j);
                    if (!(ch >= 97 && ch <= 122)  // lower case
                        && !(ch >= 65 && ch <= 90)  // upper case
                        && !(ch >= 48 && ch <= 57)  // digit
                        && !(ch == 45)  // '-'
                        ) {
                        isValid = false;
                        break;
                    }
                }

                if (isValid) {
                    this.fullChannel = this.channel + "_" + channelZipChannel;
                }
            }
        }

        DeviceInfo.setChannel(this.fullChannel);
        DeviceInfo.setAid(this.aid);
        DeviceInfo.setFlushCallback((FlushCallback) app);
        DeviceInfo.setDeviceConfig(DeviceConfig.getInstance(this));
        DeviceInfo.setEventListener((EventListener) app);
        // HTTP keep-alive is turned off on platform API levels below 8.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }

    }
}
