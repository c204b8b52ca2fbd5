package com.ss.android.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.ss.android.common.logger.ParamsProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Describes this device and app install for the log server: the header sent with device
 * registration and with every batch of logs.
 */
public class DeviceConfig implements ParamsProvider {

    private static DeviceConfig sInstance;

    private final Context context;

    private DeviceConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceConfig(context);
        }
        return sInstance;
    }

    /**
     * Package, version, OS, device model, screen, locale and time zone, and the Android id as
     * "openudid".
     */
    @Override
    public JSONObject getHeader() {
        JSONObject header = new JSONObject();
        try {
            header.put("package", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                header.put("app_version", pi.versionName);
                header.put("version_code", pi.versionCode);
            } catch (Exception e) {
            }
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_model", Build.MODEL);
            header.put("device_brand", Build.BRAND);
            header.put("device_manufacturer", Build.MANUFACTURER);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            header.put("resolution", dm.heightPixels + "x" + dm.widthPixels);
            header.put("density_dpi", dm.densityDpi);
            header.put("language", Locale.getDefault().getLanguage());
            header.put("timezone", TimeZone.getDefault().getRawOffset() / 3600000);
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                header.put("openudid", androidId);
            }
        } catch (JSONException e) {
        }
        return header;
    }

    /**
     * The parameters every log request repeats: the OS level and the device model.
     */
    @Override
    public JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("os_api", Build.VERSION.SDK_INT);
            params.put("device_model", Build.MODEL);
        } catch (JSONException e) {
        }
        return params;
    }
}
