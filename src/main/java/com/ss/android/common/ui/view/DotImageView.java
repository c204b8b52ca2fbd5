/*
 * ImageView that draws a row of dotCount circles, centred horizontally and aligned to the top. The
 * circle at currentIndex uses the selected colour and the rest use the unselected colour. init
 * converts the 4 dp radius and spacing to pixels once and builds both paints. setDots changes the
 * count and selection and then requests a redraw.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.android.common.R;
import com.ss.android.common.util.ViewUtils;

public class DotImageView extends ImageView
{
  private Context context;
  private int currentIndex = 0;
  private int dotCount = 0;
  private int dotRadius;
  private int dotSize;
  private int dotSpacing;
  private Paint selectedPaint;
  private Paint unselectedPaint;

  public DotImageView(Context context)
  {
    super(context);
    this.context = context;
    init();
  }

  public DotImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    init();
  }

  public DotImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    init();
  }

  private void init()
  {
    // Spacing and radius are both 4 dp, truncated to whole pixels.
    this.dotSpacing = ((int)ViewUtils.dipToPx(this.context, 4.0F));
    this.dotRadius = ((int)ViewUtils.dipToPx(this.context, 4.0F));
    updateSize();
    this.unselectedPaint = new Paint();
    initUnselectedPaint();
    this.selectedPaint = new Paint();
    initSelectedPaint();
    invalidate();
  }

  private void initSelectedPaint()
  {
    // The selected paint is reset before styling; the unselected paint is styled directly.
    this.selectedPaint.reset();
    this.selectedPaint.setAntiAlias(true);
    this.selectedPaint.setColor(getResources().getColor(R.color.dot_select_color));
  }

  private void initUnselectedPaint()
  {
    this.unselectedPaint.setAntiAlias(true);
    this.unselectedPaint.setColor(getResources().getColor(R.color.dot_unselect_color));
  }

  private void updateSize()
  {
    // Pins the height to one dot diameter; for example, a radius of 8 px gives 16 px.
    this.dotSize = (this.dotRadius * 2);
    setMaxHeight(this.dotSize);
    setMinimumHeight(this.dotSize);
  }

  public void setDots(int count, int index)
  {
    // An index that is not below count is ignored, and the previous dots stay as they were.
    if (index < count)
    {
      this.dotCount = count;
      this.currentIndex = index;
      updateSize();
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int i = 0;
    while (true)
    {
      if (i >= this.dotCount)
        return;
      // dots are centered horizontally as one row
      int totalWidth = this.dotCount * 2 * this.dotRadius + this.dotSpacing * (-1 + this.dotCount);
      // Dot i is centred at i * (2r + s) + r from the row's left edge. Example: 3 dots with radius
      // 8 and spacing 8 make a 64 px row; in a 200 px view dot 1 lands at 32 + 68 = 100, the
      // middle.
      int offset = i * (2 * this.dotRadius + this.dotSpacing) + this.dotRadius;
      int centerX = offset + (getWidth() / 2 - totalWidth / 2);
      // The vertical centre equals the radius, so the dots sit against the top edge whatever the
      // view's height.
      int centerY = this.dotRadius;
      if (i == this.currentIndex)
        canvas.drawCircle(centerX, centerY, this.dotRadius, this.selectedPaint);
      else
        canvas.drawCircle(centerX, centerY, this.dotRadius, this.unselectedPaint);
      i++;
    }
  }
}
