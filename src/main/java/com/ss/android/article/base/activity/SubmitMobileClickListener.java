/*
 * Next-button handler: when every check passes, hides the keyboard and submits the typed number;
 * otherwise nothing is sent.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class SubmitMobileClickListener
  implements View.OnClickListener
{
  final AccountFlowFragment page;

  SubmitMobileClickListener(AccountFlowFragment accountFlowFragment)
  {
    this.page = accountFlowFragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.page.validator.validate())
    {
      this.page.hideKeyboard(this.page.mobileInput);
      this.page.submitMobile(this.page.mobileInput.getText().toString());
    }
  }
}
