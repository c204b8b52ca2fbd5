/*
 * URL helpers for the cache: header-name constants, reading and appending query parameters, and
 * classifying URLs by path suffix. URLs are sorted into MIME types, HTML pages, images, script or
 * stylesheet resources, and CDN images. The suffix checks go through getSuffix, which reads the
 * path of the parsed Uri, and through getMimeType, which looks that suffix up in a table built
 * once from the MimeType enum.
 */
package com.taobao.munion.cache;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class WVUrlUtil
{
  public static final String CACHE_CONTROL = "cache-control";
  public static final String CONTENT_LENGTH = "content-length";
  public static final String CONTENT_TYPE = "content-type";
  public static final String DATE = "date";
  public static final String ETAG = "etag";
  public static final String EXPIRES = "expires";
  public static final String IF_MODIFY_SINCE = "If-Modified-Since";
  public static final String IF_NONE_MATCH = "If-None-Match";
  public static final String LAST_MODIFIED = "last-modified";
  public static final String REDIRECT_LOCATION = "location";
  public static final String RESPONSE_CODE = "response-code";
  public static final String SET_COOKIE = "set-cookie";
  public static final String URL = "url";
  private static Map mimeTypes;

  static
  {
    // Maps each enum constant's extension to its MIME type. If two constants shared an extension,
    // the one declared later would overwrite the earlier.
    WVUrlUtil.mimeTypes = new HashMap();
    MimeType[] mimeTypes2 = MimeType.values();
    int i = 0;
      while (i <mimeTypes2.length) {
        MimeType mimeType = mimeTypes2[i];
        WVUrlUtil.mimeTypes.put(mimeType.getExtension(), mimeType.getMimeType());
        ++i;
      }
  }
  
  /**
   * Appends key=value only when the key is absent from the query, leaving any existing value
   * untouched. A null URL or an empty key returns the input unchanged.
   */
  public static String addParam(final String url, final String key, final String value) {
    String result = url;
    if (url != null && !TextUtils.isEmpty((CharSequence)key)) {
        final Uri parse = Uri.parse(url);
        if (parse.getQueryParameter(key) == null) {
          final Uri.Builder buildUpon = parse.buildUpon();
          buildUpon.appendQueryParameter(key, value);
          result = buildUpon.toString();
      }
    }
    return result;
  }
  
  /**
   * The lookup is by exact, case-sensitive suffix. An unknown or missing suffix gives an empty
   * string, never null.
   */
  public static String getMimeType(final String s) {
    String s2;
      String s3 = getSuffix(s);
      if ((s2 = (String) WVUrlUtil.mimeTypes.get(s3)) == null) {
        s2 = "";
      }
    return s2;
  }
  
  /**
   * Returns null for empty input and an empty map when there is no '?'. The fragment is cut off
   * and each pair is split on '=' without decoding, so "?a=1&b&c=2=3#f" gives a=1, b="" and c=2. A
   * repeated key keeps its last value.
   */
  public static Map getParamMap(final String s) {
    int i = 0;
      Object o = null;
      if (TextUtils.isEmpty(s)) {
        o = null;
      } else {
        HashMap<String,String> map = new HashMap<String, String>();
        final int index = s.indexOf("?");
        o = map;
        if (index != -1) {
          String s2 = s.substring(index + 1);
          if (s2.contains("#")) {
            s2 = s2.substring(0, s2.indexOf("#"));
          }
          final String[] split = s2.split("&");
          while (i < split.length) {
            final String[] split2 = split[i].split("=");
            if (split2.length < 2) {
              map.put(split2[0], "");
            } else {
              map.put(split2[0], split2[1]);
            }
            ++i;
          }
          o = map;
        }
      }
    return (Map)o;
  }
  
  /**
   * Unlike getParamMap, Uri.getQueryParameter decodes the value and returns its first occurrence,
   * or null when the key is absent.
   */
  public static String getParamVal(final String s, final String key) {
    String queryParameter = null;
    if (s != null) {
      if (key != null) {
        queryParameter = Uri.parse(s).getQueryParameter(key);
      }
    }
    return queryParameter;
  }
  
  public static String getSuffix(final String s) {
    if (!TextUtils.isEmpty((CharSequence)s)) {
      final String path = Uri.parse(s).getPath();
      if (path != null) {
        final int lastIndex = path.lastIndexOf(".");
        if (lastIndex != -1) {
          return path.substring(lastIndex + 1);
        }
      }
    }
    return "";
  }
  
  /**
   * Looks for the CDN host names anywhere in the string and also requires an image MIME type
   * derived from the path suffix.
   */
  public static boolean isCdn(final String s) {
    if (!TextUtils.isEmpty((CharSequence)s) && (s.contains("alicdn") || s.contains("taobaocdn")) && isImg(s)) {
        return true;
    }
    return false;
  }
  
  public static boolean isCdnHost(final String s) {
    if (!TextUtils.isEmpty((CharSequence)s) && (s.contains("alicdn") || s.contains("taobaocdn"))) {
        return true;
    }
    return false;
  }
  
  /**
   * endsWith checks the whole string, so a .jpg URL followed by a query or fragment does not
   * match.
   */
  public static boolean isCdnJpg(final String s) {
    if (!TextUtils.isEmpty((CharSequence)s) && (s.contains("alicdn") || s.contains("taobaocdn")) && s.endsWith(".jpg")) {
        return true;
    }
    return false;
  }
  
  public static boolean isCommonUrl(final String s) {
    boolean b;
    if (!TextUtils.isEmpty((CharSequence)s) && (s.toLowerCase().startsWith("http://") || s.toLowerCase().startsWith("https://"))) {
        b = true;
    }
    else {
        b = false;
    }
    return b;
  }
  
  /**
   * Besides .htm and .html paths, an empty path or "/" counts as HTML, so a site root is treated
   * as a page. A null path gives false.
   */
  public static boolean isHtml(final String s) {
    boolean b = false;
      String path;
      if (!TextUtils.isEmpty((CharSequence)s) && null != (path = Uri.parse(s).getPath())) {
          if (path.endsWith("." + MimeType.HTM.getExtension()) || path.endsWith("." + MimeType.HTML.getExtension()) || TextUtils.isEmpty((CharSequence)path) || "/".equals(path))
            b = true;
          else
            b = false;
      }
    return b;
  }
  
  public static boolean isImg(final String s) {
    return getMimeType(s).startsWith("image");
  }
  
  /**
   * True only for the JS and CSS extensions as MimeType defines them.
   */
  public static boolean isRes(final String s) {
      String suffix = getSuffix(s);
      if (!MimeType.JS.getExtension().equals(suffix) && !MimeType.CSS.getExtension().equals(suffix))
          return false;
      return true;
  }
}
