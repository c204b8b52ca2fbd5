/*
 * Specializes BaseUpdateListManager for list type 0 messages and type 1 notifications. It builds
 * the request URL with count, user id and cursor, performs the GET, and turns each JSON item into
 * an UpdateMessage wrapped in an UpdateItemHolder. initCache marks the manager stopped with a
 * refresh pending and starts LoadUpdateListTask to restore the list saved under getPrefsName.
 * persistTopN saves the top items through SaveMessageListTask.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateMessageListManager extends BaseUpdateListManager
{

    public UpdateMessageListManager(Context context, long l, int i)
    {
        super(context, i, l);
    }

    @Override
    protected BaseMessage parseItem(JSONObject jsonobject)
    {
        return parseMessage(jsonobject);
    }

    @Override
    protected UpdateCounterLoader createCache(Context context)
    {
        // List type 0 uses counter loader 1; every other type uses 2.
        return listType == 0 ? UpdateItemManager.getCounterLoader(context, 1) : UpdateItemManager.getCounterLoader(context, 2);
    }

    @Override
    protected UpdateItemHolder toListItem(BaseMessage basemessage)
    {
        return wrapItem((UpdateMessage) basemessage);
    }

    protected UpdateItemHolder wrapItem(UpdateMessage updatemessage)
    {
        return new UpdateItemHolder(updatemessage);
    }

    @Override
    protected String buildRequestUrl(UpdateListRequest updatelistrequest, NetworkType networkState)
    {
        UrlBuilder urlbuilder = new UrlBuilder();
        if (listType == 0)
        {
            urlbuilder.setBaseUrl(ApiUrls.DONGTAI_MSG_LIST);
        } else
        if (listType == 1)
        {
            urlbuilder.setBaseUrl(ApiUrls.DONGTAI_NOTIFICATION_LIST);
        }
        String s;
        if (categoryId <= 0L && !userSettings.isLoggedIn())
        {
            s = null;
        } else
        {
            int i = getFetchLimit(true, networkState);
            // A fetch limit of zero or less falls back to 20.
            urlbuilder.addParam("count", i <= 0 ? 20 : i);
            if (categoryId > 0L)
            {
                urlbuilder.addParam("user_id", categoryId);
            }
            if (updatelistrequest.cursor > 0L)
            {
                // A cursor of zero sends no cursor parameter; refreshFlag chooses between
                // min_cursor and max_cursor.
                urlbuilder.addParam(updatelistrequest.refreshFlag ? "min_cursor" : "max_cursor", updatelistrequest.cursor);
            }
            String url = urlbuilder.toString();
            s = null;
            try
            {
                s = NetworkUtils.httpGet(204800, url);
                if (Logger.isDebugEnabled() && !StringUtils.isEmpty(s))
                {
                    Logger.debug("UpdateMessageListManager", s);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return s;
    }

    @Override
    protected void persistTopN(Context context, long l, long l1, long l2, long l3, List list)
    {
        (new SaveMessageListTask(this, l3, list, l)).execute(new Void[0]);
    }

    @Override
    protected void onItemsLoaded(List list)
    {
        // For the message list, keeps the newest createTime per dongtai id. For example, two items
        // with dongtai id 7 created at 100 and 150 give 7 mapped to 150. Items without a positive
        // id or time are skipped, and the map is passed on even when it is empty.
        if (listType == 0 && list != null && !list.isEmpty())
        {
            Map hashmap = new HashMap();
            for (UpdateItemHolder updateitemholder : (List<UpdateItemHolder>) list)
            {
                if (updateitemholder != null && updateitemholder.data != null && ((UpdateMessage) updateitemholder.data).dongtaiId > 0L && updateitemholder.createTime > 0L)
                {
                    long l = ((UpdateMessage) updateitemholder.data).dongtaiId;
                    long l1 = updateitemholder.createTime;
                    Long long1 = (Long) hashmap.get(l);
                    // keep the newest timestamp per dongtai id
                    if (long1 == null || l1 > long1.longValue())
                    {
                        hashmap.put(l, l1);
                    }
                }
            }
            if (hashmap != null)
            {
                UpdateItemManager.getInstance(context).loadExpired(hashmap);
            }
        }
    }

    protected UpdateMessage parseMessage(JSONObject jsonobject)
    {
        return UpdateMessage.parse(jsonobject);
    }

    @Override
    protected void onItemsUpdated(List list)
    {
    }

    @Override
    public boolean isValidSource(int i)
    {
        // Only sources 0 and 1 are accepted.
        return i == 0 || i == 1;
    }

    @Override
    protected boolean isExtraFieldsEnabled()
    {
        return true;
    }

    @Override
    protected boolean shouldSaveTopN()
    {
        return true;
    }

    @Override
    protected void initCache()
    {
        // Flags are set before the task starts so the manager sees itself as stopped with a
        // refresh pending until LoadUpdateListTask clears refreshPending.
        stopped = true;
        refreshPending = true;
        (new LoadUpdateListTask(this)).execute(new Void[0]);
    }

    /**
     * Each list type keeps its saved list in its own preferences file.
     */
    protected String getPrefsName()
    {
        String s;
        if (listType == 0)
        {
            s = "sp_update_msg";
        } else
        {
            s = "sp_update_notification";
        }
        return s;
    }
}
