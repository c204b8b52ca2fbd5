package com.ss.android.sdk.activity.comment;

/* SKELETON h6 */
public interface CommentFilter {
}
