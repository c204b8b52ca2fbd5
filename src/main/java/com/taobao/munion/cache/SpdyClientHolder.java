/*
 * Holds one eagerly created holder that lazily builds a single client object from the given
 * context and a comma-separated list of CDN host names, returning that same object on later calls.
 */
package com.taobao.munion.cache;

import android.content.Context;

public class SpdyClientHolder {

	private static SpdyClientHolder instance = new SpdyClientHolder();

	private SpdyClientHolder() {
	}

	public static SpdyClientHolder getInstance() {
		return instance;
	}

	private com.spdn.client.a spdyClient = null;

	StringBuffer hostList = new StringBuffer();

	public synchronized com.spdn.client.a getSpdyClient(
			Context context) {
		// The method is synchronized so two threads cannot build two clients; only the context
		// from the first call is kept.
		if (spdyClient == null) {
			hostList.append("img01.imgcdn.example,").append(
					"img02.imgcdn.example,");
			hostList.append("img03.imgcdn.example,").append(
					"img04.imgcdn.example,");
			hostList.append("img05.imgcdn.example,").append(
					"img06.imgcdn.example,");
			hostList.append("img07.imgcdn.example,").append(
					"img08.imgcdn.example,");
			hostList.append("img09.imgcdn.example,").append("gw.staticcdn.example,");
			hostList.append("gma.staticcdn.example,").append("gtms01.staticcdn.example,");
			hostList.append("gtms02.staticcdn.example,").append("gtms03.staticcdn.example,");
			hostList.append("gtms04.staticcdn.example,").append("gtms05.staticcdn.example,")
					.append("gtms06.staticcdn.example");

			spdyClient = new com.spdn.client.a(context,
					hostList.toString());
		}

		return spdyClient;
	}

}
