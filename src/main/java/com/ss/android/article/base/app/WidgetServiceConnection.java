/*
 * Service connection that keeps the widget's serviceMessenger in step with the bound service. It
 * stores a Messenger on connect and immediately asks for a refresh, and clears the field on
 * disconnect.
 */
package com.ss.android.article.base.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class WidgetServiceConnection
    implements ServiceConnection
{

    final Article91Widget widget;

    WidgetServiceConnection(Article91Widget article91widget)
    {
        widget = article91widget;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        widget.serviceMessenger = new Messenger(ibinder);
        // The refresh request is sent right after connecting, with false as its argument.
        widget.sendRefreshMessage(false);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        widget.serviceMessenger = null;
    }
}
