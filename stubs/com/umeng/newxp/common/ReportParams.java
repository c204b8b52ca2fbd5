/* Stand-in for the ad SDK's report parameters: the slot, app and device facts sent with every ad report. */
package com.umeng.newxp.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.common.ufp.b_2;
import com.umeng.newxp.controller.ExchangeDataService;

import java.util.HashMap;
import java.util.Map;

/**
 * Common parameters of a report: SDK versions, the slot (or app key) and layout of the service,
 * and device and app facts.
 */
public class ReportParams {

    public static Map<String, String> collect(Context context, ExchangeDataService service) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sdk_version", ExchangeConstants.sdk_version);
        params.put("protocol_version", ExchangeConstants.protocol_version);
        if (service != null) {
            if (!TextUtils.isEmpty(service.slot_id)) {
                params.put("slot_id", service.slot_id);
            } else if (!TextUtils.isEmpty(service.appkey)) {
                params.put("app_key", service.appkey);
            }
            params.put("layout_type", String.valueOf(service.layoutType));
        }
        params.put("device_model", Build.MODEL);
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        if (context != null) {
            params.put("device_id", b_2.r(context));
            params.put("resolution", b_2.w(context));
            params.put("access", b_2.x(context)[0]);
            params.put("apnm", b_2.I(context));
            params.put("apvn", b_2.o(context));
        }
        return params;
    }
}
