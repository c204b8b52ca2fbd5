/*
 * Callbacks for opening comments on an essay or deleting it.
 */
package com.ss.android.article.base.app;

public interface EssayListener {
    public void onComment(ArticleImageInfo essay);
    public void onDelete(ArticleImageInfo essay);
}
