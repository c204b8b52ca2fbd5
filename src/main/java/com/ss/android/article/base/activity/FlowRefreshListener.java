/*
 * Connects the scroll view's pull gesture to the flow fragment and treats each pull as a refresh
 * that first returns the flow to its top.
 */
package com.ss.android.article.base.activity;

import com.ss.android.common.pulltorefresh.RefreshListener;

class FlowRefreshListener implements RefreshListener {
    
    final BaseFlowScrollFragment host;
    
    FlowRefreshListener(BaseFlowScrollFragment host) {
        this.host = host;
    }
    
    @Override
    public void onRefresh() {
        host.refreshData(true);
    }

}
