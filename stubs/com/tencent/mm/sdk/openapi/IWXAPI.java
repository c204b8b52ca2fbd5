// Stand-in for the WeChat open SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI); reaches no server.
package com.tencent.mm.sdk.openapi;

/**
 * Handle for sending share requests to the WeChat app. Obtained from WXAPIFactory.
 */
public interface IWXAPI {
    /** Registers the app id with WeChat; false when that cannot be done (e.g. WeChat not installed). */
    boolean registerApp(String appId);

    /** Sends a request to WeChat; false when it was not sent. */
    boolean sendReq(SendMessageToWX.Req req);
}
