package com.ss.android.common.app;

import android.content.Intent;

/**
 * A screen (activity or fragment) that adapters and helpers work for: they ask whether it is still
 * valid or in the foreground before touching the UI, and start activities through it.
 */
public interface ActivityHost {
    boolean isViewValid();

    boolean isActive();

    void startActivityForResult(Intent intent, int requestCode);
}
