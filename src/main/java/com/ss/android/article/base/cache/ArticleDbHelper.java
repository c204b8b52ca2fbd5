/*
 * Creates and migrates the local SQLite cache database "article.db" at schema version 24 through
 * Android's SQLiteOpenHelper. On first open the helper calls onCreate, which builds the tables and
 * indexes of the current schema in one pass; when the stored version is older it calls onUpgrade,
 * which hands the work to upgradeSchema. upgradeSchema walks a chain of blocks keyed on the stored
 * oldVersion, so a database at an earlier version receives each later change in ascending order.
 * Both entry points catch exceptions and only log them, so a failed statement ends the rest of
 * that call without the exception reaching the caller.
 */
package com.ss.android.article.base.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.android.common.util.Logger;

/**
 * Package-private helper; the tables it defines are reached through SQLiteDatabase handles that
 * callers obtain from this helper, and the open helper decides whether onCreate or onUpgrade runs
 * before any handle is returned.
 */
class ArticleDbHelper extends SQLiteOpenHelper
{
    /**
     * The version passed to super is compared with the version stored in the file on open. A
     * stored version of 0 triggers onCreate, and a lower non-zero version triggers onUpgrade with
     * that version as oldVersion.
     */
    public ArticleDbHelper(Context context)
    {
        // Passing null selects the default cursor factory. Raising 24 makes existing installs run
        // onUpgrade, so a schema change needs both a new oldVersion block in upgradeSchema and the
        // matching statement in onCreate, or fresh and upgraded databases end up with different
        // shapes.
        super(context, "article.db", null, 24);
    }

    /**
     * Applies migrations cumulatively: each block tests only oldVersion, and blocks run top to
     * bottom, so a database at version k runs every block whose range includes k. For example,
     * oldVersion 5 skips the first four blocks and then runs the version 6 rebuild of new_detail,
     * the version 7 changes, and so on up to the version 24 fixes. Because SQLiteOpenHelper only
     * calls onUpgrade for a stored version of at least 1, oldVersion here is never 0.
     */
    private void upgradeSchema(SQLiteDatabase db, int oldVersion,
            int newVersion) {

        // True only for oldVersion 1. The drops and creates here turn a version-1 file straight
        // into the current table layouts.
        if (oldVersion < 2) {
            // The old detail and article tables are discarded rather than migrated, so their
            // cached rows are lost.
            db.execSQL("DROP TABLE IF EXISTS detail");
            db.execSQL("DROP TABLE IF EXISTS article");
            // new_article is created here with its full current column list, so a version-1
            // database already has every later column. That is why each ALTER on new_article below
            // is guarded by oldVersion > 1: running it on a version-1 database would add a column
            // that already exists.
            db.execSQL("CREATE TABLE new_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");
            db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
            // tag_list keys on tag, so each tag holds at most one row with its sync_time.
            db.execSQL("CREATE TABLE tag_list(tag VARCHAR NOT NULL PRIMARY KEY, sync_time INTEGER NOT NULL DEFAULT 0  );");
        }
        // Only version 2 reaches this block. Each column must be added before anything reads it,
        // which is why the ALTER for user_repin_time comes before the UPDATE that fills it.
        if (oldVersion > 1 && oldVersion < 3) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_repin_time INTEGER NOT NULL DEFAULT 0");
            // Rows that had a repin_time carry it over into user_repin_time; rows with a null
            // repin_time keep the column default of 0.
            db.execSQL("UPDATE new_article SET user_repin_time=repin_time WHERE repin_time IS NOT NULL");
            db.execSQL("ALTER TABLE new_article ADD COLUMN level INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN abstract TEXT");
            db.execSQL("ALTER TABLE new_article ADD COLUMN image_list TEXT");
            db.execSQL("ALTER TABLE new_article ADD COLUMN flag_repin INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN flag_digg INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_digg_time INTEGER NOT NULL DEFAULT 0");
        }
        // Versions 2 and 3 gain the city column; version 1 already has it from the full create
        // above.
        if (oldVersion > 1 && oldVersion < 4) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN city VARCHAR");
        }
        // Clears all cached articles and details for any file older than 5. For oldVersion 1 the
        // tables were just created, so the delete removes nothing.
        if (oldVersion < 5) {
            db.delete("new_detail", null, null);
            db.delete("new_article", null, null);
        }
        // new_detail is dropped and rebuilt instead of altered, so its cached content is lost for
        // versions 1 to 5. For oldVersion 1 this replaces the table created a few lines earlier
        // with an identical one.
        if (oldVersion < 6) {
            db.execSQL("DROP TABLE IF EXISTS new_detail");
            db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
        }
        // The columns are added before the UPDATE that sets from_stream, so the statement order
        // matters.
        if (oldVersion > 1 && oldVersion < 7) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN from_stream INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN has_video INTEGER NOT NULL DEFAULT 0");
            // every existing row is marked as coming from the stream
            db.execSQL("UPDATE new_article SET from_stream=1");
        }
        // Runs for versions 1 to 6. category_list is created with its ad columns already present,
        // which is why the later ALTERs on category_list are limited to oldVersion >= 7.
        if (oldVersion < 7) {
            db.execSQL("CREATE TABLE category_list (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, cate_tip INTEGER NOT NULL DEFAULT 0, cate_ad_id INTEGER NOT NULL DEFAULT 0, cate_ad_label VARCHAR, cate_ad_track_url VARCHAR,cate_ad_click_track_url VARCHAR  )");
            // These indexes serve lookups by item_id and ordering by behot_time newest first; the
            // category indexes cover the same two patterns within a category.
            db.execSQL("CREATE INDEX idx_stream ON new_article (item_id)");
            db.execSQL("CREATE INDEX idx_stream_rank ON new_article (behot_time DESC)");
            db.execSQL("CREATE INDEX idx_category ON category_list (category, cate_item_id)");
            db.execSQL("CREATE INDEX idx_category_rank ON category_list (category, cate_behot_time DESC)");
        }
        // Versions 2 to 7 gain the dislike, max_behot_time and image JSON columns.
        if (oldVersion > 1 && oldVersion < 8) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_dislike INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN user_dislike_time INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN flag_dislike INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN max_behot_time INTEGER NOT NULL DEFAULT 0");
            // Existing rows start with max_behot_time equal to their behot_time; rows with a null
            // behot_time keep the default 0.
            db.execSQL("UPDATE new_article SET max_behot_time=behot_time WHERE behot_time IS NOT NULL");
            db.execSQL("ALTER TABLE new_article ADD COLUMN comment_json TEXT");
            db.execSQL("ALTER TABLE new_article ADD COLUMN large_image_json TEXT");
        }
        // The index on max_behot_time has to come after the block above, because for versions 2 to
        // 7 the column only exists once that ALTER has run. For version 1 the column comes from
        // the full create.
        if (oldVersion < 8) {
            db.execSQL("CREATE INDEX idx_max_behot ON new_article ( max_behot_time DESC)");
        }
        if (oldVersion > 1 && oldVersion < 9) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN middle_image_json TEXT");
        }
        // Versions 1 to 8 get empty detail rows and the essay and image tables, their category
        // link tables and their indexes.
        if (oldVersion < 9) {
            db.delete("new_detail", null, null);

            // essay and image share the same column layout; item_id is not unique here, so the
            // same item may appear in more than one row.
            db.execSQL("CREATE TABLE essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");

            db.execSQL("CREATE TABLE image ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");

            // The category link tables have no primary key, so the same category and item pair can
            // be stored more than once.
            db.execSQL("CREATE TABLE essay_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");

            db.execSQL("CREATE TABLE image_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");

            db.execSQL("CREATE INDEX idx_essay ON essay (item_id)");
            db.execSQL("CREATE INDEX idx_image ON image (item_id)");
            db.execSQL("CREATE INDEX idx_essay_time ON essay (behot_time DESC)");
            db.execSQL("CREATE INDEX idx_image_time ON image (behot_time DESC)");
            // The category indexes order cate_item_id descending within each category.
            db.execSQL("CREATE INDEX idx_essay_cate ON essay_category ( category, cate_item_id DESC)");
            db.execSQL("CREATE INDEX idx_image_cate ON image_category ( category, cate_item_id DESC)");
        }
        // A second rebuild of new_detail for versions 1 to 9, run after the earlier version 6
        // rebuild, so versions below 6 pass through both.
        if (oldVersion < 10) {
            db.execSQL("DROP TABLE IF EXISTS new_detail");
            db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
        }
        if (oldVersion < 11) {
            // IF EXISTS keeps this from failing when the category table was never created.
            db.execSQL("DROP TABLE IF EXISTS category");
        }
        if (oldVersion > 1 && oldVersion < 11) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_url VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN ban_comment INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion < 12) {
            db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");
        }
        if (oldVersion > 1 && oldVersion < 12) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_alt_url VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN preload_web INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN web_type_loadtime INTEGER NOT NULL DEFAULT 0");
        }
        // Only versions 10 and 11 add expire_seconds here. For versions below 10 the table was
        // just rebuilt with that column at version 10.
        if (oldVersion >= 10 && oldVersion < 12) {
            db.execSQL("ALTER TABLE new_detail ADD COLUMN expire_seconds INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion < 13) {
            // The composite primary key allows one row per item and action pair, so a second
            // insert for the same pair conflicts unless the caller replaces or ignores it. The
            // timestamp index supports ordering or pruning actions by time.
            db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, action) );");
            db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");
        }
        if (oldVersion > 1 && oldVersion < 14) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN display_url VARCHAR");
        }
        if (oldVersion < 15) {
            // article_category keeps per-category refresh and load-more times and the top and
            // bottom time bounds; it has no key, so each category's uniqueness depends on the
            // callers.
            db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
        }
        // Versions 7 to 15 already have category_list from the block at version 7, so they gain
        // its ad columns here. Versions below 7 get them in that create instead.
        if (oldVersion >= 7 && oldVersion < 16) {
            db.execSQL("ALTER TABLE category_list ADD COLUMN cate_ad_id INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE category_list ADD COLUMN cate_ad_label VARCHAR");
            db.execSQL("ALTER TABLE category_list ADD COLUMN cate_ad_track_url VARCHAR");
        }
        // The remaining guarded ALTERs up to version 20 follow the same pattern: a version-1
        // database skips them, and each later version gains only the new_article columns added
        // after it.
        if (oldVersion > 1 && oldVersion < 17) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN article_sub_type INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion > 1 && oldVersion < 18) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN display_title VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN group_type INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN subject_label VARCHAR");
            db.execSQL("ALTER TABLE new_article ADD COLUMN item_version INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE new_article ADD COLUMN subject_group_id INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion > 1 && oldVersion < 19) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN natant_level INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion > 1 && oldVersion < 20) {
            db.execSQL("ALTER TABLE new_article ADD COLUMN group_flags INTEGER NOT NULL DEFAULT 0");
        }
        // The info_ tables and their indexes are created together for versions 1 to 20. Their
        // columns match the ones onCreate uses, including defaults that differ from new_article,
        // such as natant_level starting at 1.
        if (oldVersion < 21) {
            db.execSQL("CREATE TABLE info_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, publish_time INTEGER, abstract TEXT, image_list_json TEXT, large_image_json TEXT, middle_image_json TEXT, comment_json TEXT, ban_comment INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, display_url VARCHAR, display_title VARCHAR, group_type INTEGER NOT NULL DEFAULT 0, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 1, group_flags INTERGER NOT NULL DEFAULT 0, label VARCHAR, label_style INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, read_timestamp INTEGER, web_type_loadtime INTEGER, stats_timestamp INTEGER, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0  )");
            db.execSQL("CREATE TABLE info_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, label VARCHAR, label_style INTERGER NOT NULL DEFAULT 0, stats_timestamp INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0 )");
            // cate_cell_type defaults to -1, unlike the other numeric category columns, which
            // default to 0.
            db.execSQL("CREATE TABLE info_category_list (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, cate_tip INTEGER NOT NULL DEFAULT 0, cate_ad_id INTEGER NOT NULL DEFAULT 0, cate_ad_label VARCHAR, cate_ad_track_url VARCHAR, cate_ad_click_track_url VARCHAR, cate_cell_type INTEGER NOT NULL DEFAULT -1, cate_cell_id VARCHAR, cate_cell_data TEXT )");
            db.execSQL("CREATE TABLE info_category_refresh (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
            db.execSQL(" CREATE TABLE info_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
            // info_entry holds entries with remote and local subscription flags and order fields;
            // its id column is text and has no unique constraint.
            db.execSQL(" CREATE TABLE info_entry ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id VARCHAR NOT NULL, type INTEGER NOT NULL DEFAULT 0, name VARCHAR NOT NULL, description VARCHAR, icon VARCHAR, subscribe_count INTEGER NOT NULL DEFAULT 0, tip_new INTEGER NOT NULL DEFAULT 0, is_subscribe INTEGER NOT NULL DEFAULT 0, subscribe_order INTEGER NOT NULL DEFAULT 0, is_local_subscribe INTEGER NOT NULL DEFAULT 0, local_subscribe_order INTEGER NOT NULL DEFAULT 0, is_locked INTEGER NOT NULL DEFAULT 0, wap_url VARCHAR, group_id INTEGER NOT NULL DEFAULT 0 )");
            // info_group_entry and info_city_entry share the same layout, linking a category id
            // and name to an entry id.
            db.execSQL(" CREATE TABLE info_group_entry ( _id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER NOT NULL DEFAULT 0, category_name VARCHAR NOT NULL, entry_id VARCHAR NOT NULL )");
            db.execSQL(" CREATE TABLE info_city_entry ( _id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER NOT NULL DEFAULT 0, category_name VARCHAR NOT NULL, entry_id VARCHAR NOT NULL )");

            db.execSQL("CREATE INDEX idx_info_article ON info_article (item_id)");
            db.execSQL("CREATE INDEX idx_info_article_time ON info_article (behot_time DESC)");
            db.execSQL("CREATE INDEX idx_info_article_max_behot ON info_article ( max_behot_time DESC)");
            db.execSQL("CREATE INDEX idx_info_essay ON info_essay (item_id)");
            db.execSQL("CREATE INDEX idx_info_essay_time ON info_essay (behot_time DESC)");
            db.execSQL("CREATE INDEX idx_info_category ON info_category_list (category, cate_item_id)");
            db.execSQL("CREATE INDEX idx_info_category_time ON info_category_list (category, cate_behot_time DESC)");

        }
		// update_list_meta keys on user_id, so each user has one row of top and bottom cursors and
		// refresh time. update_item has no key, so update rows are told apart only by their column
		// values.
		if (oldVersion < 22) {
            db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");
            db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
		}

        // impression stores impression text keyed by name, list type and session id; search_word
        // keeps a timestamp index ordered newest first.
        if (oldVersion < 23) {
            db.execSQL("CREATE TABLE impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT  )");

            db.execSQL(" CREATE TABLE search_word ( id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
            db.execSQL("CREATE INDEX idx_suggestion_time ON search_word (timestamp DESC)");
        }

        // Re-adds columns that may be missing after an earlier upgrade; failures are only logged.
        if(oldVersion < 24) {
            // category_list only exists for stored versions of 7 or more when this block runs,
            // because for lower versions it was created with this column in the version 7 block.
            // Each ALTER has its own try, so if SQLite rejects one, for example because the column
            // is already present, the others still run.
            if (oldVersion >= 7) {
                try {
                    db.execSQL("ALTER TABLE category_list ADD COLUMN cate_ad_click_track_url VARCHAR");
                } catch (Exception e) {
                    // The exception is logged and swallowed, so the rest of the upgrade continues.
                    Logger.d("DBHelper", "upgrade fix v23 bug exception " +  oldVersion + " : " + e);
                }
            }
            // info_category_list is created with this column in the version 21 block, so only
            // stored versions 21 to 23 need it added here.
            if (oldVersion >= 21) {
                try {
                    db.execSQL("ALTER TABLE info_category_list ADD COLUMN cate_ad_click_track_url VARCHAR");
                } catch (Exception e) {
                    Logger.d("DBHelper", "upgrade fix v23 bug exception " +  oldVersion + " : " + e);
                }
            }
            // Both ALTERs share one try, so if the first throws, the second is skipped for that
            // database.
            if (oldVersion > 1) {
                try {
                    db.execSQL("ALTER TABLE new_article ADD COLUMN tc_head_text TEXT");
                    db.execSQL("ALTER TABLE new_article ADD COLUMN web_tc_loadtime INTEGER NOT NULL DEFAULT 0");
                } catch (Exception e) {
                    Logger.d("DBHelper", "upgrade fix v23 bug exception " +  oldVersion + " : " + e);
                }

            }
        }

        // This statement sits outside any local try; an exception here reaches the catch in
        // onUpgrade. Since it is the last step, nothing after it is skipped.
        if (oldVersion < 24 && oldVersion >= 22) {
            // adds the reason column to update_item tables created at version 22 or 23
            db.execSQL("ALTER TABLE update_item ADD COLUMN reason VARCHAR");
        }
    }

    /**
     * Builds the full current schema on a brand-new file. SQLiteOpenHelper runs this inside a
     * transaction and records version 24 once it returns. Because the catch below swallows
     * exceptions, a failing statement stops the remaining creates, and the statements that already
     * ran are still committed with the version.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try {
            // Same column list as the new_article create in the first upgradeSchema block, so a
            // fresh file and an upgraded version-1 file start with the same new_article layout.
            db.execSQL("CREATE TABLE new_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");

        db.execSQL(" CREATE TABLE new_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
        db.execSQL("CREATE TABLE tag_list(tag VARCHAR NOT NULL PRIMARY KEY, sync_time INTEGER NOT NULL DEFAULT 0  );");

        // category_list is created with the ad click tracking column included, which upgraded
        // databases gain only through the version 24 fix.
        db.execSQL("CREATE TABLE category_list (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, cate_tip INTEGER NOT NULL DEFAULT 0, cate_ad_id INTEGER NOT NULL DEFAULT 0, cate_ad_label VARCHAR, cate_ad_track_url VARCHAR,cate_ad_click_track_url VARCHAR  )");

        db.execSQL("CREATE INDEX idx_stream ON new_article (item_id)");
        db.execSQL("CREATE INDEX idx_stream_rank ON new_article (behot_time DESC)");
        db.execSQL("CREATE INDEX idx_category ON category_list (category, cate_item_id)");
        db.execSQL("CREATE INDEX idx_category_rank ON category_list (category, cate_behot_time DESC)");

        db.execSQL("CREATE INDEX idx_max_behot ON new_article ( max_behot_time DESC)");
        // essay and image tables, their category links and their indexes mirror the version 9
        // upgrade block statement for statement.
        db.execSQL("CREATE TABLE essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");

        db.execSQL("CREATE TABLE image ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, origin_url VARCHAR, large_url VARCHAR, middle_url VARCHAR, origin_url_list VARCHAR, large_url_list VARCHAR, middle_url_list VARCHAR, large_width INTEGER , large_height INTEGER , middle_width INTEGER , middle_height INTEGER , stats_timestamp INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0 )");

        db.execSQL("CREATE TABLE essay_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");

        db.execSQL("CREATE TABLE image_category (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");

        // city holds a name and its pinyin, both required.
        db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");

        db.execSQL("CREATE INDEX idx_essay ON essay (item_id)");
        db.execSQL("CREATE INDEX idx_image ON image (item_id)");
        db.execSQL("CREATE INDEX idx_essay_time ON essay (behot_time DESC)");
        db.execSQL("CREATE INDEX idx_image_time ON image (behot_time DESC)");
        db.execSQL("CREATE INDEX idx_essay_cate ON essay_category ( category, cate_item_id DESC)");
        db.execSQL("CREATE INDEX idx_image_cate ON image_category ( category, cate_item_id DESC)");

        // The composite key allows one action row per item and action pair.
        db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, action) );");

        db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");

        // Per-category refresh bookkeeping, matching the version 15 upgrade block.
        db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");

        // The info_ table definitions match the version 21 upgrade block.
        db.execSQL("CREATE TABLE info_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, tag VARCHAR, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, publish_time INTEGER, abstract TEXT, image_list_json TEXT, large_image_json TEXT, middle_image_json TEXT, comment_json TEXT, ban_comment INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, display_url VARCHAR, display_title VARCHAR, group_type INTEGER NOT NULL DEFAULT 0, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 1, group_flags INTERGER NOT NULL DEFAULT 0, label VARCHAR, label_style INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, read_timestamp INTEGER, web_type_loadtime INTEGER, stats_timestamp INTEGER, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0  )");
        db.execSQL("CREATE TABLE info_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER NOT NULL, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, label VARCHAR, label_style INTERGER NOT NULL DEFAULT 0, stats_timestamp INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0 )");
        db.execSQL("CREATE TABLE info_category_list (category VARCHAR NOT NULL, cate_item_id INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0, cate_tip INTEGER NOT NULL DEFAULT 0, cate_ad_id INTEGER NOT NULL DEFAULT 0, cate_ad_label VARCHAR, cate_ad_track_url VARCHAR, cate_ad_click_track_url VARCHAR, cate_cell_type INTEGER NOT NULL DEFAULT -1, cate_cell_id VARCHAR, cate_cell_data TEXT )");
        db.execSQL("CREATE TABLE info_category_refresh (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
        db.execSQL(" CREATE TABLE info_detail ( item_id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT )");
        db.execSQL(" CREATE TABLE info_entry ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id VARCHAR NOT NULL, type INTEGER NOT NULL DEFAULT 0, name VARCHAR NOT NULL, description VARCHAR, icon VARCHAR, subscribe_count INTEGER NOT NULL DEFAULT 0, tip_new INTEGER NOT NULL DEFAULT 0, is_subscribe INTEGER NOT NULL DEFAULT 0, subscribe_order INTEGER NOT NULL DEFAULT 0, is_local_subscribe INTEGER NOT NULL DEFAULT 0, local_subscribe_order INTEGER NOT NULL DEFAULT 0, is_locked INTEGER NOT NULL DEFAULT 0, wap_url VARCHAR, group_id INTEGER NOT NULL DEFAULT 0 )");
        db.execSQL(" CREATE TABLE info_group_entry ( _id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER NOT NULL DEFAULT 0, category_name VARCHAR NOT NULL, entry_id VARCHAR NOT NULL )");
        db.execSQL(" CREATE TABLE info_city_entry ( _id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER NOT NULL DEFAULT 0, category_name VARCHAR NOT NULL, entry_id VARCHAR NOT NULL )");

        db.execSQL("CREATE INDEX idx_info_article ON info_article (item_id)");
        db.execSQL("CREATE INDEX idx_info_article_time ON info_article (behot_time DESC)");
        db.execSQL("CREATE INDEX idx_info_article_max_behot ON info_article ( max_behot_time DESC)");
        db.execSQL("CREATE INDEX idx_info_category ON info_category_list (category, cate_item_id)");
        db.execSQL("CREATE INDEX idx_info_category_time ON info_category_list (category, cate_behot_time DESC)");
        db.execSQL("CREATE INDEX idx_info_essay_time ON info_essay (behot_time DESC)");
        db.execSQL("CREATE INDEX idx_info_essay ON info_essay (item_id)");
        // This index on info_entry(id) is created only here; the version 21 upgrade block does not
        // add it.
        db.execSQL("CREATE INDEX idx_info_channel ON info_entry (id)");
        // Storage table for update cursor and update time.
            db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");
        // update_item is created with reason already present.
        db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");


        // impression and search_word match the version 23 upgrade block, including the timestamp
        // index.
        db.execSQL("CREATE TABLE impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT  )");

        db.execSQL(" CREATE TABLE search_word ( id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
        db.execSQL("CREATE INDEX idx_suggestion_time ON search_word (timestamp DESC)");

        } catch (Exception e) {
            // Creation failures are only logged at error level; the open call still returns a
            // database.
            Logger.e("DBHelper", "create db exception "  +  e);
        }
    }

    /**
     * Called by SQLiteOpenHelper when the stored version is below 24. The whole migration runs in
     * the helper's transaction, and the new version is written once this method returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Because the exception is caught and not rethrown, a failing statement leaves the steps
        // before it committed and the version set to newVersion, so the remaining blocks are not
        // retried on the next open.
        try {
            upgradeSchema(db, oldVersion, newVersion);
        } catch (Exception e) {
            // The log line carries both versions to identify which migration path failed.
            Logger.e("DBHelper", "onUpgrade " + oldVersion + " to " + newVersion
                    + " exception: " + e);
        }
    }
}
