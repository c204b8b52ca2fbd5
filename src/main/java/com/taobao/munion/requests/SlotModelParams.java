/*
 * Builds the item-list request parameters for one Slot shown on a Page. The slot supplies its id,
 * layout type, action pairs and psid, while the page supplies keywords, URL params and the session
 * id. Device, locale, network, carrier, location, time and app details come from
 * MunionConfigManager's context, and the template is fixed to waterfall. Everything runs in the
 * constructor through addParam calls under one catch that logs the first exception and stops, so
 * the object may hold only part of the set.
 */
package com.taobao.munion.requests;

import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.munion.common.MunionConfigManager;
import com.taobao.munion.model.Page;
import com.taobao.munion.model.Slot;
import com.taobao.munion.net.ParamsRequest;
import com.taobao.munion.utils.LogUtil;
import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.b_2;
import com.umeng.common.ufp.util.g;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.a.a_2;
import com.umeng.newxp.common.c;

import java.util.HashMap;
import java.util.Map;

/**
 * 为Slot坑位请求生成获取物料的请求参数
 */
public class SlotModelParams extends ParamsRequest {

    public SlotModelParams(final Slot slot, Page page) {
        super();
        try {
            addParam("sdk_version", ExchangeConstants.sdk_version); // SDK版本

            addParam("protocol_version",
                    ExchangeConstants.protocol_version); // 协议版本号

            // The slot id is sent when it passes the g.d check; otherwise the configured app key
            // is tried. If that fails too, only a warning is logged and the build goes on without
            // either key.
            if (!g.d(slot.getSlotId())) { // 优先使用 slot_id
                this.addParam("slot_id", slot.getSlotId());
            } else { // 如果slot_id为空取app_key
                final String appKey = c.a(MunionConfigManager
                        .getInstance().getContext(), null);
                if (!g.d(appKey)) {
                    this.addParam("app_key", appKey);
                } else {
                    Log.b(ExchangeConstants.LOG_TAG,
                            "Both UMENG_APPKEY and UMENG_SLOTID are empty, "
                                    + "please specify either one. Request aborted.");
                }
            }

            if (!TextUtils.isEmpty(c
                    .L(MunionConfigManager.getInstance().getContext())))
                this.addParam("channel",
                        c.L(MunionConfigManager.getInstance()
                                .getContext())); // Channel渠道号

            this.addParam("layout_type", slot.getLayoutType()); // 布局类型

            // Keywords come from the page, not the slot, and are passed through c.d before
            // sending; null or empty keywords add nothing.
            if (page.getKeywords() != null
                    && !"".equals(page.getKeywords()))
                this.addParam("keywords",
                        c.d(page.getKeywords())); // 匹配的关键词
            // Each &-separated piece of slotActParams is kept only if splitting it on = gives
            // exactly two parts. For example, "k=1&x&y=2=3&k=5" adds just k=5: x has one part,
            // y=2=3 has three, and the later k replaces the earlier one. A piece like "z=" also
            // yields one part and is dropped. Keys go out in HashMap order, and any exception here
            // is swallowed so the outer build continues.
            if (!TextUtils.isEmpty(slot.slotActParams)) {
                String[] kvs = slot.slotActParams.split("&");
                Map<String, String> map;
                try {
                    map = new HashMap<String, String>();
                    for (String kv : kvs) {
                        String[] k_v = kv.split("=");
                        if (k_v.length == 2) {
                            map.put(k_v[0], k_v[1]);
                        }
                    }
                    for (String k : map.keySet()) {
                        addParam(k, map.get(k));
                    }
                } catch (Exception e) {

                }
            }
            // The page's URL parameters travel as one value under url_params rather than being
            // split into separate keys.
            String paramsStr = page.getUrlParams();
            if (!TextUtils.isEmpty(paramsStr)) {
                this.addParam("url_params",paramsStr);
            }
            // sid comes from the page and psid from the slot; each is sent only when it holds a
            // value.
            if (!g.d(page.getSessionId()))
                this.addParam("sid", page.getSessionId());

            if (!TextUtils.isEmpty(slot.psid)) {
                this.addParam("psid", slot.psid);
            }
            this.addParam("req_imgs", ExchangeConstants.DETAIL_PAGE ? 1 : 0); // 是否详情页
            this.addParam("req_desc", 1L);
            this.addParam("resource_type", "itemlist");
            this.addParam("template", "waterfall");
            this.addParam("utdid", a_2.a(MunionConfigManager
                    .getInstance().getContext()));
            final String ider = b_2
                    .r(MunionConfigManager.getInstance()
                            .getContext());
            this.addParam("device_id", ider); // 设备id
            this.addParam("idmd5", g.a(ider)); // 设备id的md5
            this.addParam("device_model", android.os.Build.MODEL); // 设备型号
            this.addParam("os", "android"); // 操作系统
            final String mc = b_2.E(MunionConfigManager
                    .getInstance().getContext());
            if (!TextUtils.isEmpty(mc))
                this.addParam("mc", mc);
            this.addParam("os_version", android.os.Build.VERSION.RELEASE); // OS
                                                                            // 版本
            final Configuration conf = MunionConfigManager
                    .getInstance().getContext().getResources()
                    .getConfiguration(); // 获得区域
            // A missing configuration or locale sends the text "null" for both keys. Otherwise
            // language is Locale.toString, for example "zh_CN", and locale is the display name in
            // the default language.
            if ((conf != null) && (conf.locale != null)) {
                this.addParam("locale",
                        conf.locale.getDisplayName());
                this.addParam("language", conf.locale.toString());
            } else {
                this.addParam("locale", "null");
                this.addParam("language", "null");
            }
            this.addParam("timezone", b_2.B(MunionConfigManager
                    .getInstance().getContext())); // 时区
            this.addParam(
                    "resolution",
                    b_2.w(MunionConfigManager.getInstance()
                            .getContext())); // 分辨率
            // This step is guarded separately, so a network-type failure, or a "2G/3G" answer
            // lacking a subtype, yields access "Unknown" instead of stopping the build.
            try {
                final String[] access = b_2.x(MunionConfigManager
                        .getInstance().getContext());
                this.addParam("access", access[0]); // 联网方式

                if ("2G/3G".equals(access[0]))
                    this.addParam("access_subtype", access[1]); // 联网子类型
            } catch (final Exception e) {
                this.addParam("access", "Unknown"); // 联网方式
            }

            this.addParam("carrier", b_2.t(MunionConfigManager
                    .getInstance().getContext())); // 运营商
            final Location lo = c.N(MunionConfigManager
                    .getInstance().getContext());
            // All five location keys depend on c.N returning a Location; gpst is its fix time in
            // milliseconds.
            if (lo != null) {
                this.addParam("lat",
                        String.valueOf(lo.getLatitude())); // 纬度
                this.addParam("lng",
                        String.valueOf(lo.getLongitude())); // 经度
                this.addParam("gps_type", lo.getProvider()); // 位置提供源
                this.addParam("gpst", String.valueOf(lo.getTime())); // 时间戳
                this.addParam("gps_accuracy",
                        String.valueOf(lo.getAccuracy())); // 精确度
            }
            this.addParam("cpu", b_2.f()); // CPU
            final String dtm = g.a(); // 发送时间
            // The send-time text is split on one space into date and time. With no space, ds[1]
            // throws and every parameter after it is skipped.
            final String[] ds = dtm.split(" ");
            this.addParam("date", ds[0]); // 日期
            this.addParam("time", ds[1]); // 时间

            this.addParam("brand", Build.MANUFACTURER);
            this.addParam("timezone", b_2.B(MunionConfigManager
                    .getInstance().getContext()));
            final String apnm = b_2
                    .I(MunionConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(apnm))
                this.addParam("apnm", apnm); // 应用的名字

            final String apvn = b_2
                    .o(MunionConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(apvn))
                this.addParam("apvn", apvn); // 版本号

            final String apvc = b_2.n(MunionConfigManager
                    .getInstance().getContext());
            if (!TextUtils.isEmpty(apvc))
                this.addParam("apvc", apvc); // 应用的code
            final String adName = b_2.p(MunionConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(adName))
                this.addParam("adnm", adName);

        } catch (final Exception e) {
            // Any failure is swallowed, so construction never throws and callers cannot tell a
            // partial parameter set from a full one.
            e.printStackTrace();
            LogUtil.logErrorMessage("ewall page request e = "+e.toString());
        }

    }

    /**
     * Left empty, so this class contributes nothing through addCommParams.
     */
    @Override
    protected void addCommParams() {
    }

}
