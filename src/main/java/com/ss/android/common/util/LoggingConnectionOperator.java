package com.ss.android.common.util;

import java.io.IOException;
import java.net.InetAddress;

import org.apache.http.HttpHost;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Wraps an operator and logs each opened connection; all work goes to the delegate.
 */
class LoggingConnectionOperator implements ClientConnectionOperator {

	private final ClientConnectionOperator delegate;
	
	public LoggingConnectionOperator(ClientConnectionOperator delegate) {
		this.delegate = delegate;
	}

	public OperatedClientConnection createConnection() {
		return delegate.createConnection();
	}

	public void openConnection(OperatedClientConnection conn, HttpHost target,
			InetAddress local, HttpContext context, HttpParams params) throws IOException {
		// Connect first, so only successful opens are logged; a failed open throws before the log
		// line.
		delegate.openConnection(conn, target, local, context, params);
		// Logging errors must never fail an open connection.
		try {
		  Logger.log("NetworkUtils", "openConnection: " + target.toURI());
		} catch(Exception e) {
		  //just ignore.
		}
	}

	public void updateSecureConnection(OperatedClientConnection conn,
			HttpHost target, HttpContext context, HttpParams params) throws IOException {
		delegate.updateSecureConnection(conn, target, context, params);
	}

}
