/*
 * Background thread that prepares the attached image for a feedback submission and hands the
 * result back to the activity. It re-encodes the image at the activity's path as JPEG into the
 * activity's image directory and points imagePath at that copy. It then packs the text, contact,
 * app key and image path into a FeedbackPayload and posts it as message 10007 on the activity's
 * handler.
 */
package com.ss.android.newmedia.feedback;

import android.graphics.Bitmap;
import android.os.Message;

import com.ss.android.common.util.BitmapUtils;

import java.io.ByteArrayOutputStream;

class ImageUploadThread extends Thread {
    final SubmitFeedbackActivity activity;
    final String text, contact;

    ImageUploadThread(SubmitFeedbackActivity act, String text, String contact) {
        this.activity = act;
        this.text = text;
        this.contact = contact;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.decodeBitmap(activity.imagePath, 2000);
        // If decoding fails, imagePath is left unchanged and still goes into the payload.
        if (bitmap != null) {
            ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputstream);
            BitmapUtils.writeToFile(outputstream.toByteArray(), activity.imageDir, activity.imageName);

            activity.imagePath = activity.imageDir + "/" + activity.imageName;
        }

        FeedbackPayload payload = new FeedbackPayload();
        payload.appKey = activity.appKey;
        payload.text = text;
        payload.contact = contact;
        payload.imageUrl = activity.imagePath;

        Message msg = activity.handler.obtainMessage(10007);
        msg.obj = payload;
        activity.handler.sendMessage(msg);
    }
}
