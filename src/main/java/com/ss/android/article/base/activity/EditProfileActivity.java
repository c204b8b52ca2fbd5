/*
 * Screen where a user sets a username, and can tap the avatar, before finishing registration. The
 * complete button and the back key both lead to a decision on the name: a blank name brings up a
 * non-cancelable dialog offering the account's current name. A non-blank name goes to
 * SpipeData.bindPlatform behind a progress dialog, and the outcome arrives in onResult, which
 * either finishes with RESULT_OK or shows an error and refocuses the input. Avatar upload results
 * come through the SafeHandler into handleMessage, which shares the same progress dialog. The
 * avatar loader follows the activity's resume, stop and destroy steps.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.PageTracker;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.AccountStateListener;
import com.ss.android.sdk.app.ProfileEditCallback;
import com.ss.android.sdk.app.ProfileEditor;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

public class EditProfileActivity extends BaseTitleActivity
  implements HandlerCallback, AccountStateListener, ProfileEditCallback
{
  private ImageView avatarView;
  private View avatarFrame;
  EditText usernameInput;
  private ImageView clearButton;
  private SpipeData userManager;
  /**
   * Name last sent to the server, kept for the text of the 106 and 107 error messages.
   */
  private String pendingName;
  ProfileEditor loginHelper;
  private ProgressDialog progressDialog;
  private AvatarLoader avatarLoader;
  private PathResolver avatarSaver;
  private AvatarCache imageCache;
  /**
   * Bound to this activity as its HandlerCallback and given to ProfileEditor, so avatar upload
   * messages land in handleMessage.
   */
  private SafeHandler messageHandler = new SafeHandler(this);

  /**
   * Every event logged from this screen uses the "login_register" page tag.
   */
  PageTracker statHelper = new PageTracker("login_register");

  /**
   * The input is trimmed before the check, so a name made only of spaces counts as empty and opens
   * the default-name dialog instead of being saved.
   */
  final void onConfirm()
  {
    String str = this.usernameInput.getText().toString().trim();
    hideKeyboard();
    if (TextUtils.isEmpty(str))
    {
      showDefaultNameDialog();
      return;
    }
    saveProfile();
  }

  /**
   * The dialog cannot be cancelled, so the user must pick one of its two buttons. It shows the
   * account's current user name, and logs "finish_no_name" each time it opens, including on back
   * presses.
   */
  private void showDefaultNameDialog()
  {
    this.statHelper.trackEvent(this, "finish_no_name");
    AlertDialog.Builder builder = ArticleAppData.getAppData().createLoginDialogBuilder(this);
    View dialogView = getLayoutInflater().inflate(R.layout.default_name_dialog, null);
    TextView promptText = (TextView)dialogView.findViewById(R.id.prompt_text);
    Resources res = getResources();
    promptText.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.default_text, this.nightMode)));
    TextView defaultNameText = (TextView)dialogView.findViewById(R.id.default_name);
    defaultNameText.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.mobile_highlight_text, this.nightMode)));
    defaultNameText.setText(getString(R.string.default_name_prompt2, new Object[] { SpipeData.getInstance().getUserName() }));
    builder.setCancelable(false);
    builder.setView(dialogView);
    builder.setPositiveButton(R.string.label_continue_modify, new AmendNameDialogListener(this));
    builder.setNegativeButton(R.string.label_use_this, new DefaultNameDialogListener(this));
    builder.show();
  }

  final void focusInputDelayed()
  {
    // The 100 ms delay gives the toast and layout time to settle before the soft keyboard is
    // requested.
    this.usernameInput.postDelayed(new ShowSoftInputRunnable(this), 100L);
  }

  private void hideKeyboard()
  {
    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.usernameInput.getWindowToken(), 0);
  }

  /**
   * An empty name finishes with RESULT_OK without a server call. Otherwise the name is kept
   * in pendingName for error texts, and the result arrives in onResult.
   */
  private void saveProfile()
  {
    String str = this.usernameInput.getText().toString().trim();
    this.pendingName = str;
    if (TextUtils.isEmpty(str))
    {
      setResult(Activity.RESULT_OK);
      finish();
      return;
    }
    showProgress();
    this.userManager.bindPlatform(this, str);
  }

  private ProgressDialog showProgress()
  {
    // The dialog is created once and reused, so its night-mode look is fixed when it is first
    // shown. It cannot be dismissed by touching outside it.
    if (this.progressDialog == null)
    {
      this.progressDialog = AppUtil.createProgressDialog(this, ArticleAppData.getAppData().isNightMode());
      this.progressDialog.setCanceledOnTouchOutside(false);
    }
    if (!this.progressDialog.isShowing())
      this.progressDialog.show();
    return this.progressDialog;
  }

  private void dismissProgress()
  {
    // Does nothing if the dialog was never created or is not showing.
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (isViewValid())
    {
      // The progress dialog is dismissed before the switch, so it closes for every message code,
      // including ones that are ignored.
      dismissProgress();
      switch (msg.what)
      {
      default:
        return;
      case 1023:
        ViewUtils.showToast(this, R.string.account_upload_avatar_success);
        // Code 1023 is a successful upload. The avatar image and the stored URL change only when
        // the payload is a non-empty string, and the success toast is shown either way.
        if ((msg.obj instanceof String))
        {
          String str = (String)msg.obj;
          if (!StringUtils.isEmpty(str))
          {
            this.avatarLoader.displayImage(this.avatarView, str);
            this.userManager.setAvatarUrl(str);
          }
        }
        return;
      // Code 1024 has no body and leaves the switch to reach the failure toast below. Any other
      // code returns without a toast.
      case 1024:
      }
      ViewUtils.showToast(this, R.string.account_upload_avatar_fail);
    }
  }

  @Override
  public void onDescSaved(String text)
  {
  }

  @Override
  public void onResult(boolean success, int errorCode, String errorMessage)
  {
    // Results that arrive after the views are invalid are ignored, and the progress dialog is left
    // as it is.
    if (!isViewValid())
      return;
    dismissProgress();
    if (success)
    {
      this.statHelper.trackEvent(this, "register_finish");
      setResult(Activity.RESULT_OK);
      finish();
      return;
    }
    String str = errorMessage;
    // A message from the server takes priority. When none is given, the error code picks the text:
    // for example, code 106 with pendingName "abc" formats ss_username_exists with "abc", code 107
    // uses ss_username_invalid, and any other code asks for a retry.
    if (TextUtils.isEmpty(str))
      switch (errorCode)
      {
      case 106:
        str = String.format(getString(R.string.ss_username_exists), new Object[] { this.pendingName });
        break;
      case 107:
        str = String.format(getString(R.string.ss_username_invalid), new Object[] { this.pendingName });
        break;
      default:
        str = getString(R.string.ss_modify_retry);
        break;
      }
    ViewUtils.showToast(this, str);
    // After a failure, the keyboard comes back so the name can be corrected.
    focusInputDelayed();
  }

  @Override
  protected int getLayoutResId()
  {
    return R.layout.edit_profile_activity;
  }

  @Override
  protected void applyTheme()
  {
    super.applyTheme();
    Resources res = getResources();
    // In night mode the avatar gets the app's night color filter, and in day mode the filter is
    // cleared.
    this.avatarView.setColorFilter(this.nightMode ? ArticleAppData.getNightColorFilter() : null);
    ViewUtils.setBackgroundRes(this.avatarFrame, ThemeUtils.resolveId(R.drawable.bg_mobile_edit, this.nightMode));
    this.usernameInput.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.edit_text_color, this.nightMode)));
    this.usernameInput.setHintTextColor(res.getColor(ThemeUtils.resolveId(R.color.edit_hint_color, this.nightMode)));
    this.clearButton.setImageResource(ThemeUtils.resolveId(R.drawable.ic_close, this.nightMode));
  }

  @Override
  public void onUploadStarted()
  {
    showProgress();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The profile editor handles the activity results it recognizes. Only the ones it declines
    // reach the default handling.
    if (!this.loginHelper.onActivityResult(requestCode, resultCode, data))
      super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    // Back never closes the screen directly. It always opens the default-name dialog first.
    showDefaultNameDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.userManager = SpipeData.getInstance();
    // The handler field is initialized before onCreate runs, so it already exists when
    // ProfileEditor receives it here.
    this.loginHelper = new ProfileEditor(this, null, this.messageHandler, this);
    this.avatarView = ((ImageView)findViewById(R.id.avatar));
    this.avatarFrame = findViewById(R.id.user_frame);
    this.usernameInput = ((EditText)findViewById(R.id.username_input));
    this.usernameInput.setFilters(ArticleAppData.getInputFilters());

    this.clearButton = ((ImageView)findViewById(R.id.clear_name));
    ViewHelper.bindClearButton(this.usernameInput, this.clearButton);
    this.titleText.setText(R.string.edit_profile);
    // There is no back button in the title bar: the only ways out are the complete button, the
    // back key and the default-name dialog.
    this.backButton.setVisibility(View.GONE);
    this.rightText.setText(R.string.complete);
    this.rightText.setVisibility(View.VISIBLE);
    this.avatarView.setOnClickListener(new EditProfileNameClickListener(this));
    this.rightText.setOnClickListener(new EditProfileSubmitClickListener(this));
    this.userManager.addErrorListener(this);
    // The avatar size in pixels is passed to the loader together with half of that value.
    int i = getResources().getDimensionPixelSize(R.dimen.big_avatar_size);
    this.imageCache = new AvatarCache();
    this.avatarSaver = new PathResolver(this);
    this.avatarLoader = new AvatarLoader(R.drawable.ic_default_avatar_big, this.imageCache, this.avatarSaver, i, false, i / 2, true);
  }

  @Override
  public void onDestroy()
  {
    // Frees the image cache and loader and removes the error listener that onCreate added. Each
    // step is null-checked before the super call.
    if (this.imageCache != null)
      this.imageCache.clear();
    if (this.avatarLoader != null)
      this.avatarLoader.release();
    this.userManager.removeErrorListener(this);
    super.onDestroy();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // resume here pairs with pause in onStop, so avatar loading stays active while the activity is
    // paused but still visible.
    this.avatarLoader.resume();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    this.avatarLoader.pause();
  }
}
