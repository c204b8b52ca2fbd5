/*
 * Holds one friend row's views and state; FriendListAdapter reads it back from a row's tag to
 * clear the avatar when the row is recycled.
 */
package com.ss.android.sdk.app.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FriendViewHolder {
	public ImageView avatar;
	public TextView nameText;
	public ProgressBar progressBar;
	public TextView timeText;
	public TextView actionText;
	public boolean busy = false;
	public View rootView;
	/** The theme last applied to this row. */
	public boolean nightMode;

	protected FriendViewHolder() {
	}
}
