/*
 * Keeps the app's list of news categories: which exist, which the user subscribes to, which are
 * locked as pending and which are flagged as new. The singleton constructor builds a default set.
 * initialLoad posts the copy saved in the "category" SharedPreferences as MSG_INIT_ID, and
 * fetchFromServer posts the server list as MSG_REMOTE_LOAD_DONE; each of these replaces the
 * current set. Both messages are handled on the main-looper handler and end by re-sorting entries,
 * rebuilding the derived subscribed, pinned and tip-new collections, saving through async tasks
 * and calling refresh2 on each registered Refreshable. uploadCategories later posts the stored
 * subscription list to the server.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.AppData;
import com.ss.android.article.base.R;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.logger.DeviceInfo;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.WeakContainer;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HandlerCallback so that handleMessage, run by a handler bound to the main looper, is
 * where fetch results and stored state are applied to the lists.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CategoryManager implements HandlerCallback {
    // Created lazily by getInstance and then shared.
    private static CategoryManager instance = null;
    // Posted by fetchFromServer when the server answered with a success message; count is then 0.
    private static final int MSG_REMOTE_LOAD_DONE = 10;
    // Posted by fetchFromServer otherwise; handleMessage lets it fall through to the done case
    // with success set to false.
    private static final int MSG_REMOTE_LOAD_FAIL = 11;

    // After a successful fetch, maybeRefresh does not ask again until this much time has passed.
    private static final long EXPIRE_TIME_FOR_INFOS = 3600 * 1000; //1 hour
    // Minimum gap between two attempts that maybeRefresh allows, counted from lastAttemptTime.
    private static final long ATTEMPT_TIME_FOR_INFOS = 30 * 1000; //30 seconds

    // A last selection older than this (24 hours) makes resolveType return its argument unchanged.
    private static final long CHOOSE_EXPIRE_TIME = 24 * 60 * 60 * 1000l;

    // Carries the UpdateListState that initialLoad read from storage.
    private static final int MSG_INIT_ID = 101;

    // When the stored last upload time is older than this (3 hours), initialLoad starts a load
    // thread with type 4.
    private static final long AUTO_LOAD_TIME = 3 * 3600 * 1000l;

    private AppData appData;
    final Context appContext;

    private long lastFetchTime = 0; //last fetch time from remote.
    private long lastAttemptTime = 0; //last time attempt to fetch from remote.
    // Set by requestCategories and cleared by onFetchResult when the matching result arrives;
    // while it is set, new requests are skipped.
    private boolean fetching = false; //is fetching from remote.
    // Incremented for each new request; onFetchResult ignores any request whose type differs from
    // it, so a superseded result is dropped.
    private int requestSeq = 0; //current sequence id of fetching from remote.

    // Every known category in display order: subscribed ids first in subscription order, then the
    // other groups from sortEntries, with page-order ids moved to the front.
    final List entries;
    // Entries whose id is in subscribedIds, in entries order; rebuilt in place, so callers of
    // getSubscribedEntries see later changes.
    final List subscribedEntries;
    // Entries whose id is in pendingIds, rebuilt in place by rebuildPinned.
    final List pinnedEntries;
    // Built-in entries keyed by id; parseEntries uses them as fallbacks for page-order ids the
    // server omits and reads their count as the starting priority.
    final Map entriesById;
    // Default ids plus news_local; when no stored subscription exists, onFetchResult subscribes
    // the server entries found here.
    final List orderIds;
    // Ids stored under download_list; buildPageList locks the matching entries and puts them
    // first.
    final List pendingIds;
    // Ids the user follows, in order; the save tasks persist this list.
    final List subscribedIds;

    // True once a subscription came from storage or updateSubscribed; until then onFetchResult
    // derives one from the server list.
    private boolean subscribeLoaded = false;
    // Written inside the synchronized initialLoad but read without the lock by maybeRefresh;
    // volatile makes the write visible to other threads.
    private volatile boolean initialLoadDone = false;
    // Set when a stored server list was applied; while false, onFetchResult clears every new flag,
    // so a first-ever server list shows no tips.
    private boolean serverListLoaded = false;

    // Bound to the main looper, so messages posted from any thread are handled on the main thread
    // in the order they were sent.
    private SafeHandler handler = new SafeHandler(Looper.getMainLooper(), this);
    // Holds Refreshable listeners weakly; iteration can yield null, hence the null checks before
    // refresh2.
    WeakContainer listeners = new WeakContainer();
    // Ids of entries whose enabled flag marks them as new; saved as tip_new_list and restored by
    // applyListState.
    final Set tipNewIds = new HashSet();

    // Initial subscription and order; an id without a built-in entry would simply be skipped by
    // the constructor.
    static final String[] defaultCategoryIds = new String[]{"blog", "news_hot", "news_society",
        "news_tech", "news_car", "news_sports", "news_finance", "news_military",
        "news_world", "positive", "essay_joke", "image_funny", "image_ppmm"};

    // Kept outside entries and entriesById, so getEntry and buildPageList handle it separately.
    private final ListEntry allEntry;
    private final ListEntry blogEntry;
    // Ids that applyOrder keeps at the front, in this order; readState also uses it as the default
    // pending list.
    private final List pageOrder = new ArrayList();

    // Holds "blog" or "__all__" when written by setLastSelected; loadPreferences can restore any
    // stored value.
    String lastSelected;
    long lastSelectedTime = 0;

    static String[] fallbackIds = new String[]{"news_society", "news_sports", "news_tech",
        "news_entertainment", "news_finance", "news_fashion", "news_military"};

    // Written while parsing the news_local entry and read when building the next request, possibly
    // on another thread, hence volatile.
    private volatile String serverCity;

    // Builds the offline defaults so the screens have categories before stored or server data
    // arrives: every default id with a built-in entry goes into entries and subscribedIds, with
    // blog pinned. Only the application context is kept.
    private CategoryManager(final Context context) {
        pageOrder.add("__all__");
        pageOrder.add("blog");

        orderIds = new ArrayList();
        entries = new ArrayList();
        subscribedEntries = new ArrayList();
        pinnedEntries = new ArrayList();
        subscribedIds = new ArrayList();
        pendingIds = new ArrayList();
        appContext = context.getApplicationContext();

        entriesById = new HashMap();
        entriesById.put("news_society", new ListEntry("news_society", context.getString(
            R.string.category_society), "", "", R.drawable.ic_category_society));
        entriesById.put("news_finance", new ListEntry("news_finance", context.getString(
            R.string.category_finance), "", "", R.drawable.ic_category_finance));
        entriesById.put("news_sports", new ListEntry("news_sports", context.getString(
            R.string.category_sports), "", "", R.drawable.ic_category_sports));
        entriesById.put("news_entertainment", new ListEntry("news_entertainment", context.getString(
            R.string.category_entertainment), "", "", R.drawable.ic_category_entertainment));
        entriesById.put("news_tech", new ListEntry("news_tech", context.getString(R.string.category_tech),
            "", "", R.drawable.ic_category_tech));
        entriesById.put("news_car", new ListEntry("news_car", context.getString(R.string.category_car),
            "", "", R.drawable.ic_category_car));
        entriesById.put("news_military", new ListEntry("news_military", context.getString(R.string.category_military),
            "", "", R.drawable.ic_category_military));
        entriesById.put("news_world", new ListEntry("news_world", context.getString(R.string.category_world),
            "", "", R.drawable.ic_category_world));
        entriesById.put("news_hot", new ListEntry("news_hot", context.getString(R.string.category_hot),
            "", "", R.drawable.ic_category_news_hot));
        entriesById.put("positive", new ListEntry("positive", context.getString(R.string.category_positive),
            "", "", R.drawable.ic_category_positive));
        entriesById.put("essay_joke", new ListEntry(3, "essay_joke", context.getString(R.string.category_essay_joke),
            "", "", R.drawable.ic_category_essay_joke));
        entriesById.put("image_funny", new ListEntry(1, "image_funny",
            context.getString(R.string.category_image_funny), "", "", R.drawable.ic_category_image_funny));
        entriesById.put("image_ppmm", new ListEntry(1, "image_ppmm",
            context.getString(R.string.category_image_ppmm), "", "", R.drawable.ic_category_image_ppmm));

        allEntry = new ListEntry("__all__", context.getString(R.string.category_all),
            "", "", R.drawable.ic_category_all);
        blogEntry = new ListEntry("blog", context.getString(R.string.category_custom),
            "", "", R.drawable.ic_category_positive);
        entriesById.put("blog", blogEntry);

        for (String id : defaultCategoryIds) {
            orderIds.add(id);
            ListEntry entry = (ListEntry) entriesById.get(id);
            if (entry != null) {
                entries.add(entry);
                // The entry's title holds the category id, so subscribedIds stores ids.
                subscribedIds.add(entry.title);
                // 这里使用title作为id.
                if ("blog".equals(id)) {
                    entry.pinned = true;
                }
            }
        }

        // blog is already first in the defaults, so the order stays the same; "__all__" is never
        // in entries, so nothing is inserted for it.
        applyOrder(entries);
        // Added only after the loop and without a built-in entry, so it affects the orderIds check
        // in onFetchResult and not entries.
        orderIds.add("news_local");

        // Every default entry starts out subscribed.
        subscribedEntries.addAll(entries);
        appData = AppData.getAppData();
    }

    // Synchronized so concurrent first calls create one instance; the context matters only on the
    // first call.
    public static synchronized CategoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryManager(context);
        }
        return instance;
    }

    // Current field values serve as defaults when a key is absent; readState calls this while
    // holding the lock.
    private void loadPreferences(SharedPreferences preferences) {
        lastSelected = preferences.getString("last_selected_category", lastSelected);
        lastSelectedTime = preferences.getLong("last_selected_category_time", lastSelectedTime);
    }

    // Applies stored state on the main thread. tipNewIds is first seeded from the stored tip ids
    // so each stored entry can get its new flag back; subscribed entries then lose the flag, and
    // rebuildTipNewIds recomputes the set from the flags before listeners refresh. Example: stored
    // tip ids [a, b] with b subscribed leaves only a flagged.
    private void applyListState(UpdateListState state) {

        tipNewIds.clear();
        tipNewIds.addAll(state.seenIds);

        subscribeLoaded = state.loaded;
        boolean changed = false;
        if (subscribeLoaded) {
            subscribedIds.clear();
            subscribedIds.addAll(state.items);
            changed = true;
        }

        // deleted holds the stored server list from category_list_v2; when present it replaces
        // entries and counts as a loaded server list.
        if (state.deleted != null && !state.deleted.isEmpty()) {
            serverListLoaded = true;
            AppData appData = AppData.getAppData();
            Set set = new HashSet();
            set.addAll(subscribedIds);
            for (Iterator it = state.deleted.iterator(); it.hasNext(); ) {
                ListEntry e = (ListEntry) it.next();
                if ("news_local".equals(e.title)) {
                    onLocalEntry(appData, e);
                }
                e.enabled = tipNewIds.contains(e.title);
                if (set.contains(e.title)) {
                    e.enabled = false;
                }
            }
            entries.clear();
            entries.addAll(state.deleted);
            // The list is sorted by subscription first, then applyOrder moves the page-order ids
            // to the front.
            sortEntries(subscribedIds, entries);
            applyOrder(entries);
            changed = true;
        }
        if (changed) {
            rebuildSubscribed();
        }
        // calculate tip_new before call refreshables.
        rebuildTipNewIds();
        saveTipNewIds();

        // Listeners are called when the lists changed or some category is flagged new.
        if (changed || !tipNewIds.isEmpty()) {
            for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                Refreshable ref = (Refreshable) it.next();
                if (ref != null) {
                    ref.refresh2();
                }
            }
        }

        // Pending ids are applied last because rebuildPinned looks them up in the final entries.
        pendingIds.clear();
        pendingIds.addAll(state.pending);
        rebuildPinned();
    }

    private void onLocalEntry(AppData d, ListEntry e) {
    }

    // Appends each non-empty string from JSON array text to values; empty data adds nothing, and
    // malformed text is logged while anything added before the failure is kept.
    private void parseIdList(String data, Collection values, String key) {
        if (!StringUtils.isEmpty(data)) {
            try {
                JSONArray ids = new JSONArray(data);
                String id = null;
                int count = ids.length();
                for (int i = 0; i < count; i++) {
                    id = ids.getString(i);
                    if (!StringUtils.isEmpty(id)) {
                        values.add(id);
                    }
                }
            } catch (Exception e) {
                Logger.d("CategoryManager", "extract list " + key + " exception: " + e);
            }
        }
    }

    /**
     * 给所有item排序， 优先取ids中的数据, 其后追加tip_new/auto_add/default_add的数据.
     */
    private void sortEntries(List ids, List items) {
        // Each item goes to the first group it matches: listed in ids, flagged new (enabled),
        // auto-add (visible), default-add (pinned), or the remainder. The ids group follows ids
        // order, ids without an item are skipped, and the other groups keep their relative order.
        // Example: ids [c, a] and items [a, b (only visible), c, d] give [c, a, b, d].
        Set set = new HashSet();
        set.addAll(ids);

        Map itemMap = new HashMap();
        List ordered = new ArrayList();
        List enabledOnes = new ArrayList();
        List visibleOnes = new ArrayList();
        List hasPriorityOnes = new ArrayList();


        for (Iterator i = items.iterator(); i.hasNext();) {
            ListEntry item = (ListEntry) i.next();
            if (set.contains(item.title)) {
                itemMap.put(item.title, item);
                i.remove();
            } else if (item.enabled) {
                enabledOnes.add(item);
                i.remove();
            } else if (item.visible) {
                visibleOnes.add(item);
                i.remove();
            } else if (item.pinned) {
                hasPriorityOnes.add(item);
                i.remove();
            }
        }

        for (Iterator i = ids.iterator(); i.hasNext();) {
            ListEntry entry = (ListEntry) itemMap.get(i.next());
            if (entry != null) {
                ordered.add(entry);
            }
        }
        ordered.addAll(enabledOnes);
        ordered.addAll(visibleOnes);
        ordered.addAll(hasPriorityOnes);
        ordered.addAll(items);

        items.clear();
        items.addAll(ordered);
    }

    // Appends entries whose subscription state equals subscribed, in entries order, and sets each
    // appended entry's hidden flag to that state.
    private void collectByState(List result, boolean subscribed) {
        Set set = new HashSet();
        set.addAll(subscribedIds);
        for (Iterator i = entries.iterator(); i.hasNext();) {
            ListEntry entry = (ListEntry) i.next();
            boolean sub = set.contains(entry.title);
            if (sub == subscribed) {
                result.add(entry);
                entry.hidden = sub;
            }
        }
    }

    // Does nothing while a fetch is running. Only an init call records the attempt time;
    // maybeRefresh passes network availability here, so attempts made without a network are not
    // throttled.
    private void requestCategories(boolean init) {
        if (!fetching) {
            requestSeq++;
            FetchRequest request = new FetchRequest(requestSeq);
            request.message = appData.getLocalCityName();
            if (init) {
                lastAttemptTime = System.currentTimeMillis();
            }
            fetching = true;
            new UpdateFetchThread(this, "CategoryList-Thread", request).start();
        }
    }

    // Works through pageOrder backwards and moves each match to index 0, so the moved entries end
    // up in pageOrder order. Example: [a, blog, b] becomes [blog, a, b]; "__all__" is absent and
    // is not inserted.
    private void applyOrder(List list) {
        ListEntry entry = null;
        for (int i = pageOrder.size() - 1; i >= 0; i--) {
            entry = null;
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                entry = (ListEntry) it.next();
                if (entry.title.equals(pageOrder.get(i))) {
                    break;
                }
                entry = null;
            }
            if (entry != null) {
                list.remove(entry);
                list.add(0, entry);
            }
        }
    }

    // Writes the same keys that parseEntries reads, so a saved list can be parsed again by
    // readState; null entries are skipped and an entry that raises JSONException is dropped.
    private static JSONArray toJsonArray(List entries) {
        JSONArray array = new JSONArray();
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            ListEntry ce = (ListEntry) it.next();
            if (ce == null) {
                continue;
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("category", ce.title); // id
                obj.put("name", ce.extra);
                obj.put("description", ce.key);
                obj.put("image", ce.value);
                obj.put("type", ce.type);
                obj.put("flags", ce.flags);
                obj.put("web_url", ce.url);
                array.put(obj);
            } catch (JSONException e) {
            }
        }
        return array;
    }

    // Maps the last selection to a type: "__all__" gives 0, "blog" gives 1, and anything else or
    // no selection returns the argument.
    private int resolveDefaultType(int type) {
        if (!TextUtils.isEmpty(lastSelected)) {
            if (lastSelected.equals("__all__")) {
                type = 0;
            } else if (lastSelected.equals("blog")) {
                type = 1;
            }
        }
        return type;
    }

    // A time of 0 means no selection was ever recorded.
    private boolean isLastSelectedUnset() {
        return 0 == lastSelectedTime;
    }

    private boolean isLastSelectionExpired() {
        return System.currentTimeMillis() - lastSelectedTime > CHOOSE_EXPIRE_TIME;
    }

    // Serializes the current tip-new ids and hands the text to SaveTipNewListTask; any exception
    // is ignored, so nothing is saved then.
    private void saveTipNewIds() {
        try {
            JSONArray array = new JSONArray();
            for (Iterator itr = tipNewIds.iterator(); itr.hasNext(); ) {
                array.put((String) itr.next());
            }
            String value = array.toString();
            new SaveTipNewListTask(this).execute(value);
        } catch (Exception e) {
            // ignore
        }
    }

    // Recomputes the set from the enabled flags of entries, so it must run after the flags are
    // final.
    private void rebuildTipNewIds() {
        tipNewIds.clear();
        for (Iterator itre = entries.iterator(); itre.hasNext(); ) {
            ListEntry e = (ListEntry) itre.next();
            if (e.enabled) {
                tipNewIds.add(e.title);
            }
        }
    }

    // Example: on the first call with no record, blog is stored with the current time, so the
    // result is 1; after 24 hours without a new selection, the given type is returned.
    public int resolveType(int type) {
        // 如果没有上一次选择的记录，默认选中微头条
        if (isLastSelectedUnset()) {
            setLastSelected("blog");
        }

        if (isLastSelectionExpired()) {
            return type;
        }
        return resolveDefaultType(type);
    }

    // "__all__" and blog are answered directly because allEntry is not in entries; other ids are
    // found by a linear scan, and an empty or unknown id gives null.
    public ListEntry getEntry(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        if ("__all__".equals(id)) {
            return allEntry;
        } else if ("blog".equals(id)) {
            return blogEntry;
        }

        for (Iterator i = entries.iterator(); i.hasNext();) {
            ListEntry e = (ListEntry) i.next();
            if (e.title.equals(id)) {
                return e;
            }
        }
        return null;
    }

    // The fail case falls through to the done case with success false, so both reach
    // onFetchResult; a message whose obj is not a FetchRequest is ignored.
    @Override
    public void handleMessage(Message msg) {
        boolean success = true;
        switch (msg.what) {
        case MSG_REMOTE_LOAD_FAIL:
            success = false;
        case MSG_REMOTE_LOAD_DONE:
            if (msg.obj instanceof FetchRequest) {
                onFetchResult(success, (FetchRequest) msg.obj);
            }
            break;
        // A failure while applying stored state is swallowed, leaving the lists as they were.
        case MSG_INIT_ID:
            try {
                UpdateListState state = (UpdateListState) msg.obj;
                applyListState(state);
            } catch (Exception e) {

            }
            break;
        }
    }

    public void addRefreshable(Refreshable listener) {
        listeners.add(listener);
    }

    // Calls initialLoad first, so any stored state is posted before this result and the handler
    // applies it first. The request URL carries the city of the last address that has coordinates,
    // the request's message as user_city and the previously parsed serverCity. On success the
    // parsed entries go into request.values, the raw array is saved and the done message is
    // posted; otherwise count gets an error code and the fail message is posted.
    void fetchFromServer(FetchRequest request) {

        initialLoad();
        // Kept when the response is empty or its message is not success; a thrown exception
        // replaces it with the code from AppUtil.
        int error = 18;
        try {
            UrlBuilder builder = new UrlBuilder(ApiUrls.ALL_CATEGORY);
            try {
                // A failing location lookup is ignored, so the request is sent without city.
                LocationHelper helper = LocationHelper.getInstance(appContext);
                Address addr = helper.getLastAddress();
                if (addr != null && addr.hasLatitude() && addr.hasLongitude()) {
                    String city = addr.getLocality();
                    if (!StringUtils.isEmpty(city)) {
                        builder.addParam("city", city);
                    }
                }
            } catch (Exception e) {
            }
            if (!StringUtils.isEmpty(request.message)) {
                builder.addParam("user_city", request.message);
            }
            if (!StringUtils.isEmpty(serverCity)) {
                builder.addParam("server_city", serverCity);
            }
            String data = NetworkUtils.httpGet(-1, builder.build());
            if (!StringUtils.isEmpty(data)) {
                JSONObject result = new JSONObject(data);
                String msg = result.getString("message");
                if ("success".equals(msg)) {
                    JSONArray cats = result.getJSONArray("data");
                    request.values.clear();
                    parseEntries(request.values, cats, true);
                    // Uses the same lock as readState and uploadCategories, so their reads and
                    // writes of these preferences do not interleave.
                    synchronized (this) {
                        SharedPreferences preferences = appContext.getSharedPreferences(
                            "category",
                            Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("category_list_v2", cats.toString());
                        editor.putLong("refresh_time_v2", System.currentTimeMillis());
                        editor.commit();
                    }
                    request.count = 0;
                    Message message = handler.obtainMessage(MSG_REMOTE_LOAD_DONE);
                    message.obj = request;
                    handler.sendMessage(message);
                    return;
                }
                Logger.d("CategoryManager", "get category list error: " + data);
            }
        } catch (Throwable t) {
            error = AppUtil.toErrorCode(appContext, t);
        }
        request.count = error;
        Message message = handler.obtainMessage(MSG_REMOTE_LOAD_FAIL);
        message.obj = request;
        handler.sendMessage(message);
    }

    // Replaces the subscription with the given ids (null is ignored). The sort, the rebuilds and
    // the tip-new save all follow the new ids. SaveSubscribeListTask then gets both the id list
    // and the full entry list, and listeners refresh.
    public void updateSubscribed(List changes) {
        if (changes != null) {
            subscribeLoaded = true;
            subscribedIds.clear();
            if (changes != null) {
                subscribedIds.addAll(changes);
            }
            sortEntries(changes, entries);
            applyOrder(entries);
            rebuildSubscribed();
            rebuildTipNewIds();
            saveTipNewIds();
            // save subscribe list and category list for future use.
            JSONArray array = new JSONArray();
            for (Iterator it = subscribedIds.iterator(); it.hasNext(); ) {
                array.put((String) it.next());
            }
            JSONArray entries = toJsonArray(this.entries);
            String items = array.toString();
            String data = entries.toString();
            new SaveSubscribeListTask(this, true).execute(items, data);

            for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                Refreshable ref = (Refreshable) it.next();
                if (ref != null) {
                    ref.refresh2();
                }
            }
        }
    }

    // Turns a server or stored JSON array into entries, skipping empty ids, "__all__" and repeated
    // ids; invalid entries are logged and dropped. enableTip is false for the stored list, so
    // those entries get their new flag from tip_new_list in applyListState instead.
    void parseEntries(List result, JSONArray cats, boolean enableTip) throws JSONException {
        int count = cats.length();
        String id, name, image, desc, webUrl;
        int type, version;
        JSONObject category;
        List idList = new ArrayList();
        for (int i = 0; i < count; i++) {
            category = cats.getJSONObject(i);
            id = category.getString("category");
            name = category.getString("name");
            desc = category.optString("description");
            image = category.optString("image");
            if (StringUtils.isEmpty(id) || "__all__".equals(id) || idList.contains(id)) {
                continue;
            }

            idList.add(id);
            type = category.optInt("type");
            webUrl = category.optString("web_url", null);
            version = category.optInt("version");
            int priority = 0;
            // The built-in entry's count becomes the priority, which onFetchResult compares to
            // detect a raised priority.
            ListEntry old = (ListEntry) entriesById.get(id);
            if (old != null) {
                priority = old.count;
            }
            ListEntry entry = new ListEntry(type, id, name, desc, image, priority, webUrl, version);
            entry.flags = category.optInt("flags");
            if (entry.isValid()) {
                // The news_local entry's name is remembered as serverCity and sent with the next
                // request.
                if ("news_local".equals(entry.title) && !StringUtils.isEmpty(entry.extra)) {
                    serverCity = entry.extra;
                }
                result.add(entry);
                if (enableTip) {
                    entry.enabled = JsonUtils.getBoolean(category, "tip_new", true);
                }
                entry.visible = JsonUtils.getBoolean(category, "auto_add", false);
                // auto_index is the position onFetchResult inserts an auto-added id at; -1 means
                // append.
                entry.position = category.optInt("auto_index", -1);
                entry.pinned = JsonUtils.getBoolean(category, "default_add", false);
            } else {
                Logger.d("CategoryManager", "invalid category_item: " + type + " " + id + " "
                    + webUrl);
            }
        }
        // server has no such entry.
        for (int i = pageOrder.size() - 1; i >= 0; i--) {
            String pageId = (String) pageOrder.get(i);
            if ("__all__".equals(pageId)) {
                continue;
            }
            if (!idList.contains(pageId)) {
                ListEntry e = (ListEntry) entriesById.get(pageId);
                if (e != null) {
                    result.add(0, e);
                }
            }
        }
    }

    // Replaces the pending ids (null clears them), rebuilds the pinned list, saves it through
    // SaveDownloadListTask and refreshes listeners.
    public void updatePending(Set values) {
        pendingIds.clear();
        if (values != null) {
            pendingIds.addAll(values);
        }
        rebuildPinned();

        JSONArray array = new JSONArray();
        for (Iterator it = pendingIds.iterator(); it.hasNext(); ) {
            array.put((String) it.next());
        }
        String value = array.toString();
        new SaveDownloadListTask(this).execute(value);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            Refreshable ref = (Refreshable) it.next();
            if (ref != null) {
                ref.refresh2();
            }
        }
    }

    // Applies a server result on the main thread. A failure only clears fetching; success records
    // the fetch time and, if entries came back, updates the subscription, replaces entries and
    // rebuilds the derived lists.
    void onFetchResult(boolean success, FetchRequest request) {
        // A request that is not the latest one is ignored, and fetching stays set.
        if (request == null || request.type != requestSeq) {
            return;
        }
        fetching = false;
        if (success) {
            lastFetchTime = System.currentTimeMillis();
            // An empty result counts as a successful fetch but keeps the current entries.
            if (request.values == null || request.values.isEmpty()) {
                return;
            }
            // Old priorities by id tell which entries are new or were raised since the last list.
            Map oldInfos = new HashMap();
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                ListEntry oldInfo = (ListEntry) it.next();
                oldInfos.put(oldInfo.title, oldInfo.priority);
            }

            AppData appData = AppData.getAppData();
            boolean needUpload = false;
            // Without a stored subscription, the default-add entries become the subscription, or
            // the entries listed in orderIds if none are default-add. Example: server [news_hot,
            // news_car (default_add)] gives [news_car].
            if (!subscribeLoaded) {
                List pinned = new ArrayList();
                List subscribed = new ArrayList();
                for (Iterator itr = request.values.iterator(); itr.hasNext(); ) {
                    ListEntry entry = (ListEntry) itr.next();
                    if (entry.pinned) {
                        pinned.add(entry.title);
                    }
                    if (orderIds.contains(entry.title)) {
                        subscribed.add(entry.title);
                    }
                }
                subscribedIds.clear();
                if (pinned.isEmpty()) {
                    subscribedIds.addAll(subscribed);
                } else {
                    subscribedIds.addAll(pinned);
                }
                needUpload = true;
            } else {
                // now, if subscribedIds contains a deleted key (not appear in
                // values), remove the key.
                Set tempKeys = new HashSet();
                tempKeys.addAll(subscribedIds);
                Set validKeys = new HashSet();
                for (Iterator itr = request.values.iterator(); itr.hasNext(); ) {
                    ListEntry entry = (ListEntry) itr.next();
                    if (tempKeys.contains(entry.title)) {
                        validKeys.add(entry.title);
                    }
                }

                for (Iterator itr = subscribedIds.iterator(); itr.hasNext(); ) {
                    String key = (String) itr.next();
                    if (!validKeys.contains(key)) {
                        itr.remove();
                    }
                }
            }
            Set set = new HashSet();
            set.addAll(subscribedIds);

            for (Iterator it = request.values.iterator(); it.hasNext(); ) {
                ListEntry e = (ListEntry) it.next();
                if ("news_local".equals(e.title)) {
                    onLocalEntry(appData, e);
                }
                Integer pri = (Integer) oldInfos.get(e.title);
                // firstTime means the id is new or its priority rose; such entries keep the new
                // flag from parsing.
                boolean firstTime = (pri == null || pri.intValue() < e.priority);
                if (!firstTime) {
                    if (tipNewIds.contains(e.title)) {
                        e.enabled = true;
                    } else {
                        e.enabled = false;
                    }
                }
                if (!serverListLoaded) {
                    e.enabled = false;
                }
                // A first-time auto-add entry is moved or added to auto_index. Example: position 1
                // with [a, b] gives [a, X, b]; -1 or a position at or past the size appends.
                if (e.visible && firstTime) {
                    if (set.contains(e.title)) {
                        subscribedIds.remove(e.title);
                    } else {
                        set.add(e.title);
                    }
                    if (e.position < 0 || e.position >= subscribedIds.size()) {
                        subscribedIds.add(e.title);
                    } else {
                        subscribedIds.add(e.position, e.title);
                    }
                    needUpload = true;
                } else if (e.pinned || !firstTime) {
                    e.enabled = false;
                } else {
                    // A first-time entry that is neither auto-add nor default-add is taken out of
                    // the subscription.
                    if (set.contains(e.title)) {
                        subscribedIds.remove(e.title);
                    }
                }
            }
            // The new subscription is saved when it was derived or changed by auto-add entries.
            if (needUpload) {
                JSONArray jarr = new JSONArray();
                for (Iterator itr = subscribedIds.iterator(); itr.hasNext(); ) {
                    jarr.put((String) itr.next());
                }
                String value = jarr.toString();
                new SaveSubscribeListTask(this, false).execute(value);
            }

            // The result replaces entries; the rebuilds must follow in this order because tip ids
            // and pinned entries are read from the sorted list.
            entries.clear();
            entries.addAll(request.values);
            sortEntries(subscribedIds, entries);
            applyOrder(entries);
            rebuildSubscribed();
            rebuildTipNewIds();
            saveTipNewIds();
            rebuildPinned();
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                Refreshable refreshable = (Refreshable) iterator.next();
                if (refreshable != null) {
                    refreshable.refresh2();
                }
            }
        }
    }

    // True only when the news_local entry exists and its name equals the fixed label in the code.
    public boolean isLocalEnabled() {
        ListEntry e = getEntry("news_local");
        return e != null && "本地".equals(e.extra);
    }

    public ListEntry getAllEntryIfSelected() {
        return pageOrder.contains("__all__") ? allEntry : null;
    }

    // The load thread is started only when the network is available; type is passed on unchanged.
    void startLoadThread(int type) {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            new UpdateLoadThread(this, type).start();
        }
    }

    public ListEntry getBlogEntryIfSelected() {
        return pageOrder.contains("blog") ? blogEntry : null;
    }

    public boolean isOrdered(String id) {
        return pageOrder.contains(id);
    }

    // Subscribed entries first, then the rest, each in entries order; collectByState also sets
    // each entry's hidden flag.
    public List getDisplayEntries() {
        List list = new ArrayList();
        collectByState(list, true);
        collectByState(list, false);
        return list;
    }

    public List getSubscribedEntries() {
        return subscribedEntries;
    }

    public List getPinnedEntries() {
        return pinnedEntries;
    }

    public boolean hasTipNew() {
        return !tipNewIds.isEmpty();
    }

    // Clears every new flag and the id set, then saves the empty set.
    public void clearTipNew() {
        for (Iterator itre = entries.iterator(); itre.hasNext(); ) {
            ListEntry e = (ListEntry) itre.next();
            e.enabled = false;
        }
        if (!tipNewIds.isEmpty()) {
            tipNewIds.clear();
        }
        saveTipNewIds();
    }

    // Returns pending entries first (with allEntry leading if it is pending), then allEntry if it
    // is unlocked, then the other subscribed entries. Example: pending [news_hot] and subscribed
    // [blog, news_hot, news_car] give [news_hot (locked), __all__, blog, news_car].
    public List buildPageList() {
        List pendingItems = new ArrayList();
        List subscribedItems = new ArrayList();
        if (isOrdered("__all__") && pendingIds.contains("__all__")) {
            allEntry.locked = true;
            pendingItems.add(allEntry);
        } else {
            allEntry.locked = false;
        }

        for (Iterator i = subscribedEntries.iterator(); i.hasNext();) {
            ListEntry entry = (ListEntry) i.next();
            if (pendingIds.contains(entry.title)) {
                entry.locked = true;
                pendingItems.add(entry);
            } else {
                entry.locked = false;
                subscribedItems.add(entry);
            }
        }

        if (isOrdered("__all__") && !allEntry.locked) {
            pendingItems.add(allEntry);
        }
        pendingItems.addAll(subscribedItems);


        // On the first offline run, every returned entry is locked and added to pendingIds; the
        // flag is cleared first, so this happens once.
        if (appData.isFirstOffline()) {
            appData.setFirstOffline(false);
            for (Iterator i = pendingItems.iterator(); i.hasNext();) {
                ListEntry e = (ListEntry) i.next();
                e.locked = true;
                pendingIds.add(e.title);
            }
        }
        rebuildPinned();
        return pendingItems;
    }

    // Example: a fetch that succeeded 40 minutes ago stops here; one that succeeded 2 hours ago
    // with an attempt 10 seconds ago also stops. Without a network, a request is made only before
    // the initial load is done.
    public void maybeRefresh() {
        if (fetching) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastFetchTime) < EXPIRE_TIME_FOR_INFOS) {
            return;
        }
        if ((currentTime - lastAttemptTime) < ATTEMPT_TIME_FOR_INFOS) {
            return;
        }
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(appContext);
        if (!networkAvailable) {
            if (!initialLoadDone) {
                requestCategories(networkAvailable);
            }
        } else {
            requestCategories(networkAvailable);
        }
    }

    public String getServerCity() {
        return serverCity;
    }

    // Runs once, under the instance lock. The stored state is posted only when it holds a
    // subscription, a category list or pending ids; a load thread is then scheduled from the last
    // upload time.
    public synchronized void initialLoad() {
        if (!initialLoadDone) {
            UpdateListState state = readState();
            if (state != null && (state.loaded || !state.deleted.isEmpty() || !state.pending.isEmpty())) {
                Message msg = handler.obtainMessage(MSG_INIT_ID);
                msg.obj = state;
                handler.sendMessage(msg);
            }

            // 拉取category的逻辑
            if (state != null) {
                // maxId holds last_upload_time; 0 means no upload was recorded, so type 1 is used.
                if (state.maxId <= 0) {
                    startLoadThread(1);
                } else {
                    if ((System.currentTimeMillis() - state.maxId) > AUTO_LOAD_TIME) {
                        startLoadThread(4);
                    }
                }
            }
            initialLoadDone = true;
        }
    }

    // Reads the raw strings under the lock and parses them after releasing it. When download_list
    // is missing, the pending ids default to the page order, ["__all__", "blog"].
    UpdateListState readState() {
        UpdateListState state = new UpdateListState();
        String items = null;
        String deleted = null;
        String download = null;
        String tipNew = null;
        synchronized (this) {
            SharedPreferences preferences = appContext.getSharedPreferences("category",
                Context.MODE_PRIVATE);
            deleted = preferences.getString("category_list_v2", null);
            items = preferences.getString("subscribe_list", null);
            JSONArray ids = new JSONArray();
            for (Iterator it = pageOrder.iterator(); it.hasNext(); ) {
                ids.put((String) it.next());
            }
            download = preferences.getString("download_list", ids.toString());
            tipNew = preferences.getString("tip_new_list", null);
            state.lastTime = preferences.getLong("subscribe_time_v2", 0);
            state.maxId = preferences.getLong("last_upload_time", 0l);
            loadPreferences(preferences);
        }
        // A stored subscription string, even an empty array, marks the subscription as loaded.
        if (!StringUtils.isEmpty(items)) {
            state.loaded = true;
            parseIdList(items, state.items, "subscribe");
        }
        if (!StringUtils.isEmpty(deleted)) {
            try {
                JSONArray cats = new JSONArray(deleted);
                parseEntries(state.deleted, cats, false);
            } catch (Exception e) {
            }
        }
        parseIdList(download, state.pending, "download");
        parseIdList(tipNew, state.seenIds, "tip_new");
        return state;
    }

    // The result follows entries order, which sortEntries keeps in subscription order for
    // subscribed ids.
    void rebuildSubscribed() {
        subscribedEntries.clear();
        Set search = new HashSet();
        search.addAll(subscribedIds);
        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            ListEntry entry = (ListEntry) i.next();
            if (search.contains(entry.title)) {
                subscribedEntries.add(entry);
            }
        }
    }

    // allEntry comes first when "__all__" is pending, then matching entries in entries order; no
    // pending ids gives an empty list.
    void rebuildPinned() {
        pinnedEntries.clear();
        if (!pendingIds.isEmpty()) {
            if (pendingIds.contains("__all__")) {
                pinnedEntries.add(allEntry);
            }
            for (Iterator i = entries.iterator(); i.hasNext(); ) {
                ListEntry e = (ListEntry) i.next();
                if (pendingIds.contains(e.title)) {
                    pinnedEntries.add(e);
                }
            }
        }
    }

    // Only runs when something is subscribed; renames the news_local entry to the stored city name
    // and refreshes listeners only when the name changed.
    public void updateLocalName() {
        if (subscribedEntries != null && subscribedEntries.size() > 0) {
            for(Iterator itre = entries.iterator(); itre.hasNext(); ) {
                ListEntry e = (ListEntry) itre.next();
                if ("news_local".equals(e.title)) {
                    AppData appData = AppData.getAppData();
                    String name = appData.getLocalCityName();
                    if (!StringUtils.isEmpty(name) && !name.equals(e.extra)) {
                        e.extra = name;
                        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                            Refreshable ref = (Refreshable) it.next();
                            if (ref != null) {
                                ref.refresh2();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    // Any id other than "blog" is stored as "__all__", and the time is set to now; nothing is
    // persisted here.
    public void setLastSelected(String id) {
        if ("blog".equals(id)) {
            lastSelected = id;
        } else {
            lastSelected = "__all__";
        }
        lastSelectedTime = System.currentTimeMillis();
    }

    // Starts SaveLastCategoryTask only when a selection time exists but no id.
    public void loadLastSelected() {
        // 获取上次频道选择的缓存
        if (TextUtils.isEmpty(lastSelected) && lastSelectedTime > 0) {
            new SaveLastCategoryTask(this).execute();
        }
    }

    // Blocks the calling thread for 10 seconds before reading the state, so it must not run on the
    // main thread.
    void uploadCategories(int type) {
        // 上传目录前从sharedPref中得到更新信息
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            try {
                Thread.sleep(10 * 1000);
            } catch (Exception e) {
                // ignore
            }
            UpdateListState state = readState();
            // Uploads only when subscribe_time_v2 is non-zero, meaning a subscription change waits
            // to be sent.
            if (state != null && state.lastTime > 0) {
                boolean needUpload = false;
                String deviceId = DeviceInfo.getDeviceId();
                if (!StringUtils.isEmpty(deviceId)) {
                    try {
                        JSONArray jarr = new JSONArray();
                        for (Iterator itr = state.items.iterator(); itr.hasNext(); ) {
                            jarr.put((String) itr.next());
                        }
                        List params = new ArrayList();
                        params.add(new BasicNameValuePair("device_id", deviceId));
                        params.add(new BasicNameValuePair("categories", jarr.toString()));
                        params.add(new BasicNameValuePair("type", String.valueOf(type)));
                        String data = NetworkUtils.postForm(8192, ApiUrls.SET_CATEGORY, params);
                        if (!StringUtils.isEmpty(data)) {
                            JSONObject obj = new JSONObject(data);
                            if ("success".equals(obj.getString("message"))) {
                                needUpload = true;
                            }
                        }
                        if (!needUpload) {
                            Logger.d("CategoryManager", "set_category error: " + data);
                        } else {
                            synchronized (this) {
                                SharedPreferences preferences = appContext
                                    .getSharedPreferences("category", Context.MODE_PRIVATE);
                                // The upload time is recorded, and subscribe_time_v2 is reset only
                                // if it still equals the value read before; a subscription change
                                // saved during the upload keeps its time and is sent later.
                                preferences.edit().putLong("last_upload_time", System.currentTimeMillis()).commit();
                                // update lastTime if needed.
                                long newTime = preferences.getLong("subscribe_time_v2", 0);
                                if (newTime == state.lastTime) {
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putLong("subscribe_time_v2", 0);
                                    editor.commit();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        AppUtil.toErrorCode(appContext, e);
                    }
                }
            }
        }
    }

}
