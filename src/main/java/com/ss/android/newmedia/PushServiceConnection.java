/*
 * Tracks PushManager's binding to NotifyService. On connect it stores the service interface and
 * registers the app's callback. On disconnect it tries to unregister, then clears the reference so
 * the next bindPushService binds again.
 */
package com.ss.android.newmedia;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ss.android.common.util.Logger;
import com.ss.android.newmedia.push.PushUtil;

class PushServiceConnection implements ServiceConnection {

    PushServiceConnection(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (Logger.isDebug()) {
            Logger.debug("PushService", "onServiceConnected");
        }
        manager.pushService = ServiceBinder.asInterface(service);
        // A registration failure is only logged and leaves pushService set.
        try {
            manager.pushService.registerApp(manager.callback);
        }
        catch (RemoteException ex) {
            PushUtil.logException(ex);
        } catch (Exception e) {
        	PushUtil.logException(e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (Logger.isDebug()) {
            Logger.debug("PushService", "onServiceDisconnected");
        }
        // The remote side may already be gone, so any exception is logged and pushService is still
        // cleared.
        try {
            manager.pushService.unregisterApp(manager.callback);
        }
        catch (RemoteException ex) {
            PushUtil.logException(ex);
        } catch (Exception e) {
        	PushUtil.logException(e);
        }
        manager.pushService = null;
    }

    final PushManager manager;
}
