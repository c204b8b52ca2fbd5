/*
 * Thread whose final run calls the overridable doWork and silently discards any Throwable.
 */
package com.ss.android.newmedia.ad;

class AdWorkerThread extends Thread {
    public void doWork() {
    }

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable t) {
            // 忽略工作线程中的所有异常
        }
    }
}
