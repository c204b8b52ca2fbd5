/*
 * A ChannelItem built with 0 whose parseJson skips a null object instead of handing it to the
 * parent parser.
 */
package com.ss.android.article.base.app;

import org.json.JSONObject;

public class SafeJsonModel extends ChannelItem
{
    public SafeJsonModel()
    {
        super(0);
    }

    @Override
    public void parseJson(JSONObject jsonobject)
    {
        if (jsonobject != null)
        {
            super.parseJson(jsonobject);
        }
    }
}
