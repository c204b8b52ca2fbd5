/*
 * Runs one profile load off the main thread, first taking the next request number under the
 * fragment's lock.
 */
package com.ss.android.article.base.activity;

class ProfileLoadThread extends Thread {
	final ProfileFragment owner;
	ProfileLoadThread(ProfileFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		final int seq;
		synchronized (owner) {
			seq = ++owner.requestSeq;
		}
		owner.fetchProfile(seq, owner.userId);
	}
}
