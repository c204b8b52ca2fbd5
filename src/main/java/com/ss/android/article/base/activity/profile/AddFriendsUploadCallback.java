/*
 * Receives the contact upload result for AddFriendsFragment and ignores it once the fragment is
 * inactive or detached. On failure it updates the progress dialog, shows the error and, for pull
 * uploads, restarts the pull indicator. On success it switches the list mode and refreshes the
 * list.
 */
package com.ss.android.article.base.activity.profile;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ContactsHelper;
import com.ss.android.article.base.app.ContactsUploadCallback;

class AddFriendsUploadCallback implements ContactsUploadCallback {
    final AddFriendsFragment fragment;
    final boolean pullRefresh;
    final boolean firstUploadFlag;

    AddFriendsUploadCallback(AddFriendsFragment fragment, boolean pullRefresh, boolean firstUploadFlag) {
        this.fragment = fragment;
        this.pullRefresh = pullRefresh;
        this.firstUploadFlag = firstUploadFlag;
    }

    @Override
    public void onUploadResult(boolean success, int errCode) {
        if (this.fragment.isFragmentActive() && this.fragment.getActivity() != null) {
            if (!success) {
                if (this.fragment.uploadDialog != null) {
                    // Error 1052 keeps the dialog up with the contacts_prompt_empty_first message;
                    // any other error dismisses it.
                    if (errCode == 1052) {
                        this.fragment.uploadDialog.showWithResId(this.fragment.getActivity(), R.string.contacts_prompt_empty_first);
                    } else {
                        this.fragment.uploadDialog.dismiss();
                    }
                }
                ContactsHelper.showUploadResult(this.fragment.getActivity(), errCode);
                if (this.pullRefresh) {
                    this.fragment.pullRefreshList.setRefreshing();
                }
            } else {
                if (this.fragment.uploadView != null) {
                    // Mode 1 follows a first upload and mode 2 a later one. The dialog is not
                    // dismissed here; the list manager holds it as its prompt listener.
                    if (this.firstUploadFlag) {
                        this.fragment.uploadView.setMode(1);
                    } else {
                        this.fragment.uploadView.setMode(2);
                    }
                }
                this.fragment.subscriberList.refresh();
            }
        }
    }
}
