package com.ss.android.common.util;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;

@SuppressWarnings({
    "deprecation",
    "unchecked",
    "rawtypes"
})
class RemoteAddressHttpClient extends DefaultHttpClient { 

    // Shared by every client; the interceptor holds no state of its own.
    static final RemoteAddressInterceptor interceptor =
    		new RemoteAddressInterceptor();

    public RemoteAddressHttpClient(HttpParams params) {
        super(params);
    }
    @Override
	protected BasicHttpProcessor createHttpProcessor() {
        BasicHttpProcessor ret = super.createHttpProcessor();
        // Only a request interceptor; the address is known once the connection is open.
        ret.addRequestInterceptor(interceptor);
        return ret;
    }


}
