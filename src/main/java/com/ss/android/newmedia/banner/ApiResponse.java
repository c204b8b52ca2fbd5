/*
 * Plain result holder: a success flag plus data and extra JSON objects.
 */
package com.ss.android.newmedia.banner;

import org.json.JSONObject;

public class ApiResponse {
	public boolean success;
	public JSONObject data;
	public JSONObject extra;		
}
