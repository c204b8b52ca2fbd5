package com.ss.android.sdk.app;

// ==================================
// 在新线程中把请求交给 owner 处理
// ==================================
class ResultTaskThread extends Thread {
final UpdateCounterHelper owner;
final DataHolder request;

ResultTaskThread(UpdateCounterHelper AStruct, String name_, DataHolder req_) {
	super(name_);
	owner = AStruct;
	request = req_;	
}
/**
 * The load runs on this named thread, not the caller's.
 */
public void run() {
	owner.runLoadTask(request);
}
}
