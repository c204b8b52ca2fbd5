package com.ss.android.common.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.android.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns on the app's own services, receivers and providers that the manifest ships disabled, once
 * the app has been started by the user; start does it once per process.
 */
public class ComponentManager {

    private static ComponentManager sInstance;

    private final Context context;
    private boolean started;

    private ComponentManager(Context context) {
        this.context = context;
    }

    public static synchronized ComponentManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new ComponentManager(app != null ? app : context);
        }
        return sInstance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES
                    | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS
                    | PackageManager.GET_DISABLED_COMPONENTS);
            List<ComponentInfo> all = new ArrayList<ComponentInfo>();
            addAll(all, pi.services);
            addAll(all, pi.receivers);
            addAll(all, pi.providers);
            for (ComponentInfo info : all) {
                ComponentName name = new ComponentName(info.packageName, info.name);
                if (!info.enabled && pm.getComponentEnabledSetting(name)
                        == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                    pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                }
            }
        } catch (Exception e) {
            Logger.w("ComponentManager", "enable components failed: " + e);
        }
    }

    private static void addAll(List<ComponentInfo> list, ComponentInfo[] infos) {
        if (infos != null) {
            for (ComponentInfo info : infos) {
                list.add(info);
            }
        }
    }
}
