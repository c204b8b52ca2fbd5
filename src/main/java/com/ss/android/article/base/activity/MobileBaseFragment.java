package com.ss.android.article.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AccountApi;
import com.ss.android.article.base.app.ApiParams;
import com.ss.android.article.base.app.CaptchaParams;
import com.ss.android.article.base.app.PageTracker;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.util.ImplEasyCallback;
import com.ss.android.common.util.ImplLoadDataCallback;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * 手机登录界面控制器
 *
 */
public abstract class MobileBaseFragment extends BaseFragment2 implements ImplEasyCallback{

  /**
   * Created in onActivityCreated, so it is null before that.
   */
  protected AccountApi authHelper;

  protected ImplLoadDataCallback loadHelper;
  protected PresenterBase pageState;
  protected boolean nightMode;
  protected PageTracker tracker = new PageTracker("login_register");

  protected TextView titleView;
  protected View titleBar;

  private View rootView;
  TextView backButton;
  /**
   * Gates setupFocusKeyboard so the focus and keyboard setup runs once until it is reset.
   */
  private boolean captchaShown = false;
  private CaptchaDialog captchaDialog;
  private ProgressDialog progressDialog;

  /**
   * 在activity上 push一个Fragment
   */
  protected void showFragment(Fragment fragment) {

    // Only a MobileActivity host can push fragments. Otherwise this does nothing.
    if (getActivity() != null && getActivity() instanceof MobileActivity) {
      MobileActivity activity = (MobileActivity) getActivity();
      activity.showFragment(fragment);
    }
  }

  /**
   * 在activity上 push一个Fragment
   */
  protected void showFragmentWithState(Fragment fragment, PresenterBase fragmentState) {
    // Does nothing unless the host is a MobileActivity.
    if (getActivity() != null && getActivity() instanceof MobileActivity) {
      MobileActivity activity = (MobileActivity) getActivity();
      dismissProgress();
      // Flags the state so the page can tell, on return, that it left for another page. onResume
      // clears the flag.
      if (fragmentState != null) {
        fragmentState.keepOnResume = true;
      }
      activity.showFragmentWithBackStack(fragment, true);
    }
  }

  /**
   * Every view is null-checked because a layout may lack it. refreshContent runs last so
   * subclasses restyle their own views.
   */
  private void applyTheme() {
    Resources res = getResources();
    if (rootView != null) {
      rootView.setBackgroundResource(ThemeUtils.resolveId(R.color.update_activity_bg, nightMode));
    }
    if (titleBar != null) {
      titleBar.setBackgroundResource(ThemeUtils.resolveId(R.drawable.bg_titlebar, nightMode));
    }
    if (titleView != null) {
      titleView.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.title_text_color, nightMode)));
    }
    if (backButton != null) {
      int resId = ThemeUtils.resolveId(R.drawable.btn_back, nightMode);
      backButton.setCompoundDrawablesWithIntrinsicBounds(resId,0,0,0);
    }
    refreshContent();
  }

  protected void dismissCaptcha() {
    // Cleared so the next captcha request builds a new dialog.
    if (captchaDialog != null) {
      captchaDialog.dismiss();
      captchaDialog = null;
    }
  }

  protected abstract void onCaptchaError(String captcha, int errorCode);

  protected void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Creates the dialog lazily with the theme flag at that moment, then reuses it until
   * onDestroyView drops it.
   */
  protected ProgressDialog showProgress() {
    if (progressDialog == null) {
      progressDialog = AppUtil.createProgressDialog(getActivity(), ArticleAppData.getAppData().isNightModeToggled());
      // A touch outside the dialog does not dismiss it.
      progressDialog.setCanceledOnTouchOutside(false);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
    return progressDialog;
  }


  protected abstract void refreshContent();
  protected abstract PresenterBase createState();


  /**
   * The states below belong to the MobileActivity, so they outlive fragment instances. Null when
   * the host is not a MobileActivity.
   */
  protected PresenterBase getPrimaryState() {
    if (getActivity() != null && getActivity() instanceof MobileActivity) {
      MobileActivity activity = (MobileActivity) getActivity();
      return activity.registerState;
    }
    return null;
  }

  protected PresenterBase getSecondaryState() {
    if (getActivity() != null && getActivity() instanceof MobileActivity) {
      MobileActivity activity = (MobileActivity) getActivity();
      return activity.loginState;
    }
    return null;
  }

  protected PresenterBase getTertiaryState() {
    if (getActivity() != null && getActivity() instanceof MobileActivity) {
      MobileActivity activity = (MobileActivity) getActivity();
      return activity.resendState;
    }
    return null;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    pageState = createState();
    // A page returning from a pushed page re-enables setupFocusKeyboard.
    if (pageState != null && pageState.keepOnResume) {
      captchaShown = false;
    }
    authHelper = new AccountApi(getActivity());
    loadHelper = new ImplLoadDataCallback(this);
    if (backButton != null) {
      backButton.setOnClickListener(new BackButtonClickListener2(this));
    }
  }

  @Override
  public void onDestroyView() {
    // Reset so recreated views are themed again on the next onResume. The progress dialog is
    // dismissed and dropped with the old view.
    nightMode = false;
    dismissProgress();
    progressDialog = null;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    boolean nightModeToggled = ArticleAppData.getAppData().isNightModeToggled();
    // The theme is only re-applied when the flag changes.
    if (nightMode != nightModeToggled) {
      nightMode = nightModeToggled;
      applyTheme();
    }
    if (pageState != null) {
      // The return from a pushed page has completed, so the flag is cleared.
      pageState.keepOnResume = false;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Any of these views may be absent, leaving the field null. applyTheme checks each one.
    if (view != null) {
      rootView = view.findViewById(R.id.root_view);
      titleBar = view.findViewById(R.id.title_bar);
      titleView = (TextView) view.findViewById(R.id.title);
      backButton = (TextView) view.findViewById(R.id.back);
    }
  }

  /**
   * No-op when detached.
   */
  protected void hideKeyboard(View editText) {
    if (getActivity() != null) {
      InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      m.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }


  /**
   * Wraps the existing focus listener, then posts the focus request so it runs after the current
   * message, once the view is laid out.
   */
  protected void setupFocusKeyboard(final View view) {
    if (!captchaShown) {
      View.OnFocusChangeListener originalListener = view.getOnFocusChangeListener();
      view.setOnFocusChangeListener(new KeyboardFocusListener(this, view, originalListener));
      view.post(new RequestFocusRunnable(this, view));
      captchaShown = true;
    }
  }

  @Override
  public void handleMessage(Message msg) {
    // Results arriving after the page is gone, detached or without a payload are dropped.
    if (!isAlive() || msg.obj == null || getActivity() == null) {
      return;
    }
    // 10 carries a refreshed captcha and only updates an open dialog, with an empty error message.
    if (msg.what == 10) {
      if (msg.obj instanceof CaptchaParams && captchaDialog != null) {
        CaptchaParams result = (CaptchaParams) msg.obj;
        captchaDialog.updateCaptcha(result.captcha5, "");
      }
    } else if (msg.what == 11) {
      if (msg.obj instanceof ApiParams) {
        ApiParams result = (ApiParams) msg.obj;
        if (result.needsCaptcha()) {

          // Reuses an open dialog, showing the new captcha and the error message.
          if (captchaDialog == null) {
            captchaDialog = CaptchaDialog.newInstance(result.captcha, result.type,
                new CaptchaCallback(this, result));
          } else {
            captchaDialog.updateCaptcha(result.captcha, result.errorMessage);
          }
          Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("captcha");
          // The "captcha" tag prevents a second copy of the dialog being shown.
          if (fragment == null) {
            captchaDialog.show(getActivity().getSupportFragmentManager(), "captcha");
          }
          authHelper.showError(result);
        } else {
          authHelper.showError(result);
          // A non-captcha result closes any open captcha dialog.
          if (!(result instanceof CaptchaParams)) {
            dismissCaptcha();
          }
        }
      }
    }
  }

  /**
   * True only for a non-null message carrying ApiParams while the page is alive and attached.
   */
  final boolean isAuthMessage(Message msg) {
    return isAlive() && getActivity() != null
        && msg != null
        && msg.obj != null
        && msg.obj instanceof ApiParams;
  }
}
