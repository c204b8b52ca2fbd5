package com.ss.android.article.base.activity;

class ProfileLoadThread extends Thread {
	final ProfileFragment owner;
	ProfileLoadThread(ProfileFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Each run takes a new sequence number, so earlier replies become stale.
		++owner.requestSeq;
		owner.fetchProfile(owner.requestSeq, owner.userId);
	}
}
