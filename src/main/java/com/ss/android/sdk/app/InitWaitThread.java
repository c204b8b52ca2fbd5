/*
 * Background thread that flushes the path resolver's cache, then sends message 4 to the owner's
 * handler.
 */
package com.ss.android.sdk.app;

import com.ss.android.newmedia.PathResolver;

// ===============================
// 等待初始化线程
// 至少等待 500ms 后再发送消息 4。
// ===============================
class InitWaitThread extends Thread {
	final UpdateManager owner;
	InitWaitThread(UpdateManager AStruct) {
		super();
		owner = AStruct;
	}
	public void run() {
		long time = System.currentTimeMillis();
		new PathResolver(owner.context).flushCache();
		time = System.currentTimeMillis() - time;
		// A flush under 500 ms is followed by a full 500 ms sleep, so a 200 ms flush signals after
		// about 700 ms.
		if (time < 500)
			try {
				sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		owner.handler.sendEmptyMessage(4);
	}
}
