package com.ss.android.common;

public final class R {}
