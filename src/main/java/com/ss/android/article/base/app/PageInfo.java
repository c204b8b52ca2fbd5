package com.ss.android.article.base.app;

/**
 * Per-page information of a detail page (ArticleViewHolder.pageInfo); none is read yet.
 */
public class PageInfo {
}
