package com.ss.android.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.DialogUtils;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.CommentHost;
import com.ss.android.sdk.app.AccountStateListener;
import com.ss.android.sdk.app.BindTask;
import com.ss.android.sdk.app.ProfileEditCallback;
import com.ss.android.sdk.app.ProfileEditor;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.UnbindTask;
import com.ss.android.sdk.model.Platform;

/**
 * Account settings screen: avatar, name, signature, gender and the list of third-party platforms
 * that can be bound or unbound. Results of async work come back through handleMessage, onResult
 * and onLoginStateChanged.
 */
public class AccountSettingFragment extends BaseFragment2 implements HandlerCallback, AccountStateListener,
		ProfileEditCallback, CommentHost {

	/* ---- 和个人信息相关 ---- */
	protected SpipeData accountManager;
	protected View rootView;
	private LinearLayout accountsContainer;
	private Platform[] platforms;
	/**
	 * One flag per entry of platforms, same index. True while an unbind for that platform is in
	 * flight, so the row ignores taps until updateBindResult clears it.
	 */
	private boolean[] bindingStates;
	/**
	 * Set in onActivityResult when authorization comes back cancelled with "repeat_bind_error". It
	 * is shown and cleared in the next onResume.
	 */
	private boolean repeatBindError = false;

	private Activity hostActivity;
	private boolean useAnim;
	private boolean useSwipe;

	/* ---- 与App的集成相关 ---- */
	private BaseAppData appData;

	/* ---- 与用户名相关的 ---- */
	TextView nameText;
	ProgressBar nameProgress;
	private ProgressBar avatarProgress, descProgress;
	/**
	 * The last name the user tried to set, and the last signature sent for saving. Failure dialogs
	 * refill their input from these so typed text is not lost.
	 */
	String username, pendingSignature;
	private final InputFilter[] nameFilters = BaseAppData.getInputFilters();



	/* ---- 性别 ---- */

	private int gender;
	RadioGroup genderGroup;

	/* ---- 与头像编辑相关的 ---- */
	ProfileEditor bindManager;
	private ImageView avatarImage;

	/* ---- 与头像的加载相关 ---- */
	private AvatarCache bitmapCache;
	private AvatarLoader avatarLoader;
	private PathResolver imageLoader;

	/* ---- 与签名相关的 ---- */
	private TextView descText;

	/* ---- LAYOUTS ---- */
	private View avatarLayout, nameLayout, descLayout;


	/* ---- 事件侦听 ---- */

	final View.OnClickListener itemClickListener = new ItemClickListener(this);
	final RadioGroup.OnCheckedChangeListener genderListener = new GenderCheckListener(this);
	/**
	 * Passed to ProfileEditor and UnbindTask; their messages come back to handleMessage.
	 */
	final SafeHandler authListener = new SafeHandler(this);

	@Override
	public int getPlatformItemLayoutId() {
		return 0;
	}

	/**
	 * Dispatches results posted to authListener. The isAlive guard drops messages that arrive
	 * after the fragment is gone, when its views can no longer be used.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (!isAlive())
			return;
		switch (msg.what) {
		// signature update succeeded
		case 1021:
			descProgress.setVisibility(ProgressBar.GONE);
			ViewUtils.showToast(hostActivity, R.string.account_update_desc_success);
			if (msg.obj instanceof String) {
				String result = (String) msg.obj;
				accountManager.setUserDescription(result);
				descText.setText(result);
			}
			trackEvent("changed_signature");
			break;
		// signature update failed
		case 1022:
			descProgress.setVisibility(ProgressBar.GONE);
			String reason = null;
			if (msg.obj instanceof String) {
				reason = (String) msg.obj;
			}
			if (StringUtils.isEmpty(reason)) {
				reason = getString(R.string.ss_modify_retry);
			}
			// Reopen the dialog with what the user typed. Fall back to the stored description only
			// when nothing is pending.
			String desc = pendingSignature;
			if (StringUtils.isEmpty(desc)) {
				desc = accountManager.getUserDescription();
			}
			bindManager.showDescDialog(true, desc, reason);
			break;
		// avatar upload succeeded
		case 1023:
			avatarProgress.setVisibility(ProgressBar.GONE);
			avatarImage.setVisibility(ImageView.VISIBLE);
			ViewUtils.showToast(hostActivity, R.string.account_upload_avatar_success);
			String previewUrl = null;
			if (msg.obj instanceof String) {
				previewUrl = (String) msg.obj;
			}
			// The stored avatar URL changes only when the server returned a non-empty one.
			if (!StringUtils.isEmpty(previewUrl)) {
				avatarLoader.displayImage(avatarImage, previewUrl);
				accountManager.setAvatarUrl(previewUrl);
			}
			trackEvent("changed_avatar");
			break;
		// avatar upload failed
		case 1024:
			avatarProgress.setVisibility(ProgressBar.GONE);
			avatarImage.setVisibility(ImageView.VISIBLE);
			ViewUtils.showToast(hostActivity, R.string.account_upload_avatar_fail);
			break;
		// unbind succeeded
		case 1019:
			updateBindResult(true, msg.obj instanceof String ? (String) msg.obj : null, msg.arg1);
			break;
		// unbind failed
		case 1020:
			updateBindResult(false, msg.obj instanceof String ? (String) msg.obj : null, msg.arg1);
			break;
		}

	}

	/**
	 * A row's tag is its index into platforms, set in addAccountItems. A bound row asks before
	 * unbinding, unless an unbind is already running. An unbound row starts authorization.
	 */
	void onAccountItemClick(View view) {
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		Object object = view.getTag();
		if (object != null && object instanceof Integer) {
			int index = (Integer) object;
			if (index >= 0 && index < platforms.length) {
				Platform platform = platforms[index];
				if (platform.bound) {
					if (!bindingStates[index]) {
						showUnbindDialog(view, getString(platform.nameResId));
					}
				} else {
					EventLogger.onEvent(activity, "xiangping", "account_setting_" + platform.key);
					startAuthorize(platform);
				}
			}
		}

	}

	private void showUnbindDialog(View view, String platformName) {
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		String format = getString(R.string.ss_confirm_unbind);
		AlertDialog.Builder builder = appData.createLoginDialogBuilder(activity);
		builder.setTitle(R.string.ss_hint);
		builder.setMessage(String.format(format, platformName));
		builder.setNegativeButton(R.string.ss_cancel, null);
		builder.setPositiveButton(R.string.ss_confirm, new ConfirmClickListener(this, view));
		builder.setCancelable(true);
		builder.show();
	}

	/**
	 * Marks the unbind as in flight and shows the row as unbound before the server answers.
	 * updateBindResult restores the bound look if the unbind fails.
	 */
	void onUnbindClick(View view) {
		if (view == null)
			return;
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		Object object = view.getTag();
		if (object != null && object instanceof Integer) {
			int index = (Integer) object;
			if (index >= 0 && index < platforms.length) {
				Platform platform = platforms[index];
				if (platform.bound) {
					bindingStates[index] = true;
					TextView oriText = (TextView) view.findViewById(R.id.ss_hint);
					TextView nameText = (TextView) view.findViewById(R.id.ss_name);
					nameText.setText(platform.nameResId);
					oriText.setText(R.string.account_account_click_bind);
					oriText.setSelected(false);
					startBindTask(view, platform);
				}
			}
		}
	}

	/**
	 * type is the platform name from the message. With an empty name no row can be matched, so
	 * nothing is changed.
	 */
	void updateBindResult(boolean success, String type, int errorCode) {
		if (!isAlive())
			return;
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		if (StringUtils.isEmpty(type))
			return;

		int errorString = 0;
		// Error codes 15, 14 and 12 get specific unbind-failure strings; every other code gets the
		// generic one. errorString is only read on failure.
		if (!success) {
			switch (errorCode) {
			case 15:
				errorString = R.string.ss_unbind_fail_network_error;
				break;
			case 14:
				errorString = R.string.ss_unbind_fail_network_timeout;
				break;
			case 12:
				errorString = R.string.ss_unbind_fail_no_connection;
				break;
			default:
				errorString = R.string.ss_unbind_fail_unknown;
			}
		}

		int count = accountsContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = accountsContainer.getChildAt(i);
			Object object = view.getTag();
			if (object != null && object instanceof Integer) {
				int index = (Integer) object;
				if (index >= 0 && index < platforms.length) {
					Platform platform = platforms[index];
					// Rows are matched by platform name, not by position, and only the first match
					// is updated.
					if (platform.key.equals(type)) {
						bindingStates[index] = false;
						TextView oriText = (TextView) view.findViewById(R.id.ss_hint);
						TextView nameText = (TextView) view.findViewById(R.id.ss_name);
						nameText.setText(platform.nameResId);
						if (success) {
							platform.bound = false;
							oriText.setText(R.string.account_account_click_bind);
							oriText.setSelected(false);
						} else {
							// Restores the "Name(userName)" label that onUnbindClick removed.
							nameText.setText(nameText.getText().toString() + "(" + platform.platformScreenName + ")");
							oriText.setText(R.string.account_account_cancel_bind);
							oriText.setSelected(true);
							showToast(getString(errorString));
						}
						break;
					}
				}
			}
			
		}

	}

	@Override
	public void onUploadStarted() {
		if (isAlive()) {
			avatarProgress.setVisibility(ProgressBar.VISIBLE);
			avatarImage.setVisibility(ImageView.GONE);
		}
	}

	@Override
	public void onDescSaved(String desc) {
		if (isAlive()) {
			descProgress.setVisibility(ProgressBar.VISIBLE);
			pendingSignature = desc;
		}
	}

	@Override
	public void onContentChanged() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		accountManager.addLoginListener(this);
		accountManager.addErrorListener(this);
		gender = accountManager.getUserGender();
		hostActivity = this.getActivity();
		appData = BaseAppData.getAppData();
		bindManager = new ProfileEditor(getActivity(), this, authListener, this);
		Resources res = hostActivity.getResources();
		// Each profile section can be hidden by a boolean resource. Views from onCreateView must
		// exist by this point.
		if (!res.getBoolean(R.bool.account2_show_layout_avatar)) {
			avatarLayout.setVisibility(View.GONE);
		}
		if (!res.getBoolean(R.bool.account2_show_layout_name)) {
			nameLayout.setVisibility(View.GONE);
		}
		if (!res.getBoolean(R.bool.account2_show_layout_desc)) {
			descLayout.setVisibility(View.GONE);
		}

		int smallRoundSize = res.getDimensionPixelSize(R.dimen.social_list_avatar_size);
		int roundRadius = res.getDimensionPixelSize(R.dimen.social_list_avatar_corner);
		boolean makeCircular = res.getBoolean(R.bool.account2_avatar_make_circular);
		bitmapCache = new AvatarCache();
		imageLoader = new PathResolver(hostActivity);
		avatarLoader = new AvatarLoader(R.drawable.default_round_head, bitmapCache, imageLoader, smallRoundSize, false,
				roundRadius, makeCircular);
		avatarLoader.displayImage(avatarImage, accountManager.getAvatarUrl());

		avatarLayout.setOnClickListener(new AvatarClickListener(this));
		Bundle bundle = getArguments();
		if (bundle != null) {
			useAnim = bundle.getBoolean("use_anim", false);
			useSwipe = bundle.getBoolean("use_swipe", false);
		}
		// 1 selects the male button and 2 the famale button; any other value leaves both
		// unchecked. The listener is attached after check(), so this initial selection is not
		// written back through setUserGender.
		if (gender == 1) {
			genderGroup.check(R.id.gender_male_button);
		} else if (gender == 2) {
			genderGroup.check(R.id.gender_famale_button);
		}
		genderGroup.setOnCheckedChangeListener(genderListener);
		trackEvent("enter");
	}

	protected void trackEvent(String eventName) {
		EventLogger.onEvent(hostActivity, "xiangping", eventName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ProfileEditor gets the first chance at every result. Request 10005 is the authorization
		// started in startAuthorize; other unclaimed codes go to the superclass.
		if (!bindManager.onActivityResult(requestCode, resultCode, data)) {
			if (requestCode == 10005) {
				if (resultCode == Activity.RESULT_CANCELED) {
					if (data != null)
						repeatBindError = data.getBooleanExtra("repeat_bind_error", false);
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ss_account_fragment2, container, false);
		accountManager = SpipeData.getInstance();
		platforms = getAccountItems();
		nameLayout = rootView.findViewById(R.id.account_user_name);

		nameLayout.setOnClickListener(new UsernameClickListener2(this));
		avatarImage = (ImageView) rootView.findViewById(R.id.account_head_image);
		avatarProgress = (ProgressBar) rootView.findViewById(R.id.account_head_progress);
		avatarLayout = rootView.findViewById(R.id.account_user_head);
		nameProgress = (ProgressBar) rootView.findViewById(R.id.account_name_progress);
		descLayout = rootView.findViewById(R.id.account_user_desc);
		descLayout.setOnClickListener(new SignatureClickListener(this));
		descText = (TextView) rootView.findViewById(R.id.account_desc_text);
		descProgress = (ProgressBar) rootView.findViewById(R.id.account_desc_progress);
		descText.setText(accountManager.getUserDescription());
		rootView.findViewById(R.id.logout).setOnClickListener(new LogoutClickListener2(this));
		nameText = (TextView) rootView.findViewById(R.id.account_name_text);
		nameText.setText(accountManager.getUserName());

		accountsContainer = (LinearLayout) rootView.findViewById(R.id.ss_accounts_container);
		// Sized from platforms, so bindingStates and the row tags share the same indexes.
		bindingStates = new boolean[platforms.length];
		for (int i = 0; i < bindingStates.length; i++ ) {
			bindingStates[i] = false;
		}
		addAccountItems(inflater);

		genderGroup = (RadioGroup) rootView.findViewById(R.id.gender_group);
		return rootView;
	}

	/**
	 * Picks the row background by position. Example: one platform gives "sole"; three give head,
	 * center, end. The tag stores the index used by every row lookup.
	 */
	private void addAccountItems(LayoutInflater inflater) {
		int platformCount = platforms.length;
		if (platformCount > 0) {
			int i = 0;
			for (Platform platform : platforms) {
				int layoutId;
				if (platformCount == 1) {
					layoutId = R.layout.ss_account_item_sole;
				} else {
					if (i == 0)
						layoutId = R.layout.ss_account_item_head;
					else if (i == platformCount - 1)
						layoutId = R.layout.ss_account_item_end;
					else
						layoutId = R.layout.ss_account_item_center;
				}
				View itemView = inflater.inflate(layoutId, accountsContainer, false);
				accountsContainer.addView(itemView);
				itemView.setOnClickListener(itemClickListener);
				((ImageView) itemView.findViewById(R.id.ss_icon)).setImageResource(platform.iconResId);
				((TextView) itemView.findViewById(R.id.ss_name)).setText(platform.nameResId);
				itemView.setTag(Integer.valueOf(i));
				bindItemView(itemView, platform);
				i++ ;
			}
		}
	}

	/**
	 * Bound rows show "Name(userName)" and the cancel-bind hint, with a null or empty userName
	 * showing the plain name. Unbound rows show the bind hint.
	 */
	protected void bindItemView(View itemView, Platform platform) {
		TextView oriText = (TextView) itemView.findViewById(R.id.ss_hint);
		TextView nameText = (TextView) itemView.findViewById(R.id.ss_name);
		if (platform.bound) {
			String userName = platform.platformScreenName;
			if (userName == null)
				userName = "";
			nameText.setText(platform.nameResId);
			if (!StringUtils.isEmpty(userName)) {
				nameText.setText(nameText.getText().toString() + "(" + userName + ")");
			} else {
				nameText.setText(platform.nameResId);
			}
			oriText.setText(R.string.account_account_cancel_bind);
			oriText.setSelected(true);

		} else {
			oriText.setText(R.string.account_account_click_bind);
			oriText.setSelected(false);
		}
	}

	protected Platform[] getAccountItems() {
		return accountManager.getEnabledPlatforms();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmapCache != null)
			bitmapCache.clear();
		if (avatarLoader != null)
			avatarLoader.release();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (accountManager != null) {
			accountManager.removeErrorListener(this);
			accountManager.removeLoginListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// If the user was logged out meanwhile, close the screen at once.
		if (!accountManager.isLoggedIn()) {
			finishActivity(true);
		}
		avatarLoader.resume();
		if (repeatBindError) {
			SpipeData.showDupLoginAlert(hostActivity, useAnim, useSwipe);
		}
		repeatBindError = false;

	}

	@Override
	public void onStop() {
		super.onStop();
		avatarLoader.pause();

		// Gender changes are only stored locally by GenderCheckListener and are sent here when
		// they differ from the value last seen. The field is updated before the network check, so
		// an offline stop does not send again on the next stop.
		if (accountManager.isLoggedIn() && gender != accountManager.getUserGender()) {
			gender = accountManager.getUserGender();
			FragmentActivity activity = getActivity();
			if (NetworkUtils.isNetworkAvailable(activity)) {
				BindTask bindTask = new BindTask(activity, null, null, gender, 3);
				bindTask.execute();
			}
		}

	}

	/**
	 * Result of a username change. On failure the dialog reopens in retry mode with the attempted
	 * name. Codes 106 and 107 fall back to "exists" and "invalid" messages that include that name.
	 */
	@Override
	public void onResult(boolean success, int flag, String error) {
		if (!isAlive()) {
			return;
		}
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		nameProgress.setVisibility(ProgressBar.INVISIBLE);
		if (success) {
			String newName = accountManager.getUserName();
			showToast(String.format(getString(R.string.ss_modify_success), newName));
			nameText.setText(newName);

			trackEvent("changed_name");
		} else {
			switch (flag) {
			case 106:
				showUsernameDialog(true, StringUtils.isEmpty(error) ? String.format(getString(R.string.ss_username_exists),
						username) : error);
				break;
			case 107:
				showUsernameDialog(true, StringUtils.isEmpty(error) ? String.format(getString(R.string.ss_username_invalid),
						username) : error);
				break;
			default:
				showUsernameDialog(true, StringUtils.isEmpty(error) ? getString(R.string.ss_modify_retry) : error);
				break;
			}
		}

	}

	@Override
	public void onStatus(boolean isLogin, int notifyStringRes) {
		if (!isAlive())
			return;
		// Rows are refreshed before any finish, because bindings may have changed with the login
		// state.
		refreshAccountItems();
		if (!accountManager.isLoggedIn()) {
			finishActivity(false);
		} else {
			FragmentActivity activity = getActivity();
			if (activity == null)
				return;
			// Toast only while visible and only for a change that is not a login.
			if (isResumed() && !isLogin)
				ViewUtils.showToast(activity, notifyStringRes);
		}
	}

	/**
	 * Stops at the first row whose tag is out of range for platforms.
	 */
	protected void refreshAccountItems() {
		int count = accountsContainer.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++ ) {
				View view = accountsContainer.getChildAt(i);
				Object object = view.getTag();
				if (object != null && object instanceof Integer) {
					int index = (Integer) object;
					if (index >= 0 && index < platforms.length) {
						bindItemView(view, platforms[index]);
					} else {
						break;
					}
				}
			}
		}

	}

	protected void startAuthorize(Platform platform) {
		Intent authIntent = new Intent(getActivity(), AuthorizeActivity.class);
		authIntent.putExtra("platform", platform.key);
		// 10005 must match the check in onActivityResult.
		startActivityForResult(authIntent, 10005);
	}

	/**
	 * Runs the unbind; its outcome is handled through authListener in handleMessage.
	 */
	protected void startBindTask(View view, Platform platform) {
		UnbindTask unbindTask = new UnbindTask(getActivity(), authListener, platform.key);
		unbindTask.execute();
	}

	protected void signOut() {
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		// Logout needs a connection; offline users only get a toast.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ViewUtils.showToast(activity, R.string.ss_error_no_connections);
		} else {
			EventLogger.onEvent(getActivity(), "xiangping", "account_setting_signout");
			accountManager.logoutAsync();
		}
	}

	/**
	 * force finishes the activity in any case. Otherwise only a BaseActivity that is in the
	 * foreground and not already finishing is closed.
	 */
	protected void finishActivity(boolean force) {
		Activity activity = this.getActivity();
		if (activity == null)
			return;
		if (force) {
			if (!activity.isFinishing())
				activity.finish();
		} else {
			if (activity instanceof BaseActivity) {
				BaseActivity ativ = (BaseActivity) activity;
				if (ativ.isActive() && !ativ.isFinishing())
					ativ.finish();
			}
		}
	}

	protected void showLogoutDialog() {
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		AlertDialog.Builder builder = appData.createLoginDialogBuilder(activity);
		builder.setMessage(R.string.ss_logout_long_tip);
		builder.setTitle(R.string.ss_logout_confirm);
		builder.setPositiveButton(R.string.ss_logout_confirm1, new CancelClickListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		AlertDialog dlg = builder.create();
		dlg.show();

	}

	/**
	 * force marks a retry after a failed change. A non-empty tip is then prefixed with the failure
	 * text, and the input is refilled with the attempted username instead of the current one.
	 */
	protected void showUsernameDialog(boolean force, String tip) {
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		AlertDialog.Builder builder = appData.createLoginDialogBuilder(activity);
		builder.setTitle(R.string.ss_modify_username);
		if (force && !StringUtils.isEmpty(tip)) {
			builder.setMessage(getString(R.string.ss_modify_failed) + tip);
		} else {
			builder.setMessage(R.string.ss_modify_tip);
		}
		LayoutInflater inflater = LayoutInflater.from(DialogUtils
				.getDialogContext(activity, builder));
		View contentView = inflater.inflate(R.layout.ss_modify_username, null);
		builder.setView(contentView);
		final EditText usernameInput = (EditText) contentView.findViewById(R.id.input);
		String initValue = nameText.getText().toString();
		if (force && !StringUtils.isEmpty(username)) {
			initValue = username;
		}
		usernameInput.setText(initValue);
		if (!StringUtils.isEmpty(initValue)) {
			Editable edit = usernameInput.getText();
			usernameInput.setSelection(edit.length());
		}
		usernameInput.setFilters(nameFilters);
		builder.setPositiveButton(R.string.ss_modify_confirm, new UsernameConfirmListener2(this,usernameInput));
		builder.setNegativeButton(R.string.cancel, null);
		AlertDialog dlg = builder.create();
		dlg.setOnShowListener(new ShowKeyboardListener(this,usernameInput));
		dlg.show();
		// getButton is called after show(), because the dialog's buttons are not created before
		// that. The watcher then ties the confirm button to the input text.
		Button button = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
		if (button != null) {
			usernameInput.addTextChangedListener(new ButtonEnableWatcher(button));
		}
	}

	protected void updateUsername(String newUsername) {
		FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		EventLogger.onEvent(activity, "xiangping", "account_setting_username");
		// Kept so onResult can quote it and refill the retry dialog.
		username = newUsername;
		accountManager.bindPlatform(activity, username);
	}


	void showToast(String msg) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			ViewUtils.showToastText(activity, msg);
		}
	}
}
