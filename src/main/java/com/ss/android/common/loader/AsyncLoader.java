package com.ss.android.common.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests of four arguments (key, param, extra, target) on a few background threads and hands
 * each result back on the main thread, to an {@link ArgumentCallback} or a {@link LoaderCallback}.
 * At most {@code capacity} requests wait; past that the oldest waiting one is dropped. With a
 * LoaderCallback, requests for a key already waiting are merged and their targets collected. The
 * queue can be paused and resumed with the screen that owns it.
 */
public class AsyncLoader<K, P, Q, R, T> {
    private static final String TAG = "AsyncLoader";
    private static final int DEFAULT_CAPACITY = 16;
    private static final int DEFAULT_THREADS = 1;
    private static final AtomicInteger threadCount = new AtomicInteger();

    private final int capacity;
    private final int threads;
    private final boolean lifo;
    private final ArgumentCallback<K, P, Q, R, T> callback;
    private final LoaderCallback<K, P, Q, R, T> mergingCallback;
    private final LinkedList<Request> pending = new LinkedList<Request>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;
    private final Runnable drainer = new Runnable() {
        @Override
        public void run() {
            drain();
        }
    };
    private int running;
    private boolean paused;
    private volatile boolean destroyed;

    public AsyncLoader(ArgumentCallback<K, P, Q, R, T> callback) {
        this(DEFAULT_CAPACITY, DEFAULT_THREADS, callback);
    }

    public AsyncLoader(int capacity, int threads, ArgumentCallback<K, P, Q, R, T> callback) {
        this(capacity, threads, callback, false);
    }

    /**
     * @param lifo when true the newest waiting request runs first
     */
    public AsyncLoader(int capacity, int threads, ArgumentCallback<K, P, Q, R, T> callback, boolean lifo) {
        this(capacity, threads, callback, null, lifo);
    }

    public AsyncLoader(int capacity, int threads, LoaderCallback<K, P, Q, R, T> callback) {
        this(capacity, threads, null, callback, false);
    }

    private AsyncLoader(int capacity, int threads, ArgumentCallback<K, P, Q, R, T> callback,
                        LoaderCallback<K, P, Q, R, T> mergingCallback, boolean lifo) {
        if (callback == null && mergingCallback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        this.capacity = capacity > 0 ? capacity : DEFAULT_CAPACITY;
        this.threads = threads > 0 ? threads : DEFAULT_THREADS;
        this.lifo = lifo;
        this.callback = callback;
        this.mergingCallback = mergingCallback;
        this.executor = new ThreadPoolExecutor(this.threads, this.threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, TAG + "-" + threadCount.incrementAndGet());
                        t.setDaemon(true);
                        t.setPriority(Thread.NORM_PRIORITY - 1);
                        return t;
                    }
                });
        this.executor.allowCoreThreadTimeOut(true);
    }

    /** Queues one request. */
    public void load(K key, P param, Q extra, R target) {
        synchronized (this.pending) {
            if (this.destroyed) {
                return;
            }
            add(key, param, extra, target);
            schedule();
        }
    }

    /** Queues several requests in the order of the list. */
    public void loadAll(List<LoadRequest<K, P, Q, R>> requests) {
        if (requests == null) {
            return;
        }
        synchronized (this.pending) {
            if (this.destroyed) {
                return;
            }
            for (LoadRequest<K, P, Q, R> request : requests) {
                if (request != null) {
                    add(request.key, request.param, request.extra, request.target);
                }
            }
            schedule();
        }
    }

    /** Drops waiting requests for the key (and, when param is not null, that param). */
    public void cancel(K key, P param) {
        synchronized (this.pending) {
            Iterator<Request> it = this.pending.iterator();
            while (it.hasNext()) {
                Request r = it.next();
                if (equal(r.key, key) && (param == null || equal(r.param, param))) {
                    it.remove();
                }
            }
        }
    }

    /** Drops every waiting request. */
    public void clear() {
        synchronized (this.pending) {
            this.pending.clear();
        }
    }

    /** Stops starting requests; waiting ones are kept. */
    public void pause() {
        synchronized (this.pending) {
            this.paused = true;
        }
    }

    /** Starts running waiting requests again. */
    public void resume() {
        synchronized (this.pending) {
            this.paused = false;
            schedule();
        }
    }

    /** Stops starting requests and drops the waiting ones; {@link #resume()} starts again. */
    public void stop() {
        synchronized (this.pending) {
            this.paused = true;
            this.pending.clear();
        }
    }

    /** Drops everything for good: no further request runs and no further result is delivered. */
    public void destroy() {
        synchronized (this.pending) {
            this.destroyed = true;
            this.pending.clear();
        }
        this.executor.shutdown();
    }

    // called with the pending lock held
    private void add(K key, P param, Q extra, R target) {
        if (this.mergingCallback != null) {
            for (Request r : this.pending) {
                if (equal(r.key, key)) {
                    r.param = param;
                    r.extra = extra;
                    if (target != null) {
                        r.targets.add(target);
                    }
                    return;
                }
            }
        } else {
            Iterator<Request> it = this.pending.iterator();
            while (it.hasNext()) {
                Request r = it.next();
                if (equal(r.key, key) && equal(r.param, param) && equal(r.extra, extra)
                        && equal(r.target, target)) {
                    // the same request again: it moves to the newest place
                    it.remove();
                    break;
                }
            }
        }
        Request request = new Request(key, param, extra, target);
        if (target != null) {
            request.targets.add(target);
        }
        this.pending.addLast(request);
        while (this.pending.size() > this.capacity) {
            this.pending.removeFirst();
        }
    }

    // called with the pending lock held
    private void schedule() {
        while (!this.paused && !this.destroyed && this.running < this.threads
                && !this.pending.isEmpty()) {
            this.running++;
            try {
                this.executor.execute(this.drainer);
            } catch (RuntimeException e) {
                this.running--;
                Log.w(TAG, "can not start loader thread: " + e);
                return;
            }
        }
    }

    private void drain() {
        while (true) {
            final Request request;
            synchronized (this.pending) {
                if (this.paused || this.destroyed || this.pending.isEmpty()) {
                    this.running--;
                    return;
                }
                request = this.lifo ? this.pending.removeLast() : this.pending.removeFirst();
            }
            T result = null;
            try {
                if (this.mergingCallback != null) {
                    result = this.mergingCallback.load(request.key, request.param, request.extra);
                } else {
                    result = this.callback.doInBackground(request.key, request.param, request.extra);
                }
            } catch (Throwable t) {
                Log.w(TAG, "load " + request.key + " failed: " + t);
            }
            final T loaded = result;
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(request, loaded);
                }
            });
        }
    }

    private void deliver(Request request, T result) {
        if (this.destroyed) {
            return;
        }
        if (this.mergingCallback != null) {
            Set<R> targets;
            synchronized (this.pending) {
                targets = new LinkedHashSet<R>(request.targets);
            }
            this.mergingCallback.onLoaded(request.key, request.param, request.extra, targets, result);
        } else {
            this.callback.onLoaded(request.key, request.param, request.extra, request.target, result);
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private class Request {
        final K key;
        P param;
        Q extra;
        final R target;
        final Set<R> targets = new LinkedHashSet<R>();

        Request(K key, P param, Q extra, R target) {
            this.key = key;
            this.param = param;
            this.extra = extra;
            this.target = target;
        }
    }
}
