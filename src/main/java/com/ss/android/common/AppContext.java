package com.ss.android.common;

public interface AppContext {
}
