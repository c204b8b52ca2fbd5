/*
 * Background thread that, when the network is up, makes sure one article's detail is cached. It
 * fetches the detail when the article is missing from the cache, or when it has no URL to open and
 * no content. Anything thrown is swallowed, so a failure leaves the cache as it was.
 */
package com.ss.android.article.base;

import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ArticleQueryTask;
import com.ss.android.article.base.cache.ArticleCache;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

class ItemLoadThread extends Thread
{

    final ArticleAppData owner;
    final long itemId;

    ItemLoadThread(ArticleAppData articleappdata, long id)
    {
        super();
        owner = articleappdata;
        itemId = id;
    }

    @Override
    public void run()
    {
        try
        {
            boolean flag = true;
            if(NetworkUtils.isNetworkAvailable(owner.context))
            {
                ArticleCache articlecache = ArticleCache.getInstance(owner.context);
                ArticleItem item = articlecache.getArticle(itemId);
                if(item == null || !item.isArticleWithUrl() && StringUtils.isEmpty(item.content))
                {
                    // isNew is true only when the cache had no item at all.
                    boolean isNew = item != null ? false : flag;
                    ArticleQueryTask.fetchArticleDetail(articlecache, itemId, isNew, null, true);
                }
            }
        }
        catch(Throwable throwable) { }
    }
}
