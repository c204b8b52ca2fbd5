package com.ss.android.article.base.activity;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {
    
    final ArticleCommentActivity activity;
    
    CommentRetryClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the popup before reloading so it does not stay over the refreshed list.
     */
    @Override
    public void onClick(View v) {
        activity.dismissPopup();
        activity.loadComments(true);
    }

}
