/*
 * Waterfall layout that stacks its children into equal-width columns. onMeasure picks the column
 * count and width from the available width, drops each child into the shortest column, and records
 * that column and the child's top offset in its FlowLayoutParams. onLayout only reads those values
 * back, so it depends on a preceding measure pass. columnHeights tracks the height of each column,
 * and the tallest column sets this view's height.
 */
package com.ss.android.newmedia.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.common.util.Logger;
import com.ss.android.common.util.ViewUtils;

public class FlowLayout extends ViewGroup {

    boolean initialized = false;

    int leftOffset = 0;
    int columnCount = 0;
    int defaultColumnWidth = 0;
    int columnWidth = 0;

    /**
     * Each constructor replaces this with 6dp converted to pixels.
     */
    int gutter = 6; // 间距
    int[] columnHeights;

    OnFinishLayoutListener onFinishLayoutListener;

    public void setOnFinishLayoutListener(OnFinishLayoutListener onFinishLayoutListener) {
        this.onFinishLayoutListener = onFinishLayoutListener;
    }

    public FlowLayout(Context context) {
        super(context);
        readDimensions(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDimensions(context);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readDimensions(context);
    }

    protected FlowLayoutParams createDefaultLayoutParams() {
        return new FlowLayoutParams(FlowLayoutParams.FILL_PARENT,
            FlowLayoutParams.WRAP_CONTENT);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    protected FlowLayoutParams createLayoutParams(LayoutParams p) {
        return new FlowLayoutParams(p.width, p.height);
    }

    /**
     * Converts the 140dp default column width and the 6dp gutter into pixels for this device.
     */
    void readDimensions(Context context) {
        defaultColumnWidth = (int)ViewUtils.dip2Px(getContext(), 140.0f);
        gutter = (int)ViewUtils.dip2Px(context, 6.0f);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return createLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        long ts = System.currentTimeMillis();
        // Without a prior measure there are no columns to place children into, so layout is
        // skipped.
        if (columnCount <= 0) {
            Logger.warn("FlowLayout", "onLayout column is 0, may not measured");
            return;
        }

        int wb =columnCount;
        int lefts[] = new int[wb];
        for (int i = 0; i < wb; i++) {
            // Column i starts after i+1 gutters and i column widths; with a gutter of 6 and a
            // width of 152, the columns start at 6, 164 and 322.
            lefts[i] = gutter + i * (columnWidth + gutter);
        }

        int w = columnWidth;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            FlowLayoutParams lp = (FlowLayoutParams)child.getLayoutParams();
            // A column index beyond the current count falls back to the first column.
            int dl = (lp.column >= wb) ? lefts[0] : lefts[lp.column];
            // Each child is placed at the offset stored by onMeasure and is exactly one column
            // wide.
            child.layout(dl, lp.offset, dl + w, lp.offset + child.getMeasuredHeight());
        }

        if (onFinishLayoutListener != null) {
            onFinishLayoutListener.onFinishLayout();
        }

        long te = System.currentTimeMillis() - ts;
        if(Logger.isDebug()){
            Logger.debug("FlowLayout",
                "onLayout: " + l + " " + t + " " + r + " " + b + " time: " + te);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long ts = System.currentTimeMillis();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Without a usable width, the layout falls back to two columns of the default width.
        if (widthMode == MeasureSpec.UNSPECIFIED || width <= 0) {
            columnWidth = defaultColumnWidth;
            columnCount = 2;
            Logger.debug("FlowLayout", "onMeasure: unexpect widthSpec, use default column config");
        } else {
            int wb = 2; // 先计算最小的情况
            // 能放下就增加一列, 最多5列
            while (wb < 5 && (gutter + defaultColumnWidth) * (wb + 1) + gutter <= width) {
                wb++;
            }
            // If even two columns do not fit, the default width is kept and the columns extend
            // past the given width. Otherwise the width left after the gutters is shared equally,
            // e.g. (480 - 4 * 6) / 3 = 152.
            if ((gutter + defaultColumnWidth) * wb + gutter > width) {
                columnWidth = defaultColumnWidth;
            } else {
                columnWidth = (width - (wb + 1) * gutter) / wb;
            }
            columnCount = wb;
        }
        columnHeights = new int[columnCount];

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            FlowLayoutParams lp = (FlowLayoutParams)child.getLayoutParams();

            int column = 0;
            // Picks the shortest column; ties go to the lowest index, because only a strictly
            // shorter column replaces the current choice.
            for (int j = 1; j < columnCount; j++)
                if (columnHeights[j] < columnHeights[column])
                    column = j;
            // A gutter goes above each child, so the first child in a column starts at the gutter.
            columnHeights[column] += gutter;

            lp.column = column;
            // Setting lp.width before measureChild makes the child be measured at the column
            // width.
            lp.width = columnWidth;
            lp.offset = columnHeights[column];

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            columnHeights[column] += child.getMeasuredHeight();
        }
        int maxColumnHeight = 0;
        for (int i = 0; i < columnCount; i++){
            if(columnHeights[i] > maxColumnHeight){
                maxColumnHeight = columnHeights[i];
            }
        }
        // One more gutter below the tallest column gives the bottom margin.
        setMeasuredDimension(width, maxColumnHeight + gutter);

        long te = System.currentTimeMillis() - ts;
        if(Logger.isDebug()){
            Logger.debug("FlowLayout", "onMeasure: "
                + MeasureSpec.toString(widthMeasureSpec)
                + " "
                + MeasureSpec.toString(heightMeasureSpec)
                + " config columns: "
                + columnCount + " " + columnWidth + " " + count + " time: " + te);
        }
    }

}
