package com.ss.android.sdk.activity;

/* SKELETON h6 */
public class ShareActivity extends BaseTitleActivity {
}
