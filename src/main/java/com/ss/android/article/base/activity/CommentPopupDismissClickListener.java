/*
 * Click handler that asks the article comment activity to dismiss its popup. It holds no other
 * state.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class CommentPopupDismissClickListener implements View.OnClickListener {
  final ArticleCommentActivity activity;

  CommentPopupDismissClickListener(ArticleCommentActivity aca) {
    activity = aca;
  }

  public void onClick(View view) {
    activity.dismissPopup();
  }
}
