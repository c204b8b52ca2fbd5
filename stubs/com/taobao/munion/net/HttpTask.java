/* Stand-in for the ad SDK's HTTP task: sends an ApiRequest off the main thread and reports back on it. */
package com.taobao.munion.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one request: onHttpLoading(0) at once, then, on the main thread, onHttpSucceed with the
 * response or onHttpFailed with the error.
 */
public class HttpTask {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public void loadHttpContent(final ApiRequest request) {
        onHttpLoading(0);
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                BizResponse response;
                try {
                    response = request.sendRequest();
                } catch (RuntimeException e) {
                    response = BizResponse.failure(new HttpError(-1, String.valueOf(e)));
                }
                final BizResponse result = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isSuccess()) {
                            onHttpSucceed(200, result);
                        } else {
                            HttpError error = result == null ? new HttpError(-1, "no response") : result.error;
                            onHttpFailed(error.code, error);
                        }
                    }
                });
            }
        });
    }

    protected void onHttpLoading(int current) {
    }

    protected void onHttpSucceed(int statusCode, BizResponse response) {
    }

    protected void onHttpFailed(int errorCode, HttpError error) {
    }
}
