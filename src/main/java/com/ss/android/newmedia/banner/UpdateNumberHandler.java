/*
 * Turns handler messages into UpdateNumberListener calls. A message with what == 1 reports failure
 * with zeros and nulls. Any other message reports success with the number, tags and update_numbers
 * read from its Bundle. The version is always passed as 1, and a null listener drops every
 * message.
 */
package com.ss.android.newmedia.banner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class UpdateNumberHandler extends Handler {

	protected UpdateNumberListener listener;

	public UpdateNumberHandler(UpdateNumberListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if(listener==null){
			return;
		}
		super.handleMessage(msg);
		if (msg.what == 1) {
			listener.onUpdate(false, 1, 0, null,null);
		} else {
			Bundle data = msg.getData();
			int number = data.getInt("number");
			String[] tags = data.getStringArray("tags");
			int[] updateNumbers = data.getIntArray("update_numbers");
			listener.onUpdate(true, 1, number, tags, updateNumbers);
		}
	}
}
