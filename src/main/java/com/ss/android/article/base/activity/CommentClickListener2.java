package com.ss.android.article.base.activity;

import android.view.View;

/**
 * Closes the activity's popup on click.
 */
class CommentClickListener2 implements View.OnClickListener {
  final ArticleCommentActivity activity;

  CommentClickListener2(ArticleCommentActivity aca) {
    activity = aca;
  }

  public void onClick(View view) {
    activity.dismissPopup();
  }
}
