package com.ss.android.article.base.app.social;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有加载回调的Handler，将加载结果分发给回调。
 */
public class SearchPageListener extends Handler {
    /**
     * Weak so a pending message does not keep the callback alive after it is gone.
     */
    private final WeakReference callback;

    public SearchPageListener(SearchResultListener _callback) {
        callback = new WeakReference(_callback);
    }

    @Override
    public void handleMessage(Message msg) {

        SearchResultListener callback = (SearchResultListener) this.callback.get();
        // A collected callback drops the result silently.
        if (callback == null) {
            return;
        }

        SearchPage request = null;
        // Codes match those sent by SearchTask.run: 10 success, 11 failure; others are ignored.
        switch (msg.what) {
            case 10: // 加载成功
                request = (SearchPage) msg.obj;
                callback.onSearchResult(true, request);
                break;
            case 11: // 加载失败
                request = (SearchPage) msg.obj;
                callback.onSearchResult(false, request);
                break;
        }
    }
}
