/*
 * Base for messages parsed from JSON, holding the sender, linked group, text, device details and a
 * RecordInfo with cursor data. parseFromJson fills the shared fields, copyFrom merges them from
 * another instance, and subclasses supply toJson. getKey exposes the id as text for cell lists.
 */
package com.ss.android.article.base.app;

import com.ss.android.newmedia.app.CellItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage implements CellItem {

    // primary key
    public final long id;
    /**
     * Empty for ids of zero or below, so all such messages share one key.
     */
    protected final String idString;

    public UserInfo user;
    public GroupLink group;

    public int type;

    public String content;

    public String actionDesc;

    public int deviceType;
    public String deviceModel;

    @Deprecated
    long createTime; //间接的 cursorInfo.cursor
    protected long modifyTime;

    /**
     * copyFrom only ever raises this value.
     */
    public long latestTime;

    public RecordInfo cursorInfo;

    protected BaseMessage(long id) {
        this.id = id;
        idString = id > 0 ? String.valueOf(id) : "";
    }

    @Override
    public String getKey() {
        return idString;
    }

    protected abstract JSONObject toJson() throws JSONException;

    /**
     * Copies every field except id and idString, sharing the user, group and cursorInfo
     * references; latestTime keeps the larger of the two values, so merging older data never moves
     * it back. A null source changes nothing.
     */
    protected void copyFrom(BaseMessage src) {
        if (src != null) {
            this.createTime = src.createTime;
            this.user = src.user;
            this.group = src.group;
            this.type = src.type;
            this.content = src.content;
            this.actionDesc = src.actionDesc;
            this.deviceType = src.deviceType;
            this.deviceModel = src.deviceModel;
            this.cursorInfo = src.cursorInfo;
            this.modifyTime = src.modifyTime;
            if (this.latestTime < src.latestTime) {
                this.latestTime = src.latestTime;
            }
        }
    }

    protected boolean parseFromJson(JSONObject object) {
        cursorInfo = new RecordInfo();
        cursorInfo.timestamp = object.optLong("cursor");
        // Keys map crosswise as written: JSON "cursor" fills timestamp and "create_time" fills
        // cursor, which also feeds createTime and the modifyTime fallback.
        cursorInfo.cursor = object.optLong("create_time");
        cursorInfo.flags = object.optInt("flags");
        cursorInfo.title = object.optString("reason");
        createTime = cursorInfo.cursor;

        type = object.optInt("type");
        content = object.optString("content");
        actionDesc = object.optString("action_desc");
        deviceType = object.optInt("device_type");
        deviceModel = object.optString("device_model");
        user = UserInfo.fromJson(object.optJSONObject("user"), false);
        group = GroupLink.fromJson(object.optJSONObject("group"));
        modifyTime = object.optLong("modify_time");
        // A missing or non-positive modify_time falls back to the create time.
        if (modifyTime <= 0) {
            modifyTime = cursorInfo.cursor;
        }

        // Always reports success; absent keys just leave the opt defaults.
        return true;
    }

    @Override
    public boolean isValid() {
        return false;
    }

}
