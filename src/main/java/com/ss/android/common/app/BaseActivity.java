package com.ss.android.common.app;

/**
 * Base of the program's screens: an {@link AbsActivity} that can host adapters and helpers
 * ({@link ActivityHost}) and tell them whether it is still valid or active.
 */
public class BaseActivity extends AbsActivity implements ActivityHost {
}
