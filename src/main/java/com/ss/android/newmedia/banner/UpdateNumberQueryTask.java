/*
 * Posts a query for update counts and hands the result to a Handler as a message. run() sends
 * tag_timestamp when a timestamp was given, otherwise hours=2. parseResponse() reads the data
 * object's update_number, plus update_numbers as a map from tag to count, into fields and sends
 * them in a Bundle on a message with what 0. A failed request, an unparseable body or a
 * non-success response instead sends an empty message with what 1, which UpdateNumberHandler
 * treats as failure.
 */
package com.ss.android.newmedia.banner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNumberQueryTask extends JsonUtils {
    private String url = "http://notify.example/service/2/app_notify/";
    private final Handler handler;
    String timestamp = null;
    protected int number = 0;
	public String[] tags;
	public int [] updateNumbers;

    public UpdateNumberQueryTask(Handler handler, String timestamp) {
    	this.handler = handler;
    	this.timestamp = timestamp;
    }
    
    protected void parseResponse(String response) {
    	JSONObject json;
    	try {
	        json = new JSONObject(response);
	        if (!isSuccess(json)) {
	        	handler.sendEmptyMessage(1);
	        	return;
	        }
	        json = json.getJSONObject("data");
    	} catch (JSONException e) {
    		handler.sendEmptyMessage(1);
    		return;
    	}
    	// Errors from here on are swallowed and the message is still sent with whatever was
    	// filled, so tags and updateNumbers stay null when update_numbers is absent.
    	try {
	        if(!json.isNull("update_number"))
	        	number = json.getInt("update_number");
	        if(!json.isNull("update_numbers")) {
	        	json = json.getJSONObject("update_numbers");
	        	Iterator it = (Iterator) json.keys();
	        	ArrayList<String> list = new ArrayList<String>();
	        	while(it.hasNext()) {
	        		list.add((String) it.next());
	        	}
	        	// The two arrays share indices, so updateNumbers[i] is the count for tags[i] and a
	        	// null value leaves 0; e.g. {"a":3,"b":null} yields counts 3 and 0 for a and b, in
	        	// the order json.keys() returns them.
	        	tags = new String[list.size()];
	        	updateNumbers = new int[tags.length];
	        	Arrays.fill(updateNumbers, 0);
	        	tags = list.toArray(tags);
		        for (int i = 0; i < tags.length; i++) {
		        	if(!json.isNull(tags[i]))
		        		updateNumbers[i] = json.getInt(tags[i]);
		        }
	        }
      } catch (JSONException e) {
      }		

    	// A new Message has what 0, which the receiving handler takes as the success path.
    	Message msg = new Message();
    	Bundle b = new Bundle();
    	b.putInt("number", number);
    	b.putStringArray("tags", tags);
    	b.putIntArray("update_numbers", updateNumbers);
    	msg.setData(b);
    	
    	handler.sendMessage(msg);
    }

    @Override
    public void run() {
          ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (timestamp != null) {
        	pairs.add(new BasicNameValuePair("tag_timestamp", timestamp));
        	Logger.info("NumberQueryThread", "tag_timestamp="+timestamp);
        }
        else
          	 pairs.add(new BasicNameValuePair("hours", "2"));
        try {
    		String response = NetworkUtils.postForm(-1, url, pairs);
    		parseResponse(response);           
	    } catch (Throwable e) {
		    handler.sendEmptyMessage(1);
		}
    }
}
