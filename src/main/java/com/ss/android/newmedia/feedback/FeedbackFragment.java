/*
 * Fragment that shows the feedback message list and loads it on background FeedbackLoadThreads,
 * whose results come back through a SafeHandler to handleMessage. Each load increments
 * requestCounter and stamps the request with it, so only the reply to the newest request is
 * applied. The first load, in onActivityCreated, uses mode 5. When it succeeds it starts a
 * follow-up load in mode 4 or mode 1, depending on how long ago the last mode 1 fetch was
 * recorded. markRefresh arms an incremental mode 3 load for the next onResume, and its results are
 * merged onto the end of the list.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedbackFragment extends BaseFragment2 implements HandlerCallback, FeedbackCallback {

    private SafeHandler handler = new SafeHandler(this);

    private ListView listView;
    private ProgressBar progressBar;
    private FeedbackAdapter adapter;

    private Context context;
    private BaseAppData appInfo;

    private String appKey;
    private int requestCounter;
    /**
     * Kept in display order; the id of its last entry bounds the mode 3 request in onResume.
     */
    private List items = new ArrayList();
    /**
     * True while a load is outstanding; onResume skips a refresh while it is set.
     */
    private boolean loading = false;

    //标记是否刷新
    private boolean refreshOnResume = false;
    /**
     * Returns the entries of adds whose id is not in inserts, so they can be appended without
     * duplicates. If inserts is empty it returns all of adds, and if inserts is non-empty but adds
     * is empty it returns an empty list. For example, inserts with ids 1 and 2 and adds with ids 2
     * and 3 give just the entry with id 3.
     */
    private List mergeItems(List inserts, List adds) {
        // 因为id可能会相等
        List result = new ArrayList();
        if (inserts == null || inserts.size() <= 0) {
            result.addAll(adds);
        } else if (adds != null && adds.size() > 0) {
            HashMap map = new HashMap();
            for (FeedbackMessage item : (List<FeedbackMessage>) inserts) {
                map.put(item.id, item);
            }
            for (FeedbackMessage item : (List<FeedbackMessage>) adds) {
                if (!map.containsKey(item.id)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies that arrive after the view is gone are dropped.
        if (!isViewValid())
            return;
        if (msg.obj instanceof FeedbackRequest) {
            FeedbackRequest request = (FeedbackRequest)msg.obj;
            if (requestCounter != request.sequence) {
                // 过期消息
                return;
            }
            // What 11 is the failure reply, and arg1 carries the code that is mapped to the error
            // text.
            if (msg.what == 11) {
                // Code 19 shows a toast only while the list is still empty; any other code always
                // shows one.
                if (msg.arg1 != 19 || items.isEmpty()) {
                    ViewUtils.showToast(context, getString(AppUtil.getErrorMessageRes(msg.arg1)));
                }
                loading = false;
                progressBar.setVisibility(View.GONE);
            } else {
                // 模式3: 合并新数据; 模式4、5、1: 替换全部数据
                if (request.mode == 3) {
                    List merged = mergeItems(items, request.items);
                    items.addAll(merged);
                } else if (request.mode == 4
                        || request.mode == 5
                        || request.mode == 1) {
                    if (request.mode == 1) {
                        appInfo.setLastFeedbackFetchTime(System.currentTimeMillis(), context);
                    }

                    items.clear();
                    items.addAll(request.items);
                } else {
                    return;
                }
                adapter.updateItems(items, request.ids);

                // Scrolls to the end of the list.
                listView.setSelection(adapter.getCount());
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (request.mode == 5) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        requestCounter++;
                        loading = true;
                        int mode;
                        // 864000000 ms is ten days. A mode 1 fetch recorded within that window
                        // leads to mode 4, otherwise to mode 1, which records a new fetch time
                        // when it succeeds.
                        if (System.currentTimeMillis() - appInfo.getLastFeedbackFetchTime() <= 864000000L) {
                            mode = 4;
                        } else {
                            mode = 1;
                        }
                        FeedbackRequest subrequest = new FeedbackRequest(appKey, 0L, 0L, -1, requestCounter, mode);
                        FeedbackLoadThread thread = new FeedbackLoadThread(handler, context, subrequest);
                        thread.start();
                    } else {
                        ViewUtils.showToast(context, R.string.ss_error_no_connections);
                    }
                }
            }
        }
    }

    @Override
    public void onSubmit(String text, String contact, Bitmap image) {
        if (!isViewValid())
            return;
        FragmentActivity activity = getActivity();
        if(activity instanceof FeedbackActivity){
            FeedbackActivity fba = (FeedbackActivity)activity;
            fba.onSubmit(text, contact, image);
        }
    }

    void markRefresh(){
        refreshOnResume = true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = this.getArguments();
        if (args != null) {
            appKey = args.getString("key_appkey");
        }
        // onCreateView must already have run, because listView is used below.
        context = getActivity();
        appInfo = BaseAppData.getAppData();
        adapter = new FeedbackAdapter(context, this);
        registerAdapter(adapter);
        listView.setAdapter(adapter);

        // The counter is bumped before the request is stamped, so this request becomes the only
        // current one.
        requestCounter++;
        loading = true;
        FeedbackRequest request = new FeedbackRequest(appKey, 0L, 0L, -1, requestCounter, 5);
        FeedbackLoadThread thread = new FeedbackLoadThread(handler, context, request);
        thread.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_feedback_fragment, container, false);

        listView = (ListView)view.findViewById(R.id.listview);
        progressBar = (ProgressBar)view.findViewById(R.id.progressbar);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(refreshOnResume){
            // A refresh requested while a load is running is dropped, not queued.
            if(loading){
                refreshOnResume = false;
                return;
            }

            requestCounter++;
            loading = true;
            progressBar.setVisibility(View.VISIBLE);

            // With no items the request uses 0 as its id bound.
            long maxId = 0L;
            if(items != null && items.size() > 0){
                FeedbackMessage lastItem = (FeedbackMessage) items.get(items.size() - 1);
                maxId = lastItem.id;
            }
            FeedbackRequest request = new FeedbackRequest(appKey, 0L, maxId, -1, requestCounter, 3);
            FeedbackLoadThread thread = new FeedbackLoadThread(handler, context, request);
            thread.start();
        }
        refreshOnResume= false;
    }

}
