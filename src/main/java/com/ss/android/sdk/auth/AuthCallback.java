package com.ss.android.sdk.auth;

/* SKELETON h6 */
public interface AuthCallback {
}
