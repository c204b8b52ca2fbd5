/*
 * ImageView that draws a centred row of dots, highlighting the one at currentIndex. When inflated
 * from XML its colours come from the DotIndicator styleable attributes; otherwise they come from
 * colour resources. Each constructor sets both colours and then calls init, which builds
 * antialiased paints from them and fixes the height to one dot diameter. setDots changes the count
 * and selection and invalidates. onDraw paints the dots on top of whatever the ImageView itself
 * draws. drawDots, init and updateSize are protected and can be overridden.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.android.common.R;
import com.ss.android.common.util.ViewUtils;

public class DotIndicator extends ImageView
{
  protected Context context;
  protected int dotCount = 0;
  protected int currentIndex = 0;
  protected Paint unselectedPaint;
  protected Paint selectedPaint;
  protected int unselectedColor;
  protected int selectedColor;
  private int dotSpacing;
  private int dotRadius;
  private int dotSize;

  public DotIndicator(Context context)
  {
    super(context);
    this.context = context;
    this.selectedColor = context.getResources().getColor(R.color.dot_select_color);
    this.unselectedColor = context.getResources().getColor(R.color.dot_unselect_color);
    init();
  }

  public DotIndicator(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public DotIndicator(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    Resources resources = context.getResources();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotIndicator, defStyle, 0);
    // Index 1 of the styleable supplies the selected colour and index 2 the unselected one; each
    // falls back to its colour resource.
    this.selectedColor = typedArray.getColor(1, resources.getColor(R.color.dot_select_color));
    this.unselectedColor = typedArray.getColor(2, resources.getColor(R.color.dot_unselect_color));
    // recycle hands the TypedArray back to the framework, so it must not be read after this line.
    typedArray.recycle();
    // init must run after the colours are read, because it copies them into the paints; the
    // one-argument constructor uses the resource colours.
    init();
  }

  protected void drawDots(Canvas canvas)
  {
    int i = 0;
    while (true)
    {
      if (i >= this.dotCount)
        return;
      // dots are centered horizontally as one row
      int totalWidth = this.dotCount * 2 * this.dotRadius + this.dotSpacing * (-1 + this.dotCount);
      // Example: 4 dots with radius 6 and spacing 8 make a 72 px row; in a 100 px view the row
      // starts at 14, so dot 0 is centred at 20 and dot 3 at 66 + 14 = 80.
      int offset = i * (2 * this.dotRadius + this.dotSpacing) + this.dotRadius;
      int centerX = offset + (getWidth() / 2 - totalWidth / 2);
      // Using the radius as the vertical centre keeps the dots against the top edge, whatever the
      // view's height.
      int centerY = this.dotRadius;
      if (i == this.currentIndex)
        canvas.drawCircle(centerX, centerY, this.dotRadius, this.selectedPaint);
      else
        canvas.drawCircle(centerX, centerY, this.dotRadius, this.unselectedPaint);
      i++;
    }
  }

  protected void init()
  {
    this.dotSpacing = ((int)ViewUtils.dipToPx(this.context, 4.0F));
    // Radius and spacing are both 4 dp, truncated to whole pixels; updateSize depends on the
    // radius being set first.
    this.dotRadius = ((int)ViewUtils.dipToPx(this.context, 4.0F));
    updateSize();
    this.unselectedPaint = new Paint();
    this.unselectedPaint.setAntiAlias(true);
    this.unselectedPaint.setColor(this.unselectedColor);
    this.selectedPaint = new Paint();
    this.selectedPaint.setAntiAlias(true);
    this.selectedPaint.setColor(this.selectedColor);
    invalidate();
  }

  public void setDots(int count, int index)
  {
    // An index at or beyond count leaves the previous count and selection untouched.
    if (index < count)
    {
      this.dotCount = count;
      this.currentIndex = index;
      updateSize();
      invalidate();
    }
  }

  protected void updateSize()
  {
    // Pins both the maximum and the minimum height to the dot diameter.
    this.dotSize = (this.dotRadius * 2);
    setMaxHeight(this.dotSize);
    setMinimumHeight(this.dotSize);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    // super draws any image first, so the dots are painted over it.
    super.onDraw(canvas);
    drawDots(canvas);
  }
}
