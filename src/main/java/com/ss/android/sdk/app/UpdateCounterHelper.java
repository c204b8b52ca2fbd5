/*
 * Abstract base that reloads subclass data in the background and tells ProfileCallback listeners
 * when the state changes. requestRefresh decides whether to load now, retry later or wait a full
 * interval. A load bumps requestToken, fills a DataHolder through onRequestPrepared and starts a
 * ResultTaskThread. runLoadTask calls loadData and posts message 10 or 11 with the holder.
 * handleMessage passes the holder to handleResult, which calls requestRefresh again, so refreshes
 * keep chaining while a listener is enabled.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.SafeHandler;

import java.util.Iterator;

public abstract class UpdateCounterHelper implements HandlerCallback
{
    /**
     * requestRefresh removes this before it may post it again, so at most one delayed refresh is
     * pending.
     */
    final Runnable        refreshRunnable;
    protected final Context         context;
    protected final SafeHandler     handler;
    /**
     * Both times are System.currentTimeMillis() values. lastRequestTime is 0 after a success or
     * reset, so the next retry check passes at once.
     */
    protected long                  lastRefreshTime;
    protected long                  lastRequestTime;
    protected long                  minInterval;
    protected long                  retryInterval;
    protected WeakContainer       listeners;
    /**
     * True from the start of a load until its result is handled or reset() runs; requestRefresh
     * does nothing in between.
     */
    protected boolean               refreshing;
    /**
     * Incremented by each load and by reset(); handleResult ignores any holder whose kind differs
     * from it.
     */
    protected int                   requestToken;
    /**
     * Set to -1 by construction, clearState, reset and resetWith; listeners receive this value.
     */
    protected int                   lastState;


    protected UpdateCounterHelper(Context ctx) {
        refreshRunnable = new DelayedInvoker(this);
        refreshing = false;
        handler = new SafeHandler(this);
        listeners = new WeakContainer();
        lastState = -1;
        minInterval = 180000;
        retryInterval = 30000;
        context = ctx.getApplicationContext();
    }

    protected abstract boolean canLoad();

    protected abstract void onDataChanged(boolean flag, int i, Object obj);

    protected abstract void onDataUpdated(Object obj);

    protected abstract void onRequestPrepared(DataHolder dataholder);

    protected abstract boolean loadData(DataHolder dataholder);

    protected abstract boolean shouldRefresh(Object obj);

    protected void notifyListeners() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            ProfileCallback listener = (ProfileCallback) iter.next();
            if (listener != null) {
                listener.onStateChanged(lastState);
            }
        }
    }


    public void addListener(ProfileCallback listener) {
        listeners.add(listener);
    }


    public void clearState() {
        lastState = -1;
        notifyListeners();
    }


    public int getState() {
        return lastState;
    }


    @Override
    public void handleMessage(Message msg) {
        boolean result = false;
        // 10 means success and 11 means failure, matching runLoadTask; other codes are ignored.
        byte success = -1;
        switch (msg.what) {
        case 10:
            success = 1;
            break;

        case 11:
            success = 0;
            break;

        default:
            return;
        }
        try {
            // A message without a holder is dropped, and any exception from handleResult or the
            // hooks it calls is swallowed.
            if (msg.obj != null) {
                result = success == 1;
                handleResult(result, (DataHolder) msg.obj);
            }
        }
        catch (Exception e) {
        }
    }


    void handleResult(boolean result, DataHolder data) {
        // Only the current request counts. A success stamps lastRefreshTime and clears
        // lastRequestTime before listeners are told.
        if (data.kind == requestToken) {
            refreshing = false;
            if (result) {
                lastRefreshTime = System.currentTimeMillis();
                lastRequestTime = 0;
            }
            onDataChanged(result, data.status, data.extra);
            notifyListeners();
            // Schedules the next round as pull type 1 after success or 2 after failure; both stop
            // when no listener is enabled.
            requestRefresh(result ? 1 : 2);
        }
    }


    public void onObjectChanged(Object objectChanged) {
        if (shouldRefresh(objectChanged)) {
            reset();
        }
    }


    public void refresh() {
        requestRefresh(0);
    }


    public void requestRefresh(int pullType) {
        boolean hasListener = false;
        long currentTime = System.currentTimeMillis();
        if (!canLoad() || refreshing) {
            return;
        }
        long updateInterval = minInterval;
        long retryInterv = retryInterval;
        if (updateInterval < 30) {
            updateInterval = 30;
        }
        if (retryInterv < 10) {
            retryInterv = 10;
        }

        handler.removeCallbacks(refreshRunnable);
        Iterator it = listeners.iterator();
        do {
            if (!it.hasNext())
                break;
            ProfileCallback listener = (ProfileCallback) it.next();
            if (listener == null)
                continue;
            if (listener.isEnabled()) {
                hasListener = true;
                break;
            }
        } while (true);

        // Pull types 1 to 3 stop without an enabled listener, while type 0 from refresh() goes on.
        if (!hasListener && (pullType == 1 || pullType == 2 || pullType == 3)) {
            return;
        }

        // The data is stale after more than 180000 ms since the last success, with the defaults.
        // Inside that window an enabled listener gets a recheck after the full interval, not the
        // time left.
        if (currentTime - lastRefreshTime > updateInterval) {
            boolean needRefresh = (currentTime - lastRequestTime) > retryInterv;
            // When offline, stop if no listener is enabled; otherwise check again after one retry
            // interval.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (!hasListener) {
                    return;
                }

                needRefresh = false;
            }

            if (needRefresh) {
                if (Logger.isDebug()) {
                    Logger.debug("UpdateCounterHelper refreshNow", getClass().getSimpleName());
                }
                refreshing = true;
                // The new token makes any earlier in-flight result stale.
                requestToken++;
                lastRequestTime = System.currentTimeMillis();

                DataHolder dataholder = new DataHolder(requestToken);
                onRequestPrepared(dataholder);
                (new ResultTaskThread(this, "FeedCountHelperThread", dataholder)).start();
            }
            else {
                handler.postDelayed(refreshRunnable, retryInterv);
            }
        }
        else if (hasListener) {
            handler.postDelayed(refreshRunnable, updateInterval);
        }
    }


    public void reset() {
        // Bumping the token orphans any in-flight load. Zeroed times make the refresh() below load
        // at once, provided canLoad allows it and the network is available.
        requestToken++;
        refreshing = false;
        lastState = -1;
        lastRequestTime = 0;
        lastRefreshTime = 0;
        notifyListeners();
        refresh();
    }


    public void resetWith(Object newObject) {
        lastState = -1;
        notifyListeners();
        onDataUpdated(newObject);
    }


    public void setMinInterval(long interval) {
        minInterval = interval;
    }


    void runLoadTask(DataHolder dataholder) {
        boolean success = false;
        try {
            // A thrown exception counts as failure and still posts message 11.
            success = loadData(dataholder);
        }
        catch (Exception e) {
        }
        int taskId = success ? 10 : 11;
        Message msg = handler.obtainMessage(taskId);
        msg.obj = dataholder;

        handler.sendMessage(msg);
    }
}
