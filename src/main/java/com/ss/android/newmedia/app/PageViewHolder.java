/*
 * Per-page state stored as the page view's tag: the image the page is bound to, the progress key
 * that progress messages must match, and its child views. bindViews wires a newly inflated page
 * once. Clicks on the page or its image dismiss the dialog, a double tap logs a zoom event, and
 * retry rebinds the page through the dialog.
 */
package com.ss.android.newmedia.app;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.common.imagezoom.ImageViewTouch;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.data.AdImage;

class PageViewHolder {
    final FullImageDialog dialog;
    /**
     * Null when the image has no local path, in which case no progress message reaches this page.
     */
    String progressKey;
    boolean loading;
    AdImage image;
    ProgressBar progressBar;
    TextView progressText;
    View retryButton;
    ImageViewTouch imageView;
    
    PageViewHolder(FullImageDialog dialog) {
        this.dialog = dialog;
        this.loading = false;
    }


    public void bindViews(View root, boolean fitToWidth) {
        root.setOnClickListener(dialog.dismissListener);
        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        progressText = (TextView) root.findViewById(R.id.progress_text);
        retryButton = root.findViewById(R.id.retry);
        imageView = (ImageViewTouch) root.findViewById(R.id.full_image);
        if (fitToWidth) {
            imageView.setFitToWidth(true);
        }
        ViewCompat.setLayerType(imageView, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        progressBar.setVisibility(View.GONE);
        imageView.setMyOnClickListener(dialog.dismissListener);
        imageView.setDoubleTapListener(new ZoomInListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
    }
}
