/*
 * Login entry screen. It offers third-party sign-in buttons plus mobile login and register,
 * restyles itself for night mode on resume, and closes the host activity when the mobile flow
 * reports success. Views are looked up in onCreateView and click listeners are attached in
 * onActivityCreated, so the second step relies on the lifecycle running the first. Each button's
 * listener records a tracking event. It then either starts AuthorizeActivity with a platform key
 * or launches MobileActivity with request code 20001, whose result onActivityResult handles.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ContactsHelper;
import com.ss.android.article.base.app.PageTracker;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.BaseLoginFragment;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.ThemeUtils;

public class LoginFragment extends BaseLoginFragment{

  /**
   * Identity color matrix except for the alpha row, which halves alpha. It dims the logo in night
   * mode; for example, a pixel with alpha 255 is drawn at about 127.
   */
  private static final ColorFilter nightFilter = new ColorMatrixColorFilter(
      new float[]{1, 0, 0, 0, 0,
                  0, 1, 0, 0, 0,
                  0, 0, 1, 0, 0,
                  0, 0, 0, 0.5f, 0 });

  /**
   * Theme last applied to the views. Its default, false, means day, so a freshly created view in
   * day mode keeps its layout's default styling.
   */
  private boolean nightMode;
  /**
   * Shared with the click listeners, which log their events through it under the same page name.
   */
  PageTracker tracker = new PageTracker("login_register");
  private ImageView weiboButton;
  private ImageView qzoneButton;
  private ImageView tencentButton;
  private ImageView renrenButton;
  private TextView loginButton;
  private TextView registerButton;
  private ImageView logoView;

  private View rootView;
  private TextView otherPromptView;
  private View divider1;
  private View divider2;

  @Override
  protected int getLayoutRes() {
    return R.layout.login_fragment;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Tells the host login activity that this page is visible; any other host skips the call.
    if (getActivity() instanceof LoginActivity) {
      ((LoginActivity)getActivity()).onLoginPageShown();
    }
    // These view fields were assigned in onCreateView, which the fragment lifecycle runs before
    // this method.
    weiboButton.setOnClickListener(new SinaWeiboClickListener(this));
    qzoneButton.setOnClickListener(new LoginQzoneClickListener(this));
    tencentButton.setOnClickListener(new LoginQqWeiboClickListener(this));
    renrenButton.setOnClickListener(new LoginRenrenClickListener(this));
    registerButton.setOnClickListener(new RegisterMobileClickListener(this));
    loginButton.setOnClickListener(new LoginMobileClickListener(this));
    tracker.trackEnter(getActivity());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 20001 is the request code both mobile listeners use, so only the mobile flow's result is
    // handled here. Every other request code goes to the base class.
    if (requestCode == 20001) {
      Activity activity = getActivity();
      // Only a successful result delivered to a live, attached fragment closes the activity. A
      // cancel leaves the login page in place.
      if (isAlive() && activity != null && resultCode == Activity.RESULT_OK) {
        // When the returned intent marks a login flow, the contacts upload prompt is opened before
        // the activity finishes.
        if (MobileActivity.isLoginFlow(data)) {
          ContactsHelper.openUploadPrompt(getActivity());
        }
        // Avoids calling finish on an activity that is already finishing.
        if (!activity.isFinishing()) {
          activity.finish();
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    weiboButton = (ImageView) view.findViewById(R.id.btn_weibo);
    qzoneButton = (ImageView) view.findViewById(R.id.btn_qzone);
    tencentButton = (ImageView) view.findViewById(R.id.btn_tencent);
    renrenButton = (ImageView) view.findViewById(R.id.btn_renren);
    loginButton = (TextView) view.findViewById(R.id.btn_login);
    registerButton = (TextView) view.findViewById(R.id.btn_register);
    // Kept so onResume can recolor the root background.
    rootView = view;
    logoView = (ImageView) view.findViewById(R.id.login_logo);
    otherPromptView = (TextView) view.findViewById(R.id.other_prompt);
    divider1 = view.findViewById(R.id.other_divider1);
    divider2 = view.findViewById(R.id.other_divider2);
    return view;
  }

  @Override
  public void onDestroyView() {
    // Resetting to day means a recreated view is restyled on the next resume if night mode is on.
    nightMode = false;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The night mode flag selects day or night resources throughout this file.
    boolean nightModeToggled = ArticleAppData.getAppData().isNightMode();
    // Views are restyled only when the mode differs from the one last applied, so repeated resumes
    // in the same mode do nothing here.
    if (nightModeToggled != nightMode) {
      Resources res = getResources();
      nightMode = nightModeToggled;
      if (rootView != null) {
        rootView.setBackgroundResource(ThemeUtils.resolveId(R.color.update_activity_bg, nightMode));
      }
      logoView.setImageResource(ThemeUtils.resolveId(R.drawable.pic_login, nightMode));
      // A null filter restores the logo's full alpha in day mode.
      logoView.setColorFilter(nightMode ? nightFilter : null);
      registerButton.setTextColor(res.getColorStateList(ThemeUtils.resolveId(R.color.action_light_text, nightMode)));
      ViewUtils.setBackgroundResource(registerButton, ThemeUtils.resolveId(R.drawable.btn_action_light, nightMode));
      loginButton.setTextColor(res.getColorStateList(ThemeUtils.resolveId(R.color.action_text, nightMode)));
      ViewUtils.setBackgroundResource(loginButton, ThemeUtils.resolveId(R.drawable.btn_action, nightMode));

      otherPromptView.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.mobile_other_methods, nightMode)));
      divider1.setBackgroundColor(res.getColor(ThemeUtils.resolveId(R.color.login_divider, nightMode)));
      divider2.setBackgroundColor(res.getColor(ThemeUtils.resolveId(R.color.login_divider, nightMode)));

      // Each third-party icon has its own day and night variant, resolved separately.
      int id = ThemeUtils.resolveId(R.drawable.ic_qq_login, nightMode);
      qzoneButton.setImageResource(id);
      id = ThemeUtils.resolveId(R.drawable.ic_renren_login, nightMode);
      renrenButton.setImageResource(id);
      id = ThemeUtils.resolveId(R.drawable.ic_weibo_login, nightMode);
      weiboButton.setImageResource(id);
      id = ThemeUtils.resolveId(R.drawable.ic_tencent_login, nightMode);
      tencentButton.setImageResource(id);
    }
  }

  /**
   * Opens the authorization screen for the given platform key with a slide-in transition, and does
   * nothing when detached. The request is started through the activity, so its result goes to the
   * activity's onActivityResult rather than this fragment's.
   */
  void startAuthorize(String platform) {
    Activity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent(activity, AuthorizeActivity.class);
      intent.putExtra("platform", platform);
      intent.putExtra("use_anim", true);
      activity.startActivityForResult(intent, 1001);
      activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

}
