package com.ss.android.article.base.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler for ArticleQueryTask results that holds its listener weakly: message 10 reports a
 * success and 11 a failure, with the FetchResult as obj.
 */
public class WeakHandler extends Handler {

    private final WeakReference<ResultListener> listenerRef;

    public WeakHandler(ResultListener listener) {
        listenerRef = new WeakReference<ResultListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        ResultListener listener = listenerRef.get();
        if (listener == null || !(msg.obj instanceof FetchResult)) {
            return;
        }
        if (msg.what == 10) {
            listener.onResult(true, (FetchResult) msg.obj);
        } else if (msg.what == 11) {
            listener.onResult(false, (FetchResult) msg.obj);
        }
    }
}
