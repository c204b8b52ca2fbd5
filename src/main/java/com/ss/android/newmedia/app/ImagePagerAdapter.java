/*
 * Pager adapter that builds one page view per AdImage, recycles destroyed page views, and binds
 * each page to a cached bitmap, a loader request or a retry state. Every page view carries a
 * PageViewHolder tag, which the dialog and this adapter use to find the pages showing a given
 * image, url or progress key among the pager's attached children. Its list is a snapshot set by
 * the dialog, and an empty snapshot makes every existing page report POSITION_NONE so the pager
 * drops them all.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.newmedia.R;
import com.ss.android.newmedia.data.AdImage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

    final FullImageDialog dialog;
    LayoutInflater inflater;
    /**
     * Views removed by destroyItem. Both adding and taking happen at the head, so the most
     * recently destroyed view is reused first.
     */
    final LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * Snapshot that getCount and getItem read; changed only through setImages.
     */
    final List<AdImage> images = new ArrayList<AdImage>();

    public ImagePagerAdapter(FullImageDialog dialog, Context context) {
        super();
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Inflates a new page with its holder when nothing can be reused, otherwise takes the holder
     * from the reused view's tag. It then binds the holder to the image at this position. The
     * image is read from the dialog's queued list, not this snapshot, so both must hold the same
     * items while the pager creates pages.
     */
    View getPageView(int position, View convertView, ViewGroup container) {
        PageViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new PageViewHolder(dialog);
            view = inflater.inflate(R.layout.full_image_page, container, false);
            holder.bindViews(view, dialog.fitToWidth);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PageViewHolder) view.getTag();
        }
        final AdImage image = dialog.images.get(position);
        holder.loading = false;
        holder.image = image;
        holder.progressKey = null;
        // Only images with a local path get a progress key, derived from the path by the download
        // helper; progress messages must carry it to reach this page.
        if (image.path != null) {
            holder.progressKey = dialog.downloadHelper.appendDatSuffix(image.path);
        }
        bindHolder(holder);
        return view;
    }
    
    /**
     * Returns null instead of throwing for out-of-range positions, including -1.
     */
    public AdImage getItem(int position) {
        return position >= 0 && position < images.size() ? images.get(position) : null;
    }

    /**
     * Unbinds a destroyed page so later load or progress callbacks no longer match it, and clears
     * its image.
     */
    void releaseView(View view) {
        final PageViewHolder holder;
        if (view != null) {
            Object tag = view.getTag();
            holder = tag instanceof PageViewHolder ? (PageViewHolder) tag : null;
            if (holder != null) {
                holder.image = null;
                holder.progressKey = null;
                holder.imageView.clear();
            }
        }
    }
    
    /**
     * Resets the page to the loading state, then resolves the bitmap. A cache hit is shown at
     * once. Without a loader, a null result is reported through the dialog. Otherwise the loader
     * is asked and answers later through onBitmapLoaded. A page with no image or url only hides
     * its views.
     */
    void bindHolder(PageViewHolder holder) {
        holder.imageView.setVisibility(View.GONE);
        holder.retryButton.setVisibility(View.GONE);
        if (holder.image != null && holder.image.url != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(0);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText("");
            Bitmap bitmap = dialog.bitmapCache != null ? (Bitmap) dialog.bitmapCache.get(holder.image.url) : null;
            if (bitmap != null) {
                showBitmap(holder, bitmap);
            } else if (dialog.loader == null) {
                dialog.onBitmapLoaded(holder.image.url, null);
            } else {
                // The image's urlList is passed as the loader's key argument.
                dialog.loader.load(holder.image.url, holder.image.urlList);
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * A null bitmap means loading failed: progress is hidden and the retry button takes the
     * image's place.
     */
    void showBitmap(PageViewHolder holder, Bitmap bitmap) {
        holder.progressBar.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        if (bitmap == null) {
            holder.imageView.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.VISIBLE);
        } else {
            holder.retryButton.setVisibility(View.GONE);
            holder.imageView.setImageBitmap(bitmap);
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matching is by url string, so every attached page with that url is updated; a page not
     * attached at call time misses the result.
     */
    void onImageLoaded(String url, Bitmap bitmap) {
        if (dialog.imagePager != null && url != null) {
            final int count = dialog.imagePager.getChildCount();
            for (int i = 0; i < count; ++i) {
                final View pageView = dialog.imagePager.getChildAt(i);
                final Object tag = pageView.getTag();
                final PageViewHolder holder = tag instanceof PageViewHolder ? (PageViewHolder) tag : null;
                if (holder != null && holder.image != null && url.equals(holder.image.url)) {
                    showBitmap(holder, bitmap);
                }
            }
        }
    }
    
    void setImages(List<AdImage> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }
    
    @Override
    public int getItemPosition(Object object) {
        // While the list is empty, every page is POSITION_NONE and gets destroyed; otherwise the
        // default leaves pages in place.
        return images.isEmpty() ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            final View view = (View) object;
            container.removeView(view);
            // The removed view is queued for reuse and unbound so it no longer reacts to
            // callbacks.
            recycledViews.addFirst(view);
            releaseView(view);
        }
    }
    
    @Override
    public int getCount() {
        return images.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View convertView = recycledViews.size() > 0 ? recycledViews.removeFirst() : null;
        View view = getPageView(position, convertView, container);
        container.addView(view);
        return view;
    }

    /**
     * Page objects are the page views themselves.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
