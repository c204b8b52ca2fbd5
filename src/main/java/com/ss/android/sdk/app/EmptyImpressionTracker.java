/*
 * Tracker whose every method does nothing; ImpressionManager hands it out for lists that may not
 * be tracked.
 */
package com.ss.android.sdk.app;

class EmptyImpressionTracker
  implements ImpressionTracker
{
  @Override
  public void startListImpression(ImpressionListOwner owner)
  {
  }

  @Override
  public void startItemImpression(ImpressionItem item)
  {
  }

  @Override
  public void recordImpression(String itemId, int listType)
  {
  }

  @Override
  public void stopListImpression(ImpressionListOwner owner)
  {
  }

  @Override
  public void stopItemImpression(ImpressionItem item)
  {
  }
}
