/*
 * Runs the subscribe toggle off the main thread. The background step calls subscribePgc with the
 * fragment's current flag and the first id. The result step flips the flag on success and then
 * restores the button. Any Throwable from the request is logged and counted as failure, so the
 * spinner is still replaced by the button.
 */
package com.ss.android.article.base.activity;

import android.os.AsyncTask;

import com.ss.android.common.util.Logger;

class SubscribeTask extends AsyncTask<Long, Void, Boolean> {
    final ArticlePgcFragment fragment;

    SubscribeTask(ArticlePgcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Long... arg0) {
        return subscribeInBackground(arg0);
    }

    protected Boolean subscribeInBackground(Long... arg0) {
        // With no id argument the task reports failure without sending a request.
        if (arg0.length == 0) {
            return false;
        }
        Boolean result = false;
        try {
            // The flag still holds its value from before the toggle, because it is changed only
            // once the task finishes.
            result = ArticlePgcFragment.subscribePgc(this.fragment.subscribed, arg0[0]);
        } catch (Throwable t) {
            Logger.d("ArticlePgcFragment", "subscribe pgc exception: " + t);
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSubscribeResult(result);
    }

    protected void onSubscribeResult(Boolean result) {
        super.onPostExecute(result);
        // On failure the flag is left unchanged; either way the button comes back from behind the
        // spinner.
        if (result != null && result) {
            this.fragment.subscribed = !this.fragment.subscribed;
        }
        this.fragment.updateSubscribeButton();
    }
}
