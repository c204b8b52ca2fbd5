/*
 * Container whose image view takes its height from the enclosing FlowItemLayout during
 * measurement. When a usable width arrives, it looks two levels up the parent chain for a
 * FlowItemLayout. It asks that layout for the image height that fits the width and writes the
 * result into the image view's layout params before the normal RelativeLayout measure runs.
 */
package com.ss.android.newmedia.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ss.android.newmedia.R;

public class BaseFlowImageLayout extends RelativeLayout {

    protected ImageView imageView;

    public BaseFlowImageLayout(Context context) {
        super(context);
    }

    public BaseFlowImageLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseFlowImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // If the inflated layout has no view with id image, imageView stays null.
        imageView = (ImageView)findViewById(R.id.image);
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED && width > 0) {
            // 根据宽度设置图片高度
            setImageHeightWhenOnMeasure(width);
        }
        // Runs after the height is set, so this pass already measures the image at its new height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void setImageHeightWhenOnMeasure(int width) {
        ViewParent itemLayout = getParent();
        if (itemLayout != null) {
            itemLayout = itemLayout.getParent();
        }
        // 由外层的 FlowItemLayout 计算图片高度
        if (itemLayout instanceof FlowItemLayout) {
            int height = ((FlowItemLayout)itemLayout).computeImageHeight(width);
            // A zero result leaves the previous height in place.
            if (height > 0) {
                imageView.getLayoutParams().height = height;
            }
        }
    }
}
