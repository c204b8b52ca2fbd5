/*
 * Wraps one list row in a frame with two children: an undo layout inflated at construction and a
 * content view attached later. It switches the row between its content and the undo prompt by
 * toggling which child is visible.
 */
package com.taobao.munion.listviewanimations.itemmanipulation.contextualundo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UndoView extends FrameLayout {

	private long itemId;
	private View contentView;
	private View undoView;

	public UndoView(Context context, int layoutId) {
		super(context);
		inflateUndoLayout(layoutId);
	}

	private void inflateUndoLayout(int layoutId) {
		undoView = View.inflate(getContext(), layoutId, null);
		addView(undoView);
	}

	public View getContentView() {
		return contentView;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setContentView(View contentView) {
		// only the first content view is attached; later calls just replace the reference
		if (this.contentView == null) {
			addView(contentView);
		}

		this.contentView = contentView;
	}

	public long getItemId() {
		return itemId;
	}

	/**
	 * Requires setContentView to have been called first, since contentView is read directly.
	 */
	public boolean isContentVisible() {
		return contentView.getVisibility() == VISIBLE;
	}

	public void showUndo() {
		contentView.setVisibility(GONE);
		undoView.setVisibility(VISIBLE);
	}

	public void showContent() {
		contentView.setVisibility(VISIBLE);
		undoView.setVisibility(GONE);
	}


}
