/*
 * First step of binding a phone number: reuses the number entry screen with the agreement row
 * shown, sends the code with action type 8 and continues to BindMobileCodeFragment. handleMessage
 * adds tracking of the send reply before the shared handling.
 */
package com.ss.android.article.base.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.SendSmsCodeParams;

public class BindMobileFragment extends AccountFlowFragment
{
  @Override
  public void handleMessage(Message msg)
  {
    if (isAuthMessage(msg))
    {
      dismissProgress();
      if ((msg.obj instanceof SendSmsCodeParams))
      {
        // what 10 records the next event, any other value the error event.
        if (msg.what == 10)
          this.tracker.trackEvent(getActivity(), "register_next");
        else
          this.tracker.trackEvent(getActivity(), "register_next_error");
      }
      super.handleMessage(msg);
    }
  }

  @Override
  protected PresenterBase createState()
  {
    return getTertiaryState();
  }

  @Override
  protected int getActionType()
  {
    return 8;
  }

  @Override
  protected Fragment createNextFragment()
  {
    return new BindMobileCodeFragment();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.titleView.setText(R.string.bind_mobile);
    this.agreementLayout.setVisibility(View.VISIBLE);
  }
}
