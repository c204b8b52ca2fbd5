/* Stand-in for the ad SDK's ExchangeConstants: version strings, log tag and display switches. */
package com.umeng.newxp.common;

/**
 * Settings shared by the ad SDK's requests and views.
 */
public class ExchangeConstants {
    public static final String LOG_TAG = "ExchangeSDK";
    public static final String sdk_version = "1.0";
    public static final String protocol_version = "1.0";
    /** Title of the app wall when the host gives none. */
    public static final String DEFAULT_HANDLE_APP_WALL_TITLE = "精彩推荐";
    /** Whether item icons are drawn with rounded corners. */
    public static boolean ROUND_ICON = false;
    /** Whether app items show their download size. */
    public static boolean show_size = true;
    /** Whether requests ask for the images of a detail page. */
    public static boolean DETAIL_PAGE = false;
}
