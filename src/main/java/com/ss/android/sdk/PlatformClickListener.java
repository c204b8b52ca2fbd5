package com.ss.android.sdk;

import android.view.View;

/**
 * Forwards platform item clicks to the adapter.
 */
class PlatformClickListener
  implements View.OnClickListener
{
  final PlatformAdapter owner;

  PlatformClickListener(PlatformAdapter paramPlatformAdapter)
  {
    this.owner = paramPlatformAdapter;
  }

  @Override
  public void onClick(View paramView)
  {
    this.owner.onPlatformClick(paramView);
  }
}
