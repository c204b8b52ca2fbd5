/*
 * Supplies the URL for an unsigned request to the configured base address, and appends a refpid
 * parameter when the version info holds one.
 */
package com.taobao.munion.requests;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.net.ApiProperty;
import com.taobao.munion.net.ApiRequest;
import com.taobao.munion.utils.StringUtil;
import com.umeng.newxp.controller.ExchangeDataService;

public class BeePlanUrlRequest extends ApiRequest {

    public BeePlanUrlRequest(){
        super();
    }

    @Override
    protected void setupApiProperty() {
        mApiProperty = new ApiProperty();
        mApiProperty.setNeedSign(false);
        setCommonHeaders(mApiProperty);
    }

    @Override
    public String getApiUrl() {
        String refPid = ExchangeDataService.getVerInfo().c();
        String base = MunionConfigManager.getInstance().getBeePlanonfiguration();
        // For example, a base of "…?k=v" with the value "p" gives "…?k=v&refpid=p&"; an empty
        // value returns the base unchanged.
        return StringUtil.isEmpty(refPid)? base: base+"&refpid="+refPid+"&";
    }
}
