/*
 * Hides the owner's notify banner when the delay posted by showNotifyText expires.
 */
package com.ss.android.article.base.activity;

class HideNotifyRunnable
        implements Runnable
{
    final BaseListFragment owner;

    HideNotifyRunnable(BaseListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.hideNotify();
    }
}
