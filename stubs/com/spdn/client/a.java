// Stand-in for an obfuscated SPDY client (com.spdn.client.a): opens plain HTTP connections, since no SPDY stack is here.
package com.spdn.client;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Client for a list of hosts (comma-separated) that the real library reaches over SPDY. Here
 * a(url, priority) opens an ordinary HttpURLConnection to the url.
 */
public class a {
    public a(Context context, String hosts) {
    }

    /** Opens a connection to url; the priority has no effect on plain HTTP. */
    public HttpURLConnection a(URL url, int priority) throws IOException {
        URLConnection conn = url.openConnection();
        if (!(conn instanceof HttpURLConnection)) {
            throw new IOException("not an http url: " + url);
        }
        return (HttpURLConnection) conn;
    }
}
