package com.ss.android.article.base.app;

import com.ss.android.newmedia.app.CellItem;

public class UpdateItemHolder implements CellItem {
	private final String key;
	public final BaseMessage message;
	/**
	 * Cursor for this entity
	 */
	public long sequence;
	/**
	 * Time of this entity
	 */
	public long timestamp;
	public int flags;
	public String extra;

	public UpdateItemHolder(BaseMessage update) {
		// Items without a positive id get an empty key.
		this.key = update.id > 0 ? String.valueOf(update.id) : "";
		this.message = update;
		if (update.cursorInfo != null) {
			sequence = update.cursorInfo.sequence;
			timestamp = update.cursorInfo.timestamp;
			flags = update.cursorInfo.flags;
			extra = update.cursorInfo.extra;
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
			this.sequence = holder.sequence;
			this.timestamp = holder.timestamp;
			this.flags = holder.flags;
			this.extra = holder.extra;
		}
	}

	public boolean isFlagged() {
		// Only bit 0 of flags marks the item as flagged.
		return (flags & 1) > 0;
	}

	@Override
	public boolean isSticky() {
		return false;
	}
}
