package com.ss.android.newmedia.app;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.ss.android.common.util.StringUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * Hands a file download to the system's download manager, which shows its progress and keeps the
 * file under Downloads.
 */
public class DownloadHelper {
    static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private DownloadHelper() {
    }

    /**
     * Queues url under the title name. An app download (isApp) is typed as an installable package
     * when no mime type is given, so opening the finished file installs it. headers are sent with
     * the request; showNotification keeps the finished download in the notifications. Returns the
     * download's id, or -1 when the download manager cannot take it (not http, no storage,
     * no manager).
     */
    public static long addDownload(String url, String name, boolean isApp, Context context, String mimeType,
            List headers, boolean showNotification) {
        if (context == null || StringUtils.isEmpty(url)
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return -1L;
        }
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return -1L;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (!StringUtils.isEmpty(name)) {
                request.setTitle(name);
            }
            if (!StringUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            } else if (isApp) {
                request.setMimeType(APK_MIME_TYPE);
            }
            if (headers != null) {
                for (Object o : headers) {
                    Header header = (Header) o;
                    request.addRequestHeader(header.getName(), header.getValue());
                }
            }
            request.setNotificationVisibility(showNotification
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_VISIBLE);
            String fileName = Uri.parse(url).getLastPathSegment();
            if (!StringUtils.isEmpty(fileName)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            }
            return manager.enqueue(request);
        } catch (Exception e) {
            return -1L;
        }
    }
}
