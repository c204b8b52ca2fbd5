package com.ss.android.common.app;

import android.app.Service;

/**
 * Told when one of the program's services is created.
 */
public interface ServiceHook {
    void onServiceCreate(Service service);
}
