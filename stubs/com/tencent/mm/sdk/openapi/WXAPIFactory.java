// Stand-in for the WeChat open SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): without the WeChat app it reports it is not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Makes IWXAPI handles. A handle registers only when the WeChat app is installed on the device;
 * otherwise registerApp returns false and callers treat WeChat as not installed. When it is
 * installed, a request is handed to it as a plain text share of the page's title and address.
 */
public final class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Context app = context.getApplicationContext();
        return new Api(app != null ? app : context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private boolean registered;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = appId != null && appId.length() > 0 && isWechatInstalled();
            return registered;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            if (!registered || req == null || req.message == null || !isWechatInstalled()) {
                return false;
            }
            WXMediaMessage msg = req.message;
            StringBuilder text = new StringBuilder();
            if (msg.title != null) {
                text.append(msg.title);
            }
            if (msg.description != null && !msg.description.equals(msg.title)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(msg.description);
            }
            if (msg.mediaObject != null && msg.mediaObject.webpageUrl != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(msg.mediaObject.webpageUrl);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(WECHAT_PACKAGE);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        private boolean isWechatInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
