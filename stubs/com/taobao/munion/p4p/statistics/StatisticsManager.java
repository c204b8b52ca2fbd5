/* Stand-in for the ad SDK's statistics collector: keeps the recent events in memory and sends nothing. */
package com.taobao.munion.p4p.statistics;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * Collects the shopping pages' statistics: events, page ids, facts in Bundles, the user's info
 * and the last touch. There is no statistics service behind the stand-in, so they are only kept
 * (the last 100) and never sent.
 */
public class StatisticsManager {
    private static final int MAX_EVENTS = 100;
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final LinkedList<Object> events = new LinkedList<Object>();
    private final Bundle userInfo = new Bundle();
    private float lastTouchX;
    private float lastTouchY;

    StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    private synchronized void keep(Object event) {
        events.add(event);
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
    }

    public void record(Bundle facts) {
        keep(new Bundle(facts));
    }

    /** Records that the page with this id was shown. */
    public void record(int pageId) {
        keep(Integer.valueOf(pageId));
    }

    public void record(com.taobao.munion.p4p.statistics.model.StatisticsEvent event) {
        keep(event);
    }

    public void record(com.taobao.munion.p4p.statistics.model.PromoterEvent event) {
        keep(event);
    }

    public void addEvent(com.taobao.munion.p4p.statistics.model.StatisticsEvent event) {
        keep(event);
    }

    public synchronized void updateUserInfo(Bundle info) {
        userInfo.putAll(info);
    }

    public synchronized void recordTouch(Context context, MotionEvent event) {
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();
    }
}
