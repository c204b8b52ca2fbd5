/* Stand-in for the ad SDK's XpListenersCenter: the listener types of ad requests and item views. */
package com.umeng.newxp.controller;

import android.view.View;

import com.umeng.newxp.Promoter;

import java.util.List;

/**
 * Holder of the SDK's listener types.
 */
public class XpListenersCenter {

    /** What an item's action button does, as reported to an AdapterListener. */
    public enum FitType {
        OPEN, PHONE, BROWSE, DOWNLOAD, NEW
    }

    /** Told how each bound item view fits its promoter. */
    public interface AdapterListener {
        void onFitType(View view, Promoter promoter, FitType type);
    }

    /**
     * Result of an ad request: a status and the promoters received (empty when none were
     * served).
     */
    public interface ExchangeDataRequestListener {
        void dataReceived(int status, List promoters);
    }
}
