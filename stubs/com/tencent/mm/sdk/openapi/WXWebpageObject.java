// Stand-in for the WeChat open SDK's web page share object (com.tencent.mm.sdk.openapi.WXWebpageObject).
package com.tencent.mm.sdk.openapi;

/**
 * A web page to share: its address.
 */
public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}
