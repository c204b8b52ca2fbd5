package com.ss.android.common.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the program's fragments: tells whether the fragment is alive (created, not destroyed),
 * whether its view is usable and whether it is resumed, so that late results can check before
 * touching the UI.
 */
public class BaseFragment extends Fragment {
    /** True between onCreate and onDestroy; helpers of subclasses read it directly. */
    public boolean alive;
    private boolean active;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.alive = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.active = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.active = false;
    }

    @Override
    public void onDestroy() {
        this.alive = false;
        super.onDestroy();
    }

    /** True while the fragment is attached and its view exists. */
    public boolean isViewValid() {
        return this.alive && getActivity() != null && getView() != null;
    }

    /** True between onResume and onPause. */
    public boolean isActive() {
        return this.active;
    }

    /** True between onCreate and onDestroy while attached to an activity. */
    public boolean isAlive() {
        return this.alive && getActivity() != null;
    }

    /** Same as {@link #isActive()}. */
    public boolean isInForeground() {
        return isActive();
    }

    /** Same as {@link #isViewValid()}. */
    public boolean isFragmentActive() {
        return isViewValid();
    }

    /** Same as {@link #isViewValid()}. */
    public boolean isReady() {
        return isViewValid();
    }

    /** Same as {@link #isViewValid()}. */
    public boolean isUiReady() {
        return isViewValid();
    }

    /** Same as {@link #isAlive()}. */
    public boolean isAttached() {
        return isAlive();
    }

    /** Same as {@link #isAlive()}. */
    public boolean isFragmentAttached() {
        return isAlive();
    }
}
