package com.ss.android.common.update;

public class NetworkState {
}
