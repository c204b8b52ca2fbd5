/*
 * Delayed task that the message fragment posts to hide its notify tip view when it runs.
 */
package com.ss.android.article.base.activity.profile;

class HideNotifyViewTask implements Runnable {
    final UpdateMessageFragment fragment;

    HideNotifyViewTask(UpdateMessageFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.hideNotifyView();
    }
}
