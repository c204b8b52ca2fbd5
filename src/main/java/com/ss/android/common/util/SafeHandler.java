package com.ss.android.common.util;

public class SafeHandler extends android.os.Handler {
}
