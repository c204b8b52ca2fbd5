/* Stand-in for the ad SDK's report client: no report service, so a report is only logged and the listener told it was not sent. */
package com.umeng.newxp.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Sends ad reports. There is no report service behind the stand-in: a report is written to the
 * debug log and the listener, if any, hears on the main thread that nothing was sent.
 */
public class XpReportClient {

    /** Told whether a report reached the service. */
    public interface Listener {
        void onSent(boolean sent);
    }

    final Context context;

    public XpReportClient(Context context) {
        this.context = context;
    }

    public void sendAsync(ReportRequest request, final Listener listener) {
        android.util.Log.d("XpReportClient", "not sent (no report service): " + request);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSent(false);
                }
            });
        }
    }
}
