package com.ss.android.article.base.app;

/**
 * What the web client of a detail page is showing: the article loaded into it.
 */
public class ArticleDetailState {

    public ArticleItem article;
}
