/*
 * Single click listener shared by all platform views; it hands the tapped view to onPlatformClick.
 */
package com.ss.android.sdk;

import android.view.View;

class PlatformClickListener
  implements View.OnClickListener
{
  final PlatformAdapter owner;

  PlatformClickListener(PlatformAdapter adapter)
  {
    this.owner = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.owner.onPlatformClick(view);
  }
}
