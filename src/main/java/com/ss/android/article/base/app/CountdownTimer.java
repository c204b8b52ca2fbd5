/*
 * Counts down whole seconds from a start time given in milliseconds. A SafeHandler redelivers
 * message 101 to this object every second. Each tick decrements the remaining count and calls the
 * listener, and the chain stops itself at 0.
 */
package com.ss.android.article.base.app;

import android.os.Message;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;

/**
 * 倒计时计时器
 */
public final class CountdownTimer implements HandlerCallback {

    private SafeHandler handler;
    private long durationSeconds;
    private long remainingSeconds;
    private long startTime;
    private CountdownListener listener;

    public CountdownTimer(long startTime, int duration, CountdownListener onTick) {
        this.startTime = startTime;
        durationSeconds = duration;

        listener = onTick;

        handler = new SafeHandler(this);
    }

    public void start() {
        // Elapsed time is truncated to whole seconds: a timer started 10.9 s ago with duration 60
        // gives 50.
        remainingSeconds = durationSeconds - (System.currentTimeMillis() - startTime) / 1000;
        if (remainingSeconds <= 0) {
            remainingSeconds = 0;
        } else {
            handler.sendEmptyMessageDelayed(101, 1000);
        }
        if (listener != null) {
            listener.onTick(remainingSeconds);
        }
    }

    public void restart(long startTime, int duration) {
        // Removing pending ticks first keeps two delayed-message chains from running at once.
        stop();
        this.startTime = startTime;
        durationSeconds = duration;
        start();
    }

    @Override
    public void handleMessage(Message message) {
        // Each tick takes one second off the stored count instead of rereading the clock.
        remainingSeconds--;
        if (remainingSeconds <= 0) {
            remainingSeconds = 0;
        } else {
            handler.sendEmptyMessageDelayed(101, 1000);
        }
        if (listener != null) {
            listener.onTick(remainingSeconds);
        }
    }

    public void stop() {
        handler.removeMessages(101);
    }
}
