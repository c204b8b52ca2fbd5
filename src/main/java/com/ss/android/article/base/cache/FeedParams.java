package com.ss.android.article.base.cache;

/**
 * Plain holder for a feed's category, image flag and type; it carries no defaults or checks.
 */
class FeedParams
{
    String category;
    boolean isImage;
    int type;
}
