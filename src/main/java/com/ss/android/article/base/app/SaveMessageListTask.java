package com.ss.android.article.base.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background task that stores the update list, its last time and the user id in the manager's
 * shared preferences.
 */
class SaveMessageListTask extends AsyncTask{
	final UpdateMessageListManager manager;
    private final long userId;
    private long lastTime;
    private List updateList;

    public SaveMessageListTask(UpdateMessageListManager manager, long lastTime, List updateList, long userId)
    {
        super();
		this.manager = manager;
        this.userId = userId;
        this.lastTime = lastTime;
        this.updateList = updateList;
    }
	
    @Override
    protected Object doInBackground(Object params[])
    {
        return saveList(null);
    }

    protected Void saveList(Void avoid[])
    {
        // An empty list writes nothing, so the previously stored list, time and user id stay as
        // they were.
        if(!updateList.isEmpty())
        {
            try
            {
                JSONArray jsonarray = new JSONArray();
                for(Iterator iterator = updateList.iterator(); iterator.hasNext(); )
                    jsonarray.put(new JSONObject(((UpdateRecord)iterator.next()).itemJson));

                String json = jsonarray.toString();
                if(Logger.isDebug() && !StringUtils.isEmpty(json))
                    Logger.i("UpdateMessageListManager SaveListTask", json);
                String prefsName = manager.getPrefsName();
                // All three keys are committed together while holding manager.lock.
                synchronized(manager.lock) {
                	android.content.SharedPreferences.Editor editor = manager.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
                	editor.putLong("last_time", lastTime);
                	editor.putString("update_list", json);
                	editor.putLong("user_id", userId);
                	// commit() writes synchronously, which is why this runs in the background.
                	editor.commit();
                }
            }
            catch(Exception exception)
            {
                Logger.d("UpdateMessageListManager", (new StringBuilder()).append("save update list exception: ").append(exception).toString());
            }
        }
        return null;
    }

}
