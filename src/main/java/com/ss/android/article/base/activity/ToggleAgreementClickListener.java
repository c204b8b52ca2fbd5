/*
 * Lets a tap on the text left of the agreement link toggle the checkbox too.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class ToggleAgreementClickListener
  implements View.OnClickListener
{
  final AccountFlowFragment page;

  ToggleAgreementClickListener(AccountFlowFragment page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    this.page.agreementCheckBox.toggle();
  }
}
