package com.ss.android.common.device;

public class DeviceConfig {
}
