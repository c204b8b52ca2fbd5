/*
 * A message model that adds PGC info and a dongtai id to BaseMessage. The three inclusive type
 * ranges are used by the adapter to classify messages. parse returns null for null JSON or for an
 * id that is not positive. toJson writes the id, type and content, the user, group and pgc objects
 * when present, dongtai_id and action_desc.
 */
package com.ss.android.article.base.app;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessage extends BaseMessage
{

    /**
     * The bounds are inclusive: 41 to 100, 101 to 110 and 111 to 120.
     */
    public static final Pair systemTypeRange = new Pair(Integer.valueOf(41), Integer.valueOf(100));
    public static final Pair followTypeRange = new Pair(Integer.valueOf(101), Integer.valueOf(110));
    public static final Pair goodAllTypeRange = new Pair(Integer.valueOf(111), Integer.valueOf(120));
    public PgcInfo pgcInfo;
    public long dongtaiId;

    public UpdateMessage(long l)
    {
        super(l);
    }

    public static UpdateMessage parse(JSONObject jsonobject)
    {
        UpdateMessage updatemessage;
        if (jsonobject == null)
        {
            updatemessage = null;
        } else
        {
            long l = jsonobject.optLong("id");
            updatemessage = null;
            if (l > 0L)
            {
                updatemessage = new UpdateMessage(l);
                // parseFromJson here always returns true, so any positive id yields a message.
                if (updatemessage.parseFromJson(jsonobject))
                {
                    return updatemessage;
                }
                updatemessage = null;
            }
        }
        return updatemessage;
    }

    @Override
    public boolean parseFromJson(JSONObject jsonobject)
    {
        super.parseFromJson(jsonobject);
        pgcInfo = PgcInfo.parse(jsonobject.optJSONObject("pgc"));
        dongtaiId = jsonobject.optLong("dongtai_id");
        return true;
    }

    @Override
    protected JSONObject toJson()
        throws JSONException
    {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("id", id);
        jsonobject.put("type", type);
        jsonobject.put("content", content);
        // Absent sub-objects are left out of the JSON rather than written as null.
        if (user != null)
        {
            jsonobject.put("user", user.toJson());
        }
        if (group != null)
        {
            jsonobject.put("group", group.toJson());
        }
        if (pgcInfo != null)
        {
            jsonobject.put("pgc", pgcInfo.toJson());
        }
        jsonobject.put("dongtai_id", dongtaiId);
        jsonobject.put("action_desc", actionDesc);
        return jsonobject;
    }
}
