/* Stand-in for the ad SDK's wall search: runs a search through a data service and shows its (empty) result in the wall. */
package com.umeng.newxp.view.handler.umwall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;

import java.util.List;

/**
 * Search inside the wall. show() puts a result area over the wall's content, search() asks the
 * service for items matching the words and writes the outcome there, dismiss() removes it. No
 * ads are served, so a search finds nothing.
 */
public class SearchHelper {
    private static final int VOICE_REQUEST = 0x5e;

    private final FragmentActivity activity;
    private ViewGroup container;
    private TextView resultView;
    private boolean showing;

    public SearchHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Shows the result area in container, with keyword as its text if given. */
    public void show(ViewGroup container, String keyword) {
        this.container = container;
        if (resultView == null) {
            resultView = new TextView(activity);
            resultView.setGravity(Gravity.CENTER);
        }
        resultView.setText(keyword == null ? "" : keyword);
        if (resultView.getParent() == null && container != null) {
            container.addView(resultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showing = true;
    }

    public void search(final String word, FragmentManager fragmentManager, ExchangeDataService service) {
        if (!showing) {
            show(container, null);
        }
        if (resultView != null) {
            resultView.setText("搜索中…");
        }
        service.setKeywords(word);
        service.requestDataAsyn(activity, new XpListenersCenter.ExchangeDataRequestListener() {
            @Override
            public void dataReceived(int status, List promoters) {
                if (resultView != null && showing) {
                    int n = promoters == null ? 0 : promoters.size();
                    resultView.setText(n == 0 ? "没有找到“" + word + "”的相关结果" : "找到" + n + "个结果");
                }
            }
        }, true);
    }

    public void dismiss() {
        if (resultView != null && resultView.getParent() instanceof ViewGroup) {
            ((ViewGroup) resultView.getParent()).removeView(resultView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Whether some installed app takes speech input. */
    public boolean isVoiceSearchEnabled() {
        PackageManager pm = activity.getPackageManager();
        return !pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    public void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        activity.startActivityForResult(intent, VOICE_REQUEST);
    }
}
