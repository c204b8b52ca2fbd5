/*
 * Service-side handle for one registered app. It parses raw push bytes into JSON, lets
 * NotifyService handle the message, and forwards the JSON text to the app's callback under
 * "message", the key PushSdkStub.onMessage reads. On a remote error the app is unregistered and
 * the service rebuilds its app set.
 */
package com.ss.android.newmedia;

import android.os.Bundle;
import android.os.RemoteException;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.push.PushClient;
import com.ss.android.newmedia.push.PushUtil;
import com.ss.android.newmedia.push.connection.ConnectionEvent;

import java.io.IOException;
import java.util.zip.DataFormatException;

import org.json.JSONException;
import org.json.JSONObject;

class PushMessageCallback implements PushClient {
    PushMessageCallback(NotifyService pushService, AppCallbackItem item) {
        this.appInfo = null;
        this.appInfo = item;
        this.service = pushService;
    }

    @Override
    public long getLastHeartbeat() throws RemoteException {
        // The app's install id is converted to a string and parsed back to a long as the returned
        // value.
        String hb = String.valueOf(appInfo.getInstallId());
        if(StringUtils.isEmpty(hb)){
            hb = String.valueOf(System.currentTimeMillis());
        }
        return Long.parseLong(hb);
        
    }

    @Override
    public void onStateChanged(ConnectionEvent event) {
    	if(Logger.isDebug()) {
            Logger.debug("PushService", "Connection State Change, From ["+ event.getFrom() +"], To [" + event.getTo() + "]");
    	}
    }

    @Override
    public void onMessage(byte[] msg) {
        try {
            if(msg != null) {
                JSONObject json = PushUtil.parseMessage(msg);
                Bundle bundle = new Bundle();
                if(json != null) {
                    service.handlePushMessage(json, 1);
                    bundle.putString("message", json.toString());
                }
                else if (Logger.isDebug()) {
                    json = new JSONObject();
                    json.put("title", "Sample News");
                    json.put("text", new String(msg, 0, msg.length));
                    json.put("id", (int)(1012 + Math.random() * 1000));
                    json.put("open_url", "sampleapp://detail?groupid=12314");
                    service.handlePushMessage(json, 1);
                    bundle.putString("message", json.toString());
                }
                appInfo.onMessage(bundle);
            }
        } catch (JSONException e) {
            PushUtil.logException(e);
        } catch (DataFormatException e) {
            PushUtil.logException(e);
        } catch (IOException e) {
            PushUtil.logException(e);
        } catch (Exception e) {
            PushUtil.logException(e);
        }

    }

    @Override
    public boolean isActive() throws RemoteException {
        return appInfo.isEnabled();
    }

    @Override
    public long getAppId() throws RemoteException {
        return appInfo.getAppId();
    }
    
    @Override
    public void onRemoteError() {
    	if(appInfo != null) {
    		service.appCallbacks.unregister(appInfo);
    		service.createOrUpdateApp2();	
    	}    	
    }
    
    final NotifyService service;
    AppCallbackItem appInfo;
}
