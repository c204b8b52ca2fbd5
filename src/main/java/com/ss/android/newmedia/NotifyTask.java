/*
 * Background task that passes its first string argument to NotifyService.saveNotifyList. Missing
 * arguments do nothing, and exceptions are swallowed.
 */
package com.ss.android.newmedia;

import android.os.AsyncTask;

class NotifyTask extends AsyncTask<String, Object, Void> {
    NotifyTask(NotifyService pushService) {
        this.service = pushService;
    }
    
    @Override
    protected Void doInBackground(String... params) {
    	try {
	        if(params != null && params.length >= 1) {
	        	String dataStr = params[0];
	        	service.saveNotifyList(dataStr);
	        }
    	} catch (Exception e) {
    		;
    	}
        return null;
    }

    final NotifyService service;
}
