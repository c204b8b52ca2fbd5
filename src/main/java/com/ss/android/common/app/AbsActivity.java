package com.ss.android.common.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Root of the program's activities: keeps whether the activity is resumed and whether it is
 * destroyed, and reports creation, resume, pause and results to {@link AppLifecycle}.
 */
public abstract class AbsActivity extends AppCompatActivity {
    /** True between onResume and onPause; helpers of subclasses read it directly. */
    public boolean active;
    private boolean destroyed;

    /**
     * Whether creating this activity runs the application's initializer. The splash screen turns it
     * off and initializes on its own.
     */
    protected boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Whether this activity reports resume, pause and results to the application listeners.
     */
    protected boolean isReady() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.destroyed = false;
        if (isFeatureEnabled()) {
            AppLifecycle.onActivityCreated(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.active = true;
        if (isReady()) {
            AppLifecycle.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.active = false;
        if (isReady()) {
            AppLifecycle.onActivityPaused(this);
        }
    }

    @Override
    protected void onDestroy() {
        this.destroyed = true;
        this.active = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isReady()) {
            AppLifecycle.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** True from creation until onDestroy: results may still touch the screen, as while it is created. */
    public boolean isActive() {
        return !this.destroyed;
    }

    /** True until onDestroy: views may still be touched. */
    public boolean isViewValid() {
        return !this.destroyed;
    }

    /** True once onDestroy has run. */
    public boolean isActivityDestroyed() {
        return this.destroyed;
    }

    /** True while the activity is not resumed. */
    public boolean isInBackground() {
        return !this.active;
    }
}
