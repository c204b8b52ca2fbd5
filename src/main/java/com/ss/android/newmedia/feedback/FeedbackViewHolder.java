/*
 * Caches one feedback row's views and the message it currently shows, so the adapter can refill
 * recycled rows and a tap on an image can find its message.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackViewHolder {
    public FeedbackMessage item;
    public ImageView image = null;
    public ImageView leftAvatar = null;
    public ImageView rightAvatar = null;
    public TextView contentText = null;
    public TextView timeText = null;
    public LinearLayout itemArea = null;
    public View rightMargin = null;
    public View leftMargin = null;
    public View topMarginLayout = null;
    public View bottomPadding = null;
    /**
     * Mode the row was last colored for; the adapter's applyTheme compares the current mode
     * against it.
     */
    public boolean nightMode = false;
    private View.OnClickListener clickListener = new ImageClickListener(this);
    FeedbackCallback listener = null;

    public FeedbackViewHolder(FeedbackCallback feedbackCallback) {
        this.listener = feedbackCallback;
    }

    /**
     * The single click listener reads item at tap time, so after a recycled row is rebound a tap
     * reports the newest message.
     */
    public void bind(FeedbackMessage feedbackMessage) {
        this.item = feedbackMessage;
        if (this.image != null) {
            this.image.setOnClickListener(this.clickListener);
        }
    }
}
