/*
 * Sends the pending command ids held by BaseAppData to the command feedback endpoint, repeating
 * every ten seconds while uploads succeed. Each round copies the shared set under its lock and
 * posts the positive ids as a comma-separated list. Only that copy is removed after a "success"
 * reply, so ids added meanwhile wait for the next round. The thread stops when nothing is sent, a
 * post fails, or the app has been paused for at least a minute, and then clears syncScheduled.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CommandUploadThread extends Thread {
    final BaseAppData owner;
    public CommandUploadThread(BaseAppData owner) {
        super();
        this.owner = owner;
    }
    
    private boolean uploadPendingCommands() {
        LinkedHashSet<Long> messageIds = new LinkedHashSet<Long>();
        synchronized (owner.pendingMessageIds) {
            messageIds.addAll(owner.pendingMessageIds);
        }
        if (messageIds.isEmpty()) {
            return false;
        }
        StringBuilder commandIdsBuilder = new StringBuilder();
        // Ids of zero or less are skipped; {5, 0, 7} builds "5,7," and the trailing comma is cut
        // below, giving "5,7". If every id is skipped, no request is made.
        for (long messageId : messageIds) {
            if (messageId > 0) {
                commandIdsBuilder.append(messageId).append(",");
            }
        }
        if (commandIdsBuilder.length() == 0) {
            return false;
        }
        String commandIds = commandIdsBuilder.substring(0, commandIdsBuilder.length()-1);
        boolean ok = false;
        try {
            ok = submitCommandIds(commandIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the ids stay pending and the loop ends.
        if (!ok) {
            return false;
        }
        synchronized (owner.pendingMessageIds) {
            owner.pendingMessageIds.removeAll(messageIds);
        }
        return true;
    }
    
    private Boolean submitCommandIds(String commandIds) throws Exception {
		if(StringUtils.isEmpty(commandIds)){
			return false;
		}
		String url = ApiEndpoints.COMMAND_FEEDBACK_URL;
		List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
		mNameValuePairs.add(new BasicNameValuePair("command_ids", commandIds));		
		String result = NetworkUtils.postForm(10240,
				url, mNameValuePairs);
		if(result == null || result.length() == 0){
			return false;
		}
		JSONObject resObj = new JSONObject(result);
		String message = resObj.getString("message");
		// Any reply whose message field is not "success" counts as failure; a reply without that
		// field throws, which the caller also treats as failure.
		return "success".equals(message);
    }
   
    
    public void run() {
        while(true) {
            // The app counts as paused when the last resume is not later than the last pause; the
            // loop exits once 60000 ms have passed since that pause.
            if(owner.resumeTime <= owner.pauseTime && System.currentTimeMillis() - owner.pauseTime >= 60000L) {
                break;
            }
            if(uploadPendingCommands()) {
                try {
                    Thread.sleep(10000L);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            break;
        }
        // Reset on every exit path so that a new upload thread can be scheduled.
        owner.syncScheduled.set(false);
    }
}
