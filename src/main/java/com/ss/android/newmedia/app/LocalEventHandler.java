/*
 * Handles custom-scheme URLs raised by web content. reportLocalEvent, exposed to JavaScript and
 * called off the UI thread, checks the scheme and host against allowedHosts and posts the Uri to a
 * main-looper handler. handleMessage then passes it to handleUri, which dispatches on the host to
 * log an event, open a download URL, disable swiping on the context, or show a compressed image
 * list. Before API 17, handleLegacyUrl routes such URLs through the same path. The context and the
 * image-list listener are held weakly, so each action does nothing once they are gone.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Inflater;

import org.json.JSONArray;

/**
 * webview的原生协议: bytedance://
 * 	log_event
 * 	download_app
 * 	disable_swipe
 * 	view_image_list（大图展示）
 */
public class LocalEventHandler implements HandlerCallback{
	private final static String TAG = LocalEventHandler.class.getSimpleName();
	/**
	 * Hosts accepted by isLocalEventUri, shared by every instance; each one has a matching branch
	 * in handleUri.
	 */
	protected static Map allowedHosts;
	static {
		allowedHosts = new ConcurrentHashMap();
		allowedHosts.put("log_event", Boolean.TRUE);
		allowedHosts.put("download_app", Boolean.TRUE);
		allowedHosts.put("disable_swipe", Boolean.TRUE);
		allowedHosts.put("view_image_list", Boolean.TRUE);// 大图
	}
	protected WeakReference contextRef;
	protected com.ss.android.newmedia.BaseAppData host;
	protected Handler handler;
	public LocalEventHandler(com.ss.android.newmedia.BaseAppData host, Context context) {
		this.host = host;
		this.contextRef = new WeakReference(context);
		// A main-looper handler, so the actions run on the UI thread even though reportLocalEvent
		// does not.
		this.handler = new SafeHandler(Looper.getMainLooper(), this);// 这里使用了一个 ui looper, 看 JavascriptInterface
	}
	
	public static boolean isApi17OrLater() {
		return Build.VERSION.SDK_INT >= 17;
	}
	
	/**
	 * Shared inflate buffer, guarded by synchronizing on it; it caps decompressed JSON at 8191
	 * bytes.
	 */
	static final byte[] inflateBuffer = new byte[8192];
	
	/**
	 * Decodes the data parameter as URL-safe Base64, inflates it, and adds one AdImage per JSON
	 * array element to out. Returns the index parameter, or 0 when it is absent or parsing fails;
	 * images added before a failure stay in out.
	 */
	protected int parseImageList(Uri uri, List out) {
		int idx = 0;
		
		if (out != null) {
			try {
				// parse data
				String dataStr = uri.getQueryParameter("data");
				if (!StringUtils.isEmpty(dataStr)) {
					byte[] zip = Base64.decode(dataStr, Base64.URL_SAFE);
					Inflater inflater = new Inflater();
					inflater.setInput(zip);
					String json;
					synchronized (inflateBuffer) {
						int len;
						try {
							len = inflater.inflate(inflateBuffer);
						} finally {
							inflater.end();
						}
						// A result that fills the whole buffer may be truncated, so it is rejected
						// along with an empty one.
						if (len <= 0 || len >= inflateBuffer.length) return idx;// prevent dataStr is not real zipped
						json = new String(inflateBuffer, 0, len, "UTF-8");
					}
					JSONArray datas = new JSONArray(json);
					int len = datas.length();
					for (int i = 0; i < len; ++i)
						out.add(com.ss.android.newmedia.data.AdImage.fromJson(datas.getJSONObject(i), false) );
					// parse idx
					dataStr = uri.getQueryParameter("index");
					if (!StringUtils.isEmpty(dataStr))
						idx = Integer.parseInt(dataStr);
				}
			} catch (Exception e) {
				Logger.warn(TAG, "view_image_list exception: " + e);
			}
		}
		return idx;
	}
	
	public void handleUri(Uri uri) {
		try {
			String host = uri.getHost();
			if ("log_event".equals(host)) {
				String category = uri.getQueryParameter("category");
				String tag = uri.getQueryParameter("tag");
				String label = uri.getQueryParameter("label");
				// value and ext_value default to 0 when missing or not a valid long.
				long value = 0;
				try {
					value = Long.parseLong(uri.getQueryParameter("value"));
				} catch (Exception ignored) {
				}
				long extValue = 0;
				try {
					extValue = Long.parseLong(uri.getQueryParameter("ext_value"));
				} catch (Exception ignored) {
				}
				com.ss.android.common.event.EventLogger.onEvent((Context) contextRef.get(), category, tag, label, value, extValue);
			} else if ("download_app".equals(host)) {
				String name = uri.getQueryParameter("app_name");
				String uristr = uri.getQueryParameter("download_url");
				com.ss.android.newmedia.AppUtil.openUrl(uristr, name, (Context) contextRef.get(), true);
			} else if ("disable_swipe".equals(host)) {
				Context context = contextRef != null ? (Context) contextRef.get() : null;
				if (context instanceof SwipeLockable) {
					((SwipeLockable) context).disableSwipe();
				}
			} else if ("view_image_list".equals(host)) {
				try {
					ImageListListener listener = null;
					// A listener set through setImageListListener takes precedence; the context is
					// the fallback.
					if (imageListRef != null) listener = (ImageListListener) imageListRef.get();
					if (listener == null) {
						Context context = contextRef != null ? (Context) contextRef.get() : null;
						if (context instanceof ImageListListener) listener = (ImageListListener) context;
					}
					if (listener != null) {
						List images = new ArrayList();
						int idx = parseImageList(uri, images);
						// Nothing is shown when no image was parsed.
						if (!images.isEmpty())
							listener.showImageList(images, idx);
					}
				} catch (Exception ignored) {
				}
			}
		} catch (Exception e) {
			Logger.warn(TAG, "handleUri exception: " + e);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			try {
				Uri url = null;
				// Only Uri payloads are acted on; the what field is not checked.
				if (msg.obj instanceof Uri)
					url = (Uri) msg.obj;
				if (url != null) {
					handleUri(url);
				}
			} catch (Exception ignored) {
			}
		}
	}
	
	protected WeakReference imageListRef;
	/**
	 * Held weakly; passing null clears it.
	 */
	public void setImageListListener(ImageListListener listener) {
		imageListRef = null;
		if (listener != null) imageListRef = new WeakReference(listener);
	}
	
	// API 17 以前没有 JavascriptInterface, 所以直接拦截处理掉吧
	public void handleLegacyUrl(String urlStr) {
		// From API 17 the JavascriptInterface path handles these calls instead.
		if (!isApi17OrLater()) {
			if (urlStr != null && urlStr.startsWith("bytedance://")) {
				reportLocalEvent(urlStr);
			}
		}
	}
	
	public boolean isLocalEventUri(Uri uri) {
		boolean result = false;
		try {
			if (uri != null) {
				String scheme = uri.getScheme();
				if ("bytedance".equals(scheme)) {
					String host = uri.getHost();
					// getHost can return null; ConcurrentHashMap.containsKey then throws, and the
					// catch leaves the result false.
					if (allowedHosts.containsKey(host)) {
						result = true;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return result;
	}

    @JavascriptInterface // API17
	// 留意，这个函数不是在UI Thread调用的
	public boolean reportLocalEvent(String urlStr) {
		Logger.debug(TAG, "reportLocalEvent: " + urlStr);
		boolean result = false;
		if (host != null && !StringUtils.isEmpty(urlStr)) {
			try {
				Uri uri = Uri.parse(urlStr);
				if (isLocalEventUri(uri)) {
					result = true;
					Message msg = handler.obtainMessage();
					msg.obj = uri;
					handler.sendMessage(msg);
				}
			} catch (Exception ignored) {
			}
		}
		return result;
	}

}
