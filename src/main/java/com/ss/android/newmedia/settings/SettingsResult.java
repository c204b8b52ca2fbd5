package com.ss.android.newmedia.settings;

import org.json.JSONObject;

/**
 * The server's settings for this app, as SettingsFetcher got them: the app settings, the defaults
 * for sharing on digg and favorite, and whether the first-run defaults were included.
 */
public class SettingsResult {
    public final boolean isDefault;
    public final JSONObject appSettings;
    public final JSONObject repostSettings;

    public SettingsResult(boolean isDefault, JSONObject appSettings, JSONObject repostSettings) {
        this.isDefault = isDefault;
        this.appSettings = appSettings;
        this.repostSettings = repostSettings;
    }
}
