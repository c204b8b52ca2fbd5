/*
 * Shows a guide screen for the recommended app whose name matches the stored last guide app: it
 * finds the matching ad, loads its cached picture and fills the views, or finishes the activity if
 * either is missing. The toggle and start button use ToggleSelectListener and BindAcceptListener,
 * which read bindInfo and downloadButton directly, so those fields are package-visible.
 * onCreateView must run before onActivityCreated, because the latter writes into the views it
 * found.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ImageStorage;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.ad.AppRecommendationManager;
import com.ss.android.newmedia.ad.AppAd;

import java.util.Iterator;

public class BindAppFragment extends BaseFragment2 {

    /**
     * Filled in onActivityCreated from the recommendation list; the start listener reads its id,
     * download URL and package name.
     */
    AppAd bindInfo;

    private final View.OnClickListener startClickListener = new BindAcceptListener(this);
    private final View.OnClickListener downloadClickListener = new ToggleSelectListener(this);

    private ImageView guideImage;
    private TextView hintText;
    private TextView startButton;
    View downloadButton;

    /**
     * Looks the picture up by the MD5 of the ad's url at 640 by 960; returns null when storage is
     * unavailable or loading throws.
     */
    private Bitmap loadBindBitmap(Context context) {
        Bitmap bm = null;
        ImageStorage loader = new ImageStorage(context);
        String url = DigestUtils.md5(bindInfo.url);
        if (loader.isAvailable()) {
            try {
                bm = loader.loadBitmap(url, 640, 960);
            } catch (Throwable e) {
                Logger.d("BindAppFragment", "load bind app bitmap exception: " + e);
            }
        }
        return bm;
    }

    /**
     * Returns the first ad whose appName equals the stored last guide app name, or null when that
     * name is empty or nothing matches.
     */
    private AppAd findBindInfo() {
        String lastApp = BaseAppData.getAppData().getLastGuideApp();
        Iterator iterator = AppRecommendationManager.getInstance(getActivity()).getAppAdList().iterator();
        while (iterator.hasNext()) {
            AppAd bi = (AppAd) iterator.next();
            if(!StringUtils.isEmpty(lastApp) && lastApp.equals(bi.appName)) {
                return bi;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if(activity != null) {
            bindInfo = findBindInfo();
            // With no ad or no cached picture there is nothing to show, so the activity is closed
            // instead of showing an empty screen.
            if(bindInfo == null) {
                activity.finish();
            } else {
                Bitmap bitmap = loadBindBitmap(activity);
                if(bitmap == null) {
                    activity.finish();
                } else {
                    EventLogger.onEvent(activity, "splash_ad", bindInfo.id ==0? "bind_impression" :
                    ("bind_impression_" + bindInfo.id));
                    guideImage.setImageBitmap(bitmap);
                    hintText.setText(bindInfo.hintText);
                    startButton.setText(bindInfo.buttonText);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bind_app_fragment, container, false);
        v.setOnClickListener(null);
        guideImage = (ImageView) v.findViewById(R.id.guide_image);
        downloadButton = v.findViewById(R.id.download_btn);
        hintText = (TextView) v.findViewById(R.id.hint_text);
        startButton = (TextView) v.findViewById(R.id.start_btn);
        // The toggle starts selected, so pressing start without touching it counts as an accept
        // and opens the download.
        downloadButton.setSelected(true);
        downloadButton.setOnClickListener(downloadClickListener);
        startButton.setOnClickListener(startClickListener);
        return v;
    }
}
