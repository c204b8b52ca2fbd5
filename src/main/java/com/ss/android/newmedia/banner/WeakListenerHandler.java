/*
 * Forwards messages to a ResultListener held only through a WeakReference, so the handler does not
 * keep the listener alive; once it is collected, messages are dropped. A message with what == 1
 * reports failure. Any other message reports success with the Bundle's json_str string and data
 * list.
 */
package com.ss.android.newmedia.banner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakListenerHandler extends Handler {

	protected WeakReference listenerRef;

	public WeakListenerHandler(ResultListener listener) {
		this.listenerRef = new WeakReference(listener);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ResultListener listener = (ResultListener) listenerRef.get();
		if (listener != null) {
			if (msg.what == 1) {
				listener.onResult(false, null, null);
			} else {
				Bundle data = msg.getData();
				listener.onResult(true, data.getString("json_str"), data.getParcelableArrayList("data"));
			}
		}
	}
}
