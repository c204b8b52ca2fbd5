package com.ss.android.common.app;

public class BaseActivity extends AbsActivity {
}
