/*
 * Account settings screen built on the SDK's AccountSettingFragment. onViewCreated caches the rows
 * of its layout, and applyTheme colors them and the platform rows; onResume reruns applyTheme only
 * when the app's night-mode flag differs from the stored one. bindItemView adds to each platform
 * row: it collects hint labels and keeps the mobile row's change-password button for later theming
 * and hiding. The mobile platform is handled here instead of by the base class. Authorizing it
 * opens the reset screen with REQUEST_RESET, and binding it goes through AccountApi, so
 * onActivityCreated must run before any bind task.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AccountApi;
import com.ss.android.article.base.app.CaptchaHandler;
import com.ss.android.article.base.app.ContactsHelper;
import com.ss.android.article.base.app.PageTracker;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.AccountSettingFragment;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.model.Platform;

public class AccountSettingsFragment extends AccountSettingFragment {
    
    private View rootView;
    
    private View userHeadView;
    private TextView headPromptView;
    
    private View userNameView;
    private TextView namePromptView;
    private TextView nameTextView;
    
    private View userDescView;
    private TextView descPromptView;
    private TextView descTextView;
    
    private TextView logoutView;
    
    /**
     * Holds one inflated row per platform; applyTheme walks its children to pick a background by
     * position.
     */
    private ViewGroup accountsContainer;
    
    private View separatorView;
    
    /**
     * Points at the mobile row's button once bindItemView has seen that row and stays null until
     * then, which is why applyTheme and startBindTask test it.
     */
    private TextView changePasswordButton;
    
    /**
     * Request code for the mobile reset screen; onActivityResult acts only when this code comes
     * back, after the base class has seen the result.
     */
    private static final int REQUEST_RESET = 10;
    
    /**
     * Night mode the views were last themed for. It starts false and onDestroyView resets it to
     * false, so a recreated view is rethemed in onResume whenever night mode is on.
     */
    private boolean nightMode;
    
    /**
     * Hint labels gathered by bindItemView; applyTheme recolors each one it yields.
     */
    private WeakContainer<TextView> hintListener = new WeakContainer<TextView>();
    
    /**
     * Created lazily by showProgressDialog, reused while the view lives, and dropped in
     * onDestroyView.
     */
    private ProgressDialog progressDialog;
    
    /**
     * Created in onActivityCreated; startBindTask calls it for the mobile platform, so that path
     * needs onActivityCreated to have run.
     */
    AccountApi accountHelper;
    
    private HandlerCallback pageListener;
    
    /**
     * Built last in onActivityCreated, because it takes accountHelper and pageListener as
     * constructor arguments.
     */
    CaptchaHandler accountPageHelper;
    
    /**
     * trackAuthEvent sends each label through both this tracker and loginTracker.
     */
    private PageTracker friendsTracker = new PageTracker("xiangping");
    
    private PageTracker loginTracker = new PageTracker("login");
    
    /**
     * Masks the middle of a phone number: the first three characters stay, characters 3 to 6
     * become four asterisks, and the rest follows. For example, 12345678901 gives 123****8901 and
     * 12345678 gives 123****8. Seven characters or fewer pass through unchanged, and null gives an
     * empty string.
     */
    private String maskPhone(String phone) {
        String ret;
        if (phone == null) {
            ret = "";
        } else if (phone.length() > 7) {
            ret = phone.substring(0, 3) + "****" + phone.substring(7);
        } else {
            ret = phone;
        }
        return ret;
    }
    
    final void trackAuthEvent(String label) {
        friendsTracker.trackEvent(this.getActivity(), label);
        loginTracker.trackEvent(this.getActivity(), label);
    }
    
    /**
     * Every color and drawable goes through ThemeUtils.getThemedRes with nightMode. The cached
     * views are used without null checks, apart from changePasswordButton, so this needs
     * onViewCreated to have run first.
     */
    private void applyTheme() {
        Resources res = getResources();
        ViewUtils.setBackground(userHeadView,
                    ThemeUtils.getThemedRes(R.drawable.bg_row_sole, nightMode));
        headPromptView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.account_item_name, nightMode)));
        
        ViewUtils.setBackground(userNameView,
                    ThemeUtils.getThemedRes(R.drawable.bg_row_sole, nightMode));
        namePromptView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.account_item_name, nightMode)));
        nameTextView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.account_user_name, nightMode)));
        
        ViewUtils.setBackground(userDescView,
                    ThemeUtils.getThemedRes(R.drawable.bg_row_sole, nightMode));
        descPromptView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.account_item_name, nightMode)));
        descTextView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.account_user_desc, nightMode)));
        
        ViewUtils.setBackground(logoutView,
                    ThemeUtils.getThemedRes(R.drawable.bg_row_sole, nightMode));
        logoutView.setTextColor(res.getColor(
                    ThemeUtils.getThemedRes(R.color.account_account_logout, nightMode)));
        
        ViewUtils.setBackground(separatorView,
                    ThemeUtils.getThemedRes(R.drawable.account_layout_line, nightMode));
        
        View child;
        ImageView icon;
        int childResId;
        int childCount = accountsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = accountsContainer.getChildAt(i);
            // Rows without an icon get no filter; a null filter removes the night tint when
            // switching back to day.
            icon = (ImageView)child.findViewById(R.id.ss_icon);
            if (icon != null) {
                icon.setColorFilter(
                            nightMode ? ArticleAppData.getNightColorFilter() : null);
            }
            
            // Backgrounds follow each row's place so the group draws as one block. A lone row gets
            // the sole shape; otherwise the first row gets the head, the last the end, and the
            // rest the center. Three rows give head, center, end.
            childResId = R.drawable.bg_row_center;
            
            if (childCount == 1) {
                childResId = R.drawable.bg_row_sole;
            } else {
                if (i == 0) {
                    childResId = R.drawable.bg_row_head;
                } else if (i == childCount - 1) {
                    childResId = R.drawable.bg_row_end;
                }
            }
            
            ViewUtils.setBackground(child, ThemeUtils.getThemedRes(childResId, nightMode));
            ((TextView) child.findViewById(R.id.ss_name)).setTextColor(res.getColor(ThemeUtils.getThemedRes(R.color.account_item_name, nightMode)));
        }
        
        if (changePasswordButton != null) {
            changePasswordButton.setTextColor(res.getColorStateList(
                        ThemeUtils.getThemedRes(R.color.btn_bind_text, nightMode)));
            ViewUtils.setBackground(changePasswordButton,
                        ThemeUtils.getThemedRes(R.drawable.btn_bind, nightMode));
        }

        for (TextView textView : hintListener) {
            textView.setTextColor(res.getColorStateList(
                        ThemeUtils.getThemedRes(R.color.account_account_action, nightMode)));
        }
    }
    
    /**
     * Reads the night flag only when the dialog is first built, so a later mode change does not
     * restyle it. A call while the dialog is showing just returns it, and touching outside does
     * not cancel it.
     */
    final ProgressDialog showProgressDialog() {
        if (progressDialog == null) {
            progressDialog =
                AppUtil.createProgressDialog(getActivity(), ArticleAppData.getAppData().isNightModeToggled());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        
        return progressDialog;
    }
    
    /**
     * Does nothing when no dialog exists or it is not showing.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    @Override
    protected void bindItemView(View childView, Platform platform) {
        super.bindItemView(childView, platform);

        View hintView = childView.findViewById(R.id.ss_hint);
        if (hintView != null && hintView instanceof TextView) {
            hintListener.add((TextView) hintView);
        }

        // A bound mobile account gets its masked number appended in parentheses, e.g. the platform
        // name followed by (123****8901). An empty or missing screen name leaves only the platform
        // name.
        if (platform.bound && platform == Platform.MOBILE) {
            TextView textView = (TextView) childView.findViewById(R.id.ss_name);
            String userName = platform.platformScreenName;
            if (userName == null) {
                userName = "";
            }

            textView.setText(platform.nameResId);
            if(!StringUtils.isEmpty(userName)) {
                textView.setText(textView.getText().toString() + "(" + maskPhone(userName) + ")");
            } else {
                textView.setText(platform.nameResId);
            }
        }
        
        // The button is used without a null check, so every row layout must contain it. It is
        // visible only on a bound mobile row and hidden on all others.
        TextView tv = (TextView) childView.findViewById(R.id.change_password_btn);
        if (platform == Platform.MOBILE) {
            changePasswordButton = tv;
            tv.setVisibility(platform.bound ? View.VISIBLE : View.GONE);
            
            tv.setOnClickListener(new ChangePasswordClickListener(this, platform));
        } else {
            tv.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void startAuthorize(Platform platform) {
        // The mobile platform opens the reset screen for a result instead of using the base
        // authorization; the answer comes back in onActivityResult.
        if (platform == Platform.MOBILE) {
            trackAuthEvent("auth_mobile");
            MobileActivity.launchResetFromFragment(this, REQUEST_RESET);
        } else {
            super.startAuthorize(platform);
        }
    }
    
    @Override
    protected Platform[] getAccountItems() {
        return accountManager.getPlatforms();
    }
    
    @Override
    protected void startBindTask(View childView, Platform platform) {
        if (platform == Platform.MOBILE) {
            trackAuthEvent("account_setting_mobile");
            
            // The change-password button is hidden while the request runs. Its result reaches
            // UnbindResultHandler through a SafeHandler.
            if (changePasswordButton != null) {
                changePasswordButton.setVisibility(View.GONE);
            }
            
            accountHelper.fetchAccountInfo(new SafeHandler(new UnbindResultHandler(this)));
        } else {
            super.startBindTask(childView, platform);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Only a host of type AccountActivity2 is told the fragment is ready.
        if (getActivity() instanceof AccountActivity2) {
            ((AccountActivity2) getActivity()).onAccountFragmentReady();
        }
        
        accountHelper = new AccountApi(this.getActivity());
        pageListener = new MessageHandler(this);
        accountPageHelper = new CaptchaHandler(getFragmentManager(),
                    accountHelper,
                    pageListener,
                    new ActionCallbackAdapter(this));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful reset refreshes the session first and then opens the contacts upload
        // prompt; any other code or result is left to the base class.
        if (requestCode == REQUEST_RESET) {
            if (resultCode == Activity.RESULT_OK) {
                SpipeData.getInstance().refreshSession(this.getActivity());
                ContactsHelper.openUploadPrompt(getActivity());
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        // Resetting nightMode makes the next onResume retheme new views if night mode is on. The
        // dialog is dropped so the next showProgressDialog builds one for the current activity.
        nightMode = false;
        dismissProgressDialog();
        progressDialog = null;
        
        super.onDestroyView();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Theming runs only when the mode changes, so a resume in the same mode leaves the views
        // as they are.
        boolean nightModeToggled = ArticleAppData.getAppData().isNightModeToggled();
        if (nightModeToggled != nightMode) {
            nightMode = nightModeToggled;
            applyTheme();
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Views are looked up after super has built the view, and applyTheme relies on all of
        // them.
        rootView = view;
        userHeadView = rootView.findViewById(R.id.account_user_head);
        headPromptView = (TextView) rootView.findViewById(R.id.account_head_prompt);
        userNameView = rootView.findViewById(R.id.account_user_name);
        namePromptView = (TextView) rootView.findViewById(R.id.account_name_prompt);
        nameTextView = (TextView) rootView.findViewById(R.id.account_name_text);
        userDescView = rootView.findViewById(R.id.account_user_desc);
        descPromptView = (TextView) rootView.findViewById(R.id.account_desc_prompt);
        descTextView = (TextView) rootView.findViewById(R.id.account_desc_text);
        logoutView = (TextView) rootView.findViewById(R.id.logout);
        accountsContainer = (ViewGroup) rootView.findViewById(R.id.ss_accounts_container);
        separatorView = rootView.findViewById(R.id.account_separator);
    }
}
