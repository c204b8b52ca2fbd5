/*
 * Stores feed items, per-user item actions and impression batches in a SQLite database that a
 * subclass opens and describes, one table spec per content type. Batch work such as saving and
 * querying items, favorites, impressions and pending actions runs on the caller's thread under the
 * instance lock. Single-item changes are turned into ContentValues messages tagged with an
 * ss_op_key and posted to a private worker thread, which re-takes the same lock and applies them
 * in order. The database is opened lazily on first use, and any method that touches it returns
 * early when it cannot be opened or the helper is disabled.
 */
package com.ss.android.newmedia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.app.ImpressionGroup;
import com.ss.android.sdk.app.ItemStat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The public methods that read or write the database are synchronized on the instance, and the
 * worker thread takes the same monitor before applying a queued write. As a result, caller-thread
 * batches and queued single-item writes never run against the database at the same time.
 */
public abstract class AbsDBHelper implements HandlerCallback {

    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String TABLE_IMPRESSION = "impression";
    
    private final static String BUSINESS_TAG = "AbsDBHelper";
    
    /**
     * What codes for the worker handler: MSG_VALUES carries a ContentValues keyed by ss_op_key,
     * and MSG_OTHER_OP carries an arbitrary object with the operation code in arg1.
     */
    final static int MSG_VALUES = 10;
    final static int MSG_OTHER_OP = 11;
    
    // ss_op_key values: 1 updates the item row, 2 records an item action, 3 removes a recorded item action
    final static int OP_KEY_ALL = 1;
    final static int OP_KEY_DEF = 2;
    final static int OP_KEY_UPDATE = 3;
    
    /**
     * Operation code passed through postOtherOp, telling handleOtherOp to save a list of
     * ImpressionGroup objects.
     */
    final static int OTHER_CODE_ROI = 10;
    
    /**
     * Booleans go into ContentValues as 0/1 integers, matching the `> 0` checks used when rows are
     * read back.
     */
    public static int boolToInt(boolean b) {
        return b ? 1 : 0;
    }
    
    protected final Context context;
    private final Handler handler;
    protected final HandlerThread workerThread;
    protected SQLiteDatabase database;
    /**
     * Volatile so a flag set on one thread is seen by the worker thread. While true,
     * ensureDatabase fails, so every database method returns its empty result (empty list, zero,
     * or nothing written).
     */
    protected volatile boolean disabled = false;
    
    /**
     * Starts a dedicated HandlerThread before building the handler, since the handler needs that
     * thread's looper. Messages from postValues and postOtherOp therefore run one at a time, in
     * the order they were sent.
     */
    protected AbsDBHelper(Context context) {
        this.context = context;
        workerThread = new HandlerThread("DBHelper-AsyncOp");
        workerThread.start();
        handler = new SafeHandler(workerThread.getLooper(), this);
    }
    
    /**
     * Maps a content type to its table description; a null result makes recordItemOp,
     * recordItemOpFlagged, applyOperation and getTableName ignore that type.
     */
    protected abstract RecordSource getTableSpec(final ContentType type);
    
    /**
     * Marks every given FeedItem as a favorite and merges it with any stored row in one
     * transaction, returning how many items count as newly favorited. Empty or null input, or no
     * database, returns 0 without writing.
     */
    public synchronized int insertFavorList(RecordSource rs, List list) {
        int count = 0;
        if (list == null || list.isEmpty() || !ensureDatabase())
            return count;
        
        try {
            database.beginTransaction();
            String[] columns = new String[] { "user_repin", "user_repin_time"};
            // When the spec reports isReady(), the user_dislike column is read as well, and its
            // value is copied into item.userDislike.
            if (rs.isReady())
                columns = new String[] { "user_repin", "user_repin_time", "user_dislike" };
            final boolean enableTag = rs.isEnabled();
            final String key = rs.getKey();
            
            String sel;
            String[] selArgs;
            int tagPos;
            // tagPos is the index of the item_id argument, 1 when the where clause also matches on
            // tag, else 0. The selArgs array is reused for every item.
            if (enableTag) {
                tagPos = 1;
                sel = "tag =? AND item_id =?";
                selArgs = new String[] {"", "0"};
            } else {
                tagPos = 0;
                sel = "item_id =?";
                selArgs = new String[] {"0"};
            }
            Cursor cursor;
            int repinFlag;
            long repinTime;
            boolean hasValue;
            boolean canInsert;
            boolean canUpdate;
            ContentValues values;
            for (final Object data : list) {
                final FeedItem item = (FeedItem) data;
                // Set before the lookup so that both the update and a fresh insert store the item
                // as favorited.
                item.userRepin = true;
                if (enableTag)
                    selArgs[0] = item.tag;
                selArgs[tagPos] = String.valueOf(item.itemId);
                
                hasValue = false;
                canInsert = true;
                canUpdate = false;
                // Only the first matching row matters, hence limit "1".
                cursor = database.query(key, columns, sel, selArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    hasValue = true;
                    repinFlag = cursor.getInt(0);
                    repinTime = cursor.getLong(1);
                    if (rs.isReady()) {
                        item.userDislike = cursor.getInt(2) > 0;
                    }
                    canUpdate = true;
                    // A stored row that is not favorited but was touched later than the item's
                    // lastShownAt wins, so nothing is written. Example: flag 0, row time 500, item
                    // 400 leads to no update, no insert and no count. With flag 1 and row time
                    // 500, the item takes 500 and the row is updated but not counted.
                    if (repinFlag <= 0 && repinTime > item.lastShownAt) {
                        canUpdate = false;
                        canInsert = false;
                    } else if (repinFlag > 0 && repinTime > item.lastShownAt) {
                        item.lastShownAt = repinTime;
                    }
                    // A row that is already favorited is never counted again, whatever the times.
                    // Example: flag 0 with row time 300 and item 400 is updated and counted.
                    if (repinFlag > 0)
                        canInsert = false;
                }
                cursor.close();
                // The count is decided before writing, so an insert whose values come back null
                // from toContentValues is still counted.
                if (canInsert)
                    count++;
                // An existing row only gets its two favorite columns rewritten. A missing row gets
                // the full insert values built by the subclass.
                if (hasValue) {
                    if (canUpdate) {
                        values = new ContentValues();
                        values.put("user_repin", item.userRepin);
                        values.put("user_repin_time", item.lastShownAt);
                        database.update(key, values, sel, selArgs);
                    }
                } else {
                    values = toContentValues(item, false);
                    if (values != null)
                        database.insert(key, null, values);
                }
            }
            // An exception leaves the transaction unmarked, so endTransaction in the finally block
            // rolls back every row written in this call, while count still reflects the items
            // processed so far.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d(BUSINESS_TAG, "insert favorlist: " + e);
        } finally {
            database.endTransaction();
        }
        return count;
    }
    
    /**
     * Subclass builds the row for an item. saveItems passes true for rows that already exist and
     * false for new ones, and insertFavorList skips the insert when this returns null.
     */
    protected abstract ContentValues toContentValues(final FeedItem item, final boolean bUpdate);
    
    /**
     * Default query for the favorites list: reorder true filters on user_repin > 0 and pages by
     * user_repin_time.
     */
    public List queryItems(RecordSource source, String category, long maxId, int limit) {
        return queryItems(source, category, maxId, limit, true);
    }
    
    protected synchronized List queryItems(RecordSource source, String category, long maxId, int limit, boolean reorder) {
        return queryItems(source, category, maxId, limit, reorder, null);
    }
    
    /**
     * Builds the where clause piece by piece and returns items newest first. Example: category
     * "news", maxId 1000, reorder true and no extra give "tag=? AND user_repin_time < ? AND
     * user_repin > 0" with args {"news","1000"}, ordered by user_repin_time DESC. No conditions at
     * all leave sel null, so every row is eligible up to limit.
     */
    protected synchronized List queryItems(RecordSource source, String category, long maxId, int limit, boolean reorder, String extra) {
        List list = new ArrayList();
        if (!ensureDatabase())
            return list;
        Cursor c = null;
        try {
            final String db = source.getKey();
            if (db == null)
                return list;
            // maxId acts as an exclusive upper bound on the time column, which is how a caller
            // pages: pass the smallest time from the previous page.
            String time_field = "behot_time";
            if (reorder)
                time_field = "user_repin_time";
            
            //select option
            String sel = null;
            String[] selArgs = null;
            String order = time_field + " DESC";
            String limitStr = String.valueOf(limit);
            StringBuilder sb = new StringBuilder();
            //category and maxId condition
            if (!StringUtils.isEmpty(category)) {
                if (maxId > 0) {
                    sb.append("tag=? AND ").append(time_field).append(" < ?");
                    selArgs = new String[] { category, String.valueOf(maxId) };
                } else {
                    sb.append("tag=?");
                    selArgs = new String[] { category };
                }
            } else if (maxId > 0) {
                sb.append(time_field).append(" < ?");
                selArgs = new String[] { String.valueOf(maxId) };
            }
            //reorder condition
            if (reorder) {
                if (sb.length() > 0)
                    sb.append(" AND ");
                sb.append("user_repin").append(" > 0");
            }
            //extra condition
            if (!StringUtils.isEmpty(extra)) {
                if (sb.length() > 0)
                    sb.append(" AND ");
                sb.append(extra);
            }
            //combin select condition
            if (sb.length() > 0)
                sel = sb.toString();
            
            //query
            final String[] columns = source.getColumns();
            // Each row is turned into an item by the spec's fromCursor. Any exception stops the
            // loop but still returns the items read so far.
            c = database.query(db, columns, sel, selArgs, null, null, order, limitStr);
            while (c.moveToNext()) {
                list.add(source.fromCursor(c));
            }
        } catch (Exception e) {
            Logger.d(BUSINESS_TAG, "queryRecentOrFavor exception " + e);
        } finally {
            if (c != null)
                try {
                    c.close();
                } catch (Exception e2) {
                }
        }
        return list;
    }
    
    protected abstract SQLiteDatabase openDatabase(final Context context);
    
    /**
     * Does not touch the database itself. It posts two messages to the worker: an OP_KEY_ALL
     * update for the item's own row, then an OP_KEY_DEF record in item_action with the op and
     * timestamp. Ops other than 1, 2, 4, 5, 9 and 10 post nothing, as do a null item or an
     * unmapped type.
     */
    public void recordItemOp(int op, long timestamp, FeedItem item) {
        if (item == null)
            return;
        final RecordSource rs = getTableSpec(item.type);
        if (rs == null)
            return;
        String item_id, tag, user_digg, user_bury, digg_count, bury_count, user_repin, user_repin_time, repin_count, user_dislike, action;
        item_id = "item_id";
        tag = "tag";
        user_digg = "user_digg";
        user_bury = "user_bury";
        digg_count = "digg_count";
        bury_count = "bury_count";
        user_repin = "user_repin";
        user_repin_time = "user_repin_time";
        repin_count = "repin_count";
        user_dislike = "user_dislike";
        action = "action";
        ContentValues args = null;
        // Ops 1 and 2 carry the digg/bury flags and counts, ops 4 and 5 the favorite flag, time
        // and count, and ops 9 and 10 the dislike flag. The item_action message is built the same
        // way in each branch.
        switch (op) {
            case 1:
            case 2:
                args = new ContentValues();
                args.put("ss_op_key", OP_KEY_ALL);
                args.put("op_item_type", item.type.getValue());
                args.put(item_id, item.itemId);
                args.put(tag, item.tag);
                args.put(user_digg, boolToInt(item.userDigg));
                args.put(user_bury, boolToInt(item.userBury));
                args.put(digg_count, item.diggCount);
                args.put(bury_count, item.buryCount);
                postValues(args);
                args = new ContentValues();                
                args.put("ss_op_key", OP_KEY_DEF);
                args.put("op_item_type", item.type.getValue());
                args.put(item_id, item.itemId);
                args.put(action, op);
                args.put("timestamp", timestamp);
                postValues(args);
                break;
            case 4:
            case 5:
                // Converts the millisecond timestamp to seconds for user_repin_time. Example:
                // 12345 becomes 12. The item itself is updated too, so later reads of lastShownAt
                // see the new value.
                item.lastShownAt = timestamp / 1000;
                args = new ContentValues();
                args.put("ss_op_key", OP_KEY_ALL);
                args.put("op_item_type", item.type.getValue());
                args.put(item_id, item.itemId);
                args.put(tag, item.tag);
                args.put(user_repin, boolToInt(item.userRepin));
                args.put(user_repin_time, item.lastShownAt);
                args.put(repin_count, item.repinCount);
                postValues(args);
                args = new ContentValues();                
                args.put("ss_op_key", OP_KEY_DEF);
                args.put("op_item_type", item.type.getValue());
                args.put(item_id, item.itemId);
                args.put(action, op);
                args.put("timestamp", timestamp);
                postValues(args);
                break;
            case 9:
            case 10:
                // Dislike ops are dropped entirely, including the item_action record, when the
                // spec has no isReady() support.
                if (!rs.isReady())
                    return;
                args = new ContentValues();
                args.put("ss_op_key", OP_KEY_ALL);
                args.put("op_item_type", item.type.getValue());
                args.put(item_id, item.itemId);
                args.put(tag, item.tag);
                args.put(user_dislike, boolToInt(item.userDislike));
                postValues(args);
                args = new ContentValues();                
                args.put("ss_op_key", OP_KEY_DEF);
                args.put("op_item_type", item.type.getValue());
                args.put(item_id, item.itemId);
                args.put(action, op);
                args.put("timestamp", timestamp);
                postValues(args);
                break;
        }
    }
    
    /**
     * Unlike recordItemOp, the row update here refreshes only counters (digg, bury, comment,
     * repin) and no user flags. The second message uses OP_KEY_UPDATE, which applyOperation turns
     * into deleting the matching item_action row.
     */
    public void recordItemOpFlagged(int op, long timestamp, FeedItem item, boolean flagged) {
        if (item == null || getTableSpec(item.type) == null)
            return;
        // The counter update is allowed only for the six known ops; any other op forces flagged to
        // false, so only the item_action message may be sent.
        switch (op) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 9:
            case 10:
                break;
            default:
                flagged = false;
        }
        ContentValues args = null;
        if (flagged) {
            args = new ContentValues();
            args.put("ss_op_key", OP_KEY_ALL);
            args.put("op_item_type", item.type.getValue());
            args.put("item_id", item.itemId);
            args.put("tag", item.tag);
            args.put("digg_count", item.diggCount);
            args.put("bury_count", item.buryCount);
            args.put("comment_count", item.commentTotal);
            args.put("repin_count", item.repinCount);
            postValues(args);
        }
        // A zero or negative timestamp skips the item_action message, since applyOperation would
        // reject it anyway.
        if (timestamp > 0) {
            args = new ContentValues();
            args.put("ss_op_key", OP_KEY_UPDATE);
            args.put("op_item_type", item.type.getValue());
            args.put("item_id", item.itemId);
            args.put("action", op);
            args.put("timestamp", timestamp);
            postValues(args);
        }
    }
    
    /**
     * Runs on the worker thread under the instance lock, with ss_op_key already removed by
     * handleMessage. The ContentValues is modified in place, so it must not be reused by the
     * sender. Any missing or non-positive id, action or timestamp makes the call a silent no-op.
     */
    protected void applyOperation(int key, ContentValues op) {
        String db;
        if (op == null || op.size() == 0)
            return;
        boolean defMode;
        switch (key) {
            case OP_KEY_DEF:
                defMode = false;
                break;
            case OP_KEY_UPDATE:
                defMode = true;
                break;
            // Updates the item's own row. The key columns are stripped from the values so only the
            // changed columns are written. If nothing but keys was sent, no update is issued.
            case OP_KEY_ALL:
                Long item_id = op.getAsLong("item_id");
                if (item_id == null || item_id <= 0)
                    return;
                Integer type = op.getAsInteger("op_item_type");
                if (type == null)
                    return;
                final ContentType ctype = ContentType.fromValue(type);
                if (ctype == null)
                    return;
                final RecordSource rs = getTableSpec(ctype);
                if (rs == null)
                    return;
                String where = null;
                String[] whereArgs = null;
                if (rs.isEnabled()) {
                    final String tag = op.getAsString("tag");
                    // Tagged tables need the tag to find the row, so an item without a tag is
                    // skipped.
                    if (StringUtils.isEmpty(tag))
                        return;
                    where = "tag =? AND item_id =?";
                    whereArgs = new String[] {tag, String.valueOf(item_id)};
                } else {
                    where = "item_id =?";
                    whereArgs = new String[] {String.valueOf(item_id)};
                }
                op.remove("op_item_type");
                op.remove("item_id");
                op.remove("tag");
                if (op.size() > 0) {
                    db = getTableName(ctype);
                    if (!StringUtils.isEmpty(db))
                        database.update(db, op, where, whereArgs);
                }
                return;
            default:
                return;
        }
        // OP_KEY_DEF and OP_KEY_UPDATE both address item_action by item_id and action. They
        // require a positive timestamp, which OP_KEY_UPDATE also uses to match the exact row.
        Long item_id = op.getAsLong("item_id");
        if (item_id == null || item_id <= 0)
            return;
        Integer op_val = op.getAsInteger("action");
        if (op_val == null || op_val <= 0)
            return;
        Long timestamp = op.getAsLong("timestamp");
        if (timestamp == null || timestamp <= 0)
            return;
        db = "item_action";
        // OP_KEY_UPDATE deletes only the row with this exact timestamp, so a newer action for the
        // same item and op stays in place.
        if (defMode) {
            final String[] whereArgs = new String[] {String.valueOf(item_id), String.valueOf(op_val), String.valueOf(timestamp)};
            database.delete(db, "item_id=? AND action=? AND timestamp=?", whereArgs);
        } else {
            final String[] whereArgs = new String[] {String.valueOf(item_id), String.valueOf(op_val)};
            op.clear();
            op.put("timestamp", timestamp);
            // An upsert: the timestamp of an existing (item_id, action) row is replaced, and only
            // if no row was updated is a new one inserted. This keeps at most one row per pair
            // from this path.
            int ret = database.update(db, op, "item_id=? AND action=?", whereArgs);
            if (ret <= 0) {
                op.put("item_id", item_id);
                op.put("action", op_val);
                database.insert(db, null, op);
            }
        }
    }
    
    /**
     * Null values are dropped here, and handleMessage also ignores a null object.
     */
    protected void postOtherOp(int code, Object value) {
        if (value != null) {
            Message msg = handler.obtainMessage(MSG_OTHER_OP, code, 0, value);
            handler.sendMessage(msg);
        }
    }
    
    /**
     * Fills impressions with groups whose session_id equals time, reading at most 200 rows. It
     * then deletes every row whose session_id is at or below time, including rows skipped for an
     * empty key or an empty or unparsable JSON array. A non-positive time, a null list, or no
     * impression table makes it do nothing.
     */
    public synchronized void loadImpressions(long time, List impressions) {
        if (time <= 0 || impressions == null)
            return;
        if (!ensureDatabase())
            return;
        if (!tableExists(TABLE_IMPRESSION))
            return;
        String sessionStr = String.valueOf(time);
        String[] columns = {"key_name", "list_type", "impression"};
        String sel = "session_id=?";
        String[] selArgs = {sessionStr};
        String limitStr = "200";
        Cursor c = null;
        try {
            c = database.query(TABLE_IMPRESSION, columns, sel, selArgs, null, null, null, limitStr);
            while (c.moveToNext()) {
                String key = c.getString(0);
                int pos = c.getInt(1);
                String imp_str = c.getString(2);
                if (StringUtils.isEmpty(key))
                    continue;
                try {
                    JSONArray imp_json = new JSONArray(imp_str);
                    if (imp_json.length() <= 0)
                        continue;
                    ImpressionGroup group = new ImpressionGroup();
                    group.keyName = key;
                    group.listType = pos;
                    group.time = time;
                    group.impression = imp_json;
                    impressions.add(group);
                } catch (Exception e) {
                }
            }
            // The cursor is closed and cleared before the delete, so the trailing close only runs
            // if the query or loop threw.
            c.close();
            c = null;
            database.delete(TABLE_IMPRESSION, "session_id<=?", selArgs);
        } catch (Exception e) {
        }
        if (c != null)
            try {
                c.close();
            } catch (Exception e2) {
            }
    }
    
    /**
     * Each ContentValues becomes one MSG_VALUES message. Since the worker thread handles messages
     * one at a time, two values posted in a row are applied in that order.
     */
    protected void postValues(ContentValues values) {
        if (values != null) {
            Message msg = handler.obtainMessage(MSG_VALUES, values);
            handler.sendMessage(msg);
        }
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_VALUES:
                ContentValues args = null;
                try {
                    if (msg.obj instanceof ContentValues)
                        args = (ContentValues) msg.obj;
                    // More than two entries means ss_op_key plus at least two other fields. Every
                    // message built in this class meets that through op_item_type and item_id.
                    if (args != null && args.size() > 2 && args.containsKey("ss_op_key")) {
                        final int key = args.getAsInteger("ss_op_key");
                        args.remove("ss_op_key");
                        // Takes the same monitor as the synchronized public methods, so a queued
                        // write never interleaves with a caller's transaction.
                        synchronized (this) {
                            if (ensureDatabase())
                                applyOperation(key, args);
                        }
                    }
                } catch (Exception e) {
                    Logger.d(BUSINESS_TAG, "op action exception: " + e);
                }
                break;
            // Exceptions from the other-op handler are logged and swallowed so the worker thread
            // keeps processing later messages.
            case MSG_OTHER_OP:
                if (msg.obj == null)
                    return;
                try {
                    handleOtherOp(msg.arg1, msg.obj);
                } catch (Exception e) {
                    Logger.d(BUSINESS_TAG, "other op action exception: " + e);
                }
                break;
        }
    }
    
    /**
     * Hook called inside saveItems' transaction after each item's row is inserted or updated. The
     * default does nothing.
     */
    protected void onItemWritten(final RecordSource rs, final FeedItem item, final Object holder) {}
    
    /**
     * Writes a batch of downloaded items in one transaction, merging each with any stored row so
     * local user state is not lost. Removed items are skipped, and a null or empty list, a null
     * spec, or no database writes nothing. The elapsed time is logged even when the batch failed.
     */
    public synchronized void saveItems(RecordSource rs, List list, Object holder) {
        if (list==null || list.isEmpty() || rs == null)
            return;
        if (!ensureDatabase())
            return;

        final String key = rs.getKey();
        final int datalen = list.size();
        Cursor cursor = null;
        final long start = System.currentTimeMillis();
        try {
            database.beginTransaction();
            final String[] columns = new String[] {"user_repin", "user_digg", "user_bury", "digg_count", "bury_count", "user_repin_time"};
            final boolean enableTag = rs.isEnabled();
            String sel;
            String[] selArgs;
            if (enableTag) {
                sel = "item_id =? AND tag =?";
                selArgs = new String[] {"0", ""};
            } else {
                sel = "item_id =?";
                selArgs = new String[] {"0"};
            }
            boolean hasValue;
            final long current = System.currentTimeMillis();
            ContentValues val;
            for (final Object data : list) {
                final FeedItem item = (FeedItem) data;
                if (item.isRemoved())
                    continue;
                // Defaults for items with no stored row: not favorited and refreshed now. Every
                // item in the batch shares one refresh time in milliseconds.
                item.userRepin = false;
                item.lastRefreshAt = current;
                hasValue = false;
                selArgs[0] = String.valueOf(item.itemId);
                if (enableTag)
                    selArgs[1] = item.tag;
                cursor = database.query(key, columns, sel, selArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    hasValue = true;
                    // Stored user flags win when they are set. Counts take the larger of stored
                    // and downloaded, for example stored digg 12 and downloaded 10 keep 12. The
                    // stored favorite time replaces lastShownAt.
                    item.userRepin = cursor.getInt(0) > 0;
                    if (cursor.getInt(1) > 0)
                        item.userDigg = true;
                    if (cursor.getInt(2) > 0)
                        item.userBury = true;
                    final int downDigg = cursor.getInt(3);
                    final int downBury = cursor.getInt(4);
                    if (downDigg > item.diggCount)
                        item.diggCount = downDigg;
                    if (downBury > item.buryCount)
                        item.buryCount = downBury;
                    item.lastShownAt = cursor.getLong(5);
                }
                cursor.close();
                cursor = null;
                // Existing rows are rewritten with toContentValues(item, true), and new rows are
                // inserted with toContentValues(item, false).
                if (hasValue) {
                    val = toContentValues(item, true);
                    database.update(key, val, sel, selArgs);
                } else {
                    val = toContentValues(item, false);
                    database.insert(key, null, val);
                }
                onItemWritten(rs, item, holder);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d(BUSINESS_TAG, "insert list exception: " + e);
        } finally {
            database.endTransaction();
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
        }
        Logger.v(BUSINESS_TAG, "insert list: " + datalen + " in " + (System.currentTimeMillis() - start) + " ms");
    }
    
    /**
     * With clean, each group's row for the same key name, list type and session is deleted first.
     * With add, the group is then inserted, so add and clean together replace a group. At least
     * one of add or clean must be true. success marks that a transaction was begun, so
     * endTransaction only runs when beginTransaction did.
     */
    public synchronized void saveImpressions(List data, boolean add, boolean clean) {
        if (data == null || data.isEmpty() || (!add && !clean))
            return;
        boolean success = false;
        try {
            if (!ensureDatabase())
                return;
            if (!tableExists(TABLE_IMPRESSION))   
                return;
            database.beginTransaction();
            success = true;
            String[] strs = new String[] {"", "", ""};
            for (final Object obj:data) {
                final ImpressionGroup group = (ImpressionGroup)obj;
                final String keyName = group.keyName;
                final int listType = group.listType;
                final long time = group.time;
                if (StringUtils.isEmpty(keyName))
                    return;
                if (group.impression == null || group.impression.length() <= 0)
                    return;
                final String impStr = group.impression.toString();
                if (clean) {
                    strs[0] = keyName;
                    strs[1] = String.valueOf(listType);
                    strs[2] = String.valueOf(time);
                    database.delete(TABLE_IMPRESSION, "key_name=? AND list_type=? AND session_id=?", strs);
                }
                if (add) {
                    ContentValues val = new ContentValues();
                    val.put("key_name", keyName);
                    val.put("list_type", listType);
                    val.put("impression", impStr);
                    val.put("session_id",  time);
                    database.insert(TABLE_IMPRESSION, null, val);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d(BUSINESS_TAG, "updateImpressionData exception: " + e);
        } finally {
            if (success)
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                }
        }
    }
    
    /**
     * Opens the database lazily on first use. It retries the open only while the field is still
     * null, and reports failure when the open returned null or the database is closed. Callers
     * must check the result before using the database field.
     */
    protected boolean ensureDatabase() {
        if (disabled)
            return false;
        if (database == null)
            database = openDatabase(context);
        if (database == null || !database.isOpen()) {
            Logger.d(BUSINESS_TAG, "db not establish and open");
            return false;
        }
        return true;
    }
    
    /**
     * Table name comes from the spec's key, so it is null when the type is null or has no spec.
     */
    protected String getTableName(final ContentType type) {
        if (type == null)
            return null;
        final RecordSource rs = getTableSpec(type);
        if (rs == null)
            return null;
        return rs.getKey();
    }
    
    /**
     * Runs on the worker thread. The ROI code saves impressions with both add and clean set,
     * replacing earlier rows for the same groups; other codes are only logged.
     */
    protected void handleOtherOp(int code, Object value) {
        switch (code) {
            case OTHER_CODE_ROI:
                if (value instanceof List)
                    saveImpressions((List)value, true, true);
                break;
            default:
                Logger.d(BUSINESS_TAG, "unkown other op_code " + code);
        }
    }
    
    /**
     * Returns pending item_action rows with a timestamp strictly greater than retry, oldest first,
     * up to limit. Rows stay in the table until confirmItemActions deletes them.
     */
    public synchronized List queryItemActions(long retry, int limit) {
        List list = new ArrayList();
        if (!ensureDatabase())
            return list;
        Cursor c = null;
        try {
            String[] selArgs = new String[] {String.valueOf(retry)};
            String[] columns = new String[] {COLUMN_ITEM_ID, "action", "timestamp"};
            String sel = "timestamp> ?";
            String order = "timestamp ASC";
            String limitStr = String.valueOf(limit);
            c = database.query("item_action", columns, sel, selArgs, null, null, order, limitStr);
            while (c.moveToNext()) {
                final long item_id = c.getLong(0);
                final int action = c.getInt(1);
                final long timestamp = c.getLong(2);
                final ItemStat act = new ItemStat(item_id, action, timestamp);
                list.add(act);
            }
        } catch (Exception e) {
            Logger.d(BUSINESS_TAG, "get item action v2 exception: " + e);
        } finally {
            if (c != null)
                try {
                    c.close();
                } catch (Exception e2) {
                }
        }
        return list;
    }
    
    /**
     * Counts sqlite_master entries of type table with this name. Any query error is logged and
     * reported as false.
     */
    protected boolean tableExists(final String tableName) {
        if (StringUtils.isEmpty(tableName))
            return false;
        boolean ret = false;
        Cursor cursor = null;
        try {
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
            String[] selArgs = {tableName};
            cursor = database.rawQuery(sql, selArgs);
            int count = 0;
            if (cursor.moveToNext())
                count = cursor.getInt(0);
            cursor.close();
            cursor = null;
            if (count > 0)
                ret = true;
        } catch (Exception e) {
            Logger.d(BUSINESS_TAG, "isTableExists exception: " + e);
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
        }
        return ret;
    }
    
    /**
     * Deletes each given action by its exact item_id, action and timestamp, all in one
     * transaction. An action whose timestamp was since replaced by OP_KEY_DEF is therefore kept.
     */
    public synchronized void confirmItemActions(List actions) {
        if (actions == null || actions.isEmpty() || !ensureDatabase())
            return;
        try {
            database.beginTransaction();
            final String sel = "item_id=? AND action=? AND timestamp=?";
            final String[] selArgs = new String[3];
            ContentValues val = new ContentValues();
            ItemStat act;
            for (Object obj:actions) {
                act = (ItemStat)obj;
                val.clear();
                selArgs[0] = String.valueOf(act.itemId);
                selArgs[1] = String.valueOf(act.action);
                selArgs[2] = String.valueOf(act.timestamp);
                database.delete("item_action", sel, selArgs);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d(BUSINESS_TAG, "confirm pending item action v2 exception: " + e);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e2) {
            }
        }
    }
    
    /**
     * Moves an impression save onto the worker thread, so the caller does not wait for the
     * database. Empty or null lists are not posted.
     */
    public void postImpressions(List list) {
        if (list != null && !list.isEmpty())
            postOtherOp(OTHER_CODE_ROI, list);
    }
}
