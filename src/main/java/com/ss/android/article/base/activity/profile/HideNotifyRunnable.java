/*
 * Auto-hide task for the search notice, posted with a delay and cancelled by showNotifyInternal.
 */
package com.ss.android.article.base.activity.profile;

class HideNotifyRunnable implements Runnable {
    final SearchUserFragment fragment;

    HideNotifyRunnable(final SearchUserFragment searchUserFragment) {
        super();
        this.fragment = searchUserFragment;
    }

    @Override
    public void run() {
        this.fragment.hideNotify();
    }
}
