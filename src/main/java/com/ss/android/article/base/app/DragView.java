/*
 * Draws a scaled, semi-transparent copy of a bitmap region in its own sub-panel window and moves
 * that window to follow a pointer. Callers construct it, call addToWindow with a window token and
 * start position, then moveTo for each new position and removeFromWindow to finish. moveTo must
 * come after addToWindow because it reuses the stored layout params. The copied bitmap is recycled
 * when the view detaches.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class DragView extends View
{
    private Bitmap bitmap;
    private WindowManager.LayoutParams layoutParams;
    private int offsetX;
    private int offsetY;
    private Paint paint;
    private WindowManager windowManager;

    public DragView(Context context, Bitmap bitmap1, int i, int j, int k, int l, int i1, int j1)
    {
        super(context);
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Matrix matrix = new Matrix();
        // The scale grows the region's width by 20 pixels; e.g. i1 = 100 gives f = 1.2, so a
        // 100x50 region becomes 120x60, the height scaled by the same factor.
        float f = ((float)i1 + 20F) / (float)i1;
        matrix.setScale(f, f);
        // k and l are the source region's left and top, i1 and j1 its width and height; filtering
        // smooths the scaled copy.
        bitmap = Bitmap.createBitmap(bitmap1, k, l, i1, j1, matrix, true);
        // Window positions are the given point minus these offsets; e.g. i = 30 gives offsetX 40,
        // so a pointer x of 200 puts the window at x 160.
        offsetX = i + 10;
        offsetY = j + 10;
        paint = new Paint();
        // Alpha 180 of 255 draws the copy partly transparent until setPaint replaces the paint.
        paint.setAlpha(180);
    }

    public void addToWindow(IBinder ibinder, int i, int j)
    {
        WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, i - offsetX, j - offsetY,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y absolute screen offsets.
        layoutparams.gravity = Gravity.TOP | Gravity.LEFT;
        // A sub-panel window type needs the parent window's token to be added.
        layoutparams.token = ibinder;
        layoutparams.setTitle("DragView");
        layoutParams = layoutparams;
        windowManager.addView(this, layoutparams);
    }

    public void moveTo(int i, int j)
    {
        WindowManager.LayoutParams layoutparams = layoutParams;
        layoutparams.x = i - offsetX;
        layoutparams.y = j - offsetY;
        windowManager.updateViewLayout(this, layoutparams);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // After this the bitmap cannot be drawn, so a DragView that has been removed is not fit to
        // add again.
        bitmap.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // Size is taken from the scaled bitmap alone, ignoring the measure specs passed in.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    public void removeFromWindow()
    {
        windowManager.removeView(this);
    }

    public void setPaint(Paint paint1)
    {
        paint = paint1;
        invalidate();
    }
}
