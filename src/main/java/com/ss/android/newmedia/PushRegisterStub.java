/*
 * Binder inside NotifyService through which apps register or unregister their callbacks. Each
 * change ends with createOrUpdateApp2 so the service rebuilds its app set.
 */
package com.ss.android.newmedia;

import android.os.RemoteException;

import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.push.PushUtil;

class PushRegisterStub extends ServiceBinder {
    PushRegisterStub(NotifyService pushService) {
        this.service = pushService;
    }

    @Override
    public void registerApp(AppCallbackItem item) {
        if (item != null) {
        	// The item's getters are remote calls. A RemoteException while logging is caught on
        	// its own, so registration still proceeds.
        	try {
        	    if(Logger.isDebug()) {
                        Logger.debug("PushService", "registerPushApp " + item.getAppId() + " "+ item.getInstallId() + " " + item.isEnabled());
        	    }
        	} catch (RemoteException e) {
        		PushUtil.logException(e);
        	}
        	try {
        		// A callback is registered only when pushApps exists and has no entry for this app
        		// id.
        		if(service.pushApps != null && !service.pushApps.containsKey(item.getAppId())) {
        			service.appCallbacks.register(item);
        		}
        	} catch (NullPointerException e) {
        		PushUtil.logException(e);
        	} catch (Exception e) {
        		PushUtil.logException(e);
        	}
        	service.createOrUpdateApp2();
        }
    }

    @Override
    public void unregisterApp(AppCallbackItem item) {
        if(item != null) {
        	service.appCallbacks.unregister(item);
        	service.createOrUpdateApp2();
        }    
    }

    final NotifyService service;
}
