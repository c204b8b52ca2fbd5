package com.ss.android.article.base.activity;

/**
 * Hides the notify banner when its timer fires.
 */
class HideNotifyRunnable
        implements Runnable
{
    final BaseListFragment owner;

    HideNotifyRunnable(BaseListFragment paramBaseListFragment)
    {
        this.owner = paramBaseListFragment;
    }

    @Override
    public void run() {
        this.owner.hideNotify();
    }
}
