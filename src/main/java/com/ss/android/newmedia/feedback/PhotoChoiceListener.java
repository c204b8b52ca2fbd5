/*
 * Handles the choice in an image-source dialog. Item 0 opens the gallery picker with request code
 * 1003, and item 1 starts a camera capture with request code 1002 into the activity's image
 * directory and capture file name.
 */
package com.ss.android.newmedia.feedback;

import android.content.DialogInterface;

import com.ss.android.newmedia.AppUtil;

class PhotoChoiceListener implements DialogInterface.OnClickListener {
    final SubmitFeedbackActivity activity;

    PhotoChoiceListener(SubmitFeedbackActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // get image from gallery
                AppUtil.pickImageFromGallery(activity, null, 1003);
                break;
            case 1:
                // capture image
                AppUtil.captureImage(activity, null, 1002, activity.imageDir, activity.captureFileName);
                break;
            // Any other index does nothing.
            default:
                break;
        }
    }
}
