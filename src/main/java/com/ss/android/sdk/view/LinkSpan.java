/*
 * A clickable span that opens its URL with an ACTION_VIEW intent. A URL using the sslocal scheme
 * is first rewritten to snssdk plus the ShareTextHolder text.
 */
package com.ss.android.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.ShareTextHolder;

/**
 * 链接span
 *
 */
public class LinkSpan extends ClickableSpan {

    private String url;

    public LinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {

        // 打开链接
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Context cxt = widget.getContext();
            if (cxt != null && uri != null) {
                if ("sslocal".equals(uri.getScheme())) {
                    String scheme = "snssdk" + ShareTextHolder.getShareText();
                    // The scheme matched, so the first occurrence is the scheme itself; the
                    // rewritten url is kept, so later clicks skip this step.
                    url = url.replaceFirst("sslocal", scheme);
                    uri = Uri.parse(url);
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Tags the intent with this package so a browser can reuse the same window.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, cxt.getPackageName());
                    cxt.startActivity(intent);
                } catch (Exception e) {
                	//ignore
                }
            }
        }

    }

}
