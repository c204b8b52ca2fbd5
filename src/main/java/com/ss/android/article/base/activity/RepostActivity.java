/*
 * Static helpers that turn a share type code into a channel name and start the base repost
 * activity for an image or an article. Only types 4 to 8 map to a channel; any other type gives
 * null and nothing is started. For articles, a share body is built from the stored share templates
 * using the title and the channel's share URL. A flag saying whether the article has an image is
 * also passed.
 */
package com.ss.android.article.base.activity;

import android.content.Context;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.sdk.app.SpipeData;

import java.util.HashMap;
import java.util.Map;

public class RepostActivity extends com.ss.android.sdk.activity.RepostActivity {

    public static void repostItem(Context context, int type, ArticleImageInfo item) {
        String channelName = channelName(type);
        if (channelName != null) {
            // Image reposts pass comment id 0, no share body and no image flag.
            startRepostActivity(RepostActivity.class, context,
                    channelName, item.itemId, 0, null, false);
        }
    }

    private static String channelName(int type) {
        String channelName = null;
        // Maps 4 to 8 onto fixed channel keys; for example 6 gives "qq_weibo" and 9 gives null.
        switch (type) {
        case 4:
            channelName = "sina_weibo";
            break;
        case 5:
            channelName = "qzone_sns";
            break;
        case 6:
            channelName = "qq_weibo";
            break;
        case 7:
            channelName = "renren_sns";
            break;
        case 8:
            channelName = "kaixin_sns";
            break;
        default:
            break;
        }
        return channelName;
    }

    public static void repostArticle(Context context, int type, ArticleItem item, long commentId) {
        ArticleAppData settings = ArticleAppData.getAppData();
        String channelName = channelName(type);
        if (channelName != null) {
            Map<String, String> temparam = new HashMap<String, String>();
            temparam.put("title", item.title);
            temparam.put("share_url", item.getShareUrl(channelName));
            // The template is chosen by channel name and filled with the "title" and "share_url"
            // values.
            String shareBody = SpipeData.formatShareTemplate(channelName,
                    settings.getShareTemplates(), temparam);

            // The image is picked in order: large image URL, then the first imageList entry, then
            // the middle image URL. For example, a large image with an empty URL plus a non-empty
            // list uses the list's first URL.
            String imageUrl = null;
            if (item.largeImage != null && !StringUtils.isEmpty(item.largeImage.url)) {
                imageUrl = item.largeImage.url;
            }
            if (StringUtils.isEmpty(imageUrl) && item.imageList != null
                    && item.imageList.size() > 0) {
                imageUrl = ((AdImage) item.imageList.get(0)).url;
            }
            if (StringUtils.isEmpty(imageUrl) && item.middleImage != null) {
                imageUrl = item.middleImage.url;
            }
            // Only whether an image exists is passed on, not the URL itself.
            boolean hasImage = !StringUtils.isEmpty(imageUrl);
            startRepostActivity(RepostActivity.class, context,
                    channelName, item.itemId, commentId, shareBody, hasImage);
        }
    }
}
