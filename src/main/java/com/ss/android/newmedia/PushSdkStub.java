/*
 * App-side callback handed to NotifyService. It answers identity and enabled queries from
 * PushManager's PushTarget and passes message text to the PushNotifier. Each getter throws
 * RemoteException until PushManager.init sets the provider.
 */
package com.ss.android.newmedia;

import android.os.Bundle;
import android.os.RemoteException;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.push.PushUtil;

class PushSdkStub extends AppCallbackStub {
    PushSdkStub(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public long getAppId() throws RemoteException {
        if(manager.pushInfoProvider == null) {
            throw PushUtil.newRemoteException(" pushapp appid is null");
        }
        else {
            return manager.pushInfoProvider.getId();
        }
    }

    @Override
    public void onMessage(Bundle data) {
        // Only the "message" string is used, and a bundle without it is ignored.
        String msg = data.getString("message");
        if(manager.notifier != null && msg != null) {
            if (Logger.isDebug()) {
                Logger.debug("PushService PushSDK", msg);
            }

            manager.notifier.notifyMessage(msg);
        }
    }

    @Override
    public long getInstallId() throws RemoteException {
        if(manager.pushInfoProvider == null) {
            throw PushUtil.newRemoteException(" pushapp installid is null");
        }
        else {
            // An empty install id falls back to the current time in milliseconds. A non-numeric
            // one makes Long.parseLong throw NumberFormatException.
            String installId = manager.pushInfoProvider.getName();
            if(StringUtils.isEmpty(installId)){
                installId = String.valueOf(System.currentTimeMillis());
            }
            return Long.parseLong(installId);
        }
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        if(manager.pushInfoProvider == null) {
            throw PushUtil.newRemoteException(" pushapp enable is null");
        }
        else {
            return manager.pushInfoProvider.isEnabled();
        }
    }

    final PushManager manager;
}
