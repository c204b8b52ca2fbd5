/* Stand-in for the ad SDK's wake manager: holds the wake/smart-banner config a wall received. */
package com.taobao.munion.waketaobao;

/**
 * Keeps the wake config of the current wall. Until a wall has set one, there is no config.
 */
public class WakeManager {
    private static final WakeManager INSTANCE = new WakeManager();

    private SmartBannerConfig config;

    private WakeManager() {
    }

    public static WakeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setWakeList(SmartBannerConfig config) {
        this.config = config;
    }

    public synchronized boolean hasWakeUpConfig() {
        return config != null;
    }

    public synchronized SmartBannerConfig getSmartBannerConfig() {
        return config;
    }
}
