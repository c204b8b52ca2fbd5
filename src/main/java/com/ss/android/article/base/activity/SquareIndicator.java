/*
 * Draws a row of equal rectangles, one per page, with the current page's rectangle in its own
 * paint. When the app reports night mode at draw time, it uses the two night paints instead of the
 * parent's paints. init resolves colors and sizes from resources before calling the parent's init.
 * updateSize reserves exactly the width that drawDots fills, since both use the same item width
 * and interval.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.ui.view.DotIndicator;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * [用方块显示可滑动页面当前位置的指示器，夜间模式下使用单独的画笔] .
 */
public class SquareIndicator extends DotIndicator
{

    /**
     * The night colors are resolved in init and set on the two night paints that drawDots uses.
     */
    protected int selectedNightColor;
    protected int normalNightColor;
    protected Paint selectedPaint2;
    protected Paint normalPaint;
    private ArticleAppData appConfig;
    private int itemWidth;
    private int itemHeight;
    private int itemInterval;

    public SquareIndicator(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SquareIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Reads night mode once to pick the themed color resources. If the mode changes later,
     * drawDots still switches paints, but the colors stay as resolved here.
     */
    @Override
    protected void init()
    {
        this.appConfig = ArticleAppData.getAppData();
        Resources res = this.context.getResources();
        boolean bool = this.appConfig.isNightMode();
        this.selectedColor = res.getColor(ThemeUtils.getThemedResId(R.color.detail_more_page_position_selected, bool));
        this.unselectedColor = res.getColor(ThemeUtils.getThemedResId(R.color.detail_more_page_position_normal, bool));
        this.selectedNightColor = res.getColor(ThemeUtils.getThemedResId(R.color.detail_more_page_position_selected_night, bool));
        this.normalNightColor = res.getColor(ThemeUtils.getThemedResId(R.color.detail_more_page_position_normal_night, bool));
        this.itemWidth = res.getDimensionPixelSize(R.dimen.detail_more_page_position_width);
        this.itemHeight = res.getDimensionPixelSize(R.dimen.detail_more_page_position_height);
        this.itemInterval = res.getDimensionPixelSize(R.dimen.detail_more_page_position_interval);
        this.normalPaint = new Paint();
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setColor(this.normalNightColor);
        this.selectedPaint2 = new Paint();
        this.selectedPaint2.setAntiAlias(true);
        this.selectedPaint2.setColor(this.selectedNightColor);
        // Runs last, after the parent's color fields and this class's sizes have been set.
        super.init();
    }

    @Override
    protected void drawDots(Canvas canvas)
    {
        // With one page or none, nothing is drawn, so a single page shows no indicator.
        if (this.dotCount > 1)
        {
            for (int i = 0; i < this.dotCount; i++)
            {
                // Left edge of rectangle i: with width 10 and interval 4, i = 2 starts at 28 and
                // ends at 38.
                int j = (this.itemWidth + this.itemInterval) * i;
                if (i == this.currentIndex)
                {
                    // Night mode is checked for each rectangle at draw time rather than being
                    // stored in init.
                    if (this.appConfig.isNightMode())
                    {
                        canvas.drawRect(new RectF(j, 0, j + this.itemWidth, this.itemHeight), this.selectedPaint2);
                        continue;
                    }
                    canvas.drawRect(new RectF(j, 0, j + this.itemWidth, this.itemHeight), this.selectedPaint);
                    continue;
                }
                if (this.appConfig.isNightMode())
                {
                    canvas.drawRect(new RectF(j, 0, j + this.itemWidth, this.itemHeight), this.normalPaint);
                    continue;
                }
                canvas.drawRect(new RectF(j, 0, j + this.itemWidth, this.itemHeight), this.unselectedPaint);
            }
        }
    }

    @Override
    protected void updateSize()
    {
        setMinimumHeight(this.itemHeight);
        // One width per item plus one interval between neighbours. With width 10, interval 4 and 3
        // pages, 10 + 14 * 2 = 38, which is the right edge of the last rectangle drawn.
        setMinimumWidth(this.itemWidth + (this.itemInterval + this.itemWidth) * (-1 + this.dotCount));
    }
    
}
