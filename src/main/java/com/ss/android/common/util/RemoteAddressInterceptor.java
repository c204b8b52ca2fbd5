package com.ss.android.common.util;

import java.net.InetAddress;

import org.apache.http.HttpInetConnection;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Stores the server's IP address in the context so later code can read it.
 */
class RemoteAddressInterceptor implements HttpRequestInterceptor {

	@Override
	public void process(HttpRequest req, HttpContext ctx)  {
		if(req != null && ctx != null) {
			try {
				// Only an inet connection exposes a remote address; other connection types are
				// skipped.
				Object s = ctx.getAttribute(ExecutionContext.HTTP_CONNECTION);
				if (s instanceof HttpInetConnection) {			
					HttpInetConnection conn = (HttpInetConnection) s;
					InetAddress address = conn.getRemoteAddress();
					String addr = address.getHostAddress();
					if(addr != null && addr.length() > 0) {
						// Read back under this exact key; renaming it breaks readers.
						ctx.setAttribute("x-snssdk.remoteaddr", addr);
					}
				}
			} catch(Exception e) {
				// Failures are only logged, so the request always proceeds.
				Logger.log("MyResponseInterceptor", 
						"get remote address exception: " + e);
			}
		}
	}
}
