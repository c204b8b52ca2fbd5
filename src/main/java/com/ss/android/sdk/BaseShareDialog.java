/*
 * Base for the share and comment dialogs. It builds a PlatformAdapter over the owning activity. In
 * onCreate it inflates the subclass layout, loads the enabled platforms without the Qzone entry
 * and registers for login changes. Post results arrive as messages on a WeakHandler and go to
 * showSuccess or showError, while login changes refresh the platform views. Both are ignored once
 * active turns false.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Toast;

import com.ss.android.common.app.ActivityHost;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.model.Platform;

public abstract class BaseShareDialog extends Dialog implements CommentHost
{
  protected PlatformAdapter adapter;
  public Context context;
  /**
   * The handler refers to the dialog only weakly, and its messages are handled on the thread that
   * created the dialog.
   */
  protected Handler handler = new WeakHandler(this);
  /**
   * Turned false only in onStop when the activity is finishing; from then on post results and
   * login changes are ignored.
   */
  public boolean active = true;
  protected SpipeData platformManager;
  protected Platform[] platforms;
  public boolean visible;

  public BaseShareDialog(Activity activity, int theme)
  {
    super(activity, theme);
    // Called from the constructor before subclass field initializers run, so overrides must not
    // depend on fields those initializers set.
    initAdapter(activity);
  }

  protected abstract int getLayoutId();

  protected void initAdapter(Activity activity)
  {
    this.context = activity;
    LayoutInflater inflater = LayoutInflater.from(activity);
    // With no ActivityHost, PlatformAdapter starts authorization through the context instead.
    ActivityHost host = (this.context instanceof ActivityHost) ? (ActivityHost)this.context : null;
    this.adapter = new PlatformAdapter(this.context, host, this, inflater);
    setOwnerActivity(activity);
  }

  // 1009: post succeeded, 1010: post failed (arg1 holds the error code)
  void dispatchMessage(Message msg)
  {
    if (this.active)
    {
      switch (msg.what)
      {
      case 1009:
        showSuccess(msg);
        break;
      case 1010:
        showError(msg.arg1);
        // Runs after showError on the same failure message.
        onPostHook(msg);
        break;
      default:
        break;
      }
    }
  }

  protected void onPostHook(Message msg)
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The feature must be requested before setContentView or the window rejects it.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(getLayoutId());
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // Set before loadPlatforms, which reads it to drop the qzone_sns entry.
    this.adapter.setHideQzone(true);
    this.adapter.loadPlatforms();
    this.platformManager = this.adapter.getPlatformManager();
    this.platforms = this.adapter.getPlatforms();
    this.platformManager.addLoginListener(this);
  }

  @Override
  public void onStatus(boolean login, int platform)
  {
    if (!this.active)
      return;
    this.adapter.refreshViews();
  }

  protected void showError(int errorCode)
  {
    int i;
    switch (errorCode)
    {
    case 12:
      i = R.string.ss_send_fail_no_connection;
      break;
    case 14:
      i = R.string.ss_send_fail_network_timeout;
      break;
    case 15:
      i = R.string.ss_send_fail_network_error;
      break;
    // This code also clears every platform's bound flag before the toast.
    case 105:
      resetPlatforms();
      i = R.string.ss_send_fail_session_expire;
      break;
    default:
      i = R.string.ss_send_fail_unknown;
      break;
    }
    Toast.makeText(getOwnerActivity(), i, Toast.LENGTH_SHORT).show();
  }

  void resetPlatforms()
  {
    // Uses the array loaded in onCreate, so it must not run before the dialog is created.
    Platform[] arrayOfPlatform = this.platforms;
    int j = arrayOfPlatform.length;
    for (int i = 0; i < j; i++)
      arrayOfPlatform[i].bound = false;
    this.adapter.refreshViews();
  }

  protected void showSuccess(Message msg)
  {
    if (msg.obj != null)
      Toast.makeText(getOwnerActivity(), R.string.ss_send_success, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onStop()
  {
    this.visible = false;
    // context is always the Activity given to the constructor, so this cast holds.
    if (((Activity)this.context).isFinishing())
      this.active = false;
  }
}
