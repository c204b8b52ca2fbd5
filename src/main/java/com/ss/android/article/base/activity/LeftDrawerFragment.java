package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ArticleDownloadManager;
import com.ss.android.article.base.ArticleDownloadListener;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.UpdateMsgActvity;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * The main screen's left drawer: the account entry and the shortcuts to search, favourites,
 * messages, offline download, night mode and settings. The main activity tells it when the
 * drawer opens and closes; while an offline download runs, the offline item shows its progress
 * and cancels it.
 */
public class LeftDrawerFragment extends BaseFragment implements View.OnClickListener, ArticleDownloadListener {
    View loginLayout;
    TextView userName;
    TextView offlineText;
    TextView offlineHint;
    View offlineProgress;
    View nightModeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.left_drawer_fragment, container, false);
        loginLayout = root.findViewById(R.id.login_layout);
        userName = (TextView) root.findViewById(R.id.user_name);
        offlineText = (TextView) root.findViewById(R.id.offline_btn_text);
        offlineHint = (TextView) root.findViewById(R.id.offline_hint);
        offlineProgress = root.findViewById(R.id.offline_progressbar);
        nightModeButton = root.findViewById(R.id.night_mode_btn);
        int[] ids = {R.id.login_layout, R.id.search_btn, R.id.favorite_btn, R.id.message_btn,
                R.id.offline_btn, R.id.night_mode_btn, R.id.setting_btn};
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        ArticleDownloadManager.getInstance(inflater.getContext()).addListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // logged in, the row names the account it opens
        SpipeData account = SpipeData.getInstance();
        userName.setText(!account.isLoggedIn() ? getString(R.string.left_drawer_no_login_tip)
                : StringUtils.isEmpty(account.getUserName()) ? getString(R.string.ss_account_title) : account.getUserName());
        if (nightModeButton != null) {
            nightModeButton.setSelected(ArticleAppData.getAppData().isNightModeToggled());
        }
        applyNightMode(ArticleAppData.getAppData().isNightModeToggled());
        showOfflineState(null);
    }

    /** Paints the drawer in the day or night colours of the day-to-night table. */
    void applyNightMode(boolean night) {
        getView().setBackgroundResource(ThemeUtils.getThemedResId(R.color.drawer_item_bg, night));
        int text = getResources().getColor(ThemeUtils.getThemedResId(R.color.default_text, night));
        for (int id : new int[] {R.id.user_name, R.id.search_btn, R.id.favorite_btn, R.id.message_btn,
                R.id.offline_btn_text, R.id.offline_hint, R.id.night_mode_btn, R.id.setting_btn}) {
            ((TextView) getView().findViewById(id)).setTextColor(text);
        }
    }

    /** Called as the drawer opens (true) or closes (false); an opened drawer shows the download state. */
    public void updateOfflineProgress(boolean shown) {
        if (shown) {
            showOfflineState(null);
        }
    }

    /** Shows the offline download as running (progress, status and a cancel label) or idle. */
    void showOfflineState(String status) {
        boolean running = ArticleDownloadManager.isDownloadRunning();
        if (offlineProgress != null) {
            offlineProgress.setVisibility(running ? View.VISIBLE : View.GONE);
        }
        if (offlineHint != null) {
            if (status != null) {
                offlineHint.setText(status);
            }
            offlineHint.setVisibility(running && offlineHint.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (offlineText != null) {
            offlineText.setText(running ? R.string.left_drawer_item_offline_cancel : R.string.left_drawer_item_offline);
        }
    }

    @Override
    public void onDownloadStarted() {
        if (isViewValid()) {
            offlineHint.setText("");
            showOfflineState(null);
        }
    }

    @Override
    public void onDownloadFinished() {
        if (isViewValid()) {
            showOfflineState(null);
        }
    }

    @Override
    public void onDownloadFailed() {
        onDownloadFinished();
    }

    @Override
    public void onDownloadCancelled() {
        onDownloadFinished();
    }

    @Override
    public void onStatus(String statusText) {
        if (isViewValid()) {
            showOfflineState(statusText);
        }
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int id = view.getId();
        Class target = null;
        if (id == R.id.login_layout) {
            target = SpipeData.getInstance().isLoggedIn() ? AccountActivity2.class : LoginActivity.class;
        } else if (id == R.id.search_btn) {
            target = SearchActivity.class;
        } else if (id == R.id.favorite_btn) {
            target = FavoriteActivity.class;
        } else if (id == R.id.message_btn) {
            target = UpdateMsgActvity.class;
        } else if (id == R.id.offline_btn) {
            // a running download is cancelled from here; otherwise the categories are chosen
            if (ArticleDownloadManager.isDownloadRunning()) {
                ArticleDownloadManager.stopActiveDownload();
                return;
            }
            target = DownloadActivity.class;
        } else if (id == R.id.setting_btn) {
            target = BaseSettingActivity.class;
        } else if (id == R.id.night_mode_btn) {
            ArticleAppData appData = ArticleAppData.getAppData();
            boolean night = !appData.isNightModeToggled();
            appData.setNightModeToggled(night);
            view.setSelected(night);
            applyNightMode(night);
            if (activity instanceof ArticleMainActivityBase) {
                ((ArticleMainActivityBase) activity).refresh();
            }
            return;
        }
        if (target != null) {
            activity.startActivity(new Intent(activity, target));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
