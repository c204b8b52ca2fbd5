/*
 * Downloads a URL for the detail activity through the generic argument loader: doInBackground
 * builds request headers and fetches the URL with AppUtil.downloadUrl, and onLoaded passes the
 * URL, the id and the result back to the activity.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.WapContent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicHeader;

class ImageDownloadCallback implements ArgumentCallback<String, Long, Void, Void, WapContent> {
    final DetailActivity activity;

    ImageDownloadCallback(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public WapContent doInBackground(String str, Long l, Void unused) {
        List arrayList = new ArrayList();
        arrayList.add(new BasicHeader("Accept-Encoding", "gzip"));
        // Referer comes from detailSource and User-Agent from shareUrl; each is added only when
        // non-empty, so Accept-Encoding gzip is the only header always sent.
        if (!StringUtils.isEmpty(this.activity.detailSource)) {
            arrayList.add(new BasicHeader("Referer", this.activity.detailSource));
        }
        if (!StringUtils.isEmpty(this.activity.shareUrl)) {
            arrayList.add(new BasicHeader("User-Agent", this.activity.shareUrl));
        }
        return AppUtil.downloadUrl(str, 512000, arrayList);
    }

    @Override
    public void onLoaded(String str, Long l, Void unused, Void unused2, WapContent wapContent) {
        // The Long id is unboxed here, so a null id throws before the activity is called.
        this.activity.onWapContentLoaded(str, l.longValue(), wapContent);
    }
}
