package com.ss.android.common.net;

public class UrlReplacer {
}
