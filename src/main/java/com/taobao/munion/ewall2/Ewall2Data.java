/*
 * Holds the wall's page URLs and counters, filled from the JSON of an exchange or business
 * response, copied from another instance, or restored from a Parcel. parseData reads the "ecom"
 * object, rewrites each page URL to carry page-mode and wake-up query parameters, and as a side
 * effect pushes the wake list and the e and refpid values into shared singletons. needRequest
 * reports whether any of the four URLs is still empty. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.taobao.munion.ewall2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.munion.net.BizResponse;
import com.taobao.munion.utils.StringUtil;
import com.taobao.munion.waketaobao.SmartBannerConfig;
import com.taobao.munion.waketaobao.WakeManager;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.net.ExchangeData;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ewall2Data implements Parcelable {
    public String mainframe;
    public String homepage;
    public String recommend;
    public String history;
    public int wallCount;
    public int layoutType;
    public int landing_type;
    public int jifenbao_status;
    public String slot_id;

    public Ewall2Data() {
    }

    /**
     * Copying from itself or from null returns at once and leaves every field at its default.
     */
    public Ewall2Data(Ewall2Data ewall2Data) {
        if (this == ewall2Data || ewall2Data == null) {
            return;
        }

        mainframe = ewall2Data.mainframe;
        homepage = ewall2Data.homepage;
        recommend = ewall2Data.recommend;
        history = ewall2Data.history;
        layoutType = ewall2Data.layoutType;
        landing_type = ewall2Data.landing_type;
        slot_id = ewall2Data.slot_id;
        jifenbao_status = ewall2Data.jifenbao_status;
        wallCount = ewall2Data.wallCount;
    }

    /**
     * Parsing does not touch layoutType, landing_type or slot_id, so they keep their defaults
     * here.
     */
    public Ewall2Data(ExchangeData mExchangeData) {
        parseData(mExchangeData.json);
    }

    /**
     * Order must mirror writeToParcel: five strings, then four ints.
     */
    private Ewall2Data(Parcel source) {
        mainframe = source.readString();
        homepage = source.readString();
        recommend = source.readString();
        history = source.readString();
        slot_id = source.readString();
        layoutType = source.readInt();
        landing_type = source.readInt();
        jifenbao_status = source.readInt();
        wallCount = source.readInt();
    }

    // Moves the last occurrence of the given query parameter to the end of the query string.
    private static String delDuplicateValue(String targetUrl, String duplicatePara) {
        if ((targetUrl != null) && (targetUrl.contains(duplicatePara))) {
            try {
                URL url = new URL(targetUrl);
                String query = url.getQuery();
                if (query != null && query.trim().length() > 0) {
                    StringBuilder sb = new StringBuilder();
                    String[] terms = query.split("&");
                    if (terms != null && terms.length > 1) {
                        String mmuSDKtemp = "";
                        for (String t : terms) {
                            if (t != null && !t.trim().startsWith(duplicatePara)) {
                                sb.append(t);
                                sb.append("&");
                            } else if (t != null) {
                                mmuSDKtemp = t.trim();
                            }
                        }
                        sb.append(mmuSDKtemp);
                        // Rebuilds the URL keeping protocol, authority, path and any fragment,
                        // with only the query replaced.
                        targetUrl = url.getProtocol() + "://" + url.getAuthority() + url.getPath() + "?" + sb.toString() + (url.getRef() != null ? "#" + url.getRef() : "");
                    }
                }
            } catch (MalformedURLException e) {
            }
        }
        return targetUrl;
    }

    private void parseData(JSONObject jsonObj) {
        if (null != jsonObj) {
            JSONObject ecomObj = jsonObj.optJSONObject("ecom");
            if (null != ecomObj) {
                // optString yields an empty string for a missing key, which setEwall2Params maps
                // to an empty result, so needRequest will then report true.
                this.mainframe = setEwall2Params(ecomObj.optString("mainframe"));
                this.homepage = setEwall2Params(ecomObj.optString("homepage"));
                this.recommend = setEwall2Params(ecomObj.optString("recommend"));
                this.history = setEwall2Params(ecomObj.optString("history"));
                String refpid = ecomObj.optString("refpid");
                String e = ecomObj.optString("e");
                // These three calls change shared state outside this object on every parse that
                // has an "ecom" object.
                WakeManager.getInstance().setWakeList(SmartBannerConfig.parse(ecomObj.optJSONObject("wakelist")));
                ExchangeDataService.getVerInfo().setEParam(e);
                ExchangeDataService.getVerInfo().setRefPid(refpid);
                String credit = ecomObj.optString("credit");
                if (credit != null) {
                    try {
                        // A missing or non-numeric credit makes valueOf throw, so the status falls
                        // back to 0.
                        this.jifenbao_status = Integer.valueOf(credit.toString());
                    } catch (Exception e1) {
                        this.jifenbao_status = 0;
                    }

                }
            }

            JSONArray walls = jsonObj.optJSONArray("walls");
            // Only the number of walls is kept; a missing array counts as 0.
            wallCount = (null != walls ? walls.length() : 0);
        }
    }

    /**
     * Fills an existing instance; a response without "ecom" leaves its URLs as they were.
     */
    public static void parseFromBizResponse(Ewall2Data data, BizResponse response) {
        data.parseData(response.getJsonData());
    }

    private String setEwall2Params(String url) {
        String result = "";
        if (StringUtil.isEmpty(url)) {
            return result;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            if (!url.contains("?")) {
                result = url + "?" + "pagemode=1&mmusdk=1&mmusdkwakeup=1";
            } else {
                StringBuffer sb = new StringBuffer(url);
                String para = "pagemode=1&mmusdk=1&mmusdkwakeup=1&";
                sb.insert(sb.indexOf("?") + 1, para);
                result = sb.toString();
            }
        } else {
            // Below API level 11 the mmusdk parameter is left out.
            if (!url.contains("?")) {
                result = url + "?" + "pagemode=1&mmusdkwakeup=1";
            } else {
                StringBuffer sb = new StringBuffer(url);
                String para = "pagemode=1&mmusdkwakeup=1&";
                sb.insert(sb.indexOf("?") + 1, para);
                result = sb.toString();
            }
        }
        return delDuplicateValue(result, "mmusdkwakeup");
    }

    /**
     * Inserts only the wake-up parameter, then keeps its last occurrence; url must not be null, as
     * contains is called on it.
     */
    public static String setWakeUpPara(String url) {
        String result = "";
        if (!url.contains("?")) {
            result = url + "?mmusdkwakeup=1";
        } else {
            StringBuffer sb = new StringBuffer(url);
            String para = "mmusdkwakeup=1&";
            sb.insert(sb.indexOf("?") + 1, para);
            result = sb.toString();
        }
        return delDuplicateValue(result, "mmusdkwakeup");
    }

    public boolean needRequest() {
        return StringUtil.isEmpty(mainframe) || StringUtil.isEmpty(homepage) || StringUtil.isEmpty(recommend) || StringUtil.isEmpty(history);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainframe);
        dest.writeString(homepage);
        dest.writeString(recommend);
        dest.writeString(history);
        dest.writeString(slot_id);
        dest.writeInt(layoutType);
        dest.writeInt(landing_type);
        dest.writeInt(jifenbao_status);
        dest.writeInt(wallCount);
    }

    /**
     * createFromParcel delegates to the private Parcel constructor, which reads fields in write
     * order.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Ewall2Data[] newArray(int size) {
            return new Ewall2Data[size];
        }

        public Ewall2Data createFromParcel(Parcel source) {
            return new Ewall2Data(source);
        }
    };
}
