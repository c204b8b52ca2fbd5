/*
 * Process-wide singleton that gates its AdAdapter calls on the app's Taobao SDK switch and
 * forwards them to one adapter installed through setAdapter. It keeps the last delivered payload
 * and slot id, plus refresh and data timestamps that decide whether a new request is due.
 * refreshAdData issues a request once the configured interval has passed, and its callback stamps
 * and persists the refresh time. fetchAdData then pulls a ready ad, whose payload SlotDataCallback
 * stores here for getAdPayload and getSlotId. Preferences are read and written off the calling
 * thread through PrefsLoadTask and PrefsSaveTask.
 */
package com.ss.android.newmedia.ad;

import android.app.Activity;
import android.content.Context;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.BaseAppData;

public class TaoBaoAdManager implements AdAdapter{
    private static TaoBaoAdManager instance = null;
    /**
     * Installed once by setAdapter; while it is null, each delegating method does nothing or
     * returns its default.
     */
    private AdAdapter adapter = null;

    /**
     * Pool for getRandomSlotId; as declared it holds one entry, so that method always returns it.
     */
    private static String[] slotIds = {"YOUR_SLOT_ID"};
    /**
     * Written by SlotDataCallback with each delivered payload; empty until the first one arrives.
     */
    String adPayload = "";
    String slotId = "";
    TaoBaoPlaceHold config;

    /**
     * -1 means not yet recorded: needRefresh then always asks for a refresh, and isRefreshed
     * compares this value with lastDataTime.
     */
    long lastRefreshTime = -1;
    long lastDataTime = -1;

    @Override
    public void onAdClick(Activity activity, String adPayload, String slotId, boolean isClickArea) {
        if (BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            // Empty or null payloads stop here, so the adapter's null-payload branch is not
            // reached through this method.
            if (adapter != null && !StringUtils.isEmpty(adPayload)) {
                if (Logger.debug()) {
                    Logger.d("TaoBaoAdManager", "onAdClick");
                    Logger.d("TaoBaoAdManager", "TaoBaoAdAdapter = " + adapter.toString());
                }
                adapter.onAdClick(activity, adPayload, slotId, isClickArea);
            }
        }
    }

    @Override
    public int getAdType(String adPayLoad, String slotId) {
        int mAdType = -1;
        if (BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            if (adapter != null) {
                if (Logger.debug()) {
                    Logger.d("TaoBaoAdManager", "getTaoBaoAdType");
                }
                mAdType = adapter.getAdType(adPayLoad, slotId);
            }
        }
        return mAdType;
    }

    @Override
    public void sendAdData(Context context, AdDataCallback callback, String slotId) {
        if (BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            if (adapter != null) {
                if (Logger.debug()) {
                    Logger.d("TaoBaoAdManager", "sendAdData");
                    Logger.d("TaoBaoAdManager", "TaoBaoAdAdapter = " + adapter.toString());
                }
                adapter.sendAdData(context, callback, slotId);
                // Fires the callback with null as soon as the request is issued; the adapter's
                // sendAdData ignores the callback, so no payload arrives this way.
                if(callback != null){
                    callback.onDataReceived(null);
                }
            }
        }
    }

    @Override
    public void onAdShow(Context context, String adPayload, String slotId) {
        if (BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            if (adapter != null && !StringUtils.isEmpty(adPayload)) {
                if (Logger.debug()) {
                    Logger.d("TaoBaoAdManager", "onAdShow");
                    Logger.d("TaoBaoAdManager", "TaoBaoAdAdapter = " + adapter.toString());
                }
                adapter.onAdShow(context, adPayload, slotId);
            }
        }
    }

    @Override
    public boolean getAdData(Context context, AdDataCallback callback,String slotId) {
        if (BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            if (adapter != null) {
                if (Logger.debug()) {
                    Logger.d("TaoBaoAdManager", "getAdData");
                }
                return adapter.getAdData(context, callback,slotId);
            }
        }
        return false;
    }


    private TaoBaoAdManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance; refreshAdData and
     * fetchAdData also route through it.
     */
    public static synchronized TaoBaoAdManager getInstance() {
        if (instance == null) {
            instance = new TaoBaoAdManager();
        }
        return instance;
    }
    public void persistRefreshTime(Context context) {
        if (BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            savePrefsAsync(context, new RefreshTimeSaver(this));
        }
    }

    private void loadPrefsAsync(Context context, PreferencesLoader loader) {
        new PrefsLoadTask(this, context, loader).execute();
    }

    private void savePrefsAsync(Context context, PreferencesSaver saver)
    {
         new PrefsSaveTask(this, context, saver).execute();
    }
    public void loadConfig(Context context,TaoBaoPlaceHold config){
        if (BaseAppData.getAppData().isTaobaoSdkEnabled() && context != null &&
        config != null) {

            savePrefsAsync(context.getApplicationContext(), new TaoBaoPlaceHoldSaver(this, config));
        }
    }

    public void	setAdapter(Context context, AdAdapter adapterP){
        // Only the first non-null adapter is accepted and later calls are ignored; passing null
        // leaves the slot open and starts no tasks.
        if (BaseAppData.getAppData().isTaobaoSdkEnabled() && adapter == null) {

            if(adapterP != null){
                // Queues a load of saved data and a save of the current lastRefreshTime before the
                // adapter is installed.
                loadSavedData(context);
                persistAll(context);
            }

            adapter = adapterP;
        }
    }

    public void refreshAdData(Context context, String slotId, boolean force) {
        if (!BaseAppData.getAppData().isTaobaoSdkEnabled() || context == null) {

            return;
        }
        boolean refresh = needRefresh();
        // force bypasses the interval check; the RefreshCallback keeps the caller's context, which
        // persistRefreshTime later uses for the save.
        if(refresh || force) {
            getInstance().sendAdData(context.getApplicationContext(),
                    new RefreshCallback(this, context), slotId);
        }else{
            if(Logger.debug()){
                Logger.d("TaoBaoAdManager", "noneed refreshTaoBaoAdData");
            }
        }
    }

    public String getRandomSlotId(){
        if(slotIds == null || slotIds.length == 0){
            return null;
        }
        // Uniform index in [0, length): with 4 ids and Math.random() at 0.6, 0.6*4 = 2.4 truncates
        // to 2.
        int index = (int) (Math.random() * slotIds.length);
        if(Logger.debug())
        Logger.d("TaoBao", "getRandomSlotId index = "+index);

        return slotIds[index];
    }
    public boolean fetchAdData(Context context, String slotId) {
        if (!BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            return false;
        }
        if(Logger.debug()) {
            Logger.d("TaoBaoAdManager", "getTaoBaoAdData");
            Logger.d("TaoBaoAdManager", "TaoBaoAdAdapter = "+adapter);
        }
        if (context != null) {
            // When the adapter picks a promoter, SlotDataCallback stores its JSON and this slot id
            // for getAdPayload and getSlotId.
            return getInstance().getAdData(context.getApplicationContext(),
                    new SlotDataCallback(this, slotId),slotId);
        }
        return false;
    }

    public boolean hasAdapter(){
        if(adapter == null){
            return false;
        }
        return true;
    }

    public void loadSavedData(Context context) {
        if (BaseAppData.getAppData().isTaobaoSdkEnabled()) {

            loadPrefsAsync(context, new TaoBaoPlaceHoldLoader(this));
        }
    }

    public void	persistAll(Context context){
        if (BaseAppData.getAppData().isTaobaoSdkEnabled() && context != null) {

            savePrefsAsync(context.getApplicationContext(), new RefreshTimeSaver(this));
        }
    }

    public String getAdPayload(){
        return adPayload;
    }

    public String getSlotId(){
        return slotId;
    }

    public TaoBaoPlaceHold getConfig(){
        return config;
    }


    public boolean needRefresh() {
        long curTime = System.currentTimeMillis();
        // Example: with an interval of 600 s the threshold is 600000 ms, so a refresh made 300000
        // ms ago returns false; 1000L keeps the multiplication in long.
        if(lastRefreshTime != -1 && ((curTime - lastRefreshTime) <
                BaseAppData.getAppData().getTaoBaoSdkRefreshInterval()*1000L)){
            if(Logger.debug()){
                Logger.d("TaoBaoAdManager", "isNeedRefresh = false");
            }
            return false;
        }
        if(Logger.debug()){
            Logger.d("TaoBaoAdManager", "isNeedRefresh = true");
        }
        return true;
    }

    public boolean isRefreshed(){
        // True only when the last refresh stamp is newer than the last delivered data; when both
        // are -1 the result is false.
        if(lastRefreshTime > lastDataTime) {
            if (Logger.debug()) {
                Logger.d("TaoBaoAdManager", "isTaoBaoAdRefreshed = true");
            }
            return true;
        }
        if (Logger.debug()) {
            Logger.d("TaoBaoAdManager", "isTaoBaoAdRefreshed = false");
        }
        return false;
    }
}
