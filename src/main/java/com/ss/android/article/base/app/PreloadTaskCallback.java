/*
 * Connects the asynchronous loader to WebArticlePreloadHelper. The background step fetches the
 * HTTP status for a URL, and the completion step hands that status back so the helper can record
 * the result and start the next preload.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.loader.ArgumentCallback;

class PreloadTaskCallback implements ArgumentCallback{
    final WebArticlePreloadHelper owner;
	
	PreloadTaskCallback(WebArticlePreloadHelper webarticlepreloadhelper)
    {
        owner = webarticlepreloadhelper;
    }

	   public Integer fetchStatus(String aurl, ArticleItem articleitem, Void void1)
	    {
	        int i = owner.fetchStatusCode(aurl);
	        return Integer.valueOf(i);
	    }

	    @Override
	    public Object doInBackground(Object key, Object param, Object extra)
	    {
	        return fetchStatus((String)key, (ArticleItem)param, (Void)extra);
	    }

	    @Override
	    public void onLoaded(Object key, Object param, Object extra, Object extra2, Object result)
	    {
	        onTaskDone((String)key, (ArticleItem)param, (Void)extra, (Void)extra2, (Integer)result);
	    }

	    /**
	     * A null result is reported as 0, which onPreloadDone counts as success just like 200.
	     */
	    public void onTaskDone(String s, ArticleItem articleitem, Void void1, Void void2, Integer integer)
	    {
	        int i;
	        if(integer != null)
	            i = integer.intValue();
	        else
	            i = 0;
	        owner.onPreloadDone(i, s);
	    }

}
