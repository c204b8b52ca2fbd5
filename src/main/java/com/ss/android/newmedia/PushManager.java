/*
 * Process-wide client of NotifyService: init stores the app's PushTarget, then starts and binds
 * the service with the application context. PushServiceConnection sets pushService on connect,
 * clears it on disconnect, and registers the PushSdkStub callback. That callback reads
 * pushInfoProvider and sends incoming messages to the PushNotifier.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ss.android.newmedia.push.PushTarget;

public class PushManager {
    private PushManager() {
        pushService = null;
        notifier = new PushNotifier(this);
        context = null;
        connection = new PushServiceConnection(this);
        callback = new PushSdkStub(this);
    }

    IPushService getPushService() {
        return pushService;
    }

    private static PushManager instance = null;
    public synchronized static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    Intent buildIntent(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), NotifyService.class);
        return intent;
    }

    /**
     * While a binder is held, returns true without rebinding. Otherwise it starts the service,
     * which then keeps running apart from the binding, and returns the result of bindService. A
     * null context or intent gives false.
     */
    boolean bindPushService(Context context, Intent intent) {
        if(context != null && intent != null) {
            if(pushService == null) {
                this.context = context.getApplicationContext();
                context.startService(intent);
                this.context = context.getApplicationContext();
                boolean targetName = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                return targetName;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    public boolean init(Context context, PushTarget appCfg) {
        if (context != null && appCfg != null) {
            pushInfoProvider = appCfg;
            this.context = context.getApplicationContext();
            Intent intent = buildIntent(context);
            return bindPushService(this.context, intent);
        }
        else {
            return false;
        }
    }

    PushTarget pushInfoProvider;
    PushNotifier notifier;
    private Context context;
    private ServiceConnection connection;
    protected AppCallbackStub callback;
    IPushService pushService;
}
