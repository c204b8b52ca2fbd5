/*
 * Holds one adapter row's views with its position and night flag; its click listener reports the
 * row to the owning CommentAdapter.
 */
package com.ss.android.sdk.app;

import android.view.View;
import android.widget.TextView;

public class ItemViewHolder {
    final CommentAdapter owner;
    public int position;
    public View root;
    public TextView text;
    public boolean night;
    public View.OnClickListener clickListener;

    protected ItemViewHolder(CommentAdapter owner) {
        position = -1;
        night = false;
        this.owner = owner;
        clickListener = new ItemClickListener(this);
    }
}
