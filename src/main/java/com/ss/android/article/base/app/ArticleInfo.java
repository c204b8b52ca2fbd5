package com.ss.android.article.base.app;

import com.ss.android.sdk.app.CommentList;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable per-article state. The final lists are always present and only their contents change.
 */
@SuppressWarnings("rawtypes")
public class ArticleInfo {

    public final long itemId;
    public boolean loading = false;
    public boolean hasMore = false;
    public CommentList author = null;
    public final List comments = new ArrayList();
    public final List images = new ArrayList();
    public int position = 0;
    public final List replies = new ArrayList();
    /**
     * The -1 values mark an index that has not been set yet.
     */
    public int firstVisible = -1;
    public int lastVisible = -1;
    public int cacheIndex = -1;
    public int loadIndex = -1;
    public String title;
    public String content;
    public long timestamp;
    public String categoryName = null;
    public String sourceName = null;
    public String avatarUrl = null;
    public String iconUrl = null;
    public boolean dugg;
    public boolean liked;
    public boolean selected = false;
    public SafeJsonModel extraInfo = null;
    public ImageChannelItem moreInfo = null;

    public ArticleInfo(long id) {
        itemId = id;
    }

}
