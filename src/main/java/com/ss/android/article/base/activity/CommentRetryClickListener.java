package com.ss.android.article.base.activity;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {
    
    final ArticleCommentActivity activity;
    
    CommentRetryClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the popup before the reply dialog opens over the list.
     */
    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        activity.replyToSelectedComment();
    }

}
