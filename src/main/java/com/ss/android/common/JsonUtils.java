package com.ss.android.common;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the background API tasks: a subclass puts its request in run(), and the task is either
 * started as its own thread (start) or handed to a shared pool (execute and its other names).
 * Also holds the helpers that read the common fields of the server's JSON replies.
 */
public class JsonUtils extends Thread {

    private static final AtomicInteger sCount = new AtomicInteger();

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ApiThread-" + sCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    public JsonUtils() {
        this(null, false);
    }

    public JsonUtils(String name) {
        this(name, false);
    }

    /**
     * lowPriority runs the task below normal thread priority.
     */
    public JsonUtils(boolean lowPriority) {
        this(null, lowPriority);
    }

    public JsonUtils(String name, boolean lowPriority) {
        super(name != null ? name : "ApiThread");
        if (lowPriority) {
            setPriority(Thread.MIN_PRIORITY);
        }
    }

    /**
     * Runs this task on the shared pool instead of its own thread.
     */
    public void execute() {
        final int priority = getPriority();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Thread current = Thread.currentThread();
                int old = current.getPriority();
                current.setPriority(priority);
                try {
                    JsonUtils.this.run();
                } finally {
                    current.setPriority(old);
                }
            }
        });
    }

    public void send() {
        execute();
    }

    public void track() {
        execute();
    }

    public void startAsync() {
        execute();
    }

    public void startRequest() {
        execute();
    }

    /**
     * A reply succeeds when its "message" is "success".
     */
    public static boolean isSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }

    public static boolean isApiSuccess(JSONObject json) {
        return isSuccess(json);
    }

    /**
     * Reads a flag the server may send as a boolean, a number (non-zero is true) or a string
     * ("true" or a non-zero number); fallback when it is missing or unreadable.
     */
    public static boolean optBoolean(JSONObject json, String name, boolean fallback) {
        if (json == null || name == null || !json.has(name) || json.isNull(name)) {
            return fallback;
        }
        Object value = json.opt(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }
            try {
                return Integer.parseInt(s) != 0;
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static boolean optFlag(JSONObject json, String name, boolean fallback) {
        return optBoolean(json, name, fallback);
    }

    public static boolean getBoolean(JSONObject json, String name, boolean fallback) {
        return optBoolean(json, name, fallback);
    }

    /**
     * The reply's "has_more" flag.
     */
    public static boolean hasMore(JSONObject json, boolean fallback) {
        return optBoolean(json, "has_more", fallback);
    }

    public static boolean parseHasMore(JSONObject json, boolean fallback) {
        return hasMore(json, fallback);
    }

    public static boolean optHasMore(JSONObject json, boolean fallback) {
        return hasMore(json, fallback);
    }
}
