/*
 * Reports share failures to the user and ignores success and cancel: onError shows the QQ share
 * error text as a toast.
 */
package com.ss.android.article.base.activity;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.share.ShareCallback;

class ShareResultListener implements ShareCallback {
    final DetailActivity activity;

    ShareResultListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int i, String str, String str2) {
        String string = this.activity.getString(R.string.toast_qq_share_error);
        if (!StringUtils.isEmpty(str2)) {
            // Only the third argument is shown, appended after a colon and a space; the error code
            // and the second string are not shown.
            string = string + ": " + str2;
        }
        ViewUtils.showToast(this.activity, string);
    }

    @Override
    public void onCancel() {
    }
}
