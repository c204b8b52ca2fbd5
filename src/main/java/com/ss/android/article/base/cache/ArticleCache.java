/*
 * Caches feed content in a local SQLite database: articles with their detail bodies, essay and
 * image items, per-category item lists with a saved time range, search words, per-user update
 * lists and a city list. ArticleCache is one shared instance, and most public reads and direct
 * writes are synchronized methods that first call ensureDatabase, which also trims old rows at
 * most every half day. Many small writes are instead packed into ContentValues tagged with an
 * ss_op_key and passed to postValues; applyOperation carries out keys 101 to 107 and hands any
 * other key to the base class. Articles and essays are rebuilt from cursors by column position, so
 * the column arrays and the cursor readers must change together.
 */
package com.ss.android.article.base.cache;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ss.android.article.base.app.ArticleEntry;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.CityEntry;
import com.ss.android.article.base.app.Post;
import com.ss.android.article.base.app.UpdateItemHolder;
import com.ss.android.article.base.app.UpdateRecord;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AbsDBHelper;
import com.ss.android.newmedia.RecordSource;
import com.ss.android.newmedia.data.AdImage;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleCache extends AbsDBHelper{
    /**
     * Order matters: queryCategoryList and saveArticleList read these by index, with positions 1
     * and 2 as the two refresh times and positions 3 and 4 as top_time and bottom_time.
     */
    public static final String[] categoryColumns = new String[] { "category", "last_refresh_time", "last_loadmore_time", "top_time", "bottom_time" };

    /**
     * Must stay in the order cursorToArticle reads, which takes these 48 columns strictly by
     * position from index 0. Adding, removing or moving a name here without the same change there
     * shifts every later field. queryCategoryList also depends on the count, because it reads its
     * extra category columns starting at articleColumns.length.
     */
    public static final String[] articleColumns = new String[] { //
    "item_id", //
            "tag", //
            "level", //
            "behot_time", //
            "share_url", //
            "digg_count", //
            "bury_count", //
            "repin_count", //
            "comment_count", //
            "user_digg", //
            "user_bury", //
            "user_repin", //
            "user_repin_time", //

            "source", //
            "title", //
            "url", //
            "city", //
            "keywords", //
            "publish_time", //
            "hot", //
            "tip", //
            "has_image", //
            "has_video", //
            "abstract", //
            "image_list", //

            "comment_json", //
            "large_image_json", //
            "middle_image_json", //
            "group_type", //
            "subject_label", //
            "item_version", //
            "subject_group_id", //

            "article_type", //
            "article_sub_type", //
            "article_url", //
            "article_alt_url", //
            "display_url", //
            "display_title", //
            "preload_web", //
            "ban_comment", //
            "natant_level", //
            "group_flags", //
            "tc_head_text", //

            "read_timestamp", //
            "web_type_loadtime", //
            "web_tc_loadtime", //
            "stats_timestamp", //
            "user_dislike", //
    };

    /**
     * Must stay in the order cursorToEssay reads, which takes the first 24 of these 25 columns by
     * position; stats_timestamp sits last and is not read back.
     */
    public static final String[] essayColumns = new String[] { //
    "item_id", //
            "tag", //
            "level", //
            "behot_time", //
            "share_url", //
            "digg_count", //
            "bury_count", //
            "repin_count", //
            "comment_count", //
            "user_digg", //
            "user_bury", //
            "user_repin", //

            "user_repin_time", //

            "content", //
            "origin_url", //
            "large_url", //
            "middle_url", //
            "origin_url_list", //
            "large_url_list", //
            "middle_url_list", //
            "large_width", //
            "large_height", //
            "middle_width", //
            "middle_height", //
            "stats_timestamp",};

    /**
     * Single shared instance, created lazily under lock by getInstance.
     */
    private static ArticleCache instance;

    static final String articleColumnsCsv = TextUtils.join(",", articleColumns);

    /**
     * Joins one category's category_list rows to their new_article rows, keeps rows whose
     * cate_behot_time lies between the two time bounds inclusive, drops articles the user
     * disliked, and returns newest first. Parameters in order: category, upper time, lower time,
     * row limit. The six cate_ columns come after all articleColumns, which is where
     * queryCategoryList starts reading them.
     */
    static final String categoryArticleSql = "SELECT "
            + articleColumnsCsv
            + ",cate_behot_time,cate_tip, cate_ad_id,cate_ad_label, cate_ad_track_url, cate_ad_click_track_url "
            + "FROM category_list JOIN new_article ON category_list.category = ? "
            + " AND category_list.cate_behot_time <= ? "
            + " AND category_list.cate_behot_time >= ? "
            + " AND category_list.cate_item_id = new_article.item_id "
            + " AND new_article.user_dislike = 0 "
            + " ORDER BY category_list.cate_behot_time DESC LIMIT ?";

    static final String essayColumnsCsv = TextUtils.join(",", essayColumns);

    /**
     * Selects essay items for one category whose essay.behot_time is strictly below the first
     * parameter and at or above the second; the third parameter is the category. The ORDER BY has
     * no direction because queryRecentOrFavor appends DESC and the LIMIT.
     */
    static final String essayCategorySql = String.format("SELECT %s FROM %s JOIN %s ON %s.behot_time < ? AND %s.behot_time >= ? AND %s.category = ? AND %s.cate_item_id = %s.item_id ORDER BY %s.behot_time ", essayColumnsCsv, "essay_category", "essay", "essay", "essay", "essay_category", "essay_category", "essay", "essay");

    /**
     * Same query shape as essayCategorySql, run over image_category and image instead.
     */
    static final String imageCategorySql = String.format("SELECT %s FROM %s JOIN %s ON %s.behot_time < ? AND %s.behot_time >= ? AND %s.category = ? AND %s.cate_item_id = %s.item_id ORDER BY %s.behot_time ", essayColumnsCsv, "image_category", "image", "image", "image", "image_category", "image_category", "image", "image");

    /**
     * Record source for new_article; getTableSpec returns it for ARTICLE and getFavorList reads
     * through it.
     */
    final RecordSource articleHandler;
    
    final RecordSource essayHandler;
    
    final RecordSource imageHandler;
    
    /**
     * Guards only the lazy creation in getInstance; instance methods synchronize on the
     * ArticleCache object itself.
     */
    private static final Object lock = new Object();

    /**
     * Wall-clock time of the last shrinkCache run. It starts at 0, so the first successful
     * ensureDatabase call always trims.
     */
    long lastShrinkTime;
    
    /**
     * The null check and creation run under lock so concurrent first calls build only one
     * instance. The application context is kept rather than the one passed, and the context
     * argument of later calls is ignored.
     */
    public static ArticleCache getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ArticleCache(context.getApplicationContext());
            }
        }
        return instance;
    }

    private ArticleCache(Context context) {
        super(context);
        lastShrinkTime = 0;
        // Each record source is built with this cache, and getTableSpec picks among them by
        // ContentType.
        articleHandler = new NewArticleFeed(this);
        essayHandler = new EssayFeed(this);
        imageHandler = new ImageFeed(this);
    }

    /**
     * Returns entries for one category, newest first. When behotTime <= 0 it first reads the
     * category's saved range from article_category; if that range is valid it starts from its top
     * and sets continueFlag[0] true. Both array arguments are optional out-parameters, written
     * only when non-null and non-empty. Any failure is logged and the entries read so far come
     * back, possibly none.
     */
    private synchronized List queryCategoryList(long behotTime, int limit, String category, boolean[] continueFlag, long[] categoryRefreshTime) {
        List articleEntryList = new ArrayList();
        if (!ensureDatabase() || StringUtils.isEmpty(category)) {
            return articleEntryList;
        }

        Cursor cursor = null;
        try {
            long topTime = 0, bottomTime = 0;

            // Only a fresh load with no start time consults the saved range and refresh time. A
            // paging call with behotTime > 0 skips it, so topTime and bottomTime stay 0 and the
            // query has no lower bound.
            if (behotTime <= 0) {
                String[] selectionArgs = new String[] { category };
                cursor = database.query("article_category", categoryColumns, "category=?", selectionArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    if (categoryRefreshTime != null && categoryRefreshTime.length > 0) {
                        long now = System.currentTimeMillis();
                        // The reported time is the later of last_refresh_time and
                        // last_loadmore_time. For example, stored 5000 and 7000 give 7000, and if
                        // the clock reads 6000 the value is clamped to 6000.
                        categoryRefreshTime[0] = Math.max(cursor.getLong(1), cursor.getLong(2));
                        if (categoryRefreshTime[0] > now) {
                            // never report a refresh time in the future
                            categoryRefreshTime[0] = now;
                        }
                    }
                    topTime = cursor.getLong(3);
                    bottomTime = cursor.getLong(4);
                }
                cursor.close();
                cursor = null;
            }

            // A range is usable only when both ends are positive and top is strictly above bottom.
            // Example: top 1000 and bottom 500 make the query run from 1000 down to 500 and set
            // the flag true; top 500 and bottom 500 reset both to 0 and set it false.
            if (topTime <= 0 || bottomTime <= 0 || topTime <= bottomTime) {
                topTime = 0;
                bottomTime = 0;
                if (continueFlag != null && continueFlag.length > 0) {
                    continueFlag[0] = false;
                }
            } else {
                behotTime = topTime;// force to show latest first
                if (continueFlag != null && continueFlag.length > 0) {
                    continueFlag[0] = true;
                }
            }

            // Defaults are a lower bound of 0, meaning no lower limit, and at most 100 rows when
            // limit is not positive; the upper bound is filled in just below.
            String[] selectionArgs = new String[] { category, "0", "0", "100" };
            String sql = categoryArticleSql;
            if (behotTime > 0) {
                selectionArgs[1] = String.valueOf(behotTime);
            } else {
                // 1L << 40 is 1099511627776. As the upper bound, every smaller cate_behot_time
                // passes, so an unbounded load returns the newest rows.
                selectionArgs[1] = String.valueOf(1L << 40);
            }
            if (bottomTime > 0) {
                selectionArgs[2] = String.valueOf(bottomTime);
            }
            if (limit > 0) {
                selectionArgs[3] = String.valueOf(limit);
            }

            cursor = database.rawQuery(sql, selectionArgs);

            while (cursor.moveToNext()) {
                ArticleItem article = cursorToArticle(cursor);
                // Each row becomes a type 0 entry, the only type that markDetailsLoaded and
                // saveArticleList act on.
                ArticleEntry new1 = new ArticleEntry(0);
                new1.setArticle(article, category);
                // The six category_list columns follow the article columns in SELECT order
                // (cate_behot_time, cate_tip, cate_ad_id, cate_ad_label, cate_ad_track_url,
                // cate_ad_click_track_url) and are copied into the entry fields in that same
                // sequence.
                int columnIndex = articleColumns.length;
                new1.timestamp = cursor.getLong(columnIndex++);
                new1.flags = cursor.getInt(columnIndex++);
                new1.sortTime = cursor.getLong(columnIndex++);
                new1.sourceName = cursor.getString(columnIndex++);
                new1.sourceIcon = cursor.getString(columnIndex++);
                new1.sourceUrl = cursor.getString(columnIndex++);
                articleEntryList.add(new1);
            }
            cursor.close();
            cursor = null;

        } catch (Exception e) {
            Logger.d("DBHelper", "querycategory exception " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {

                }
            }
        }
        return articleEntryList;
    }

    /**
     * Sets contentLoaded on each type 0 entry whose article already has a row in new_detail, using
     * one lookup per entry. Other entry types and entries without an article are left as they are.
     * The transaction wraps only reads and is ended without being marked successful. An exception
     * stops the loop, so later entries keep their current flag.
     */
    private synchronized void markDetailsLoaded(List itemList) {
        if (itemList == null || itemList.isEmpty() || !ensureDatabase()) {
            return;
        }

        // One shared argument array, overwritten with each item's id before its lookup.
        final String[] idarr = { "0" };
        final String[] column = { "item_id" };
        Cursor cursor = null;
        try {
            database.beginTransaction();
            Iterator it = itemList.iterator();
            while (it.hasNext()) {
                ArticleEntry new1 = (ArticleEntry) it.next();
                ArticleItem item = new1.article;
                if (new1.type != 0)
                    continue;
                if (item == null)
                    continue;
                idarr[0] = String.valueOf(item.itemId); // item_id
                cursor = database.query("new_detail", column, "item_id=?", idarr, null, null, null, "1");
                if (cursor.moveToNext()) {
                    item.contentLoaded = true;
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "query content load status exception: " + e);
        } finally {

            try {
                database.endTransaction();
            } catch (Exception e2) {

            }
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e3) {

                }
        }
    }

    /**
     * Trims the cache in four independent steps, each in its own try so one failure does not stop
     * the others: old non-favorite articles, detail rows whose article is gone, old per-category
     * list rows, and old search words. It uses the database field directly, so it must run after
     * the database is open, as shrinkIfDue does from within ensureDatabase.
     */
    private void shrinkCache(long now) {
        String[] args;
        try {
            String[] newArticleColumn = { "max_behot_time" };
            // Limit "2000,1" skips 2000 rows and returns one, the 2001st largest max_behot_time
            // among rows whose user_repin is not 1. Every such row at or below that time is
            // deleted, keeping about the newest 2000; rows tied at the cut-off go too. With 2000
            // or fewer rows nothing is returned, the value stays 0 and nothing is deleted.
            // Favorited rows are never touched.
            Cursor cursor = database.query("new_article", newArticleColumn, "user_repin != 1", null, null, null, "max_behot_time DESC", "2000,1");
            long max_behot_time = 0;
            if (cursor.moveToNext()) {
                max_behot_time = cursor.getLong(0);
            }
            cursor.close();

            args = new String[1];
            args[0] = String.valueOf(max_behot_time);
            if (max_behot_time > 0) {
                database.delete("new_article", "max_behot_time <= ? AND user_repin != 1", args);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "clean list exception: " + e);
        }

        try {
            // Runs after the article trim so the detail bodies of articles just removed are
            // dropped too.
            database.execSQL("DELETE FROM new_detail WHERE NOT EXISTS (SELECT * FROM new_article WHERE new_article.item_id=new_detail.item_id)");
        } catch (Exception e) {
            Logger.d("DBHelper", "clean detail exception: " + e);
        }

        Cursor cursor = null;
        try {
            database.beginTransaction();
            // Categories are collected first and then trimmed one by one. All passes share one
            // transaction, which is committed only if every step succeeds.
            cursor = database.rawQuery("SELECT DISTINCT(category) FROM category_list", null);
            Set categories = new HashSet();
            while (cursor.moveToNext()) {
                String category = cursor.getString(0);
                if (!StringUtils.isEmpty(category)) {
                    categories.add(category);
                }
            }
            cursor.close();
            cursor = null;

            String[] columnsCateBehotTime = { "cate_behot_time" };
            String[] selectionArgs = new String[] { "" };
            String[] cateBehotTimeArgs = new String[] { "", "" };
            Iterator it = categories.iterator();
            while (it.hasNext()) {
                String category = (String) it.next();
                selectionArgs[0] = category;
                cateBehotTimeArgs[0] = category;
                // Keeps about the 200 newest rows per category, and about 500 for __all__. The
                // time of row 201 (or 501) becomes the cut-off, and rows at or below it are
                // deleted. Example: a category with 250 rows loses the 50 oldest, or more if times
                // tie. A category with fewer rows than the cut-off is left as is.
                String limit = "200, 1";
                if ("__all__".equals(category)) {
                    limit = "500, 1";
                }
                cursor = database.query("category_list", columnsCateBehotTime, "category=?", selectionArgs, null, null, "cate_behot_time DESC", limit);
                long behot_time = 0;
                if (cursor.moveToNext()) {
                    behot_time = cursor.getLong(0);
                }
                cursor.close();
                cursor = null;
                if (behot_time > 0) {
                    cateBehotTimeArgs[1] = String.valueOf(behot_time);
                    database.delete("category_list", "category=? AND cate_behot_time<=?", cateBehotTimeArgs);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", "clean category exception: " + e);
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e3) {
                }
            try {
                database.endTransaction();
            } catch (Exception e2) {
            }
        }

        try {
            String[] columns = { "timestamp" };
            // Search words are trimmed to about the newest 50: the 51st newest timestamp is found,
            // and every word at or before it is deleted. The result is used as a cut-off only when
            // it is positive.
            Cursor cursor2 = database.query("search_word", columns, null, null, null, null, "timestamp DESC", "50,1");
            long timestamp = 0;
            if (cursor2.moveToNext()) {
                timestamp = cursor2.getLong(0);
            }
            cursor2.close();

            args = new String[1];
            args[0] = String.valueOf(timestamp);
            if (timestamp > 0) {
                database.delete("search_word", "timestamp <= ? ", args);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "clean list exception: " + e);
        }

    }

    /**
     * Replaces an article's detail row: any existing row is deleted and a new one inserted, so
     * columns not passed here are reset. Null cache_token, image_detail and thumb_image are stored
     * as empty strings. Returns the new row id from SQLiteDatabase.insert, which is -1 if the
     * insert fails, or 0 when the database is unavailable or an exception was caught.
     */
    public synchronized long saveDetail(long article_id, String content, String cache_token, String image_detail, String thumb_image, long timestamp, long expire_seconds) {
        if (!ensureDatabase()) {
            return 0;
        }

        long ret = 0;
        String[] idarr;
        try {
            idarr = new String[1];
            idarr[0] = String.valueOf(article_id);
            database.delete("new_detail", "item_id=?", idarr);

            ContentValues values = new ContentValues();
            values.put("item_id", article_id);
            values.put("content", content);
            if (thumb_image == null)
                thumb_image = "";
            if (image_detail == null)
                image_detail = "";
            values.put("image_detail", image_detail);
            values.put("thumb_image", thumb_image);
            if (cache_token == null)
                cache_token = "";
            values.put("cache_token", cache_token);
            values.put("timestamp", timestamp);
            values.put("expire_seconds", expire_seconds);
            ret = database.insert("new_detail", null, values);
        } catch (Exception e) {
            Logger.d("DBHelper", "insert detail exception: " + e);
        }
        return ret;
    }

    /**
     * Returns the largest behot_time in new_article, over all rows when select_tag is empty and
     * over rows with that tag otherwise. With no matching rows the maximum is NULL, which reads
     * back as 0; errors also give 0.
     */
    public synchronized long getLatestBehotTime(String select_tag) {
        if (!ensureDatabase()) {
            return 0;
        }

        long ret = 0;
        String[] args = null;
        String sel_whare = null;

        if (!StringUtils.isEmpty(select_tag)) {
            sel_whare = "tag=?";
            args = new String[] { select_tag };
        }

        Cursor cursor = null;
        String columns[] = { "MAX(behot_time)" };

        try {

            cursor = database.query("new_article", columns, sel_whare, args, null, null, null, null);
            if (cursor.moveToNext()) {
                ret = cursor.getLong(0);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "querybytag exception " + e);
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e3) {
                }
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e3) {
                }
        }
        return ret;
    }

    /**
     * Builds column values for an essay or image record. When insert is true item_id is left out;
     * when false it is included. The three user flags are stored as 1 or 0, and lastShownAt goes
     * into user_repin_time.
     */
    protected ContentValues essayToValues(ArticleImageInfo essay, boolean insert) {
        if (essay == null)
            return null;

        ContentValues values = new ContentValues();

        if (!insert) {
            values.put("item_id", essay.itemId);
        }

        values.put("user_repin", toInt(essay.userRepin));
        values.put("user_repin_time", essay.lastShownAt);
        values.put("user_digg", toInt(essay.userDigg));
        values.put("user_bury", toInt(essay.userBury));

        values.put("tag", essay.tag);
        values.put("level", essay.level);
        values.put("behot_time", essay.behotTime);
        values.put("share_url", essay.shareUrl);
        values.put("digg_count", essay.diggCount);
        values.put("bury_count", essay.buryCount);
        values.put("repin_count", essay.repinCount);
        values.put("comment_count", essay.commentTotal);

        values.put("content", essay.content);
        values.put("large_url", essay.largeUrl);
        values.put("middle_url", essay.middleUrl);
        values.put("large_url_list", essay.largeUrlList);
        values.put("middle_url_list", essay.middleUrlList);

        values.put("large_width", essay.largeWidth);
        values.put("large_height", essay.largeHeight);
        values.put("middle_width", essay.middleWidth);
        values.put("middle_height", essay.middleHeight);

        return values;
    }

    /**
     * Two-argument form with from_stream false.
     */
    protected ContentValues articleToValues(ArticleItem article, boolean insert) {
        return articleToValues(article, insert, false);
    }

    /**
     * Maps an article to new_article columns. With insert true, item_id is left out, and so are
     * behot_time and tip unless from_stream is set; with insert false all three are written.
     * from_stream also stores from_stream as 1. max_behot_time always starts as the article's
     * behot_time, and saveArticleList may raise it afterwards. read_timestamp, user_dislike and
     * the two web load times are never written here, so an update keeps their stored values.
     */
    protected ContentValues articleToValues(ArticleItem article, boolean insert, boolean from_stream) {
        ContentValues values = new ContentValues();
        if (!insert) {
            values.put("item_id", article.itemId);
        }
        if (!insert || from_stream) {
            values.put("behot_time", article.behotTime);
            values.put("tip", article.tip);
        }
        if (from_stream) {
            values.put("from_stream", 1);
        }

        values.put("max_behot_time", article.behotTime);

        values.put("tag", article.tag);
        values.put("level", article.level);
        values.put("share_url", article.shareUrl);
        values.put("digg_count", article.diggCount);
        values.put("bury_count", article.buryCount);
        values.put("repin_count", article.repinCount);
        values.put("comment_count", article.commentTotal);
        values.put("user_digg", toInt(article.userDigg));
        values.put("user_bury", toInt(article.userBury));
        values.put("user_repin", article.userRepin);
        values.put("user_repin_time", article.lastShownAt);

        values.put("source", article.source);
        values.put("title", article.title);
        values.put("url", article.url);
        values.put("city", article.city);
        values.put("keywords", article.keywords);
        values.put("publish_time", article.publishTime);
        values.put("hot", article.hot);

        values.put("has_image", toInt(article.hasImage));
        values.put("has_video", toInt(article.hasVideo));
        values.put("abstract", article.abstractText);
        values.put("image_list", article.imageListJson);

        values.put("comment_json", article.commentJson);
        values.put("large_image_json", article.largeImageJson);
        values.put("middle_image_json", article.middleImageJson);
        values.put("group_type", article.groupType);
        values.put("subject_label", article.subjectLabel);
        values.put("item_version", article.itemVersion);
        values.put("subject_group_id", article.subjectGroupId);

        values.put("article_type", article.articleType);
        values.put("article_sub_type", article.articleSubType);
        values.put("article_url", article.articleUrl);
        values.put("article_alt_url", article.articleAltUrl);
        values.put("display_url", article.displayUrl);
        values.put("display_title", article.displayTitle);
        values.put("preload_web", article.preloadWeb);

        values.put("ban_comment", toInt(article.banComment));
        values.put("natant_level", article.natantLevel);
        values.put("group_flags", article.groupFlags);
        values.put("tc_head_text", article.tcHeadText);

        values.put("stats_timestamp", article.statsTimestamp);

        return values;
    }

    /**
     * Chooses by runtime type and returns null for anything that is neither ArticleItem nor
     * ArticleImageInfo. ArticleItem goes through the two-argument form, so from_stream is never
     * set by this path.
     */
    @Override
    protected ContentValues toContentValues(FeedItem item, boolean insert) {
        if (item instanceof ArticleItem)
            return articleToValues((ArticleItem) item, insert);
        if (item instanceof ArticleImageInfo)
            return essayToValues((ArticleImageInfo) item, insert);
        return null;
    }

    /**
     * Looks up one essay or image record in the table named by the record source's key, using that
     * source's column list. Returns null when the database, record source or table name is
     * missing, when no row matches, or on any error. cursorToEssay reads by position, so the
     * source's columns must begin in essayColumns order.
     */
    public synchronized ArticleImageInfo getEssay(long item_id, ContentType wrapper) {
        if (!ensureDatabase())
            return null;
        String[] idarr = { String.valueOf(item_id) };
        Cursor cursor = null;

        try {
            RecordSource handler = getTableSpec(wrapper);
            if (handler == null)
                return null;

            String table = handler.getKey();
            if (table == null)
                return null;

            cursor = database.query(table, handler.getColumns(), "item_id=?", idarr, null, null, null, "1");
            if (cursor.moveToNext()) {
                // Returning here leaves the cursor open; the finally block closes it.
                return cursorToEssay(cursor, wrapper);
            }
            cursor.close();
            cursor = null;
            return null;
        } catch (Exception e) {
            Logger.d("DBHelper", "get Essay exception: " + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Reads the essayColumns layout by position, with item_id at index 0. The three user flags are
     * read as numbers and count as set when greater than zero.
     */
    ArticleImageInfo cursorToEssay(Cursor cursor, ContentType wrapper) {
        int columnIndex = 0;
        long item_id = cursor.getLong(columnIndex++);
        ArticleImageInfo article_essay = new ArticleImageInfo(item_id, wrapper);

        article_essay.tag = cursor.getString(columnIndex++);
        article_essay.level = cursor.getInt(columnIndex++);
        article_essay.behotTime = cursor.getLong(columnIndex++);
        article_essay.shareUrl = cursor.getString(columnIndex++);
        article_essay.diggCount = cursor.getInt(columnIndex++);
        article_essay.buryCount = cursor.getInt(columnIndex++);
        article_essay.repinCount = cursor.getInt(columnIndex++);
        article_essay.commentTotal = cursor.getInt(columnIndex++);
        article_essay.userDigg = cursor.getLong(columnIndex++) > 0;
        article_essay.userBury = cursor.getLong(columnIndex++) > 0;
        article_essay.userRepin = cursor.getLong(columnIndex++) > 0;
        article_essay.lastShownAt = cursor.getLong(columnIndex++);

        article_essay.content = cursor.getString(columnIndex++);
        article_essay.originUrl = cursor.getString(columnIndex++);
        article_essay.largeUrl = cursor.getString(columnIndex++);
        article_essay.middleUrl = cursor.getString(columnIndex++);
        article_essay.originUrlList = cursor.getString(columnIndex++);
        article_essay.largeUrlList = cursor.getString(columnIndex++);
        article_essay.middleUrlList = cursor.getString(columnIndex++);
        article_essay.largeWidth = cursor.getInt(columnIndex++);
        article_essay.largeHeight = cursor.getInt(columnIndex++);
        article_essay.middleWidth = cursor.getInt(columnIndex++);
        article_essay.middleHeight = cursor.getInt(columnIndex++);
        return article_essay;
    }

    /**
     * Reads one article row without its detail body, returning null when it is absent, on error,
     * or without a database. getFullArticle adds the detail columns.
     */
    public synchronized ArticleItem getArticle(long item_id) {
        if (!ensureDatabase())
            return null;

        ArticleItem article = null;
        String[] idarr = { String.valueOf(item_id) };
        Cursor cursor = null;
        try {
            cursor = database.query("new_article", articleColumns, "item_id=?", idarr, null, null, null, "1");

            if (cursor.moveToNext()) {
                article = cursorToArticle(cursor);
            }
            cursor.close();

        } catch (Exception e) {
            Logger.d("DBHelper", "get base article exception: " + e);
        } finally {

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {

                }
            }
        }
        return article;
    }

    /**
     * Rebuilds an article from a cursor whose first 48 columns follow articleColumns; trailing
     * extra columns, such as those in queryCategoryList, are ignored. The four JSON columns are
     * read as strings first and parsed at the end. web_tc_loadtime is read into adShowTime.
     */
    protected ArticleItem cursorToArticle(Cursor cursor) {
        int columnIndex = 0;
        ArticleItem article = new ArticleItem(cursor.getLong(columnIndex++));

        article.tag = cursor.getString(columnIndex++);
        article.level = cursor.getInt(columnIndex++);
        article.behotTime = cursor.getLong(columnIndex++);
        article.shareUrl = cursor.getString(columnIndex++);
        article.diggCount = cursor.getInt(columnIndex++);
        article.buryCount = cursor.getInt(columnIndex++);
        article.repinCount = cursor.getInt(columnIndex++);
        article.commentTotal = cursor.getInt(columnIndex++);
        article.userDigg = cursor.getLong(columnIndex++) > 0;
        article.userBury = cursor.getLong(columnIndex++) > 0;
        article.userRepin = cursor.getLong(columnIndex++) > 0;
        article.lastShownAt = cursor.getLong(columnIndex++);

        article.source = cursor.getString(columnIndex++);
        article.title = cursor.getString(columnIndex++);
        article.url = cursor.getString(columnIndex++);
        article.city = cursor.getString(columnIndex++);
        article.keywords = cursor.getString(columnIndex++);
        article.publishTime = cursor.getLong(columnIndex++);
        article.hot = cursor.getInt(columnIndex++);
        article.tip = cursor.getInt(columnIndex++);
        article.hasImage = cursor.getInt(columnIndex++) > 0;
        article.hasVideo = cursor.getInt(columnIndex++) > 0;
        article.abstractText = cursor.getString(columnIndex++);

        String image_list = cursor.getString(columnIndex++);
        String comment_json = cursor.getString(columnIndex++);
        String large_image_json = cursor.getString(columnIndex++);
        String middle_image_json = cursor.getString(columnIndex++);
        article.groupType = cursor.getInt(columnIndex++);
        article.subjectLabel = cursor.getString(columnIndex++);
        article.itemVersion = cursor.getLong(columnIndex++);
        article.subjectGroupId = cursor.getLong(columnIndex++);

        article.articleType = cursor.getInt(columnIndex++);
        article.articleSubType = cursor.getInt(columnIndex++);
        article.articleUrl = cursor.getString(columnIndex++);
        article.articleAltUrl = cursor.getString(columnIndex++);
        article.displayUrl = cursor.getString(columnIndex++);
        article.displayTitle = cursor.getString(columnIndex++);
        article.preloadWeb = cursor.getInt(columnIndex++);

        article.banComment = cursor.getInt(columnIndex++) > 0;
        article.natantLevel = cursor.getInt(columnIndex++);
        article.groupFlags = cursor.getInt(columnIndex++);
        article.tcHeadText = cursor.getString(columnIndex++);

        article.readTime = cursor.getLong(columnIndex++);
        article.webTypeLoadTime = cursor.getLong(columnIndex++);
        article.adShowTime = cursor.getLong(columnIndex++);
        article.statsTimestamp = cursor.getLong(columnIndex++);
        article.userDislike = cursor.getInt(columnIndex++) > 0; // user_dislike

        // Both image list fields are cleared before parsing, so an empty or unparsable value
        // leaves the article with no image list.
        article.imageListJson = "";
        article.imageList = null;
        if (!StringUtils.isEmpty(image_list)) {
            try {
                JSONArray imageListJsonArray = new JSONArray(image_list);
                article.setImageList(imageListJsonArray);
            } catch (Exception e) {
                Logger.v("DBHelper", "parse image_list exception: " + e);
            }
        }

        // The raw comment JSON is kept only when parsing produced a comment, so commentJson stays
        // empty for empty or bad input, and a later save through articleToValues writes that empty
        // string back.
        article.commentJson = "";
        if (!StringUtils.isEmpty(comment_json)) {
            try {
                JSONObject commentJsonObj = new JSONObject(comment_json);
                article.parseComment(commentJsonObj);
                if (article.comment != null) {
                    article.commentJson = comment_json;
                }
            } catch (Exception e) {

            }
        }

        // large_image_json holds an array and only its first element is used; an empty array
        // leaves largeImage unset and largeImageJson empty.
        article.largeImageJson = "";
        if (!StringUtils.isEmpty(large_image_json)) {
            try {
                JSONArray largeImageJsonArray = new JSONArray(large_image_json);
                if (largeImageJsonArray.length() > 0) {
                    article.largeImage = AdImage.fromJson(largeImageJsonArray.getJSONObject(0), true);
                    if (article.largeImage != null) {
                        article.largeImageJson = large_image_json;
                    }
                }
            } catch (Exception e) {

            }
        }

        article.middleImageJson = "";
        // Unlike the large image, middle_image_json holds a single object rather than an array.
        if (!StringUtils.isEmpty(middle_image_json)) {
            try {
                JSONObject middleImageJsonObj = new JSONObject(middle_image_json);
                article.middleImage = AdImage.fromJson(middleImageJsonObj, false);
                if (article.middleImage != null) {
                    article.middleImageJson = middle_image_json;
                }
            } catch (Exception e) {

            }
        }

        return article;
    }

    /**
     * Maps each content type to its record source. Any other type returns null, which getEssay
     * treats as not found.
     */
    @Override
    protected RecordSource getTableSpec(ContentType wrapper) {
        RecordSource ret = null;
        switch (wrapper) {
            case ARTICLE:
                ret = articleHandler;
                break;
            case ESSAY:
                ret = essayHandler;
                break;
            case IMAGE:
                ret = imageHandler;
                break;
            default:
                break;
        }
        return ret;
    }
    
    /**
     * Returns up to limit search words of type 0 or 1, newest timestamp first, as strings only.
     * Any other type throws inside the try, so it is logged and an empty list is returned.
     */
    public synchronized List getSearchWords(int type, int limit) {
        List searchWordList = new ArrayList();
        if (!ensureDatabase()) {
            return searchWordList;
        }

        Cursor cursor = null;
        try {
            String[] columns = new String[]{"type", "search_word", "timestamp"};
            String where = "type=?";
            
            String[] selectionArgs = null;
            if (type == 0 || type == 1) {
                selectionArgs = new String[] { "" + type };
            } else {
                throw new IllegalArgumentException("searchword type not support");
            }

            String orderBy = "timestamp DESC";
            cursor = database.query("search_word", columns, where, selectionArgs, null, null, orderBy, String.valueOf(limit));

            while (cursor.moveToNext()) {
                String word = cursor.getString(cursor.getColumnIndex("search_word"));
                searchWordList.add(word);
            }
            cursor.close();
            cursor = null;

        } catch (Exception e) {
            Logger.d("DBHelper", "get city list error:" + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return searchWordList;
    }

    /**
     * Fetches articles through the article record source with no category, wraps each as a type 0
     * entry under the __favor__ category, then marks the ones whose detail body is cached.
     */
    public List getFavorList(long behotTime, int limit) {
        List idsList = new ArrayList();
        List articleList = queryItems(articleHandler, null, behotTime, limit);
        
        Iterator it = articleList.iterator();
        
        while(it.hasNext()){
            ArticleItem new1 = (ArticleItem)it.next();
            ArticleEntry new2 = new ArticleEntry(0);
            new2.setArticle(new1, "__favor__");
            idsList.add(new2);
        }
        markDetailsLoaded(idsList);
        return idsList;
    }

    /**
     * An empty category returns an empty list without touching the database. Otherwise
     * queryCategoryList runs and its time is logged, then contentLoaded is set on entries with
     * cached details. The two steps take the lock separately, so other synchronized calls may run
     * between them.
     */
    public List queryCategory(long behotTime, int limit, String category, boolean[] continueFlag, long[] categoryRefreshTime) {
        List articleEntryList = new ArrayList();
        if (!StringUtils.isEmpty(category)) {
            long startTime = System.currentTimeMillis();
            articleEntryList = queryCategoryList(behotTime, limit, category, continueFlag, categoryRefreshTime);
            Logger.v("DBHelper", "queryCategory time: " + (System.currentTimeMillis() - startTime) + " " + category);

            markDetailsLoaded(articleEntryList);
        }
        return articleEntryList;
    }

    /**
     * Returns the stored update list for a user as holders built from each row's item_json.
     * Returns null when the database is unavailable, the saved range is invalid, or any read or
     * parse fails. refreshTime[0] receives the meta row's refresh_time when the array is
     * non-empty.
     */
    public synchronized List getUpdateList(long userId, long[] refreshTime){
        if (!ensureDatabase()) {
            return null;
        }

        Cursor metaCursor = null;
        long topCursor = 0;
        long bottomCursor = 0;
        try {
            String[] columns = {"user_id", "top_cursor", "bottom_cursor", "refresh_time" };
            String where = "user_id=?";
            String[] selectionArgs = new String[] { String.valueOf(userId) };
            metaCursor = database.query("update_list_meta", columns, where, selectionArgs, null, null, null, "1");
            if (metaCursor.moveToNext()) {
                topCursor = metaCursor.getLong(1);
                bottomCursor = metaCursor.getLong(2);
                if (refreshTime != null && refreshTime.length > 0) {
                    refreshTime[0] = metaCursor.getLong(3);
                }
            }
            metaCursor.close();
            metaCursor = null;
        } catch (Exception e) {
            Logger.d("DBHelper", "query update list exception: " + e);
            return null;
        } finally {
            if (metaCursor != null) {
                try {
                    metaCursor.close();
                } catch (Exception e) {

                }
            }
        }

        // The saved cursors must be non-negative with top strictly above bottom; a user with no
        // meta row keeps both at 0 and gets null. Example: top 300 and bottom 100 select items
        // whose cursor is from 100 to 300 inclusive, at most 50, highest first.
        if (topCursor < 0 || bottomCursor < 0 || topCursor <= bottomCursor) {
            return null;
        }

        Cursor itemCursor = null;
        List ret = new ArrayList();
        try {
            String[] columns = {"user_id", "update_id", "cursor", "create_time", "flags", "item_json", "refresh_time", "reason" };
            String where = "user_id=? AND cursor <= ? AND cursor >= ?";
            String[] selectionArgs = new String[] { String.valueOf(userId), String.valueOf(topCursor), String.valueOf(bottomCursor) };
            String orderBy = "cursor DESC";
            String limit = "50";
            itemCursor = database.query("update_item", columns, where, selectionArgs, null, null, orderBy, limit);
            while (itemCursor.moveToNext()) {
                long updateId = itemCursor.getLong(1);
                String itemJson = itemCursor.getString(5);
                // Rows with empty JSON, JSON that parses to nothing, or a parsed id that differs
                // from the row's update_id are skipped. Malformed JSON throws, and the whole call
                // returns null.
                if (!StringUtils.isEmpty(itemJson)) {
                    Post afterupdate = Post.parse(new JSONObject(itemJson));
                    if (afterupdate != null && afterupdate.id == updateId) {
                        afterupdate.latestTime = itemCursor.getLong(6);
                        UpdateItemHolder holder = new UpdateItemHolder(afterupdate);
                        holder.cursor = itemCursor.getLong(2);
                        holder.createTime = itemCursor.getLong(3);
                        holder.flags = itemCursor.getInt(4);
                        holder.reason = itemCursor.getString(7);
                        ret.add(holder);
                    }
                }
            }
            itemCursor.close();
            itemCursor = null;
        } catch (Exception e) {
            Logger.d("DBHelper", "query update list exception: " + e);
            return null;
        } finally {
            if (itemCursor != null) {
                try {
                    itemCursor.close();
                } catch (Exception e) {

                }
            }
        }

        return ret;
    }

    /**
     * With an empty category, essay and image requests go to queryItems on their record source.
     * Otherwise the essay or image category query runs with an upper time bound of behotTime (or
     * 1L << 40 when not positive) and a lower bound of 0. Rows come back as ArticleImageInfo
     * values, not entries.
     */
    public synchronized List queryRecentOrFavor(String category, long behotTime, int count, boolean showRead, ContentType wrapper) {
        if (StringUtils.isEmpty(category)) {
            if (wrapper == ContentType.ESSAY){
                return queryItems(essayHandler, null, behotTime, count, showRead);
            }

            if (wrapper == ContentType.IMAGE){
                return queryItems(imageHandler, null, behotTime, count, showRead);
            }
        }

        List articleEntryList = new ArrayList();
        if (!ensureDatabase()) {
            return articleEntryList;
        }

        String[] selectionArgs = new String[] { "0", "0", category };
        Cursor cursor = null;
        StringBuilder query = new StringBuilder();

        if (wrapper == ContentType.ESSAY) {
            query.append(essayCategorySql);
        } else if (wrapper == ContentType.IMAGE) {
            query.append(imageCategorySql);
        }

        // count is written into the SQL text as the LIMIT value; only the time bounds and the
        // category are bound parameters.
        query.append(" DESC LIMIT " + count);
        String sql = query.toString();
        if (behotTime > 0) {
            selectionArgs[0] = String.valueOf(behotTime);
        } else {
            selectionArgs[0] = String.valueOf(1L << 40);
        }

        try {
            cursor = database.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                ArticleImageInfo articeEssay = cursorToEssay(cursor, wrapper);
                articleEntryList.add(articeEssay);
            }

        } catch (Exception e) {
            Logger.d("DBHelper", "queryEssayRecentOrFavor exception " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {

                }
            }
        }
        return articleEntryList;
    }

    /**
     * The empty search_word makes case 106 in applyOperation match on type alone, so every word of
     * that type is deleted.
     */
    public synchronized void clearSearchWords(int type) {
        if (!ensureDatabase())
            return;
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 106);
        values.put("type", type);
        values.put("search_word", "");
        postValues(values);
    }

    /**
     * Performs one queued write chosen by op_key. Each case checks for the keys it needs and
     * otherwise does nothing, and unknown keys go to the base class. It uses the database field
     * directly, with no ensureDatabase call.
     */
    @Override
    protected void applyOperation(int op_key, ContentValues values) {
        if (values == null || values.size() == 0)
            return;

        String where, category;
        String[] selectionArgs;
        switch (op_key) {
            case 101:
                // 101 upserts the category's article_category row. category is taken out to serve
                // as the key and the remaining values are written with an update. If no row
                // changed, category is put back and a new row is inserted. At least one value
                // besides category is required.
                if (values.size() >= 2) {
                    category = values.getAsString("category");
                    if (!StringUtils.isEmpty(category)) {
                        values.remove("category");
                        selectionArgs = new String[] { category };
                        if (database.update("article_category", values, "category=?", selectionArgs) <= 0) {
                            values.put("category", category);
                            database.insert("article_category", null, values);
                        }
                    }
                }
                break;
            case 102:
                clearCategoryLists();
                break;
            case 103:
                // 103 updates the existing update_item row for this user and update id with the
                // remaining values, such as item_json and refresh_time. No row is inserted when
                // none matches.
                if (values.size() >= 3 && values.containsKey("user_id") && values.containsKey("update_id") && values.containsKey("item_json")) {
                    final long user_id = values.getAsLong("user_id");
                    final long update_id = values.getAsLong("update_id");
                    values.remove("user_id");
                    values.remove("update_id");
                    selectionArgs = new String[] { String.valueOf(user_id), String.valueOf(update_id) };
                    database.update("update_item", values, "user_id=? AND update_id=?", selectionArgs);
                }
                break;
            case 104:
                // 104 deletes update_item rows with this update_id for every user.
                if (values.size() >= 1 && values.containsKey("update_id")) {
                    selectionArgs = new String[] { String.valueOf(values.getAsLong("update_id").longValue()) };
                    database.delete("update_item", "update_id=?", selectionArgs);
                }
                break;
            case 105:
                // 105 inserts the search word, or updates the row found by getSearchWordId with
                // the same type and text. This keeps a word once per type while refreshing its
                // timestamp.
                if (values.size() >= 2) {
                    int actionType = values.getAsInteger("type");
                    String selectword = values.getAsString("search_word");
                    long id = getSearchWordId(actionType, selectword);
                    if (id == -1) {
                        database.insert("search_word", null, values);
                    } else {
                        selectionArgs = new String[] { String.valueOf(id), String.valueOf(actionType) };
                        database.update("search_word", values, "id=? and type=?", selectionArgs);
                    }
                }
                break;
            case 106:
                // 106 deletes search words of type 0 or 1: all of that type when search_word is
                // absent or empty, or only the exact word otherwise. Any other type throws out of
                // applyOperation instead of deleting.
                if (values.size() >= 1) {
                    int actionType = values.getAsInteger("type");
                    String selectword = null;

                    if (values.containsKey("search_word")) {
                        selectword = values.getAsString("search_word");
                    }
                    if (actionType != 0 && actionType != 1) {
                        throw new IllegalArgumentException("searchword type not support");
                    } else {
                        where = "type=?";
                        selectionArgs = new String[] { String.valueOf(actionType) };
                        if (!StringUtils.isEmpty(selectword)) {
                            where = "type=? and search_word=?";
                            selectionArgs = new String[] { String.valueOf(actionType), selectword };
                        }

                    }

                    int r = database.delete("search_word", where, selectionArgs);
                    if (Logger.debug()) {
                        Logger.i("suggestion", "clearSearchWordList type = " + String.valueOf(actionType)
                                                                    + " count= "
                                                                    + String.valueOf(r));
                    }
                }
                break;
            case 107:
                // 107 removes an article from new_detail, new_article and category_list; ids of 0
                // or below are ignored.
                if (values.size() >= 1 && values.containsKey("item_id")) {
                    final long itemId = values.getAsLong("item_id");
                    if (itemId > 0)
                        deleteArticle(itemId);
                }
                break;
            default:
                super.applyOperation(op_key, values);
                break;
        }
    }

    /**
     * Queues case 106 for one word of the given type. An empty word widens the delete to every
     * word of that type.
     */
    public synchronized void deleteSearchWord(int type, String word) {
        if (!ensureDatabase())
            return;
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 106);
        values.put("type", type);
        values.put("search_word", word);
        postValues(values);
    }
    
    /**
     * Queues case 105, an insert or update of a search word with its timestamp. An unsupported
     * type or an empty word throws inside the try, is logged, and nothing is queued.
     */
    public synchronized void insertSearchWord(int type, String word, long time) {
        if (!ensureDatabase())
            return;
        try {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", 105);
            if (type != 0 && type != 1) {
                throw new IllegalArgumentException("searchword type not support");
            } else {
                values.put("type", type);
            }

            if (StringUtils.isEmpty(word)) {
                throw new IllegalArgumentException("searchword is empty");

            } else {
                values.put("search_word", word);
            }
            values.put("timestamp", time);
            postValues(values);
        } catch (Exception e) {
            Logger.d("DBHelper", "insert detail exception: " + e);
        }

    }
    
    /**
     * Op key 1 is not one of the cases in applyOperation here, so this read_timestamp change is
     * handled by the base class.
     */
    public void setReadTimestamp(long itemId, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", ContentType.ARTICLE.getValue());
        values.put("item_id", itemId);
        values.put("read_timestamp", timestamp);
        postValues(values);
    }

    /**
     * Replaces the stored update list and does nothing for a null or empty list. The meta row is
     * rewritten with the new cursor range and refresh time. Then every update_item row in the same
     * user group is deleted and each record is inserted.
     */
    public synchronized void saveUpdateList(long userId, long topCursor, long bottomCursor, long refreshTime, List updateList){
        if (updateList == null || updateList.isEmpty()) {
            return;
        }
        if (!ensureDatabase()) {
            return;
        }
        try {
            // For a user id of 0 or above, all meta rows with non-negative ids are removed first,
            // so only one such user's range remains. Negative ids keep the other rows and rely on
            // the update or insert below.
            if(userId >= 0){
                database.delete("update_list_meta", "user_id >= 0", null);
            }
            String[] where = new String[]{String.valueOf(userId)};
            ContentValues values = new ContentValues();
            values.put("top_cursor", topCursor);
            values.put("bottom_cursor", bottomCursor);
            values.put("refresh_time", refreshTime);
            // Update first, and insert only when no row matched.
            if (database.update("update_list_meta", values, "user_id=?", where) <= 0){
                values.put("user_id", userId);
                database.insert("update_list_meta", null, values);
            }
            // Items are grouped by sign: a positive user id clears all rows with positive ids, and
            // 0 or a negative id clears all rows at or below 0. Example: saving for user 42 also
            // removes items stored for user 7.
            String whereDelete = userId > 0 ? "user_id > 0" : "user_id <= 0";
            database.delete("update_item", whereDelete, null);
            Iterator it = updateList.iterator();
            while(it.hasNext()){
                UpdateRecord record = (UpdateRecord)it.next();
                values = new ContentValues();
                values.put("user_id", userId);
                values.put("update_id", record.updateId);
                values.put("cursor", record.cursor);
                values.put("create_time", record.createTime);
                values.put("flags", record.flags);
                values.put("reason", record.reason);
                values.put("item_json", record.itemJson);
                values.put("refresh_time", record.refreshTime);
                database.insert("update_item", null, values);
            }

        } catch (Exception e) {
            Logger.d("DBHelper", "save update list exception: " + e);
        }
    }

    /**
     * tc picks which column is queued: web_tc_loadtime when true, web_type_loadtime otherwise.
     * cursorToArticle reads them back into adShowTime and webTypeLoadTime.
     */
    public void setWebLoadTime(long itemId, long loadtime, boolean tc) {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", ContentType.ARTICLE.getValue());
        values.put("item_id", itemId);
        if (tc){
            values.put("web_tc_loadtime", loadtime);
        }else{
            values.put("web_type_loadtime", loadtime);
        }
        postValues(values);
    }

    /**
     * Queues case 103, an update of an existing update_item row with the post's JSON and latest
     * time. A null post is ignored, and a serialization failure is swallowed without logging.
     */
    public void saveUpdateItem(long userId, Post post){
        if(post != null){
            try {
                String itemJson = post.toJson().toString();
                ContentValues values = new ContentValues();
                values.put("ss_op_key", 103);
                values.put("user_id", userId);
                values.put("update_id", post.id);
                values.put("refresh_time", post.latestTime);
                values.put("item_json", itemJson);
                postValues(values);
            } catch (Exception e) {

            }
        }
    }
    
    /**
     * Refreshes the caching fields of an existing detail row without touching its content.
     * cache_token is replaced only when non-empty, while timestamp and expire_seconds are always
     * written. No row is created if the article has no detail.
     */
    public synchronized void updateDetailCache(long article_id, String cache_token, long timestamp,long expire_seconds) {
        if (!ensureDatabase())
            return;
        try {
            String[] idarr = new String[1];
            idarr[0] = String.valueOf(article_id);
            ContentValues values = new ContentValues();
            if(!StringUtils.isEmpty(cache_token))
                values.put("cache_token", cache_token);
            values.put("timestamp", timestamp);
            values.put("expire_seconds", expire_seconds);
            database.update("new_detail", values, "item_id=?", idarr);
        } catch (Exception e) {
            Logger.d("DBHelper", "update detail exception: " + e);
        }

    }

    /**
     * Queues a partial article update under op key 1 with only the fields that carry data. Digg
     * wins: when userDigg is set the bury flag is not written, and flags are only ever written as
     * 1 here. Negative counts and empty strings count as unknown. stats_timestamp is set and the
     * update queued only if some field was added; for example, both counts at -1 with no flags and
     * no strings queue nothing.
     */
    public void updateArticleStats(ArticleInfo articleInfo) {
        if (articleInfo == null || articleInfo.itemId <= 0) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", ContentType.ARTICLE.getValue());
        values.put("item_id", articleInfo.itemId);

        boolean hasData = false;
        if (articleInfo.userDigg) {
            values.put("user_digg", toInt(articleInfo.userDigg));
            hasData = true;
        } else if (articleInfo.userBury) {
            values.put("user_bury", toInt(articleInfo.userBury));
            hasData = true;
        }

        if (articleInfo.diggCount >= 0) {
            values.put("digg_count", articleInfo.diggCount);
            hasData = true;
        }
        if (articleInfo.buryCount >= 0) {
            values.put("bury_count", articleInfo.buryCount);
            hasData = true;
        }
        if (!StringUtils.isEmpty(articleInfo.shareUrl)) {
            values.put("share_url", articleInfo.shareUrl);
            hasData = true;
        }
        if (!StringUtils.isEmpty(articleInfo.displayUrl)) {
            values.put("display_url", articleInfo.displayUrl);
            hasData = true;
        }
        if(!StringUtils.isEmpty(articleInfo.displayTitle)){
            values.put("display_title", articleInfo.displayTitle);
            hasData = true;
        }

        if (hasData){
            values.put("stats_timestamp", System.currentTimeMillis());
            postValues(values);
        }
    }

    /**
     * After an essay or image item is written, records its place in a category list when the
     * params carry type 10 and a non-empty category, as saveCategoryArticles sets them. isImage
     * picks image_category over essay_category. The row's cate_behot_time is updated, or a row is
     * inserted if the item is not yet listed there. Other sources, including articles, are ignored
     * here.
     */
    @Override
    protected void onItemWritten(RecordSource handler, FeedItem item, Object params_) {
        if (handler != null && item != null && (handler == imageHandler || handler == essayHandler) && params_ instanceof FeedParams) {
            FeedParams params = (FeedParams) params_;
            if (params.type == 10 && params.category != null && params.category.length() > 0) {
                String category = params.category;
                String table = "essay_category";
                if (params.isImage){
                    table = "image_category";
                }

                String[] where = new String[] { params.category, String.valueOf(item.itemId) };
                ContentValues values = new ContentValues();
                values.put("cate_behot_time", item.behotTime);
                if (database.update(table, values, "category=? AND cate_item_id=?", where) <= 0) {
                    values.put("category", category);
                    values.put("cate_item_id", item.itemId);
                    database.insert(table, null, values);
                }
            }
        }

    }

    /**
     * Upserts the sync time for a tag: the existing tag_list row is updated, otherwise a new row
     * is inserted. An empty category or a missing database returns without writing.
     */
    public synchronized void updateTagSyncTime(String category, long sync_time){
        if (StringUtils.isEmpty(category)) {
            return;
        }
        if (!ensureDatabase()) {
            Logger.d("DBHelper", "db not establish and open");
            return;
        }
        Cursor cursor = null;
        try {
            String[] arr = new String[1];
            arr[0] = category;
            boolean isFound = false;
            String[] columns = {"tag", "sync_time" };
            cursor = database.query("tag_list", columns, "tag=?", arr, null, null, null, "1");
            if (cursor.moveToNext()) {
                isFound = true;
            }

            cursor.close();
            cursor = null;

            ContentValues values = new ContentValues();
            if (isFound) {
                values.put("sync_time", sync_time);
                database.update("tag_list", values, "tag=?", arr);
            } else {
                values.put("tag", category);
                values.put("sync_time", sync_time);
                database.insert("tag_list", null, values);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "update sync time exception: " + e);
        } finally {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e2) {

                }
            }
        }

    }

    /**
     * Passes FeedParams holding type 10, the category and the image flag to saveItems; these are
     * the values onItemWritten checks before linking an item to essay_category or image_category.
     */
    public synchronized void saveCategoryArticles(String category, List list, boolean is_one_image) {
        if (list != null && !list.isEmpty()) {
            RecordSource handler = is_one_image ? imageHandler : essayHandler;

            FeedParams params = new FeedParams();
            params.type = 10;
            params.category = category;
            params.isImage = is_one_image;
            saveItems(handler, list, params);
        }
    }

    /**
     * Saves articles with no category, so no category_list rows or range change are written, and
     * from_stream is not set.
     */
    public void saveList(List list) {
        saveArticleList(list, null, 0, 0, false);
    }
    
    /**
     * Only essay and image lists are handled; other content types are ignored.
     */
    public void saveListByType(List list, ContentType wrapper){
        if (list != null && !list.isEmpty()) {
            if (wrapper == ContentType.ESSAY)
                insertFavorList(essayHandler,list);
            else if(wrapper == ContentType.IMAGE)
                insertFavorList(imageHandler,list);
        }
    }
    
    /**
     * Merges a fetched page of article entries into new_article in one transaction, links them to
     * the category, and extends the category's saved time range. For a stored article, the
     * favorite flag comes from the database, digg, bury and ban flags stay set, counts keep the
     * larger value, and read and load times are copied back into the item. Entries of other types
     * or without an article are skipped. Disliked items are removed from the caller's list, so the
     * list must support removal. Any error rolls back the whole call.
     */
    public synchronized void saveArticleList(List articleList_, String category, long behotTime_, long postBehotTime, boolean isRefresh) {
        if (articleList_ != null && !articleList_.isEmpty()) {
            if (!ensureDatabase())
                return;

            // Pages for __all__ are written in stream form, setting behot_time, tip and
            // from_stream. Other categories keep the stored behot_time and tip when updating.
            boolean categoryAll = "__all__".equals(category);
            boolean noCategory = StringUtils.isEmpty(category);
            int articlesCount = articleList_.size();
            long ltime = System.currentTimeMillis();
            Cursor cursor = null;
            try {
                database.beginTransaction();

                // Only stored user state and bookkeeping columns are read back, by index in this
                // order.
                final String[] newArticleColumns = { "user_repin", "user_digg", "user_bury", "digg_count", "bury_count", "user_repin_time", "read_timestamp", "max_behot_time", "user_dislike", "ban_comment", "web_type_loadtime", "web_tc_loadtime", "item_version" };

                final String[] whereId = { "0" };
                // Slot 0 holds the category and slot 1 the current item id for the category_list
                // upsert.
                final String[] catWhereArgs = { category, "0" };
                final String[] detailColumns = { "item_id", "image_detail", "thumb_image" };

                Iterator it = articleList_.iterator();
                while (it.hasNext()) {
                    ArticleItem item;
                    ArticleEntry articleEntry = (ArticleEntry) it.next();                    
                    item = articleEntry.article;
                    if (articleEntry.type != 0)
                        continue;
                    if (item == null)
                        continue;

                    // userRepin is cleared before the lookup so feed data never marks a new
                    // article as a favorite; an existing row supplies its own value below.
                    item.userRepin = false; // user_repin
                    item.statsTimestamp = System.currentTimeMillis();// stats_timestamp

                    whereId[0] = String.valueOf(item.itemId);
                    catWhereArgs[1] = whereId[0];

                    cursor = database.query("new_article", newArticleColumns, "item_id=?", whereId, null, null, null, "1");

                    boolean isUpdate = false;
                    boolean clearRead = false;
                    long newRepinTime = 0;

                    if (cursor.moveToNext()) {
                        isUpdate = true;
                        item.userRepin = cursor.getInt(0) > 0; // user_repin

                        item.userDigg = cursor.getInt(1) > 0 ? true : item.userDigg;
                        item.userBury = cursor.getInt(2) > 0 ? true : item.userBury;

                        int digg_count = cursor.getInt(3);
                        int bury_count = cursor.getInt(4);

                        // Counts never go down. Example: a stored digg count of 12 with a fetched
                        // 10 keeps 12, and a fetched 15 gives 15.
                        item.diggCount = digg_count > item.diggCount ? digg_count : item.diggCount;
                        item.buryCount = bury_count > item.buryCount ? bury_count : item.buryCount;

                        item.lastShownAt = cursor.getLong(5); // user_repin_time
                        item.readTime = cursor.getLong(6); // read_timestamp

                        newRepinTime = cursor.getLong(7); // max_behot_time
                        item.userDislike = cursor.getInt(8) > 0;// user_dislike
                        item.banComment = cursor.getInt(9) > 0 ? true : item.banComment;//ban_comment

                        item.webTypeLoadTime = cursor.getLong(10);// web_type_loadtime
                        item.adShowTime = cursor.getLong(11);// web_tc_loadtime

                        // When isVersionChanged reports a change from the stored item_version and
                        // the user had read or disliked the old version, that state is cleared so
                        // the article is shown again as unread.
                        if (item.isVersionChanged(cursor.getLong(12)) && (item.userDislike || item.readTime > 0)) {
                            clearRead = true;
                        }
                    }

                    cursor.close();
                    cursor = null;

                    // Here articleToValues gets insert true, which leaves out item_id, since the
                    // row is addressed by whereId, and also behot_time and tip outside __all__.
                    // The else branch passes false so a new row gets all three.
                    if (isUpdate) {
                        ContentValues values = articleToValues(item, true, categoryAll);// max_behot_time
                        // max_behot_time never moves backward: a stored 900 with a fetched
                        // behot_time of 800 keeps 900. For a new row newRepinTime is still 0, so
                        // this is false.
                        if(newRepinTime > item.behotTime)
                            values.put("max_behot_time", newRepinTime);
                        if (clearRead) {// dislike need clear
                            item.readTime = 0;
                            item.userDislike = false;
                            values.put("read_timestamp", 0L);
                            values.put("user_dislike", 0);
                        }
                        database.update("new_article", values, "item_id=?", whereId);
                    } else {
                        ContentValues values = articleToValues(item, false, categoryAll);// from_stream
                        if(newRepinTime > item.behotTime)
                            values.put("max_behot_time", newRepinTime);
                        database.insert("new_article", null, values);
                    }

                    // The category link is upserted before the dislike check, so disliked articles
                    // still get a category_list row; categoryArticleSql filters them out when
                    // reading.
                    if (!noCategory) {
                        ContentValues values = new ContentValues();
                        values.put("cate_behot_time", item.behotTime);
                        values.put("cate_tip", item.tip);
                        // category,cate_ad_id,cate_ad_label
                        values.put("cate_ad_id", item.adId);
                        values.put("cate_ad_label", item.adLabel);
                        values.put("cate_ad_track_url", item.adTrackUrl);
                        values.put("cate_ad_click_track_url", item.adClickTrackUrl);
                        if (database.update("category_list", values, "category=? AND cate_item_id=?", catWhereArgs) <= 0) {
                            values.put("category", category);
                            values.put("cate_item_id", item.itemId);
                            database.insert("category_list", null, values);
                        }
                    }

                    // Disliked items leave the caller's list here, before the detail lookup.
                    if(item.userDislike){
                        it.remove();
                        continue;
                    }

                    // load content and detail
                    cursor = database.query("new_detail", detailColumns, "item_id=?", whereId, null, null, null, "1");
                    // A cached detail row supplies preview and thumbnail images and marks the
                    // content as loaded; unparsable image JSON is skipped.
                    if (cursor.moveToNext()) {
                        String image_detail = cursor.getString(1);
                        if (!StringUtils.isEmpty(image_detail)) {
                            try {
                                JSONArray imageDetailJsonArray = new JSONArray(image_detail);
                                item.setPreviewImages(imageDetailJsonArray); //img_detail
                            } catch (Exception e) {

                            }
                        }

                        String thumb_image = cursor.getString(2);
                        if (!StringUtils.isEmpty(thumb_image)) {
                            try {
                                JSONArray thumbImages = new JSONArray(thumb_image);
                                item.setThumbnails(thumbImages);
                            } catch (Exception e) {

                            }
                        }

                        item.contentLoaded = true;// load content
                    }

                    cursor.close();
                    cursor = null;
                }

                // The saved range is changed only for a categorized page with both bounds positive
                // and behotTime_ above postBehotTime.
                if (!noCategory && behotTime_ > 0 && postBehotTime > 0 && behotTime_ > postBehotTime) {
                    final String[] where = { category };
                    cursor = database.query("article_category", categoryColumns, "category=?", where, null, null, null, "1");
                    long topTime = 0, bottomTime = 0, newTopTime = behotTime_, newBottomTime = postBehotTime;
                    if (cursor.moveToNext()) {
                        topTime = cursor.getLong(3);
                        bottomTime = cursor.getLong(4);
                    }
                    // If the page from postBehotTime to behotTime_ overlaps or touches the saved
                    // range, the two merge: top 1000 and bottom 500 with a page from 800 to 1200
                    // give 1200 and 500. Without overlap, for example a page from 300 to 400, the
                    // saved range becomes 400 and 300, so only the new page counts as contiguous.
                    if (topTime > 0 && bottomTime > 0 && topTime > bottomTime && postBehotTime <= topTime && behotTime_ >= bottomTime) {
                        // could be continued
                        newTopTime = Math.max(behotTime_, topTime);
                        newBottomTime = Math.min(postBehotTime, bottomTime);
                    }

                    if (Logger.debug()) {
                        Logger.v("DBHelper", "update range " + category + ": " + behotTime_ + " "
                                                                    + postBehotTime
                                                                    + " "
                                                                    + topTime
                                                                    + " "
                                                                    + bottomTime
                                                                    + " "
                                                                    + newTopTime
                                                                    + " "
                                                                    + newBottomTime);
                    }

                    ContentValues values = new ContentValues();
                    values.put("top_time", newTopTime);
                    values.put("bottom_time", newBottomTime);
                    long timenow = System.currentTimeMillis();

                    // isRefresh decides which timestamp is set; queryCategoryList reports the
                    // later of the two.
                    if (isRefresh) {
                        values.put("last_refresh_time", timenow);
                    } else {
                        values.put("last_loadmore_time", timenow);
                    }

                    if (database.update("article_category", values, "category=?", where) <= 0) {
                        values.put("category", category);
                        database.insert("article_category", null, values);
                    }
                }

                // Until this runs, endTransaction in the finally block rolls every change back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.d("DBHelper", "insert list exception: " + e);
            } finally {

                try {
                    database.endTransaction();
                } catch (Exception e2) {

                }

                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e3) {

                    }
                }
            }

            ltime = System.currentTimeMillis() - ltime;
            Logger.v("DBHelper", "insert list: " + articlesCount + " in " + ltime + " ms");
        }
    }

    /**
     * Each successful check may also run shrinkCache, at most once per half day, so the first call
     * after that interval does the trim.
     */
    @Override
    protected boolean ensureDatabase() {
        boolean r = super.ensureDatabase();
        if(r){
            shrinkIfDue();
        }
        return r;
    }
    
    /**
     * Marks each article as a favorite in one transaction, inserting rows for articles not yet
     * cached, and returns how many became newly favorited. No row: insert and count it. A stored
     * favorite: update, keeping the later repin time, but do not count it. A non-favorite with a
     * newer stored repin time than the item's lastShownAt: neither updated nor counted unless a
     * version change forces a reset. Otherwise: update and count. The list must hold ArticleItem
     * values.
     */
    public synchronized int saveFavorites(List list){
        if (list == null || list.isEmpty()) {
            return 0;
        }

        if (!ensureDatabase()) {
            return 0;
        }

        int insertedCount = 0;
        try {
            database.beginTransaction();

            final String[] arr = { "user_repin", "user_repin_time", "user_dislike", "read_timestamp", "item_version" };
            final String[] idarr = { "0" };

            Iterator it = list.iterator();
            while (it.hasNext()) {
                ArticleItem item = (ArticleItem) it.next();
                item.userRepin = true;
                idarr[0] = String.valueOf(item.itemId);
                Cursor cursor = database.query("new_article", arr, "item_id =?", idarr, null, null, null, "1");
                boolean exists = false, insert = true, update = false, reset = false;
                if (cursor.moveToNext()) {
                    boolean oldRepin = cursor.getInt(0) > 0;
                    long oldRepinTime = cursor.getLong(1);
                    item.userDislike = cursor.getInt(2) > 0;//user_dislike
                    item.readTime = cursor.getLong(3); // read_timestamp
                    long oldVersion = cursor.getLong(4);// item_version

                    update = true;
                    // Example: a stored non-favorite with repin time 5000 and an item lastShownAt
                    // of 4000 is skipped; with a stored favorite at 5000, the item's time is
                    // raised to 5000 before the update.
                    if (!oldRepin && oldRepinTime > item.lastShownAt) {
                        update = false;
                        insert = false;
                    } else if (oldRepin && oldRepinTime > item.lastShownAt)
                        item.lastShownAt = oldRepinTime;

                    // Same reset rule as saveArticleList: a changed version clears read and
                    // dislike state and forces the update even for an otherwise skipped row.
                    if(item.isVersionChanged(oldVersion) && (item.userDislike || item.readTime > 0)){
                        reset = true;
                        update = true;
                    }
                    if (oldRepin)
                        insert = false;
                    exists = true;
                }
                cursor.close();

                if (insert){
                    insertedCount++;
                }
                
                if (exists) {
                    if (update) {
                        ContentValues values = new ContentValues();
                        values.put("user_repin", item.userRepin);
                        values.put("user_repin_time", item.lastShownAt);
                        if(reset){
                            item.readTime = 0;
                            item.userDislike = false;
                            values.put("read_timestamp", 0L);
                            values.put("user_dislike", 0);
                        }
                        database.update("new_article", values, "item_id =?", idarr);
                    }
                } else {
                    // New rows go through toContentValues with insert false, so item_id,
                    // behot_time and tip are written, and user_repin is stored from the flag set
                    // above.
                    ContentValues values = toContentValues(item, false);
                    if (values != null) {
                        database.insert("new_article", null, values);
                    }
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", "insert favorlist: " + e);
        } finally {
            database.endTransaction();
        }
        return insertedCount;

    }
    
    /**
     * Returns the id of the newest row with this type and exact text, or -1 when none exists, the
     * type is not 0 or 1, the database is unavailable, or the query fails. Case 105 of
     * applyOperation uses it to choose between insert and update.
     */
    public synchronized long getSearchWordId(int type, String word) {
        if (!ensureDatabase()) {
            return -1;
        }

        long ret = -1;
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"id", "type", "search_word"};
            String where = "type=? and search_word=?";

            String[] selectionArgs = null;
            if (type == 0 || type == 1) {
                selectionArgs = new String[]{"" + type, word};
            } else {
                throw new IllegalArgumentException("searchword type not support");
            }

            String orderBy = "timestamp DESC";
            cursor = database.query("search_word", columns, where, selectionArgs, null, null, orderBy);
            if (cursor.getCount() < 1)
            	return ret;
            cursor.moveToFirst();
            ret = cursor.getLong(cursor.getColumnIndex("id"));

        } catch (Exception e) {
            Logger.d("DBHelper", "get search word list error:" + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return ret;
    }

    /**
     * Opens a writable database through ArticleDbHelper; any failure is swallowed and null is
     * returned.
     */
    @Override
    protected SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = null;
        try {
            database = new ArticleDbHelper(context).getWritableDatabase();
        } catch (Exception e) {

        }
        return database;
    }
    
    /**
     * Reads an article as getArticle does, then adds its cached detail: content, cache token,
     * detail timestamp, expiry and the two image arrays. An article without a detail row is
     * returned without them. Null means no article, no database, or an error.
     */
    public synchronized ArticleItem getFullArticle(long item_id){
        if (!ensureDatabase())
            return null;
        String[] idarr;
        Cursor cursor = null;
        try {
            idarr = new String[1];
            idarr[0] = String.valueOf(item_id);
            cursor = database.query("new_article", articleColumns, "item_id=?", idarr, null, null, null, "1");

            ArticleItem article;
            if (cursor.moveToNext()) {
                article = cursorToArticle(cursor);
            } else {
                article = null;
            }
            cursor.close();
            if (article != null) {
                final String[] detailColumns = { "content", "cache_token", "timestamp", "expire_seconds", "image_detail", "thumb_image" };
                cursor = database.query("new_detail", detailColumns, "item_id=?", idarr, null, null, null, "1");
                if (cursor.moveToNext()) {
                    article.content = cursor.getString(0);// content
                    article.cacheToken = cursor.getString(1);// cache_token
                    article.detailTimestamp = cursor.getLong(2);// timestamp
                    article.expireTime = cursor.getLong(3);// expire_seconds

                    String image_detail = cursor.getString(4);
                    if (!StringUtils.isEmpty(image_detail)){
                        try {
                            JSONArray images = new JSONArray(image_detail);
                            article.setPreviewImages(images);//img_detail;
                        } catch (Exception e){

                        }
                    }

                    String thumb_image = cursor.getString(5);

                    if (!StringUtils.isEmpty(thumb_image)){
                        try {
                            JSONArray images = new JSONArray(thumb_image);
                            article.setThumbnails(images);//thumb_images;
                        } catch (Exception e){

                        }
                    }

                }
            }
            return article;
        } catch (Exception e) {
            Logger.d("DBHelper", "get full article exception: " + e);
        } finally {

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {

                }
            }
        }
        return null;
    }

    /**
     * AlarmManager.INTERVAL_HALF_DAY is 12 hours in milliseconds. With lastShrinkTime at 0 the
     * first call always trims, and the time is recorded before the trim starts.
     */
    void shrinkIfDue() {
        final long now = System.currentTimeMillis();
        if (now - lastShrinkTime > AlarmManager.INTERVAL_HALF_DAY) {
            lastShrinkTime = now;
            shrinkCache(now);
            Logger.i("DBHelper", "shrink cache time: " + (System.currentTimeMillis() - now));
        }
    }

    /**
     * Queues a comment_count change under op key 1, only for a positive item id and a non-negative
     * count.
     */
    public void setCommentCount(long groupItemId, int comment_count) {
        if (groupItemId > 0 && comment_count >= 0) {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", 1);
            values.put("op_item_type", ContentType.ARTICLE.getValue());
            values.put("item_id", groupItemId);
            values.put("comment_count", comment_count);
            postValues(values);
        }
    }
    
    /**
     * Sets last_refresh_time to now directly rather than through the queue, and only on an
     * existing article_category row; unlike op 101 it never inserts.
     */
    public synchronized void updateCategoryRefreshTime(String category) {
        if(StringUtils.isEmpty(category)){
            return;
        }
        if (!ensureDatabase()) {
            return;
        }

        try {
            String[] arr = new String[1];
            arr[0] = category;
            ContentValues values = new ContentValues();
            values.put("last_refresh_time", System.currentTimeMillis());
            database.update("article_category", values, "category=?", arr);
        } catch (Exception e) {
            Logger.v("DBHelper", "updateCategoryRefreshTime exception: " + e);
        }
    }
    
    /**
     * Queues an update of the category's last refresh time (0 makes the next visit refresh it).
     */
    public void updateRefreshTime(String category, long refreshTime) {
        if (StringUtils.isEmpty(category)) {
            return;
        }
        ContentValues values = new ContentValues();
        // Op 101 in applyOperation upserts the article_category row keyed by category with this
        // refresh time.
        values.put("ss_op_key", 101);
        values.put("category", category);
        values.put("last_refresh_time", refreshTime);
        postValues(values);
    }

    /**
     * Booleans are stored as 1 or 0.
     */
    private static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Queues op 102, which applyOperation carries out by calling clearCategoryLists.
     */
    public void clearCategoryOps() {//reset categories
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 102);
        postValues(values);
    }

    /**
     * Builds values holding the update_id and hands them to postValues.
     */
    public void deleteUpdateItem(long updateId) {
        ContentValues values = new ContentValues();
        values.put("update_id", updateId);
        postValues(values);
    }
    
    /**
     * Inserts each city's name and pinyin in one transaction, and any error rolls the whole batch
     * back. Existing rows are not removed; clearCities empties the table.
     */
    public synchronized void saveCities(List cityEntryList) {
        if (!ensureDatabase())
            return;
        if (cityEntryList == null || cityEntryList.size() <= 0)
            return;
        int size = cityEntryList.size();

        try {
            database.beginTransaction();
            for (int i = 0; i < size; i++) {
                ContentValues values = new ContentValues();
                values.put("name", ((CityEntry) (cityEntryList.get(i))).text);
                values.put("pinyin", ((CityEntry) (cityEntryList.get(i))).pinyin);
                database.insert("city", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", "insert city list error:" + e);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e2) {

            }
        }
    }

    /**
     * Removes every category list link and every saved range and refresh time; the articles
     * themselves stay in new_article.
     */
    public synchronized void clearCategoryLists() {
        if (!ensureDatabase())
            return;

        Logger.d("DBHelper", "clear article category list");
        try {
            database.delete("category_list", null, null);
            database.delete("article_category", null, null);
        } catch (Exception e) {
            Logger.d("DBHelper", "clear article category list exception: " + e);
        }
    }

    /**
     * Queues op 107, which calls deleteArticle for positive ids.
     */
    public void requestDeleteArticle(long article_id){
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 107);
        values.put("item_id", article_id);
        postValues(values);
    }

    /**
     * Deletes every non-favorite article, then clears the from_stream mark on the favorites that
     * remain. Detail rows are left in place here, and shrinkCache later drops the ones whose
     * article is gone.
     */
    public synchronized void clearArticles() {
        if (!ensureDatabase())
            return;

        try {
            database.delete("new_article", "user_repin != 1", null);
            ContentValues values = new ContentValues();
            values.put("from_stream", 0);
            database.update("new_article", values, null, null);
        } catch (Exception e) {
            Logger.d("DBHelper", "clear data exception: " + e);
        }
    }

    /**
     * Removes the detail, the article and its links in every category. Each delete runs
     * separately, so an exception skips the remaining ones.
     */
    public synchronized void deleteArticle(long itemId){
        if (!ensureDatabase())
            return;
        try {
            String []arr = {String.valueOf(itemId)};
            database.delete("new_detail", "item_id=?", arr);
            database.delete("new_article", "item_id=?", arr);
            database.delete("category_list", "cate_item_id=?", arr);
        } catch (Exception e) {
            Logger.d("DBHelper", "delete article exception: " + e);
        }
    }

    /**
     * Returns all cities sorted by pinyin ascending, or an empty list without a database or on
     * error.
     */
    public synchronized List getCities() {
        List cityList = new ArrayList();
        if (!ensureDatabase()) {
            return cityList;
        }

        Cursor cursor = null;
        try {
            String[] columns = {"name", "pinyin"};
            cursor = database.query("city", columns, null, null, null, null, "pinyin asc");

            while (cursor.moveToNext()) {
                cityList.add(new CityEntry(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
            cursor = null;

        } catch (Exception e) {
            Logger.d("DBHelper", "get city list error:" + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {

                }
            }
        }
        return cityList;
    }

    /** Whether the article is stored in the cache. */
    public boolean hasArticle(long articleId) {
        return getArticle(articleId) != null;
    }

    /**
     * An article counts as read when its stored read_timestamp is above 0; an article not in the
     * cache counts as unread.
     */
    public synchronized boolean isArticleRead(long articleId){
        ArticleItem item = getArticle(articleId);
        return item != null && item.readTime > 0;
    }

    /**
     * Empties the city table.
     */
    public synchronized void clearCities() {
        if (!ensureDatabase())
            return;

        database.delete("city", null, null);
    }
}
