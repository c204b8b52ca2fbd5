package com.ss.android.sdk.app;

import android.content.Context;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.feed.CommentLoadEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the comments of an article for a CommentLoadEvent and stores the result in the event.
 * Type -2 asks for the first page of the hot, recent and all lists at once (tab=hot,recent,all);
 * 3, 1 and 2 ask for the next page of the hot, recent or all list from the event's offset
 * (tab=hot, recent or all). Runs the request on the calling thread, against the host of the
 * installed ApiHostConfig provider (COMMENTS_URL's host before one is installed).
 */
public class ItemStateHelper {
    public static final String COMMENTS_URL = "http://api.example/2/article/comments/";

    private ItemStateHelper() {
    }

    /**
     * Returns true when the lists arrived; otherwise the event's errorCode says why (12 no network,
     * 18 unknown, or the code of the exception).
     */
    public static Boolean checkState(Context context, CommentLoadEvent event) {
        if (event == null || event.article == null) {
            return Boolean.FALSE;
        }
        event.loading = true;
        event.errorCode = 18;
        boolean ok = false;
        try {
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                event.errorCode = 12;
            } else {
                ok = load(event);
            }
        } catch (Throwable t) {
            event.errorCode = AppUtil.toErrorCode(context, t);
        }
        if (ok) {
            event.errorCode = 0;
        }
        event.loading = false;
        return Boolean.valueOf(ok);
    }

    private static boolean load(CommentLoadEvent event) throws Exception {
        FeedItem article = event.article;
        ApiHostConfig.HostProvider provider = ApiHostConfig.getProvider();
        StringBuilder url = new StringBuilder(provider == null ? COMMENTS_URL
                : "http://" + provider.getApiHost() + "/2/article/comments/");
        url.append("?group_id=").append(article.itemId);
        String tag = article.getTag();
        if (!StringUtils.isEmpty(tag)) {
            url.append("&tag=").append(android.net.Uri.encode(tag));
        }
        url.append("&tab=").append(tabOf(event.type));
        url.append("&offset=").append(event.offset < 0 ? 0 : event.offset);
        url.append("&count=").append(event.count > 0 ? event.count : 20);
        if (event.stickCommentId > 0) {
            url.append("&stick_comment_id=").append(event.stickCommentId);
        }
        String response = NetworkUtils.httpGet(-1, url.toString());
        if (StringUtils.isEmpty(response)) {
            return false;
        }
        JSONObject json = new JSONObject(response);
        if (!JsonUtils.isSuccess(json)) {
            Logger.d("ItemStateHelper", "get comments failed: " + response);
            return false;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return false;
        }
        event.totalCount = data.optInt("total_number", -1);
        event.banComment = JsonUtils.optFlag(data, "ban_comment", false);
        event.foldComments = JsonUtils.optFlag(data, "fold_comment", false);
        if (event.type == -2 || event.type == 3) {
            event.hotList = parseList(data.optJSONObject("hot"));
        }
        if (event.type == -2 || event.type == 1) {
            event.recentList = parseList(data.optJSONObject("recent"));
        }
        if (event.type == -2 || event.type == 2) {
            event.allList = parseList(data.optJSONObject("all"));
        }
        CommentList loaded = event.type == 3 ? event.hotList : event.type == 1 ? event.recentList : event.allList;
        if (loaded != null) {
            event.loadedCount = loaded.list.size();
            event.noMore = !loaded.hasMore;
        }
        return true;
    }

    /** The server's tab names for a load type: -2 all three lists, 3 hot, 1 recent, else all. */
    static String tabOf(int type) {
        switch (type) {
            case -2:
                return "hot,recent,all";
            case 3:
                return "hot";
            case 1:
                return "recent";
            default:
                return "all";
        }
    }

    /**
     * One list: {"comments": [...], "has_more": bool, "total_number": n}. Comments that fail to
     * parse are skipped. A missing list gives an empty one with no more pages.
     */
    static CommentList parseList(JSONObject listJson) {
        CommentList list = new CommentList();
        list.hasMore = false;
        if (listJson == null) {
            return list;
        }
        JSONArray array = listJson.optJSONArray("comments");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                try {
                    Comment comment = new Comment();
                    comment.fromJson(item);
                    list.list.add(comment);
                } catch (Exception e) {
                    Logger.d("ItemStateHelper", "bad comment: " + e);
                }
            }
        }
        list.hasMore = JsonUtils.optFlag(listJson, "has_more", false);
        list.total = listJson.optInt("total_number", list.list.size());
        return list;
    }
}
