/*
 * Prepares an unsigned request to a fixed data URL for the loginService API. Each time one is
 * constructed, it records the device utdid with StatisticsManager.
 */
package com.taobao.munion.requests;

import android.content.Context;
import android.os.Bundle;

import com.taobao.munion.net.ApiProperty;
import com.taobao.munion.net.ApiRequest;
import com.taobao.munion.p4p.statistics.StatisticsManager;
import com.taobao.munion.p4p.statistics.model.ClickLog;
import com.taobao.munion.utils.DefaultIdProvider;

import java.io.UnsupportedEncodingException;

public class PointsRequest extends ApiRequest {

    public PointsRequest(Context context, boolean mYunOSGrapHb) {
        setApi("loginService");
        Bundle click = new Bundle();
        click.putString("utdid", DefaultIdProvider.getInstance().getId());
        StatisticsManager.getInstance().record(click);

        // Only when the flag is set is an encoded click log added through addOriginParam under
        // "a". If encoding fails, the error is printed and the request goes on without it.
        if (mYunOSGrapHb) {
            try {
                ClickLog clickLog = ClickLog.create(null);
                addOriginParam("a", clickLog.encode(context));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getApiUrl() {
        return "http://re.m.taobao.com/data.htm?";
    }

    @Override
    protected void setupApiProperty() {
        mApiProperty = new ApiProperty();
        mApiProperty.setNeedSign(false);
        setCommonHeaders(mApiProperty);
    }

}
