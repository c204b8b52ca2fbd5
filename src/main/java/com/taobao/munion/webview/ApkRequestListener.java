/*
 * Callback object that MunionWebview.downloadAliApk hands to its download request; it keeps the
 * owning web view and the requested URL so a statistics report can be built later.
 */
package com.taobao.munion.webview;

import com.taobao.munion.p4p.statistics.StatisticsReporter;
import com.taobao.munion.p4p.statistics.model.StatisticsEvent;

class ApkRequestListener implements com.umeng.common.ufp.net.c {
    final MunionWebview parentWebview;
    final String url;

    ApkRequestListener (MunionWebview parentWebview, String url) {
        this.parentWebview = parentWebview;
        this.url = url;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int progress) {
    }

    @Override
    public void a(int what, int statusCode, String errorType) {
        // Only this three-argument callback does any work: it sends a statistics event built from
        // the constructor values 0 and 6 plus the download URL, using the web view's context.
        StatisticsEvent event = new StatisticsEvent(0, 6);
        event.url = url;
        StatisticsReporter.getInstance().report(parentWebview.mContext,event);
    }
}
