/* Stand-in for the ad SDK's statistics reporter: hands events to the StatisticsManager, as there is no service to report to. */
package com.taobao.munion.p4p.statistics;

import android.content.Context;

import com.taobao.munion.p4p.statistics.model.StatisticsEvent;

/**
 * Reports an event at once. With no statistics service, the event is kept by StatisticsManager
 * like any other.
 */
public class StatisticsReporter {
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    private StatisticsReporter() {
    }

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, StatisticsEvent event) {
        StatisticsManager.getInstance().record(event);
    }
}
