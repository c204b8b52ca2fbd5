package com.ss.android.article.base.app.social;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有加载回调的Handler，将加载结果分发给回调。
 */
public class WeakHandler extends Handler {
    /**
     * Weak so a pending message does not keep the callback alive after it is gone.
     */
    private final WeakReference callback;

    public WeakHandler(LoadCallback _callback) {
        callback = new WeakReference(_callback);
    }

    @Override
    public void handleMessage(Message msg) {

        LoadCallback callback = (LoadCallback) this.callback.get();
        // A collected callback drops the result silently.
        if (callback == null) {
            return;
        }

        LoadResult request = null;
        // Codes match those sent by UserQueryTask.run: 10 success, 11 failure; others are ignored.
        switch (msg.what) {
            case 10: // 加载成功
                request = (LoadResult) msg.obj;
                callback.onLoadResult(true, request);
                break;
            case 11: // 加载失败
                request = (LoadResult) msg.obj;
                callback.onLoadResult(false, request);
                break;
        }
    }
}
