/*
 * Holds the client's server endpoint URLs as static strings, each built once by the static
 * initializer through one of three builders inherited from ApiEndpoints: buildApiUrl,
 * buildSecureUrl or buildWebUrl. Callers read the constants directly, so a path changed here
 * changes the request for every user of that field. Two mutable page-size values sit alongside the
 * URLs.
 */
package com.ss.android.article.base;

import com.ss.android.newmedia.ApiEndpoints;

public class ApiUrls extends ApiEndpoints
{

    /**
     * Every final URL field is left unassigned where it is declared and gets its value in the
     * static block below; a field added here must also be assigned there, or the class will not
     * compile.
     */
    public static final String ACTION_USERS;
    public static final String AD_DISLIKE;
    public static final String AD_UNDISLIKE;
    public static final String ALL_CATEGORY;
    public static final String ALL_DETAIL;
    public static final String APP_ACTIVITY;
    public static final String ARTICLE_HOT_WORDS;
    public static final String ARTICLE_INFORMATION;
    public static final String ARTICLE_ITEM_ACTION;
    public static final String ARTICLE_REFRESH_TIP;
    public static final String ARTICLE_SEARCH;
    public static final String ARTICLE_SEARCH_SUG;
    public static final String ARTICLE_STATS;
    public static final String ARTICLE_STREAM;
    public static final String AUTH_REDIRECT;
    public static final String CONTACTS_COLLECT;
    public static final String DONGTAI_COMMENT_ACTION;
    public static final String DONGTAI_COMMENT_LIST;
    public static final String DONGTAI_DETAIL;
    public static final String DONGTAI_DETAIL_LIST;
    public static final String DONGTAI_DIGG_ACTION;
    public static final String DONGTAI_DIGG_LIST;
    public static final String DONGTAI_LIST;
    public static final String DONGTAI_MSG_LIST;
    public static final String DONGTAI_MSG_UPDATE;
    public static final String DONGTAI_NOTIFICATION_COUNT;
    public static final String DONGTAI_NOTIFICATION_LIST;
    public static final String DONGTAI_UPDATE;
    public static final String ESSAY_STATS;
    public static final String FAVORITES;
    public static final String IMAGE_STATS;
    public static final String MOBILE_BIND;
    public static final String MOBILE_CHANGE_PASSWORD;
    public static final String MOBILE_LOGIN;
    public static final String MOBILE_REGISTER;
    public static final String MOBILE_RESET_PASSWORD;
    public static final String MOBILE_SEND_CODE;
    public static final String MOBILE_UNBIND;
    /**
     * Page size of 20. It is not final, so any code may change it at runtime, and every later
     * reader sees the new value.
     */
    public static int PAGE_SIZE = 20;
    public static final String PGC_ARTICLES;
    public static final String PGC_LIKE;
    public static final String PGC_LIKE_LIST;
    public static final String PGC_PROFILE;
    public static final String PGC_SHARE_MEDIA_ACCOUNT;
    public static final String PGC_UNLIKE;
    public static final String REFRESH_CAPTCHA;
    public static final String RELATION_SEARCH;
    /**
     * Smaller page size of 15, also mutable and shared by all readers.
     */
    public static int SMALL_PAGE_SIZE = 15;
    public static final String SET_CATEGORY;
    public static final String USER_FRIENDS;
    public static final String SUGGEST_USER_LIST;
    public static final String WAP_ACTIVITY;
    public static final String WAP_ARTICLE_HELP;

    public ApiUrls()
    {
    }

    /**
     * Runs once, when the class is first initialized, so the builders are called at that moment
     * and their results are fixed for the life of the process; nothing reassigns these finals
     * later.
     */
    static 
    {
        // Activity feed endpoints. Like most fields here they go through buildApiUrl, and only the
        // path segment tells one endpoint from another.
        DONGTAI_DIGG_ACTION = buildApiUrl("/dongtai/digg/action/");
        DONGTAI_COMMENT_ACTION = buildApiUrl("/dongtai/comment/action/");
        DONGTAI_COMMENT_LIST = buildApiUrl("/dongtai/comment/list/");
        DONGTAI_MSG_LIST = buildApiUrl("/dongtai/msg/list/");
        DONGTAI_MSG_UPDATE = buildApiUrl("/dongtai/msg/update/");
        DONGTAI_DIGG_LIST = buildApiUrl("/dongtai/digg/list/");
        // The mobile-number account endpoints, from sending a code through binding and unbinding a
        // number, all go through buildSecureUrl, as does REFRESH_CAPTCHA at the end of this block;
        // moving one of them to another builder changes how its URL is formed.
        MOBILE_SEND_CODE = buildSecureUrl("/user/mobile/send_code/");
        MOBILE_REGISTER = buildSecureUrl("/user/mobile/register/");
        MOBILE_LOGIN = buildSecureUrl("/user/mobile/login/");
        MOBILE_RESET_PASSWORD = buildSecureUrl("/user/mobile/reset_password/");
        MOBILE_CHANGE_PASSWORD = buildSecureUrl("/user/mobile/change_password/");
        MOBILE_BIND = buildSecureUrl("/user/mobile/bind_mobile/");
        MOBILE_UNBIND = buildSecureUrl("/user/mobile/unbind_mobile/");
        // buildWebUrl also serves the other /2/data/, /2/wap/, /2/pgc/ and /2/ad/ paths below,
        // plus the auth redirect and the all-detail path, while the all-category path uses
        // buildApiUrl.
        ACTION_USERS = buildWebUrl("/2/data/action_users/");
        DONGTAI_DETAIL = buildApiUrl("/dongtai/detail/v3/");
        DONGTAI_DETAIL_LIST = buildApiUrl("/dongtai/detail_list/v3/");
        WAP_ACTIVITY = buildWebUrl("/2/wap/activity/");
        APP_ACTIVITY = buildApiUrl("/service/1/app_activity/");
        DONGTAI_LIST = buildApiUrl("/dongtai/list/v3/");
        DONGTAI_UPDATE = buildApiUrl("/dongtai/update/");
        DONGTAI_NOTIFICATION_LIST = buildApiUrl("/dongtai/notification/list/");
        DONGTAI_NOTIFICATION_COUNT = buildApiUrl("/dongtai/notification/count/");
        WAP_ARTICLE_HELP = buildWebUrl("/2/wap/article_help/");
        ARTICLE_STATS = buildApiUrl("/2/article/get_stats/");
        ESSAY_STATS = buildApiUrl("/2/essay/get_stats/");
        IMAGE_STATS = buildApiUrl("/2/image/get_stats/");
        ALL_CATEGORY = buildApiUrl("/2/all/category/8/");
        SET_CATEGORY = buildWebUrl("/2/data/set_category/v2/");
        // Versioned paths such as this stream one carry the version inside the string, so moving
        // to another server version means editing the literal here.
        ARTICLE_STREAM = buildApiUrl("/2/article/v19/stream/");
        ARTICLE_REFRESH_TIP = buildApiUrl("/2/article/refresh_tip/");
        ARTICLE_INFORMATION = buildApiUrl("/2/article/information/v6/");
        ARTICLE_SEARCH = buildApiUrl("/2/article/v11/search/");
        ARTICLE_HOT_WORDS = buildApiUrl("/2/article/hot_words/");
        ARTICLE_ITEM_ACTION = buildApiUrl("/2/article/item_action/");
        FAVORITES = buildWebUrl("/2/data/favorites/");
        RELATION_SEARCH = buildApiUrl("/2/relation/search/");
        ARTICLE_SEARCH_SUG = buildApiUrl("/2/article/search_sug/");
        PGC_ARTICLES = buildWebUrl("/2/pgc/articles/");
        PGC_PROFILE = buildWebUrl("/2/pgc/profile/");
        PGC_LIKE = buildWebUrl("/2/pgc/like/");
        PGC_UNLIKE = buildWebUrl("/2/pgc/unlike/");
        AUTH_REDIRECT = buildWebUrl("/2/auth/redirect/?next=http://mp.newsportal.example/");
        PGC_LIKE_LIST = buildWebUrl("/2/pgc/like_list/");
        PGC_SHARE_MEDIA_ACCOUNT = buildWebUrl("/2/pgc/share_media_account/");
        ALL_DETAIL = buildWebUrl("/2/all/detail/");
        AD_DISLIKE = buildWebUrl("/2/ad/action/dislike/v1/");
        AD_UNDISLIKE = buildWebUrl("/2/ad/action/undislike/v1/");
        CONTACTS_COLLECT = buildApiUrl("/user/contacts/collect/");
        USER_FRIENDS = buildApiUrl("/user/friends/");
        SUGGEST_USER_LIST = buildApiUrl("/user/contacts/friends/");
        REFRESH_CAPTCHA = buildSecureUrl("/user/refresh_captcha/");
    }
}
