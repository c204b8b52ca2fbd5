package com.ss.android.common.util;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * Keep-alive from the server's timeout parameter, clamped to 20 seconds.
 */
final class TimeoutKeepAliveStrategy implements ConnectionKeepAliveStrategy {

	public long getKeepAliveDuration(HttpResponse response, HttpContext context)
	{
		// Honor 'keep-alive' header
		HeaderElementIterator it = new BasicHeaderElementIterator(
				response.headerIterator(HTTP.CONN_KEEP_ALIVE));

		while(it.hasNext())
		{
			HeaderElement he = it.nextElement();
			String param = he.getName();
			String value = he.getValue();

			// Only the "timeout" parameter counts; others such as max are skipped.
			if(value != null && param.equalsIgnoreCase("timeout"))
			{
				try
				{
					long timeout = Long.parseLong(value);
					// Zero, negative or above 20 seconds falls back to 10: e.g. "timeout=60" gives
					// 10000 ms, "timeout=15" gives 15000 ms.
					if(timeout <= 0 || timeout > 20) {
						timeout = 10;
					}
					return timeout * 1000;
				}
				catch(NumberFormatException ignore)
				{
				}
			}
		}

		return 10 * 1000;  //no usable keep-alive timeout, so we return 10s
	}
};
