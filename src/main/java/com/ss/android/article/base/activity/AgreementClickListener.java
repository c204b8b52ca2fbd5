/*
 * Opens the user agreement page in BrowserActivity when the link is tapped, after tracking the
 * click.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.sdk.activity.BrowserActivity;

class AgreementClickListener
  implements View.OnClickListener
{
  final AccountFlowFragment page;

  AgreementClickListener(AccountFlowFragment page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    this.page.tracker.trackEvent(this.page.getActivity(), "click_agreement");
    Intent intent = new Intent(this.page.getActivity(), BrowserActivity.class);
    intent.setData(Uri.parse("http://web.app.example/user_agreement/?hideAll=1"));
    // Extras read by BrowserActivity for animation, swipe and title; the slide transition is
    // applied right after startActivity.
    intent.putExtra("use_anim", true);
    intent.putExtra("use_swipe", true);
    intent.putExtra("title", this.page.getString(R.string.user_agreement_title));
    this.page.startActivity(intent);
    this.page.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
}
