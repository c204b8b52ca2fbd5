/*
 * Immutable key for an image request whose identity is its request id, type and forceRefresh flag.
 */
package com.ss.android.article.base;

import java.util.List;

class RequestInfo {
    public final long requestId;
    public final int type;
    public final List urls;
    public final boolean forceRefresh;
    public RequestInfo(long requestId, int type, List urls, boolean forceRefresh) {
        this.requestId = requestId;
        this.type = type;
        this.urls = urls;
        this.forceRefresh = forceRefresh;
    }
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof RequestInfo) {
            RequestInfo other = (RequestInfo)obj;
            return requestId == other.requestId && type == other.type
                    && forceRefresh == other.forceRefresh;
        }
        return equals;
    }
    @Override
    public int hashCode() {
        return (int)((requestId << 4) | type);
    }
    
    @Override
    public String toString() {
        return "RequestInfo(" + requestId + " " + type + ")";
    }
}
