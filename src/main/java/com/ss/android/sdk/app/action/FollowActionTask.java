package com.ss.android.sdk.app.action;

/* SKELETON h6 */
public class FollowActionTask {
}
