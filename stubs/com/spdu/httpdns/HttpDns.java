// Stand-in for the HTTP-DNS client (com.spdu.httpdns.HttpDns): resolves with the system resolver and knows no SPDY hosts.
package com.spdu.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host-name to IP lookup. The real service asks an HTTP DNS server; here the system resolver
 * answers, and no address supports SPDY.
 */
public class HttpDns {
    private static final HttpDns instance = new HttpDns();

    private HttpDns() {
    }

    public static HttpDns getInstance() {
        return instance;
    }

    /** The host's IP address as text, or null when it cannot be resolved. */
    public String getIpByHttpDns(String host) {
        if (host == null || host.length() == 0) {
            return null;
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Whether the address can be reached over SPDY: never, here. */
    public boolean isSupportSpdy(String ip) {
        return false;
    }
}
