/*
 * Waterfall cell that binds one WaterfallItem to its image view and sizes that image for a given
 * column width. bindItem tags the image view with an MD5 of the image URL, and clearItem removes
 * the tag again. computeImageHeight is called by the inner BaseFlowImageLayout while it measures,
 * and getPictureInfo returns a cached PictureInfo for the current item and on-screen size.
 */
package com.ss.android.newmedia.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.android.common.util.DigestUtils;
import com.ss.android.newmedia.R;

public class FlowItemLayout extends RelativeLayout {

    protected WaterfallItem item;
    public boolean bound;
    public BaseFlowImageLayout imageLayout;
    public ImageView imageView;
    protected String imageTag = null;
    protected PictureInfo pictureInfo = null;

    public FlowItemLayout(Context context) {
        super(context);
    }

    public FlowItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlowItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales the image height to the given width while keeping the aspect ratio, and uses the
     * large image's size when both of its dimensions are positive. Returns 0 when there is no item
     * or no usable size.
     */
    int computeImageHeight(int width) {
        if (item == null) {
            return 0;
        }

        int itemH = 0;
        int itemW = 0;

        WaterfallItem info = item;
        int normalW = info.getImageWidth();
        int normalH = info.getImageHeight();
        int bigW = info.getLargeImageWidth();
        int bigH = info.getLargeImageHeight();
        boolean is_bigImg = false;
        if (bigW > 0 && bigH > 0) {
            is_bigImg = true;
            itemH = bigH;
            itemW = bigW;
        } else {
            itemH = normalH;
            itemW = normalW;
        }

        if (itemW > 0 && itemH > 0) {
            // Example: a large image 800 by 1200 at width 400 gives rate 2 and height 600, exactly
            // the cap.
            double rate = itemW * 1.0 / width;
            itemH = (int)(itemH / rate);

            if (is_bigImg) {
                // 大图高度最多600
                if (itemH > 600) {
                    itemH = 600;
                }
            } else if (itemH > 350) {
                // 超过350时按 350 + 余数 显示, 不超过原高度
                int scaledH = itemH;
                // Example: a normal image scaled to 450 becomes 350 + 50 = 400. One scaled to 360
                // would become 410, so it stays at 360.
                itemH = (350 + (itemH % 100));
                if (itemH > scaledH) {
                    itemH = scaledH;
                }
            }
        } else {
            itemH = 0;
        }
        return itemH;
    }

    @Override
    protected void onFinishInflate() {
        imageLayout = (BaseFlowImageLayout)findViewById(R.id.image_layout);
        imageView = (ImageView)findViewById(R.id.image);

        initViews();

        super.onFinishInflate();
    }

    protected void initViews() {

    }

    public void bindItem(WaterfallItem item) {
        this.item = item;
        this.imageTag = null;
        if (null != this.item) {
            // The tag ties the image view to this item's URL digest, and bound is reset to false
            // for each new item.
            imageTag = DigestUtils.md5(this.item.getImageUrl());

            imageView.setTag(imageTag);
            bound = false;
        }
    }

    public void onRecycle() {

    }

    /**
     * Does nothing when no item is bound; otherwise it also clears the image and its tag.
     */
    public void clearItem() {
        if (null != item) {
            this.item = null;
            this.imageTag = null;

            imageView.setTag(null);
            imageView.setImageDrawable(null);
            bound = false;
        }
    }

    public WaterfallItem getItem() {
        return item;
    }

    /**
     * Returns null until an item is bound and the image view has a positive size. The cached
     * PictureInfo is replaced only when the item identity or either dimension changes.
     */
    public PictureInfo getPictureInfo() {
        PictureInfo pictureInfo = null;
        if (null != imageTag) {
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            if (width > 0 && height > 0) {
                if (null == this.pictureInfo || this.pictureInfo.item != item
                    || this.pictureInfo.width != width || this.pictureInfo.height != height) {
                    this.pictureInfo = new PictureInfo(item, width, height);
                }
                pictureInfo = this.pictureInfo;
            }
        }
        return pictureInfo;
    }
}
