package com.ss.android.common.logger;

public enum EventType {
}
