package com.ss.android.sdk.app.adapter;

/* SKELETON h6 */
public class BaseUserViewHolder {
}
