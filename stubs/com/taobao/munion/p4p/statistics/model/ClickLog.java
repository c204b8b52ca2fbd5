/* Stand-in for the ad SDK's click log: the facts of a click, encoded as a request parameter. */
package com.taobao.munion.p4p.statistics.model;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A click to be sent with a request: which click (an id, may be null), when, and from which app.
 */
public class ClickLog {
    private final String clickId;
    private final long time;

    private ClickLog(String clickId) {
        this.clickId = clickId;
        this.time = System.currentTimeMillis();
    }

    public static ClickLog create(String clickId) {
        return new ClickLog(clickId);
    }

    /** "id=..&t=..&pkg=.." URL-encoded as one value. */
    public String encode(Context context) throws UnsupportedEncodingException {
        String text = "id=" + (clickId == null ? "" : clickId) + "&t=" + time + "&pkg=" + context.getPackageName();
        return URLEncoder.encode(text, "UTF-8");
    }
}
