/*
 * Turns the choice in the avatar source dialog into a gallery pick or a camera capture, using the
 * editor's activity and fragment.
 */
package com.ss.android.sdk.app;

import android.content.DialogInterface;

import com.ss.android.newmedia.AppUtil;

class AvatarSourceListener implements DialogInterface.OnClickListener {
    final ProfileEditor editor;

    AvatarSourceListener(ProfileEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The index follows the order of the dialog's string array; 10003 and 10004 are the
        // request codes that ProfileEditor.onActivityResult matches, and the camera writes to the
        // editor's cache file.
        switch (item) {
            case 0: // 本地图片
                AppUtil.pickImageFromGallery(editor.activity, editor.fragment, 10003);
                break;
            case 1: // 拍照
                AppUtil.captureImage(editor.activity, editor.fragment, 10004, editor.cacheDir,
                        editor.cacheName);
                break;
        }
    }
}
