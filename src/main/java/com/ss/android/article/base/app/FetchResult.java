package com.ss.android.article.base.app;

import com.ss.android.newmedia.data.AdAction;

import java.util.List;

/**
 * One article list query (see ArticleQueryTask) and, once it ran, its result. The type selects
 * the list: 1 a category stream, 2 the favourites, 3 a search, 4 the articles of a media
 * account. The query goes back to the caller as the message obj, so the fields below the request
 * part are filled in by the query.
 */
public class FetchResult {

    /** Id the caller gave this request, to tell a stale answer from the current one. */
    public final int categoryId;
    public final int type;

    /** Category of a stream, or the search keyword. */
    public String categoryKey;
    /** Where the query comes from (sent as tt_from / from). */
    public String keyword;
    /** City of the local news category. */
    public String tag;
    /** Answer from the local cache only, no network request. */
    public boolean isVisible;
    /** Try the local cache first. */
    public boolean isFirstPage;
    /** Drop the whole cache before the query. */
    public boolean isSubscribed;
    /** Behot (stream) or media (pgc) time bounds: newer than startTime, older than endTime. */
    public long startTime;
    public long endTime;
    public int limit;
    public int offset;
    /** Media id of a pgc query. */
    public long seed;
    /** Favourite time to read the cached favourites up to after a network page. */
    public long cursor;

    /** The article cells found. */
    public List<ArticleEntry> items;
    /** Whether the items came from the local cache. */
    public boolean isLocal;
    public long minTime;
    public long maxTime;
    /** Cache answers: whether it holds older cells, and when the category was last fetched. */
    public boolean hasMore;
    public long lastTime;
    /** Server answers: the login status flag, has_more, total_count and the tip action. */
    public boolean isError;
    public boolean isRefresh;
    public int pageNumber;
    public AdAction category;
    /** Error code of a failed query. */
    public int totalCount;

    /** A search for keyword from offset on. */
    public FetchResult(int categoryId, String keyword, int offset, int limit, String from) {
        this.categoryId = categoryId;
        this.type = 3;
        this.categoryKey = keyword;
        this.offset = offset;
        this.limit = limit;
        this.keyword = from;
    }

    /** The articles of media account mediaId between the two times. */
    public FetchResult(int categoryId, long startTime, long endTime, int limit, int offset,
            long mediaId) {
        this.categoryId = categoryId;
        this.type = 4;
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
        this.offset = offset;
        this.seed = mediaId;
    }

    /** A page of favourites older than endTime. */
    public FetchResult(int categoryId, boolean localOnly, long startTime, long endTime, int limit,
            boolean fromCache, long cursor) {
        this.categoryId = categoryId;
        this.type = 2;
        this.isVisible = localOnly;
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
        this.isFirstPage = fromCache;
        this.cursor = cursor;
    }

    /** A page of the category stream between the two behot times. */
    public FetchResult(int categoryId, String category, boolean localOnly, long startTime,
            long endTime, int limit, boolean fromCache, boolean clearCache, String from,
            String city) {
        this.categoryId = categoryId;
        this.type = 1;
        this.categoryKey = category;
        this.isVisible = localOnly;
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
        this.isFirstPage = fromCache;
        this.isSubscribed = clearCache;
        this.keyword = from;
        this.tag = city;
    }
}
