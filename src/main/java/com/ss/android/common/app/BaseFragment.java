package com.ss.android.common.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the program's fragments: tells whether the fragment is alive (created, not destroyed),
 * and whether its view is usable, so that late results can check before touching the UI.
 */
public class BaseFragment extends Fragment {
    /** True between onCreate and onDestroy; helpers of subclasses read it directly. */
    public boolean alive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.alive = true;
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

    /** True between onCreate and onDestroy: results may still touch the fragment, as while it is created. */
    public boolean isActive() {
        return this.alive;
    }

    /** True between onCreate and onDestroy while attached to an activity. */
    public boolean isAlive() {
        return this.alive && getActivity() != null;
    }

    /** Same as {@link #isViewValid()}. */
    public boolean isFragmentActive() {
        return isViewValid();
    }

    /** Same as {@link #isViewValid()}. */
    public boolean isReady() {
        return isViewValid();
    }

    /** Same as {@link #isAlive()}. */
    public boolean isAttached() {
        return isAlive();
    }
}
