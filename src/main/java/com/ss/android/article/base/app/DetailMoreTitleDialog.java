/*
 * A full-screen dialog that lists reading options over a tappable overlay. onCreate inflates the
 * layout, fills the list through a MoreTitleAdapter, and applies the day or night theme from
 * settings. Option rows such as FontSizeOptionView and BrightnessOptionView read this dialog's
 * settings, resources and callback fields directly.
 */
package com.ss.android.article.base.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

public class DetailMoreTitleDialog extends Dialog {
    private static final String TAG = DetailMoreTitleDialog.class.getSimpleName();
    /**
     * Receives brightness levels from BrightnessSeekListener. It may be null.
     */
    FontSizeChangeListener callback;
    ArticleAppData settings;
    private Context context;
    private ListView listView;
    private View overlay;
    private TextView cancelButton;
    MoreTitleAdapter listAdapter;
    private View titleLayout;
    /**
     * Package-visible so that option rows can load themed drawables and color lists. It stays null
     * until onCreate assigns it.
     */
    Resources resources;

    public DetailMoreTitleDialog(Context context, ArticleAppData settings, FontSizeChangeListener callback) {
        super(context, R.style.detail_more_title_dlg);
        this.context = context;
        this.settings = settings;
        this.callback = callback;
    }

    /**
     * Uses titleLayout, cancelButton and resources, which are all set in onCreate, so it can only
     * run after onCreate.
     */
    final void applyTheme() {
        boolean isNightMode = settings.isNightMode();
        ViewUtils.applyBackground(titleLayout, resources, ThemeUtils.getThemedResource(R.color.detail_more_bg, isNightMode));
        ViewUtils.applyBackgroundResource(cancelButton, ThemeUtils.getThemedResource(R.drawable.detail_more_cancel_btn, isNightMode));
        cancelButton.setTextColor(resources.getColor(ThemeUtils.getThemedResource(R.color.detail_more_cancel_btn_text, isNightMode)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Without a context or settings, no content view is set and the view fields stay null.
        if (context != null && settings != null) {
            setContentView(R.layout.detail_more_title_dialog);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlay = findViewById(R.id.empty_overlay);
            overlay.setOnClickListener(clickListener);
            listView = (ListView) (findViewById(R.id.detail_more_title_lv));
            cancelButton = (TextView) findViewById(R.id.cancel_btn);
            // resources is still null when the adapter is built. It is assigned a few steps later,
            // before applyTheme runs.
            listAdapter = new MoreTitleAdapter(this, context);
            listView.setAdapter(listAdapter);
            cancelButton.setOnClickListener(clickListener);
            resources = context.getResources();
            titleLayout = findViewById(R.id.detail_more_title_layout);
            applyTheme();
        }
    }

    /**
     * Shared by the overlay and the cancel button, and either one closes the dialog.
     */
    private final View.OnClickListener clickListener = new DetailMoreTitleDismissListener(this);
}
