package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Scrolls the form when the password field gains focus so the keyboard does not hide it.
 */
class FocusScrollListener
  implements View.OnFocusChangeListener
{
  final ResetBaseFragment page;

  FocusScrollListener(ResetBaseFragment page)
  {
    this.page = page;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    try
    {
      // keep the focused password field in view by scrolling to the bottom
      if ((view == this.page.passwordInput) && (hasFocus) && (this.page.scrollView != null))
        this.page.scrollView.smoothScrollTo(0, 10000);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
