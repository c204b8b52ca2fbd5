package com.ss.android.article.base.app;

import com.ss.android.newmedia.app.CellItem;

public class UpdateItemHolder implements CellItem {
	private final String key;
	public final BaseMessage data;
	/**
	 * Cursor for this entity
	 */
	public long cursor;
	/**
	 * Time of this entity
	 */
	public long createTime;
	public int flags;
	public String reason;

	public UpdateItemHolder(BaseMessage update) {
		// Items without a positive id get an empty key.
		this.key = update.id > 0 ? String.valueOf(update.id) : "";
		this.data = update;
		if (update.cursorInfo != null) {
			// RecordInfo keeps the JSON cursor in timestamp and create_time in cursor.
			cursor = update.cursorInfo.timestamp;
			createTime = update.cursorInfo.cursor;
			flags = update.cursorInfo.flags;
			reason = update.cursorInfo.title;
		}
	}

	@Override
	public String getKey() {
		return key;
	}

	/**
	 * Copy cursor information only
	 */
	public void copyFrom(UpdateItemHolder holder) {
		if (holder != null) {
			this.cursor = holder.cursor;
			this.createTime = holder.createTime;
			this.flags = holder.flags;
			this.reason = holder.reason;
		}
	}

	public boolean hasAltMark() {
		// Only bit 0 of flags marks the item as flagged.
		return (flags & 1) > 0;
	}

	@Override
	public boolean isValid() {
		return false;
	}
}
