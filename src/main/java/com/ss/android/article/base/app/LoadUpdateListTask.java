package com.ss.android.article.base.app;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the saved top list from preferences off the UI thread and shows it until the network
 * responds.
 */
class LoadUpdateListTask extends AsyncTask
{

    final UpdateMessageListManager owner;

    LoadUpdateListTask(UpdateMessageListManager updatemessagelistmanager)
    {
        super();
        owner = updatemessagelistmanager;
    }

    private boolean applyLoaded(UpdateListRequest updatelistrequest)
    {
        boolean flag;
        // A saved list is rejected once a response has arrived, when items are already shown, or
        // when it belongs to a different logged-in user.
        if (owner.responded || updatelistrequest == null || updatelistrequest.items == null || updatelistrequest.items.isEmpty() || !owner.items.isEmpty() || owner.userId > 0L && owner.userId != updatelistrequest.listId)
        {
            flag = false;
        } else
        {
            owner.cachedTime = updatelistrequest.responseTime;
            owner.topItems.clear();
            owner.topItems.addAll(updatelistrequest.items);
            // topItems is still filled while loading or logged out, but the visible list is not
            // touched.
            if (owner.loading || !owner.userSettings.isLoggedIn())
            {
                return false;
            }
            // The items are assumed newest-first, so the first entry gives maxCursor and the last
            // gives minCursor.
            owner.maxCursor = ((UpdateItemHolder) updatelistrequest.items.get(0)).cursor;
            owner.minCursor = ((UpdateItemHolder) updatelistrequest.items.get(updatelistrequest.items.size() - 1)).cursor;
            owner.hasMore = true;
            owner.dirty = true;
            owner.items.addAll(owner.topItems);
            owner.onListUpdated(true, 0, -1, null);
            owner.onRefreshDone();
            flag = true;
            if (owner.cache != null)
            {
                owner.cache.notifyUpdated();
                return true;
            }
        }
        return flag;
    }

    protected UpdateListRequest readFromPrefs(Void... avoid)
    {
        UpdateListRequest request = null;
        String s = owner.getPrefsName();
        long lastTime;
        long userId;
        String json;
        // The lock keeps these three values consistent with any writer that uses the same lock.
        synchronized (owner.lock)
        {
            SharedPreferences sharedpreferences = owner.context.getSharedPreferences(s, 0);
            lastTime = sharedpreferences.getLong("last_time", 0L);
            userId = sharedpreferences.getLong("user_id", 0L);
            json = sharedpreferences.getString("update_list", null);
        }
        List list = new ArrayList();
        if (!StringUtils.isEmpty(json))
        {
            try
            {
                if (Logger.isDebugEnabled() && !StringUtils.isEmpty(json))
                {
                    Logger.debug("UpdateMessageListManager LoadListTask", json);
                }
                JSONArray array = new JSONArray(json);
                int length = array.length();
                for (int i = 0; i < length; i++)
                {
                    JSONObject jsonobject = array.getJSONObject(i);
                    UpdateMessage message = owner.parseMessage(jsonobject);
                    if (message != null)
                    {
                        list.add(new UpdateItemHolder(message));
                    }
                }
            } catch (Exception e)
            {
            }
        }
        // A saved list without a positive user id is ignored.
        if (!list.isEmpty() && userId > 0L)
        {
            request = new UpdateListRequest(0, false, 0L, userId, 2);
            request.items = list;
            request.responseTime = lastTime;
        }
        return request;
    }

    protected void onLoaded(UpdateListRequest updatelistrequest)
    {
        owner.refreshPending = false;
        if (!applyLoaded(updatelistrequest) && owner.cache != null)
        {
            owner.onRefreshDone();
            owner.cache.notifyUpdated();
        }
        // Unlike FetchUpdateListTask, this refreshes whenever the list is still empty, even when
        // nothing was loaded.
        if (owner.items.isEmpty())
        {
            owner.tryRefresh(2);
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return readFromPrefs();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onLoaded((UpdateListRequest) obj);
    }
}
