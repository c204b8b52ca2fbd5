/*
 * Background thread that parses a JSON array of text/type objects into valid ReportOptions and
 * posts the list to the given handler.
 */
package com.ss.android.sdk.activity.a;

import android.os.Message;

import com.ss.android.common.util.SafeHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportOptionsLoader extends Thread
{
    private SafeHandler handler;
    private String      optionsJson;


    public ReportOptionsLoader(SafeHandler handler, String optionsJson) {
        super();
        this.handler = handler;
        this.optionsJson = optionsJson;
    }


    public void run() {
        try {
            // Null or malformed JSON, or an element that is not an object, jumps to the catch,
            // which posts MSG_LOAD_ERROR with no obj.
            JSONArray array = new JSONArray(optionsJson);
            int count = array.length();
            List list = new ArrayList();
            for (int i = 0; i < count; i++) {
                JSONObject json = array.getJSONObject(i);
                ReportOption option = new ReportOption();
                // Missing text becomes an empty string and a missing type becomes 0. So an entry
                // with only a type is dropped, and one with only text is kept with type 0.
                option.text = json.optString("text");
                option.type = json.optInt("type");
                if (option.isValid()) {
                    list.add(option);
                }
            }

            ReportOptionList data = new ReportOptionList();
            data.options = list;

            Message msg = handler.obtainMessage(ReportActivity.MSG_LOAD_OK);
            msg.obj = data;
            handler.sendMessage(msg);
        }
        catch (Exception e) {
            Message msg = handler.obtainMessage(ReportActivity.MSG_LOAD_ERROR);
            handler.sendMessage(msg);
        }
    }
}
