/*
 * Thread that runs the owner's doLogout off the calling thread.
 */
package com.ss.android.sdk.app;

class RefreshThread extends Thread {
    final SpipeData owner;

    RefreshThread(SpipeData spipeData) {
        super();
        owner = spipeData;
    }

    @Override
    public void run() {
        owner.doLogout();
    }
}
