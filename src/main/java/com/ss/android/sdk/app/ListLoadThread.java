/*
 * Background thread that runs one DataLoader.doLoad call with the request id, mode, cursor and
 * offset fixed at creation; doLoad posts the result back through the loader's handler.
 */
package com.ss.android.sdk.app;

class ListLoadThread extends Thread {
    final DataLoader manager;
    final int requestId;
    final boolean refresh;
    final String cursor;
    final int offset;

    ListLoadThread(DataLoader manager, String name, int requestId,
            boolean refresh, String cursor, int offset) {
        super(name);
        this.manager = manager;
        this.requestId = requestId;
        this.refresh = refresh;
        this.cursor = cursor;
        this.offset = offset;
    }

    @Override
    public void run() {
        manager.doLoad(requestId, refresh, cursor, offset);
    }
}
