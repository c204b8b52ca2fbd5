/*
 * Account-list callback that writes the subscribe loader's total into the host fragment's
 * subscribe count label.
 */
package com.ss.android.article.base.activity.profile;

import com.ss.android.sdk.app.AccountListener;

class FriendCountListener implements AccountListener {

    final FriendTabsFragment host;

    FriendCountListener(FriendTabsFragment f) {
        host = f;
    }

    @Override
    public void onListChanged(boolean failed, boolean hasMore, int type) {
        // Failed loads and a host that is not ready leave the label unchanged.
        if (failed || !host.isReady()) {
            return;
        }
        if (type == 0) {
            host.subscribeCountText.setText(String.valueOf(host.subscribeLoader.getTotal()));
        }
    }

}
