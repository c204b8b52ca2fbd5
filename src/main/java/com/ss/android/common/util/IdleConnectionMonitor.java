package com.ss.android.common.util;

import org.apache.http.conn.ClientConnectionManager;

/**
 * Closes expired and idle pooled connections every 5 seconds, then parks after 6 rounds until
 * resetIdleCount wakes it.
 */
class IdleConnectionMonitor extends Thread{

	private final ClientConnectionManager connectionManager;
	private volatile boolean stopped;
	private int idleCount = 6;
	
	public IdleConnectionMonitor(ClientConnectionManager cm) {
		super("IdleConnectionMonitor");
		this.connectionManager = cm;
	}

	/**
	 * Call on network activity so the cleanup resumes for another 6 rounds, about 30 seconds.
	 */
	public void resetIdleCount() {
		synchronized(this) {
			idleCount = 6;
			notifyAll();
		}
	}

	@Override
	public void run() {
		try {
			while (!stopped) {
				synchronized(this) {
					// Waiting inside the lock releases it, so resetIdleCount can notify at any
					// time.
					wait(5000);
					connectionManager.closeExpiredConnections();
					// Connections unused for 30 seconds are closed.
					connectionManager.closeIdleConnections(30,
							java.util.concurrent.TimeUnit.SECONDS);
					idleCount --;
					if(idleCount <= 0) {
						// Sleeps with no timeout; only notifyAll or interrupt ends it.
						wait();
					}
				}
			}
		} catch (InterruptedException ex) {
		}
	}
}
