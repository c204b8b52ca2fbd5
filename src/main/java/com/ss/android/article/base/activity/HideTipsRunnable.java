/*
 * Hides the owner's tips banner when the delay posted by showTips expires.
 */
package com.ss.android.article.base.activity;

class HideTipsRunnable
        implements Runnable
{
    final BaseListFragment owner;

    HideTipsRunnable(BaseListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.hideEmptyNotify();
    }
}
