package com.ss.android.sdk.app;

/**
 * Worker thread that runs one page fetch for the loader.
 */
class ListLoadThread extends Thread {
    final DataLoader manager;
    final int requestId;
    final boolean refresh;
    final String cursor;
    final int offset;

    ListLoadThread(DataLoader manager, String paramString, int paramInt1,
            boolean paramBoolean, String paramString1, int paramInt2) {
        super(paramString);
        this.manager = manager;
        this.requestId = paramInt1;
        this.refresh = paramBoolean;
        this.cursor = paramString1;
        this.offset = paramInt2;
    }

    @Override
    public void run() {
        // Blocks on the network; the result returns through the loader's handler.
        manager.doLoad(requestId, refresh, cursor, offset);
    }
}
