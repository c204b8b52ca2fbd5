/*
 * Feed item for one article. parseJson fills it from a feed JSON object, including its nested
 * comment, image lists, large and middle images, and title/abstract highlight ranges. Each nested
 * block is reset before parsing, and its parse errors are caught, so a bad block leaves that part
 * empty and the rest still loads. The predicates below combine articleType, articleUrl,
 * groupFlags, tip and preloadWeb so the feed can choose display and preload behaviour.
 * ArticleActionHandler builds bare instances from a subject group id and reads groupType,
 * itemVersion and subjectGroupId when sending actions.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.feed.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItem extends FeedItem {
    public int preloadWeb = 0;
    public String category;
    public String source;
    public String title;
    public String url;
    public int groupType = 0;
    public String article;
    public String subjectLabel;
    public String shareText;
    public String city;
    public String keywords;
    public long itemVersion = 0;
    public long subjectGroupId = 0;
    public boolean markedRead = false;
    public boolean hidden = false;
    public boolean deleted = false;
    public long updateTime;
    public long cacheTime;
    public long readTime = 0;
    public long playTime = 0;
    public long adShowTime = 0;
    public String extraUrl;
    public String displayUrl;
    public String displayTitle;
    public long publishTime;
    public int hot;
    public int tip;
    /** Ad fields of an article listed as an ad in the feed. */
    public long adId;
    public String adLabel;
    public String adTrackUrl;
    public String adClickTrackUrl;
    public boolean hasVideo;
    public boolean hasImage;
    public long lastUpdate;
    public String abstractText;
    public String imageListJson;
    public List imageList;
    public String commentJson;
    public Comment comment;
    public String largeImageJson;
    public AdImage largeImage;
    public String middleImageJson;
    public AdImage middleImage;
    public int articleType;
    public int articleSubType;
    public String articleUrl;
    public String articleAltUrl;
    public String tcHeadText;
    public int natantLevel = 0;
    public int groupFlags = 0;
    public long sequence = 0;
    public List thumbnails;
    public List previewImages;
    public int[] titleHighlights;
    public int[] abstractHighlights;
    public String footer;
    public long expireTime;
    /** Comments are closed for this article. */
    public boolean banComment;
    /** When the article page was last loaded in a web view; 0 if never. */
    public long webTypeLoadTime;
    /** When the stats of this article were last written to the cache. */
    public long statsTimestamp;
    /** A detail row for this article is in the cache. */
    public boolean contentLoaded;
    /** Detail body, its cache token (ETag or category) and when it was fetched. */
    public String content;
    public String cacheToken;
    public long detailTimestamp;
    /** Detail status; 0 for a deleted article. */
    public int status;
    /** How many times the article was opened, shown in media (pgc) lists. */
    public long goDetailCount;
    public boolean hasImpression;

    // Converts up to 10 [start, length] pairs into ascending [start, end) pairs; null if malformed.
    private static int[] parseHighlightRanges(JSONArray array) throws JSONException {
        int[] ranges = null;
        if(array != null && array.length() > 0){
            int length = array.length();
            if(length <= 10){
                ranges = new int[2 * length];
                int i = 0;
                int from = 0;
                for(int rangeIndex = 0; i < length; i++, rangeIndex += 2){
                    JSONArray arr = array.getJSONArray(i);
                    if(arr.length() != 2)
                        return null;
                    int rangeFrom = arr.getInt(0);
                    // Example: [[2,3],[7,1]] gives [2,5,7,8]. [[2,3],[4,1]] gives null because 4
                    // lies before the previous end 5, and a zero length also gives null. More than
                    // 10 pairs leaves ranges null.
                    int rangeTo = rangeFrom + arr.getInt(1);
                    if(rangeFrom < from || rangeTo <= rangeFrom)
                        return null;
                    ranges[rangeIndex] = rangeFrom;
                    ranges[rangeIndex + 1] = rangeTo;
                    from = rangeTo;
                }

            }
        }
        return ranges;
    }

    /**
     * Entries that AdImage.fromJson rejects (null) are dropped, so the list may be shorter than
     * the array, or empty. A null array throws here.
     */
    private List parseImages(JSONArray array) throws JSONException {
        List images = new ArrayList();
        for(int i = 0; i < array.length(); i++){
            AdImage adImage = AdImage.fromJson(array.getJSONObject(i), false);
            if(adImage != null)
                images.add(adImage);
        }

        return images;
    }

    public ArticleItem(long l) {
        super(ContentType.ARTICLE, l);
    }

    @Override
    public String getKey() {
        // The item id in decimal is used as the key.
        return String.valueOf(itemId);
    }

    @Override
    public long getTimeOffset() {
        // Uses the id of the parsed comment, or 0 when there is none.
        return comment != null ? comment.commentId : 0L;
    }

    public boolean hasFlag4() {
        // Bit 0x4 counts only for an article that has a URL.
        return isArticleWithUrl() && (4 & groupFlags) > 0;
    }

    public boolean hasTcHeadText() {
        return isArticleWithUrl() && (0x10 & groupFlags) > 0 && !StringUtils.isEmpty(tcHeadText);
    }

    public boolean hasTipFlag() {
        return (tip & 8) > 0;
    }

    public boolean isArticleWithUrl() {
        return articleType == 1 && !StringUtils.isEmpty(articleUrl);
    }

    public boolean isNatant() {
        // True if any of bits 0x1000, 0x2000 or 0x4000 is set, or natantLevel is 2. So it can be
        // true while getNatantType returns 0.
        return (0x7000 & groupFlags) != 0 || natantLevel == 2;
    }

    public int getNatantType() {
        // The lowest bit wins. For example, groupFlags 0x3000 gives 1 and 0x6000 gives 2.
        return (groupFlags & 0x1000) > 0 ? 1 : (groupFlags & 0x2000) > 0 ? 2 : (groupFlags & 0x4000) > 0 ? 3 : 0;
    }

    public boolean isNotShown() {
        // True for an item that is not an article with a URL and is not hidden.
        return !isArticleWithUrl() && !hidden;
    }

    public boolean isSpecialType() {
        return articleType == 1 && articleSubType == 1;
    }

    public boolean isVersionChanged(long l) {
        // Only group type 1 compares versions; other groups never report a change.
        return groupType == 1 && l != itemVersion;
    }

    public void parseComment(JSONObject jsonobject)
        throws JSONException
    {
        Comment comment1 = new Comment();
        comment1.commentId = jsonobject.getLong("comment_id");
        if(comment1.commentId > 0L)
        {
            comment1.fromFriend = jsonobject.optInt("from_friend", 0) > 0;
            comment1.createTime = jsonobject.optLong("create_time");
            comment1.userId = jsonobject.optLong("user_id");
            comment1.screenName = jsonobject.optString("screen_name");
            comment1.avatarUrl = jsonobject.optString("avatar_url");
            comment1.signature = jsonobject.optString("text");
            comment1.diggCount = jsonobject.optInt("digg_count");
            comment1.buryCount = jsonobject.optInt("bury_count");
            comment1.userDigged = jsonobject.optInt("user_digg") > 0;
            comment1.userBuried = jsonobject.optInt("user_bury") > 0;
            comment1.commentId = jsonobject.optLong("comment_id");
            comment1.userId = jsonobject.optLong("user_id");
            comment1.avatarUrl = jsonobject.optString("avatar_url");
            comment1.screenName = jsonobject.optString("user_name");
            comment1.userVerified = jsonobject.optBoolean("user_verified");
            comment = comment1;
        }
    }

    @Override
    public void parseJson(JSONObject jsonobject)
    {
        // optString returns "" for missing keys, so absent text fields become empty strings, not
        // null.
        super.parseJson(jsonobject);
        source = jsonobject.optString("source");
        title = jsonobject.optString("title");
        url = jsonobject.optString("url");
        displayUrl = jsonobject.optString("display_url");
        displayTitle = jsonobject.optString("display_title");
        city = jsonobject.optString("city");
        keywords = jsonobject.optString("keywords");
        publishTime = jsonobject.optLong("publish_time");
        hot = jsonobject.optInt("hot");
        tip = jsonobject.optInt("tip");
        hasImage = jsonobject.optBoolean("has_image");
        hasVideo = jsonobject.optBoolean("has_video");
        abstractText = jsonobject.optString("abstract");
        imageListJson = "";
        imageList = null;
        // image_list errors are logged; the comment, image and highlight errors below are ignored.
        if(jsonobject.has("image_list"))
            try
            {
                setImageList(jsonobject.optJSONArray("image_list"));
            }
            catch(Exception exception1)
            {
                Logger.debug("Article", (new StringBuilder()).append("parse image_list exception: ").append(exception1).toString());
            }
        commentJson = "";
        comment = null;
        if(jsonobject.has("comment"))
            try
            {
                JSONObject jsonobject1 = jsonobject.getJSONObject("comment");
                parseComment(jsonobject1);
                // commentJson is kept only when parseComment produced a comment, keeping the two
                // fields in step.
                if(comment != null)
                    commentJson = jsonobject1.toString();
            }
            catch(Exception exception) { }
        largeImageJson = "";
        largeImage = null;
        if(jsonobject.has("large_image_list"))
            try
            {
                JSONArray jsonarray = jsonobject.getJSONArray("large_image_list");
                if(jsonarray.length() > 0)
                {
                    // Only the first entry is parsed, but the whole array is kept as JSON once
                    // that entry is valid.
                    largeImage = AdImage.fromJson(jsonarray.getJSONObject(0), true);
                    if(largeImage != null)
                        largeImageJson = jsonarray.toString();
                }
            }
            catch(Exception exception) { }
        middleImageJson = "";
        middleImage = null;
        if(jsonobject.has("middle_image"))
            try
            {
                JSONObject jsonobject3 = jsonobject.getJSONObject("middle_image");
                middleImage = AdImage.fromJson(jsonobject3, false);
                if(middleImage != null)
                    middleImageJson = jsonobject3.toString();
            }
            catch(Exception exception) { }
        groupType = jsonobject.optInt("group_type");
        subjectLabel = jsonobject.optString("subject_label");
        itemVersion = jsonobject.optLong("item_version");
        subjectGroupId = jsonobject.optLong("subject_group_id");
        articleType = jsonobject.optInt("article_type");
        articleSubType = jsonobject.optInt("article_sub_type");
        articleUrl = jsonobject.optString("article_url");
        articleAltUrl = jsonobject.optString("article_alt_url");
        preloadWeb = jsonobject.optInt("preload_web");
        banComment = jsonobject.optInt("ban_comment") > 0;
        natantLevel = jsonobject.optInt("natant_level");
        groupFlags = jsonobject.optInt("group_flags");
        tcHeadText = jsonobject.optString("tc_head_text");
        JSONObject jsonobject2;
        // Highlights are not reset here. Without a highlight object the earlier ranges remain, and
        // an exception in the title ranges leaves abstractHighlights unchanged.
        try
        {
            jsonobject2 = jsonobject.optJSONObject("highlight");
            if(jsonobject2 != null)
            {
                titleHighlights = parseHighlightRanges(jsonobject2.optJSONArray("title"));
                abstractHighlights = parseHighlightRanges(jsonobject2.optJSONArray("abstract"));
            }
        }
        catch(Exception exception2) { }
    }

    public void setImageList(JSONArray jsonarray)
        throws JSONException
    {
        // An empty result keeps the previous imageList and imageListJson. The setters below
        // likewise replace their list only with a non-empty one.
        List list = parseImages(jsonarray);
        if(!list.isEmpty())
        {
            imageListJson = jsonarray.toString();
            imageList = list;
        }
    }

    public void setPreviewImages(JSONArray jsonarray)
        throws JSONException
    {
        List list = parseImages(jsonarray);
        if(!list.isEmpty())
            previewImages = list;
    }

    public void setThumbnails(JSONArray jsonarray)
        throws JSONException
    {
        List list = parseImages(jsonarray);
        if(!list.isEmpty())
            thumbnails = list;
    }

    public boolean shouldPreload(NetworkType networkType, boolean suppressLoadImage) {
        // preloadWeb 1 allows preloading on any connected network; 2 allows it only on WiFi. Both
        // also need an article with a URL and adShowTime not above 0. For example, preloadWeb 2 on
        // a mobile network gives false.
        return isArticleWithUrl() && (preloadWeb == 1 || preloadWeb == 2) && networkType != null && networkType != NetworkType.NONE && adShowTime <= 0L && (NetworkType.WIFI == networkType || preloadWeb == 1);
    }
}
