package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of an article feed. The cell type says what it holds: 0 an article, 1 an ad (extra),
 * 2 recommended users (users), 7 a pager of embedded ads (comments), 9 a third-party ad slot,
 * 10 an app ad (dataType), 11 an article summary (ext). The feed fields (timestamp, flags and the
 * ad fields) belong to the cell in its category, not to the article, which may be shared.
 */
public class ArticleEntry {

    public final int type;

    /** Identity of the cell within a list: the article key or the ad id. */
    public String key;

    public ArticleItem article;
    /** Category (cache table) the article cell was listed under. */
    public String keyword;

    /** Behot time of the cell in its category, in seconds. */
    public long timestamp;
    /** Tip flags of the cell in its category: 1 hot, 2 recommended, 4 exclusive, 8 first. */
    public int flags;
    /** Ad id of the cell (0 when it is no ad). */
    public long sortTime;
    /** Ad label shown on the cell. */
    public String sourceName;
    /** Ad impression tracking url. */
    public String sourceIcon;
    /** Ad click tracking url. */
    public String sourceUrl;
    /** Highlight ranges of the search keyword in the title and in the abstract. */
    public int[] titleMarks;
    public int[] abstractMarks;

    /** Type 1: the ad. */
    public FeedAdInfo extra;
    /** Types 7 and 10: the display style of the ads. */
    public int readState;
    /** Type 10: the app ad. */
    public RatedItem dataType;
    /** Type 7: the embedded ads, one per page, and the page shown last. */
    public final List comments = new ArrayList();
    public int currentIndex;
    /** Type 2: the recommended users and whether a "more" link is shown. */
    public final List users = new ArrayList();
    public boolean showMore;
    /** Whether the "shown" event of the recommended users is still to be sent. */
    public boolean needShowEvent = true;
    /** Type 11: the article summary. */
    public ArticleSummary ext;
    /** Third-party ads: the promoter data sent with their tracking. */
    public String logExtra;

    /** Set while the cell is the one the user acts on (read aloud, chosen in a list). */
    public boolean selected;

    public ArticleEntry(int type) {
        this.type = type;
    }

    /**
     * Makes this cell show the article in the given category, taking the feed fields the article
     * was listed with.
     */
    public void setArticle(ArticleItem article, String category) {
        this.article = article;
        this.keyword = category;
        if (article == null) {
            return;
        }
        this.key = article.getKey();
        this.timestamp = article.behotTime;
        this.flags = article.tip;
        this.sortTime = article.adId;
        this.sourceName = article.adLabel;
        this.sourceIcon = article.adTrackUrl;
        this.sourceUrl = article.adClickTrackUrl;
        this.titleMarks = article.titleHighlights;
        this.abstractMarks = article.abstractHighlights;
    }

    public boolean isArticle() {
        return type == 0 && article != null;
    }

    public boolean isTop() {
        return (flags & 1) > 0;
    }

    public boolean isHot() {
        return (flags & 2) > 0;
    }

    public boolean isPinned() {
        return (flags & 4) > 0;
    }
}
