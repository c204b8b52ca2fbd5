/*
 * Turns download progress callbacks, tagged with the URL, into what 100 messages on the loader's
 * main handler, which updates placeholders on the main thread; a null URL is dropped.
 */
package com.ss.android.newmedia.app;

import android.os.Message;

class ProgressNotifier implements com.ss.android.common.util.ProgressListener {
	final GroupImageLoader loader;
	ProgressNotifier(com.ss.android.newmedia.app.GroupImageLoader loader) {
		this.loader = loader;
	}
	@Override
	public void onProgressChanged(int progress, Object tag) {
		postProgress(progress, (String) tag);
	}

	public void postProgress(int progress, String url) {
		if (url != null) {
			Message msg = loader.mainHandler.obtainMessage(100/*what*/);
			msg.arg1 = progress;
			msg.obj = url;
			loader.mainHandler.sendMessage(msg);
		}
	}
}
