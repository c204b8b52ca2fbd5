package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An account request with typed params: it posts the form that buildParams makes to the url and
 * hands the reply's data to parseResult (see AbsHttpApiThread for the run and the result
 * message).
 */
abstract class BaseRequest<P extends ApiParams> extends AbsHttpApiThread {

    public BaseRequest(Context context, SafeHandler handler, String url, P params) {
        super(context, handler, url, params);
    }

    /** The form fields to post; none by default. */
    protected Map buildParams(P params) {
        return new HashMap();
    }

    /** Reads the reply's data into params; nothing by default. */
    protected void parseResult(JSONObject data, P params) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map createParams(ApiParams params) {
        return buildParams((P) params);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void fillParams(JSONObject data, ApiParams params) {
        parseResult(data, (P) params);
    }

    /** Posts the fields as a form and returns the reply body. */
    @Override
    protected String buildUrl(String url, Map params) throws Exception {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(new BasicNameValuePair(String.valueOf(entry.getKey()),
                            String.valueOf(entry.getValue())));
                }
            }
        }
        return NetworkUtils.postForm(-1, url, form);
    }
}
