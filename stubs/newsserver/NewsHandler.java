package newsserver;

import newsserver.NewsData.Article;
import newsserver.NewsData.Comment;
import newsserver.NewsData.Feedback;
import newsserver.NewsData.Media;
import newsserver.NewsData.Msg;
import newsserver.NewsData.Post;
import newsserver.NewsData.User;
import newsserver.NewsServer.Req;
import newsserver.NewsServer.Resp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Answers the news server's endpoints from {@link NewsData}. Routing is by path only (a trailing
 * "/" is added when missing). Paths served, and what each answers:
 * <pre>
 * content    /2/all/category/8/ category list (news_local named after user_city);
 *            /2/data/set_category/v2/ the device's chosen list;
 *            /2/article/v19/stream/ article stream per category (count, min_behot_time,
 *            max_behot_time; city/user_city for news_local); /2/article/refresh_tip/ count of newer
 *            articles; /2/article/information/v6/ detail info (counts, related, repin users, readers line);
 *            /2/article/content/6/1/ID/ and /2/article/full/6/1/ID/ article body (ETag, 304);
 *            /2/article/v11/search/ search (keyword, offset, count, highlight);
 *            /2/article/hot_words/, /2/article/search_sug/ hot words and suggestions;
 *            /2/article/get_stats/, /2/essay/get_stats/, /2/image/get_stats/ counts by group_ids;
 *            /2/all/recent/ joke stream; /2/all/detail/ one joke; /2/article/city/ city list;
 *            /a/ID/ and /m/ID/ share pages of an article and a media account; the first page of
 *            AD_CATEGORY's stream carries a list ad and an app ad
 * files      /image/story/ID/N.png, /image/picture/ID.png, /image/ad/ID.png, /image/app/PKG.png
 *            (PNGs made at start), /download/news.apk and /download/PKG.apk (the update and the
 *            recommended apps)
 * actions    /2/data/item_action/, /2/article/item_action/ digg, bury, repin, unrepin, share...;
 *            /2/data/favorites/ favourites (max_repin_time, count, item_type: 1 pictures,
 *            3 jokes, 4 articles);
 *            /2/data/favorite_users/, /2/data/action_users/ users who favourited or digged
 * comments   /2/article/comments/ list (group_id, tab=hot|recent|all[,...], offset, count);
 *            /2/data/post_message/ post a comment or reply; /2/data/comment_action/ digg, bury,
 *            delete a comment; /2/data/share_message/ share
 * media      /2/pgc/profile/, /2/pgc/articles/, /2/pgc/like/, /2/pgc/unlike/ subscribe and
 *            unsubscribe; /user/friends/ and /2/pgc/like_list/ subscriptions;
 *            /2/pgc/share_media_account/
 * users      /2/user/info/, /2/user/profile/, /2/user/logout/, /2/user/update/v2/,
 *            /2/essay/zone/modify_gender/, /2/user/upload_photo/ (and /image/avatar/ID/N/),
 *            /2/auth/sso_callback/v2/, /2/auth/logout/, /2/data/v2/app_share/, /2/auth/login/v2/
 *            (the web sign-in page of a platform: a page saying it is not available)
 * relations  /2/relation/follow/, /2/relation/unfollow/, /2/relation/followers/,
 *            /2/relation/v2/followings/, /2/relation/suggest_users/, /user/contacts/friends/,
 *            /user/contacts/collect/, /2/relation/search/, /2/relation/counts/v2/
 * updates    /dongtai/list/v3/, /dongtai/detail/v3/, /dongtai/detail_list/v3/,
 *            /dongtai/comment/list/, /dongtai/comment/action/, /dongtai/digg/action/,
 *            /dongtai/digg/list/, /dongtai/msg/list/, /dongtai/notification/list/,
 *            /dongtai/update/, /dongtai/msg/update/, /dongtai/notification/count/
 * mobile     /user/mobile/send_code/ (the code is printed and kept, see NewsServer.getLastCode;
 *            type 1 for a registered number answers 1001; types 13, 14 default to the user's number),
 *            register/ (code login, creates the account), reset_password/ (code + password,
 *            creates or updates), login/ (password), change_password/, bind_mobile/,
 *            unbind_mobile/; /user/refresh_captcha/
 * service    /service/2/check_version/, /service/2/app_notify/, /service/2/device_register/,
 *            /service/2/app_log/, /service/1/app_activity/, /service/3/app_components/
 *            (recommended apps), /service/6/app_ad/ (splash ad, settings row), /service/2/app_alert/
 *            (in-app alerts), /service/1/app_setting/ (share templates),
 *            /service/1/collect_settings/, /cdn/, /cdn_error/, /cdn_error_detail/
 * feedback   /feedback/1/list/, /feedback/1/post_message/, /feedback/1/report_json/,
 *            /feedback/1/report_user/, /feedback/1/report_comment/, /feedback/1/article_video/,
 *            /command/feedback/, /2/data/ad_event/, /2/ad/action/dislike/v1/,
 *            /2/ad/action/undislike/v1/, /2/data/upload_image/
 * video      /video/urls/ (video_id) the clip list of a video story, as the player reads it;
 *            /video/ID.mp4 the clip itself (a small placeholder file)
 * pages      /2/wap/article_help/, /2/wap/activity/, /2/wap/app/, /faq/v2/, /2/auth/redirect/,
 *            /user_agreement/
 * </pre>
 * Errors are {"message":"error","data":{"name","error_code","description"}}; calls that need a
 * login answer "session_expired" without the session cookie.
 */
final class NewsHandler {

    interface Route {
        Resp run(Req r, long now) throws Exception;
    }

    private final NewsData d;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();

    NewsHandler(NewsData data) {
        this.d = data;
        routes.put("/2/all/category/8/", this::categories);
        routes.put("/2/data/set_category/v2/", this::setCategory);
        routes.put("/2/article/v19/stream/", this::stream);
        routes.put("/2/article/refresh_tip/", this::refreshTip);
        routes.put("/2/article/information/v6/", this::info);
        routes.put("/2/article/v11/search/", this::search);
        routes.put("/2/article/hot_words/", this::hotWords);
        routes.put("/2/article/search_sug/", this::suggestions);
        routes.put("/2/article/get_stats/", this::stats);
        routes.put("/2/essay/get_stats/", this::stats);
        routes.put("/2/image/get_stats/", this::stats);
        routes.put("/2/all/recent/", this::essays);
        routes.put("/2/all/detail/", this::essayDetail);
        routes.put("/2/article/city/", this::cities);
        routes.put("/2/data/item_action/", this::itemAction);
        routes.put("/2/article/item_action/", this::itemAction);
        // actions a client kept while item_action failed (BatchSyncThread): a JSON array of
        // {"id", "action" (its code), "timestamp"}, each applied as item_action applies it
        routes.put("/2/data/batch_item_action/", (r, n) -> {
            String[] names = {null, "digg", "bury", "download", "repin", "unrepin", "play", "share", "comment",
                "dislike", "undislike"};
            JSONArray actions = new JSONArray(r.s("actions"));
            for (int i = 0; i < actions.length(); i++) {
                int code = actions.getJSONObject(i).optInt("action");
                if (code > 0 && code < names.length && names[code] != null) {
                    r.p.put("group_id", String.valueOf(actions.getJSONObject(i).optLong("id")));
                    r.p.put("action", names[code]);
                    itemAction(r, n);
                }
            }
            return ok();
        });
        routes.put("/2/data/favorites/", this::favorites);
        routes.put("/2/data/favorite_users/", (r, n) -> actionUsers(r, n, false));
        routes.put("/2/data/action_users/", (r, n) -> actionUsers(r, n, true));
        routes.put("/2/article/comments/", this::comments);
        routes.put("/2/data/post_message/", this::postComment);
        routes.put("/2/data/comment_action/", this::commentAction);
        routes.put("/2/data/share_message/", this::share);
        routes.put("/2/pgc/profile/", this::pgcProfile);
        routes.put("/2/pgc/articles/", this::pgcArticles);
        routes.put("/2/pgc/like/", (r, n) -> subscribe(r, n, true));
        routes.put("/2/pgc/unlike/", (r, n) -> subscribe(r, n, false));
        routes.put("/user/friends/", this::subscriptions);
        routes.put("/2/pgc/like_list/", this::subscriptions);
        routes.put("/2/user/info/", this::userInfo);
        routes.put("/2/user/profile/", this::profile);
        routes.put("/2/user/logout/", this::logout);
        routes.put("/2/user/update/v2/", this::updateUser);
        routes.put("/2/essay/zone/modify_gender/", this::updateUser);
        routes.put("/2/user/upload_photo/", this::uploadPhoto);
        routes.put("/2/auth/sso_callback/v2/", this::ssoCallback);
        routes.put("/2/auth/login/v2/", (r, n) -> html("Sign in", "<p>Signing in with "
            + r.s("platform").replaceAll("[^a-z_]", "") + " is not available here. Log in with your mobile number instead.</p>"));
        routes.put("/2/auth/logout/", this::unbindPlatform);
        routes.put("/2/relation/follow/", (r, n) -> follow(r, n, true));
        routes.put("/2/relation/unfollow/", (r, n) -> follow(r, n, false));
        routes.put("/2/relation/followers/", (r, n) -> relation(r, n, 0));
        routes.put("/2/relation/v2/followings/", (r, n) -> relation(r, n, 1));
        routes.put("/2/relation/suggest_users/", (r, n) -> relation(r, n, 2));
        routes.put("/user/contacts/friends/", (r, n) -> relation(r, n, 3));
        routes.put("/user/contacts/collect/", this::collectContacts);
        routes.put("/2/relation/search/", this::userSearch);
        routes.put("/2/relation/counts/v2/", this::relationCounts);
        routes.put("/dongtai/list/v3/", this::updates);
        routes.put("/dongtai/detail/v3/", this::updateDetail);
        routes.put("/dongtai/detail_list/v3/", this::updateDetails);
        routes.put("/dongtai/comment/list/", this::updateComments);
        routes.put("/dongtai/comment/action/", this::updateComment);
        routes.put("/dongtai/digg/action/", this::updateDigg);
        routes.put("/dongtai/digg/list/", this::updateDiggers);
        routes.put("/dongtai/msg/list/", (r, n) -> messages(r, n, false));
        routes.put("/dongtai/notification/list/", (r, n) -> messages(r, n, true));
        routes.put("/dongtai/update/", (r, n) -> counts(r, n, 0));
        routes.put("/dongtai/msg/update/", (r, n) -> counts(r, n, 1));
        routes.put("/dongtai/notification/count/", (r, n) -> counts(r, n, 2));
        routes.put("/user/mobile/send_code/", this::sendCode);
        routes.put("/user/mobile/register/", (r, n) -> mobileLogin(r, n, true, false));
        routes.put("/user/mobile/reset_password/", (r, n) -> mobileLogin(r, n, true, true));
        routes.put("/user/mobile/login/", (r, n) -> mobileLogin(r, n, false, true));
        routes.put("/user/mobile/change_password/", this::changePassword);
        routes.put("/user/mobile/bind_mobile/", (r, n) -> bindMobile(r, n, true));
        routes.put("/user/mobile/unbind_mobile/", (r, n) -> bindMobile(r, n, false));
        routes.put("/user/refresh_captcha/", (r, n) -> ok("data", o("captcha", "", "type", r.i("type", 0))));
        routes.put("/service/2/check_version/", this::checkVersion);
        routes.put("/service/2/app_notify/", this::appNotify);
        routes.put("/service/2/device_register/", this::deviceRegister);
        routes.put("/service/1/app_activity/", (r, n) -> ok("data", o("new_count", 0, "show_activity", 0,
            "latest_cursor", r.l("view_cursor", 0))));
        routes.put("/service/3/app_components/", this::appComponents);
        routes.put("/service/6/app_ad/", this::appAd);
        routes.put("/feedback/1/list/", this::feedbackList);
        routes.put("/video/urls/", this::videoUrls);
        // start-up fetches: in-app alerts and the app's server settings
        routes.put("/service/2/app_alert/", this::appAlert);
        routes.put("/service/1/app_setting/", this::appSetting);
        routes.put("/user_agreement/", this::agreement);
        routes.put("/feedback/1/post_message/", this::feedbackPost);
        for (String sink : new String[] {"/service/2/app_log/", "/service/1/collect_settings/", "/cdn/",
            "/cdn_error/", "/cdn_error_detail/", "/feedback/1/report_json/", "/feedback/1/report_user/",
            "/feedback/1/report_comment/", "/feedback/1/article_video/", "/command/feedback/",
            "/2/data/ad_event/", "/2/ad/action/dislike/v1/", "/2/ad/action/undislike/v1/",
            "/2/data/upload_image/", "/2/pgc/share_media_account/", "/2/data/v2/app_share/"}) {
            routes.put(sink, this::record);
        }
        for (String page : new String[] {"/2/wap/article_help/", "/2/wap/activity/", "/2/wap/app/",
            "/faq/v2/", "/2/auth/redirect/"}) {
            routes.put(page, this::page);
        }
    }

    Resp handle(Req r, long now) throws Exception {
        String path = r.path.endsWith("/") ? r.path : r.path + "/";
        Route route = routes.get(path);
        if (route != null) {
            return route.run(r, now);
        }
        String[] seg = path.split("/");
        if (path.startsWith("/2/article/content/") || path.startsWith("/2/article/full/")) {
            return content(r, now, parseLong(seg[seg.length - 1]), path.startsWith("/2/article/full/"));
        }
        if (path.startsWith("/a/") || path.startsWith("/m/")) {
            return sharePage(r, now, path.charAt(1), parseLong(seg[2]));
        }
        if (path.startsWith("/video/") && path.endsWith(".mp4/")) {
            Article a = d.articles.get(parseLong(seg[2].replace(".mp4", "")));
            if (a != null && a.video) {
                return new Resp(200, "video/mp4", CLIP);
            }
        }
        byte[] file = d.files.get(r.path);
        if (file != null) {
            return new Resp(200, r.path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", file);
        }
        if (path.startsWith("/image/avatar/")) {
            byte[] img = d.avatars.get(parseLong(seg[3]));
            if (img != null) {
                return new Resp(200, img.length > 3 && img[1] == 'P' ? "image/png" : "image/jpeg", img);
            }
        }
        Resp resp = error("not_found", 404, "no such endpoint: " + r.path);
        resp.status = 404;
        return resp;
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject o(Object... kv) throws Exception {
        JSONObject j = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static Resp json(JSONObject j) {
        return new Resp(j.toString());
    }

    static Resp ok(Object... kv) throws Exception {
        JSONObject j = o(kv);
        j.put("message", "success");
        return json(j);
    }

    static Resp error(String name, int code, String description) throws Exception {
        return json(o("message", "error", "data", o("name", name, "error_code", code,
            "description", description, "captcha", "")));
    }

    static Resp loginNeeded() throws Exception {
        return error("session_expired", 105, "Please log in first");
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private User user(Req r) {
        String token = r.cookies.get("sessionid");
        Long id = token == null ? null : d.sessions.get(token);
        return id == null ? null : d.users.get(id);
    }

    /** Who acts: a logged-in user, else the device; diggs, favourites and subscriptions key on it. */
    private String viewer(Req r) {
        User u = user(r);
        if (u != null) {
            return "u" + u.id;
        }
        for (String k : new String[] {"device_id", "iid", "uuid", "openudid"}) {
            if (!r.s(k).isEmpty()) {
                return "d" + r.s(k);
            }
        }
        return "d" + r.headers.getOrDefault("user-agent", "anonymous");
    }

    private Resp loggedIn(User u, Req r, boolean isNew) throws Exception {
        String token = d.newSession(u);
        Resp resp = ok("data", sessionJson(u, r), "new_platform", isNew ? "1" : "0");
        resp.headers.add(new String[] {"Set-Cookie", "sessionid=" + token + "; Path=/"});
        return resp;
    }

    private int count(Req r) {
        return Math.max(1, Math.min(100, r.i("count", 20)));
    }

    private static <T> List<T> page(List<T> all, int offset, int count) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return all.subList(from, Math.min(all.size(), from + count));
    }

    private static String fmt(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000L));
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private Article released(long id, long now) {
        Article a = d.articles.get(id);
        return a != null && a.behot <= now ? a : null;
    }

    private String avatar(User u, Req r) {
        return u.avatarUrl.isEmpty() ? "" : r.base + u.avatarUrl;
    }

    private JSONObject userJson(User u, User me, Req r) throws Exception {
        boolean following = me != null && me.following.containsKey(u.id);
        boolean followed = me != null && u.following.containsKey(me.id);
        return o("user_id", u.id, "name", u.screenName, "screen_name", u.screenName,
            "avatar_url", avatar(u, r), "description", u.description, "user_verified", u.verified,
            "is_following", following, "is_followed", followed, "is_friend", following && followed,
            "create_time", u.createTime, "type", 0, "gender", u.gender,
            "followings_count", u.following.size(), "followers_count", d.followers(u.id).size());
    }

    private JSONObject sessionJson(User u, Req r) throws Exception {
        JSONArray connects = new JSONArray();
        for (Map.Entry<String, String[]> e : u.connects.entrySet()) {
            connects.put(o("platform", e.getKey(), "platform_uid", e.getValue()[0],
                "platform_screen_name", e.getValue()[1], "profile_image_url", "", "expires_in", 86400 * 30));
        }
        return o("user_id", u.id, "name", u.screenName, "screen_name", u.screenName, "gender", u.gender,
            "description", u.description, "avatar_url", avatar(u, r), "user_verified", u.verified,
            "is_generated", false, "mobile", u.mobile, "connects", connects);
    }

    private int repinCount(Article a) {
        int n = (int) (a.id % 7);
        for (Map<Long, Long> fav : d.favorites.values()) {
            n += fav.containsKey(a.id) ? 1 : 0;
        }
        return n;
    }

    private Comment topComment(Article a) {
        Comment best = null;
        for (Comment c : a.comments) {
            if (best == null || c.diggs.size() > best.diggs.size()) {
                best = c;
            }
        }
        return best;
    }

    private JSONObject commentJson(Comment c, String viewer, User me, Req r) throws Exception {
        User u = d.users.get(c.userId);
        String avatar = u != null ? avatar(u, r) : "";
        return o("id", c.id, "comment_id", c.id, "group_id", c.groupId, "text", c.text,
            "create_time", c.createTime, "user_id", c.userId, "user_name", c.userName,
            "screen_name", c.userName, "avatar_url", avatar, "user_profile_image_url", avatar,
            "user_verified", u != null && u.verified, "platform", "", "reply_to_comment_id", c.replyTo,
            "digg_count", c.diggs.size(), "bury_count", c.buries.size(),
            "user_digg", c.diggs.contains(viewer) ? 1 : 0, "user_bury", c.buries.contains(viewer) ? 1 : 0,
            "from_friend", me != null && me.following.containsKey(c.userId) ? 1 : 0);
    }

    private JSONObject articleJson(Article a, String viewer, User me, Req r) throws Exception {
        LinkedHashMap<Long, Long> fav = d.favorites.get(viewer);
        Long repinTime = fav != null ? fav.get(a.id) : null;
        JSONObject j = o("group_id", a.id, "item_id", a.id, "tag", a.essay ? "joke" : "news",
            "behot_time", a.behot, "publish_time", a.behot, "share_url", r.base + "/a/" + a.id + "/",
            "comment_count", a.comments.size(), "digg_count", a.baseDigg + a.diggs.size(),
            "bury_count", a.baseBury + a.buries.size(), "repin_count", repinCount(a),
            "user_digg", a.diggs.contains(viewer) ? 1 : 0, "user_bury", a.buries.contains(viewer) ? 1 : 0,
            "user_repin", repinTime != null ? 1 : 0, "user_repin_time", repinTime != null ? repinTime : 0,
            "source", a.source, "media_id", a.mediaId, "go_detail_count", a.detailViews);
        if (a.essay) {
            j.put("content", a.abs);
            if (NewsData.imageCount(a) > 0) {
                j.put("large_image", imageJson(a, 0, r));
            }
        } else if (a.picture) {
            // a picture: its caption and its one image in the two sizes the picture lists read
            j.put("tag", "picture");
            j.put("content", a.title);
            j.put("large_image", imageJson(a, 0, r));
            j.put("middle_image", imageJson(a, 0, r));
        } else {
            j.put("title", a.title);
            j.put("abstract", a.abs);
            j.put("url", r.base + "/a/" + a.id + "/");
            j.put("display_url", r.base + "/a/" + a.id + "/");
            j.put("city", a.city);
            j.put("keywords", a.cat.substring(a.cat.indexOf('_') + 1) + "," + a.source);
            j.put("has_image", NewsData.imageCount(a) > 0);
            // large: one wide picture; middle: one small beside the title; list: a set of three
            JSONArray images = new JSONArray();
            for (int i = 0; i < NewsData.imageCount(a); i++) {
                images.put(imageJson(a, i, r));
            }
            if ("large".equals(a.imageKind)) {
                j.put("large_image_list", images);
            }
            if ("middle".equals(a.imageKind)) {
                j.put("middle_image", images.get(0));
            } else if (images.length() > 0) {
                j.put("image_list", images);
            }
            j.put("has_video", a.video);
            j.put("article_type", 0);
            j.put("cell_type", 0);
            Comment top = topComment(a);
            if (top != null) {
                j.put("comment", commentJson(top, viewer, me, r));
            }
        }
        return j;
    }

    /** An image of an item as the clients read it: uri (or url, url_list), width, height. */
    private JSONObject imageJson(Article a, int i, Req r) throws Exception {
        String url = r.base + NewsData.picturePath(a, i);
        return o("uri", url, "url", url, "url_list", new JSONArray().put(o("url", url)),
            "width", NewsData.imageSize(a)[0], "height", NewsData.imageSize(a)[1]);
    }

    private String body(Article a, Req r) throws Exception {
        if (a.essay) {
            return "<p>" + esc(a.abs) + "</p>";
        }
        // a video story links the player the way the detail page's scheme handler reads it
        String video = !a.video ? "" : "<p><a href=\"bytedance://video?json=1&amp;play_url="
            + java.net.URLEncoder.encode(r.base + "/video/urls/?video_id=" + a.id, "UTF-8") + "\">Watch the video</a></p>";
        // each picture opens the gallery at its index, in the markup the detail page matches
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < NewsData.imageCount(a); i++) {
            String url = r.base + NewsData.picturePath(a, i);
            images.append("<p><a class=\"image\" href=\"bytedance://large_image?url=")
                .append(java.net.URLEncoder.encode(url, "UTF-8")).append("&amp;index=").append(i)
                .append("\" origin_src=\"").append(url).append("\" thumb_src=\"").append(url)
                .append("\"><span class=\"i-holder\"></span><span class=\"t-holder\">Picture ").append(i + 1)
                .append(" of ").append(NewsData.imageCount(a)).append("</span></a></p>");
        }
        // the source's name opens its media account (PGC) page
        String source = !d.media.containsKey(a.mediaId) ? esc(a.source)
            : "<a href=\"bytedance://media_account?media_id=" + a.mediaId + "\">" + esc(a.source) + "</a>";
        return "<p>" + esc(a.abs) + "</p>" + images + video + "<p>" + source + (a.city.isEmpty() ? "" : ", " + esc(a.city))
            + " &middot; " + fmt(a.behot, "yyyy-MM-dd HH:mm") + "</p>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- articles

    private Resp categories(Req r, long now) throws Exception {
        JSONArray arr = new JSONArray();
        for (String[] c : NewsData.CATEGORIES) {
            int count = 0;
            for (Article a : d.articles.values()) {
                count += a.cat.equals(c[0]) && a.behot <= now ? 1 : 0;
            }
            // the local category is named after the user's chosen city when the client sends one
            String name = "news_local".equals(c[0]) && !r.s("user_city").isEmpty() ? r.s("user_city") : c[1];
            arr.put(o("category", c[0], "name", name, "type", Integer.parseInt(c[2]),
                "description", count + " stories", "tip_new", false, "default_add", true, "flags", 0));
        }
        return ok("data", arr);
    }

    private Resp setCategory(Req r, long now) throws Exception {
        JSONArray cats = new JSONArray(r.s("categories").isEmpty() ? "[]" : r.s("categories"));
        d.deviceCategories.put(r.s("device_id").isEmpty() ? viewer(r) : r.s("device_id"), cats.toString());
        return ok("data", o("count", cats.length()));
    }

    private List<Article> inCategory(Req r, long now) {
        String cat = r.s("category");
        String city = !r.s("user_city").isEmpty() ? r.s("user_city") : r.s("city");
        List<Article> all = d.released(now, "essay_joke".equals(cat));
        List<Article> out = new ArrayList<>();
        if ("blog".equals(cat)) {
            // the viewer's own feed: stories of the media accounts it subscribes to; a new viewer
            // starts subscribed to the first three media accounts
            Map<Long, Long> subs = d.subscriptions.computeIfAbsent(viewer(r), k -> {
                LinkedHashMap<Long, Long> first = new LinkedHashMap<>();
                for (Long id : d.media.keySet()) {
                    if (first.size() < 3) {
                        first.put(id, now);
                    }
                }
                return first;
            });
            for (Article a : all) {
                if (subs.containsKey(a.mediaId)) {
                    out.add(a);
                }
            }
            return out;
        }
        boolean cityKnown = false;
        for (Article a : all) {
            cityKnown |= !a.city.isEmpty() && a.city.equalsIgnoreCase(city);
        }
        for (Article a : all) {
            if ((cat.isEmpty() || "__all__".equals(cat) || a.cat.equals(cat))
                && (!"news_local".equals(cat) || !cityKnown || a.city.equalsIgnoreCase(city))) {
                out.add(a);
            }
        }
        return out;
    }

    /** Newest first; min_behot_time keeps newer items, max_behot_time older ones. */
    private Resp stream(Req r, long now) throws Exception {
        long min = r.l("min_behot_time", 0), max = r.l("max_behot_time", 0);
        List<Article> list = new ArrayList<>();
        for (Article a : inCategory(r, now)) {
            if ((min <= 0 || a.behot > min) && (max <= 0 || a.behot < max)) {
                list.add(a);
            }
        }
        String viewer = viewer(r);
        User me = user(r);
        JSONArray arr = new JSONArray();
        boolean ads = NewsData.AD_CATEGORY.equals(r.s("category")) && max <= 0;
        for (Article a : page(list, 0, count(r))) {
            arr.put(articleJson(a, viewer, me, r));
            // the ad category's first page: the list ad after its 2nd story, the app ad after its 5th
            if (ads && (arr.length() == 2 || arr.length() == 6)) {
                arr.put(streamAd(NewsData.ADS[arr.length() == 2 ? 1 : 2], a.behot - 1, r));
            }
        }
        return ok("data", arr, "has_more", list.size() > count(r), "total_count", list.size(),
            "login_status", me != null ? 1 : 0);
    }

    /** A list ad (web, cell type 1, with a wide picture) or an app ad (cell type 10, with its icon). */
    private JSONObject streamAd(String[] ad, long behot, Req r) throws Exception {
        String image = r.base + NewsData.adImagePath(ad[0]);
        JSONObject j = o("id", parseLong(ad[0]), "type", ad[1], "title", ad[2], "source", ad[3], "label", ad[4],
            "behot_time", behot, "track_url", "", "click_track_url", "");
        if ("web".equals(ad[1])) {
            j.put("cell_type", 1);
            j.put("display_type", 3);
            j.put("display_info", ad[2]);
            j.put("web_url", r.base + ad[5]);
            j.put("web_title", ad[3]);
            j.put("display_image", image);
            j.put("display_image_width", 640);
            j.put("display_image_height", 320);
        } else {
            j.put("cell_type", 10);
            j.put("display_type", 1);
            j.put("package", ad[5]);
            j.put("app_name", ad[3]);
            j.put("description", ad[2]);
            j.put("download_url", r.base + NewsData.apkPath(ad[5]));
            j.put("web_url", r.base + "/2/wap/app/");
            j.put("image", o("url", image, "width", 144, "height", 144));
            j.put("rate", 8);
        }
        return j;
    }

    private Resp refreshTip(Req r, long now) throws Exception {
        long min = r.l("min_behot_time", 0);
        int n = 0;
        for (Article a : inCategory(r, now)) {
            n += a.behot > min ? 1 : 0;
        }
        return ok("data", o("tip", n > 0 ? n + " new stories, pull down to refresh" : "", "count", n));
    }

    private Resp info(Req r, long now) throws Exception {
        Article a = released(r.l("group_id", 0), now);
        if (a == null) {
            return error("group_not_exist", 404, "No such article");
        }
        a.detailViews++;
        String viewer = viewer(r);
        JSONArray related = new JSONArray();
        for (Article b : d.released(now, a.essay)) {
            if (b != a && b.cat.equals(a.cat) && related.length() < 4) {
                related.put(o("group_id", b.id, "title", b.title));
            }
        }
        JSONArray repinUsers = new JSONArray();
        for (Map.Entry<String, LinkedHashMap<Long, Long>> e : d.favorites.entrySet()) {
            User u = e.getKey().startsWith("u") ? d.users.get(parseLong(e.getKey().substring(1))) : null;
            if (u != null && e.getValue().containsKey(a.id)) {
                repinUsers.put(o("user_id", u.id, "avatar_url", avatar(u, r), "screen_name", u.screenName));
            }
        }
        JSONObject data = o("ban_comment", 0, "delete", NewsData.WITHDRAWN.contains(a.id) ? 1 : 0, "related_news", related,
            "repin_user_count", repinUsers.length(), "repin_users", repinUsers,
            "user_digg", a.diggs.contains(viewer), "user_bury", a.buries.contains(viewer),
            "digg_count", a.baseDigg + a.diggs.size(), "bury_count", a.baseBury + a.buries.size(),
            "repin_count", repinCount(a), "comment_count", a.comments.size(),
            "share_url", r.base + "/a/" + a.id + "/", "display_url", r.base + "/a/" + a.id + "/",
            "display_title", a.title, "go_detail_count", a.detailViews);
        // a media account's story has its readers line (it opens the lists of who saved and who liked it)
        if (d.media.get(a.mediaId) != null) {
            data.put("action_desc", repinCount(a) + " saved, " + (a.baseDigg + a.diggs.size()) + " liked");
        }
        return ok("data", data);
    }

    private Resp content(Req r, long now, long id, boolean full) throws Exception {
        Article a = released(id, now);
        if (a == null) {
            return error("group_not_exist", 404, "No such article");
        }
        String body = (a.essay ? "" : "<h1>" + esc(a.title) + "</h1>") + body(a, r);
        String etag = "\"" + a.id + "-" + Integer.toHexString(body.hashCode()) + "\"";
        if (!full && etag.equals(r.headers.get("if-none-match"))) {
            return new Resp(304, "application/json; charset=utf-8", new byte[0]);
        }
        JSONObject data = full ? articleJson(a, viewer(r), user(r), r) : new JSONObject();
        data.put("group_id", a.id);
        data.put("content", body);
        data.put("delete", NewsData.WITHDRAWN.contains(a.id) ? 1 : 0);
        Resp resp = ok("data", data);
        resp.headers.add(new String[] {"ETag", etag});
        return resp;
    }

    /** The MP4 header box only: a stand-in clip for the video stories. */
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
        'm', 'p', '4', '2', 'i', 's', 'o', 'm'};

    /** The clips of a video story: {"message", "video_id", "data": [{url, format, site, headers}]}. */
    private Resp videoUrls(Req r, long now) throws Exception {
        Article a = released(r.l("video_id", 0), now);
        if (a == null || !a.video) {
            return error("video_not_exist", 404, "No such video");
        }
        JSONArray clips = new JSONArray().put(o("url", r.base + "/video/" + a.id + ".mp4", "format", "mp4",
            "site", a.source, "headers", new JSONObject()));
        return ok("video_id", a.id, "data", clips);
    }

    /** All words of the keyword must appear in title, abstract or source; newest first. */
    private Resp search(Req r, long now) throws Exception {
        String keyword = r.s("keyword").trim();
        if (keyword.isEmpty()) {
            return error("keyword_empty", 1, "Enter a keyword");
        }
        Integer seen = d.searches.get(keyword.toLowerCase());
        d.searches.put(keyword.toLowerCase(), seen == null ? 1 : seen + 1);
        String[] words = keyword.toLowerCase().split("\\s+");
        List<Article> hits = new ArrayList<>();
        for (Article a : d.released(now, false)) {
            String text = (a.title + " " + a.abs + " " + a.source).toLowerCase();
            boolean all = true;
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                hits.add(a);
            }
        }
        String viewer = viewer(r);
        User me = user(r);
        JSONArray arr = new JSONArray();
        int offset = r.i("offset", 0);
        for (Article a : page(hits, offset, count(r))) {
            JSONObject j = articleJson(a, viewer, me, r);
            j.put("highlight", o("title", ranges(a.title, words), "abstract", ranges(a.abs, words)));
            arr.put(j);
        }
        return ok("data", arr, "has_more", offset + count(r) < hits.size(), "total_count", hits.size(),
            "login_status", me != null ? 1 : 0);
    }

    /** [[start, length], ...] of the first place each word occurs, in order, without overlaps. */
    private static JSONArray ranges(String text, String[] words) {
        TreeMap<Integer, Integer> found = new TreeMap<>();
        for (String w : words) {
            int i = text.toLowerCase().indexOf(w);
            if (i >= 0 && !w.isEmpty()) {
                found.put(i, w.length());
            }
        }
        JSONArray arr = new JSONArray();
        int end = 0;
        for (Map.Entry<Integer, Integer> e : found.entrySet()) {
            if (e.getKey() >= end && arr.length() < 10) {
                arr.put(new JSONArray().put(e.getKey()).put(e.getValue()));
                end = e.getKey() + e.getValue();
            }
        }
        return arr;
    }

    /**
     * Searched keywords, most searched first, then the longest word of each released title, the
     * most read, digged and commented stories first.
     */
    private List<String> words(long now) {
        List<Map.Entry<String, Integer>> searched = new ArrayList<>(d.searches.entrySet());
        searched.sort((x, y) -> y.getValue() - x.getValue());
        List<Article> stories = d.released(now, false);
        stories.sort((x, y) -> score(y) - score(x));
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> e : searched) {
            out.add(e.getKey());
        }
        for (Article a : stories) {
            String best = "";
            for (String w : a.title.split("[^A-Za-z0-9-]+")) {
                best = w.length() > best.length() ? w : best;
            }
            out.add(best.toLowerCase());
        }
        return new ArrayList<>(out);
    }

    private static int score(Article a) {
        return a.comments.size() * 3 + a.baseDigg + a.diggs.size() + a.detailViews * 2 + a.shares;
    }

    private Resp hotWords(Req r, long now) throws Exception {
        JSONArray arr = new JSONArray();
        for (String w : page(words(now), 0, 10)) {
            arr.put(w);
        }
        return ok("data", arr);
    }

    private Resp suggestions(Req r, long now) throws Exception {
        String prefix = r.s("keyword").trim().toLowerCase();
        JSONArray arr = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        for (String w : words(now)) {
            if (w.startsWith(prefix)) {
                seen.add(w);
            }
        }
        for (Article a : d.released(now, false)) {
            if (a.title.toLowerCase().contains(prefix)) {
                seen.add(a.title);
            }
        }
        for (String w : page(new ArrayList<>(seen), 0, 10)) {
            arr.put(o("keyword", w));
        }
        return ok("data", arr);
    }

    private Resp stats(Req r, long now) throws Exception {
        String viewer = viewer(r);
        JSONArray arr = new JSONArray();
        for (String id : r.s("group_ids").split("_")) {
            Article a = released(parseLong(id), now);
            if (a != null) {
                arr.put(o("group_id", a.id, "comment_count", a.comments.size(),
                    "digg_count", a.baseDigg + a.diggs.size(), "bury_count", a.baseBury + a.buries.size(),
                    "repin_count", repinCount(a), "user_digg", a.diggs.contains(viewer) ? 1 : 0,
                    "user_bury", a.buries.contains(viewer) ? 1 : 0));
            }
        }
        return ok("data", arr);
    }

    private Resp essays(Req r, long now) throws Exception {
        long min = r.l("min_behot_time", 0), max = r.l("max_behot_time", 0);
        List<Article> list = new ArrayList<>();
        for (Article a : d.released(now, true)) {
            if ((r.s("category").isEmpty() || a.cat.equals(r.s("category")))
                && (min <= 0 || a.behot > min) && (max <= 0 || a.behot < max)) {
                list.add(a);
            }
        }
        String viewer = viewer(r);
        JSONArray arr = new JSONArray();
        for (Article a : page(list, 0, count(r))) {
            arr.put(articleJson(a, viewer, user(r), r));
        }
        return ok("data", arr, "has_more", list.size() > count(r));
    }

    private Resp essayDetail(Req r, long now) throws Exception {
        Article a = released(r.l("group_id", 0), now);
        if (a == null) {
            return error("group_not_exist", 404, "No such item");
        }
        a.detailViews++;
        return ok("data", articleJson(a, viewer(r), user(r), r));
    }

    private Resp cities(Req r, long now) throws Exception {
        TreeMap<String, Set<String>> groups = new TreeMap<>();
        for (Article a : d.articles.values()) {
            if (!a.city.isEmpty()) {
                groups.computeIfAbsent(a.city.substring(0, 1).toUpperCase(), k -> new LinkedHashSet<>()).add(a.city);
            }
        }
        JSONArray arr = new JSONArray();
        for (Map.Entry<String, Set<String>> e : groups.entrySet()) {
            arr.put(o("name", e.getKey(), "cities", new JSONArray(new ArrayList<>(e.getValue()))));
        }
        return ok("data", arr);
    }

    // ---------------------------------------------------------------- actions and favourites

    private Resp itemAction(Req r, long now) throws Exception {
        Article a = released(r.l("group_id", 0), now);
        if (a == null) {
            return error("group_not_exist", 404, "No such article");
        }
        String action = r.s("action"), viewer = viewer(r), exist = null;
        LinkedHashMap<Long, Long> fav = d.favorites.computeIfAbsent(viewer, k -> new LinkedHashMap<>());
        if ("digg".equals(action) || "bury".equals(action)) {
            if (a.diggs.contains(viewer) || a.buries.contains(viewer)) {
                exist = a.diggs.contains(viewer) ? "digg" : "bury";
            } else {
                ("digg".equals(action) ? a.diggs : a.buries).add(viewer);
            }
        } else if ("repin".equals(action)) {
            fav.remove(a.id);
            fav.put(a.id, now);
        } else if ("unrepin".equals(action)) {
            fav.remove(a.id);
        } else if (action.startsWith("share")) {
            a.shares++;
        } else {
            d.received.merge("item_action:" + action, 1, Integer::sum);
        }
        JSONObject j = o("message", "success", "digg_count", a.baseDigg + a.diggs.size(),
            "bury_count", a.baseBury + a.buries.size(), "repin_count", repinCount(a),
            "comment_count", a.comments.size(), "share_count", a.shares);
        if (exist != null) {
            j.put("action_exist", exist);
        }
        return json(j);
    }

    /** The viewer's favourites of one item type (4 articles, 3 jokes, 1 pictures), newest repin first. */
    private Resp favorites(Req r, long now) throws Exception {
        String viewer = viewer(r);
        int type = r.i("item_type", 4);
        long max = r.l("max_repin_time", 0);
        List<Map.Entry<Long, Long>> list = new ArrayList<>();
        LinkedHashMap<Long, Long> fav = d.favorites.get(viewer);
        if (fav != null) {
            for (Map.Entry<Long, Long> e : fav.entrySet()) {
                Article a = d.articles.get(e.getKey());
                if (a != null && (a.picture ? 1 : a.essay ? 3 : 4) == type && (max <= 0 || e.getValue() < max)) {
                    list.add(e);
                }
            }
        }
        list.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JSONArray arr = new JSONArray();
        for (Map.Entry<Long, Long> e : page(list, 0, count(r))) {
            arr.put(articleJson(d.articles.get(e.getKey()), viewer, user(r), r));
        }
        return ok("data", arr, "has_more", list.size() > count(r), "total_number", list.size());
    }

    /** Logged-in users who favourited (or, with action=digg, digged) the item. */
    private Resp actionUsers(Req r, long now, boolean byAction) throws Exception {
        Article a = d.articles.get(r.l("group_id", 0));
        List<User> list = new ArrayList<>();
        if (a != null) {
            boolean digg = byAction && "digg".equals(r.s("action"));
            for (User u : d.users.values()) {
                LinkedHashMap<Long, Long> fav = d.favorites.get("u" + u.id);
                if (digg ? a.diggs.contains("u" + u.id) : fav != null && fav.containsKey(a.id)) {
                    list.add(u);
                }
            }
        }
        JSONArray arr = new JSONArray();
        for (User u : page(list, r.i("offset", 0), count(r))) {
            arr.put(userJson(u, user(r), r));
        }
        return ok("data", arr, "has_more", r.i("offset", 0) + count(r) < list.size(), "total_cnt", list.size());
    }

    // ---------------------------------------------------------------- comments

    /**
     * Comments of an item. tab names the lists wanted (hot, recent, all; comma-separated; none gives
     * all three): hot is by diggs (digged ones only), recent is from the people the viewer follows
     * and the viewer, all is every comment; the last two newest first. Each list pages by offset
     * and count and comes back as data.hot, data.recent, data.all = {comments, has_more, offset}.
     */
    private Resp comments(Req r, long now) throws Exception {
        Article a = released(r.l("group_id", r.l("item_id", 0)), now);
        if (a == null) {
            return error("group_not_exist", 404, "No such article");
        }
        User me = user(r);
        String viewer = viewer(r);
        String tabs = r.s("tab").isEmpty() ? "hot,recent,all" : r.s("tab");
        int offset = r.i("offset", 0), count = count(r);
        JSONObject data = o("total_number", a.comments.size(), "ban_comment", 0, "fold_comment", 0,
            "group_id", a.id);
        for (String tab : tabs.split(",")) {
            List<Comment> list = new ArrayList<>();
            for (Comment c : a.comments) {
                if ("hot".equals(tab) ? !c.diggs.isEmpty()
                    : !"recent".equals(tab) || (me != null && (c.userId == me.id || me.following.containsKey(c.userId)))) {
                    list.add(c);
                }
            }
            list.sort("hot".equals(tab) ? (x, y) -> y.diggs.size() - x.diggs.size()
                : (x, y) -> Long.compare(y.createTime, x.createTime));
            JSONArray arr = new JSONArray();
            for (Comment c : page(list, offset, count)) {
                arr.put(commentJson(c, viewer, me, r));
            }
            data.put(tab.trim(), o("comments", arr, "has_more", offset + count < list.size(),
                "offset", Math.min(list.size(), offset + count), "total_number", list.size()));
        }
        return ok("data", data);
    }

    private Resp postComment(Req r, long now) throws Exception {
        Article a = released(r.l("group_id", 0), now);
        if (a == null) {
            return error("group_not_exist", 404, "No such article");
        }
        String text = r.s("text").trim();
        if (text.isEmpty()) {
            return error("text_empty", 2, "Write something first");
        }
        User me = user(r);
        long replyTo = r.l("reply_to_comment_id", 0);
        Comment c = d.addComment(a, me, text, replyTo, now);
        for (Comment other : a.comments) {
            if (other.id == replyTo && me != null) {
                d.addMsg(other.userId, me.id, 3, true, "replied to your comment: " + text, a.id, 0, now);
            }
        }
        return ok("data", commentJson(c, viewer(r), me, r));
    }

    private Resp commentAction(Req r, long now) throws Exception {
        long id = r.l("comment_id", 0);
        Article owner = null;
        Comment c = null;
        for (Article a : d.articles.values()) {
            for (Comment x : a.comments) {
                if (x.id == id) {
                    owner = a;
                    c = x;
                }
            }
        }
        if (c == null) {
            return error("comment_not_exist", 404, "No such comment");
        }
        String action = r.s("action"), viewer = viewer(r);
        JSONObject j = o("message", "success");
        if ("delete".equals(action)) {
            User me = user(r);
            if (me == null || me.id != c.userId) {
                return error("permission_denied", 403, "Only the author can delete a comment");
            }
            owner.comments.remove(c);
        } else if (c.diggs.contains(viewer) || c.buries.contains(viewer)) {
            j.put("action_exist", c.diggs.contains(viewer) ? "digg" : "bury");
        } else if ("digg".equals(action) || "bury".equals(action)) {
            ("digg".equals(action) ? c.diggs : c.buries).add(viewer);
        }
        j.put("digg_count", c.diggs.size());
        j.put("bury_count", c.buries.size());
        j.put("user_digg", c.diggs.contains(viewer) ? 1 : 0);
        j.put("user_bury", c.buries.contains(viewer) ? 1 : 0);
        return json(j);
    }

    private Resp share(Req r, long now) throws Exception {
        Article a = released(r.l("group_id", 0), now);
        if (a == null) {
            return error("group_not_exist", 404, "No such article");
        }
        a.shares++;
        return ok("data", o("group_id", a.id, "share_count", a.shares, "platform", r.s("platform")));
    }

    // ---------------------------------------------------------------- media accounts

    private JSONObject mediaJson(Media m, String viewer, long now, Req r) throws Exception {
        int articles = 0, subscribers = 0;
        for (Article a : d.released(now, "essay_joke".equals(m.cat))) {
            articles += a.mediaId == m.id && !NewsData.WITHDRAWN.contains(a.id) ? 1 : 0;
        }
        for (Map<Long, Long> subs : d.subscriptions.values()) {
            subscribers += subs.containsKey(m.id) ? 1 : 0;
        }
        LinkedHashMap<Long, Long> mine = d.subscriptions.get(viewer);
        return o("media_id", m.id, "id", m.id, "name", m.name, "avatar_url", "",
            "description", m.name + ": " + articles + " stories, " + subscribers + " subscribers",
            "is_like", mine != null && mine.containsKey(m.id) ? 1 : 0, "share_url", r.base + "/m/" + m.id + "/",
            "stats_url", "", "user_verified", true, "verified_reason", "Registered news source",
            "article_count", articles, "subscriber_count", subscribers);
    }

    private Resp pgcProfile(Req r, long now) throws Exception {
        Media m = d.media.get(r.l("media_id", 0));
        return m == null ? error("media_not_exist", 404, "No such media account")
            : ok("data", mediaJson(m, viewer(r), now, r));
    }

    private Resp pgcArticles(Req r, long now) throws Exception {
        long id = r.l("media_id", 0), min = r.l("min_time", 0), max = r.l("max_time", 0);
        Media m = d.media.get(id);
        if (m == null) {
            return error("media_not_exist", 404, "No such media account");
        }
        List<Article> list = new ArrayList<>();
        for (Article a : d.released(now, "essay_joke".equals(m.cat))) {
            if (a.mediaId == id && !NewsData.WITHDRAWN.contains(a.id)
                && (min <= 0 || a.behot > min) && (max <= 0 || a.behot < max)) {
                list.add(a);
            }
        }
        JSONArray arr = new JSONArray();
        for (Article a : page(list, 0, count(r))) {
            arr.put(articleJson(a, viewer(r), user(r), r));
        }
        return ok("data", o("data", arr, "has_more", list.size() > count(r)));
    }

    private Resp subscribe(Req r, long now, boolean like) throws Exception {
        Media m = d.media.get(r.l("media_id", 0));
        if (m == null) {
            return error("media_not_exist", 404, "No such media account");
        }
        LinkedHashMap<Long, Long> subs = d.subscriptions.computeIfAbsent(viewer(r), k -> new LinkedHashMap<>());
        if (like) {
            subs.put(m.id, now);
        } else {
            subs.remove(m.id);
        }
        return ok("data", mediaJson(m, viewer(r), now, r));
    }

    /** The media accounts a user (user_id, else the viewer) subscribed to, newest first. */
    private Resp subscriptions(Req r, long now) throws Exception {
        String who = r.l("user_id", 0) > 0 ? "u" + r.l("user_id", 0) : viewer(r);
        List<Map.Entry<Long, Long>> list = new ArrayList<>();
        if (d.subscriptions.containsKey(who)) {
            list.addAll(d.subscriptions.get(who).entrySet());
        }
        list.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JSONArray arr = new JSONArray();
        for (Map.Entry<Long, Long> e : page(list, r.i("offset", 0), count(r))) {
            arr.put(mediaJson(d.media.get(e.getKey()), viewer(r), now, r));
        }
        return ok("data", arr, "has_more", r.i("offset", 0) + count(r) < list.size(), "total_cnt", list.size());
    }

    // ---------------------------------------------------------------- users

    private Resp userInfo(Req r, long now) throws Exception {
        User me = user(r);
        return me == null ? loginNeeded() : ok("data", sessionJson(me, r));
    }

    private Resp profile(Req r, long now) throws Exception {
        User me = user(r);
        long id = r.l("user_id", 0) > 0 ? r.l("user_id", 0) : me != null ? me.id : 0;
        User u = d.users.get(id);
        if (u == null) {
            return error("user_not_exist", 404, "No such user");
        }
        JSONObject j = userJson(u, me, r);
        j.put("pgc_like_count", d.subscriptions.containsKey("u" + u.id) ? d.subscriptions.get("u" + u.id).size() : 0);
        j.put("verified_agency", u.verified ? "News Reader" : "");
        j.put("verified_content", u.verified ? u.description : "");
        return ok("data", j);
    }

    private Resp logout(Req r, long now) throws Exception {
        d.sessions.remove(r.cookies.get("sessionid"));
        Resp resp = ok("data", new JSONObject());
        resp.headers.add(new String[] {"Set-Cookie", "sessionid=; Path=/; Max-Age=0"});
        return resp;
    }

    private Resp updateUser(Req r, long now) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        String name = r.s("name").trim();
        if (!name.isEmpty()) {
            for (User u : d.users.values()) {
                if (u != me && u.screenName.equalsIgnoreCase(name)) {
                    return json(o("message", "error", "data", o("name", "name_existed", "error_code", 106,
                        "tip", "The name " + name + " is taken", "description", "The name " + name + " is taken")));
                }
            }
            me.screenName = name;
        }
        if (r.p.containsKey("description")) {
            me.description = r.s("description");
        }
        if (r.p.containsKey("gender")) {
            me.gender = r.i("gender", 0);
        }
        return ok("data", sessionJson(me, r));
    }

    private Resp uploadPhoto(Req r, long now) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        byte[] photo = r.files.containsKey("photo") ? r.files.get("photo") : r.body;
        if (photo.length == 0) {
            return error("photo_empty", 3, "No picture received");
        }
        d.avatars.put(me.id, photo);
        me.avatarUrl = "/image/avatar/" + me.id + "/" + now + "/";
        return ok("data", o("avatar_url", avatar(me, r), "web_uri", me.avatarUrl));
    }

    /** Third-party sign-in: binds the platform to the logged-in user, else logs its user in. */
    private Resp ssoCallback(Req r, long now) throws Exception {
        String platform = r.s("platform"), uid = r.s("uid");
        if (platform.isEmpty() || uid.isEmpty()) {
            return error("auth_failed", 4, "Missing platform or uid");
        }
        User u = user(r);
        boolean isNew = false;
        for (User x : d.users.values()) {
            if (u == null && x.connects.containsKey(platform) && uid.equals(x.connects.get(platform)[0])) {
                u = x;
            }
        }
        if (u == null) {
            u = d.newUser(0, platform + " user " + uid, now);
            isNew = true;
        }
        u.connects.put(platform, new String[] {uid, platform + " user " + uid});
        return loggedIn(u, r, isNew);
    }

    private Resp unbindPlatform(Req r, long now) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        me.connects.remove(r.s("platform"));
        return ok("data", sessionJson(me, r));
    }

    // ---------------------------------------------------------------- relations

    private Resp follow(Req r, long now, boolean follow) throws Exception {
        User me = user(r);
        User u = d.users.get(r.l("user_id", 0));
        if (me == null) {
            return loginNeeded();
        }
        if (u == null || u == me) {
            return error("user_not_exist", 404, "No such user");
        }
        if (follow && !me.following.containsKey(u.id)) {
            me.following.put(u.id, now);
            d.addMsg(u.id, me.id, 41, true, me.screenName + " started following you", 0, 0, now);
        } else if (!follow) {
            me.following.remove(u.id);
        }
        return ok("data", o("user", userJson(u, me, r)));
    }

    /** kind 0 followers, 1 followings, 2 suggested users, 3 users among the viewer's contacts. */
    private Resp relation(Req r, long now, int kind) throws Exception {
        User me = user(r);
        User of = r.l("user_id", 0) > 0 ? d.users.get(r.l("user_id", 0)) : me;
        if (of == null) {
            return r.l("user_id", 0) > 0 ? error("user_not_exist", 404, "No such user") : loginNeeded();
        }
        List<User> list = new ArrayList<>();
        if (kind == 0) {
            list.addAll(d.followers(of.id));
        } else if (kind == 1) {
            for (Long id : of.following.keySet()) {
                list.add(d.users.get(id));
            }
        } else {
            for (User u : d.users.values()) {
                if (u != of && !of.following.containsKey(u.id)
                    && (kind == 2 || (!u.mobile.isEmpty() && of.contacts.containsKey(md5(u.mobile))))) {
                    list.add(u);
                }
            }
            list.sort((x, y) -> d.followers(y.id).size() - d.followers(x.id).size());
        }
        long last = r.l("last_timestamp", 0);
        JSONArray arr = new JSONArray();
        int fresh = 0;
        for (User u : page(list, r.i("offset", 0), count(r))) {
            JSONObject j = userJson(u, me, r);
            boolean isNew = kind == 3 && of.contacts.get(md5(u.mobile)) > last;
            fresh += isNew ? 1 : 0;
            j.put("last_update", u.description);
            if (kind == 3) {
                j.put("platform", "mobile");
                j.put("mobile_hash", md5(u.mobile));
                j.put("is_newer", isNew ? 1 : 0);
                j.put("display_info", "In your contacts");
            } else if (kind == 2) {
                j.put("reason", d.followers(u.id).size() + " followers");
            }
            arr.put(j);
        }
        return ok("data", o("users", arr, "has_more", r.i("offset", 0) + count(r) < list.size(),
            "total_cnt", list.size(), "cache_token", "", "new_count", fresh, "contacts_count", of.contacts.size(),
            "is_first", of.contacts.isEmpty(), "last_timestamp", now));
    }

    /**
     * contacts (or data): a JSON array of hashed mobile numbers (MD5 hex, as the client sends them)
     * or of objects with mobile or phone; kept as hashes, compared with the hash of each user's number.
     */
    private Resp collectContacts(Req r, long now) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        String raw = !r.s("contacts").isEmpty() ? r.s("contacts") : r.s("data");
        JSONArray arr = new JSONArray(raw.isEmpty() ? "[]" : raw);
        for (int i = 0; i < arr.length(); i++) {
            JSONObject c = arr.optJSONObject(i);
            String mobile = c != null ? c.optString("mobile", c.optString("phone")) : arr.optString(i);
            mobile = mobile.trim().toLowerCase(Locale.US);
            if (!mobile.isEmpty() && !me.contacts.containsKey(mobile)) {
                me.contacts.put(mobile, now);
            }
        }
        return ok("data", o("count", me.contacts.size()));
    }

    private Resp userSearch(Req r, long now) throws Exception {
        String keyword = r.s("keyword").trim().toLowerCase();
        List<User> list = new ArrayList<>();
        for (User u : d.users.values()) {
            if (!keyword.isEmpty() && (u.screenName.toLowerCase().contains(keyword)
                || u.description.toLowerCase().contains(keyword))) {
                list.add(u);
            }
        }
        JSONArray arr = new JSONArray();
        for (User u : page(list, r.i("offset", 0), count(r))) {
            arr.put(userJson(u, user(r), r));
        }
        return ok("data", arr, "has_more", r.i("offset", 0) + count(r) < list.size(), "total_count", list.size(),
            "login_status", user(r) != null ? 1 : 0);
    }

    private Resp relationCounts(Req r, long now) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        long last = r.l("last_timestamp", 0);
        int fresh = 0;
        List<User> followers = d.followers(me.id);
        for (User u : followers) {
            fresh += u.following.get(me.id) > last ? 1 : 0;
        }
        return ok("data", o("new_friends", fresh, "followers_count", followers.size(),
            "followings_count", me.following.size()));
    }

    // ---------------------------------------------------------------- updates and messages

    private JSONObject postJson(Post p, User me, Req r) throws Exception {
        Article a = d.articles.get(p.groupId);
        JSONArray comments = new JSONArray();
        for (int i = p.comments.size() - 1; i >= 0 && comments.length() < 3; i--) {
            comments.put(postCommentJson(p.comments.get(i), me, r));
        }
        JSONArray diggers = new JSONArray();
        for (Long id : p.diggers.keySet()) {
            if (diggers.length() < 10) {
                diggers.put(userJson(d.users.get(id), me, r));
            }
        }
        return o("id", p.id, "cursor", p.cursor(), "create_time", p.createTime, "modify_time", p.modifyTime,
            "type", p.type, "content", p.content, "action_desc", p.actionDesc, "device_type", 1,
            "device_model", "Android", "reason", "", "user", userJson(d.users.get(p.userId), me, r),
            "group", a == null ? null : o("group_id", a.id, "title", a.essay ? a.abs : a.title, "image_url", ""),
            "comments", comments, "comment_count", p.comments.size(), "digg_list", diggers,
            "digg_count", p.diggers.size(), "digg_user_count", p.diggers.size(),
            "user_digg", me != null && p.diggers.containsKey(me.id) ? 1 : 0, "delete", p.deleted ? 1 : 0);
    }

    private JSONObject postCommentJson(Comment c, User me, Req r) throws Exception {
        User to = d.users.get(c.replyTo);
        return o("id", c.id, "text", c.text, "create_time", c.createTime,
            "user", userJson(d.users.get(c.userId), me, r), "reply_to_user", to == null ? null : userJson(to, me, r));
    }

    /** Cursor paging shared by updates and messages: newest first within (min_cursor, max_cursor). */
    private <T> List<T> byCursor(Req r, Map<Long, T> byCursor) {
        long min = r.l("min_cursor", 0), max = r.l("max_cursor", 0);
        List<T> out = new ArrayList<>();
        for (Map.Entry<Long, T> e : new TreeMap<>(byCursor).descendingMap().entrySet()) {
            if ((min <= 0 || e.getKey() > min) && (max <= 0 || e.getKey() < max)) {
                out.add(e.getValue());
            }
        }
        return out;
    }

    /** user_id: that user's updates; none: those of the people the viewer follows and the viewer. */
    private Resp updates(Req r, long now) throws Exception {
        User me = user(r);
        long of = r.l("user_id", 0);
        Map<Long, Post> pick = new HashMap<>();
        for (Post p : d.posts.values()) {
            boolean mine = of > 0 ? p.userId == of
                : me == null || p.userId == me.id || me.following.containsKey(p.userId);
            if (mine && !p.deleted) {
                pick.put(p.cursor(), p);
            }
        }
        List<Post> list = byCursor(r, pick);
        JSONArray arr = new JSONArray();
        long minC = 0, maxC = 0;
        for (Post p : page(list, 0, count(r))) {
            arr.put(postJson(p, me, r));
            maxC = Math.max(maxC, p.cursor());
            minC = minC == 0 ? p.cursor() : Math.min(minC, p.cursor());
        }
        return ok("data", o("data", arr, "has_more", list.size() > count(r), "min_cursor", minC,
            "max_cursor", maxC, "login_status", me != null ? 1 : 0));
    }

    private Resp updateDetail(Req r, long now) throws Exception {
        Post p = d.posts.get(r.l("id", 0));
        if (p == null) {
            return error("dongtai_not_exist", 404, "No such update");
        }
        boolean same = r.p.containsKey("modify_time") && r.l("modify_time", 0) == p.modifyTime;
        return ok("data", same ? new JSONObject() : postJson(p, user(r), r));
    }

    private Resp updateDetails(Req r, long now) throws Exception {
        JSONArray arr = new JSONArray();
        for (String id : r.s("ids").split(",")) {
            Post p = d.posts.get(parseLong(id));
            if (p != null) {
                arr.put(postJson(p, user(r), r));
            }
        }
        return ok("data", o("data", arr));
    }

    private Resp updateComments(Req r, long now) throws Exception {
        Post p = d.posts.get(r.l("id", 0));
        if (p == null) {
            return error("dongtai_not_exist", 404, "No such update");
        }
        List<Comment> list = new ArrayList<>(p.comments);
        Collections.reverse(list);
        int offset = r.i("offset", 0);
        JSONArray arr = new JSONArray();
        for (Comment c : page(list, offset, count(r))) {
            arr.put(postCommentJson(c, user(r), r));
        }
        return ok("data", o("data", arr, "offset", Math.min(list.size(), offset + count(r)),
            "has_more", offset + count(r) < list.size(), "total_count", list.size()));
    }

    private Resp updateComment(Req r, long now) throws Exception {
        User me = user(r);
        Post p = d.posts.get(r.l("id", 0));
        if (me == null) {
            return loginNeeded();
        }
        String text = r.s("content").trim();
        if (p == null || text.isEmpty()) {
            return error(p == null ? "dongtai_not_exist" : "text_empty", 2, "No such update or empty text");
        }
        long replyUser = r.l("reply_user_id", 0);
        Comment c = d.addPostComment(p, me, text, replyUser, now);
        d.addMsg(p.userId, me.id, 101, false, text, p.groupId, p.id, now);
        if (replyUser > 0 && replyUser != p.userId) {
            d.addMsg(replyUser, me.id, 102, false, text, p.groupId, p.id, now);
        }
        return ok("data", o("comment", postCommentJson(c, me, r), "comment_count", p.comments.size()));
    }

    private Resp updateDigg(Req r, long now) throws Exception {
        User me = user(r);
        Post p = d.posts.get(r.l("id", 0));
        if (me == null) {
            return loginNeeded();
        }
        if (p == null) {
            return error("dongtai_not_exist", 404, "No such update");
        }
        if (!p.diggers.containsKey(me.id)) {
            p.diggers.put(me.id, now);
            p.modifyTime = now;
            d.addMsg(p.userId, me.id, 111, false, "liked your update", p.groupId, p.id, now);
        }
        return ok("data", o("digg_count", p.diggers.size(), "user_digg", 1));
    }

    private Resp updateDiggers(Req r, long now) throws Exception {
        Post p = d.posts.get(r.l("id", 0));
        if (p == null) {
            return error("dongtai_not_exist", 404, "No such update");
        }
        List<Long> ids = new ArrayList<>(p.diggers.keySet());
        Collections.reverse(ids);
        JSONArray arr = new JSONArray();
        int offset = r.i("offset", 0);
        for (Long id : page(ids, offset, count(r))) {
            arr.put(userJson(d.users.get(id), user(r), r));
        }
        return ok("data", o("data", arr, "total_count", ids.size(), "has_more", offset + count(r) < ids.size(),
            "anonymous_count", 0, "cache_token", ""));
    }

    private Resp messages(Req r, long now, boolean notifications) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        Map<Long, Msg> pick = new HashMap<>();
        for (Msg m : d.msgs) {
            if (m.toUser == me.id && m.notification == notifications) {
                pick.put(m.cursor(), m);
            }
        }
        List<Msg> list = byCursor(r, pick);
        JSONArray arr = new JSONArray();
        long minC = 0, maxC = 0;
        for (Msg m : page(list, 0, count(r))) {
            Article a = d.articles.get(m.groupId);
            arr.put(o("id", m.id, "type", m.type, "content", m.content, "action_desc", m.content,
                "create_time", m.createTime, "cursor", m.cursor(), "dongtai_id", m.dongtaiId,
                "user", userJson(d.users.get(m.fromUser), me, r),
                "group", a == null ? null : o("group_id", a.id, "title", a.essay ? a.abs : a.title, "image_url", "")));
            maxC = Math.max(maxC, m.cursor());
            minC = minC == 0 ? m.cursor() : Math.min(minC, m.cursor());
        }
        return ok("data", o("data", arr, "has_more", list.size() > count(r), "min_cursor", minC,
            "max_cursor", maxC, "login_status", 1));
    }

    /** Unread counts after cursor: 0 friends' updates, 1 messages, 2 notifications. */
    private Resp counts(Req r, long now, int kind) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        long cursor = r.l("cursor", 0), newest = 0;
        int n = 0;
        User who = null;
        if (kind == 0) {
            for (Post p : d.posts.values()) {
                if (p.cursor() > cursor && me.following.containsKey(p.userId)) {
                    n++;
                    who = p.cursor() > newest ? d.users.get(p.userId) : who;
                    newest = Math.max(newest, p.cursor());
                }
            }
        } else {
            for (Msg m : d.msgs) {
                if (m.toUser == me.id && m.notification == (kind == 2) && m.cursor() > cursor) {
                    n++;
                    who = m.cursor() > newest ? d.users.get(m.fromUser) : who;
                    newest = Math.max(newest, m.cursor());
                }
            }
        }
        return ok("data", o("count", n, "cursor", Math.max(cursor, newest), "user", who == null ? null : userJson(who, me, r)));
    }

    // ---------------------------------------------------------------- mobile accounts

    private Resp sendCode(Req r, long now) throws Exception {
        String mobile = r.s("mobile").trim();
        int type = r.i("type", 0);
        User me = user(r);
        // The change-password codes (13, 14) may come without a number: the logged-in user's own.
        if (mobile.isEmpty() && (type == 13 || type == 14)) {
            if (me == null) {
                return loginNeeded();
            }
            if (me.mobile.isEmpty()) {
                return error("mobile_not_bound", 1006, "Bind a mobile number first");
            }
            mobile = me.mobile;
        }
        if (!mobile.matches("\\+?[0-9]{6,15}")) {
            return error("mobile_invalid", 1002, "Enter a valid mobile number");
        }
        // The client's register step (type 1) reads 1001 as "already registered, log in instead".
        if (type == 1 && d.byMobile(mobile) != null) {
            return error("mobile_registered", 1001, "This number is already registered");
        }
        String code = String.format("%04d", random.nextInt(10000));
        d.codes.put(mobile, code);
        System.out.println("newsserver: code for " + mobile + " (type " + r.s("type") + ") is " + code);
        return ok("data", o("retry_time", 60, "mobile", mobile));
    }

    private boolean codeOk(String mobile, String code) {
        return !code.isEmpty() && code.equals(d.codes.get(mobile));
    }

    /**
     * byCode: the sms code logs in, creating the account when the number is new (with password,
     * it also sets it); otherwise the password logs in.
     */
    private Resp mobileLogin(Req r, long now, boolean byCode, boolean withPassword) throws Exception {
        String mobile = r.s("mobile").trim(), password = r.s("password");
        User u = d.byMobile(mobile);
        if (byCode) {
            if (!codeOk(mobile, r.s("code").trim())) {
                return error("code_error", 1202, "Wrong verification code");
            }
            if (withPassword && password.length() < 6) {
                return error("password_invalid", 1003, "The password needs at least 6 characters");
            }
            d.codes.remove(mobile);
            boolean isNew = u == null;
            if (isNew) {
                u = d.newUser(0, null, now);
                u.mobile = mobile;
            }
            if (withPassword) {
                u.password = password;
            }
            return loggedIn(u, r, isNew);
        }
        if (u == null || u.password.isEmpty() || !u.password.equals(password)) {
            return error("password_error", 1009, "Wrong mobile number or password");
        }
        return loggedIn(u, r, false);
    }

    private Resp changePassword(Req r, long now) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        if (!codeOk(me.mobile, r.s("code").trim())) {
            return error("code_error", 1202, "Wrong verification code");
        }
        if (r.s("password").length() < 6) {
            return error("password_invalid", 1003, "The password needs at least 6 characters");
        }
        d.codes.remove(me.mobile);
        me.password = r.s("password");
        return ok("data", sessionJson(me, r));
    }

    private Resp bindMobile(Req r, long now, boolean bind) throws Exception {
        User me = user(r);
        if (me == null) {
            return loginNeeded();
        }
        if (bind) {
            String mobile = r.s("mobile").trim();
            User other = d.byMobile(mobile);
            if (other != null && other != me) {
                return error("mobile_used", 1057, "This number belongs to another account");
            }
            if (!codeOk(mobile, r.s("code").trim())) {
                return error("code_error", 1202, "Wrong verification code");
            }
            d.codes.remove(mobile);
            me.mobile = mobile;
        } else {
            me.mobile = "";
        }
        return ok("data", sessionJson(me, r));
    }

    // ---------------------------------------------------------------- service

    private Resp checkVersion(Req r, long now) throws Exception {
        int current = r.i("version_code", 0);
        boolean latest = current >= NewsData.LATEST_VERSION_CODE;
        return ok("data", o("version_code", NewsData.LATEST_VERSION_CODE, "real_version_code", NewsData.LATEST_VERSION_CODE,
            "update_version_code", NewsData.LATEST_VERSION_CODE, "tip_version_code", NewsData.LATEST_VERSION_CODE,
            "version_name", NewsData.LATEST_VERSION_NAME, "tip_version_name", NewsData.LATEST_VERSION_NAME,
            "already_latest", latest, "force_update", 0, "download_url", latest ? "" : r.base + "/download/news.apk",
            "whatsnew", latest ? "" : "Version " + NewsData.LATEST_VERSION_NAME + ": faster lists and new categories."));
    }

    /**
     * The splash ad (ADS[0], a portrait picture shown for a few seconds, kept for a week) and the
     * settings row that opens the recommended apps; no app is bound to the launch.
     */
    private Resp appAd(Req r, long now) throws Exception {
        String[] ad = NewsData.ADS[0];
        JSONArray splash = new JSONArray().put(o("id", parseLong(ad[0]), "type", ad[1], "title", ad[2],
            "web_title", ad[3], "web_url", r.base + ad[5], "url", r.base + NewsData.adImagePath(ad[0]),
            "display_density", "640x960", "display_time", 3, "display_after", 0, "expire_seconds", 7 * 86400,
            "leave_interval", 600, "splash_interval", 60, "track_url", "", "click_track_url", ""));
        JSONArray areas = new JSONArray().put(o("area", "setting_app_recommend", "type", "own_applist",
            "title", NewsData.APPS.length + " recommended apps"));
        return ok("data", o("splash", splash, "ad_area", areas, "app_bind", new JSONObject()));
    }

    /** The recommended apps as list rows of the recommendations screen, each downloading its apk. */
    private Resp appComponents(Req r, long now) throws Exception {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < NewsData.APPS.length; i++) {
            String[] app = NewsData.APPS[i];
            arr.put(o("name", app[0], "package", app[0], "verbose_name", app[1], "description", app[2],
                "image_url", r.base + NewsData.appIconPath(i),
                "action_url", new JSONArray().put(r.base + NewsData.apkPath(app[0])),
                "action", "download", "display", "list"));
        }
        return ok("data", arr);
    }

    /** The in-app alerts, shown from the start of use; each opens its page; expired ones keep their past expiry. */
    private Resp appAlert(Req r, long now) throws Exception {
        JSONArray arr = new JSONArray();
        for (Object[] a : NewsData.ALERTS) {
            arr.put(o("id", a[0], "title", a[1], "message", a[2], "show_time", 0,
                "expire_time", d.startTime + 3600L * (Integer) a[4],
                "action", o("type", "web", "id", a[0], "display_info", a[2], "web_url", r.base + a[3])));
        }
        return ok("data", arr);
    }

    /** The app's server settings: the repost templates per platform, as a JSON object in a string. */
    private Resp appSetting(Req r, long now) throws Exception {
        JSONObject templates = new JSONObject();
        for (String[] t : NewsData.SHARE_TEMPLATES) {
            templates.put(t[0], t[1]);
        }
        return ok("data", o("app", o("share_templates", templates.toString())));
    }

    /**
     * Counts of stories released since the user left the app (leave_time, seconds ago; 0 or -1
     * when unknown or still in the app) or in the last hours; a story released after the server
     * started and after that time also comes as a notification.
     */
    private Resp appNotify(Req r, long now) throws Exception {
        long leave = r.l("leave_time", 0);
        long since = leave > 0 ? now - leave : now - 3600L * Math.max(1, r.l("hours", 2));
        JSONObject perCategory = new JSONObject();
        int total = 0;
        Article fresh = null;
        for (Article a : d.released(now, false)) {
            if (a.behot > since) {
                total++;
                perCategory.put(a.cat, perCategory.optInt(a.cat) + 1);
                if (fresh == null && a.behot > d.startTime) {
                    fresh = a;
                }
            }
        }
        JSONObject data = o("update_number", total, "update_numbers", perCategory);
        if (fresh != null && "1".equals(r.s("allow_notify"))) {
            data.put("id", (int) (1000 + fresh.id % 1000000));
            data.put("title", fresh.source);
            data.put("text", fresh.title);
            data.put("open_url", "sslocal://detail?groupid=" + fresh.id);
        }
        return ok("data", data, "delay_time", 30, "wakeup", 0);
    }

    /** The device id comes from the header's device_id, else from its hardware ids, else a new one. */
    private Resp deviceRegister(Req r, long now) throws Exception {
        JSONObject body = new JSONObject(r.body.length == 0 ? "{}" : new String(r.body, StandardCharsets.UTF_8));
        JSONObject header = body.optJSONObject("header");
        header = header != null ? header : new JSONObject();
        String did = header.optString("device_id", r.s("device_id"));
        String hw = header.optString("openudid", "") + header.optString("udid", "") + header.optString("mc", "");
        if (did.isEmpty() || "0".equals(did)) {
            did = hw.isEmpty() ? null : d.devices.get(hw);
            if (did == null) {
                did = String.valueOf(d.newDeviceId());
                if (!hw.isEmpty()) {
                    d.devices.put(hw, did);
                }
            }
        }
        long iid = (parseLong(did) * 31 + header.optInt("version_code", 0)) % 1000000000L + 4000000000L;
        return json(o("message", "success", "device_id", parseLong(did), "install_id", iid,
            "server_time", now, "allow_push_service", 1));
    }

    /** Log, report and tracking endpoints: counted per path (and records in an app log). */
    private Resp record(Req r, long now) throws Exception {
        int n = 1;
        if (r.path.contains("app_log") && r.body.length > 0) {
            JSONObject body = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
            n = 0;
            for (String k : new String[] {"event", "page", "launch", "terminate", "log_data"}) {
                n += body.optJSONArray(k) != null ? body.optJSONArray(k).length() : 0;
            }
        }
        d.received.merge(r.path, n, Integer::sum);
        return ok("data", o("received", n, "total", d.received.get(r.path)));
    }

    // ---------------------------------------------------------------- feedback

    private Resp feedbackList(Req r, long now) throws Exception {
        JSONArray arr = new JSONArray();
        for (Feedback f : d.feedback) {
            if (f.appKey.equals(r.s("appkey")) && f.uuid.equals(r.s("uuid")) && f.id > r.l("min_id", 0)) {
                arr.put(o("id", f.id, "api_key", f.appKey, "uuid", f.uuid, "content", f.content,
                    "pub_date", f.time, "type", f.type));
            }
        }
        return ok("data", arr);
    }

    /** Stores the message (type 0) and a reply (type 1) quoting it. */
    private Resp feedbackPost(Req r, long now) throws Exception {
        String content = r.s("content").trim();
        if (content.isEmpty()) {
            return error("content_empty", 2, "Write your feedback first");
        }
        Feedback f = d.addFeedback(r.s("appkey"), r.s("uuid"), content, 0, now);
        String quote = content.length() > 40 ? content.substring(0, 40) + "..." : content;
        d.addFeedback(r.s("appkey"), r.s("uuid"), "Thanks for your feedback #" + f.id + " (\"" + quote + "\")"
            + (r.s("contact").isEmpty() ? "." : ". We will reply to " + r.s("contact") + "."), 1, now);
        return ok("data", o("id", f.id));
    }

    // ---------------------------------------------------------------- pages

    private static Resp html(String title, String body) {
        return new Resp(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
            + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>")
            .getBytes(StandardCharsets.UTF_8));
    }

    private Resp sharePage(Req r, long now, char kind, long id) throws Exception {
        if (kind == 'a' && released(id, now) != null) {
            Article a = released(id, now);
            return html(a.essay ? a.source : a.title, body(a, r) + "<p>" + a.comments.size() + " comments</p>");
        }
        Media m = d.media.get(id);
        if (kind == 'm' && m != null) {
            StringBuilder sb = new StringBuilder("<ul>");
            for (Article a : d.released(now, "essay_joke".equals(m.cat))) {
                if (a.mediaId == id) {
                    sb.append("<li><a href=\"/a/").append(a.id).append("/\">").append(esc(a.essay ? a.abs : a.title))
                        .append("</a></li>");
                }
            }
            return html(m.name, sb.append("</ul>").toString());
        }
        Resp resp = html("Not found", "<p>Nothing here.</p>");
        resp.status = 404;
        return resp;
    }

    /** The user agreement: what an account keeps and shows, and whose stories these are. */
    private Resp agreement(Req r, long now) throws Exception {
        StringBuilder sources = new StringBuilder();
        for (Media m : d.media.values()) {
            sources.append(sources.length() == 0 ? "" : ", ").append(esc(m.name));
        }
        return html("User agreement", "<ol><li>Your account keeps your name, your mobile number and your password"
            + " to log you in; contacts you upload are kept only as hashes of their numbers.</li>"
            + "<li>Your comments, updates and favourites are shown to other readers; feedback is read only by us.</li>"
            + "<li>Stories belong to their sources: " + sources + ".</li></ol>");
    }

    /** Help, activity, app and FAQ pages: a short page listing what this server holds. */
    private Resp page(Req r, long now) throws Exception {
        StringBuilder sb = new StringBuilder("<ul>");
        for (String[] c : NewsData.CATEGORIES) {
            sb.append("<li>").append(c[1]).append("</li>");
        }
        sb.append("</ul><p>").append(d.released(now, false).size()).append(" stories, ")
            .append(d.media.size()).append(" sources, ").append(d.users.size()).append(" readers.</p>");
        String title = r.path.contains("help") || r.path.contains("faq") ? "Help" : "News Reader";
        return html(title, sb.toString());
    }
}
