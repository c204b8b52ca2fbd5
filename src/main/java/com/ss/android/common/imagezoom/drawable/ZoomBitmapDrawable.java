/*
 * Wraps a Bitmap as a Drawable. The bitmap is drawn unscaled at the origin using one Paint with
 * dithering and bitmap filtering turned on. The drawable reports the bitmap's pixel size as both
 * its intrinsic and its minimum size. Alpha and colour filter changes go into that shared Paint,
 * so they apply to every later draw.
 */
package com.ss.android.common.imagezoom.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class ZoomBitmapDrawable extends Drawable
{
  protected Bitmap bitmap;
  protected Paint paint;

  public ZoomBitmapDrawable(Bitmap bitmap)
  {
    this.bitmap = bitmap;
    this.paint = new Paint();
    this.paint.setDither(true);
    this.paint.setFilterBitmap(true);
  }

  @Override
  public void draw(Canvas canvas)
  {
    // Draws at (0, 0) without reading getBounds(), so any scaling or placement has to come from
    // the canvas matrix the caller sets up.
    canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
  }

  @Override
  public int getIntrinsicHeight()
  {
    return this.bitmap.getHeight();
  }

  @Override
  public int getIntrinsicWidth()
  {
    return this.bitmap.getWidth();
  }

  @Override
  public int getMinimumHeight()
  {
    return this.bitmap.getHeight();
  }

  @Override
  public int getMinimumWidth()
  {
    return this.bitmap.getWidth();
  }

  @Override
  public int getOpacity()
  {
    // A fixed value that is not worked out from the bitmap's pixels or the current alpha.
    return -3;
  }

  @Override
  public void setAlpha(int alpha)
  {
    this.paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter)
  {
    this.paint.setColorFilter(colorFilter);
  }
}
