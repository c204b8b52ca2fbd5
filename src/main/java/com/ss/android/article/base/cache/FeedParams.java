package com.ss.android.article.base.cache;

/**
 * Plain holder for a feed's name, enabled flag and type; it carries no defaults or checks.
 */
class FeedParams
{
    String name;
    boolean enabled;
    int type;
}
