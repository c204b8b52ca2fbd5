/*
 * Holds fixed request keys, charsets and URLs plus mutable global flags and statistics counters.
 * UrlFetchTask reads useSpdy, turns it off after any fetch exception, and adds its timings in
 * milliseconds to linkSiContime, linkSiRoundTime, linkReadTime and imageTotleTime; clearReport
 * sets every counter back to zero.
 */
package com.taobao.munion.common;

public class MunionConstants {
	public static final String URL_MCLICK = "mclick.ads.example";
	public static final String PLATFORM = "android";
	public static final String API_VERSION = "1.0";
	public static final String USER_AGENT = "mucsdk";
	/**
	 * Not final, so it can be filled in at run time; it starts empty.
	 */
	public static String REQUEST_HEAD_UA="";
	public static final float imageCacheSize = 0.2f;
	/**
	 * Equals 8 × 1,048,576 = 8,388,608 bytes, or 8 MiB.
	 */
	public static final int DEFAULT_IMAGE_POOL_SIZE = 8 * (1<<20);
	public static final String PREFS_FILE_NAME = "prefs";
	public static final String PREFS_FILE_HASLOGIN_NAME = "prefs_has_login";

	public static final String PIC_PATTERN = "taobao";
	public static boolean useWebp = false;
	/**
	 * UrlFetchTask only ever clears this flag, so after one fetch exception later CDN requests use
	 * a plain HttpURLConnection.
	 */
	public static boolean useSpdy = true;
	public static boolean useCache = false;
	
	//统计信息
	public static int imageCount = 0;
	public static long webviewloadtime = 0;
	public static long imageTotleSize = 0;
	public static long imageTotleTime = 0;
	public static long imageAverageTime = 0;
	public static long imageAverageSingleTime = 0;
	/**
	 * Accumulated, not averaged: every fetch adds its connect time, so a retried fetch adds two
	 * connect times.
	 */
	public static long linkSiContime = 0;
	public static long linkSiRoundTime = 0;
	public static long linkReadTime = 0;
	
	/**
	 * Call before a new measurement so counters from earlier fetches do not mix into it.
	 */
	public static void clearReport()
	{
		imageCount = 0;
		webviewloadtime = 0;
		imageTotleSize = 0;
		imageTotleTime = 0;
		imageAverageTime = 0;
		imageAverageSingleTime = 0;
		linkSiContime = 0;
		linkSiRoundTime = 0;
		linkReadTime = 0;
	}
	
	// Params for request
	public static final String REQUEST_MODULE = "module";
	public static final String REQUEST_ACTION = "action";
	public static final String REQUEST_PARAM_TOKEN = "token";
	public static final String REQUEST_PARAM_NAME = "appName";
	public static final String REQUEST_PARAM_CLIENT_VERSION = "appVersion";
	public static final String REQUEST_PARAM_CLIENT_PLATFORM = "whtType";
	public static final String REQUEST_PARAM_IMSI = "imsi";
	public static final String REQUEST_PARAM_API_VERSION = "apiVersion";
	public static final String REQUEST_PARAM_DIGEST = "sign";
	public static final String REQUEST_PARAM_CLIENT_SOURCE = "os";
	public static final String REQUEST_PARAM_IMEI = "imei";
	
	public static final String CHARSET_GBK = "gbk";
	public static final String CHARSET_UTF16 = "UTF-16";
	public static final String CHARSET_UTF8 = "UTF-8";
	
	// Keys for reading json
	public static final String JSON_RESULT = "result";
	
	public static final int DELETE_SYNC_MAX_SIZE = 50;
	
    public static final String UPDATE_WAKE_UP_CON = "com.taobao.munion.update_wakeup_conf";
    public static final String USER_TOKEN = "user_token";
    public static final String WAKE_UP_INTERCEPT_SCHEMA = "alimamawakeupsdk";
    public static final String WAKE_UP_DETAIL_PARAMS = "";
    public static final String TAOBAO_PACKAGE_NAME = "com.taobao.taobao";
    public final static String WAKE_FAV_URL = "http://favorite.shop.example/collect_list.htm?type=";
    

}
