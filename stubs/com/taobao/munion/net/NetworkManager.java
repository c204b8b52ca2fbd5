/* Stand-in for the ad SDK's network layer: no ad or account service can be reached, so every request fails with "no service". */
package com.taobao.munion.net;

/**
 * Sends ApiRequests. The services behind these APIs are not there, so nothing goes out: each
 * request is logged and answered with a failed BizResponse.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /** The BizResponse for the request. */
    public Object execute(ApiRequest request, ApiProperty property) {
        String url = request.getApiUrl();
        android.util.Log.d("NetworkManager", "not sent (no service): " + url);
        return BizResponse.failure(new HttpError(-1, "no service at " + url));
    }
}
