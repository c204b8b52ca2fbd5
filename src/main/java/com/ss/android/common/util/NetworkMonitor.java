package com.ss.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Caches the current network type and refreshes it on connectivity broadcasts.
 */
public class NetworkMonitor {
        
    BroadcastReceiver receiver;
    final Context context;
    boolean registered = false;
    /**
     * Read as mobile until the constructor queries the real type.
     */
    NetworkType networkType = NetworkType.MOBILE;
    
    public NetworkMonitor(Context c) {
        context = c;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver(this);
        // Registers in the constructor; the owner must call unregister to avoid leaking the
        // receiver.
        registered = true;
        context.registerReceiver(receiver, filter);
        networkType = NetworkUtils.getNetworkType2(context);        
    }

    
    public void updateNetworkType() {
        this.networkType = NetworkUtils.getNetworkType2(context);
    }
    
    public void unregister() {
        // Safe to call more than once; later calls do nothing.
        if(registered) {
            registered = false;
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
    
    public NetworkType getNetworkType() {
        return networkType;
    }
    
    public boolean isWifi() {
        return NetworkType.WIFI == networkType;
    }
    
    /**
     * Any type other than NONE counts as connected, including plain MOBILE.
     */
    public boolean isConnected() {
        return NetworkType.NONE != networkType;
    }
}
