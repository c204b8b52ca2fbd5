package com.ss.android.common.util;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

/**
 * Every route is capped at 4 concurrent connections.
 */
final class FixedConnPerRoute implements ConnPerRoute {

	public int getMaxForRoute(HttpRoute route) {			
		return 4;
	}
	
}
