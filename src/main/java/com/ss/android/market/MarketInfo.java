package com.ss.android.market;

public class MarketInfo {
}
