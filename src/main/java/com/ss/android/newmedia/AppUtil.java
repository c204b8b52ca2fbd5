/*
 * Static helpers shared across the app: they turn network throwables into small integer error
 * codes and map those codes to message strings, fetch URLs into memory or image files with size
 * limits, hand URLs to the download helper or to other apps through intents, resolve content URIs
 * to file paths, and turn URLs in text into clickable spans. The static appContext set through
 * setAppContext is the fallback context for downloadUrl and downloadImages, and getUserAgent fills
 * and reads the static userAgent cache. Download confirmation dialogs call back into startDownload
 * through DownloadConfirmListener.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.webkit.WebView;
import android.widget.TextView;

import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.net.UrlReplacer;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.WebViewCompat;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.DownloadHelper;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.newmedia.data.ImageUrl;
import com.ss.android.newmedia.data.UrlHandlerActivity;
import com.ss.android.newmedia.data.WapContent;
import com.ss.android.sdk.app.HttpURLSpan;
import com.ss.android.sdk.feed.Comment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.ByteArrayBuffer;

public class AppUtil
{
    /**
     * Fallback context used when callers pass none; it stays null until setAppContext runs, and
     * while null toErrorCode called from downloadUrl skips its offline check.
     */
    private static Context appContext;
    /**
     * Cached user agent string, filled by getUserAgent from a WebView's settings or from the
     * platform default.
     */
    private static String userAgent = null;
    /**
     * Set once getUserAgent has built a throwaway WebView, so that costly fallback runs at most
     * once per process.
     */
    private static boolean userAgentLoaded = false;
    
    /**
     * Classifies a throwable into the codes that getErrorMessageRes maps to messages: connect
     * timeout 13, read timeout 14, socket or other IOException 15, HTTP 503 gives 19, other HTTP
     * status gives 16, anything else stays 18. SocketTimeoutException and SocketException are
     * IOException subclasses, so they must be tested before the IOException branch. For example, a
     * SocketTimeoutException with the device offline first becomes 14 and then 12.
     */
    public static int toErrorCode(final Context context, final Throwable throwable) {
        int n = 18;
        if (throwable instanceof ConnectTimeoutException) {
            n = 13;
        }
        else if (throwable instanceof SocketTimeoutException) {
            n = 14;
        }
        else if (throwable instanceof SocketException) {
            Logger.debug("AppUtil", "api socket exception: " + throwable);
            n = 15;
        }
        else if (throwable instanceof IOException) {
            Logger.debug("AppUtil", "api io exception: " + throwable);
            n = 15;
        }
        else if (throwable instanceof HttpResponseException) {
            if (((HttpResponseException)throwable).getStatusCode() == 503) {
                n = 19;
            }
            else {
                n = 16;
            }
            Logger.warn("AppUtil", "server error: " + throwable);
        }
        else {
            Logger.warn("AppUtil", "api exception: " + throwable);
        }
        // network failures without any connection are reported as "no connection"
        if (context != null && (n == 15 || n == 14)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                n = 12;
            }
        }
        return n;
    }
    
    /**
     * Shorthand that passes null for the extra string and the header list and true for the final
     * flag.
     */
    public static long openUrl(final String s, final String s2, final Context context, final boolean b) {
        return openUrl(s, s2, context, b, null, null);
    }
    
    public static long openUrl(final String s, final String s2, final Context context, final boolean b, final String s3, final List list) {
        return openUrl(s, s2, context, b, s3, list, true);
    }
    
    /**
     * On API 9 and above the URL is queued with DownloadHelper and its non-negative id is
     * returned. If that gives a negative value, or on older releases, an ACTION_VIEW intent is
     * started instead and -1 is returned. An empty URL or null context returns -1 without doing
     * anything, and a failure to start the activity is swallowed.
     */
    public static long openUrl(final String s, final String s2, final Context context, final boolean b, final String s3, final List list, final boolean b2) {
        if (!StringUtils.isEmpty(s) && context != null) {
            if (Build.VERSION.SDK_INT >= 9) {
                final long a = DownloadHelper.addDownload(s, s2, b, context, s3, list, b2);
                if (a >= 0L) {
                    return a;
                }
            }
            try {
                final Uri uri = Uri.parse(s);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch (Exception ex) {}
        }
        return -1L;
    }
    
    /**
     * API 11 and above gets the themed builder, which receives the boolean; older releases get a
     * plain builder and ignore it.
     */
    public static android.app.AlertDialog.Builder createAlertDialogBuilder(final Context context, final boolean b) {
        if (Build.VERSION.SDK_INT >= 11) {
            return new ThemedAlertDialogBuilder(context, b);
        }
        return new AlertDialog.Builder(context);
    }
    
    /**
     * Starts the download at once when appData whitelists the URL; otherwise shows a confirm
     * dialog titled with the URL whose positive button runs the same startDownload through
     * DownloadConfirmListener. Returns the shown dialog, or null when the download started
     * directly or when context, appData or the URL is missing.
     */
    public static AlertDialog showDownloadConfirm(final Context context, final BaseAppData appData, final String s, final String s2, final String s3, final String s4, final long n) {
        AlertDialog show = null;
        if (context != null && appData != null) {
            if (!StringUtils.isEmpty(s)) {
                if (appData.isDownloadWhitelisted(s)) {
                    startDownload(context, s, s2, s3, s4, n);
                }
                else {
                    final android.app.AlertDialog.Builder loginDialogBuilder = appData.createLoginDialogBuilder(context);
                    loginDialogBuilder.setTitle((CharSequence)s).setMessage(R.string.file_download_confirm);
                    loginDialogBuilder.setNegativeButton(R.string.label_cancel, null);
                    loginDialogBuilder.setPositiveButton(R.string.label_confirm, new DownloadConfirmListener(context, s, s2, s3, s4, n));
                    show = loginDialogBuilder.show();
                }
            }
        }
        return show;
    }
    
    /**
     * Fetches a URL fully into memory, with any headers in list applied before connecting. The
     * returned statusCode is 18 for an empty URL, the HTTP code when it is not 200, 20 when the
     * body exceeds the byte limit n, a toErrorCode value on any throwable, and 200 on success with
     * content and contentType filled. A limit n of zero or less means no limit.
     */
    public static WapContent downloadUrl(final String s, final int n, final List list) {
        final WapContent wapContent = new WapContent(s);
        // Stays 18 only for an empty URL; every other path overwrites it.
        wapContent.statusCode = 18;
        if (!StringUtils.isEmpty(s)) {
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection)new URL(s).openConnection();
                NetworkUtils.setTimeouts(httpURLConnection);
                if (list != null) {
                    for (final Header header : (List<Header>)list) {
                        httpURLConnection.setRequestProperty(header.getName(), header.getValue());
                    }
                }
                httpURLConnection.connect();
                wapContent.statusCode = httpURLConnection.getResponseCode();
                if (wapContent.statusCode != 200) {
                    return wapContent;
                }
                // getContentLength returns -1 when the length header is absent, so the check below
                // is skipped and only the streaming loop enforces the limit.
                final int contentLength = httpURLConnection.getContentLength();
                // response larger than the allowed size
                if (n > 0 && contentLength >= 0 && n < contentLength) {
                    wapContent.statusCode = 20;
                    return wapContent;
                }
                inputStream = httpURLConnection.getInputStream();
                // Decompress when the server declares gzip; the limit below then counts
                // decompressed bytes.
                if ("gzip".equalsIgnoreCase(httpURLConnection.getContentEncoding())) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                final ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(4096);
                final byte[] array = new byte[4096];
                while (true) {
                    final int read = inputStream.read(array);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayBuffer.append(array, 0, read);
                    // The limit is checked after each append, so for n = 5000 the second 4096-byte
                    // read, bringing the total to 8192, aborts with 20.
                    if (n <= 0 || byteArrayBuffer.length() <= n) {
                        continue;
                    }
                    wapContent.statusCode = 20;
                    // Nulled after closing so the finally block does not close the stream a second
                    // time.
                    inputStream.close();
                    inputStream = null;
                    return wapContent;
                }
                wapContent.content = byteArrayBuffer.toByteArray();
                wapContent.contentType = httpURLConnection.getContentType();
            }
            catch (Throwable t) {
                // Uses the static context, so without setAppContext the refinement to 12 for an
                // offline device cannot happen.
                wapContent.statusCode = toErrorCode(AppUtil.appContext, t);
            }
            finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (Exception ex) {}
                }
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    }
                    catch (Exception ex) {}
                }
            }
        }
        return wapContent;
    }
    
    /**
     * Resolves a URI to a local path. No scheme or the file scheme gives the URI's path, http
     * gives the whole URI string, and the content scheme queries the media DATA column; any other
     * scheme, or a null URI, returns null. For content URIs the result can be an empty string when
     * both lookups find nothing.
     */
    public static String getFilePathFromUri(final Context context, final Uri uri) {
        String s = null;
        if (uri != null) {
            final String scheme = uri.getScheme();
            if (StringUtils.isEmpty(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
                s = uri.getPath();
            }
            else if ("http".equals(scheme)) {
                s = uri.toString();
            }
            else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                final String[] array = { MediaStore.MediaColumns.DATA };
                s = "";
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, array, null, null, null);
                    if (cursor != null) {
                        final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        if (cursor.moveToFirst()) {
                            s = cursor.getString(columnIndex);
                        }
                        else {
                            s = "";
                        }
                        cursor.close();
                    }
                    else {
                        s = "";
                    }
                }
                catch (Exception ex) {}
                finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        }
                        catch (Exception ex) {}
                    }
                }
                if (StringUtils.isEmpty(s)) {
                    // fall back to looking the image up by its media id
                    try {
                        final ContentResolver contentResolver = context.getContentResolver();
                        final String lastPathSegment = uri.getLastPathSegment();
                        // On API 19 and above a last segment such as "image:42" is split at the
                        // colon so only "42" is matched against _id; otherwise the whole last
                        // segment is used.
                        final String[] selectionArgs = { Build.VERSION.SDK_INT >= 19 && !StringUtils.isEmpty(lastPathSegment) && lastPathSegment.contains(":") ? lastPathSegment.split(":")[1] : lastPathSegment };
                        cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, array, "_id= ?", selectionArgs, null);
                        if (cursor != null) {
                            final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                            if (cursor.moveToFirst()) {
                                s = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                    }
                    catch (Exception ex) {}
                    finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            }
                            catch (Exception ex) {}
                        }
                    }
                }
            }
        }
        return s;
    }
    
    /**
     * Prefers the passed WebView's user agent and caches it; else returns the cached value; else
     * takes the platform default from WebViewCompat and caches it. As a last resort it builds a
     * WebView once, only when no WebView was passed and the context is an Activity. After that,
     * userAgentLoaded makes later calls return whatever is cached, which may be null or empty.
     */
    public static String getUserAgent(final Context context, final WebView webView) {
        String userAgentString = null;
        if (webView != null) {
            userAgentString = webView.getSettings().getUserAgentString();
            if (!StringUtils.isEmpty(userAgentString)) {
                AppUtil.userAgent = userAgentString;
                return userAgentString;
            }
        }
        if (!StringUtils.isEmpty(AppUtil.userAgent)) {
            userAgentString = AppUtil.userAgent;
            return userAgentString;
        }
        AppUtil.userAgent = WebViewCompat.getDefaultUserAgent(context);
        if (!StringUtils.isEmpty(AppUtil.userAgent)) {
            return AppUtil.userAgent;
        }
        userAgentString = AppUtil.userAgent;
        if (!AppUtil.userAgentLoaded && webView == null && context != null && context instanceof Activity) {
            AppUtil.userAgentLoaded = true;
            AppUtil.userAgent = new WebView(context).getSettings().getUserAgentString();
            userAgentString = AppUtil.userAgent;
        }
        return userAgentString;
    }
    
    /**
     * Returns, in list2 order, the comments of list2 whose commentId is neither in list nor
     * repeated earlier in list2; both lists must hold Comment objects. A null or empty list2 gives
     * an empty list, and a null list counts as empty.
     */
    public static List filterNewItems(List list, final List list2) {
        final ArrayList list3 = new ArrayList();
        if (list2 != null && !list2.isEmpty()) {
            if (list == null) {
                list = new ArrayList();
            }
            // Only key presence matters, so one shared marker object is stored as every value.
            final Object marker = new Object();
            final HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
            for (final Comment comment : (List<Comment>)list) {
                hashMap.put(comment.commentId, marker);
            }
            for (final Comment comment2 : (List<Comment>)list2) {
                if (hashMap.containsKey(comment2.commentId)) {
                    continue;
                }
                hashMap.put(comment2.commentId, marker);
                list3.add(comment2);
            }
        }
        return list3;
    }
    
    /**
     * Opens a picker for any image type; the result arrives with request code n in
     * onActivityResult of the fragment when one is given, else of the activity. The activity is
     * still needed for the toasts shown when external storage is not mounted or no app handles the
     * intent.
     */
    public static void pickImageFromGallery(final Activity activity, final Fragment fragment, final int n) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ViewUtils.showToast(activity, R.string.photo_error_no_sdcard);
            return;
        }
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, n);
                return;
            }
            activity.startActivityForResult(intent, n);
        }
        catch (Exception ex) {
            ViewUtils.showToast(activity, R.string.photo_error_no_gallery);
        }
    }
    
    /**
     * Asks a camera app to write the photo to file s2 inside directory s, creating the directory
     * first. Because the output location is set as an extra, the caller reads the photo from that
     * path after the result arrives. Toasts report unmounted storage or a missing camera app.
     */
    public static void captureImage(final Activity activity, final Fragment fragment, final int n, final String s, final String s2) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ViewUtils.showToast(activity, R.string.photo_error_no_sdcard);
            return;
        }
        final Intent intent = new Intent();
        final Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final File file = new File(s);
        if (!file.exists()) {
            file.mkdirs();
        }
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, s2)));
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent2, n);
                return;
            }
            activity.startActivityForResult(intent2, n);
        }
        catch (Exception ex) {
            ViewUtils.showToast(activity, R.string.photo_error_no_camera);
        }
    }
    
    /**
     * Sets the context that downloadUrl and downloadImages fall back on; until it runs those paths
     * lose their network checks.
     */
    public static void setAppContext(final Context appContext) {
        AppUtil.appContext = appContext;
    }
    
    /**
     * Opens an SMS composer with no recipient and the text prefilled; failures such as no SMS app
     * being present are ignored.
     */
    public static void sendSms(final Context context, final String s) {
        final Uri parse = Uri.parse("smsto:");
        final Intent intent = new Intent(Intent.ACTION_SENDTO, parse);
        intent.putExtra("sms_body", s);
        try {
            context.startActivity(intent);
        }
        catch (Exception ex) {}
    }
    
    /**
     * The message/rfc822 type steers the chooser toward email apps; the optional uri is attached
     * as EXTRA_STREAM.
     */
    public static void shareContent(final Context context, final String s, final String s2, final Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, s);
        intent.putExtra(Intent.EXTRA_TEXT, s2);
        intent.setType("message/rfc822");
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        try {
            context.startActivity(intent);
        }
        catch (Exception ex) {}
    }
    
    public static void noopLoadUrl(final WebView webView, final String s, final String s2) {
    }
    
    /**
     * Sets text on the view, turning each http or https URL found by Patterns.WEB_URL and accepted
     * by Linkify's URL filter into an HttpURLSpan. Text without "http", or with no qualifying
     * match, is set unchanged. The movement method is installed only when at least one span was
     * added, so the links respond to taps.
     */
    public static void setLinkifiedText(final TextView textView, final String s) {
        if (StringUtils.isEmpty(s) || s.indexOf("http") < 0) {
            textView.setText((CharSequence)s);
            return;
        }
        final ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
        final Pattern web_URL = Patterns.WEB_URL;
        final Linkify.MatchFilter sUrlMatchFilter = Linkify.sUrlMatchFilter;
        final Matcher matcher = web_URL.matcher((CharSequence)s);
        final int length = s.length();
        // n is the end of the last consumed match; a match starting before it, or with
        // inconsistent bounds, stops the scan.
        int n = 0;
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            if (start < n || start >= end || end > length) {
                break;
            }
            if (sUrlMatchFilter.acceptMatch((CharSequence)s, start, end)) {
                final String s2 = matcher.group(0);
                if (s2 != null && (s2.startsWith("http://") || s2.startsWith("https://"))) {
                    // include a trailing slash in the link when the text has no query part
                    if (end < length && s.charAt(end) == '/' && s.indexOf("?") < 0) {
                        n = end + 1;
                    }
                    else {
                        n = end;
                    }
                    final ImageInfo imageInfo = new ImageInfo();
                    imageInfo.url = s2;
                    imageInfo.start = start;
                    imageInfo.end = n;
                    list.add(imageInfo);
                    continue;
                }
            }
            // Rejected or non-http matches still advance n to their end.
            n = end;
        }
        if (list.isEmpty()) {
            textView.setText((CharSequence)s);
            return;
        }
        final SpannableString text = new SpannableString((CharSequence)s);
        for (final ImageInfo imageInfo2 : list) {
            // Exclusive at both ends, so text typed at either edge is not absorbed into the link.
            text.setSpan(new HttpURLSpan(imageInfo2.url), imageInfo2.start, imageInfo2.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText((CharSequence)text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    /**
     * Starts a background AdPingTask for the URL only when a network is available; nothing is
     * returned or awaited.
     */
    public static void prefetchUrl(final String s, final Context context) {
        if (context != null && !StringUtils.isEmpty(s) && NetworkUtils.isNetworkAvailable(context)) {
            new AdPingTask().execute(new String[] { s });
        }
    }
    
    public static void loadUrl(final String s, final WebView webView) {
        loadUrlWithReferer(s, webView, null, true);
    }
    
    /**
     * Rewrites http and https URLs through UrlReplacer and sends a Referer header: the given one,
     * or, when b is true and none is given, the app's default referer. Non-http URLs such as
     * javascript: are loaded unchanged and never get a Referer, even if one is passed.
     */
    public static void loadUrlWithReferer(final String url, final WebView webView, String s, final boolean b) {
        if (webView != null && !StringUtils.isEmpty(url)) {
            final boolean httpUrl = isHttpUrl(url);
            final Context context = webView.getContext();
            String replaceUrl = url;
            if (httpUrl && context != null) {
                replaceUrl = UrlReplacer.getInstance(context).replaceUrl(url);
            }
            if (httpUrl && b && StringUtils.isEmpty(s)) {
                s = BaseAppData.getAppData().getHttpReferer();
            }
            if (!httpUrl) {
                s = null;
            }
            if (!StringUtils.isEmpty(s)) {
                final HashMap<String, String> map = new HashMap<String, String>();
                map.put("Referer", s);
                webView.loadUrl(replaceUrl, map);
                return;
            }
            webView.loadUrl(replaceUrl);
        }
    }
    
    /**
     * True only for the timeout and socket codes 13, 14 and 15 from toErrorCode; 12 for no
     * connection does not count.
     */
    public static boolean isConnectionError(final int n) {
        return n == 13 || n == 14 || n == 15;
    }
    
    public static boolean downloadImage(final Context context, final int n, final String s, final String s2, final String s3, final String s4, final String s5, final ProgressListener listener, final AvatarCache avatarCache)  throws Exception {
        // Passes s5 also as the s6 argument of the fuller overload.
        return downloadImage(context, n, s, s2, s3, s4, s5, listener, s5, avatarCache);
    }
    
    public static boolean downloadImage(final Context context, final int n, final String s, final String s2, final String s3, final String s4, final String s5, final ProgressListener listener, final String s6, final AvatarCache avatarCache)  throws Exception {
        // AdImage.parseImageUrls turns s and s2 into the ordered candidate ImageUrl list.
        return downloadImages(context, n, s, AdImage.parseImageUrls(s, s2), s3, s4, s5, listener, s6, avatarCache);
    }
    
    /**
     * Tries candidate URLs in order through NetworkUtils.httpDownload into file s3 in directory s2
     * and returns true on the first success. Null items and empty URLs are skipped without
     * counting. A network-type exception moves on to the next candidate; a failure reported
     * without throwing, no network, or a fourth non-empty candidate returns false. Other
     * throwables are rethrown. Each attempt is reported through DeviceInfo.monitorImage.
     */
    public static boolean downloadImages(final Context context, int n, final String s, final List list, final String s2, final String s3, final String s4, final ProgressListener listener, final String s5, final AvatarCache avatarCache)  throws Exception {
        if (n <= 0) {
            // A limit of zero or less is replaced by 10485760 before being passed to httpDownload.
            n = 10485760;
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        Context context2 = context;
        if (context2 == null) {
            context2 = AppUtil.appContext;
        }
        int n2 = 0;
        for (final ImageUrl item : (List<ImageUrl>)list) {
            if (item == null) {
                continue;
            }
            final String a = item.url;
            if (StringUtils.isEmpty(a)) {
                continue;
            }
            // at most three candidate urls are tried
            if (++n2 > 3) {
                return false;
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug("AppUtil", "try image: " + s + " " + a);
            }
            // One-element arrays serve as out-parameters of httpDownload: array holds a string
            // detail for reporting, and array2 holds a size that is taken from the file length
            // when httpDownload leaves it at zero or less.
            final String[] array = new String[1];
            final int[] array2 = new int[1];
            final long currentTimeMillis = System.currentTimeMillis();
            try {
                if (context2 != null && !NetworkUtils.isNetworkAvailable(context2)) {
                    return false;
                }
                final boolean success = NetworkUtils.httpDownload(n, a, s2, s3, s4, listener, s5, avatarCache, item.extra, array, array2);
                final long n5 = System.currentTimeMillis() - currentTimeMillis;
                if (!success) {
                    // A cancellation flagged by avatarCache suppresses the failure report.
                    if (avatarCache == null || !avatarCache.isCancelled()) {
                        DeviceInfo.monitorImage(a, n5, array2[0], 1, array[0], null);
                    }
                    return false;
                }
                try {
                    final File file = new File(s2, s3);
                    // The file length is added to the shared traffic counter; a 120000-byte file
                    // adds 120000 and also fills array2 when it was left unset. The cast is
                    // guarded against lengths beyond int range.
                    if (file.isFile()) {
                        final long longValue = file.length();
                        if (longValue > 0L) {
                            BaseAppData.sTrafficCounter.addAndGet(longValue);
                            if (array2[0] <= 0 && longValue < 2147483647L) {
                                array2[0] = (int)longValue;
                            }
                        }
                    }
                }
                catch (Exception ex) {}
                DeviceInfo.monitorImage(a, n5, array2[0], 200, array[0], null);
                DeviceInfo.recordSuccess();
                if (context2 == null) {
                    return true;
                }
                // nextInt(10) < 3 samples about 30% of successes for speed recording, and only
                // when the network type code is non-zero.
                if (new Random().nextInt(10) < 3) {
                    final int networkType = NetworkUtils.getNetworkType2(context2).getCode();
                    if (networkType != 0) {
                        DeviceInfo.recordSpeed(a, networkType, n5);
                    }
                }
                return true;
            }
            catch (Throwable t) {
                final long n5 = System.currentTimeMillis() - currentTimeMillis;
                final int a2 = NetworkUtils.getErrorCode(t, array);
                DeviceInfo.monitorImage(a, n5, array2[0], a2, array[0], t);
                // Only these network exceptions are tolerated and lead to the next candidate;
                // anything else reaches the caller.
                if (!(t instanceof SocketException) && !(t instanceof IOException) && !(t instanceof SocketTimeoutException) && !(t instanceof HttpResponseException)) {
                    throw t;
                }
                // Without any context, no failure is recorded and no further candidates are tried.
                if (context2 == null) {
                    return false;
                }
                DeviceInfo.recordFailure();
                if (!NetworkUtils.isNetworkAvailable(context2)) {
                    return false;
                }
                final NetworkType d = NetworkUtils.getNetworkType2(context2);
                int n3 = 0;
                if (d != null && d != NetworkType.NONE) {
                    n3 = d.getCode();
                }
                DeviceInfo.recordError(a, n3, a2);
                Logger.debug("AppUtil", "failed to load image: " + a + " " + t);
            }
        }
        return false;
    }
    
    public static boolean canOpenUrl(final Context context, final String s, final String s2) {
        boolean b = true;
        if (StringUtils.isEmpty(s) || !AppUtils.isAppInstalled(context, s)) {
            if (StringUtils.isEmpty(s2)) {
                b = false;
            }
            else {
                final Uri parse = Uri.parse(s2);
                final String s3 = parse.getScheme();
                if (AppUtils.canResolveIntent(context, new Intent("com.ss.android.sdk." + s3))) {
                    return true;
                }
                final Intent intent = new Intent();
                intent.setData(parse);
                if (!AppUtils.canResolveIntent(context, intent)) {
                    return false;
                }
            }
        }
        return b;
    }
    
    public static boolean isHttpUrl(final String s) {
        return !StringUtils.isEmpty(s) && (s.startsWith("http://") || s.startsWith("https://"));
    }
    
    /**
     * Compares two URLs ignoring any fragment: "a.html#top" and "a.html" both reduce to "a.html"
     * and match. A '#' at index 0 is not stripped, and either argument being null gives false.
     */
    public static boolean isSameUrlIgnoringFragment(final String s, final String s2) {
        if (s == null || s2 == null) {
            return false;
        }
        if (s.equals(s2)) {
            return true;
        }
        final int index = s.indexOf('#');
        final String s3 = index > 0 ? s.substring(0, index) : s;
        final int index2 = s2.indexOf('#');
        return s3.equals(index2 > 0 ? s2.substring(0, index2) : s2);
    }
    
    /**
     * Maps toErrorCode values to string resources; 18, 20 and any unlisted code fall to the
     * generic unknown-error message.
     */
    public static int getErrorMessageRes(final int n) {
        int n3 = 0;
        switch (n) {
            default: {
                n3 = R.string.ss_error_unknown;
                break;
            }
            case 16: {
                n3 = R.string.ss_error_server_error;
                break;
            }
            case 12: {
                n3 = R.string.ss_error_no_connections;
                break;
            }
            case 13: {
                n3 = R.string.ss_error_connect_timeout;
                break;
            }
            case 14: {
                n3 = R.string.ss_error_network_timeout;
                break;
            }
            case 15: {
                n3 = R.string.ss_error_network_error;
                break;
            }
            case 17: {
                n3 = R.string.ss_error_api_error;
                break;
            }
            case 19: {
                n3 = R.string.ss_error_service_unavailable;
                break;
            }
        }
        return n3;
    }
    
    /**
     * On API 11 and above the themed factory builds the dialog with the boolean; older releases
     * ignore it.
     */
    public static ProgressDialog createProgressDialog(final Context context, final boolean b) {
        if (Build.VERSION.SDK_INT >= 11) {
            return ThemedProgressDialogFactory.createDialog(context, b);
        }
        return new ProgressDialog(context);
    }
    
    /**
     * Sends s2 as a User-Agent header when it is non-empty and passes s4 as openUrl's extra
     * string; only s, s2 and s4 reach openUrl.
     */
    static void startDownload(final Context context, final String s, final String s2, final String s3, final String s4, final long n) {
        List<BasicHeader> list = null;
        if (!StringUtils.isEmpty(s2)) {
            list = new ArrayList<BasicHeader>();
            list.add(new BasicHeader("User-Agent", s2));
        }
        openUrl(s, null, context, false, s4, list, true);
    }
    
    /**
     * Delegates entirely to UrlHandlerActivity.openUrl and returns its result.
     */
    public static boolean tryOpenScheme(final Context context, final String s, final String s2) {
        return UrlHandlerActivity.openUrl(context, s, s2);
    }
}
