/*
 * Handles actions from the post header for the detail fragment. Comment and reply requests open
 * the fragment's dialog, or the login screen when signed out. User and group taps open their
 * pages. onItemRemoved records a digg by the current user, saves the post and sends the digg with
 * a CommentActionTask. Every action reads and updates state on the shared fragment.
 */
package com.ss.android.article.base.activity;

import android.text.TextUtils;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CommentActionParams;
import com.ss.android.article.base.app.CommentActionTask;
import com.ss.android.article.base.app.CommentListener;
import com.ss.android.article.base.app.GroupLink;
import com.ss.android.article.base.app.UpdateItemHolder;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.article.base.app.UserInfo;
import com.ss.android.sdk.app.SpipeData;

class UpdateItemActionListener
    implements CommentListener
{

    @Override
    public void onCommentAction(long id, UpdateItemHolder holder) {
    }

    @Override
    public void onGroupAction(GroupLink group_link) {
        GroupLink.open(fragment.activity, group_link, "click_update_detail", false);
    }

    /**
     * A positive replyCommentId marks a reply rather than a top-level comment and picks the event
     * name; signed-out users are sent to login instead of the dialog.
     */
    @Override
    public void onItemAction(CommentActionParams params) {
        if (!fragment.accountManager.isLoggedIn()) {
            if (params.replyCommentId > 0L) {
                fragment.logEvent("logoff_reply");
            } else {
                fragment.logEvent("logoff_comment");
            }
            fragment.settings.gotoLogin(fragment.getActivity());
        } else {
            if (params.replyCommentId > 0L) {
                fragment.logEvent("reply");
            } else {
                fragment.logEvent("comment");
            }
            fragment.commentDialog.showForItem(params);
        }
    }

    /**
     * A pending params only shows the already-digged toast. Otherwise the current user, or an
     * anonymous user with id 0 when signed out, is added as a digger. The post is then saved, the
     * digg list refreshed, and the task started with no handler.
     */
    @Override
    public void onItemRemoved(CommentActionParams params) {
        if (params.pending) {
            fragment.onProgress(0, R.string.update_toast_digged);
        } else{
            UserInfo user;
            if (params != null && fragment.update != null && fragment.activity != null) {
                SpipeData accountManager = SpipeData.getInstance();
                if (accountManager.isLoggedIn()) {
                    user = new UserInfo(accountManager.getUserId());
                    user.name = accountManager.getScreenName();
                    user.avatarUrl = accountManager.getAvatarUrl();
                    user.verified = accountManager.isUserVerified();
                } else {
                    user = new UserInfo(0L);
                }
                fragment.update.addDigg(user);
                if(fragment.activity != null)
                    UpdateItemManager.getInstance(fragment.activity).persistItem(fragment.update);

                fragment.adapter.setDiggUsers(fragment.update.diggList, fragment.update.diggCount, true);
                new CommentActionTask(fragment.activity, null, params).start();
            }
        }
    }

    @Override
    public void onUserAction(com.ss.android.article.base.app.UserInfo user, String source) {
        // An empty source skips the event; the profile opens either way.
        if (!TextUtils.isEmpty(source))
            fragment.logEvent(source);
        fragment.settings.openProfile(fragment.activity, user.userId, user.name, user.avatarUrl, true);
    }

    final UpdateDetailFragment fragment;

    UpdateItemActionListener(UpdateDetailFragment updatedetailfragment) {
        fragment = updatedetailfragment;
    }
}
