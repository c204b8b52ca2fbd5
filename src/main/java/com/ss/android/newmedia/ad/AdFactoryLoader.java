/*
 * Loads an AdPreloader implementation by reflection from a fixed class name, at most once per
 * process, and init hands it the context for preloading. The instance and the loaded flag are
 * static, so later init calls reuse the same instance. If loading failed, later init calls skip
 * preloading.
 */
package com.ss.android.newmedia.ad;

import android.content.Context;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;

/**
 * Loads the optional ad factory implementation by reflection.
 */
public class AdFactoryLoader {	
    protected static String adAppId = null;
    protected static String adAppKey = null;
    protected static String adAppSecret = null;
    private static boolean factoryLoaded=false;
    private static AdPreloader factory=null;
    
    private static void loadFactory() {
        if (!factoryLoaded) {
            // The flag is set before the attempt, so a failed load is never retried.
            factoryLoaded = true;
            String className = "com.ss.android.newmedia.a.b";
            if (StringUtils.isEmpty(className)) {
                return;
            }
            try {
                Class<?> factoryClass = Class.forName(className);
                Object tempFactory = factoryClass.newInstance();
                // An object of the wrong type is ignored and factory stays null.
                if (tempFactory instanceof AdPreloader) {
                    AdFactoryLoader.factory = (AdPreloader) tempFactory;
                }
            } catch (Throwable e) {
                // Any failure, including a class that cannot be found, is only logged.
                Logger.w("AdAdapterFactory", "load AdAdapterFactoryImpl exception: "+e);
            }
        }
    }
    
    /**
     * Each call runs preload again, but the class is loaded only once.
     */
    public static void init(Context context) {
        loadFactory();
        if (factory != null) {
            factory.preload(context);
        }
    }
	
}
