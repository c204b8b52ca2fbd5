/*
 * Requests the first URL passed to the task in the background and ignores the response, so the
 * result is always 0; nothing is requested when no URL is given.
 */
package com.ss.android.newmedia;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;

class AdPingTask extends AsyncTask<String, Void, Integer> {

	@Override
    protected Integer doInBackground(String... params) {
		return pingUrl(params);
    }

	
	/**
	 * ping网络,连接超时时重试
	 */
	protected Integer pingUrl(String [] params){
		if(params == null || params.length <= 0)
			return 0;

		// Makes at most two attempts: a connect or socket timeout goes on to the second try, while
		// success or any other exception ends the loop at once.
		for(int index = 0; index < 2; ++ index){
			HttpURLConnection conn = null;
			try{			
                NetworkUtils.httpGetOptions(40 * 1024, params[0], false, false);
                break;
	        }catch(Exception e){
	        	Logger.debug("AdsStats", "error=" + e.toString());
	        	if((e instanceof ConnectTimeoutException) || (e instanceof SocketTimeoutException)){
		        	continue;
		        }
	        	break;
	        }finally{
	            if(conn != null){
	                conn.disconnect();
	            }
	        }
		}
		
		return 0;
	}

}
