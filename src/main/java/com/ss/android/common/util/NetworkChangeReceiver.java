package com.ss.android.common.util;

public class NetworkChangeReceiver extends android.content.BroadcastReceiver {
}
