/*
 * Listens for newly installed packages and, when the added package has one specific package name,
 * tells ArticleAppData through reportVideoAppInstalled.
 */
package com.ss.android.article.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.android.common.util.Logger;

class PackageAddedReceiver extends BroadcastReceiver
{

    final ArticleAppData owner;

    PackageAddedReceiver(ArticleAppData articleappdata)
    {
        super();
        owner = articleappdata;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
            try
            {
                // A null data string, or one shorter than the prefix, throws, and the catch below
                // discards the error.
                String dataString = intent.getDataString();
                Logger.i("AppData", "package added: " + dataString);
                // strip the "package:" scheme prefix
                if("com.storm.smart".equals(dataString.substring(8)))
                    owner.reportVideoAppInstalled();
            }
            catch(Exception exception) { }
    }
}
