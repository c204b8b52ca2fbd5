/*
 * Builds ExchangeDataService instances from public settings that callers fill in beforehand.
 * createService makes a plain service. createServiceForSlot makes an anonymous subclass whose
 * preparedAsync hook copies the slot's resource type and template and falls back to this config's
 * psid. Both key the service by slotId when it is non-empty and by appkey otherwise. Both turn a
 * layoutType of 0 into 7 and pass creditUid only when it is non-empty.
 */
package com.umeng.newxp.view.handler.umwall;

import android.text.TextUtils;

import com.umeng.newxp.ResourceType;
import com.umeng.newxp.TemplateType;
import com.umeng.newxp.common.SlotConfig;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.PreloadData;

public class ExchangeConfig {
    public String slotId;
    public String psid;
    public String creditUid;
    public int layoutType;
    public PreloadData preloadData;
    public int landingType;
    public String appkey;
    public boolean autoPreload = false;
    public String slotActParams;


    /**
     * Only the slot or appkey, layout, landing type and credit uid are applied here; preloadData,
     * psid and slotActParams are left to createServiceForSlot.
     */
    public ExchangeDataService createService() {
        ExchangeDataService service = new ExchangeDataService();
        if (TextUtils.isEmpty(slotId)) {
            service.appkey = appkey;
        } else {
            service.slot_id = slotId;
        }
        service.layoutType = layoutType == 0 ? 7 : layoutType;//def is 7
        service.setLandingType(landingType);
        // setCreditUID is skipped for a null or empty uid, so the service keeps whatever it had.
        if (!TextUtils.isEmpty(creditUid)) {
            service.setCreditUID(creditUid);
        }
        return service;
    }

    /**
     * isMain selects extras: 0 attaches preloadData and the slot's urlParams, 1 attaches only
     * urlParams, and any other value attaches neither.
     */
    public ExchangeDataService createServiceForSlot(int isMain, final SlotConfig slot) {
        // Copied into finals so both anonymous subclasses can read them later inside
        // preparedAsync.
        final ResourceType slotResType = slot.resType;
        final TemplateType slotTemplate = slot.template;
        ExchangeDataService service;
        if (!TextUtils.isEmpty(slotId)) {
            service = new ExchangeDataService(slotId) {
                @Override
                protected void preparedAsync() {
                    this.resType = slotResType;
                    this.template = slotTemplate;
                    // A psid already on the service wins; only a null or empty one is replaced by
                    // this config's psid.
                    this.psid = TextUtils.isEmpty(this.psid) ? ExchangeConfig.this.psid : this.psid;
                }
            };
        } else {
            service = new ExchangeDataService() {
                @Override
                protected void preparedAsync() {
                    this.resType = slotResType;
                    this.template = slotTemplate;
                    this.psid = TextUtils.isEmpty(this.psid) ? ExchangeConfig.this.psid : this.psid;
                }
            };
            // appkey is set only on this branch, since the other service is already keyed by
            // slotId.
            service.appkey = appkey;
        }
        if (isMain == 0) {
            service.setPreloadData(preloadData);
            service.urlParams = slot.urlParams;
        } else if (isMain == 1) {
            service.urlParams = slot.urlParams;
        }
        service.layoutType = layoutType == 0 ? 7 : layoutType; //def is 7
        service.setTemplateAttrs(slot.getTemplateAttrs());
        service.slot_act_params = slotActParams;
        if (!TextUtils.isEmpty(creditUid)) {
            service.setCreditUID(creditUid);
        }
        return service;
    }

}
