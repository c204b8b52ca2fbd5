/*
 * Runnable that asks the list fragment for its current notify type when it runs, then hides that
 * notify.
 */
package com.ss.android.article.base.activity;

class DelayedCallRunnable
  implements Runnable
{
  DelayedCallRunnable(TtsArticleListFragment ttsArticleListFragment)
  {
    this.fragment = ttsArticleListFragment;
  }

  final TtsArticleListFragment fragment;

  @Override
  public void run() {
    int i = this.fragment.getNotifyType();
    this.fragment.hideNotify(i);

  }
}
