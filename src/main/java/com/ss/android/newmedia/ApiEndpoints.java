/*
 * Holds constant channel-name lists and the full URLs of remote endpoints. Each URL is built by
 * joining a path to one of four fixed host bases: an API base, a data base, an update base and a
 * secure API base. Inline initializers and the static block run in textual order, and since every
 * builder is a plain concatenation, no URL depends on another.
 */
package com.ss.android.newmedia;

public class ApiEndpoints {
   public static final String[] PREFERRED_CHANNELS_1 = new String[]{"wo", "SAMSUNG", "google", "91dingzhi"};
   public static final String[] PREFERRED_CHANNELS_2 = new String[]{"gfan", "goapk", "wo", "oppo", "SAMSUNG"};
   public static final String[] PREFERRED_CHANNELS_3 = new String[]{"goapk", "wo", "oppo", "SAMSUNG"};
   public static final String[] PREFERRED_CHANNELS_4 = new String[]{"xiaomi", "itell", "yusun1"};
   public static final String[] PREFERRED_CHANNELS_5 = new String[]{"91ad", "goapk", "zsyyh", "gfan", "hiapk", "local_dev"};
   public static final String BROWSER_INFO_URL = buildApiUrl("/service/1/z_browser_info/");
   public static final String AD_EVENT_URL = buildWebUrl("/2/data/ad_event/");
   public static final String USER_POINT_URL;
   public static final String CHECK_VERSION_URL;
   public static final String WAP_APP_URL;
   public static final String FAQ_URL = buildApiUrl("/faq/v2/");
   public static final String ESSAY_POST_URL;
   public static final String ESSAY_ZONE_FEED_COUNT_URL;
   public static final String ESSAY_ZONE_CATEGORY_COUNT_URL;
   public static final String REPORT_JSON_URL;
   public static final String REPORT_USER_URL;
   public static final String REPORT_COMMENT_URL;
   public static final String COMMAND_FEEDBACK_URL;
   public static final String UPLOAD_IMAGE_URL;


   static {
      // Assigns each blank final URL field exactly once, as the compiler requires; the local url
      // only carries each value across.
      String url = buildWebUrl("/2/user/point/");
      USER_POINT_URL = url;
      // The version check is the only endpoint built on the update host.
      CHECK_VERSION_URL = buildIchannelUrl("/service/2/check_version/");
      url = buildWebUrl("/2/wap/app/");
      WAP_APP_URL = url;
      url = buildApiUrl("/2/essay/ugc/post/");
      ESSAY_POST_URL = url;
      url = buildApiUrl("/2/essay/zone/feed/count/");
      ESSAY_ZONE_FEED_COUNT_URL = url;
      url = buildApiUrl("/2/essay/zone/category/count/");
      ESSAY_ZONE_CATEGORY_COUNT_URL = url;
      url = buildApiUrl("/feedback/1/report_json/");
      REPORT_JSON_URL = url;
      url = buildApiUrl("/feedback/1/report_user/");
      REPORT_USER_URL = url;
      url = buildApiUrl("/feedback/1/report_comment/");
      REPORT_COMMENT_URL = url;
      url = buildApiUrl("/command/feedback/");
      COMMAND_FEEDBACK_URL = url;
      url = buildWebUrl("/2/data/upload_image/");
      UPLOAD_IMAGE_URL = url;
   }

   /**
    * The same concatenation as the builders below, but over HTTPS.
    */
   protected static String buildSecureUrl(String path) {
      return "https://api.service.example" + path;
   }

   protected static String buildApiUrl(String path) {
      return "http://api.service.example" + path;
   }

   protected static String buildIchannelUrl(String path) {
      return "http://update.service.example" + path;
   }

   protected static String buildWebUrl(String path) {
      return "http://data.service.example" + path;
   }
}
