package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.sdk.feed.CommentLoadEvent;

/**
 * Loads one page of comments for an event in the background and posts the event back: 1003 when
 * the lists arrived, 1004 when the load failed (the event's errorCode says why).
 */
public class CommentPoster extends JsonUtils {
    public static final int MSG_LOAD_OK = 1003;
    public static final int MSG_LOAD_ERROR = 1004;

    private final Context context;
    private final Handler handler;
    private final CommentLoadEvent event;

    public CommentPoster(Context context, Handler handler, CommentLoadEvent event) {
        super("CommentPoster");
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.event = event;
    }

    @Override
    public void run() {
        boolean ok = ItemStateHelper.checkState(context, event).booleanValue();
        if (handler != null) {
            Message msg = handler.obtainMessage(ok ? MSG_LOAD_OK : MSG_LOAD_ERROR, event);
            handler.sendMessage(msg);
        }
    }
}
