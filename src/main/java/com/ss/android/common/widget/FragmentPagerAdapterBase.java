package com.ss.android.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that shows one fragment per page and keeps the fragments it has made (detached,
 * not destroyed, when their page leaves). Unlike the support library's adapter it lets subclasses
 * choose each fragment's tag ({@link #getFragmentTag}) and reach the transaction of the update in
 * progress ({@link #e}).
 */
public abstract class FragmentPagerAdapterBase extends PagerAdapter {
    protected final FragmentManager fragmentManager;
    /** The transaction collecting the changes of the current update; null between updates. */
    protected FragmentTransaction e;
    private Fragment currentPrimary;
    private int containerId = View.NO_ID;

    public FragmentPagerAdapterBase(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Makes the fragment of a page; may return null for a page that shows nothing. */
    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    /** The tag the fragment of {@code position} is kept under. */
    protected String getFragmentTag(int position) {
        return makeFragmentName(this.containerId, getItemId(position));
    }

    protected static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
        this.containerId = container.getId();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.containerId = container.getId();
        if (this.e == null) {
            this.e = this.fragmentManager.beginTransaction();
        }
        String tag = getFragmentTag(position);
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            this.e.attach(fragment);
        } else {
            fragment = getItem(position);
            if (fragment == null) {
                return null;
            }
            this.e.add(container.getId(), fragment, tag);
        }
        if (fragment != this.currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!(object instanceof Fragment)) {
            return;
        }
        if (this.e == null) {
            this.e = this.fragmentManager.beginTransaction();
        }
        this.e.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = object instanceof Fragment ? (Fragment) object : null;
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.e != null) {
            this.e.commitNowAllowingStateLoss();
            this.e = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }
}
