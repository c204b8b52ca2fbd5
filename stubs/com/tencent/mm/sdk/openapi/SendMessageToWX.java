// Stand-in for the WeChat open SDK's send-message request holder (com.tencent.mm.sdk.openapi.SendMessageToWX).
package com.tencent.mm.sdk.openapi;

/**
 * Holds the request type for sending a message to WeChat.
 */
public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    /**
     * A share request: the message, the scene it goes to (a chat or the moments timeline) and a
     * transaction tag that ties WeChat's reply to it.
     */
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;

        public Req() {
        }
    }
}
