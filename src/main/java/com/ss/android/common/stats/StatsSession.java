package com.ss.android.common.stats;

import android.content.Context;

import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.logger.EventType;

import java.util.UUID;

/**
 * The usage session: a resume after more than SESSION_TIMEOUT of quiet ends the old session
 * (a "terminate" record with its length) and begins a new one (a "launch" record). flush marks the
 * app as still in use.
 */
public class StatsSession {

    /** quiet time after which the next resume starts a new session, in ms */
    static final long SESSION_TIMEOUT = 30000L;

    private static StatsSession sInstance;

    private String sessionId;
    private long startTime;
    private long lastActiveTime;

    private StatsSession() {
    }

    public static synchronized StatsSession getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StatsSession();
        }
        return sInstance;
    }

    public synchronized void onResume() {
        long now = System.currentTimeMillis();
        if (sessionId != null && now - lastActiveTime > SESSION_TIMEOUT) {
            endSession();
        }
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            startTime = now;
            DeviceInfo.record(EventType.LAUNCH, sessionId);
        }
        lastActiveTime = now;
    }

    /**
     * The app is in use now, so the session goes on at least until now.
     */
    public synchronized void flush() {
        if (sessionId != null) {
            lastActiveTime = System.currentTimeMillis();
        }
    }

    private void endSession() {
        long seconds = Math.max(1L, (lastActiveTime - startTime) / 1000L);
        DeviceInfo.record(EventType.TERMINATE, new Object[] {sessionId, seconds});
        sessionId = null;
    }
}
