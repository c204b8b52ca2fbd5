/* Stand-in for the ad SDK's MimeType table: file extensions of web resources and their MIME types. */
package com.taobao.munion.cache;

/**
 * Web resource types by file extension.
 */
public enum MimeType {
    HTM("htm", "text/html"),
    HTML("html", "text/html"),
    JS("js", "application/x-javascript"),
    CSS("css", "text/css"),
    PNG("png", "image/png"),
    JPG("jpg", "image/jpeg"),
    JPEG("jpeg", "image/jpeg"),
    GIF("gif", "image/gif"),
    WEBP("webp", "image/webp");

    private final String extension;
    private final String mimeType;

    MimeType(String extension, String mimeType) {
        this.extension = extension;
        this.mimeType = mimeType;
    }

    public String getExtension() {
        return extension;
    }

    public String getMimeType() {
        return mimeType;
    }
}
