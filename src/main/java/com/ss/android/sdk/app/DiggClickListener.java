/*
 * Digg button click handler that passes each click to the presenter as a digg vote.
 */
package com.ss.android.sdk.app;

import android.view.View;

class DiggClickListener
  implements View.OnClickListener
{
  final DiggBuryPresenter presenter;

  DiggClickListener(DiggBuryPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view)
  {
    this.presenter.onActionClicked(true);
  }
}
