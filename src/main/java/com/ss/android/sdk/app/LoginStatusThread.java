/*
 * Background check of the shared NetworkState that sends the owner's handler one of three
 * outcomes: 1 when nothing is loaded and the device is offline, 2 when nothing is loaded while
 * online or the load has no result, and 3 with the result string as obj.
 */
package com.ss.android.sdk.app;

import android.os.Message;

import com.ss.android.common.update.NetworkState;
import com.ss.android.common.util.NetworkUtils;

// =====================================
// 检查状态，并把结果发给 owner 的 handler
// =====================================
class LoginStatusThread extends Thread {
	final UpdateManager owner;
	LoginStatusThread(UpdateManager AStruct) {
		super();
		owner = AStruct;
	}
	public void run() {

		NetworkState s = NetworkState.getInstance();
		if (!s.isLoaded() && NetworkUtils.isNetworkAvailable(owner.context))
			s.checkUpdate(); // the check at start failed: ask now
		if (!s.isLoaded()) {
			if (!NetworkUtils.isNetworkAvailable(owner.context))
				owner.handler.sendEmptyMessage(1);
			else
				owner.handler.sendEmptyMessage(2);
		} else if (!s.hasResult()) {
			owner.handler.sendEmptyMessage(2);
		} else {
			String id = s.getResult();
			Message msg = owner.handler.obtainMessage(3, id);
			owner.handler.sendMessage(msg);
		}
	}
}
