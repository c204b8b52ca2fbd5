/*
 * Loader callback that makes sure each alert's image is present in the manager's image store
 * before the alert is shown. On the background side, the image URL's MD5 hash serves as the
 * storage key. An image already on disk marks the item loaded; otherwise it is downloaded into the
 * store. On completion, the resulting loaded flag is copied onto the item with the same id in the
 * manager's alert list. checkAlert reads that flag before it fires the alert.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.newmedia.data.AlertItem;

import java.util.Iterator;

class AlertImageCallback
    implements com.ss.android.common.loader.ArgumentCallback {
    
    AlertImageCallback(AlertManager manager) {
        this.manager = manager;
    }
    
    public AlertItem loadAlertImage(String id, AlertItem alertItem1, Void nothing) {
        if(alertItem1 == null)
            return null;
        String imageUrl = alertItem1.getImageUrl();
        // The same hash names both the directory and the file used below, so a later exists check
        // finds what this download wrote.
        String imageKey = DigestUtils.md5(imageUrl);
        boolean exists = manager.imageStore.exists(imageKey);
        if(exists) {
            alertItem1.setLoaded(true);
            return alertItem1;
        }
        alertItem1.setLoaded(false);
        boolean result = false;
        try {
            // Download failures and exceptions both leave the item unloaded. checkAlert then
            // reloads it and rechecks later instead of showing an alert without its image.
            result = AppUtil.downloadImage(manager.appContext, -1,
                imageUrl, null, manager.imageStore.getDirectory(imageKey), null,
                manager.imageStore.getFileName(imageKey), null, null, manager.downloadTracker);
        } catch(Throwable e) {
            Logger.d("AlertManager", "download alert image error:" + e);
        }
        alertItem1.setLoaded(result);
        return alertItem1;
    }
    
    @Override
    public Object doInBackground(Object key, Object param, Object extra) {
        return loadAlertImage((String)key, (AlertItem)param, (Void)extra);
    }
    
    @Override
    public void onLoaded(Object key, Object param, Object extra, Object extra1, Object result) {
        updateAlert((String)key, (AlertItem)param, (Void)extra, (Void)extra1, (AlertItem)result);
    }
    
    public void updateAlert(String s, AlertItem reqItem, Void nothing0, Void nothing, AlertItem loaderItem) {
        if(reqItem == null)
            return;
        // Only the first alert whose id matches is updated. An item that has already been removed
        // from the list is silently ignored.
        Iterator iterator = manager.alerts.iterator();
        do {
            if(!iterator.hasNext())
                return;
            AlertItem alertItem = (AlertItem)iterator.next();
            if(alertItem != null && alertItem.getId() == loaderItem.getId()) {
                alertItem.setLoaded(loaderItem.isLoaded());
                return;
            }
        } while(true);
    }
    
    final AlertManager manager;
}
