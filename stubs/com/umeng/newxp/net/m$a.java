/* Stand-in for the ad SDK's obfuscated report builder (com.umeng.newxp.net.m$a): ReportRequest.Builder under one-letter names. */
package com.umeng.newxp.net;

import android.content.Context;

import com.umeng.newxp.Promoter;

import java.util.Map;

/**
 * ReportRequest.Builder as the obfuscated callers know it: a(int) = action, b = position,
 * c = layout type, d = mode, a(Promoter[]) = promoters, g = time consumed, f = params,
 * a(String) = slot id, a(String, String) = session, a() = build.
 */
public class m$a {
    private final ReportRequest.Builder builder;

    public m$a(Context context) {
        builder = new ReportRequest.Builder(context);
    }

    public m$a a(int action) {
        builder.setAction(action);
        return this;
    }

    public m$a b(int position) {
        builder.setPosition(position);
        return this;
    }

    public m$a c(int layoutType) {
        builder.setLayoutType(layoutType);
        return this;
    }

    public m$a d(int mode) {
        builder.setMode(mode);
        return this;
    }

    public m$a a(Promoter[] promoters) {
        builder.setPromoters(promoters);
        return this;
    }

    public m$a g(long timeConsuming) {
        builder.setTimeConsuming(timeConsuming);
        return this;
    }

    public m$a f(Map<String, String> params) {
        builder.setParams(params);
        return this;
    }

    public m$a a(String slotId) {
        builder.setSlotId(slotId);
        return this;
    }

    public m$a a(String sessionId, String psid) {
        builder.setSession(sessionId, psid);
        return this;
    }

    public m a() {
        return new m(builder);
    }
}
