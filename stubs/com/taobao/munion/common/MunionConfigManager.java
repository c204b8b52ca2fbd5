/* Stand-in for the ad SDK's config manager: the SDK's context, environment and service addresses (which here lead nowhere). */
package com.taobao.munion.common;

import android.content.Context;

/**
 * Holds the context the SDK was given and its settings. The SDK takes the application context
 * from whichever of its entry points is called first. The service addresses point at example
 * hosts, as no ad or account service is behind the stand-in.
 */
public class MunionConfigManager {

    /** Which servers the SDK talks to. */
    public enum AppEnvironment {
        PRODUCT, TEST
    }

    private static final MunionConfigManager INSTANCE = new MunionConfigManager();

    private Context context;

    private MunionConfigManager() {
    }

    public static MunionConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized Context getContext() {
        return context;
    }

    /** Keeps the application context of c. */
    public synchronized void setContext(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public AppEnvironment getEnv() {
        return AppEnvironment.PRODUCT;
    }

    public String getTopTokenHost() {
        return "http://oauth.example/token";
    }

    public String getTopFavHost() {
        return "http://api.example/router/rest";
    }

    public String getTopMOauthHost() {
        return "http://oauth.example/authorize?";
    }

    public String getBeePlanonfiguration() {
        return "http://config.example/beeplan?format=json";
    }
}
