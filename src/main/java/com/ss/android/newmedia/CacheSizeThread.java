/*
 * Measures the disk cache size on its own thread and logs the time taken, then stores the size in
 * the owner's pendingCounter, sets sharedFlag, zeroes the static traffic counter and posts
 * refreshTask to the owner's handler.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.Logger;

class CacheSizeThread extends Thread {
	
    final BaseAppData owner;
	final CacheSizeCallback cache;
	
	public CacheSizeThread(BaseAppData owner, CacheSizeCallback cache) {
		super("CacheSizeThread");
		this.owner = owner;
        this.cache=cache;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
        long dataSize = cache.getDiskCacheSize();
		Logger.debug("BaseAppData", "calculate cache size time: "
				+ (System.currentTimeMillis() - start));     
		owner.sharedFlag = true;
		owner.pendingCounter.set(dataSize);
		BaseAppData.sTrafficCounter.set(0L);
		owner.handler.post(owner.refreshTask);
	}
}
