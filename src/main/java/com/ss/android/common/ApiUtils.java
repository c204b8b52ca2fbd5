package com.ss.android.common;

public class ApiUtils {
}
