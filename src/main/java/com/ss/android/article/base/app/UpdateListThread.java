/*
 * Worker named "UpdateListManager-Thread" whose run hands its request to the manager's
 * processRequest; startRequest launches it through execute, inherited from JsonUtils.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.JsonUtils;

class UpdateListThread extends JsonUtils {
    final BaseUpdateListManager manager;
    UpdateListRequest          request;

    public UpdateListThread(BaseUpdateListManager manager, UpdateListRequest request) {
        super("UpdateListManager-Thread");
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        manager.processRequest(request);
    }
}
