/*
 * Callback for an action on a comment, given the triggering view and an action type code.
 */
package com.ss.android.sdk.app;

import android.view.View;

import com.ss.android.sdk.feed.Comment;

public interface OnItemActionListener {
    void onItemAction(Comment ci, View v, int type);
}
