/*
 * Shows the signed-in user name and one row per enabled platform, and lets the user rename the
 * account, bind or unbind platforms, and sign out. onCreateView reads the enabled platforms from
 * SpipeData and builds one row per platform, tagging each with its index into platforms. Clicks,
 * refreshes and unbind results all map a row back to its Platform through that tag. An unbind runs
 * in UnbindTask, whose result comes back through the SafeHandler as message 1019 or 1020 and
 * updates the matching row and its logoutPending flag. Account callbacks refresh the rows, report
 * rename outcomes and close the host activity once the user is no longer logged in, while small
 * listener classes route clicks and dialog buttons back into this fragment.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.CommentHost;
import com.ss.android.sdk.app.AccountStateListener;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.UnbindTask;
import com.ss.android.sdk.app.NameInputFilter;
import com.ss.android.sdk.model.Platform;

public class AccountSettingsFragment extends BaseFragment2 implements HandlerCallback, AccountStateListener, CommentHost {

    /**
     * Set in onCreateView from SpipeData.getInstance(); onDestroyView checks it for null because
     * the view may never have been created.
     */
    protected SpipeData accountManager;
    /**
     * Key of the platform most recently sent to AuthorizeActivity; the code shown only writes it.
     */
    protected String lastPlatform;
    /**
     * Order matters: each row's view tag is its index into this array, and logoutPending uses the
     * same indexes.
     */
    protected Platform[] platforms;

    /**
     * Holds one child row per platform, in the same order as platforms.
     */
    LinearLayout accountsContainer;

    /**
     * Shows the account user name and is updated after a successful rename.
     */
    TextView nicknameView;

    /**
     * One shared listener serves every row; the row's tag tells which platform was clicked.
     */
    View.OnClickListener itemClickListener = new AccountItemClickListener(this);
    /**
     * Given to each UnbindTask so that its result comes back to handleMessage.
     */
    final SafeHandler handler = new SafeHandler(this);
    /**
     * Shared by every rename dialog: at most 20 characters, then NameInputFilter's own rules.
     */
    final InputFilter[] nameFilters = { new InputFilter.LengthFilter(20), new NameInputFilter() };
    protected View rootView;
    /**
     * Name last submitted for a rename, reused to refill the failure dialog and toast in onResult.
     */
    String pendingUsername;
    /**
     * Parallel to platforms; true while an unbind for that index is running, which keeps the row
     * from opening a second confirm dialog.
     */
    boolean[] logoutPending;

    /**
     * Decides from the row's index tag whether to bind or unbind. An unbound platform opens
     * AuthorizeActivity with its key as the "platform" extra, and a bound one asks to confirm
     * unbinding. Example: tag 2 with platforms[2].bound false starts authorization for
     * platforms[2].key.
     */
    void onAccountItemClick(View clickView) {
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        Object tagObj = clickView.getTag();
        // Views without an Integer tag are not platform rows and are ignored.
        if (tagObj == null || !(tagObj instanceof Integer)) {
            return;
        }
        int index = (Integer) tagObj;
        // Guards against a tag that falls outside the platforms array.
        if (index < 0 || index >= platforms.length)
            return;
        Platform platform = platforms[index];
        if (!platform.bound) {
            EventLogger.onEvent(activity, "xiangping", "account_setting_" + platform.key);
            lastPlatform = platform.key;
            Intent intent = new Intent(activity, AuthorizeActivity.class);
            intent.putExtra("platform", platform.key);
            startActivity(intent);
        } else {
            // While an unbind is pending, the row shows the logout hint and clicks on it do
            // nothing.
            if (!logoutPending[index]) {
                showUnbindConfirm(clickView, getString(platform.nameResId));
            }
        }

    }

    /**
     * Shows the screen name for a bound platform and the hint for an unbound one; INVISIBLE keeps
     * the nickname's space in the row, while GONE removes the hint's.
     */
    void bindItemViews(View itemView, Platform platform) {
        TextView nicknameView = (TextView) itemView.findViewById(R.id.ss_nickname);
        TextView hintView = (TextView) itemView.findViewById(R.id.ss_hint);
        if (platform.bound) {
            String nickname = platform.platformScreenName;
            // A null screen name is shown as empty text.
            if (nickname == null)
                nickname = "";
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(nickname);
            hintView.setVisibility(View.GONE);
        } else {
            nicknameView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getPlatformItemLayoutId() {
        return 0;
    }

    /**
     * Builds one row per platform and picks the layout by position, so first, middle and last rows
     * differ. Example: with three platforms, rows 0, 1 and 2 use head, center and end, and a
     * single platform uses the sole layout. An empty array adds nothing.
     */
    void addAccountItems(LayoutInflater inflater) {
        Platform platform;
        View itemView;
        int len = platforms.length;
        if (len <= 0)
            return;
        ImageView icon;
        TextView nameView;
        int i = 0;
        for (Platform aPlatforms : platforms) {
            platform = aPlatforms;
            // Inflated with attachToRoot false, so the row gets the container's layout params but
            // is added by the addView call below.
            itemView = inflater.inflate(
                    len == 1? R.layout.ss_account_item_sole :
                            (i == 0? R.layout.ss_account_item_head :
                                    (i == len - 1? R.layout.ss_account_item_end :
                                            R.layout.ss_account_item_center)), accountsContainer, false);
            accountsContainer.addView(itemView);
            itemView.setOnClickListener(itemClickListener);
            icon = (ImageView) itemView.findViewById(R.id.ss_icon);
            icon.setImageResource(platform.iconResId);
            nameView = (TextView) itemView.findViewById(R.id.ss_name);
            nameView.setText(platform.nameResId);
            // The tag is the index i, which every later lookup uses to find the Platform again.
            itemView.setTag(i);
            bindItemViews(itemView, platform);
            i++;
        }
    }

    /**
     * Rebinds each existing row from its platform's current bound state without recreating views;
     * onStatus calls this.
     */
    protected void refreshAccountItems() {
        int count = accountsContainer.getChildCount();
        if (count <= 0) {
            return;
        }
        View itemView;
        int index;
        for (int i = 0; i < count; i++) {
            itemView = accountsContainer.getChildAt(i);
            Object tagObj = itemView.getTag();
            // Untagged children are skipped, while an out-of-range index ends the loop and leaves
            // the remaining rows as they were.
            if (tagObj == null || !(tagObj instanceof Integer)) {
                continue;
            }
            index = (Integer) tagObj;
            if (index < 0 || index >= platforms.length) {
                break;
            }
            Platform platform = platforms[index];
            bindItemViews(itemView, platform);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both listeners are added here and onDestroyView removes both.
        accountManager.addLoginListener(this);
        accountManager.addErrorListener(this);
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ss_account_fragment, null);
        accountManager = SpipeData.getInstance();
        // platforms must be read before logoutPending is sized and before the rows are built,
        // since both depend on its length.
        platforms = accountManager.getEnabledPlatforms();
        rootView.findViewById(R.id.username).setOnClickListener(new UsernameClickListener(this));
        rootView.findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
        nicknameView = (TextView) rootView.findViewById(R.id.ss_nickname);
        nicknameView.setText(accountManager.getUserName());
        accountsContainer = (LinearLayout) rootView.findViewById(R.id.ss_accounts_container);
        // One flag per platform, all starting cleared because no unbind is running yet.
        logoutPending = new boolean[platforms.length];
        for (int i = 0; i < logoutPending.length; i++) {
            logoutPending[i] = false;
        }
        // Must run after accountsContainer is found, because the rows are added to it.
        addAccountItems(inflater);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // accountManager is null if onCreateView never ran.
        if (accountManager != null) {
            accountManager.removeErrorListener(this);
            accountManager.removeLoginListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen while logged out closes the host activity at once.
        if (!accountManager.isLoggedIn()) {
            finishActivity(true);
        }
    }

    /**
     * With force, the host activity is finished unless it is already finishing. Without force, it
     * is finished only if it is a BaseActivity that is active and not finishing, so other host
     * types stay open.
     */
    protected void finishActivity(boolean force) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (force) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } else if (activity instanceof BaseActivity) {
            BaseActivity activity2 = (BaseActivity) activity;
            if (activity2.isActive() && !activity2.isFinishing()) {
                activity2.finish();
            }
        }
    }

    /**
     * Stores the name in pendingUsername before the request, so onResult can show it if the name
     * is rejected.
     */
    protected void changeUsername(String newName) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        EventLogger.onEvent(activity, "xiangping", "account_setting_username");
        pendingUsername = newName;
        accountManager.bindPlatform(activity, newName);
    }

    /**
     * Rows are refreshed even when logged out, and then the activity is closed without force. A
     * failed status is toasted only while the fragment is resumed, so a failure in the background
     * is silent.
     */
    @Override
    public void onStatus(boolean loginSuccess, int errorCode) {
        if (!isViewValid()) {
            return;
        }
        refreshAccountItems();
        if (!accountManager.isLoggedIn()) {
            finishActivity(false);
        } else {
            Activity activity = getActivity();
            if (activity != null && isResumed()) {
                if (!loginSuccess) {
                    ViewUtils.showToast(activity, errorCode);
                }
            }
        }
    }

    /**
     * Unbind results arrive here: what 1019 means success and 1020 failure, obj carries the
     * platform key, and arg1 carries the error code. Any other what is ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        if (!isViewValid()) {
            return;
        }
        boolean added;
        switch (msg.what) {
            case 1019:
                added = true;
                break;
            case 1020:
                added = false;
                break;
            default:
                return;
        }

        // A non-String obj becomes null, which onUnbindResult drops.
        String platform = msg.obj instanceof String? (String) msg.obj : null;
        onUnbindResult(added, platform, msg.arg1);
    }

    @Override
    public void onResult(boolean resultFromLogin, int error, String errorDesc) {
        if (!isViewValid()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (resultFromLogin) {
            String newName = accountManager.getUserName();
            showToast(String.format(getString(R.string.ss_modify_success), newName));
            nicknameView.setText(newName);
        } else
            switch (error) {
                case 106:
                    showModifyUsernameDialog(true, pendingUsername);
                    break;
                case 107:
                    showModifyUsernameDialog(true, pendingUsername);
                    showToast(String.format(getString(R.string.ss_username_invalid), pendingUsername));
                    break;
                default:
                    showToast(StringUtils.isEmpty(errorDesc) ? getString(R.string.ss_modify_retry) : errorDesc);
                    break;
            }
    }

    /**
     * Finds the row whose platform key matches platformCode, clears its pending flag and shows the
     * outcome; only the first match is changed.
     */
    void onUnbindResult(boolean success, String platformCode, int error) {
        if (!isViewValid()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null)
            return;
        if (StringUtils.isEmpty(platformCode)) {
            return;
        }
        // Stays 0 on success, where it is never used. Example: a failed unbind with error 14 shows
        // the network-timeout message, while an unlisted code such as 13 shows the unknown-failure
        // one.
        int errorMsgId = 0;
        if (!success) {
            switch (error) {
                case 12:
                    errorMsgId = R.string.ss_unbind_fail_no_connection;
                    break;
                case 14:
                    errorMsgId = R.string.ss_unbind_fail_network_timeout;
                    break;
                case 15:
                    errorMsgId = R.string.ss_unbind_fail_network_error;
                    break;
                default:
                    errorMsgId = R.string.ss_unbind_fail_unknown;
                    break;
            }
        }
        View itemView;
        int index;
        int i = 0;
        int n = accountsContainer.getChildCount();
        while (i < n) {
            itemView = accountsContainer.getChildAt(i);
            Object tagObj = itemView.getTag();
            if (tagObj == null || !(tagObj instanceof Integer)) {
                i++;
                continue;
            }
            index = (Integer) tagObj;
            if (index < 0 || index >= platforms.length) {
                i++;
                continue;
            }
            Platform platform = platforms[index];
            if (platform.key.equals(platformCode)) {
                logoutPending[index] = false;
                View nicknameView = itemView.findViewById(R.id.ss_nickname);
                TextView hintView = (TextView) itemView.findViewById(R.id.ss_hint);
                if (success) {
                    // The local bound flag flips only here, after a successful result. A failed
                    // unbind leaves the platform bound and shows its nickname again.
                    platform.bound = false;
                    nicknameView.setVisibility(View.INVISIBLE);
                    hintView.setText(R.string.ss_hint_bind);
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    nicknameView.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.GONE);
                    showToast(getString(errorMsgId));
                }
                return;
            } else {
                i++;
            }
        }
    }

    /**
     * Starts unbinding a bound platform in the background. It marks the index pending, swaps the
     * nickname for the logout hint, then starts UnbindTask with the handler so the outcome reaches
     * onUnbindResult. Unbound platforms are left untouched.
     */
    void logoutPlatform(View itemView) {
        if (itemView == null) return;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Object tagObj = itemView.getTag();
        if (tagObj == null || !(tagObj instanceof Integer)) {
            return;
        }
        int index = (Integer) tagObj;
        if (index < 0 || index >= platforms.length)
            return;
        Platform platform = platforms[index];
        if (platform.bound) {
            logoutPending[index] = true;
            TextView hintView = (TextView) itemView.findViewById(R.id.ss_hint);
            View nicknameView = itemView.findViewById(R.id.ss_nickname);
            nicknameView.setVisibility(View.INVISIBLE);
            hintView.setText(R.string.ss_hint_logout);
            hintView.setVisibility(View.VISIBLE);
            new UnbindTask(activity, handler, platform.key).start();
        }
    }

    /**
     * tip true is the retry form after a failed rename, with a failure title and a message naming
     * preStr; false is the first-time form.
     */
    protected void showModifyUsernameDialog(boolean tip, final String preStr) {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (tip) {
            builder.setTitle(R.string.ss_modify_failed);
            builder.setMessage(String.format(getString(R.string.ss_username_exists), preStr));
        } else {
            builder.setTitle(R.string.ss_modify_username);
            builder.setMessage(R.string.ss_modify_tip);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.ss_modify_username, null);
        builder.setView(view);
        EditText usernameInput = (EditText) view.findViewById(R.id.input);
        // Input is capped at 20 characters and further restricted by NameInputFilter.
        usernameInput.setFilters(nameFilters);
		// The confirm listener holds this same input view, so the entered text is what reaches
		// changeUsername.
		builder.setPositiveButton(R.string.ss_modify_confirm, new UsernameConfirmListener(this, usernameInput));
		builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The positive button is fetched only after show(), and the enable watcher is attached
        // only when it is found.
        Button btn_ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btn_ok != null) usernameInput.addTextChangedListener(new ButtonEnableWatcher(btn_ok));
        // Setting the text after the watcher is attached notifies the watcher of the empty
        // starting text; preStr appears only in the message and never in the input.
        usernameInput.setText("");
    }

    protected void signOut() {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        // Without a connection the user gets a toast and stays logged in, and no event is logged.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ViewUtils.showToast(activity, R.string.ss_error_no_connections);
            return;
        }
        EventLogger.onEvent(getActivity(), "xiangping", "account_setting_signout");
        // Logout runs asynchronously; this method does not close the screen itself.
        accountManager.logoutAsync();
    }

    protected void showLogoutConfirm() {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.ss_logout_long_tip);
		builder.setTitle(R.string.ss_logout_confirm);
		// Confirming calls signOut through LogoutConfirmListener, and cancel just closes the
		// dialog.
		builder.setPositiveButton(R.string.ss_logout_confirm1, new LogoutConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * platformName fills the ss_confirm_unbind format string, and confirming passes itemView on to
     * logoutPlatform.
     */
    void showUnbindConfirm(View itemView, String platformName) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        String format = getString(R.string.ss_confirm_unbind);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.ss_hint);
        builder.setMessage(String.format(format, platformName));
        builder.setNegativeButton(R.string.ss_cancel, null);
        builder.setPositiveButton(R.string.ss_confirm, new UnbindConfirmListener(this, itemView));
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Does nothing when the fragment is detached.
     */
    void showToast(String message) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        ViewUtils.showToast(activity, message);
    }
}
