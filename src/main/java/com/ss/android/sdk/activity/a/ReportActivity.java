/*
 * Abstract report screen. initViews sets up a title bar with a commit button and reads the item id
 * and an options JSON string from the launching intent. It takes any report options cached in
 * appSettings and starts a ReportOptionsLoader thread, which posts MSG_LOAD_OK or MSG_LOAD_ERROR
 * to the handler whose callback is this activity. Option rows carry a ReportOptionHolder tag, and
 * selectOption keeps only the tapped row selected.
 */
package com.ss.android.sdk.activity.a;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ReportActivity extends BaseTitleActivity implements HandlerCallback
{
    /**
     * Six label resources; reportReasonCodes below also holds six numeric codes in matching
     * positions.
     */
    public static final int[] reportReasons = { R.string.default_report_item_ad,
            R.string.default_report_item_sexy, R.string.default_report_item_fake,
            R.string.default_report_item_old, R.string.default_report_item_copy,
            R.string.default_report_item_other };
    public static final int[] reportReasonCodes = { 23, 22, 21, 20, 24, 0 };
    /**
     * Codes the loader thread posts: 1000 carries a ReportOptionList in obj, 1001 carries nothing.
     */
    static final int MSG_LOAD_OK = 1000;
    static final int MSG_LOAD_ERROR = 1001;

    private List                options = new ArrayList();
    private WeakContainer     optionViews = new WeakContainer();
    private long                itemId;
    private int                 selectedReason;
    private EditText            contentEdit;
    private View                contentLayout;
    private View                progressBar;
    private SafeHandler         handler = new SafeHandler(this);

    private View.OnClickListener optionClickListener;


    void selectOption(View component) {
        Object tag = component.getTag();
        // A tap on a view without a holder tag leaves the current selection unchanged.
        if (!(tag instanceof ReportOptionHolder)) {
            return;
        }
        // Every tracked row is deselected first, so only the tapped row ends up selected.
        Iterator iter = optionViews.iterator();
        while (iter.hasNext()) {
            View child = (View) iter.next();
            Object innerTag = child.getTag();
            if (innerTag instanceof ReportOptionHolder) {
                ReportOptionHolder holder = (ReportOptionHolder) innerTag;
                holder.container.setSelected(false);
                holder.label.setSelected(false);
            }
        }

        ReportOptionHolder holder = (ReportOptionHolder) tag;
        holder.container.setSelected(true);
        holder.label.setSelected(true);
        selectedReason = holder.reasonId;
    }


    @Override
    protected void initViews() {
        super.initViews();

        titleText.setText(R.string.title_report);

        // The right title-bar text becomes a visible commit button, wired to optionClickListener
        // and disabled at start.
        rightText.setText(R.string.label_commit);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(optionClickListener);
        rightText.setEnabled(false);

        contentLayout = findViewById(R.id.content_layout);
        progressBar = findViewById(R.id.progressbar);
        contentEdit = (EditText) findViewById(R.id.content);

        // Without an intent, itemId stays 0 and json keeps its default. getStringExtra can also
        // give null, and the loader turns any input it cannot parse into MSG_LOAD_ERROR.
        Intent intent = getIntent();
        String json = "";
        if (intent != null) {
            itemId = intent.getLongExtra("bundle_item_id", 0);
            json = intent.getStringExtra("report_options_json");
        }

        // Cached options are copied and then cleared from appSettings, so each cached list is used
        // by one screen only.
        List loaded = appSettings.getReportOptions();
        if (loaded != null) {
            options.addAll(loaded);
        }
        appSettings.setReportOptions(null);

        new ReportOptionsLoader(handler, json).start();
    }


    @Override
    protected int getTitleBarMode() {
        return 2;
    }
}
