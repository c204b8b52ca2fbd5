package com.ss.android.sdk.app;

/**
 * Runnable that calls requestRefresh(3) on the helper it was built with.
 */
class DelayedInvoker
  implements Runnable
{
  final UpdateCounterHelper owner;

  DelayedInvoker(UpdateCounterHelper dispatcher)
  {
    this.owner = dispatcher;
  }

  @Override
  public void run()
  {
    this.owner.requestRefresh(3);
  }
}
