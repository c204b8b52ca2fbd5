/* Stand-in for the ad SDK's page manager: a stack of SDK pages shown over the current activity. */
package com.taobao.munion.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.LinkedList;

/**
 * Opens SDK pages (fragments named by class) on top of the activity the last page was attached
 * to, and closes them again. A page opened for a result hands its result to the opener's listener
 * when it is popped. Without an activity the pages are only kept on the stack.
 */
public class FragmentPageManager {
    private static final FragmentPageManager INSTANCE = new FragmentPageManager();

    private static class Page {
        final Fragment fragment;
        final int requestCode;
        final BaseFragment.OnFragmentFinishListener listener;

        Page(Fragment fragment, int requestCode, BaseFragment.OnFragmentFinishListener listener) {
            this.fragment = fragment;
            this.requestCode = requestCode;
            this.listener = listener;
        }
    }

    private final LinkedList<Page> pages = new LinkedList<Page>();
    private FragmentActivity activity;

    private FragmentPageManager() {
    }

    public static FragmentPageManager getInstance() {
        return INSTANCE;
    }

    /** The activity new pages are shown in; pages of an earlier activity are forgotten. */
    synchronized void attach(FragmentActivity activity) {
        if (this.activity != activity) {
            this.activity = activity;
            pages.clear();
        }
    }

    public void pushPage(String className, Bundle args) {
        pushPageForResult(className, -1, null, args);
    }

    public void pushPageForResult(String className, int requestCode, BaseFragment.OnFragmentFinishListener listener) {
        pushPageForResult(className, requestCode, listener, null);
    }

    public void pushPageForResult(String className, int requestCode, BaseFragment.OnFragmentFinishListener listener,
            Bundle args) {
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            android.util.Log.w("FragmentPageManager", "cannot open page " + className, e);
            return;
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        push(new Page(fragment, requestCode, listener));
    }

    public void pushPageObject(Fragment fragment) {
        push(new Page(fragment, -1, null));
    }

    private synchronized void push(Page page) {
        pages.add(page);
        if (activity != null && !activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, page.fragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    public synchronized boolean canGoBack() {
        return !pages.isEmpty();
    }

    /**
     * Closes the top page and hands its result to the listener it was opened with. False when no
     * page is open.
     */
    public boolean popToBack() {
        Page page;
        synchronized (this) {
            if (pages.isEmpty()) {
                return false;
            }
            page = pages.removeLast();
            if (activity != null && !activity.isFinishing()) {
                FragmentManager fm = activity.getSupportFragmentManager();
                fm.popBackStack();
            }
        }
        if (page.listener != null) {
            int code = android.app.Activity.RESULT_CANCELED;
            android.content.Intent data = null;
            if (page.fragment instanceof BaseFragment) {
                code = ((BaseFragment) page.fragment).resultCode;
                data = ((BaseFragment) page.fragment).resultData;
            }
            page.listener.onFragmentResult(page.requestCode, code, data);
        }
        return true;
    }
}
