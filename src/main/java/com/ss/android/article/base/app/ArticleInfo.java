/*
 * Mutable holder for one article's server-side details: counts, the current user's digg and bury
 * state, share and display text, related lists and optional attachments, all keyed by an immutable
 * item id.
 */
package com.ss.android.article.base.app;

import com.ss.android.sdk.app.CommentList;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ArticleInfo {

    public final long itemId;
    public boolean banComment = false;
    public boolean deleted = false;
    public CommentList author = null;
    /**
     * The lists are final and start empty, so callers fill them in place rather than replacing
     * them.
     */
    public final List relatedNews = new ArrayList();
    public final List repinUsers = new ArrayList();
    /**
     * Kept apart from repinUsers, so it need not equal that list's size.
     */
    public int repinUserCount = 0;
    public final List labels = new ArrayList();
    /**
     * The -1 values mark a count the server did not send.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public int repinCount = -1;
    public int commentCount = -1;
    public String context;
    public String script;
    public long fetchTime;
    public String shareUrl = null;
    public String displayUrl = null;
    public String displayTitle = null;
    public String actionDesc = null;
    public boolean userDigg;
    public boolean userBury;
    public boolean isActivity = false;
    public SafeJsonModel textLink = null;
    public ImageChannelItem banner = null;

    public ArticleInfo(long id) {
        itemId = id;
    }

}
