/*
 * An embedded ad with a rate that is -1 until parsed, then the JSON "rate" value, or 0 when
 * absent.
 */
package com.ss.android.article.base.app;

import org.json.JSONObject;

public class RatedItem extends EmbeddedAd
{

    public int rate = -1;

    public RatedItem(int i)
    {
        super(i);
    }

    @Override
    public void parseFromJson(JSONObject jsonobject)
    {
        super.parseFromJson(jsonobject);
        rate = jsonobject.optInt("rate");
    }
}
