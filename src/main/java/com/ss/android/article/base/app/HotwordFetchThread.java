/*
 * Thread that performs one HotwordManager fetch off the main thread, carrying the sequence number
 * the result is checked against.
 */
package com.ss.android.article.base.app;

class HotwordFetchThread extends Thread {
    
    final HotwordManager owner;
    final int requestSeq;

    HotwordFetchThread(HotwordManager owner, String name, int seq) {
        super(name);
        this.owner = owner;
        this.requestSeq = seq;
    }

    @Override
    public void run() {
        owner.fetchHotwords(requestSeq);
    }
}
