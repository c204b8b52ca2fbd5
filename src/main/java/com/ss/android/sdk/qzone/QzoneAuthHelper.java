package com.ss.android.sdk.qzone;

/* SKELETON h6 */
public class QzoneAuthHelper {
}
