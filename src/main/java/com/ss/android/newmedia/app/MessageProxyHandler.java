/*
 * Runs on the target handler's looper and forwards each message to the target's handleMessage. Any
 * Throwable from dispatching or handling is logged and swallowed, so it does not propagate up the
 * looper.
 */
package com.ss.android.newmedia.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MessageProxyHandler extends Handler {
	final Handler target;

	public MessageProxyHandler(Handler target) {
		super(target.getLooper());
		this.target = target;
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			super.dispatchMessage(msg);
		} catch (Throwable t) {
			Log.w("WebCoreProxyHandler", "dispatchMessage exception: " + t);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			target.handleMessage(msg);
		} catch (Throwable t) {
			Log.w("WebCoreProxyHandler", "handleMessage exception: " + t);
		}
	}
}
