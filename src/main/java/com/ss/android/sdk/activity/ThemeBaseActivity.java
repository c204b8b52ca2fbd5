/*
 * Title activity base that shows progress in a ScrollHelper created on first use and anchored to
 * the root view or, failing that, the back button.
 */
package com.ss.android.sdk.activity;

import android.view.View;

import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.newmedia.app.ScrollHelper;

public abstract class ThemeBaseActivity extends BaseTitleActivity
  implements ActivityCallback
{
  protected ScrollHelper popupWindow;

  public void onProgress(int newProgress, int maxProgress)
  {
    // Skipped while the activity is in the background. With neither view available, nothing is
    // shown, though the helper is still created.
    if (isInBackground())
      return;
    if (this.popupWindow == null)
      this.popupWindow = new ScrollHelper(this);
    View dialogView = this.rootView;
    if (dialogView == null)
      dialogView = this.backButton;
    if (dialogView != null)
      this.popupWindow.show(dialogView, newProgress, maxProgress);
  }
}
