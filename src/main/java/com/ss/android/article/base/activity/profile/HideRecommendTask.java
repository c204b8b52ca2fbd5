/*
 * Delayed task that the message fragment posts to hide its recommend tip view when it runs.
 */
package com.ss.android.article.base.activity.profile;

class HideRecommendTask implements Runnable {
    final UpdateMessageFragment fragment;

    HideRecommendTask(UpdateMessageFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.hideRecommendView();
    }
}
