/*
 * Decides, after a user shares, favors, diggs or buries a feed item, whether to forward it to
 * bound share platforms, ask first with a dialog, or send the user to bind an account. The public
 * entry points funnel into shareInternal, which either posts at once through postShare or saves
 * the item in pendingItem and pendingTime and starts BindActivity; the host must then pass the
 * returned request code to onBindResult to finish. postShare runs a ShareTask with this object's
 * handler, and handleMessage turns the replies into toasts and expire dialogs.
 */
package com.ss.android.sdk.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.BindActivity;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.model.Platform;

import java.util.ArrayList;

// ===============================
// Favor Helper - 收藏、顶踩时的转发逻辑与判断助手类。
// ===============================
public class FavorHelper implements HandlerCallback{

    /**
     * Owning screen; used to check that its view is valid and that it is active, and to start the
     * bind screen for a result.
     */
    final ActivityHost host;
    final Context context;
    final BaseAppData appConfig;
    final Platform[] platforms; // 可用的平台列表。
    /**
     * Shared account singleton, taken once at construction.
     */
    final SpipeData accountManager;

    final boolean showToast; // arg2 为 101 时是否仍提示分享成功。
    /**
     * Delivers ShareTask replies back to handleMessage.
     */
    final SafeHandler handler = new SafeHandler(this);

    public FavorHelper(Context context,
                       ActivityHost host,
                       BaseAppData appConfig,
                       boolean showToast) {
        this.context = context;
        this.host =  host;
        this.appConfig = appConfig;
        this.showToast = showToast;
        this.accountManager = SpipeData.getInstance();
        // The enabled-platform array is fetched once here and reused by getPlatformNames, whereas
        // postShare asks the account manager again on every call.
        this.platforms = this.accountManager.getEnabledPlatforms();
    }

    // ===============================
    // 登录确认对话框
    // ===============================
    public static void showLoginDialog(BaseAppData appConfig, Context context) {

        AlertDialog.Builder builder = appConfig.createLoginDialogBuilder(context);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.ss_hint_login_when_favor);

        DialogInterface.OnClickListener onlisener = new BindAccountListener(context);

        builder.setPositiveButton(R.string.ss_hint_login_when_favor_confirm, onlisener);
        // A null listener means the cancel button just closes the dialog.
        builder.setNegativeButton(R.string.ss_hint_login_when_favor_cancel, null);
        builder.show();
    }

    /**
     * Collects display names of bound platforms for the success toast, skipping qzone_sns just as
     * postShare skips it when choosing targets; the order follows the platforms array.
     */
    ArrayList getPlatformNames() {
        ArrayList result = new ArrayList();
        for (Platform p : platforms) {
            if (p.bound && !"qzone_sns".equals(p.key)) {
                result.add(context.getString(p.nameResId));
            }
        }
        return result;
    }

    // =========================
    // 分享显示 Toast，图标参数未使用。
    // =========================
    void showToast(int icon_id, int msg_id) {
        ViewUtils.showToast(context, msg_id);
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies that arrive after the host's view is gone are dropped entirely.
        if (!host.isViewValid())
            return;
        // 101 is the queryCode postShare gives ShareTask for favor and digg/bury shares; a reply
        // with arg2 101 never shows a failure toast and shows the success toast only when
        // showToast is set.
        boolean no_toast = msg.arg2 == 101;
        Comment comment;
        switch (msg.what) {
            // Success reply: shows the toast and, when arg1 is 108 and obj is a Comment, opens
            // expire dialogs for the comment's expiredPlatforms; nothing happens while the host is
            // inactive.
            case 1009:
                if (host.isActive()) {
                    showShareSuccess(no_toast);
                    comment = null;
                    if (msg.obj instanceof Comment) {
                        comment = (Comment) msg.obj;
                    }
                    if (comment != null && accountManager != null
                            && msg.arg1 == 108) {
                        accountManager.showExpireDialogs(comment.expiredPlatforms, context);
                    }
                }
                break;
            // Failure reply.
            case 1010:
                handleSendFailure(msg, no_toast);

            default:
                break;
        }
    }

    /**
     * Maps the failure code in arg1 to a message, e.g. 14 picks the timeout text; any code not
     * listed keeps the unknown-failure text.
     */
    void handleSendFailure(Message msg, boolean no_toast) {
        int resId = R.string.ss_send_fail_unknown;
        switch (msg.arg1) {
            case 12:
                resId = R.string.ss_send_fail_no_connection;
                break;
            case 14:
                resId = R.string.ss_send_fail_network_timeout;
                break;
            case 15:
                resId = R.string.ss_send_fail_network_error;
                break;
            // 105 means the whole session is gone, so the local session is reset before the expire
            // message is shown.
            case 105:
                if (accountManager != null) {
                    accountManager.resetSession();
                }
                resId = R.string.ss_send_fail_session_expire;
                break;
            // 108 means some platforms expired: the session is refreshed and, when obj is a String
            // naming them, their expire dialogs are shown.
            case 108:
                if (accountManager != null) {
                    accountManager.refreshSession(context);
                    if (msg.obj != null && msg.obj instanceof String) {
                        accountManager.showExpireDialogs((String) msg.obj, context);
                    }
                }
                resId = R.string.ss_send_fail_session_expire;
                break;
        } // switch

        // The session side effects above run even when the toast is suppressed here.
        if (host.isActive() && !no_toast) {
            showToast(R.drawable.ic_toast_post_fail, resId);
        }
    }

    // 分享一个数据。
    public void share(FeedItem item) {
        // Plain share with no timestamp, posted in comment mode.
        shareWithTime(item, 0);
    }

    public void shareWithTime(FeedItem item, long time) {
        if (item == null)
            return;
        shareInternal(item, time, false, false);
    }

    // 已绑定平台时直接分享，否则先跳转绑定页面。
    void shareInternal(FeedItem item, long time, boolean is_favor, boolean isActive) {

        if (accountManager.hasBoundPlatform()) {
            // 直接分享。
            postShare(item, time, is_favor, isActive);
            return;
        }

        // Saved for onBindResult to replay once the bind screen returns; a later call overwrites
        // any earlier pending item.
        pendingItem = item;
        pendingTime = time;
        Intent intent = new Intent(context, BindActivity.class);
        // The request code records the mode: favor 1004, digg/bury 1006, plain share 1005;
        // onBindResult maps each back to the same postShare flags.
        int action = is_favor ? 1004 : (isActive ? 1006 : 1005);

        // 不同的操作有不同的返回 Rquery queryCode。
        if (host instanceof Fragment && !((Fragment) host).isAdded()) {

        } else {
            // Skipped when the host is a Fragment not yet added, because starting an activity for
            // a result needs an attached fragment; the pending item stays set in that case.
            host.startActivityForResult(intent, action);
        }
    }

    /**
     * With no bound platform names the toast is the plain success text; otherwise the names are
     * joined with the delimiter string and put into the success pattern, e.g. names A and B become
     * the pattern filled with A, delimiter, B.
     */
    void showShareSuccess(boolean no_toast) {
        if (host == null || !host.isActive()) {
            return;
        }
        ArrayList platforms = getPlatformNames();
        // Quiet 101 replies still toast when the constructor's showToast is true.
        if (no_toast && !showToast)
            return;

        if (platforms.isEmpty()) {
            ViewUtils.showToast(context, R.string.ss_send_success);
        } else {
            StringBuffer builder = new StringBuffer();
            builder.append((String) platforms.get(0));

            for (int i = 1; i < platforms.size(); i++) {
                builder.append(context.getString(R.string.ss_send_success_delimiter));
                builder.append((String) platforms.get(i));
            }
            String fmt = context.getString(R.string.ss_send_success_pattern);
            String text = String.format(fmt, builder);
            ViewUtils.showToast(context, text);
        }
    }

    /**
     * Item and timestamp waiting for a bind result; written by shareInternal and read by
     * onBindResult.
     */
    FeedItem pendingItem;
    long pendingTime;
    /**
     * Returns true only when an item is pending and the code is 1004, 1005 or 1006; pendingItem
     * stays set after posting.
     */
    public boolean onBindResult(int queryCode) {
        if (pendingItem == null)
            return false;
        if (queryCode == 1005)
            postShare(pendingItem, pendingTime, false, false);
        else if (queryCode == 1004)
            postShare(pendingItem, pendingTime, true, false);
        else if (queryCode == 1006)
            postShare(pendingItem, pendingTime, false, true);
        else
            return false;
        return true;
    }

    /**
     * Acts only on a favored item (userRepin). With share-on-favor on, it posts or, when nothing
     * is bound, asks; otherwise, for a non-default call or a logged-in user, it asks once if it
     * has never asked; a default call from a logged-out user gets the login prompt unless that was
     * shown before. Returns true only when a dialog opens on the last two paths.
     */
    public boolean shareWithFavorCheck(FeedItem item, long time, boolean isDefault) {
        if (item != null && item.userRepin) {
            if (appConfig.isShareWhenFavor()) {
                EventLogger.onEvent(context, "xiangping", "favorite_forward");
                if (accountManager.hasBoundPlatform()) {
                    shareInternal(item, time, true, false);
                } else {
                    showFavoriteForwardDialog(item, time);
                }
            }
            else if (!isDefault || accountManager.isLoggedIn()) {
                if (!appConfig.isShareWhenFavorShowed()) {
                    appConfig.setShareWhenFavorShowed(context, true);
                    showFavoriteForwardDialog(item, time);
                    return true;
                }
            } else {
                if (appConfig.isLoginDialogShown()) {
                    return false;
                }
                appConfig.setShowLoginDlgWhenFavor(true);
                showLoginDialog(appConfig, context);
                return true;
            }
        }
        return false;
    }

    public boolean shareWithFavor(FeedItem item) {
        // Both wrappers pass isDefault false, so a logged-out user follows the forward-prompt path
        // and never gets the login prompt from here.
        return shareWithFavorCheck(item, 0, false);
    }

    public boolean shareWithFavorAt(FeedItem item, long time) {
        return shareWithFavorCheck(item, time, false);
    }

    // =====================================
    // 向已绑定的平台发送分享。
    // =====================================
    void postShare(FeedItem item, long time, boolean is_favor, boolean isActive) {
        // Returns without any toast when there is no item, no account manager or no login.
        if (item == null || accountManager == null || !accountManager.isLoggedIn()) {
            return;
        }

        // Targets are the keys of currently bound platforms except qzone_sns; with none left
        // nothing is sent.
        ArrayList<String> platforms = new ArrayList();
        for (Platform p : accountManager.getEnabledPlatforms()) {
            if (p.bound) {
                // 过滤状态为绑定状态的平台
                if (!"qzone_sns".equals(p.key))
                    platforms.add(p.key);
            }
        }

        if (!platforms.isEmpty()) {
            // Favor gives repin, digg/bury gives bury or digg depending on item.userBury, and a
            // plain share gives comment.
            String action = is_favor ? "repin" : (isActive ? (item.userBury ? "bury" : "digg") : "comment");

            boolean is_digg_bury;
            if (is_favor || isActive) {
                is_digg_bury = true;
            } else {
                is_digg_bury = false;
            }

            // Offline, only a plain share reports the missing connection; favor and digg/bury stay
            // silent.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (!is_digg_bury)
                    showToast(R.drawable.ic_toast_post_fail, R.string.ss_send_fail_no_connection);
            } else {
                // Favor and digg/bury pass 101 so their replies are quieted in handleMessage;
                // plain shares pass 0.
                int queryCode = !is_digg_bury ? 0 : 101;

                new ShareTask(
                        context,
                        handler,
                        platforms,
                        null,
                        item,
                        time,
                        action,
                        true,
                        queryCode,
                        0).execute();

                // Logs one event per target platform, named after its key with a _share suffix,
                // once the task has been started.
                for (String p: platforms) {
                    if (p != null) {
                        EventLogger.onEvent(context, "xiangping", p + "_share");
                    }
                }
            }
        }
    }

    // ===================================
    // 顶踩的提示与处理。
    // ===================================
    public void diggOrBury(FeedItem item) {
        diggOrBuryAt(item, 0);
    }

    /**
     * Acts only on items the user has dugg or buried. With share-on-digg/bury on, it posts or,
     * when nothing is bound, asks; otherwise it asks only if it has never asked, recording that
     * before showing the dialog.
     */
    public void diggOrBuryAt(FeedItem item, long time) {
        if (item == null || !(item.userDigg || item.userBury)) {
           return;
        }

        if (appConfig.isShareWhenDiggBury()) {
            if (accountManager.hasBoundPlatform()) {
                shareInternal(item, time, false, true);
            } else {
                showShareWhenFavorDialog(item, time);
            }
            return;
        }

        if (!appConfig.isShareWhenDiggBuryShowed()) {
            appConfig.setShareWhenDiggBuryShowed(context, true);
            showShareWhenFavorDialog(item, time);
        }
    }

    // =============================
    // 此处开始是对话框的显示与控制操作!
    // =============================
    void showFavoriteForwardDialog(FeedItem item, long time) {
        // Confirm turns share-on-favor on and shares in favor mode; cancel turns that setting off.
        AlertDialog.Builder builder = appConfig.createLoginDialogBuilder(context);
        builder.setMessage(R.string.ss_hint_share_when_favor);

        DialogInterface.OnClickListener conform = new FavoriteForwardConfirmListener(this, item, time);
        DialogInterface.OnClickListener cancel = new FavoriteForwardCancelListener(this);

        builder.setPositiveButton(R.string.ss_label_share_when_favor_confirm, conform);
        builder.setNegativeButton(R.string.ss_label_share_when_favor_cancel, cancel);
        builder.show();
    }

    /**
     * Same message as the favor dialog, but its confirm turns the digg/bury setting on and shares
     * in digg/bury mode, and its cancel turns that setting off.
     */
    void showShareWhenFavorDialog(FeedItem item, long time) {
        AlertDialog.Builder builder = appConfig.createLoginDialogBuilder(context);

        builder.setMessage(R.string.ss_hint_share_when_favor);

        DialogInterface.OnClickListener cl1 = new ShareWhenFavorConfirmListener(this, item, time);
        DialogInterface.OnClickListener cl2 = new ShareWhenFavorCancelListener(this);

        builder.setPositiveButton(R.string.ss_label_share_when_favor_confirm, cl1);
        builder.setNegativeButton(R.string.ss_label_share_when_favor_cancel, cl2);
        builder.show();
    }
}
