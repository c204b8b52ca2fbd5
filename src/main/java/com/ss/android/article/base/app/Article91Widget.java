package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.widget.b.a;
import com.ss.android.article.base.R;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.app.TimeFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home-screen widget view that asks Article91WidgetService for the article list over Messengers
 * and shows it, or an error line when there is nothing to show.
 */
public class Article91Widget extends a implements HandlerCallback {
    private final Handler handler = new SafeHandler(this);

    /**
     * Replies from the service come back through this messenger and are handled on this view's
     * handler in handleMsg.
     */
    private final Messenger replyMessenger = new Messenger(handler);
    Messenger serviceMessenger;
    private ServiceConnection serviceConnection;

    View titleIcon;
    WidgetListAdapter adapter;
    ListView listView;
    TextView errorInfoView;
    View progressView;
    View refreshView;
    TextView notifyView;
    private Runnable hideNotifyTask;
    SimpleDateFormat dateFormat;
    String commentFormat;

    TimeFormatter helper;
    LayoutInflater inflater;
    final List items;

    public Article91Widget(Context context) {
        super(context);
        this.items = new ArrayList();
        this.serviceMessenger = null;
        this.serviceConnection = new WidgetServiceConnection(this);
        this.hideNotifyTask = new WidgetRefreshTask(this);
    }

    public Article91Widget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.items = new ArrayList();
        this.serviceMessenger = null;
        this.serviceConnection = new WidgetServiceConnection(this);
        this.hideNotifyTask = new WidgetRefreshTask(this);
    }

    @Override
    protected void a(Intent intent) {
    }

    /**
     * Reverse of encodeArticleList: gunzips the bytes, parses a JSON array and keeps only entries
     * whose item_id is above zero. Null, empty or undecodable input gives null rather than an
     * empty list, so callers treat all three the same.
     */
    private static List parseArticleList(byte[] list_data) {
        if (list_data == null) {
            return null;
        }
        if (list_data.length <= 0) {
            return null;
        }
        InputStream gzin = null;
        InputStream rawin = new ByteArrayInputStream(list_data);
        try {
            gzin = new GZIPInputStream(rawin);
            ByteArrayBuffer outBuffer = new ByteArrayBuffer(4096);
            byte[] buff = new byte[4096];
            while (true) {
                int len = gzin.read(buff, 0, buff.length);
                if (len <= 0) {
                    break;
                }
                outBuffer.append(buff, 0, len);
            }
            // Closed here and nulled so the finally block does not close it a second time.
            gzin.close();
            gzin = null;
            String str = new String(outBuffer.toByteArray(), "UTF-8");
            JSONArray array = new JSONArray(str);
            List articles = new ArrayList();
            int count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                long item_id = object.optLong("item_id", 0);
                // Entries with a missing or non-positive item_id are dropped without error.
                if (item_id > 0) {
                    ArticleItem ai = new ArticleItem(item_id);
                    ai.behotTime = object.optLong("behot_time");
                    ai.commentTotal = object.optInt("comment_count");
                    ai.source = object.optString("source", "");
                    ai.title = object.optString("title", "");
                    articles.add(ai);
                }
            }
            return articles;
        } catch (Exception e) {
            return null;
        } finally {
            if (gzin != null) {
                try {
                    gzin.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Runs from onFinishInflate, so the child views looked up here already exist; it ends by
     * starting the first refresh.
     */
    private void init(Context context) {

        this.inflater = LayoutInflater.from(context);
        this.helper = new TimeFormatter(context);
        this.commentFormat = context.getString(R.string.widget_comment_fmt);

        this.titleIcon = findViewById(R.id.title_icon);
        this.progressView = findViewById(R.id.progress);
        this.refreshView = findViewById(R.id.refresh);
        this.listView = (ListView) findViewById(R.id.listview);
        this.errorInfoView = (TextView) findViewById(R.id.error_info);
        this.notifyView = (TextView) findViewById(R.id.notify_view);

        this.adapter = new WidgetListAdapter(this);
        this.listView.setAdapter(this.adapter);

        this.refreshView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.INVISIBLE);

        this.titleIcon.setOnClickListener(new WidgetLaunchClickListener(this));
        this.refreshView.setOnClickListener(new WidgetRefreshClickListener(this));
        this.listView.setOnItemClickListener(new WidgetItemClickListener(this));
        this.listView.setOnItemLongClickListener(new WidgetItemLongClickListener(this));

        this.titleIcon.setOnLongClickListener(new WidgetLongClickListener(this));

        refresh();
    }

    /**
     * A null or empty result keeps the previously shown items, so a failed fetch does not blank a
     * filled list.
     */
    private void handleRefreshResult(List list, long last_fetch_time) {
        Log.i("Widget91", "handleRefreshResult: " + (list == null ? 0 : list.size()));

        if ((list != null) && !list.isEmpty()) {
            this.items.clear();
            this.items.addAll(list);
        }
        this.adapter.notifyDataSetChanged();

        this.refreshView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.INVISIBLE);

        boolean network_available = isNetworkAvailable();

        // The error text tells apart having no network from a fetch that returned nothing.
        if (this.items.isEmpty()) {
            this.listView.setVisibility(View.INVISIBLE);
            if (!network_available) {
                this.errorInfoView.setText(R.string.widget_error_info_no_network);
            } else {
                this.errorInfoView.setText(R.string.widget_error_info);
            }
            this.errorInfoView.setVisibility(View.VISIBLE);
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.errorInfoView.setVisibility(View.INVISIBLE);
        }

        hideNotify();
        try {
            if (!network_available) {
                showNotify();
            }
            Context context = getContext();
            long now = System.currentTimeMillis();
            // The next refresh is six hours (21600000 ms) after the last fetch. A fetch time in
            // the future is pulled back to now first, e.g. a fetch one hour ahead still gives now
            // plus six hours.
            long check_time = last_fetch_time;
            // next refresh six hours after the last fetch
            if (check_time > 0) {
                if (check_time > now) {
                    check_time = now;
                }
                check_time += 21600000L;
            } else {
                check_time = now + 21600000L;
            }
            scheduleRefresh(context, check_time);
        } catch (Exception e) {
        }
    }

    /**
     * Tries the already bound service first; when no messenger is set, it binds, and the refresh
     * request is presumably sent once the connection comes up. The progress spinner shows while a
     * request is pending.
     */
    void bindAndRefresh(boolean focusRefresh) {
        boolean success = sendRefreshMessage(focusRefresh);
        if (!success) {
            try {
                Context context = getContext();
                context.bindService(new Intent(context, Article91WidgetService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
                success = true;
            } catch (Exception e) {
                success = false;
            }
        }
        if (success) {
            this.refreshView.setVisibility(View.INVISIBLE);
            this.progressView.setVisibility(View.VISIBLE);
            this.errorInfoView.setVisibility(View.INVISIBLE);

        } else {
            this.refreshView.setVisibility(View.VISIBLE);
            this.progressView.setVisibility(View.INVISIBLE);
            if (this.items.isEmpty()) {
                this.listView.setVisibility(View.INVISIBLE);
                this.errorInfoView.setText(R.string.widget_error_info);
                this.errorInfoView.setVisibility(View.VISIBLE);
            } else {
                this.listView.setVisibility(View.VISIBLE);
                this.errorInfoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static byte[] encodeArticleList(List list) {
        if ((list == null) || list.isEmpty()) {
            return null;
        }
        byte[] data = null;
        try {
            JSONArray array = new JSONArray();
            for (ArticleEntry entry : (List<ArticleEntry>) list) {
                ArticleItem ai = entry.article;
                if ((ai == null) || !entry.isArticle()) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("item_id", ai.itemId);
                object.put("behot_time", entry.timestamp);
                object.put("comment_count", ai.commentTotal);
                object.put("source", ai.source);
                object.put("title", ai.title);
                array.put(object);
            }

            byte[] cdata = array.toString().getBytes("UTF-8");
            ByteArrayOutputStream byteout = new ByteArrayOutputStream(8192);
            GZIPOutputStream gzout = new GZIPOutputStream(byteout);
            boolean writeok = true;
            try {
                gzout.write(cdata);
            } catch (Throwable e) {
                writeok = false;
                Log.w("Article91Widget", "compress with gzip exception: " + e);
            } finally {
                // Closing finishes the gzip stream, so toByteArray is only read after this.
                gzout.close();
            }
            if (writeok) {
                data = byteout.toByteArray();
            }
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Returns false when the service messenger is null or sending fails. After a failed send the
     * stale binding is dropped so the next refresh binds again.
     */
    final boolean sendRefreshMessage(boolean auto) {
        boolean success = false;
        try {
            // 1: ask the service for the article list
            Message msg = Message.obtain(null, 1);
            msg.replyTo = this.replyMessenger;
            // arg1 is 1 for an automatic refresh and 0 for a user refresh; the service passes it
            // into its fetch source.
            msg.arg1 = auto ? 1 : 0;
            this.serviceMessenger.send(msg);
            success = true;
        } catch (Exception e) {
            Log.v("Article91Widget", "send MSG_REFRESH_LIST exception: " + e);
            try {
                if (this.serviceMessenger != null) {
                    Context context = getContext();
                    this.serviceMessenger = null;
                    context.unbindService(this.serviceConnection);
                }
            } catch (Exception ex) {
            }
        }
        return success;
    }

    private void refresh() {
        bindAndRefresh(false);
    }

    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    final Intent getLaunchIntentForPackage() {
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        Intent intent = null;

        String packageName = context.getPackageName();
        intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            if (!intent.hasCategory("android.intent.category.LAUNCHER")) {
                intent.addCategory("android.intent.category.LAUNCHER");
            }
            intent.setPackage(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Any delay that is not positive, or is six hours or more, is set to exactly six hours, so
     * there is always one pending message 3 at most six hours out.
     */
    void scheduleRefresh(Context context, long check_time) {
        long now = System.currentTimeMillis();
        long delay = check_time - now;
        // delay is capped at six hours
        if ((delay <= 0) || (delay >= 21600000L)) {
            delay = 21600000L;
        }
        // 3: periodic update
        this.handler.removeMessages(3);
        this.handler.sendEmptyMessageDelayed(3, delay);
        try {
            if (this.dateFormat == null) {
                this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        } catch (Exception e) {
        }
        if (dateFormat != null) {
            Log.i("Article91Widget", "re-schedule article widget (" +
                    dateFormat.format(new Date()) + ") " +
                    dateFormat.format(new Date(check_time)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 2: article list sent back by the service
            case 2:
                List list = null;
                long last_fetch_time = 0;
                try {
                    // A reply without a Bundle, such as one sent when encoding gave null, goes
                    // through as an empty result with fetch time 0.
                    if (msg.obj instanceof Bundle) {
                        Bundle data = (Bundle) msg.obj;
                        last_fetch_time = data.getLong("last_fetch_time");
                        list = parseArticleList(data.getByteArray("list_data"));
                    }
                } catch (Exception e) {

                }
                handleRefreshResult(list, last_fetch_time);
                break;
            // 3: periodic update
            case 3:
                bindAndRefresh(true);
                break;
        }
    }

    /**
     * Passes long clicks on the title icon up to the launcher container.
     */
    boolean performLongClickOnParent() {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            return ((View)parent).performLongClick();
        }
        return false;
    }

    /**
     * Shows the notice for two seconds; posting again restarts the timer instead of stacking hide
     * tasks.
     */
    void showNotify() {
        if (this.notifyView != null) {
            this.notifyView.setVisibility(View.VISIBLE);
            this.notifyView.removeCallbacks(this.hideNotifyTask);
            this.notifyView.postDelayed(this.hideNotifyTask, 2000);
        }
    }

    void hideNotify() {
        if (this.notifyView != null) {
            this.notifyView.setVisibility(View.GONE);
            this.notifyView.removeCallbacks(this.hideNotifyTask);
        }
    }
    public void onDestory(int i) {
        Log.i("Widget91", "onDestory: " +i);
        this.handler.removeMessages(3);
        hideNotify();
        try {
            this.serviceMessenger = null;
            getContext().unbindService(this.serviceConnection);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init(getContext());
    }

    public void onLoad(int i) {
        Log.i("Widget91", "onLoad: " +i);
    }
}
