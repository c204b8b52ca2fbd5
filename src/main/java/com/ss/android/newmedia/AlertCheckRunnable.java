/*
 * Delegates to the manager's checkAlert when run, which lets the manager post alert checks to its
 * handler.
 */
package com.ss.android.newmedia;

class AlertCheckRunnable
    implements Runnable {
    
    AlertCheckRunnable(AlertManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        manager.checkAlert();
    }
    
    final AlertManager manager;
}
