/*
 * Helpers for an app-authorization flow. The authorize method validates credentials, gets a signed
 * track id from SignatureUtils.sign over the app key, secret, device id, timestamp and APK
 * signatures, and opens an authorization URL in one named external app through an ACTION_VIEW
 * intent. buildRequestParams returns the same client and device fields as a map instead of a URL.
 * The class also keeps a user token in private SharedPreferences, derives a device id with
 * fallbacks, builds HMAC-MD5 or MD5 hex signatures over sorted parameters, and detects image types
 * from their leading bytes.
 */
package com.taobao.munion.oauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.waketaobao.WakeTaobaoHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class OauthApi {

    public static final String TRACK_ID = "track-id";
    public static final String DEVICE_UUID = "device-uuid";
    public static final String TIMESTAMP = "timestamp";
    public static final String CLIENT_SYS_VERSION = "client-sysVersion";
    public static final String CLIENT_SYS_NAME = "client-sysName";

    public static final String SDK_VERSION = "sdk-version";
    public static final String DEVICE_NAME = "device-name";
    public static final String NETWORK = "network";

    public static final String PLATFORM_ANDROID = "Android";
    public static final int BUILD_VERSION_CODE = 27;
    public static final String ALREADY_COLLECTED_ERROR = "isv.add-service-erroris:already_collect";

    /**
     * Returns -3 after a toast when any credential is empty, -1 when the wake check reports that
     * the target app cannot be opened, and -2 once the intent has been started.
     */
    public static int authorizeViaTaobao(Context context, String appKey, String appSecret, String signStr) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(signStr)) {
            Toast.makeText(context, "未注册开放平台信息", Toast.LENGTH_SHORT).show();
            return -3;
        }
        if (!WakeTaobaoHelper.canWakeTaobao(context))
            return -1;
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<String, String>();
        map.put(SignatureUtils.KEY_APP_KEY, appKey);
        map.put(SignatureUtils.KEY_APP_SECRET, appSecret);
        map.put(SignatureUtils.KEY_DEVICE_UUID, OauthApi.getDeviceId(context));
        map.put(SignatureUtils.KEY_TIMESTAMP, timestamp);
        map.put(SignatureUtils.KEY_APK_SIGNATURE, signStr);
        String track_id = "";
        try {
            // A signing failure is only logged. track_id then stays empty, and the URL is still
            // built and opened.
            track_id = SignatureUtils.sign(SignatureUtils.SDK_NAME, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();

        // The configured host string is used as the URL prefix unchanged, so it must already end
        // just before the first query parameter (client_id). String.valueOf turns a null network
        // name into the text "null", so a disconnected device sends network=null.
        sb.append(MunionConfigManager.getInstance().getTopMOauthHost()).append("client_id").append("=").append(appKey)
                .append("&").append("package_name").append("=").append(context.getPackageName())
                .append("&").append(CLIENT_SYS_NAME).append("=").append(PLATFORM_ANDROID)
                .append("&").append(CLIENT_SYS_VERSION).append("=").append(Build.VERSION.RELEASE)
                .append("&").append(DEVICE_UUID).append("=").append(OauthApi.getDeviceId(context))
                .append("&").append(TRACK_ID).append("=").append(track_id)
                .append("&").append(TIMESTAMP).append("=").append(timestamp)
                .append("&").append(SDK_VERSION).append("=").append(SignatureUtils.SDK_NAME)
                .append("&").append(DEVICE_NAME).append("=").append(android.os.Build.MODEL)
                .append("&").append(NETWORK).append("=").append(String.valueOf(NetworkStates.getNetworkTypeName(context)).toLowerCase());

        final String url = sb.toString();
        Uri uri = Uri.parse(url);
        // setPackage restricts the intent to that one app, so startActivity throws
        // ActivityNotFoundException if the app cannot handle it. FLAG_ACTIVITY_NEW_TASK is
        // required when context is not an Activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.taobao.taobao").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // -2 means the intent was sent, not that authorization finished.
        return -2;
    }

    public static void clearUserToken(Context context) {
        // All three token methods share the "prefs" file and the "user_token" key, so they must
        // change together.
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread. Its boolean success result is ignored
        // here.
        prefs.edit().remove("user_token").commit();
    }

    public static void saveUserToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("user_token", token).commit();
    }

    public static String getUserToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Returns null both when no token was ever saved and after clearUserToken.
        if (prefs.contains("user_token")) {
            return prefs.getString("user_token", null);
        }
        return null;
    }

    /**
     * Captures a full stack trace as text so hmacMd5Bytes can carry it as an IOException message.
     * Returns an empty string if UTF-8 decoding fails.
     */
    private static String stackTraceToString(Throwable e) {
        String str = "";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(b));
        try {
            str = b.toString("UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        return str;
    }

    /**
     * TreeMap iterates in ascending key order, so the signed content is each key followed by its
     * value, sorted by key; for example {b=2, a=1} gives a1b2. Entries with an empty key or value
     * are skipped. The result is the HMAC-MD5 of that string, keyed by secret, as 32 uppercase hex
     * digits.
     */
    public static String buildSignature(TreeMap<String, String> parameters, String secret) throws IOException {
        Set<Entry<String, String>> set = parameters.entrySet();
        StringBuilder content = new StringBuilder();
        for (Entry<String, String> entry : set) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                content.append(entry.getKey()).append(entry.getValue());
        }
        return toHexString(hmacMd5Bytes(content.toString(), secret));
    }

    /**
     * Uses the same sorted concatenation, wrapped as secret + content + secret and hashed with
     * plain MD5; for example, secret s with {a=1} hashes the string sa1s.
     */
    public static String buildMd5Signature(TreeMap<String, String> parameters, String secret) throws UnsupportedEncodingException,
            NoSuchAlgorithmException {
        Set<Entry<String, String>> set = parameters.entrySet();
        StringBuilder content = new StringBuilder();
        content.append(secret);
        for (Entry<String, String> entry : set) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                content.append(entry.getKey()).append(entry.getValue());
        }
        content.append(secret);
        return toHexString(md5Bytes(content.toString()));
    }

    private static String toHexString(byte[] byteArray) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xff avoids sign extension, so byte -1 becomes ff rather than ffffffff.
            // Single-digit values get a leading zero, so 0x0a is written as 0A.
            String toHexString = Integer.toHexString(byteArray[i] & 0xff);
            if (toHexString.length() == 1)
                builder.append("0");
            builder.append(toHexString.toUpperCase());
        }
        return builder.toString();
    }

    private static byte[] md5Bytes(String content) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        return messageDigest.digest(content.getBytes("UTF-8"));
    }

    private static byte[] hmacMd5Bytes(String content, String secret) throws IOException {
        try {
            SecretKey key = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            byte[] bytes = mac.doFinal(content.getBytes("UTF-8"));
            return bytes;
        } catch (GeneralSecurityException gse) {
            String msg = stackTraceToString(gse);
            throw new IOException(msg);
        }
    }

    /**
     * Prefers the telephony device id, then ANDROID_ID, then the installation UUID, each tagged
     * with its source: IMEI:<id>, ANDROID:<id> or UUID:<id>. TelephonyManager.getDeviceId throws
     * SecurityException without the READ_PHONE_STATE permission, and that exception reaches the
     * caller.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        if (tm != null)
            deviceId = tm.getDeviceId();
        if (deviceId != null) {
            return "IMEI:" + deviceId;
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                return "ANDROID:" + androidId;
            }
        }
        // Reached only when both ids are null. It can throw RuntimeException if the installation
        // file cannot be written or read.
        return "UUID:" + InstallationId.getInstallationId(context);
    }

    /**
     * Returns a raw Map of client and device fields, without the app key or secret. The track id
     * is signed over the same inputs as the authorize method and is empty if signing fails. The
     * timestamp placed in the map is the same one that went into the signature.
     */
    public static Map buildRequestParams(Context context, String key, String secret, String signatureStr) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<String, String>();
        map.put(SignatureUtils.KEY_APP_KEY, key);
        map.put(SignatureUtils.KEY_APP_SECRET, secret);
        map.put(SignatureUtils.KEY_DEVICE_UUID, OauthApi.getDeviceId(context));
        map.put(SignatureUtils.KEY_TIMESTAMP, timestamp);
        map.put(SignatureUtils.KEY_APK_SIGNATURE, signatureStr);
        String trackId = "";
        try {
            trackId = SignatureUtils.sign(SignatureUtils.SDK_NAME, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put(OauthApi.CLIENT_SYS_NAME, PLATFORM_ANDROID);
        requestParams.put(OauthApi.CLIENT_SYS_VERSION, Build.VERSION.RELEASE);
        requestParams.put(OauthApi.DEVICE_UUID, OauthApi.getDeviceId(context));
        requestParams.put(OauthApi.TRACK_ID, trackId);
        requestParams.put(OauthApi.TIMESTAMP, timestamp);
        requestParams.put(OauthApi.SDK_VERSION, SignatureUtils.SDK_NAME);
        requestParams.put(OauthApi.DEVICE_NAME, android.os.Build.MODEL);
        requestParams.put(OauthApi.NETWORK, String.valueOf(NetworkStates.getNetworkTypeName(context)).toLowerCase());
        return requestParams;
    }

    /**
     * Falls back to application/octet-stream whenever getImageType returns null, which includes
     * null input and arrays shorter than 10 bytes.
     */
    public static String getImageMimeType(byte[] file) {
        String imageType = getImageType(file);
        if ("JPG".equals(imageType))
            return "image/jpeg";
        if ("GIF".equals(imageType))
            return "image/gif";
        if ("PNG".equals(imageType))
            return "image/png";
        if ("BMP".equals(imageType))
            return "image/bmp";
        return "application/octet-stream";
    }

    public static String getImageType(byte[] file) {
        // At least ten bytes are required because the JFIF check reads indices 6 to 9.
        if (file == null || file.length < 10)
            return null;
        if (file[0] == 'G' && file[1] == 'I' && file[2] == 'F')
            return "GIF";
        // Checks bytes 1 to 3 for PNG, skipping the leading 0x89 byte of the PNG signature.
        if (file[1] == 'P' && file[2] == 'N' && file[3] == 'G')
            return "PNG";
        // A JPEG is recognised either by the JFIF marker at offset 6 or by the FF D8
        // start-of-image bytes.
        if ((file[6] == 'J' && file[7] == 'F' && file[8] == 'I' && file[9] == 'F')
                || (file[0] == (byte) 0xFF && file[1] == (byte) 0xD8)) {
            return "JPG";
        }
        if (file[0] == 'B' && file[1] == 'M') {
            return "BMP";
        }
        return null;
    }
}
