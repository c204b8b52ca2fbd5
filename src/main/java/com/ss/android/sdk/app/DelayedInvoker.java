package com.ss.android.sdk.app;

/**
 * Runnable that calls dispatch(3) on the dispatcher it was built with.
 */
class DelayedInvoker
  implements Runnable
{
  final ActionDispatcher owner;

  DelayedInvoker(ActionDispatcher dispatcher)
  {
    this.owner = dispatcher;
  }

  @Override
  public void run()
  {
    this.owner.dispatch(3);
  }
}
