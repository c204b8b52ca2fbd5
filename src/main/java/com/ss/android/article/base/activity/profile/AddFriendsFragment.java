/*
 * Finds friends through the phone's contacts: it uploads the contact book and lists joined and
 * recommended users under a sync header. The base class calls initialize, then setupList, and
 * renders each list change through onListChanged and showState. Every upload goes through
 * uploadContacts. It is reached from the header, from onResume when the fragment was opened with
 * first_upload, and after a phone number is bound. AddFriendsUploadCallback then sets the list
 * mode and refreshes the list.
 */
package com.ss.android.article.base.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ContactFriendListManager;
import com.ss.android.article.base.app.ContactsHelper;
import com.ss.android.article.base.app.ProgressHelper;
import com.ss.android.article.base.app.social.SocialListAdapter;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.UpdateCounterHelper;

import java.util.List;

public class AddFriendsFragment extends AbstractSubscribersFragment {
    private View headerView;
    ContactFriendListManager uploadView;
    /**
     * Shared with the list manager as its prompt listener and with AddFriendsUploadCallback, which
     * dismisses it or changes its message on failure.
     */
    ProgressHelper uploadDialog;
    private boolean firstUpload;
    /**
     * Set once a phone number is bound, so the next reloadData skips the base reload; the upload
     * started at the same moment refreshes the list itself on success.
     */
    private boolean awaitingLogin;
    private UpdateCounterHelper contactsManager;

    public AddFriendsFragment() {
        this.uploadDialog = new ProgressHelper();
        this.firstUpload = false;
        this.awaitingLogin = false;
    }

    /**
     * The dialog is shown before the upload starts. A pull-refresh upload passes flag 1000 instead
     * of 0. The callback keeps both booleans and sets list mode 1 after a first upload, 2
     * otherwise.
     */
    void uploadContacts(boolean isFirstUpload, boolean fromPullRefresh) {
        this.uploadDialog.setMessageRes(R.string.uploading_contacts);
        this.uploadDialog.show(getActivity());
        int flag = fromPullRefresh ? 1000 : 0;
        ContactsHelper.uploadContacts(getActivity(), flag, new AddFriendsUploadCallback(this, fromPullRefresh, isFirstUpload));
    }

    private void initViews() {
        List items = this.subscriberList.getItems();
        // The list time is recorded only when the list has at least one item; the new-friends
        // badge then counts only friends found after it.
        if (items != null && items.size() > 0) {
            this.appManager.setSocialAddFriendTime(this.subscriberList.getLastTime());

        }
    }

    @Override
    public void showState(int state) {
        // State 1 also re-shows normalView, which the base showErrorView has just hidden, so both
        // views end up visible; states other than 1 and 2, such as 4 from the base, change
        // nothing.
        boolean night = this.appManager.isNightMode();
        switch (state) {
            case 1:
                this.errorImage.setImageResource(ThemeUtils.getThemedRes(R.drawable.noadd_loading, night));
                this.errorButton.setVisibility(View.GONE);
                this.normalView.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.errorImage.setImageResource(ThemeUtils.getThemedRes(R.drawable.social_error_tip_no_network, night));
                this.errorButton.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void initialize(BaseAppData appManager) {
        this.subscriberList = appManager.createSuggestRelation(this.context);
        if (this.subscriberList instanceof ContactFriendListManager) {
            this.uploadView = (ContactFriendListManager) this.subscriberList;
            this.uploadView.setPromptListener(this.uploadDialog);
        }
        Bundle args = getArguments();
        if (args != null) {
            this.firstUpload = args.getBoolean("first_upload");
        }
        // A first-upload screen starts in mode 1, the same mode the upload callback sets after a
        // first upload succeeds.
        if (this.firstUpload && this.uploadView != null) {
            this.uploadView.setMode(1);
            this.uploadView.initLastRefreshTime(false);
        }
        this.subscriberList.addListener(this);
        this.sourceFlag = true;
        logEvent("enter");
    }

    @Override
    protected void logEvent(String tag) {
        EventLogger.log(this.context, "add_friends", tag);
    }

    @Override
    public void onListChanged(boolean isLoading, boolean success, int errorType) {
        if (isFragmentActive()) {
            super.onListChanged(isLoading, success, errorType);
        }
    }

    @Override
    public void setupList() {
        // onVisible uses this counter without a null check, so setupList must run before the first
        // successful list change.
        this.contactsManager = this.appManager.getNewFriendsCounter(this.context);
        this.adapter = new SocialListAdapter(this.context, 3, this.rootView, this);
        registerAdapter(this.adapter);
        // The header is inflated without being attached, then added before setAdapter, the order
        // ListView requires on older platform versions.
        View header = LayoutInflater.from(this.context).inflate(R.layout.social_add_friends_list_header, this.listView, false);
        this.headerView = header.findViewById(R.id.header);
        this.listView.addHeaderView(header);
        this.listView.setAdapter(this.adapter);
        this.listView.setRecyclerListener(this.adapter);
        this.errorView.setBackgroundResource(0);
        this.headerView.setOnClickListener(new AddFriendsHeaderClickListener(this));
        this.listView.setOnItemClickListener(new AddFriendsItemClickListener(this));
        this.pullRefreshList.setOnRefreshListener(new AddFriendsRefreshListener(this));
        super.setupList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.social_add_fragment;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Saves the list's last time first, so the counter is given the newest saved value.
        initViews();
        this.contactsManager.refresh();
        this.contactsManager.onObjectChanged(this.appManager.getSocialAddFriendTime());
    }

    @Override
    public void reloadData() {
        if (!this.awaitingLogin) {
            super.reloadData();
        }
        this.awaitingLogin = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from binding a mobile number
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Request 100 is the code AddFriendsHeaderClickListener uses to open the binding
            // screen; after the session refresh, contacts are uploaded as a first upload.
            this.awaitingLogin = true;
            SpipeData.getInstance().refreshSession((Context) getActivity());
            uploadContacts(true, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.subscriberList instanceof ContactFriendListManager) {
            ((ContactFriendListManager) this.subscriberList).clearNewFlags();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume has rendered the list; clearing the flag keeps later resumes
        // from uploading again.
        if (this.firstUpload) {
            uploadContacts(true, true);
            this.firstUpload = false;
        }
    }
}
