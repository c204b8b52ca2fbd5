/* Stand-in for the ad SDK's FeedsManager: requests in-feed ads per slot; with no ads served every slot completes empty. */
package com.umeng.newxp.view.feed;

import android.content.Context;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches in-feed ads. addMaterial names a slot (with its tags), incubate requests every named
 * slot, and each finished request is announced to the listener with state 1 and the new Feed,
 * or state 0 and no Feed when nothing came back. getProduct hands out a slot's Feed once.
 */
public class FeedsManager {

    /** Told when a slot's request has finished. */
    public interface IncubatedListener {
        void onComplete(int state, Feed feed, String slotId);
    }

    private final Context context;
    private final Map<String, String> materials = new LinkedHashMap<String, String>();
    private final Map<String, Feed> products = new HashMap<String, Feed>();
    private IncubatedListener listener;

    public FeedsManager(Context context) {
        this.context = context;
    }

    public synchronized void addMaterial(String slotId, String tags) {
        materials.put(slotId, tags);
    }

    /**
     * Requests all named slots. Results arrive on the main thread, so a listener set right after
     * this call still hears them.
     */
    public synchronized void incubate() {
        for (Map.Entry<String, String> m : materials.entrySet()) {
            final String slotId = m.getKey();
            final ExchangeDataService service = new ExchangeDataService(slotId);
            service.setKeywords(m.getValue());
            service.requestDataAsyn(context, new XpListenersCenter.ExchangeDataRequestListener() {
                @Override
                public void dataReceived(int status, List promoters) {
                    Feed feed = null;
                    if (promoters != null && !promoters.isEmpty()) {
                        feed = new Feed(service, promoters);
                        synchronized (FeedsManager.this) {
                            products.put(slotId, feed);
                        }
                    }
                    IncubatedListener l = listener;
                    if (l != null) {
                        l.onComplete(feed != null ? 1 : 0, feed, slotId);
                    }
                }
            }, true);
        }
    }

    public void setIncubatedListener(IncubatedListener listener) {
        this.listener = listener;
    }

    /** The slot's Feed, removed from the manager; null when the slot has none. */
    public synchronized Feed getProduct(String slotId) {
        return products.remove(slotId);
    }
}
