/*
 * Dialog for writing a comment or share text about a FeedItem and choosing bound platforms to post
 * to. showForItem or showForRepost records the target, applies or stashes the text and shows the
 * dialog. onCreate finds the views, wires the listeners and builds the platform grid, and onShown
 * then focuses the input. submit checks the input, covers the panel and starts a ShareTask on the
 * inherited handler, whose success or failure message lands in showSuccess or showError, which
 * uncover the panel again.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.sdk.app.ShareTask;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.model.Platform;

import java.util.ArrayList;

public class CommentDialog extends BaseShareDialog
{
  protected View backButton;
  protected TextView limitText;
  protected View nightOverlay;
  protected View submitButton;
  protected View titleBar;
  protected TextView titleView;
  protected EditText inputText;
  OnCommentPostedListener listener;
  FeedItem currentItem;
  /**
   * Visible while a post is in flight: a touch listener consumes touches on it and onCloseClick
   * refuses to close while it shows.
   */
  View coverView;
  /**
   * Assigned in initAdapter during the superclass constructor; it has no initializer here, since
   * one would overwrite that value.
   */
  InputMethodManager inputMethod;
  final boolean isShare;
  ActivityCallback toastHost;
  /**
   * Set by showWith and cleared by onShown, so only shows started through showWith focus the input
   * and raise the keyboard.
   */
  boolean pendingShow = false;
  /**
   * Holds text passed before onCreate has found inputText; onCreate applies it and clears it.
   */
  String pendingText = null;
  long groupId = 0L;
  long repostId = 0L;
  String hint=null;

  public CommentDialog(Activity activity)
  {
    this(activity, false);
  }

  public CommentDialog(Activity activity, boolean isShare)
  {
    super(activity, R.style.ss_comment_panel);
    this.isShare = isShare;
    if ((activity instanceof ActivityCallback))
      this.toastHost = ((ActivityCallback)activity);
    setOnShowListener(new CommentShowListener(this));
  }

  private void setInputText(String text)
  {
    // Null becomes empty and longer text is cut, so a 150-character draft keeps its first 140 and
    // the counter shows 0.
    if (text == null)
      text = "";
    // input is limited to 140 characters
    if (text.length() > 140)
      text = text.substring(0, 140);
    this.inputText.setText(text);
    updateCounter();
  }

  private void showWith(String source, FeedItem item, long groupId, String text, long repostId)
  {
    this.pendingShow = true;
    this.repostId = repostId;
    this.groupId = groupId;
    this.currentItem = item;
    this.pendingText = null;
    // inputText exists only after onCreate, so before the first show the text waits in
    // pendingText.
    if (this.inputText != null)
      setInputText(text);
    else
      this.pendingText = text;
    show();
  }

  public void submit()
  {
    // Without a target item nothing can be posted, so the dialog just closes.
    if (this.currentItem == null)
    {
      dismiss();
      return;
    }
    if (!this.platformManager.isLoggedIn())
    {
      ViewUtils.showToast(this.context, R.string.ss_error_not_login, Gravity.CENTER);
      return;
    }
    String str = this.inputText.getText().toString();
    if (str != null)
      str = str.trim();
    // Text counts as content only if something remains after trimming whitespace.
    boolean bool1 = true;
    if ((str == null) || (str.length() == 0))
      bool1 = false;
    ArrayList<String> platformKeys = new ArrayList<>();
    if (this.platformManager.isLoggedIn())
    {
      // Only platforms that are both bound and selected are posted to; their keys go to the task.
      for (Platform platform : this.platforms)
      {
        if ((platform.bound) && (platform.selected))
          platformKeys.add(platform.key);
      }
    }
    // Either text or at least one platform is enough, the same rule updateSubmitState uses for the
    // button.
    if ((platformKeys.isEmpty()) && (!bool1))
    {
      ViewUtils.showToast(this.context, R.string.ss_error_no_content_or_platform, Gravity.CENTER);
      return;
    }
    if (!NetworkUtils.isNetworkAvailable(this.context))
    {
      ViewUtils.showToast(this.context, R.string.ss_comment_error_no_network, Gravity.CENTER);
      return;
    }
    // From here the post is committed: the keyboard hides, the cover blocks input and the dialog
    // cannot be cancelled until showSuccess or showError restores it.
    this.inputMethod.hideSoftInputFromWindow(this.inputText.getWindowToken(), 0);
    this.coverView.setVisibility(View.VISIBLE);
    setCancelable(false);
    String source = this.isShare ? "share" : "comment";
    // The result comes back through the inherited handler as message 1009 or 1010.
    new ShareTask(this.context, this.handler, platformKeys, str, this.currentItem, this.groupId, source, this.isShare, 0, this.repostId).send();
    // Both modes log write_confirm; a share also logs one event per platform key, named as the key
    // followed by _share.
    if (this.isShare)
    {
      EventLogger.onEvent(this.context, "xiangping", "write_confirm");
      for (String platformKey : platformKeys)
      {
        if (platformKey != null)
          EventLogger.onEvent(this.context, "xiangping", platformKey + "_share");
      }
    }
    else
    {
      EventLogger.onEvent(this.context, "xiangping", "write_confirm");
    }
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.ss_comment_dialog;
  }

  protected boolean isCommentEnabled()
  {
    return true;
  }

  @Override
  protected void onPostHook(Message msg)
  {
    // Failure code 108 with a String payload opens the expiry dialogs for that payload; this runs
    // after showError on the same message.
    if ((msg.what == 1010) && (msg.arg1 == 108) && (msg.obj != null) && ((msg.obj instanceof String)) && (platformManager != null))
      platformManager.showExpireDialogs((String)msg.obj, context);
  }

  protected void onShown()
  {
	BaseAppData appData = BaseAppData.getAppData();
    int visibility;

    if (appData.isNightModeToggled())
    {
      visibility = View.VISIBLE;
    }
    else
      visibility = View.GONE;

    // The overlay follows night mode, but only when comments are enabled and the layout has the
    // overlay view.
    if (isCommentEnabled() && nightOverlay != null)
    {
      nightOverlay.setVisibility(visibility);
    }
    if (inputText != null && pendingShow)
    {
      inputText.requestFocus();
      inputText.setSelection(0);
      inputMethod.showSoftInput(inputText, 0);
    }
    // Share dialogs keep the title set in onCreate; comment dialogs switch to the repost title
    // when repostId is positive.
    if ((!isShare) && (titleView != null))
    {
      if (repostId > 0)
      {
        titleView.setText(R.string.ss_title_comment_dialog_repost);
      } 
      else 
      {
        titleView.setText(R.string.ss_title_comment_dialog);
      }
    }
    pendingShow = false;
  }

  @Override
  protected void showError(int errorCode)
  {
    // Does not call the base version, so every failure gets the same post-failed notice; codes 105
    // and 108 also clear platform bindings and reset or refresh the session.
    if (errorCode == 105)
    {
      resetPlatforms();
      if (this.platformManager != null)
        this.platformManager.resetSession();
    }
    else if (errorCode == 108)
    {
      resetPlatforms();
      if (this.platformManager != null)
        this.platformManager.refreshSession(this.context);
    }
    // Undoes what submit set up so the user can edit and retry.
    setCancelable(true);
    this.coverView.setVisibility(View.GONE);
    updateSubmitState();
    // The activity's own progress toast is used when it implements ActivityCallback.
    if (this.toastHost != null)
      this.toastHost.onProgress(R.drawable.ic_toast_post_fail, R.string.ss_post_fail);
    else
      ViewUtils.showToast(this.context, R.string.ss_post_fail, Gravity.CENTER);
  }

  @Override
  protected void showSuccess(Message msg)
  {
    setCancelable(true);
    this.coverView.setVisibility(View.GONE);
    this.inputText.setText("");
    updateSubmitState();
    if (isShowing())
      dismiss();
    if (this.isShare)
    {
      if (this.toastHost != null)
        this.toastHost.onProgress(R.drawable.ic_toast_post_ok, R.string.ss_post_ok);
      else
        ViewUtils.showToast(this.context, R.string.ss_post_ok, Gravity.CENTER);
    }
    if (msg.obj != null)
    {
      Comment comment = null;
      if ((msg.obj instanceof Comment))
        comment = (Comment)msg.obj;
      // Code 108 on success refreshes the session and shows expiry dialogs for the platforms
      // listed in the returned Comment.
      if ((msg.arg1 == 108) && (this.platformManager != null))
      {
        this.platformManager.refreshSession(this.context);
        if ((comment != null) && (this.platformManager != null))
          this.platformManager.showExpireDialogs(comment.expiredPlatforms, this.context);
      }
      // Exceptions thrown by the listener are caught and ignored, so the reset above stands.
      try
      {
        if ((this.listener != null) && (comment != null))
          this.listener.onCommentPosted(comment);
      }
      catch (Exception e)
      {
      }
    }
  }

  @Override
  public int getPlatformItemLayoutId()
  {
    return R.layout.ss_platform_item;
  }

  @Override
  public void onContentChanged()
  {
    // Dialog's own onContentChanged (same name) comes from setContentView, before the views exist.
    if (this.submitButton != null)
      updateSubmitState();
  }

  @Override
  protected void initAdapter(Activity activity)
  {
    // Runs inside the superclass constructor, before this class's field initializers and before
    // isShare is set.
    super.initAdapter(activity);
    this.inputMethod = ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE));
  }

  void onCloseClick()
  {
    // Ignored while the cover is visible, so a post in progress cannot be closed from the back
    // button.
    if (coverView.getVisibility() != View.VISIBLE)
    {
      inputMethod.hideSoftInputFromWindow(this.inputText.getWindowToken(), 0);
      dismiss();
    }
  }

  public void setCallback(OnCommentPostedListener listener)
  {
    this.listener = listener;
  }

  public void showForItem(FeedItem item, long groupId, String text, long repostId)
  {
    showWith("comment", item, groupId, text, repostId);
  }

  public void showForRepost(FeedItem item, String text, long repostId)
  {
    showForItem(item, 0L, text, repostId);
  }

  // lays the platform items out in rows of five
  void buildPlatformGrid()
  {
    TableLayout platformLayout = (TableLayout)findViewById(R.id.platform_layout);
    platformLayout.setStretchAllColumns(true);
    Platform[] arrayOfPlatform = this.platforms;
    TableRow row = new TableRow(getContext());
    int i = 0;
    TableLayout.LayoutParams rowParams;
    for (i = 0; i < arrayOfPlatform.length; i++)
    {
      // Each item is tagged with its array index, which PlatformAdapter uses to find the platform.
      // With 7 platforms the first row of 5 is added when i reaches 5 and the row of 2 after the
      // loop; with none, no row is added.
      if ((i % 5 == 0) && (i > 0))
      {
        rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        platformLayout.addView(row, rowParams);
        row = new TableRow(getContext());
      }
      View itemView = this.adapter.createView(i, arrayOfPlatform[i], row);
      row.addView(itemView);
    }
    if (row.getChildCount() > 0)
    {
      rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
      platformLayout.addView(row, rowParams);
    }
  }

  void updateCounter()
  {
    // Remaining characters, floored at 0: 30 typed gives 110 and 150 gives 0.
    int j = 140 - this.inputText.getText().length();
    int i = j;
    if (j < 0)
      i = 0;
    this.limitText.setText(String.valueOf(i));
    updateSubmitState();
  }

  // enabled when there is text or at least one authorized, selected platform
  void updateSubmitState()
  {
    // Whitespace-only text does not count, and with no target item the button is always disabled.
    if (this.currentItem != null)
    {
      boolean hasPlatform = false;
      for (Platform platform : this.platforms)
      {
        if ((platform.bound) && (platform.selected))
        {
          hasPlatform = true;
          break;
        }
      }
      boolean bool = (this.inputText.getText().toString().trim().length() > 0) || hasPlatform;
      this.submitButton.setEnabled(bool);
      return;
    }
    this.submitButton.setEnabled(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The base onCreate has already set the layout and loaded the platforms; the window then fills
    // the screen and keeps the keyboard visible.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    this.nightOverlay = findViewById(R.id.night_mode_overlay);
    this.coverView = findViewById(R.id.ss_header_cover);
    this.inputText = ((EditText)findViewById(R.id.ss_share_text));
    this.limitText = ((TextView)findViewById(R.id.ss_limit_text));
    this.titleBar = findViewById(R.id.title_bar);
    this.submitButton = findViewById(R.id.ss_share_btn);
    this.backButton = this.titleBar.findViewById(R.id.back);
    this.titleView = ((TextView)findViewById(R.id.title));
    // onShown may later replace this title for comment dialogs.
    if (this.isShare)
      this.titleView.setText(R.string.ss_title_share_dialog);
    else
      this.titleView.setText(R.string.ss_title_comment_dialog);
    this.backButton.setOnClickListener(new CommentCloseListener(this));
    this.submitButton.setOnClickListener(new CommentSubmitListener(this));
    this.inputText.addTextChangedListener(new CommentTextWatcher(this));
    // Any failure while reading the extra tag leaves the layout's default hint.
    try
    {
      String extraHint = BaseAppData.getAppData().getExtraTag();
      if (!StringUtils.isEmpty(extraHint))
        this.inputText.setHint(extraHint);
    }
    catch (Exception e)
    {
    }
    updateSubmitState();
    this.coverView.setOnTouchListener(new CommentTouchListener(this));
    buildPlatformGrid();
    // Applies text stashed by showWith, or empties the field when there is none.
    setInputText(this.pendingText);
    this.pendingText = null;
  }
}
