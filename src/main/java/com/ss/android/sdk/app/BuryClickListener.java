/*
 * Bury button click handler that passes each click to the presenter as a bury vote.
 */
package com.ss.android.sdk.app;

import android.view.View;

class BuryClickListener
  implements View.OnClickListener
{
  final DiggBuryPresenter presenter;

  BuryClickListener(DiggBuryPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view)
  {
    this.presenter.onActionClicked(false);
  }
}
