package com.ss.android.common.logger;

public class DeviceInfo {
}
