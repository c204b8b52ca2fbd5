package com.ss.android.common;

import android.content.Context;

/**
 * What the application tells the shared code about itself: identity, version and channel, sent
 * along with every request and log.
 */
public interface AppContext {

    Context getContext();

    String getAppName();

    /** The app's id string. */
    String getAppId();

    /** The numeric app id sent as "aid". */
    int getAid();

    String getAppKey();

    String getAppFlavor();

    String getChannel();

    String getFullChannel();

    /** The version name. */
    String getVersion();

    int getVersionCode();

    /** The telephony device id, or null when unknown. */
    String getTelephonyDeviceId();

    /** A device uuid, or null when unknown. */
    String getUuid();

    /** Where the recommended-app list comes from, sent with its request. */
    String getAppListSource();

    /** Which image host prefix the detail page uses. */
    int getImageProviderIndex();
}
