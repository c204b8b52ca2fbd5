package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.webkit.CookieManager;

import com.ss.android.common.AppContext;
import com.ss.android.common.logger.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.message.HeaderGroup;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class NetworkUtils {
	private static final String TAG = "NetworkUtils";
	
	private static final int CONNECTION_TIMEOUT_IN_MILLIS = 15000;
	private static final int SOCKET_TIMEOUT_IN_MILLIS = 15000;
	private static final int BUFFER_SIZE = 8192;
	private static final int MAX_WARN_LENGTH = 1024 * 1024;
	private static final int DEFAULT_MAX_LENGTH = 5 * 1024 * 1024;
	public static final String NETWORK_WIFI = "wifi";
	public static final String NETWORK_2G = "2g";
	public static final String NETWORK_3G = "3g";
	public static final String NETWORK_MOBILE = "mobile";
	private static AppContext appInfo;
	private static StringTransformer urlProcessor;
	private static ResponseCallback responseListener;

	/**
	 * Each flag is set once, under its own lock, by the first warmed-up client creation.
	 */
	private static volatile boolean warmupDone = false;
    private static final Object warmupLock = new Object();
    private static volatile boolean threadCheckDone = false;
    private static final Object threadCheckLock = new Object();
    
    private static final String KEY_REMOTE_ADDRESS = "x-snssdk.remoteaddr";
    private static final String HDR_IF_NONE_MATCH = "If-None-Match";
    private static final String HDR_IF_MODIFIED_SINCE = "If-Modified-Since";
    private static final String HDR_CONTENT_ENCODING = "Content-Encoding";
    private static final String HDR_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String HDR_CONTENT_TYPE = "Content-Type";
    private static final String HDR_CACHE_CONTROL = "Cache-Control";
    private static final String HDR_ETAG = "ETag";
    private static final String HDR_LAST_MODIFIED = "Last-Modified";
    private static final String MAX_AGE = "max-age";
    
	private static String userAgent = null;
    private static CookieHttpClient sharedClient = null;
    private static IdleConnectionMonitor connMonitor = null;
    /**
     * When false, every request method forces a private client that is shut down after the
     * request.
     */
    private static volatile boolean keepAliveEnabled = true;
    private static final ConnPerRoute maxConnPerRoute = new FixedConnPerRoute();
    
    public static int getErrorCode(Throwable tbl, String[] ips) {
    	// Stays 1 for a null throwable or one that is no kind of IOException.
    	int cno = 1;
    	
    	if (tbl != null) {
    		// A caller passing null still gets the code; the extracted address goes into this
    		// local array and is lost.
    		if (ips == null) {
    			ips = new String[1];
    		}
    		
    		// Order matters: HttpResponseException is a ClientProtocolException, the
    		// Bind/Connect/NoRoute/PortUnreachable exceptions are SocketExceptions, and all of
    		// these are IOExceptions, so each subtype must be tested before its parent or it lands
    		// in the parent's code. HTTP status codes start at 100, so they never collide with the
    		// small codes used here.
    		if (tbl instanceof HttpResponseException) {
    			cno = ((HttpResponseException)tbl).getStatusCode();

    		} else if (tbl instanceof DownloadSizeException) {
    			cno = 20;

    		} else if (tbl instanceof ConnectTimeoutException) {
    			cno = 2;

    		} else if (tbl instanceof SocketTimeoutException) {
    			cno = 3;

            } else if (tbl instanceof BindException) {
                cno = 7;
    		
            } else if (tbl instanceof ConnectException) {
            	cno = 8;

    		} else if (tbl instanceof NoRouteToHostException) {
    			cno = 9;
    			
    		} else if (tbl instanceof PortUnreachableException) {
    			cno = 10;
    			
    		} else if (tbl instanceof SocketException) {
    			cno = 5;
    			String msg = tbl.getMessage();
    			// A SocketException whose message mentions a connection reset by the peer gets its
    			// own code.
    			if (msg != null && msg.indexOf("reset by peer") >= 0) {
    				cno = 6;
    			}

            } else if (tbl instanceof UnknownHostException) {
            	cno = 11;
            	
            } else if (tbl instanceof NoHttpResponseException) {
            	cno = 18;
            	
            } else if (tbl instanceof ClientProtocolException) {
            	cno = 19;
            	
            } else if (tbl instanceof IOException) {
            	cno = 4;
            }

			if (cno == 2) { // connect timeout
				try {
					String msg = tbl.getMessage();
					if (Logger.isDebug()) {
						Logger.warn(TAG, "SC_CONNECT_TIMEOUT " + msg);
					}
					
					Pattern ipPtn = Pattern.compile("Connect to +([\\w\\.\\-]+)?/(\\[([a-zA-Z0-9:]+)\\]|(\\d{1,3}(\\.\\d{1,3}){3,3})):(\\d+) +timed out");
					Matcher mtr = ipPtn.matcher(msg);
					if (mtr.matches()) {
						if (mtr.group(3) != null) { // ipv6
							ips[0] = mtr.group(3);
							
						} else if (mtr.group(4) != null) { // ipv4
							ips[0] = mtr.group(4);
						}
					}

					if (Logger.isDebug()) {
						Logger.warn(TAG, "SC_CONNECT_TIMEOUT ip " + ips[0]);
					}
					
				} catch (Exception e1) {
				}

			} else if (cno == 8) { // connect exception
				try {
					// Only the cause is parsed, so a ConnectException without a ConnectException
					// cause keeps code 8.
					Throwable cause = tbl.getCause();
					if (cause != null && cause instanceof ConnectException) {
						String msg = cause.getMessage();
						if (Logger.isDebug()) {
							Logger.warn(TAG, "SC_CONNECT_EXCEPTION " + msg);
						}
						
						Pattern ipPtn = Pattern.compile("failed to connect to +([\\w\\.\\-]+)?/(\\[([a-zA-Z0-9:]+)\\]|(\\d{1,3}(\\.\\d{1,3}){3,3})) \\(port \\d+\\)( +after \\d+ms)?: +\\w+ failed: (E[A-Z]+) .*");
						Matcher mtr = ipPtn.matcher(msg);
						String errno = null;
						if (mtr.matches()) {
							if (mtr.group(3) != null) { // ipv6
								ips[0] = mtr.group(3);

							} else if (mtr.group(4) != null) { // ipv4
								ips[0] = mtr.group(4);
							}
							
							// error number
							errno = mtr.group(7);
							if (errno != null) {
								if ("ECONNRESET".equals(errno)) {
									cno = 12;
									
								} else if ("ECONNREFUSED".equals(errno)) {
									cno = 13;
									
								} else if ("EHOSTUNREACH".equals(errno)) {
									cno = 14;
									
								} else if ("ENETUNREACH".equals(errno)) {
									cno = 15;
									
								} else if ("EADDRNOTAVAIL".equals(errno)) {
									cno = 16;
									
								} else if ("EADDRINUSE".equals(errno)) {
									cno = 17;
								}
							}
						}
						
						if (Logger.isDebug()) {
							Logger.warn(TAG, "SC_CONNECT_EXCEPTION ip " + ips[0] + " " + errno);
						}
					}
					
				} catch (Exception e1) {
				}

			} else if (cno == 4) { // io exception
				try {
					String msg = tbl.getMessage();
					// indexOf > 0, not >= 0, so a token at the very start of the message does not
					// count. EIO is tested first, so it wins over FileNotFoundException. A null
					// message throws into the catch and leaves code 4.
					if (msg.indexOf(" EIO (I/O error)") > 0) {
						cno = 37;

					} else if (tbl instanceof FileNotFoundException) {
						cno = 33;

					} else if (msg.indexOf(" ENOENT ") > 0 || msg.indexOf("No such file or directory") > 0) {
						cno = 33;

					} else if (msg.indexOf(" ENOSPC ") > 0 || msg.indexOf("No space left on device") > 0) {
						cno = 32;

					} else if (msg.indexOf(" EDQUOT ") > 0) {
						cno = 34;
						
					} else if (msg.indexOf(" EROFS ") > 0) {
						cno = 35;
						
					} else if (msg.indexOf(" EACCES ") > 0) {
						cno = 36;
					}
				} catch (Exception e) {
				}
			}
    	}

    	
    	return cno;
    }
    
    // @return max-age from Cache-Control, -1 indicates "max-age" is not specified
    public static long getMaxAge(HeaderGroup respHeaders) {
    	// Only the first Cache-Control header and its first max-age element count. A non-numeric
    	// value makes parseLong throw before the assignment, so -1 is returned after logging.
    	long maxage = -1;
    	
    	if (respHeaders != null) {
			Header cchdr = respHeaders.getFirstHeader(HDR_CACHE_CONTROL);
			if (cchdr != null) {
				try {
					HeaderElement[] hes = cchdr.getElements();
					if (hes != null) {
						for (HeaderElement he : hes) {
							if (MAX_AGE.equals(he.getName())) {
								String maxAgeStr = he.getValue();
								if (maxAgeStr != null) {
									maxage = Long.parseLong(maxAgeStr);
								}
								break;
							}
						}
					}
				} catch (Exception e) {
					Logger.error(TAG, "extract max-age exception: " + e);
				}
			}
		}
    	
    	return maxage;
    }
    
    private static CookieHttpClient createCookieClient(HttpParams params, CookieManager cookieMgr) {
        org.apache.http.conn.ssl.SSLSocketFactory sslSocketFactory = null;
    	// Below API 14, https uses TlsSocketFactory over an empty keystore of the default type.
    	// Any failure building it falls back to the stock factory.
    	if (android.os.Build.VERSION.SDK_INT < 14) {
            try {
            	KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            	keystore.load(null, null);
    
            	sslSocketFactory = new TlsSocketFactory(keystore);
            	sslSocketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            	
            } catch (Exception e) {
                e.printStackTrace();
                sslSocketFactory = SSLSocketFactory.getSocketFactory();
            }
            
    	} else {
    		sslSocketFactory = SSLSocketFactory.getSocketFactory();
    	}
    	
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        // At most 20 pooled connections in total; the timeout here bounds the wait for a free
        // pooled connection.
        ConnManagerParams.setMaxConnectionsPerRoute(params, maxConnPerRoute);
        ConnManagerParams.setMaxTotalConnections(params, 20);
        ConnManagerParams.setTimeout(params, CONNECTION_TIMEOUT_IN_MILLIS);

        ThreadSafeClientConnManager conMgr;
        if (Logger.isDebug()) {
            conMgr = new LoggingConnManager(params, schemeRegistry);
            
        } else {
            conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
        }
        
        CookieHttpClient httpClient = new CookieHttpClient(conMgr, params, cookieMgr);
        httpClient.setKeepAliveStrategy(new TimeoutKeepAliveStrategy());
        return httpClient;
    }
    
	public static String httpGet(int maxLength, String url) throws Exception {
		return httpGetOptions(maxLength, url, true, true);
	}

	public static String postFile(int maxLength, String url, String field, String path) throws Exception {
        String result = null;

        MultipartEntity mpEntity = new MultipartEntity();
        mpEntity.addPart(field, new FileBody(new File(path)));
        
        result = postMultipart(maxLength, url, mpEntity);
        
		return result;
	}

	public static String postFileWithFields(int maxLength, String url, String field, String path, Map fields, HttpRequestBase[] httpRequestBases) throws Exception {
        String result = null;

        MultipartEntity mpEntity = new MultipartEntity();
        mpEntity.addPart(field, new FileBody(new File(path)));
        
        if (fields != null) {
        	Set<Map.Entry> entrySet = fields.entrySet();
        	for (Map.Entry entry : entrySet) {
        		mpEntity.addPart((String)entry.getKey(), new StringBody((String)entry.getValue()));
        	}
        }
        
        result = postMultipartWithRequest(maxLength, url, mpEntity, httpRequestBases);
		return result;
	}

    public static String postForm(int maxLength, String url, List params) throws Exception {
    	return postFormWithRequest(maxLength, url, params, null);
    }
    
	public static String postFormWithRequest(int maxLength, String url, List params, HttpRequestBase[] requestOut) throws Exception {
		String reuri = resolveUrl(url);
		if (reuri == null) {
			return null;
		}
		
		// Common params are added to the caller's own list, so posting the same list again adds
		// them a second time.
		addCommonParams(params);

		String result = null;
		
		try {
            if (Logger.isDebug()) {
                Logger.info(TAG, "POST " + reuri + " " + Arrays.toString(params.toArray()));
            }
        } catch (Exception e) {
        }

		HttpPost httpRequest = new HttpPost(reuri);
    	if (requestOut != null && requestOut.length > 0) {
    		requestOut[0] = httpRequest;
    	}
        
        HttpEntity httpEntity = null;
		httpEntity = new UrlEncodedFormEntity(params, "UTF-8");

		httpRequest.setEntity(httpEntity);

		// Form posts use the shared client; multipart and byte posts do not.
		result = executePost(maxLength, reuri, httpRequest, true);

		return result;
	}
	
	public static String postMultipart(int maxLength, String url, MultipartEntity entity) throws Exception {
		return postMultipartWithRequest(maxLength, url, entity, null);
	}
	
	public static String postMultipartWithRequest(int maxLength, String url, MultipartEntity entity, HttpRequestBase[] httpRequestBases) throws Exception {
		String reuri = resolveUrl(url);
        if (reuri == null) {
            return null;
        }
		
		String result = null;

        HttpPost httpRequest = new HttpPost(reuri);
        
        // The common params are added as text parts of the multipart entity.
        List dumb = new ArrayList();
        fillCommonParams(dumb, true); // append common params
        Iterator it = dumb.iterator();
        while (it.hasNext()) {
        	BasicNameValuePair pair = (BasicNameValuePair) it.next();
        	entity.addPart(pair.getName(), new StringBody(pair.getValue()));
        }
        
        httpRequest.setEntity(entity);
        
    	// Storing the request lets the caller reach it while it runs, for example to abort it.
    	if (httpRequestBases != null && httpRequestBases.length > 0) {
    		httpRequestBases[0] = httpRequest;
    	}

        result = postRequest(maxLength, reuri, httpRequest);

		return result;
	}
	
	static String postRequest(int maxLength, String reuri, HttpPost httpRequest) throws Exception {
		return executePost(maxLength, reuri, httpRequest, false);
	}
	
	static String executePost(int maxLength, String reuri, HttpPost httpRequest,
			boolean shareConnection) throws Exception {
		HttpEntity httpEntity = null;
		String result = null;
		DefaultHttpClient httpClient = null;
		long startTime = System.currentTimeMillis();
		
		// With keep-alive off, every request gets a private client that is shut down afterwards.
		if (!keepAliveEnabled) {
			shareConnection = false;
		}
		httpClient = createDefaultClient(shareConnection);
		try {
            // POST does not follow redirects, so a 3xx surfaces as HttpResponseException with that
            // status. GET below does follow them.
            HttpClientParams.setRedirecting(httpRequest.getParams(), false);
			httpRequest.addHeader(HDR_ACCEPT_ENCODING, "gzip");
            HttpResponse response = httpClient.execute(httpRequest);
            // An abort through the request handed out to the caller becomes InterruptedException,
            // which goes through reportFailure and is rethrown.
            if (httpRequest.isAborted()) {
            	throw new InterruptedException();
            }
            
            if (responseListener != null) {
            	responseListener.onResponse(response);
            }
            
            //return response code of request
            int rc = response.getStatusLine().getStatusCode();
			if (rc != 200) {
                String errMsg = response.getStatusLine().getReasonPhrase();
                
                Logger.warn(TAG, "post error: " + rc + " " + reuri);
			    // the body is read away so the connection goes back to the pool
			    if (response.getEntity() != null) response.getEntity().consumeContent();
			    throw new HttpResponseException(rc, errMsg);
			}

			//return the string when request is OK
			httpEntity = response.getEntity();
			if (httpEntity != null) {
				result = readEntityToString(maxLength, httpEntity, "UTF-8");
				
				reportStats(reuri, System.currentTimeMillis() - startTime); 
			}
		} catch (Exception e) {
            reportFailure(reuri, e);
			throw e;
		} finally {
		    // The shared client must stay open for other requests, so only a private client's
		    // connection manager is shut down.
		    if (!shareConnection) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (Exception e) {
                }
		    }
		}
		return result;
	}
	
	public static String httpGetKeepAlive(int maxLength, String url, boolean shareConnection) throws Exception {
	    return httpGetOptions(maxLength, url, shareConnection, true);
	}
	
	public static String httpGetOptions(int maxLength, String url,
            boolean shareConnection, boolean addCommonParams) throws Exception {
		return httpGetFull(maxLength, url, shareConnection, addCommonParams, null, null, true);
	}

	public static String httpGetFull(int maxLength, String url,
			boolean shareConnection, boolean addCommonParams, List headers, HeaderGroup respHeaders, boolean warmUp) throws Exception {
	    String reuri = resolveUrl(url);
	    if (reuri == null) {
	        return null;
        }
	    
	    if (addCommonParams) {
	    	reuri = appendCommonParamsToUrl(reuri);
	    }
	    
	    if (!keepAliveEnabled) {
	    	shareConnection = false;
	    }
	    
        if (Logger.isDebug()) {
            Logger.info(TAG, "GET " + shareConnection + " " + reuri);
        }
        
		DefaultHttpClient httpClient = NetworkUtils.createClient(shareConnection, warmUp);

		HttpEntity httpEntity = null;
		String result = null;
		long startTime = System.currentTimeMillis();
		try {
			HttpGet httpRequest = new HttpGet(reuri);
			HttpClientParams.setRedirecting(httpRequest.getParams(), true);
			httpRequest.addHeader(HDR_ACCEPT_ENCODING, "gzip");
			
			// Entries must be Header objects, as built by addConditionalHeaders. Those with a null
			// or empty name are skipped.
			if (headers != null) {
				Iterator it = headers.iterator();
				while (it.hasNext()) {
					Header hdr = (Header)it.next();
					String name = hdr.getName();
					String value = hdr.getValue();
					if (name != null && name.length() > 0) {
						httpRequest.addHeader(name, value);
					}
				}
			}
            HttpResponse response = httpClient.execute(httpRequest);
            
            if (responseListener != null) {
            	responseListener.onResponse(response);
            }
            
            // Headers are copied before the status check, so a 304 still fills respHeaders even
            // though the call then throws HttpResponseException(304). Only ETag, Last-Modified and
            // Cache-Control are kept; these are what getMaxAge and addConditionalHeaders deal
            // with.
            if (respHeaders != null) {
            	HeaderIterator respHdrs = response.headerIterator();
            	while (respHdrs.hasNext()) {
            		Header h = respHdrs.nextHeader();
            		if (h != null) {
            			String name = h.getName();
            			if (HDR_ETAG.equalsIgnoreCase(name) 
            					|| HDR_LAST_MODIFIED.equalsIgnoreCase(name)
            					|| HDR_CACHE_CONTROL.equalsIgnoreCase(name)) {
            				respHeaders.addHeader(h);
            			}
            		}
            	}
            }
            
            // get return code
			int rc = response.getStatusLine().getStatusCode();
			if (rc != 200) {
			    // get header message
			    String errMsg = response.getStatusLine().getReasonPhrase();
			    // the body is read away so the connection goes back to the pool
			    if (response.getEntity() != null) response.getEntity().consumeContent();
			    throw new HttpResponseException(rc, errMsg);

			}

			// get return string information.
			httpEntity = response.getEntity();
			if (httpEntity != null) {
				result = readEntityToString(maxLength, httpEntity, "UTF-8");

				reportStats(reuri, System.currentTimeMillis() - startTime);
			}

		} catch (Exception e) {
			reportFailure(reuri, e);
			throw e;

		} finally {

			// Release http connection
			if (!shareConnection) {
				try {
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
				}
			}
		}
		
		return result;
	}
	
	public static String postBytes(int maxLength, String url, byte[] bytes, ContentEncoding contentEncoding, String contentType) throws Exception {
		String reuri = resolveUrl(url);
		if (reuri == null) {
			return null;
		}
		String result = null;
		int len;
	
		if (bytes == null) {
			bytes = new byte[0];
		}
		len = bytes.length;
		
		String encoding = null;

		// Bodies of 128 bytes or less are sent uncompressed, with no Content-Encoding header.
		if (ContentEncoding.GZIP == contentEncoding && len > 128) {
			ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
			GZIPOutputStream gz = new GZIPOutputStream(out);
			try {
				gz.write(bytes);
	        } catch (Throwable tbl) {
	        	Logger.error(TAG, "compress with gzip exception: " + tbl);
	        	return null;
	        } finally {
        		// Closing writes the gzip trailer, so it must happen before toByteArray. A write
        		// failure returns null instead of throwing.
        		gz.close();
	        }
	        bytes = out.toByteArray();
	        encoding = "gzip";
	        
		}  else if (ContentEncoding.DEFLATER == contentEncoding && len > 128) {
			ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
			Deflater compresser = new Deflater();
			compresser.setInput(bytes);
			compresser.finish();
			byte[] buf = new byte[8192];
			// Drains the deflater in 8 KB steps until all input is consumed; end releases its
			// native memory.
			while (!compresser.finished()) {
				int count = compresser.deflate(buf);
				out.write(buf, 0, count);
			}
			compresser.end();
	        bytes = out.toByteArray();
	        encoding = "deflate";
		}
        
        HttpPost httpRequest = new HttpPost(reuri);
        if (encoding != null) {
        	httpRequest.setHeader(HDR_CONTENT_ENCODING, encoding);
        }
        if (contentType != null && contentType.length() > 0) {
        	httpRequest.setHeader(HDR_CONTENT_TYPE, contentType);
        }
        
        ByteArrayEntity entity = new ByteArrayEntity(bytes);
        httpRequest.setEntity(entity);
    	// Byte posts never share a connection.
    	result = executePost(maxLength, reuri, httpRequest, false);
    	
    	return result;
	}
	
	private static String readEntityToString(int maxLength, final HttpEntity entity, String defaultCharset) throws Exception {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        // The effective cap is never below 1 MB. A maxLength <= 0 means 5 MB, and anything under 1
        // MB is raised to 1 MB, so 4096 still allows 1048576 bytes. Going past the cap returns
        // null rather than throwing.
        if (maxLength <= 0) {
        	maxLength = DEFAULT_MAX_LENGTH;
        }
        if (maxLength < MAX_WARN_LENGTH) {
        	maxLength = MAX_WARN_LENGTH;
        }

        InputStream instream = entity.getContent();
        if (instream == null) {
        	return null;
        }
        
        boolean gzipped = false;
        Header contentEncoding = entity.getContentEncoding();
        if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
        	gzipped = true;
        	instream = new GZIPInputStream(instream);
        	
        } else {
        	if (Logger.isDebug()) {
        		Logger.info(TAG, "get non-gzip response");
        	}
        }
        
        try {
	        // This is the declared length of the encoded body, the compressed size for gzip; -1
	        // (unknown) passes.
	        if (entity.getContentLength() > Integer.MAX_VALUE) {
	            Logger.error(TAG, "HTTP entity too large to be buffered in memory");
	            
	            return null;
	        }
	
	        String charset = EntityUtils.getContentCharSet(entity);
	        if (charset == null) {
	            charset = defaultCharset;
	        }
	        if (charset == null) {
	            charset = "UTF-8";
	        }
	        
	        byte[] evb = new byte[BUFFER_SIZE];
	        int count = 0;
	        
	        while (true) {
	            // Keeps at least 4 KB free for the next read by doubling. After two 4 KB reads
	            // count is 8192, and 8192 + 4096 > 8192, so the buffer grows to 16384.
	            if ((count + 4 * 1024) > evb.length) { // expand it
	            	byte[] tmp = new byte[evb.length * 2];
	            	System.arraycopy(evb, 0, tmp, 0, count);
	            	evb = tmp;
	            }
	            
	            try {
	            	int n = instream.read(evb, count, 4 * 1024);
	            	if (n > 0) {
	            		count += n;
	            		if ((maxLength > 0) && (count > maxLength)) {
					        Logger.error(TAG, "entity length did exceed given maxLength");
					        return null;
					    }
	            	} else {
	            		break;
	            	}
	            
	            } catch (EOFException eofe) {
	            	
	            	// truncated gzip stream: keep the data read so far
	            	if (gzipped && count > 0) {
	            		Logger.error(TAG, "ungzip got exception " + eofe);
				    	break;
				    } else {
				    	throw eofe;
				    }
				    
	            } catch (IOException ioe) {
	            	String msg = ioe.getMessage();
	            	// A CRC or size mismatch in the gzip trailer is handled like truncation: bytes
	            	// already inflated are returned if there are any.
	            	if (gzipped && count > 0 && (
	            			"CRC mismatch".equals(msg) 
	            			|| "Size mismatch".equals(msg))) {
	            		Logger.error(TAG, "ungzip got exception " + ioe);
				    	break;
				    } else {
				    	throw ioe;
				    }
	            }
	        }
	        
			// An empty body yields null, not "".
			if (count > 0) {
				return new String(evb, 0, count, charset);
			} else {
				return null;
			}
            
        } finally {
            try {
            	instream.close();
            } catch (Exception e) {
            }
        }
    }
	
	/**
	 * NONE maps to "". A null argument throws inside the switch and also yields "", which makes
	 * fillCommonParams omit "ac".
	 */
	public static String getNetworkTypeName(NetworkType networkType) {
	    String typeName = "";
	    try {
	        switch (networkType) {
                case MOBILE:
                    typeName = NetworkUtils.NETWORK_MOBILE;
                    break;
                case MOBILE_2G:
                    typeName = NetworkUtils.NETWORK_2G;
                    break;
                case MOBILE_3G:
                    typeName = NetworkUtils.NETWORK_3G;
                    break;
                case WIFI:
                    typeName = NetworkUtils.NETWORK_WIFI;
                    break;
                default:
                    break;
            }
	    } catch (Exception e) {
	    }
	    return typeName;
	}
    
	// append params into request url
	public static String appendCommonParamsToUrl(String url) {
		String dsturl;
		AppContext app = appInfo;
		
		if (!StringUtils.isEmpty(url) && app != null) {
			StringBuilder sb = new StringBuilder(url);
			NetworkUtils.appendParams(sb);
			dsturl = sb.toString();
		} else {
			dsturl = url;
		}
		return dsturl;
	}
	
	private static DefaultHttpClient createClient(boolean shareConnection, boolean warmUp) {
        HttpParams httpParameters = new BasicHttpParams();
        
        // Both socket and connect timeouts use the 15 s connect constant.
        HttpConnectionParams.setSoTimeout(httpParameters, CONNECTION_TIMEOUT_IN_MILLIS);
        HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT_IN_MILLIS);

        HttpConnectionParams.setSocketBufferSize(httpParameters, BUFFER_SIZE);
        
        applyUserAgent(httpParameters);

        if (!warmUp) {
            return new DefaultHttpClient(httpParameters);
        }
        
        // one-time delay before the first warmed-up client
		synchronized (warmupLock) {
	    	// The sleep runs while holding the lock, so concurrent first callers all wait for it.
	    	// The first warmed-up call in the process can block about 3 s across both blocks;
	    	// later calls skip them.
	    	if (!warmupDone) {
	    		try {
	    			Thread.sleep(1500);
	    		} catch (Exception e) {
	    		}
	    		warmupDone = true;
	    	}
	    }
		
        // one more one-time delay, skipped on the idle connection monitor thread
        if (!"ActionReaper".equals(Thread.currentThread().getName())) {
            synchronized (threadCheckLock) {
                if (!threadCheckDone) {
                    try {
                        Thread.sleep(1500);
                    } catch (Exception e) {
                    }
                    threadCheckDone = true;
                }
            }
        }
		
    	CookieManager cookieMgr = CookieManager.getInstance();
        if (!cookieMgr.acceptCookie()) {
        	cookieMgr.setAcceptCookie(true);
        }

        if (shareConnection) {
            synchronized (NetworkUtils.class) {
                // The shared client is built once, from the first caller's params, and is not shut
                // down by request methods. Later callers only reset the monitor's idle count.
                if (sharedClient == null) {
                	sharedClient = createCookieClient(httpParameters, cookieMgr);
                    
                    connMonitor = new IdleConnectionMonitor(sharedClient.getConnectionManager());
                    connMonitor.start();
                
                } else {
                	connMonitor.resetIdleCount();
                }
                return sharedClient;
            }
 
        } else {
            // A private client is shut down by the calling request method's finally block after
            // one request.
            return new CookieHttpClient(httpParameters, cookieMgr);
        }
    }
	
	/**
	 * @param info - application context
	 */
	public static void setAppInfo(AppContext info) {
		appInfo = info;
	}
	
	/**
	 * @param processor - String Transformer for request url processing
	 */
	public static void setUrlProcessor(StringTransformer processor) {
		urlProcessor = processor;
	}
	
	/**
	 * @param callback - ResponseCallback for http request callback
	 *          null: don't set this parameter
	 */
	public static void setResponseListener(ResponseCallback callback) {
		responseListener = callback;
	}
	
	private static void reportStats(String uri, long totalTime) {
		if (!StringUtils.isEmpty(uri) && totalTime > 0) {
			DeviceInfo.recordDuration(uri, totalTime);
		}
	}
	
	private static void reportFailure(String uri, Exception e) {
		if (!StringUtils.isEmpty(uri) && e != null) {
			if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
				DeviceInfo.recordDuration(uri, -1);
			}
		}
	}
	
	/**
	 * call to append the common params (iid, device_id, version_code etc.)
	 * 
	 * @param appendTo string builder for append params
	 * null do nothing 
	 */
	public static void appendParams(StringBuilder appendTo) {
		if (appInfo != null && appendTo != null) {
			final String url = appendTo.toString();
			if (url.indexOf('?') < 0) {
				appendTo.append("?");
			} else {
				appendTo.append("&");
			}
			
			// Parameters already in the URL win: uuid and os_version from fillCommonParams are
			// dropped if present. The separator is written even when no pair follows it.
			boolean gotUuid = url.indexOf("?uuid=") > 0 || url.indexOf("&uuid=") > 0;
			boolean gotOsVersion = url.indexOf("os_version=") > 0;
			
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			fillCommonParams(params, false);

			boolean go = true;
			for (BasicNameValuePair param : params) {
				String name = param.getName();
				String value = param.getValue();
				
				// Pairs with an empty name or value are skipped; values are percent-encoded with
				// Uri.encode.
				if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value) && !(gotUuid && "uuid".equals(name)) && !(gotOsVersion && "os_version".equals(name))) {
					if (go) {
						go = false;
					} else {
						appendTo.append("&");
					}
					appendTo.append(name).append("=").append(Uri.encode(value));
				}
			}
		}
	}
	
	/**
	 * For URLConnection only; this is the one place the separate socket timeout constant is used.
	 */
	public static void setTimeouts(URLConnection conn) {
		if (conn != null) {
			conn.setConnectTimeout(CONNECTION_TIMEOUT_IN_MILLIS);
			conn.setReadTimeout(SOCKET_TIMEOUT_IN_MILLIS);
		}
	}
	
	public static void addCommonParams(List params) {
		fillCommonParams(params, true);
	}
	
	/**
	 * Builds Header objects of the kind httpGetFull's headers list expects. Empty values add
	 * nothing.
	 */
	public static void addConditionalHeaders(List headers, String etag, String lastModified) {
		if (headers != null) {
			if (!StringUtils.isEmpty(etag)) {
				headers.add(new BasicHeader(HDR_IF_NONE_MATCH, etag));
			}
			if (!StringUtils.isEmpty(lastModified)) {
				headers.add(new BasicHeader(HDR_IF_MODIFIED_SINCE, lastModified));
			}
		}
	}
	
	public static void fillCommonParams(List params, boolean checkUuid) {
		AppContext info = appInfo;
		// Without setAppInfo, nothing is added here or appended to URLs.
		if (params == null || info == null) {
			return;
		}
		
		String iid = null, did = null;
		Map ids = new HashMap();
		DeviceInfo.fillIds(ids);
		iid = (String) ids.get("install_id");
		if (!StringUtils.isEmpty(iid)) {
			params.add(new BasicNameValuePair("iid", iid));
		}
		did = (String) ids.get("device_id");
		if (!StringUtils.isEmpty(did)) {
			params.add(new BasicNameValuePair("device_id", did));
		}

		Context cxt = info.getContext();
		if (cxt != null) {
			String ac = getNetworkTypeLabel(cxt);
			if (!StringUtils.isEmpty(ac)) {
				params.add(new BasicNameValuePair("ac", ac));
			}
		}
		
		// An empty channel is still sent; only null is skipped, and the same holds for app_name.
		final String channel = info.getChannel();
		if (channel != null) {
			params.add(new BasicNameValuePair("channel", channel));
		}
		
		params.add(new BasicNameValuePair("aid", String.valueOf(info.getAid())));

		final String appName = info.getAppName();
		if (appName != null) {
			params.add(new BasicNameValuePair("app_name", appName));
		}
		
		params.add(new BasicNameValuePair("version_code", String.valueOf(info.getVersionCode())));
		params.add(new BasicNameValuePair("device_platform", "android"));
		
		// Scans the whole list, caller entries included, so a uuid or os_version supplied by the
		// caller suppresses the one added here. The pairs this call added above never have those
		// names.
		boolean gotUuid = false;
		boolean gotOsVersion = false;
		if (checkUuid) {
    		Iterator iterator = params.iterator();
    		while (iterator.hasNext()) {
    			BasicNameValuePair param = (BasicNameValuePair)iterator.next();
    			if ("uuid".equals(param.getName())) {
    				gotUuid = true;
    			} else if ("os_version".equals(param.getName())) {
    				gotOsVersion = true;
    			}
    		}
		}
		
		params.add(new BasicNameValuePair("device_type", Build.MODEL)); // "GT-I9100"
		params.add(new BasicNameValuePair("os_api", String.valueOf(Build.VERSION.SDK_INT))); // 8
		if (!gotOsVersion) {
			try {
				String osVersion = Build.VERSION.RELEASE; // 2.2
				// Keeps at most the first 10 characters of the release string.
				if (osVersion != null && osVersion.length() > 10) {
					osVersion = osVersion.substring(0, 10);
				}
				params.add(new BasicNameValuePair("os_version", osVersion));
				
			} catch (Exception e) {
			}
		}
		
		// uuid
		final String uuid = info.getUuid();
		// isAllZeros is also true for a null, empty or "unknown" uuid, so none of these is sent.
		if (!gotUuid && !isAllZeros(uuid)) {
			params.add(new BasicNameValuePair("uuid", uuid));
		}
		
		// openudid
		String openudid = null;
		openudid = (String) ids.get("openudid");
		if (!StringUtils.isEmpty(openudid)) {
			params.add(new BasicNameValuePair("openudid", openudid));
		}
	}
	
	/**
	 * applies the configured user agent, if any
	 * 
	 * @param httpParameters params to set the user agent on
	 */
	private static void applyUserAgent(HttpParams httpParameters) {
		String agentStr = userAgent;
		if (!StringUtils.isEmpty(agentStr)) {
			HttpProtocolParams.setUserAgent(httpParameters, agentStr);
		}
	}

    public static void setKeepAliveEnabled(boolean enabled) {
        keepAliveEnabled = enabled;
    }

	private static void captureRemoteAddress(String[] remoteAddr, HttpContext ctx) {
        if (remoteAddr != null && remoteAddr.length != 0 && ctx != null) {
        	Object obj = ctx.getAttribute(KEY_REMOTE_ADDRESS);
        	if (obj instanceof String) {
        		remoteAddr[0] = (String) obj;
        	}
        }
	}
	
	/**
	 * download remote file to local path and file
	 * 
	 * @param maxLength - maximum length for download, <= 0 means no limit
	 * @param url - image url
	 * @param imagePath - local store path
	 * @param fallbackPath - store path used when no temp file can be created in imagePath
	 * @param imageFileName - local file name
	 * @return true if success else false
	 */
	public static boolean httpDownload(int maxLength, String url, String imagePath,
			String fallbackPath, String imageFileName, ProgressListener progressListener, String imageUrl, AvatarCache cancelCheck,
			List headers, String[] ipAddr, int[] byteCount) throws Exception {
		boolean result = false;
	    
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT_IN_MILLIS);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT_IN_MILLIS);
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
		HttpClientParams.setRedirecting(params, true);
		BasicHttpContext ctx = new BasicHttpContext();
		DefaultHttpClient httpClient = new RemoteAddressHttpClient(params);
		
		applyUserAgent(params);
		try {
			// This URL goes through neither resolveUrl nor appendCommonParamsToUrl.
			HttpGet httpRequest = new HttpGet(url);
			// Unlike httpGetFull, entries here must be BasicNameValuePair; any other type throws
			// ClassCastException.
			if (headers != null) {
				Iterator it = headers.iterator();
				while (it.hasNext()) {
					BasicNameValuePair nvp = (BasicNameValuePair)it.next();
					httpRequest.addHeader(nvp.getName(), nvp.getValue());
				}
			}
            HttpResponse response = httpClient.execute(httpRequest, ctx);

			// A cancellation seen after the response arrives returns false; the finally block
			// still shuts the client down.
			if (cancelCheck != null && cancelCheck.isCancelled()) {
				return false;
			}
			
			int rc = response.getStatusLine().getStatusCode();
			if (rc != 200) {
                String errMsg = response.getStatusLine().getReasonPhrase();
                
			    throw new HttpResponseException(rc, errMsg);
			}

			// get return string information.
			HttpEntity httpEntity = response.getEntity();
			if (httpEntity != null) {
				// byteCount[0] gets the declared length: -1 when unknown, 0 when it does not fit
				// an int.
				long llen = httpEntity.getContentLength();
				if (byteCount != null && byteCount.length > 0) {
					byteCount[0] = 0;
					if (llen <= Integer.MAX_VALUE) {
						byteCount[0] = (int)llen;
					}
				}
				return writeEntityToFile(maxLength, httpEntity, imagePath, fallbackPath, imageFileName, progressListener, imageUrl, cancelCheck);
			}
		} finally {
			// Runs on success and failure alike, so the caller gets the remote address even when
			// the download throws, provided the context holds it as a String.
			if (ipAddr != null) {
				captureRemoteAddress(ipAddr, ctx);
			}
			try {
				httpClient.getConnectionManager().shutdown();
			} catch (Throwable tbl) {
			}
		}
	       
		return result;
	}

	static boolean writeEntityToFile(int maxLength, HttpEntity entity, String imagePath, String fallbackPath, String imageFileName,
			ProgressListener progressListener, String imageUrl, AvatarCache cancelChecker) throws Exception {

        InputStream instream = null;
        RandomAccessFile tempfile = null;
        OutputStream outstream = null;
    	File tempFile = null; 
		String realPath = imagePath;

    	try {
    		if (entity == null) {
    			throw new IllegalArgumentException("HTTP entity may not be null");
    		}
    		instream = entity.getContent();

    		if (instream == null) {
    			return false;
    		}

            Header contentEncoding = entity.getContentEncoding();
            if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
                instream = new GZIPInputStream(instream);
                if (Logger.isDebug()) {
                	Logger.info(TAG, "get gzip response for file download");
                }
            }
    		
    		if (entity.getContentLength() > Integer.MAX_VALUE) { 
    			Logger.error(TAG, "HTTP entity too large");
    			throw new DownloadSizeException(maxLength, (long) Integer.MAX_VALUE);
    		}
    		
    		int len = (int) entity.getContentLength();
    		// An unknown length (-1) becomes 4096 for the progress math only. A known length above
    		// maxLength fails before anything is written.
    		if(len < 0) {
    			len = BUFFER_SIZE / 2;
    		}else if(maxLength > 0 && len > maxLength){
    			Logger.error(TAG, "entity length exceed given maxLength");
    			throw new DownloadSizeException(maxLength, len);
    		}
			// save file to temp file and move it to persistent file
			File dir = new File(realPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// If no temp file can be created in imagePath, the whole download moves to
			// fallbackPath, final file included. An empty fallback, or one equal to imagePath,
			// rethrows.
			try {
				tempFile = File.createTempFile("tempimage", ".tmp", new File(realPath));
			} catch (IOException e) {
				if (StringUtils.isEmpty(fallbackPath) || fallbackPath.equals(realPath)) {
					throw e;
				}
				
				realPath = fallbackPath;
				dir = new File(realPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				tempFile = File.createTempFile("tempimage", ".tmp", new File(realPath));
			}
    		
    		// Write the data to the temp file
    		int out = 0;
    		if(tempFile != null) {
    			tempfile = new RandomAccessFile(tempFile, "rw");
    			tempfile.setLength(0);
    			
    			byte data[] = new byte[BUFFER_SIZE/2];
                int x = 0;
    			long lastReportTime = 0L;
                while ((x = instream.read(data)) != -1) {
                	if (cancelChecker != null && cancelChecker.isCancelled()) {
                		Logger.info(TAG, "download file canceled");
                		
                		tempfile.close();
                		tempfile = null;
                		return false;
                	}
                	
                    out += x;
                    // Counts decoded bytes, so with gzip this limit applies to the inflated size,
                    // while the check above used the declared size.
                    if (maxLength > 0 && out > maxLength) {
                        Logger.error(TAG, "entity length did exceed given maxLength");
                        
                        tempfile.close();
                        tempfile = null;
            			throw new DownloadSizeException(maxLength, len);
                    }
                    
                    tempfile.write(data, 0, x);
    				if (progressListener != null && imageUrl != null) {
    					long now = System.currentTimeMillis();
    					if (now - lastReportTime >= 500) { // 500ms
    	    				int progress;
    	    				// Example: len 10000 and out 4096 give 40. Once more bytes than len
    	    				// have arrived (always true past 4096 bytes of an unknown length),
    	    				// progress stays at 80. It is capped at 99, so 100 is never sent from
    	    				// here, and at most one report goes out per 500 ms.
    	    				if (len >= out) {
    	    					progress = (int) (out * 100L / len);
    	    				} else {
    	    					progress = 80;
    	    				}
                        	if (progress >= 99) {
                        		progress = 99;
                        	}
                        	progressListener.onProgressChanged(progress, imageUrl);
                        	lastReportTime = now;
    					}
    				}
                }
                instream.close();
                instream = null;

    			// An empty body writes no final file yet still returns true. The temp file is
    			// copied into the final name, not renamed.
    			if (out > 0) {
	            	// Now, move the temp file to the final position
	    			tempfile.seek(0);
	    			
	    			outstream = new FileOutputStream(new File(realPath, imageFileName));
	            	while ((out = tempfile.read(data)) != -1) {
	            		outstream.write(data, 0, out);
	            	}
	            	outstream.close();
            	}
    			outstream = null;

		    	tempfile.close();
		    	tempfile = null;

		    	// Nulling these on the normal path keeps the finally block from closing or
		    	// deleting them again. On cancel or error, the finally block deletes the temp
		    	// file.
		    	tempFile.delete();
		    	tempFile = null;

		    	return true;
    		}

    	} finally {

			// Release temporary file resource
			if (instream != null) {
				try {
					instream.close();
				} catch (Exception e) {
					Logger.warn(TAG, "close instream exception " + e);
				}				
			}
			if (outstream != null) {
				try {
					outstream.close();
				} catch (Exception e) {
					Logger.warn(TAG, "close outstream exception " + e);				
				}				
			}
			if (tempfile != null) {
				try {
					tempfile.close();
				} catch (Exception e) {
					Logger.warn(TAG, "close random file exception " + e);
				}
			}
			// Delete temp file on error
			if (tempFile != null) {
				try {
					tempFile.delete();
				} catch (Exception e) {
					Logger.warn(TAG, "delete temp file exception " + e);
				}
			}
			
    	}
    	return false;
    }
	
	/**
	 * False on any exception or when no active network is available.
	 */
	public static boolean isWifi(Context context) {
		boolean result = false;
		try {
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	NetworkInfo networkInfo = manager.getActiveNetworkInfo();
	    	if(networkInfo != null && networkInfo.isAvailable()) {
	    		result = (ConnectivityManager.TYPE_WIFI == networkInfo.getType());
	    	}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Example: "text/html; charset=UTF-8" gives ("text/html", "UTF-8"). A missing charset gives a
	 * null second value; null input or no elements gives null.
	 */
	public static Pair parseContentType(String contentType) {
		Pair result = null;
		String charset = null;
		if (contentType != null) {
			Header hdr = new BasicHeader(HDR_CONTENT_TYPE, contentType);
			HeaderElement[] elements = hdr.getElements();
			if (elements.length != 0) {
				HeaderElement he = elements[0];
				String mimeType = he.getName();
				NameValuePair[] nvps = he.getParameters();
				if (nvps != null) {
					int len = nvps.length;
					for (int i = 0; i < len; i++) {
						NameValuePair nvp = nvps[i];
						if ("charset".equalsIgnoreCase(nvp.getName())) {
							charset = nvp.getValue();
							break;
						}
					}
				}
				result = new Pair(mimeType, charset);
			}
		}

		return result;
	}
	
    private static DefaultHttpClient createDefaultClient(boolean shareConnection) {
        return createClient(shareConnection, true);
    }
	
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
        	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        	if(networkInfo != null && networkInfo.isAvailable()){
        		result = true;
        	}
        } catch (Exception e) {
		}
        return result;
	}

    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }

        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Null, empty and "unknown" (any case) count as all zeros.
     */
    private static boolean isAllZeros(String str) {
    	if (!StringUtils.isEmpty(str) && !str.equalsIgnoreCase("unknown")) {
	    	int len = str.length();
	    	for (int i = 0; i < len; i++) {
	    		if (str.charAt(i) != '0') {
	    			return false;
	    		}
	    	}
	    	return true;
    	}
    	return true; // invalid
    }
    
    /**
     * Returns NONE only when there is no available active network. An exception, or any connected
     * type other than Wi-Fi, reports MOBILE.
     */
    public static NetworkType getNetworkType2(Context context) {
    	NetworkType networkType;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
            	
                int type = networkInfo.getType();
                if (ConnectivityManager.TYPE_WIFI == type) { // wifi
                	networkType = NetworkType.WIFI;
                	
                } else if (type == ConnectivityManager.TYPE_MOBILE) { // mobile
	                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	                final int subType = tm.getNetworkType();
	                switch (subType) {
	                    case TelephonyManager.NETWORK_TYPE_UMTS:
	                        networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
	                        networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
	                        networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_HSDPA:
	                        networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_HSPA:
	                        networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case TelephonyManager.NETWORK_TYPE_HSUPA:
	                        networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B:
	                    	networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case 14: // TelephonyManager.NETWORK_TYPE_EHRPD:
	                    	networkType = NetworkType.MOBILE_3G;
	                        break;
	                    case 15: // TelephonyManager.NETWORK_TYPE_HSPAP:
	                    	networkType = NetworkType.MOBILE_3G;
	                        break;
	                    // Any mobile subtype not listed above, LTE included, reports plain MOBILE.
	                    default:
	                    	networkType = NetworkType.MOBILE;

	                }
                } else {
                	networkType = NetworkType.MOBILE;
                }
                
            } else {
            	networkType = NetworkType.NONE;
            }
        } catch (Exception e) {
        	networkType = NetworkType.MOBILE;
        }
        return networkType;
    }
    
    /**
     * Null or empty URLs skip the transformer. If the transformer returns null, the public callers
     * return null without sending anything.
     */
    private static String resolveUrl(String uri) {
    	if (!StringUtils.isEmpty(uri) && urlProcessor != null) {
    		uri = urlProcessor.transform(uri);
    	}
		
    	return uri;
    }

    public static String getNetworkTypeLabel(Context context) {
        NetworkType networkType = getNetworkType2(context);
        return getNetworkTypeName(networkType);
    }
    
}
