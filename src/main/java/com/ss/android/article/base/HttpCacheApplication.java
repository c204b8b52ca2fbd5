/*
 * Application base that, once the parent's onCreate has run, installs an HTTP cache in the
 * ss-http-cache folder under the cache directory with a size argument of 0xa00000 (10,485,760); a
 * failed install is only printed.
 */
package com.ss.android.article.base;

import com.net.cache.HttpCache;
import com.ss.android.newmedia.BaseApplication;

import java.io.File;

public abstract class HttpCacheApplication extends BaseApplication
{

    protected HttpCacheApplication(String appName, String channel, String appKey, int appId)
    {
        super(appName, channel, appKey, appId);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        try
        {
            HttpCache.install(new File(getCacheDir(), "ss-http-cache"), 0xa00000L);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
