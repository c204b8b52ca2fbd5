/* Stand-in for the ad SDK's report request: an impression/click/load report built by its Builder. */
package com.umeng.newxp.net;

import android.content.Context;

import com.umeng.newxp.Promoter;

import java.util.Map;

/**
 * One report about ad items (loaded, shown, clicked), built by Builder and sent by
 * XpReportClient. Callers name some builder fields in two ways: action is also "net type",
 * position is also "statics key" and "page", mode is also "report type" and "format",
 * params are also "common params".
 */
public class ReportRequest {
    final int action;
    final int position;
    final int mode;
    final int layoutType;
    final long timeConsuming;
    final Promoter[] promoters;
    final Map<String, String> params;
    final String slotId;
    final String sessionId;
    final String psid;
    final String tag;

    protected ReportRequest(Builder b) {
        action = b.action;
        position = b.position;
        mode = b.mode;
        layoutType = b.layoutType;
        timeConsuming = b.timeConsuming;
        promoters = b.promoters == null ? new Promoter[0] : b.promoters;
        params = b.params;
        slotId = b.slotId;
        sessionId = b.sessionId;
        psid = b.psid;
        tag = b.tag;
    }

    @Override
    public String toString() {
        return "report action=" + action + " position=" + position + " mode=" + mode + " layout=" + layoutType
                + " slot=" + slotId + " sid=" + sessionId + " psid=" + psid + " tag=" + tag
                + " promoters=" + promoters.length + " time=" + timeConsuming + "ms";
    }

    public static class Builder {
        final Context context;
        int action;
        int position;
        int mode;
        int layoutType;
        long timeConsuming;
        Promoter[] promoters;
        Map<String, String> params;
        String slotId;
        String sessionId;
        String psid;
        String tag;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAction(int action) {
            this.action = action;
            return this;
        }

        public Builder setNetType(int netType) {
            return setAction(netType);
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setStaticsKey(int key) {
            return setPosition(key);
        }

        public Builder setPage(int page) {
            return setPosition(page);
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setReportType(int type) {
            return setMode(type);
        }

        public Builder setFormat(int format) {
            return setMode(format);
        }

        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setTimeConsuming(long timeConsuming) {
            this.timeConsuming = timeConsuming;
            return this;
        }

        public Builder setPromoters(Promoter[] promoters) {
            this.promoters = promoters;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setCommonParams(Map<String, String> params) {
            return setParams(params);
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSession(String sessionId, String psid) {
            this.sessionId = sessionId;
            this.psid = psid;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }
    }
}
