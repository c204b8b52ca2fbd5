/* Stand-in for the ad SDK's statistics event: a typed event of the shopping pages, with an optional URL. */
package com.taobao.munion.p4p.statistics.model;

/**
 * One statistics event: its type, its action and, for some, the URL it concerns.
 */
public class StatisticsEvent {
    public final int type;
    public final int action;
    public String url;

    public StatisticsEvent(int type, int action) {
        this.type = type;
        this.action = action;
    }

    @Override
    public String toString() {
        return "event " + type + "/" + action + (url == null ? "" : " " + url);
    }
}
