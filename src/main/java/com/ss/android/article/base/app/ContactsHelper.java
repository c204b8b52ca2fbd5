package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.UploadContactsPromptActivity;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone contacts for finding friends: uploads them (names and hashed mobile numbers) so the
 * server can suggest the users among them, and maps a hashed number back to the contact's name.
 * Numbers never leave the phone unhashed.
 */
public class ContactsHelper {

    /** Error code of an upload with no contacts to send. */
    public static final int ERROR_NO_CONTACTS = 1052;

    /** Hashed mobile number to contact name, read once. */
    private static Map<String, String> sNames;

    private ContactsHelper() {
    }

    /**
     * Name of the contact whose mobile number has the given hash, or null.
     */
    public static String lookupName(Context context, String mobileHash) {
        if (context == null || StringUtils.isEmpty(mobileHash)) {
            return null;
        }
        Map<String, String> names;
        synchronized (ContactsHelper.class) {
            if (sNames == null) {
                sNames = readContacts(context);
            }
            names = sNames;
        }
        return names.get(mobileHash);
    }

    /**
     * Opens the screen that asks the user whether to upload the contacts to find friends.
     */
    public static void openUploadPrompt(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, UploadContactsPromptActivity.class));
    }

    /** Tells the user why an upload failed. */
    public static void showUploadResult(Context context, int errCode) {
        if (context == null) {
            return;
        }
        if (errCode == ERROR_NO_CONTACTS) {
            ViewUtils.showToast(context, R.string.upload_contact_empty);
        } else if (errCode == 12) {
            ViewUtils.showToast(context, R.string.error_no_network);
        } else {
            ViewUtils.showToast(context, R.string.upload_contact_fail);
        }
    }

    /**
     * Uploads the contacts on a worker thread; the callback runs on the main thread, no sooner
     * than minDurationMillis after the start (so a pull-to-refresh header stays visible).
     */
    public static void uploadContacts(Context context, final int minDurationMillis,
            final ContactsUploadCallback callback) {
        final Context appContext = context.getApplicationContext();
        final long start = SystemClock.uptimeMillis();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread("ContactsUpload") {
            @Override
            public void run() {
                final int errCode = upload(appContext);
                long delay = minDurationMillis - (SystemClock.uptimeMillis() - start);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onUploadResult(errCode == 0, errCode);
                        }
                    }
                }, delay > 0 ? delay : 0);
            }
        }.start();
    }

    /** 0 on success, else an error code. */
    static int upload(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return 12;
        }
        Map<String, String> names = readContacts(context);
        synchronized (ContactsHelper.class) {
            sNames = names;
        }
        if (names.isEmpty()) {
            return ERROR_NO_CONTACTS;
        }
        try {
            JSONArray contacts = new JSONArray();
            for (Map.Entry<String, String> entry : names.entrySet()) {
                JSONObject contact = new JSONObject();
                contact.put("mobile", entry.getKey());
                contact.put("name", entry.getValue());
                contacts.put(contact);
            }
            List params = new ArrayList();
            params.add(new BasicNameValuePair("contacts", contacts.toString()));
            String response = NetworkUtils.postForm(-1, ApiUrls.CONTACTS_COLLECT, params);
            if (StringUtils.isEmpty(response)) {
                return 18;
            }
            JSONObject json = new JSONObject(response);
            if (JsonUtils.isSuccess(json)) {
                return 0;
            }
            JSONObject data = json.optJSONObject("data");
            return data != null && "session_expired".equals(data.optString("name")) ? 105 : 17;
        } catch (Throwable t) {
            Logger.w("ContactsHelper", "upload contacts exception: " + t);
            return AppUtil.toErrorCode(context, t);
        }
    }

    /** The phone contacts with a mobile number: hashed number to name. */
    static Map<String, String> readContacts(Context context) {
        Map<String, String> names = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                    }, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = normalize(cursor.getString(1));
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(number)) {
                    names.put(hashMobile(number), name);
                }
            }
        } catch (Exception e) {
            // no permission or no contacts provider: no contacts
            Logger.w("ContactsHelper", "read contacts exception: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }

    /** The digits of a number without a leading country code 86; null if none are left. */
    static String normalize(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        String result = digits.toString();
        if (result.length() > 11 && result.startsWith("86")) {
            result = result.substring(2);
        }
        return result.length() > 0 ? result : null;
    }

    /** The hash a mobile number is known by on the server. */
    public static String hashMobile(String mobile) {
        return DigestUtils.md5(mobile);
    }
}
