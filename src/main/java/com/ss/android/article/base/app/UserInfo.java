/*
 * User record read from JSON, written back to JSON, and exposed as a list cell keyed by its id.
 * fromJson builds it through the id constructor and then fillFromJson. toJson writes the name
 * under screen_name, which is the first key fillFromJson checks, so the name survives a round
 * trip.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.JsonUtils;
import com.ss.android.newmedia.app.CellItem;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements CellItem
{

    /**
     * A negative id gives an empty key string; zero and positive ids use their decimal text, e.g.
     * 42 gives "42".
     */
    public UserInfo(long id)
    {
        userId = id;
        String s;
        if(id >= 0L)
            s = String.valueOf(id);
        else
            s = "";
        userIdString = s;
    }

    /**
     * A missing user_id reads as 0. Null comes back only for null JSON or, when requireValidId is
     * set, a negative id, because fillFromJson always returns true.
     */
    public static UserInfo fromJson(JSONObject json, boolean requireValidId)
    {
        UserInfo userInfo = null;
        if (json != null) {
            long id = json.optLong("user_id");
            if (!requireValidId || (id >= 0L)) {
                userInfo = new UserInfo(id);
                if (!userInfo.fillFromJson(json)) {
                    userInfo = null;
                }
              
            }
        }
        return userInfo;
    }

    @Override
    public String getKey()
    {
        return userIdString;
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isValid()
    {
        boolean result = false;
        return result;
    }

    public boolean fillFromJson(JSONObject obj)
    {
    	// The name is taken from screen_name, then name, then user_name. If none is present,
    	// name keeps its current value, which is null on a new object.
    	if (obj.has("screen_name")) {
    		name = obj.optString("screen_name");
    	} else if (obj.has("name")) {
    		name = obj.optString("name");
    	} else if (obj.has("user_name")) {
    		name = obj.optString("user_name");
    	}
        // Missing avatar_url or description become empty strings through optString.
        avatarUrl = obj.optString("avatar_url");
        description = obj.optString("description");
        verified = JsonUtils.optFlag(obj, "user_verified", false);
        friend = JsonUtils.optFlag(obj, "is_friend", false);
        
        return true;
    }

    public JSONObject toJson()
        throws JSONException
    {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("user_id", userId);
        jsonobject.put("screen_name", name);
        jsonobject.put("avatar_url", avatarUrl);
        jsonobject.put("description", description);
        jsonobject.put("user_verified", verified);
        // is_friend is written as 1 or 0 rather than as a boolean, while user_verified stays a
        // boolean.
        int flag=0;
        if (friend) {
        	flag=1;        	
        }
        jsonobject.put("is_friend", flag);
        
        return jsonobject;
    }

    public String avatarUrl;
    public String description;
    public boolean friend;
    public final long userId;
    private final String userIdString;
    public String name;
    public boolean verified;
}
