/*
 * Link span whose click opens http and https URLs in the in-app BrowserActivity.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BrowserActivity;

public class HttpURLSpan extends URLSpan
{

    public HttpURLSpan(String url) {
        super(url);
    }

    public void onClick(View p1) {
        String fromUrl = getURL();
        // Empty URLs do nothing, and so does any other scheme such as mailto, because the default
        // URLSpan handling is replaced.
        if (StringUtils.isEmpty(fromUrl))
            return;
        if (fromUrl.startsWith("http://") || fromUrl.startsWith("https://")) {
            Context context = p1.getContext();
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.setData(Uri.parse(fromUrl));
            context.startActivity(intent);
        }
    }
}
