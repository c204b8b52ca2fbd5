/*
 * Base activity with a title bar, back button, optional swipe-back overlay and day/night theming.
 * onCreate requests the window feature, inflates getLayoutResId, reads BaseAppData and then runs
 * initViews, which finds the optional views and wires the back and swipe listeners. onResume calls
 * refreshNightMode, which reapplies the theme only when the stored night mode differs from the
 * current flag. Subclasses adjust it through the layout, title bar mode, background colours and
 * swipe hooks.
 */
package com.ss.android.sdk.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

public class BaseTitleActivity extends BaseActivity {
    public View titleBar;
    public TextView rightText;
    public TextView titleText;
    public BaseAppData appSettings;
    protected View rootView;
    protected View nightModeOverlay;
    protected TextView backButton;
    protected ProgressBar rightProgress;
    protected boolean nightMode = false;
    protected SwipeOverlayFrameLayout swipeOverlay;
    protected int titleBarMode;

    protected int getLayoutResId() {
        return R.layout.fragment_activity;
    }

    protected void initViews() {
        this.titleBarMode = getTitleBarMode();
        // Any mode other than 1 or 2 falls back to 0; for example, a subclass returning 3 gets
        // full theming.
        if (!(this.titleBarMode == 1 || this.titleBarMode == 2)) {
            this.titleBarMode = 0;
        }
        this.rootView = findViewById(R.id.root_view);
        this.titleBar = findViewById(R.id.title_bar);
        this.nightModeOverlay = findViewById(R.id.night_mode_overlay);
        // Every view is optional: the title bar's children are looked up only when the bar exists,
        // and each later use checks for null.
        if (this.titleBar != null) {
            this.backButton = (TextView) this.titleBar.findViewById(R.id.back);
            this.rightText = (TextView) this.titleBar.findViewById(R.id.right_text);
            this.titleText = (TextView) this.titleBar.findViewById(R.id.title);
            this.rightProgress = (ProgressBar) this.titleBar.findViewById(R.id.right_progress);
        }
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new BackClickListener(this));
        }
        View swipe = findViewById(R.id.swipe_overlay);
        if (swipe instanceof SwipeOverlayFrameLayout) {
            this.swipeOverlay = (SwipeOverlayFrameLayout) swipe;
        }
        // The listener is attached only when the overlay is a SwipeOverlayFrameLayout, and it
        // rechecks isSwipeBackEnabled on every swipe.
        if (isSwipeBackEnabled() && this.swipeOverlay != null) {
            this.swipeOverlay.setOnSwipeListener(new SwipeOverlayListener(this));
        }
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected int getWindowBgColor() {
        return R.color.default_window_bg;
    }

    protected int getTitleBarMode() {
        return 0;
    }

    protected int getWindowBgColorNight() {
        return R.color.default_window_bg_night;
    }

    protected boolean isSwipeDirectionRight() {
        return true;
    }

    protected void applyTheme() {
        // mode 1 leaves the theme alone, mode 2 only toggles the night overlay
        if (this.titleBarMode != 1) {
            if (this.titleBarMode == 2) {
                if (this.nightModeOverlay == null) {
                    return;
                }
                if (this.nightMode) {
                    this.nightModeOverlay.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.nightModeOverlay.setVisibility(View.GONE);
                    return;
                }
            }
            // Mode 0 picks each resource from the day or night set according to the current flag,
            // then applies it to every view that is present.
            Resources res = getResources();
            boolean nightMode = this.nightMode;
            int bgRes = nightMode ? getWindowBgColorNight() : getWindowBgColor();
            int titleBarBgRes = nightMode ? R.drawable.bg_titlebar_night : R.drawable.bg_titlebar;
            int titleTextColorRes = nightMode ? R.color.title_text_color_night : R.color.title_text_color;
            int titleButtonBgRes = nightMode ? R.drawable.btn_common_night : R.drawable.btn_common;
            int backBtnDrawableLeft = nightMode ? R.drawable.btn_back_night : R.drawable.btn_back;
            ColorStateList textColorList = res.getColorStateList(nightMode ? R.color.btn_common_text_night : R.color.btn_common_text);
            if (this.rootView != null) {
                this.rootView.setBackgroundResource(bgRes);
            }
            if (this.titleText != null) {
                this.titleText.setTextColor(res.getColor(titleTextColorRes));
            }
            if (this.titleBar != null) {
                this.titleBar.setBackgroundResource(titleBarBgRes);
            }
            if (this.backButton != null) {
                // appSettings is read here, so applyTheme must not run before onCreate assigns it.
                if (this.appSettings.supportsAutoUpdate()) {
                    ViewUtils.setBackground(this.backButton, titleButtonBgRes);
                }
                this.backButton.setTextColor(textColorList);
                if (this.appSettings.canShareFavor()) {
                    // Clearing the drawables first, then setting only the left one, replaces
                    // whatever compound drawables the back button had.
                    this.backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    this.backButton.setCompoundDrawablesWithIntrinsicBounds(backBtnDrawableLeft, 0, 0, 0);
                }
            }
            if (this.rightText != null) {
                ViewUtils.setBackground(this.rightText, titleButtonBgRes);
                this.rightText.setTextColor(textColorList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature is requested before setContentView, because window features cannot be
        // requested after the content is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(getLayoutResId());
        // Assigned before initViews so that theme code running after creation can read it.
        this.appSettings = BaseAppData.getAppData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNightMode();
    }

    /**
     * Mode 0 makes the next applyTheme do full theming, but applyTheme only runs on the next
     * night-mode change.
     */
    public void resetTitleBarMode() {
        this.titleBarMode = 0;
    }

    public void onBackClick() {
        onBackPressed();
    }

    public void refreshNightMode() {
        boolean nightMode = this.appSettings.isNightModeToggled();
        // nightMode starts false, so in day mode the first resume does not call applyTheme and the
        // layout keeps its own look.
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            applyTheme();
        }
    }

    protected void showTitleBar() {
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTitleBar() {
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.GONE);
        }
    }
}
