/*
 * Handles a tap on a friend row's follow button. Offline, it only shows a toast; for a logged-out
 * user it opens the login screen. Otherwise it marks the row's item as loading, flips the button's
 * selected state, reports an event for the list type, and starts a FollowTask that answers through
 * the owner's message handler. All state comes from the holder and its owner adapter.
 */
package com.ss.android.article.base.app.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.friends.FollowTask;

/**
 * 好友列表条目关注按钮的点击监听器。
 */
class FollowClickListener implements View.OnClickListener {
    /**
     * Row this listener was made for; its item, position and action text are read on every tap.
     */
    final SocialViewHolder holder;
    
    FollowClickListener(SocialViewHolder _holder) {
        holder = _holder;
    }
    
    @Override
    public void onClick(View v) {
        
        if (!NetworkUtils.isNetworkAvailable(holder.owner.context)) {
            holder.owner.toaster.showToast(holder.owner.anchorView, 0,
                    holder.owner.context.getString(R.string.social_toast_no_network));
            return;
        }

        if (!holder.owner.appManager.isLoggedIn()) { // 未登录
            // 提示登录
            ViewUtils.showToast(holder.owner.context, R.string.social_toast_action_try_login);
            // Opens the login screen with the swipe and animation extras. The slide transition is
            // applied only when the context is an Activity, since overridePendingTransition is an
            // Activity method.
            Intent intent = new Intent(holder.owner.context, LoginActivity.class);
            intent.putExtra("use_swipe", true);
            intent.putExtra("use_anim", true);
            holder.owner.context.startActivity(intent);
            if (holder.owner.context instanceof Activity) {
                ((Activity) holder.owner.context).overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
            return;
        }

        // 更新条目状态
        holder.item.loading = true;
        // The loading flag is set before the button is refreshed, so the button is drawn in its
        // busy state while the task runs.
        holder.owner.updateActionButton(holder.item, holder);
        // A followed item gets action 2 and an unfollowed one action 1; the same value is handed
        // to FollowTask.
        int action = holder.item.isFollowed ? 2 : 1;

        // 上报按钮事件
        switch (holder.owner.listType) {
            // List types 1 and 2 differ only in the event name. Types other than 1, 2, 3 and 7
            // report nothing, but the task below still starts.
            case 1:
                if (holder.item.isFollowed) { // 更新UI为未关注状态
                    holder.actionText.setSelected(false);
                    holder.owner.reportEvent("friends", "followings_unfollow");
                } else { // 更新UI为关注状态
                    holder.actionText.setSelected(true);
                    holder.owner.reportEvent("friends", "followings_follow");
                }
                break;
            case 2:
                if (holder.item.isFollowed) { // 更新UI为未关注状态
                    holder.actionText.setSelected(false);
                    holder.owner.reportEvent("friends", "followers_unfollow");
                } else { // 更新UI为关注状态
                    holder.actionText.setSelected(true);
                    holder.owner.reportEvent("friends", "followers_follow");
                }
                break;
            case 3:
            case 7:
                String _tag = "";
                if (holder.item.isFollowed) { // 更新UI为未关注状态
                    holder.actionText.setSelected(false); 
                    // A row counts as a joined friend when there is no divider (negative position)
                    // or it sits above the divider. For example, with dividerPosition 5, row 3
                    // gives follow_joined_friends and row 7 gives follow_recommended.
                    if (holder.owner.dividerPosition < 0 || holder.position < holder.owner.dividerPosition) {
                        _tag = "unfollow_joined_friends";
                    } else if (holder.owner.dividerPosition > 0 || holder.position >= holder.owner.dividerPosition) {
                        _tag = "unfollow_recommended";
                    }
                } else { // 更新UI为关注状态
                    holder.actionText.setSelected(true);
                    if (holder.owner.dividerPosition < 0 || holder.position < holder.owner.dividerPosition) {
                        _tag = "follow_joined_friends";
                    } else if (holder.owner.dividerPosition > 0 || holder.position >= holder.owner.dividerPosition) {
                        _tag = "follow_recommended";
                    }
                }
                if (!StringUtils.isEmpty(_tag)) {
                    holder.owner.reportEvent("add_friends", _tag);
                }
                break;
        }

        // 执行操作
        new FollowTask(action, holder.owner.messageHandler, holder.item).start();
    }
}
