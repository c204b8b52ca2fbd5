package com.ss.android.common.app;

public class BaseFragment2 extends BaseFragment {
}
