/* Stand-in for the ad SDK's obfuscated statistics entry (com.taobao.munion.p4p.statistics.a): StatisticsManager.record as a.a().a(event). */
package com.taobao.munion.p4p.statistics;

/**
 * StatisticsManager as the obfuscated callers know it.
 */
public class a {
    private static final a INSTANCE = new a();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    public void a(com.taobao.munion.p4p.statistics.model.a event) {
        StatisticsManager.getInstance().record(event);
    }
}
