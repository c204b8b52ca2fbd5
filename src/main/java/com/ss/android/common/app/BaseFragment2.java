package com.ss.android.common.app;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseFragment} that serves as {@link ActivityHost} to its adapters and helpers and passes
 * its resume, pause, stop and destroy on to the {@link LifecycleCallback}s registered with it.
 */
public class BaseFragment2 extends BaseFragment implements ActivityHost {
    private final List<LifecycleCallback> monitors = new ArrayList<LifecycleCallback>();

    public void registerAdapter(LifecycleCallback monitor) {
        if (monitor != null && !this.monitors.contains(monitor)) {
            this.monitors.add(monitor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleCallback monitor : new ArrayList<LifecycleCallback>(this.monitors)) {
            monitor.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifecycleCallback monitor : new ArrayList<LifecycleCallback>(this.monitors)) {
            monitor.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifecycleCallback monitor : new ArrayList<LifecycleCallback>(this.monitors)) {
            monitor.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifecycleCallback monitor : new ArrayList<LifecycleCallback>(this.monitors)) {
            monitor.onDestroy();
        }
        this.monitors.clear();
    }
}
