/*
 * Holds one row's views and bound state for UpdateListAdapter. Its click handler is created once
 * and reads item, listType and listener at click time, so rebinding item in getView retargets
 * clicks without new listeners. dirty starts false.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UpdateViewHolder
{

    final UpdateListAdapter adapter;
    ImageView articleAvatar;
    View articleLayout;
    TextView articleTitleView;
    ImageView avatar;
    View avatarLayout;
    View bodyLayout;
    final android.view.View.OnClickListener clickListener;
    TextView descriptionView;
    boolean dirty;
    View divider;
    UpdateMessage item;
    View itemLayout;
    UpdateItemListener listener;
    int listType;
    TextView newBadge;
    TextView nameView;
    int position;
    TextView pgcNameView;
    TextView timeView;
    View verifiedMark;

    public UpdateViewHolder(UpdateListAdapter updatelistadapter, UpdateItemListener updateitemlistener)
    {
        adapter = updatelistadapter;
        dirty = false;
        clickListener = new ItemClickHandler(this);
        listener = updateitemlistener;
    }
}
