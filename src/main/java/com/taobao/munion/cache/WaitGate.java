/*
 * A one-shot gate: await blocks, ignoring interrupts, until release is first called, after which
 * every await returns at once.
 */
package com.taobao.munion.cache;

public class WaitGate {
	public int state = 0; //0:初始化 -1:下载失败
	private boolean blocked = true;  
	
	public synchronized void await() {  
        while (blocked) {  
        	try {
        		wait();
        	}
        	catch (InterruptedException e) {}
        }
	}  
	
	public synchronized void release() {  
        if (blocked) {  
        	blocked = false;  
        	// Wakes every waiter.
        	notifyAll();
        }
	}
}
