/*
 * Loads article feeds and single-article data from a JSON API and keeps them in sync with
 * ArticleCache. A FetchResult's type selects the feed: 1 is the category stream, 2 is favorites, 3
 * is search and 4 is a media's articles. The constructor snapshots cell-location codes for the
 * stream only. run() passes that snapshot to loadArticlesWithLocation and posts the filled
 * FetchResult to the Handler. That load may answer from the cache first; otherwise it builds a
 * request, parses each JSON cell into an ArticleEntry and saves the results under a table name
 * derived from the category. Static helpers fetch article info, article detail (with ETag
 * revalidation across a host list), a media profile and a category refresh tip, sharing the static
 * host lists and location state.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Handler;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.RecentAppsHelper;
import com.ss.android.newmedia.ad.TaoBaoPlaceHold;
import com.ss.android.newmedia.ad.TaoBaoAdManager;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.newmedia.data.StringPair;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.feed.BaseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.HeaderGroup;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  后台线程，用于从网络或本地缓存拉取列表或文章详情
 *
 */
public class ArticleQueryTask extends JsonUtils {

    /**
     * Counts, per process, the stream requests that carried the recent_apps parameter; it is
     * raised before the request is sent, so a failed POST still uses up one of the two allowed
     * sends.
     */
    private static volatile int recentAppsSendCount = 0;
    /**
     * Mirror of the persisted "article_recent_app_sent_cnt" preference; -1 means it has not been
     * read yet, and it is loaded lazily under the "misc_config" lock.
     */
    private static volatile int storedRecentAppsSentCount = -1;

    /**
     * Hosts for full-data detail requests, replaced wholesale by setFullApiHosts; null or empty
     * makes fetchArticleDetail fall back to defaultHosts.
     */
    private static List fullApiHosts = null;

    /**
     * Hosts for content-only detail requests, set by setApiHosts, with the same fallback to
     * defaultHosts when null or empty.
     */
    private static List apiHosts = null;

    private static final List defaultHosts = new ArrayList();

    static {
        defaultHosts.add("ib.feedapi.example");
    }

    /**
     * The application context is kept rather than the caller's context, so the task does not hold
     * on to the caller.
     */
    private final Context appContext;
    private final FetchResult queryArgs;
    /**
     * Copy of [network type, lac, cid] taken at construction; it is null for non-stream queries,
     * which makes the load omit loc_mode, lac and cid.
     */
    private final int[] locationCodes;
    /**
     * Used only for the "news_local" stream, where it is refreshed and asked for the server-side
     * city.
     */
    private final CategoryManager locationHelper;
    private final Handler handler;

    /**
     * Time of the last cell-location read, shared by all instances; getLocationInfo uses it to
     * throttle reads.
     */
    private static AtomicLong lastLocationTime = new AtomicLong();
    /**
     * Last known [network type, lac, cid], where -1 means unknown; every read and write
     * synchronizes on this array.
     */
    private static final int[] locationInfo = new int[]{-1, -1, -1};

    public ArticleQueryTask(final Context context, Handler h, FetchResult args) {
        super();
        appContext = context.getApplicationContext();
        handler = h;
        queryArgs = args;
        // Cell location is read only for type 1, the stream, because the other query types never
        // send location parameters.
        if (args != null && args.type == 1) {
            locationCodes = getLocationInfo(context);
        } else {
            locationCodes = null;
        }
        locationHelper = CategoryManager.getInstance(context);
    }

    /**
     * Builds the info URL by hand. For example, groupId 42, flags 3 and fromApn true give
     * "?group_id=42&context=1&flag=3&from=apn". It returns null on an empty body or a failed API
     * status. A body that is not JSON, or one missing "data", throws to the caller. The related
     * news, repin users and labels are each parsed in their own try block, so a bad section keeps
     * whatever entries were already added and does not lose the rest of the info.
     */
    public static ArticleInfo fetchArticleInfo(ArticleCache cache, long groupId, int flags, boolean fromApn)
            throws Exception {
        String url = ApiUrls.ARTICLE_INFORMATION;


        StringBuilder sb = new StringBuilder(url);
        sb.append("?group_id=").append(groupId);
        sb.append("&context=1");
        // The flag parameter is sent only for positive flags, so 0 and negative values leave it
        // out.
        if (flags > 0) {
            sb.append("&flag=").append(flags);
        }
        if (fromApn) {
            sb.append("&from=apn");
        }
        url = sb.toString();
        String result = NetworkUtils.httpGet(-1, url);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        JSONObject root = new JSONObject(result);
        if (!isApiSuccess(root)) {
            String err_tips = "get article info error: " + root;
            Logger.debug("ArticleQueryThread", err_tips);
            return null;
        }
        // getJSONObject throws when "data" is absent, which propagates out of this method instead
        // of returning null.
        JSONObject dataObj = root.getJSONObject("data");
        long curTime = System.currentTimeMillis();
        ArticleInfo info = new ArticleInfo(groupId);
        info.fetchTime = curTime;
        info.context = dataObj.optString("context");
        info.script = dataObj.optString("script");
        info.banComment = dataObj.optInt("ban_comment") > 0;
        info.deleted = dataObj.optInt("delete") > 0;
        info.isActivity = JsonUtils.optBoolean(dataObj, "is_activity", false);
        try {
            JSONArray jArray = dataObj.optJSONArray("related_news");
            if (jArray != null) {
                int count = jArray.length();
                for (int k = 0; k < count; ++k) {
                    JSONObject jItem = jArray.getJSONObject(k);
                    long jId = jItem.optLong("group_id");
                    String jTitle = jItem.optString("title");
                    // Related entries without a positive group id or a non-empty title are skipped
                    // rather than stored half-filled.
                    if (jId > 0 && !StringUtils.isEmpty(jTitle)) {
                        info.relatedNews.add(new TimedKey(jId, jTitle));
                    }
                }
            }
        } catch (Exception e) { // ignore error of related article
        }
        try {
            info.repinUserCount = dataObj.optInt("repin_user_count", 0);
            JSONArray repinUserArray = dataObj.optJSONArray("repin_users");
            if (repinUserArray != null) {
                int count = repinUserArray.length();
                for (int k = 0; k < count; ++k) {
                    JSONObject jItem = repinUserArray.getJSONObject(k);
                    // getLong throws on a missing user_id; the catch below then ends the loop and
                    // keeps the users collected so far.
                    long id = jItem.getLong("user_id");
                    if (id > 0) {
                        BaseItem user = new BaseItem(id);
                        user.avatarUrl = jItem.optString("avatar_url");
                        info.repinUsers.add(user);
                    }
                    // The size check runs after each add, so at most five repin users are kept
                    // however many the server returns.
                    if (info.repinUsers.size() >= 5) {
                        break;
                    }
                }
            }

        } catch (Exception e) { // ignore error of repin user
        }
        // Raises the count to the number of avatars actually kept, so the count is never smaller
        // than the list. For example, a count of 2 with 4 users becomes 4.
        if (info.repinUserCount < info.repinUsers.size()) {
            info.repinUserCount = info.repinUsers.size();
        }
        try {
            JSONArray labelList = dataObj.optJSONArray("label_list");
            if (labelList != null) {
                int count = labelList.length();
                for (int k = 0; k < count; ++k) {
                    JSONObject jItem = labelList.getJSONObject(k);
                    // getString throws on a missing name or label, which aborts the remaining
                    // labels; empty strings are only skipped.
                    String name = jItem.getString("name");
                    String text = jItem.getString("label");
                    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(text)) {
                        continue;
                    }
                    info.labels.add(new StringPair(name, text));
                }
            }
        } catch (Exception e) {
            // ignore error of label
        }

        info.userDigg = JsonUtils.optBoolean(dataObj, "user_digg", false);
        info.userBury = JsonUtils.optBoolean(dataObj, "user_bury", false);
        // A digg takes precedence over a bury, so a response with both flags true yields userDigg
        // true and userBury false.
        if (info.userDigg) {
            info.userBury = false;
        }

        // -1 marks a count the server did not send, as distinct from a real zero.
        info.diggCount = dataObj.optInt("digg_count", -1);
        info.buryCount = dataObj.optInt("bury_count", -1);
        info.repinCount = dataObj.optInt("repin_count", -1);
        info.commentCount = dataObj.optInt("comment_count", -1);
        // The null fallback leaves these strings null when the key is absent instead of an empty
        // string.
        info.shareUrl = dataObj.optString("share_url", null);
        info.displayUrl = dataObj.optString("display_url", null);
        info.displayTitle = dataObj.optString("display_title", null);
        info.actionDesc = dataObj.optString("action_desc", null);
        JSONObject adObj = dataObj.optJSONObject("ad");
        // Each ad sub-object is attached only if its parsed model reports isValid, so partial ads
        // leave the field unset.
        if (adObj != null) {
            JSONObject itemObj = adObj.optJSONObject("textlink");
            if (itemObj != null) {
                SafeJsonModel textLink = new SafeJsonModel();
                textLink.parseJson(itemObj);
                if (textLink.isValid()) {
                    info.textLink = textLink;
                }
            }
            itemObj = adObj.optJSONObject("banner");
            if (itemObj != null) {
                ImageChannelItem banner = new ImageChannelItem();
                banner.parseJson(itemObj);
                if (banner.isValid()) {
                    info.banner = banner;
                }
            }
        }
        // Articles the server marks deleted are also queued for removal from the local cache when
        // a cache is supplied.
        if (info != null && info.deleted && cache != null) {
            cache.requestDeleteArticle(groupId);
        }

        return info;
    }

    /**
     * Wraps a placeholder ad as a list cell, or returns null for null input. The ad id serves as
     * both the sort time and, as text, the key. For example, adId 123 gives sortTime 123 and key
     * "123", and the timestamp comes from the ad's startTime.
     */
    public static ArticleEntry buildAdCell(TaoBaoPlaceHold adData) {
        ArticleEntry ret = null;
        if (adData != null) {
            ret = new ArticleEntry(adData.type);
            ret.sortTime = adData.adId;
            ret.key = String.valueOf(ret.sortTime);
            ret.timestamp = adData.startTime;
        }
        return ret;
    }

    public static AdInfo fetchPgcProfile(long mediaId) throws Exception {
        // A zero media id returns null without any network request.
        if (mediaId == 0) {
            return null;
        }

        UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.PGC_PROFILE);
        urlBuilder.addParam("media_id", mediaId);
        String url = urlBuilder.build();

        String result = NetworkUtils.httpGet(-1, url);
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        JSONObject root = new JSONObject(result);
        if (!isApiSuccess(root)) {
            String err_tips = "get pgc profile error: " + root;
            Logger.debug("ArticleQueryThread", err_tips);

            return null;
        }
        JSONObject dataObj = root.getJSONObject("data");

        AdInfo info = new AdInfo(mediaId);
        // The response fields go to the AdInfo setters exactly as paired here; callers read them
        // back through the matching getters.
        info.setSubtitle(dataObj.optString("avatar_url"));
        info.setImageUrl(dataObj.optString("description"));
        info.setType(dataObj.optInt("is_like"));
        info.setTitle(dataObj.optString("name"));
        info.setWebTitle(dataObj.optString("share_url"));
        info.setWebUrl(dataObj.optString("stats_url"));

        info.setEnabled(JsonUtils.optBoolean(dataObj, "user_verified", false));
        // The tag is set only when the key exists, so a profile without a reason keeps AdInfo's
        // default tag.
        if (dataObj.has("verified_reason")) {
            info.setTag(dataObj.optString("verified_reason"));
        }
        return info;
    }

    /**
     * Tries hosts in list order and returns the first article whose body parses, succeeds, matches
     * groupId and has content, or is marked deleted. An empty body, an HTTP error, a failed
     * status, an id mismatch or empty content moves on to the next host. A 304 on a conditional
     * request revalidates the cached detail and returns null. The cache is dereferenced without a
     * null check on those paths, so it must be non-null. Every Throwable, checked or not, is
     * rethrown unchecked.
     */
    public static ArticleItem fetchArticleDetail(ArticleCache cache, long groupId,
            boolean fullData, String category, boolean fromApn) {
        try {
            List tempList = apiHosts;
            if (fullData) {
                tempList = fullApiHosts;
            }
            if (tempList == null || tempList.isEmpty()) {
                tempList = defaultHosts;
            }
            int count = 0;

            for (Iterator iterator = tempList.iterator(); iterator.hasNext(); ) {
                // count is raised before each request, so only the first two hosts are tried. With
                // hosts A, B and C, count is 1 for A and 2 for B, then reaches 3 at C and returns
                // null.
                if (++count >= 3) {
                    return null;
                }
                int headerCode = -1;
                String host = (String) iterator.next();
                StringBuilder sb = new StringBuilder();
                sb.append("https://").append(host);
                if (fullData) {
                    sb.append("/2/article/full/6/1/");
                } else {
                    sb.append("/2/article/content/6/1/");
                }

                sb.append(groupId).append("/");
                String url = sb.toString();
                HeaderGroup headerGroup = new HeaderGroup();
                List arraylist = null;
                // Conditional headers are added only for content requests with a category, which
                // is therefore the only case in which a 304 is handled below.
                if (!fullData && !StringUtils.isEmpty(category)) {
                    arraylist = new ArrayList();

                    NetworkUtils.addConditionalHeaders(arraylist, category, null);
                }
                String data;
                try {
                    // headerGroup collects the response headers; it is read afterwards for ETag
                    // and max-age on both the success path and the 304 path.
                    data = NetworkUtils.httpGetFull(-1, url, true, true, arraylist, headerGroup, true);
                    if (StringUtils.isEmpty(data)) {
                        continue;
                    }
                } catch (Exception exception) {
                    // Errors that are not HTTP status errors, and status codes other than a
                    // qualifying 304, just fall through to the next host.
                    if (exception instanceof HttpResponseException) {
                        headerCode = ((HttpResponseException) exception).getStatusCode();
                        if (headerCode == 304 && !fullData && !StringUtils.isEmpty(category)) {
                            long len = System.currentTimeMillis();
                            Header etagHeader = headerGroup.getFirstHeader("ETag");
                            String eTag = null;
                            if (etagHeader != null) {
                                eTag = etagHeader.getValue();
                            }
                            long serverTime = NetworkUtils.getMaxAge(headerGroup);
                            // A negative max-age from getMaxAge is clamped to 0 before being
                            // stored as the verify time.
                            long serverVerifyTime = serverTime >= 0L ? serverTime : 0L;
                            cache.updateDetailCache(groupId, eTag, len, serverVerifyTime);
                            if (Logger.isDebug()) {
                                Logger.verbose("ArticleQueryThread", "article detail get 304 " + groupId + " "
                                        + category);
                            }
                            return null;
                        }
                    }
                    continue;
                }
                JSONObject root = new JSONObject(data);
                if (!isApiSuccess(root)) {
                    String err_tips = "get article detail error: " + data;
                    Logger.warn("ArticleQueryThread", err_tips);

                    continue;
                }
                JSONObject dataObj = root.getJSONObject("data");
                long grpId = dataObj.getLong("group_id");
                // Guards against a host answering for a different article, for example 43 when 42
                // was asked; such a reply is ignored and the next host is tried.
                if (groupId != grpId) {
                    String err_tips =
                            "detail error: group_id unmatch: " + groupId + " " + grpId;
                    Logger.debug("ArticleQueryThread", err_tips);

                    continue;
                }
                ArticleItem post = new ArticleItem(groupId);

                boolean isDelete = dataObj.optInt("delete") > 0;

                String content = dataObj.optString("content");
                long current = System.currentTimeMillis();
                post.content = content;
                post.cacheToken = category;
                post.detailTimestamp = current;
                post.deleted = isDelete;
                JSONArray imageJsonArray = dataObj.optJSONArray("image_detail");
                // The raw JSON strings stay "" unless parsing produced previews or thumbnails, so
                // a parse failure stores nothing instead of unparsed data.
                String imageStr = "";
                if (imageJsonArray != null) {
                    try {
                        post.setPreviewImages(imageJsonArray);
                        if (post.previewImages != null) {
                            imageStr = imageJsonArray.toString();
                        }
                    } catch (Exception e) {}
                }
                JSONArray thumbImageJsonArray = dataObj.optJSONArray("thumb_image");
                String thumbImageStr = "";
                if (thumbImageJsonArray != null) {
                    try {
                        post.setThumbnails(thumbImageJsonArray);
                        if (post.thumbnails != null) {
                            thumbImageStr = thumbImageJsonArray.toString();
                        }
                    } catch (Exception e) {
                    }
                }
                // Empty content on a live article counts as a failed host; a deleted article is
                // accepted even with empty content so that its deletion is recorded.
                if (!post.deleted && StringUtils.isEmpty(content)) {
                    continue;
                }
                // Full responses also populate the whole item and are saved as a single article
                // cell with an empty table name, unless the article is deleted.
                if (fullData) {
                    post.parseJson(dataObj);
                    if (!post.deleted) {
                        List<ArticleEntry> cells = new ArrayList();
                        ArticleEntry cell = new ArticleEntry(0);
                        cell.setArticle(post, "");
                        cells.add(cell);
                        cache.saveList(cells);
                    }
                }
                // A deleted article gets status 0 and a cache delete request. A live one has its
                // content, images and ETag saved, and the max-age later lets the cache send
                // conditional requests.
                if (post.deleted) {
                    post.status = 0;
                    cache.requestDeleteArticle(groupId);
                } else {
                    Header etagHeader = headerGroup.getFirstHeader("ETag");
                    String eTag = null;
                    if (etagHeader != null) {
                        eTag = etagHeader.getValue();
                    }
                    long serverTime = NetworkUtils.getMaxAge(headerGroup);
                    long serverVerifyTime = serverTime >= 0L ? serverTime : 0L;
                    cache.saveDetail(groupId, content, eTag, imageStr, thumbImageStr, current, serverVerifyTime);
                }
                return post;
            }
            return null;
        } catch (Throwable thr) {
            throw sneakyThrow(thr);
        }
    }

    /**
     * Reads the cell location at most once per 600000 ms (10 minutes) across all instances, and
     * otherwise returns the last known values. For example, a call 5 minutes after a read returns
     * a copy without touching the telephony service. Only non-negative lac and cid overwrite
     * stored values, so a failed read keeps the previous ones. The network type, however, is
     * always overwritten, with -1 if getNetworkType threw.
     */
    private static int[] getLocationInfo(Context context) {
        int lac = -1;
        int cid = -1;
        final long curTime = System.currentTimeMillis();
        final long lastTime = lastLocationTime.get();
        if (curTime - lastTime > 600000L) {
            // The timestamp is updated before the read, so a read that throws still suppresses
            // retries for the next ten minutes.
            lastLocationTime.set(curTime);
            int nType = -1;
            try {
                nType = AppUtils.getNetworkType(context);
                TelephonyManager tmMgr =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                CellLocation cellLoc = tmMgr.getCellLocation();
                if (cellLoc instanceof GsmCellLocation) {
                    GsmCellLocation granlLoc = (GsmCellLocation) cellLoc;
                    lac = granlLoc.getLac();
                    cid = granlLoc.getCid();
                } else if (cellLoc instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaLoc = (CdmaCellLocation) cellLoc;
                    lac = cdmaLoc.getNetworkId();
                    cid = cdmaLoc.getBaseStationId();
                }
            } catch (final Throwable thr) {
                String err_tips =
                        "get loc info exception: " + thr;
                Logger.warn("ArticleQueryThread", err_tips);
            }
            synchronized (locationInfo) {
                locationInfo[0] = nType;
                if (lac >= 0) {
                    locationInfo[1] = lac;
                }
                if (cid >= 0) {
                    locationInfo[2] = cid;
                }
            }
            if (Logger.isDebug()) {
                Logger.debug("ArticleQueryThread", "loc info " + nType + " " + lac + " " + cid);
            }
        }
        int[] result = null;
        // A fresh copy is returned so callers can keep or change it without affecting the shared
        // array.
        synchronized (locationInfo) {
            result = new int[3];
            System.arraycopy(locationInfo, 0, result, 0, 3);
        }
        return result;
    }

    public static boolean loadArticles(Context context, FetchResult args) {
        // Without location codes or a CategoryManager, the stream request omits loc_mode, lac, cid
        // and server_city.
        return loadArticlesWithLocation(context, args, null, null);
    }

    /**
     * Returns true with args.items, and often isLocal, minTime and maxTime, set; it returns false
     * with args.totalCount holding an error code, except where search has an empty keyword or the
     * type is unknown. The steps run in order: an optional cache read, building the request by
     * type, fetching, parsing cells, then saving per type. Any Throwable is caught and turned into
     * an error code.
     */
    public static boolean loadArticlesWithLocation(Context context, FetchResult args,
            int[] locationInfo, CategoryManager locationHelper) {
        try {
            ArticleCache cache = ArticleCache.getInstance(context);
            // A subscribed query clears pending category operations and resets the category's
            // refresh time to 0 before anything is read.
            if (args.isSubscribed) {
                cache.clearCategoryOps();
                cache.updateRefreshTime(args.categoryKey, 0L);
            }
            // The "__all__" stream requested by either widget keyword is stored under its own
            // "__widget__" table so it does not mix with the normal "__all__" list.
            boolean isWidgetSource = "widget".equals(args.keyword) || "widget_m".equals(args.keyword);
            boolean isWidgetAll = (args.type == 1) && "__all__".equals(args.categoryKey)
                    && isWidgetSource;
            List<ArticleEntry> items;
            boolean[] hasMore = new boolean[1];
            long[] lastTime = new long[1];
            // The cache is consulted for visible or first-page queries. If a visible query finds
            // nothing cached, it still returns true with isLocal and no items, without a network
            // request; a first-page query that is not visible falls through to the network.
            boolean readLocal = args.isVisible || args.isFirstPage;
            if (readLocal) {
                if (args.type == 2) {
                    // Favorites in this path are always served from the cache, even when the list
                    // is empty.
                    items =
                            cache.getFavorList(args.endTime, args.limit);
                    args.items = items;
                    args.isLocal = true;
                    return true;
                } else if (args.type == 1) {
                    String categoryKey = args.categoryKey;
                    if ("news_local".equals(categoryKey)) {
                        // The local category is split by tag: "news_local" with tag "abc" becomes
                        // "news_local_abc". The same rules build tableName further down, and the
                        // two must stay in sync for reads to find saved rows.
                        categoryKey = args.categoryKey + "_" + args.tag;
                    }

                    if (isWidgetAll) {
                        categoryKey = "__widget__";
                    }
                    items = cache.queryCategory(args.endTime,
                            args.limit, categoryKey, hasMore, lastTime);
                    if (items != null && !items.isEmpty()) {
                        args.isLocal = true;
                        // minTime and maxTime come from the first and last cached entries'
                        // timestamps, in the cache's order.
                        args.minTime = items.get(0).timestamp;
                        args.maxTime = items.get(items.size() - 1).timestamp;
                        args.items = items;
                        args.hasMore = hasMore[0];
                        args.lastTime = lastTime[0];
                        return true;
                    }
                }

                if (args.isVisible) {
                    args.isLocal = true;
                    return true;
                }
            }

            String url = "";
            boolean useRecentApps = false;

            UrlBuilder urlBuilder = new UrlBuilder();
            if (args.type == 2) {
                url = ApiUrls.FAVORITES;
                urlBuilder.setUrl(url);

                urlBuilder.addParam("order", "desc");

                if (args.endTime > 0) {
                    urlBuilder.addParam("max_repin_time", args.endTime);
                }
                if (args.limit > 0) {
                    urlBuilder.addParam("count", args.limit);
                }
                urlBuilder.addParam("item_type", ContentType.ARTICLE.getValue());

            } else if (args.type == 1) {
                url = ApiUrls.ARTICLE_STREAM;
                urlBuilder.setUrl(url);

                urlBuilder.addParam("detail", "1");
                urlBuilder.addParam("image", "1");

                // An empty category or "__all__" sends no category parameter.
                boolean isAll = "__all__".equals(args.categoryKey);
                if (!StringUtils.isEmpty(args.categoryKey) && !isAll)
                {
                    urlBuilder.addParam("category", args.categoryKey);
                }

                urlBuilder.addParam("count", args.limit);

                if (args.startTime > 0) {
                    urlBuilder.addParam("min_behot_time", args.startTime);
                }
                if (args.endTime > 0) {
                    urlBuilder.addParam("max_behot_time", args.endTime);
                }
                Address addr = LocationHelper.getInstance(context).getAddress();
                long locTime = LocationHelper.getInstance(context).getLocationTime();
                // loc_mode is sent only when the snapshot holds a known network type
                // (non-negative).
                if (locationInfo != null && locationInfo.length > 0 && locationInfo[0] >= 0) {
                    urlBuilder.addParam("loc_mode", locationInfo[0]);
                }
                if (addr != null && addr.hasLatitude() && addr.hasLongitude()) {
                    // The location time is divided by 1000 before sending, so 1500000 becomes
                    // 1500; it is omitted when it is not positive.
                    if (locTime > 0) {
                        locTime /= 1000;
                    }
                    if (locTime > 0) {
                        urlBuilder.addParam("loc_time", locTime);
                    }
                    urlBuilder.addParam("latitude", addr.getLatitude());
                    urlBuilder.addParam("longitude", addr.getLongitude());
                    String tmpStr = addr.getLocality();
                    if (!StringUtils.isEmpty(tmpStr)) {
                        urlBuilder.addParam("city", tmpStr);
                    }
                }
                if (!StringUtils.isEmpty(args.keyword)) {
                    urlBuilder.addParam("tt_from", args.keyword);
                }
                if ("news_local".equals(args.categoryKey)) {
                    if (!StringUtils.isEmpty(args.tag)) {
                        urlBuilder.addParam("user_city", args.tag);
                    }
                    // For the local category the CategoryManager is refreshed first, so the server
                    // city it reports can be sent with the request.
                    if (locationHelper != null) {
                        locationHelper.maybeRefresh();
                        String sCity = locationHelper.getServerCity();
                        if (!StringUtils.isEmpty(sCity)) {
                            urlBuilder.addParam("server_city", sCity);
                        }
                    }
                }
                if (locationInfo != null) {
                    // The length checks let shorter arrays through, treating missing slots as -1,
                    // which is not sent.
                    int lac = locationInfo.length > 1 ? locationInfo[1] : -1;
                    int cid = locationInfo.length > 2 ? locationInfo[2] : -1;
                    if (lac >= 0) {
                        urlBuilder.addParam("lac", lac);
                    }
                    if (cid >= 0) {
                        urlBuilder.addParam("cid", cid);
                    }
                }
                // the recent apps list goes out at most twice per process and only while no send is stored
                synchronized ("misc_config") {
                    // The persisted count is read only once per process; the lock is the interned
                    // "misc_config" literal, which the post-send block below also uses.
                    if (storedRecentAppsSentCount < 0) {
                        storedRecentAppsSentCount = 0;
                        int sentCount = context.getSharedPreferences("misc_config", Context.MODE_PRIVATE)
                                .getInt("article_recent_app_sent_cnt", 0);
                        if (sentCount > 0) {
                            storedRecentAppsSentCount = sentCount;
                        }
                    }
                    // Traced case: after a successful POST the stored count becomes 1 and blocks
                    // further sends. If postForm throws, the stored count is not raised, so one
                    // more attempt is allowed before the per-process cap of 2 stops it.
                    if (storedRecentAppsSentCount <= 0 && recentAppsSendCount < 2) {
                        String recentApps = RecentAppsHelper.getRecentApps(context);
                        if (recentApps != null) {
                            urlBuilder.addParam("recent_apps", recentApps);
                            useRecentApps = true;
                            recentAppsSendCount++;
                        }
                    }
                }
            } else if (args.type == 3) {
                // search
                if (StringUtils.isEmpty(args.categoryKey)) {
                    // Search with an empty keyword fails immediately and leaves totalCount
                    // unchanged.
                    return false;
                }
                url = ApiUrls.ARTICLE_SEARCH;
                urlBuilder.setUrl(url);
                urlBuilder.addParam("keyword", args.categoryKey);
                urlBuilder.addParam("offset", args.offset);
                urlBuilder.addParam("count", args.limit);
                if (!StringUtils.isEmpty(args.keyword)) {
                    urlBuilder.addParam("from", args.keyword);
                }
            } else if (args.type == 4) {
                // pgc query
                url = ApiUrls.PGC_ARTICLES;
                urlBuilder.setUrl(url);
                // Unlike the stream, the media query always sends max_time and min_time, including
                // zeros.
                urlBuilder.addParam("media_id", args.seed);
                urlBuilder.addParam("count", args.limit);
                urlBuilder.addParam("max_time", args.endTime);
                urlBuilder.addParam("min_time", args.startTime);
            } else {
                return false;
            }

            url = urlBuilder.getUrl();
            String result;
            if (useRecentApps) {
                // A request carrying recent apps is sent as a form POST of all the parameters;
                // every other request is a GET of the built URL.
                result = NetworkUtils.postForm(-1, url, urlBuilder.getParams());
                synchronized ("misc_config") {
                    // The stored count is raised and committed synchronously only after postForm
                    // returns, so a throwing POST leaves the preference unchanged.
                    ++storedRecentAppsSentCount;
                    SharedPreferences prefs = context.getSharedPreferences(
                            "misc_config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("article_recent_app_sent_cnt",
                            storedRecentAppsSentCount);
                    editor.commit();
                }
            } else {
                result = NetworkUtils.httpGet(-1, urlBuilder.build());
            }

            if (!StringUtils.isEmpty(result)) {
                JSONObject root = new JSONObject(result);
                // getString throws when "message" is absent, which ends in the catch block with a
                // converted error code.
                String cmd = root.getString("message");
                if ("success".equals(cmd)) {

                    // These flags are set from the top-level response; for media queries the
                    // has-more flag is then replaced by the one inside "data".
                    args.isError = root.optInt("login_status", 0) > 0;
                    args.isRefresh = optHasMore(root, false);
                    args.pageNumber = root.optInt("total_count", 0);

                    JSONArray jArray;
                    if (args.type == 4) {
                        JSONObject dataObj = root.getJSONObject("data");
                        args.isRefresh = optHasMore(dataObj, false);

                        jArray = dataObj.getJSONArray("data");
                    } else {
                        // A missing or non-array "data" throws, failing the whole load through the
                        // catch block.
                        jArray = root.getJSONArray("data");
                    }

                    int count = jArray.length();
                    items = new ArrayList<>();
                    List<ArticleItem> allArticles = new ArrayList<>();
                    String tableName = "";
                    if (args.type == 1) {

                        tableName = args.categoryKey;
                        if ("news_local".equals(tableName)) {
                            tableName = args.categoryKey + "_" + args.tag;
                        }
                        if (isWidgetAll) {
                            tableName = "__widget__";
                        }
                    } else if (args.type == 3) {
                        tableName = "__search__";
                    } else if (args.type == 4) {
                        tableName = "__pgc__";
                    }
                    boolean isFav = args.type == 2;
                    for (int k = 0; k < count; ++k) {
                        JSONObject jItem = jArray.getJSONObject(k);

                        int cellType = jItem.optInt("cell_type", -1);
                        if (cellType == -1) {
                            // Older items without cell_type are classified by is_ad: a positive
                            // value means an ad cell (1), anything else an article (0).
                            cellType = jItem.optInt("is_ad", 0) > 0 ? 1 : 0;
                        }

                        if (cellType == 1) {
                            // ad
                            FeedAdInfo adInfo = new FeedAdInfo();
                            adInfo.parseJson(jItem);
                            if (adInfo.isValid()) {
                                ArticleEntry cell = new ArticleEntry(cellType);
                                cell.extra = adInfo;
                                cell.key =
                                        adInfo != null && adInfo.id > 0 ? String
                                                .valueOf(adInfo.id) : "";
                                // The key is the ad id as text, or "" when the id is not positive,
                                // and a non-positive behot time is stored as 0.
                                cell.timestamp = adInfo.behotTime > 0 ? adInfo.behotTime : 0;
                                items.add(cell);
                            }
                        } else if (cellType == 2) {
                            // recommended users
                            JSONArray userArray = jItem.optJSONArray("user_list");
                            int userCount = userArray != null ? userArray.length() : 0;
                            ArticleEntry cell = new ArticleEntry(cellType);
                            cell.timestamp = jItem.optLong("behot_time");
                            cell.showMore = JsonUtils.optBoolean(jItem, "show_more", true);
                            for (int j = 0; j < userCount; ++j) {
                                JSONObject userObj = userArray.optJSONObject(j);
                                if (userObj != null) {
                                    long userId = userObj.optLong("user_id");
                                    if (userId > 0) {
                                        BaseItem user = new BaseItem(userId);
                                        user.screenName = userObj.optString("screen_name");
                                        user.avatarUrl = userObj.optString("avatar_url");
                                        user.bio = userObj.optString("description");
                                        user.userVerified = JsonUtils.optBoolean(userObj, "user_verified", false);
                                        user.reason = userObj.optString("reason");
                                        cell.users.add(user);
                                    }
                                }
                            }
                            // A recommended-users cell is added only if at least one user with a
                            // positive id was parsed.
                            if (!cell.users.isEmpty()) {
                                items.add(cell);
                            }
                        } else if (cellType == 0) {
                            // article
                            long grpId = jItem.getLong("group_id");
                            if (grpId <= 0) {
                                continue;
                            }
                            ArticleItem post = new ArticleItem(grpId);
                            post.parseJson(jItem);

                            post.adId = jItem.optLong("ad_id");
                            post.adLabel = jItem.optString("ad_label");
                            post.adTrackUrl = jItem.optString("ad_track_url");
                            if (StringUtils.isEmpty(post.adTrackUrl)) {
                                post.adTrackUrl = jItem.optString("ad_track");
                            }
                            post.adClickTrackUrl = jItem.optString("ad_click_track_url");
                            post.goDetailCount = jItem.optLong("go_detail_count", 0);

                            // For favorites the repin time, when positive, replaces lastShownAt
                            // and later becomes the paging cursor in maxTime.
                            if (isFav) {
                                post.userRepin = jItem.optInt("user_repin", 0) == 1;
                                long repinTime = jItem.optLong("user_repin_time", 0);
                                if (repinTime > 0) {
                                    post.lastShownAt = repinTime;
                                }
                            }
                            allArticles.add(post);
                            // Favorite articles are collected only in allArticles; the favorites
                            // list returned to the caller is reread from the cache after saving.
                            if (isFav) {
                                continue;
                            } else {
                                ArticleEntry cell = new ArticleEntry(cellType);
                                cell.setArticle(post, tableName);
                                items.add(cell);
                            }
                        } else if (cellType == 7) {
                            // embedded ads
                            ArticleEntry cell = new ArticleEntry(cellType);

                            cell.sortTime = jItem.optLong("id");
                            cell.key = String.valueOf(jItem.optString("id"));
                            cell.readState = jItem.optInt("display_type");

                            // display_type is kept in readState, and cells whose type EmbeddedAd
                            // does not accept are dropped entirely.
                            if (EmbeddedAd.isValidType(cell.readState)) {
                                cell.timestamp = jItem.optLong("behot_time");

                                JSONArray adArray = jItem.optJSONArray("ads");
                                int adCount = adArray != null ? adArray.length() : 0;
                                for (int i = 0; i < adCount; ++i) {
                                    JSONObject adObj = adArray.optJSONObject(i);
                                    if (adObj != null) {
                                        EmbeddedAd mAd = new EmbeddedAd(cell.readState);
                                        mAd.parseFromJson(adObj);
                                        if (mAd.isValid()) {
                                            // app ads whose target can already be opened are skipped
                                            if (!mAd.hideIfExists
                                                    || !AppUtil.canOpenUrl(context, mAd.openUrl, mAd.packageName)) {
                                                cell.comments.add(mAd);
                                            }
                                        }
                                    }
                                }
                                // An embedded-ad cell is added only if at least one ad survived
                                // validation and the hide rule.
                                if (!cell.comments.isEmpty()) {
                                    items.add(cell);
                                }
                            }

                        } else if (cellType == 9) {
                            // taobao sdk ad
                            if (ArticleAppData.getAppData().isTaobaoSdkEnabled()) {
                                // requireNonNull throws when no ad manager instance exists, and
                                // the catch block then fails the whole load.
                                TaoBaoPlaceHold adData = new TaoBaoPlaceHold(Objects.requireNonNull(TaoBaoAdManager.getInstance()));
                                adData.type = 9;
                                adData.adId = jItem.optLong("ad_id");
                                adData.startTime = jItem.optLong("behot_time");
                                TaoBaoAdManager.getInstance().loadConfig(context, adData);
                                ArticleEntry cell = buildAdCell(adData);
                                if (cell != null) {
                                    items.add(cell);
                                }

                            } else {
                                continue;
                            }
                        } else if (cellType == 10) {
                            ArticleEntry cell = new ArticleEntry(cellType);

                            cell.sortTime = jItem.optLong("id");
                            cell.key = String.valueOf(jItem.optString("id"));
                            cell.readState = jItem.optInt("display_type");

                            if (EmbeddedAd.isValidType(cell.readState)) {
                                cell.timestamp = jItem.optLong("behot_time");
                                RatedItem mItem = new RatedItem(cell.readState);
                                mItem.parseFromJson(jItem);
                                // The rated item is attached only if it is valid and not marked
                                // hide-if-exists; otherwise dataType stays null and the cell is
                                // not added.
                                if (mItem.isValid() && !mItem.hideIfExists) {
                                    cell.dataType = mItem;
                                }
                                if (cell != null && cell.dataType != null) {
                                    items.add(cell);
                                }
                            }

                        } else if (cellType == 11) {
                            // article summary
                            long grpId = jItem.getLong("group_id");
                            // Summary cells are keyed by their group id as text, and items without
                            // a positive id are skipped.
                            if (grpId > 0) {
                                ArticleSummary summary = new ArticleSummary(grpId);
                                summary.fromJson(jItem);
                                ArticleEntry cell = new ArticleEntry(11);
                                cell.ext = summary;
                                cell.key = String.valueOf(grpId);
                                cell.timestamp = jItem.optLong("behot_time");
                                items.add(cell);
                            }
                        }
                    }
                    if (args.type == 2) {
                        if (!allArticles.isEmpty()) {
                            ArticleItem lastItem = allArticles.get(allArticles.size() - 1);
                            // maxTime takes the last article's lastShownAt, the repin time when
                            // one was sent, so the next page can continue from there.
                            args.maxTime = lastItem.lastShownAt;

                            cache.saveFavorites(allArticles);
                        }
                        // With more pages pending, the reread is limited to one page; otherwise up
                        // to 5000 cached favorites are returned, starting from args.cursor.
                        int fillCount =
                                args.isRefresh ? args.limit : 5000;
                        items =
                                cache.getFavorList(args.cursor, fillCount);
                    } else if (args.type == 1) {
                        if (!allArticles.isEmpty()) {
                            long minBehotTime = (allArticles.get(0).behotTime);
                            long maxBehotTime =
                                    (allArticles.get(allArticles.size() - 1).behotTime);
                            long startTime = args.startTime;
                            long endTime = args.endTime;

                            // Widens the saved range toward the requested bound. With first and
                            // last behot times 100 and 200, a startTime of 150 without has-more
                            // lowers the max to 150. With no startTime, an endTime of 180 raises
                            // the min to 180.
                            if (startTime > 0) {
                                if (!args.isRefresh && startTime < maxBehotTime) {
                                    maxBehotTime = startTime;
                                }
                            } else if (endTime > 0 && endTime > minBehotTime) {
                                minBehotTime = endTime;
                            }

                            args.minTime = allArticles.get(0).behotTime;
                            args.maxTime = allArticles.get(allArticles.size() - 1).behotTime;
                            // The final argument is true only when neither startTime nor endTime
                            // was given, that is for a fresh load rather than paging.
                            cache.saveArticleList(items, tableName, minBehotTime,
                                    maxBehotTime, startTime <= 0 && endTime <= 0);
                        } else {
                            // An empty stream result still updates the table's refresh time, so
                            // the category counts as refreshed.
                            cache.updateCategoryRefreshTime(tableName);
                        }
                    } else if (args.type == 3) {
                        // Search results are saved as plain cells; media results are not written
                        // to the cache.
                        if (!items.isEmpty()) {
                            cache.saveList(items);
                        }
                    } else if (args.type == 4) {

                    }

                    try {
                        // Tips are optional, and a malformed tips object is ignored without
                        // failing the load.
                        JSONObject tipsObj = root.optJSONObject("tips");
                        if (tipsObj != null) {
                            args.category = AdAction.parseAction(tipsObj);
                        }
                    } catch (Exception e) {
                    }
                    args.items = items;
                    return true;
                }
                String err_tips =
                        "get article list error: " + result;
                Logger.debug("ArticleQueryThread", err_tips);
                // A body whose message is not "success" reports fixed code 17; an empty body
                // reports code 18 below.
                args.totalCount = 17;

                return false;
            }

            args.totalCount = 18;

            return false;
        } catch (Throwable thr) {
            // Any Throwable, including JSON errors from missing required keys, becomes an error
            // code through AppUtil.toErrorCode.
            args.totalCount = AppUtil.toErrorCode(context, thr);

            return false;
        }

    }

    public static void setFullApiHosts(List list) {
        // Only the list reference is replaced; fetchArticleDetail reads the field on each call, so
        // the change applies to the next request.
        fullApiHosts = list;
    }

    public static void setApiHosts(List list) {
        apiHosts = list;
    }

    /**
     * Returns at once on a null ctx. An empty category sets success false without a request. Any
     * "news_local..." category is sent as "news_local" together with the user's city. success is
     * cleared before the result is checked and set true only on an API success; tip is filled only
     * when "data" is present. Network and JSON exceptions propagate to the caller.
     */
    public static void fetchCategoryTip(Context context, PendingSave ctx) throws Exception {
        if (ctx == null) {
            return;
        }

        if (StringUtils.isEmpty(ctx.category)) {
            ctx.success = false;
            return;
        }
        String url = ApiUrls.ARTICLE_REFRESH_TIP;
        UrlBuilder urlBuilder = new UrlBuilder(url);
        final boolean isAllCategory = "__all__".equals(ctx.category);
        boolean isLocalCategory = ctx.category.startsWith("news_local");
        if (!StringUtils.isEmpty(ctx.category) && !isAllCategory) {
            urlBuilder.addParam("category",
                    isLocalCategory ? "news_local" : ctx.category);
        }

        if (ctx.endTime > 0) {
            // The previous end time is sent as min_behot_time, so the server counts only items
            // newer than what the client already has.
            urlBuilder.addParam("min_behot_time", ctx.endTime);
        }
        Address addr = LocationHelper.getInstance(context).getAddress();
        // The city is sent only when the address has coordinates and a non-empty locality.
        if (addr != null && addr.hasLatitude() && addr.hasLongitude()) {
            String tmpStr = addr.getLocality();
            if (!StringUtils.isEmpty(tmpStr)) {
                urlBuilder.addParam("city", tmpStr);
            }
        }
        if (isLocalCategory && !StringUtils.isEmpty(ctx.userCity)) {
            urlBuilder.addParam("user_city", ctx.userCity);
        }
        String result = NetworkUtils.httpGet(-1, urlBuilder.build());
        ctx.success = false;
        if (!StringUtils.isEmpty(result)) {
            JSONObject root = new JSONObject(result);
            if (isApiSuccess(root)) {
                ctx.success = true;
                JSONObject dataObj = root.optJSONObject("data");
                if (dataObj != null) {
                    ctx.tip = dataObj.optString("tip");
                }
            } else {
                String err_tips =
                        "query category tip error: " + result;
                Logger.warn("ArticleQueryThread", err_tips);
            }
            return;
        } else {
            return;
        }

    }

    @Override
    public void run() {
        // Uses the location snapshot and CategoryManager captured at construction, then posts
        // message 10 on success or 11 on failure with the FetchResult as obj, which carries either
        // the items or the error code.
        boolean success = loadArticlesWithLocation(appContext, queryArgs, locationCodes, locationHelper);
        Message msg = handler.obtainMessage(success ? 10 : 11);
        msg.obj = queryArgs;
        handler.sendMessage(msg);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so any Throwable, checked or not, leaves
        // here unchanged; callers write "throw sneakyThrow(x)" so the compiler sees the statement
        // end.
        throw (T) thrown;
    }

}
