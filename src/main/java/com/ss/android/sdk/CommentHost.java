/*
 * What PlatformAdapter needs from its dialog: item layout, change notices and login updates.
 */
package com.ss.android.sdk;

import com.ss.android.sdk.app.LoginStateListener;

public abstract interface CommentHost extends LoginStateListener
{
  public abstract int getPlatformItemLayoutId();

  public abstract void onContentChanged();
}
