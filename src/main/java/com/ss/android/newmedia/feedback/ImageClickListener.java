/*
 * Turns a tap on a row's image into onSubmit on the holder's callback, passing the image URL, no
 * content, and the bitmap shown if there is one.
 */
package com.ss.android.newmedia.feedback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final FeedbackViewHolder holder;

    ImageClickListener(FeedbackViewHolder feedbackViewHolder) {
        this.holder = feedbackViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.holder.item != null && this.holder.listener != null && this.holder.image != null) {
            Drawable drawable = this.holder.image.getDrawable();
            // A placeholder or other non-bitmap drawable gives null, and the adapter's onSubmit
            // then looks the URL up in its cache.
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            this.holder.listener.onSubmit(this.holder.item.imageUrl, null, bitmap);
        }
    }
}
