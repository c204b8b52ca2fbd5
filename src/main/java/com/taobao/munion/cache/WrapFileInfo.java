/*
 * Extends cached file metadata with an open stream and a size, and decides expiry, holding HTML to
 * a shorter lifetime than other types.
 */
package com.taobao.munion.cache;

import java.io.InputStream;

public class WrapFileInfo extends CacheFileInfo
{
  private static final long MAX_AGE_FOR_HTML = 1800000L;
  public InputStream inputStream;
  public long size;
  
  /**
   * Copies the six metadata fields. inputStream and size stay at null and 0 for the caller to fill
   * in, and a null argument gives an empty wrapper.
   */
  public static WrapFileInfo wrap(final CacheFileInfo cacheFileInfo) {
    final WrapFileInfo wrapFileInfo = new WrapFileInfo();
    if (cacheFileInfo != null) {
        wrapFileInfo.setETag(cacheFileInfo.getETag());
        wrapFileInfo.setExpireTime(cacheFileInfo.getExpireTime());
        wrapFileInfo.setLastModified(cacheFileInfo.getLastModified());
        wrapFileInfo.setFileName(cacheFileInfo.getFileName());
        wrapFileInfo.setMimeType(cacheFileInfo.getMimeType());
        wrapFileInfo.setEncoding(cacheFileInfo.getEncoding());
    }
    return wrapFileInfo;
  }
  
  /**
   * For example, an HTML entry expiring 40 minutes from now counts as expired because 40 exceeds
   * 30, while a CSS entry with the same expire time does not.
   */
  public boolean isExpired() {
    final long remaining = this.getExpireTime() - System.currentTimeMillis();
    boolean b2;
    if (remaining < 0L) {
        b2 = true;
    }
    else {
      b2 = false;
      // HTML pages are treated as expired when they would live longer than 30 minutes
      if (HttpHeaderUtil.isTextHtml(this.getMimeType())) {
          if (remaining > 1800000L) {
              b2 = true;
          }
      }
    }
    return b2;
  }
}
