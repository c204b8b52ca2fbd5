/*
 * Full-screen dialog that pages through a list of images, shows download progress on each page,
 * and can save the current image to the gallery. Callers queue images with setImages or addImage
 * before showing; on show, the queued list is copied into the ImagePagerAdapter and the pager
 * jumps to the queued position. Bitmaps come from the bitmap cache or from a LargeImageLoader,
 * which answers through onBitmapLoaded. Progress reports are turned into handler messages and
 * applied to pages in handleMessage. Stopping the dialog empties the list and clears page images,
 * so it must be refilled before the next show.
 */
package com.ss.android.newmedia.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.loader.MemoryCache;
import com.ss.android.common.ui.view.ImageViewTouchViewPager;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.ProgressListener;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.data.AdImage;

import java.util.ArrayList;
import java.util.List;

public class FullImageDialog extends Dialog implements HandlerCallback, ProgressListener, BitmapLoadListener {
    
    final Context context;
    final PathResolver downloadHelper;
    
    final SafeHandler handler = new SafeHandler(this);
    
    ImageViewTouchViewPager imagePager;
    ImagePagerAdapter adapter;
    View downloadButton;
    TextView pageNumberView;
    /**
     * Images queued by setImages, copied into the adapter only by refreshImages, so changes made
     * while showing appear only after the next refresh.
     */
    final List<AdImage> images = new ArrayList<AdImage>();
    /**
     * Page to jump to on the next refreshImages; -1 means none, and every refresh resets it to -1.
     */
    int pendingPosition = -1;
    /**
     * Page last reported as selected, remembered so its zoom can be reset when the user moves to
     * another page.
     */
    int currentPosition = -1;
    final View.OnClickListener dismissListener = new DismissClickListener(this);
    /**
     * When true, every page's image view is switched to fit-to-width mode as it is inflated.
     */
    final boolean fitToWidth;
    
    LargeImageLoader loader;
    /**
     * Bitmaps registered by addImageWithBitmap, keyed by url; bindHolder checks it before asking
     * the loader.
     */
    MemoryCache bitmapCache;
    
    public void onCleared() {

    }

    /**
     * Updates the counter, then searches the pager's attached children for the holder still bound
     * to the previously selected image and animates it back to scale 1. Pages already detached are
     * not searched.
     */
    void onPageSelected(int position) {
        if (imagePager != null) {
            updatePageNumber(position);
            final int oldPosition = currentPosition;
            currentPosition = position;
            // The old position is checked against the current count because the list may have
            // shrunk since it was recorded; the initial -1 skips the reset.
            if (oldPosition >= 0 && oldPosition < adapter.getCount()) {
                final AdImage oldImage = adapter.getItem(oldPosition);
                if (oldImage != null) {
                    final int count = imagePager.getChildCount();
                    for (int i = 0; i < count; ++i) {
                        final View pageView = imagePager.getChildAt(i);
                        final Object tag = pageView.getTag();
                        final PageViewHolder holder = tag instanceof PageViewHolder ? (PageViewHolder) tag : null;
                        // Identity comparison: the holder must still be bound to that exact
                        // AdImage object, not merely an equal one.
                        if (holder != null && holder.image == oldImage) {
                            if (holder.imageView.getDrawable() != null) {
                                // reset the zoom of the page that was left
                                holder.imageView.zoomTo(1.0f, 300);
                            }
                        }
                    }
                }
            }
        }
    }
    
    public FullImageDialog(Context context, PathResolver downloadHelper) {
        this(context, downloadHelper, false);
    }
    
    public FullImageDialog(Context context, PathResolver downloadHelper, boolean fitToWidth) {
        // A theme without a title bar so the pager can use the whole window.
        super(context, android.R.style.Theme_NoTitleBar);
        this.context = context;
        this.downloadHelper = downloadHelper;
        this.fitToWidth = fitToWidth;
        bitmapCache = new MemoryCache();
    }

    @Override
    public void onProgressChanged(int progress, Object extra) {
        // Callers must pass the progress key as a String extra, because any other non-null type
        // makes this cast throw.
        sendProgressUpdate(progress, (String) extra);
    }
    
    public void sendProgressUpdate(int progress, String key) {
        // 257: progress update message
        final Message msg = handler.obtainMessage(257);
        msg.arg1 = progress;
        msg.obj = key;
        handler.sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving before onCreate has built the pager and adapter are dropped.
        if (msg.what == 257 && imagePager != null && adapter != null) {
            final int progress = msg.arg1;
            final String keyToUpdate = msg.obj instanceof String ? (String) msg.obj : null;
            if (keyToUpdate != null && isShowing()) {
                // Clamps to 0..99, so the bar tops out at 99% and completion is shown only by
                // showBitmap hiding it. Examples: -5 shows 0%, 100 shows 99%, 42 shows 42%.
                final int p = progress < 0 ? 0 : (progress >= 100 ? 99 : progress);
                final int count = imagePager.getChildCount();
                for (int i = 0; i < count; ++i) {
                    final View pageView = imagePager.getChildAt(i);
                    final Object tag = pageView.getTag();
                    final PageViewHolder holder = tag instanceof PageViewHolder ? (PageViewHolder) tag : null;
                    // Only pages whose image had a path carry a key. Every attached page with the
                    // same key is updated.
                    if (holder != null && keyToUpdate.equals(holder.progressKey)) {
                        holder.progressBar.setProgress(p);
                        holder.progressText.setText(Integer.toString(p) + "%");
                    }
                }
            }
        }
    }
    
    /**
     * Rebinds a page from scratch, which restarts its load. The retry button uses this.
     */
    void refreshPage(PageViewHolder holder) {
        if (adapter != null) {
            adapter.bindHolder(holder);
        }
    }
    
    public void setLoader(LargeImageLoader loader) {
        this.loader = loader;
    }
    
    public void trackEvent(String tag) {
        EventLogger.logEvent(context, "image", tag);
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // Results that arrive after the dialog is hidden are dropped. Otherwise every attached
        // page showing this url gets the bitmap, or the retry state when it is null.
        if (isShowing() && adapter != null) {
            adapter.onImageLoaded(url, bitmap);
        }
    }
    
    public void addImage(String url, String key) {
        addImageWithBitmap(url, key, null);
    }
    
    /**
     * Replaces the whole queue with a single image at position 0; a null url gives an empty list.
     * A bitmap given here is cached under its url so the page shows it without a loader request,
     * but nothing is cached for an empty url.
     */
    public void addImageWithBitmap(String url, String key, Bitmap bitmap) {
        final List<AdImage> list = new ArrayList<AdImage>();
        if (url != null) {
            list.add(new AdImage(url, key));
        }
        setImages(list, 0);
        if (bitmap != null && !StringUtils.isEmpty(url)) {
            bitmapCache.put(url, bitmap);
        }
    }
    
    /**
     * The list is copied, so later changes to the caller's list are not seen; null clears the
     * queue.
     */
    public void setImages(List<AdImage> images, int position) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        pendingPosition = position;
    }
    
    void refreshImages() {
        if (imagePager != null) {
            // Setting an empty list and notifying first makes getItemPosition return POSITION_NONE
            // for every page. This forces the pager to destroy them all rather than keep views
            // bound to old images. The new list is applied only after that.
            adapter.setImages((List<AdImage>) null);
            adapter.notifyDataSetChanged();
            adapter.setImages(images);
            adapter.notifyDataSetChanged();
            final int count = adapter.getCount();
            // An out-of-range pending position leaves the pager where it is; for example, 3 with
            // two images stays on the current item.
            if (pendingPosition >= 0 && pendingPosition < count) {
                imagePager.setCurrentItem(pendingPosition, false);
            }
            updatePageNumber(imagePager.getCurrentItem());
            pendingPosition = -1;
            // The download button is hidden when there is nothing to save.
            if (count > 0) {
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Shows a 1-based counter: position 1 of 5 items reads 2/5. A position outside 0..count-1, or
     * an empty list, shows an empty string.
     */
    void updatePageNumber(int position) {
        if (adapter != null && pageNumberView != null) {
            final int count = adapter.getCount();
            ++position;
            final String s;
            if (position > 0 && position <= count && count > 0) {
                s = Integer.toString(position) + '/' + count;
            } else {
                s = "";
            }
            pageNumberView.setText(s);
        }
    }
    
    /**
     * Saves the image at the pager's current item under a file name derived from its url. Nothing
     * happens when there is no image at that position or its url is empty.
     */
    void downloadCurrentImage() {
        if (imagePager != null) {
            final int position = imagePager.getCurrentItem();
            final AdImage image = adapter.getItem(position);
            if (image != null) {
                final String url = image.url;
                if (!StringUtils.isEmpty(url)) {
                    String fileName = UrlUtils.getFileName(url);
                    downloadHelper.saveToGallery(context, fileName, url);
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image_dlg);
        setCancelable(true);
        downloadButton = findViewById(R.id.download);
        pageNumberView = (TextView) findViewById(R.id.page_number);
        imagePager = (ImageViewTouchViewPager) findViewById(R.id.image_pager);
        adapter = new ImagePagerAdapter(this, context);
        imagePager.setOnPageChangeListener(new PageChangeListener(this));
        imagePager.setAdapter(adapter);
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        // refreshImages runs on every show, after the content view has been built here.
        setOnShowListener(new DialogShowListener(this));
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if (imagePager != null) {
            images.clear();
            adapter.setImages(images);
            adapter.notifyDataSetChanged();
            int childCount = imagePager.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                Object tag = imagePager.getChildAt(i).getTag();
                PageViewHolder holder = tag instanceof PageViewHolder ? (PageViewHolder) tag : null;
                if (holder != null && holder.image != null && holder.image.url != null) {
                    holder.imageView.clear();
                }
            }
        }
    }
}
