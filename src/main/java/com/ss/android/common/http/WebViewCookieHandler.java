package com.ss.android.common.http;

public class WebViewCookieHandler extends java.net.CookieHandler {
}
