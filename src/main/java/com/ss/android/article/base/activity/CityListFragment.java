/*
 * Shows a selectable list of cities. Once the activity exists it builds the adapter, asks for a
 * fresh location and starts CityListLoadTask, whose messages come back through the handler into
 * handleMessage and fill the adapter. A tap goes to CityItemClickListener, which reads the
 * adapter, context and settings fields set here. The progress bar hides on the first reply, and
 * onResume swaps the list divider whenever the night mode setting has changed.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CityEntry;
import com.ss.android.article.base.app.CityListAdapter;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.List;

public class CityListFragment extends BaseFragment2 implements HandlerCallback {
    /**
     * adapter, context and settings are package-visible for CityItemClickListener; all three are
     * set in onActivityCreated, before that listener is attached.
     */
    CityListAdapter adapter;
    Context context;
    protected boolean nightMode = false;
    /**
     * Receives the list messages that CityListLoadTask posts and routes them to handleMessage.
     */
    private SafeHandler handler = new SafeHandler(this);
    private ListView listView;
    private ProgressBar progressBar;
    ArticleAppData settings;

    private void logCategoryEvent(String tag) {
        EventLogger.onEvent(getActivity(), "category", tag);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the view is gone are dropped.
        if (isViewValid()) {
            if (msg.obj != null) {
                List items = (List) msg.obj;
                this.adapter.setItems(items);
                try {
                    // A non-empty pinyin on the first entry means no located current city sits at
                    // the top; the catch covers an empty list or a first item that is not a
                    // CityEntry.
                    if (!StringUtils.isEmpty(((CityEntry) items.get(0)).pinyin)) {
                        logCategoryEvent("current_city_hidden");
                    }
                } catch (Exception e) {
                }
            }
            // Hidden on every message, including one with a null list, so the spinner goes away
            // after any reply.
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.city_list_fragment, container, false);
        this.listView = (ListView) v.findViewById(R.id.listview);
        this.progressBar = (ProgressBar) v.findViewById(R.id.progress);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        this.adapter = new CityListAdapter(this.context);
        // The adapter is attached before the load starts so the first reply has a list to fill.
        this.listView.setAdapter(adapter);
        this.settings = ArticleAppData.getAppData();
        // The location refresh is requested before the task starts; the task reads the address
        // held by LocationHelper.
        LocationHelper.getInstance(this.context).refreshLocation();
        new CityListLoadTask(this.context, this.handler).execute();
        this.listView.setOnItemClickListener(new CityItemClickListener(this));
    }

    protected void applyDivider(Resources res) {
        // Runs only when the stored night mode differs from the last one applied; nightMode starts
        // false, so a first resume in day mode changes no divider.
        if (res != null && this.nightMode != this.settings.isNightMode()) {
            this.nightMode = this.settings.isNightMode();
            // ThemeUtils picks the day or night variant of the divider drawable for the new mode.
            this.listView.setDivider(res.getDrawable(ThemeUtils.getResId(R.drawable.subscribe_divider, this.nightMode)));
            this.listView.setDividerHeight(1);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyDivider(getResources());
    }
}
