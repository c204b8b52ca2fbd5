/*
 * Callbacks for detail, tap, repost and favorite changes on one essay item.
 */
package com.ss.android.article.base.app;

public interface EssayActionListener {

    public void onDetail(ArticleImageInfo item);

    public void onEssayClick(ArticleImageInfo item);

    public void onRepost(ArticleImageInfo item);

    public void onFavoriteChanged(ArticleImageInfo item);
}
