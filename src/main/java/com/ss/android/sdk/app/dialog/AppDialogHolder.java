package com.ss.android.sdk.app.dialog;

/* SKELETON h6 */
public class AppDialogHolder {
}
