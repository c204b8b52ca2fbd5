/*
 * Uploads the chosen avatar file on a background thread and posts the result to the editor's
 * handler, with the new avatar URL (or an empty string) as the message object.
 */
package com.ss.android.sdk.app;

import android.os.Message;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;

import org.json.JSONObject;

class AvatarUploadThread extends Thread {
    final ProfileEditor editor;
    final String path;

    AvatarUploadThread(ProfileEditor editor, String path) {
        super();
        this.editor = editor;
        this.path = path;
    }

    @Override
    public void run() {
        String userIcon = "";
        // Starts as 1024 and changes to 1023 only after the reply's message field equals
        // "success"; anything thrown is only logged, and the message below is sent in every case.
        int msgCommand = 1024;
        try {
            String uploadResult = NetworkUtils.postFile(4 * 1048576,
                    "http://api.example/2/user/upload_photo/", "photo", path);
            if (!StringUtils.isEmpty(uploadResult)) {
                JSONObject obj = new JSONObject(uploadResult);
                if ("success".equals(obj.optString("message"))) {
                    msgCommand = 1023;
                    userIcon = obj.optJSONObject("data").optString("avatar_url");
                }
            }
        } catch (Throwable e) {
            Logger.d("upload error", e.toString());
        }
        Message msg = editor.handler.obtainMessage(msgCommand);
        msg.obj = userIcon;
        editor.handler.sendMessage(msg);
    }
}
