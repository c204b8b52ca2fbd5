/*
 * Callback through which feedback text, contact details and an image are submitted.
 */
package com.ss.android.newmedia.feedback;

import android.graphics.Bitmap;

public interface FeedbackCallback  {
    public void onSubmit(String text, String contact, Bitmap image);
}
