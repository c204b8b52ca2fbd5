/* Stand-in for the ad SDK's cache entry info: the HTTP facts of a cached web resource. */
package com.taobao.munion.cache;

/**
 * What is kept about a cached web resource: its ETag, expiry and last-modified times (epoch
 * milliseconds), file name, MIME type and text encoding.
 */
public class CacheFileInfo {
    private String eTag;
    private long expireTime;
    private long lastModified;
    private String fileName;
    private String mimeType;
    private String encoding;

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
