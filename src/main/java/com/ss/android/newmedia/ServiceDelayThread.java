/*
 * Thread that asks NotifyService for notifications by id, then keeps the pulling flag set for two
 * more seconds.
 */
package com.ss.android.newmedia;

class ServiceDelayThread extends Thread {
    
    ServiceDelayThread(NotifyService pushService, long id) {
        this.delayId = id;
        this.service = pushService;
    }
    
    @Override
    public void run() {
    	try {
        	service.requestNotify(delayId);
        	Thread.sleep(2000L);
    	} catch (Exception e) {
    		;
    	}    
        // Also reached after an exception, which skips the sleep and clears the flag at once.
        service.pulling = false;
    }

    final long delayId;
    final NotifyService service;
}
