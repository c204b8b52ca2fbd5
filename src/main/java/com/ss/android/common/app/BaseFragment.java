package com.ss.android.common.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the program's fragments: keeps whether the fragment is alive (created, not destroyed),
 * whether its view is usable and whether it is resumed, so that late results can check before
 * touching the UI.
 */
public class BaseFragment extends Fragment {
    /** True between onCreate and onDestroy; helpers of subclasses read it directly. */
    public boolean alive;
    private boolean viewValid;
    private boolean active;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.alive = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewValid = true;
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
    public void onDestroyView() {
        this.viewValid = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.alive = false;
        this.viewValid = false;
        super.onDestroy();
    }

    /** True while the fragment is attached and its view exists. */
    public boolean isViewValid() {
        return this.viewValid && this.alive && getActivity() != null;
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

    /** Same as {@link #isActive()}. */
    public boolean isFragmentActive() {
        return isActive();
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
