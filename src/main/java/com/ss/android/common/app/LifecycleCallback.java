package com.ss.android.common.app;

/**
 * Something (usually an adapter) that follows the resume, pause, stop and destroy of the screen that
 * registered it.
 */
public interface LifecycleCallback {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
