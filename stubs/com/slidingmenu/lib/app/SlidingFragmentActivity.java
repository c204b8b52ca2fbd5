// Stand-in for the sliding-menu library's fragment activity (com.slidingmenu.lib.app.SlidingFragmentActivity): a FragmentActivity with a SlidingMenu.
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.slidingmenu.lib.SlidingMenu;
import com.ss.android.common.app.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentActivity whose content sits in a SlidingMenu: setBehindContentView(layout) sets the
 * menu shown behind it, getSlidingMenu() gives the SlidingMenu. In onPostCreate the window's
 * content is moved into the menu's content; a bundle with "SlidingActivityHelper.open" set opens
 * the menu at once. Until then, findViewById also finds views inside the menu, so fragments can be
 * added to it from onCreate.
 * <p>
 * It also follows its own life cycle: J() is true until the activity is destroyed, K() once it
 * is finishing or destroyed, a_() while it is resumed; LifecycleCallbacks registered with
 * a(callback) are told of its resume, pause, stop and destroy. These four keep the obfuscated
 * names callers know them by, as no name of the library's is known for them.
 */
public abstract class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;
    private boolean attached;
    private boolean resumed;
    private boolean destroyed;
    private final List<LifecycleCallback> callbacks = new ArrayList<LifecycleCallback>();

    /** The sliding menu that holds this activity's content. */
    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    /** Sets the menu shown behind the content from a layout. */
    public void setBehindContentView(int layoutResId) {
        getSlidingMenu().setMenu(LayoutInflater.from(this).inflate(layoutResId, null));
    }

    /** Registers a callback told of this activity's resume, pause, stop and destroy. */
    public void a(LifecycleCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Whether the activity is still alive (not destroyed). */
    public boolean J() {
        return !destroyed;
    }

    /** Whether the activity is finishing or destroyed. */
    public boolean K() {
        return destroyed || isFinishing();
    }

    /** Whether the activity is resumed. */
    public boolean a_() {
        return resumed;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        attachMenu();
        if (savedInstanceState != null && savedInstanceState.getBoolean("SlidingActivityHelper.open", false)) {
            // Only the main menu exists; a request for the secondary menu leaves the content.
            if (!savedInstanceState.getBoolean("SlidingActivityHelper.secondary", false)) {
                getSlidingMenu().showMenu(false);
            }
        }
    }

    /** Moves the window's content views into the sliding menu, once. */
    private void attachMenu() {
        if (attached) {
            return;
        }
        attached = true;
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout above = new FrameLayout(this);
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < content.getChildCount(); i++) {
            children.add(content.getChildAt(i));
        }
        content.removeAllViews();
        for (View child : children) {
            above.addView(child);
        }
        SlidingMenu menu = getSlidingMenu();
        menu.setContent(above);
        content.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && slidingMenu != null && !attached) {
            view = slidingMenu.getMenuContainer().findViewById(id);
        }
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (LifecycleCallback callback : new ArrayList<LifecycleCallback>(callbacks)) {
            callback.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        for (LifecycleCallback callback : new ArrayList<LifecycleCallback>(callbacks)) {
            callback.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleCallback callback : new ArrayList<LifecycleCallback>(callbacks)) {
            callback.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        for (LifecycleCallback callback : new ArrayList<LifecycleCallback>(callbacks)) {
            callback.onDestroy();
        }
        callbacks.clear();
        super.onDestroy();
    }
}
