/*
 * Fetches one URL on the thread that runs it and hands the body and headers to a listener. It uses
 * the client from SpdyClientHolder for CDN hosts while the global useSpdy flag holds, and a plain
 * HttpURLConnection otherwise, adding connect, round-trip, read and total times in milliseconds to
 * counters in MunionConstants. A reply other than 200 or 304 is retried once without that client;
 * an exception turns useSpdy off for every later task and marks and releases the gate instead of
 * calling back.
 */
package com.taobao.munion.cache;

import android.content.Context;
import android.net.Uri;

import com.spdu.httpdns.HttpDns;
import com.taobao.munion.common.MunionConstants;
import com.taobao.munion.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UrlFetchTask implements Runnable {

	public static final String KEY_DATE = "date";
	public static final String KEY_CACHE_CONTROL = "cache-control";
	public static final String KEY_CONTENT_LENGTH = "content-length";
	public static final String KEY_CONTENT_TYPE = "content-type";
	public static final String KEY_CONTENT_TYPE_HEADER = "Content-Type";
	public static final String KEY_ETAG = "etag";
	public static final String KEY_EXPIRES = "expires";
	public static final String KEY_LAST_MODIFIED = "last-modified";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_SET_COOKIE = "set-cookie";

	public static final String KEY_RESPONSE_CODE = "response-code";
	public static final String KEY_URL = "url";

	public static final int READ_TIMEOUT_MS = 15000;
	public static final int CONNECT_TIMEOUT_MS = 15000;

	/**
	 * Static, so callbacks from all tasks run one at a time.
	 */
	private static Object LOCK = new Object();

	String targetUrl;
	WebListenerEx callback;
	/**
	 * Allows exactly one retry; the retry path sets it to zero before re-running.
	 */
	private int retriesLeft = 1;
	private boolean spdyDisabled = false;

	String requestTag;
	private WaitGate gate;

	private long totalStart;

	private long startNanos;

	private long phaseStart;

	Context context;

	public UrlFetchTask(String url, WebListenerEx callback, String requestTag,
			WaitGate gate, Context context) {
		this.targetUrl = url;
		this.callback = callback;
		this.requestTag = requestTag;
		this.gate = gate;
		this.context = context;
	}

	class ResolvedHost {
		String ip;
		String host;
		int port;
		boolean spdy;
	}

	/**
	 * Asks HttpDns for an address and returns null when none comes back or the lookup throws; the
	 * port is always 80.
	 */
	public ResolvedHost resolveHost(String hostname) {

		ResolvedHost result = null;
		try {
			String ip = "";
			ip = HttpDns.getInstance().getIpByHttpDns(hostname);
			if (ip != null && ip.length() >= 1) {
				result = new ResolvedHost();
				result.ip = ip;
				result.port = 80;
				result.spdy = HttpDns.getInstance().isSupportSpdy(result.ip);
				result.host = hostname;
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	@Override
	public void run() {
		// A retry re-enters run and restarts both clocks, so the total time covers only the last
		// attempt, though connect and round-trip times of both attempts are added.
		this.totalStart = this.phaseStart = System.nanoTime();

		try {
			Uri uri = Uri.parse(targetUrl);
			HttpURLConnection conn = null;
			if (MunionConstants.useSpdy
					&& WVUrlUtil.isCdnHost(uri.getHost()) && !spdyDisabled) {
				LogUtil.logDebug("spdy request");
				conn = SpdyClientHolder.getInstance()
						.getSpdyClient(context)
						.a(new URL(targetUrl), 2);
			} else {
				URL url = new URL(targetUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Connection", "Keep-Alive");
			}

			conn.setReadTimeout(READ_TIMEOUT_MS);
			conn.setConnectTimeout(CONNECT_TIMEOUT_MS);

			conn.connect();
			MunionConstants.linkSiContime += (System.nanoTime() - this.phaseStart) / 1000000;
			this.phaseStart = System.nanoTime();

			int responseCode = conn.getResponseCode();
			MunionConstants.linkSiRoundTime += (System.nanoTime() - this.phaseStart) / 1000000;
			this.phaseStart = System.nanoTime();
			
			byte[] responseData = null;
			HashMap<String, String> responseHeaders = null;
			if (responseCode == 200
					|| responseCode == 304) {
				responseHeaders = new HashMap<String, String>();
				// Index 0 holds the status line with a null key, so reading starts at 1 and stops
				// at the first null key; keys are lowercased, so lookups use the KEY_ constants.
				int i = 1;
				while (true) {
					String key = conn.getHeaderFieldKey(i);
					if (key == null) {
						break;
					}
					i++;
					String value = conn.getHeaderField(key);
					responseHeaders.put(key.toLowerCase(), value);
				}
				// The code and URL are stored as extra entries beside the real headers.
				responseHeaders.put(KEY_RESPONSE_CODE,
						String.valueOf(responseCode));
				responseHeaders.put(KEY_URL, targetUrl);

				InputStream is = conn.getInputStream();
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buf = new byte[2048];
					int c = 0;
					while ((c = is.read(buf)) != -1) {
						baos.write(buf, 0, c);
					}
					responseData = baos.toByteArray();
					baos.close();
				} finally {
					is.close();
				}
			} else if (conn != null) {

				// retry once without spdy
				if (retriesLeft > 0) {
					retriesLeft = 0;
					spdyDisabled = true;
					LogUtil.logDebug("retry request httpcode = " + responseCode);
					run();
					return;
				}
				// When the retry also fails, the gate is marked failed but the listener is still
				// called, with null data and headers.
				if (gate != null) {
					gate.state = -1;
				}
			}

			MunionConstants.linkReadTime += (System.nanoTime() - this.phaseStart) / 1000000;
			MunionConstants.imageTotleTime += (System.nanoTime() - totalStart) / 1000000;

			synchronized (LOCK) {
				if (this.callback != null) {
					this.callback.callback(responseData, responseHeaders,
							requestTag, gate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logDebug("spdy error");
			MunionConstants.useSpdy = false;
			if (gate != null) {
				gate.state = -1;
				gate.release();
			}
		}
		
		callback = null;
	}

}
