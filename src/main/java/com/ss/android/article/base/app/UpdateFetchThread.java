/*
 * Named thread whose run passes its FetchRequest to the CategoryManager's fetchFromServer, so the
 * fetch runs outside the caller's thread.
 */
package com.ss.android.article.base.app;

class UpdateFetchThread extends Thread {
    final CategoryManager manager;
    final FetchRequest request;

    UpdateFetchThread(CategoryManager manager, String name, FetchRequest request) {
        super(name);
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        manager.fetchFromServer(request);
    }
}
