/*
 * Handles taps on the contact-sync header. With a bound mobile number it logs and uploads contacts
 * at once. Without one it logs a different event, shows a prompt and opens the binding screen with
 * request code 100, which AddFriendsFragment.onActivityResult turns into a first upload.
 */
package com.ss.android.article.base.activity.profile;

import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.MobileActivity;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.model.Platform;

class AddFriendsHeaderClickListener implements View.OnClickListener {
    final AddFriendsFragment fragment;

    AddFriendsHeaderClickListener(AddFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (SpipeData.getInstance().isPlatformBound(Platform.MOBILE.key)) {
            this.fragment.logEvent("sync_contacts");
            this.fragment.uploadContacts(false, false);
            return;
        }
        this.fragment.logEvent("sync_contacts_logoff");
        ViewUtils.showToast(this.fragment.getActivity(), R.string.prompt_bind_mobile);
        MobileActivity.launchResetFromFragment(this.fragment, 100);
    }
}
