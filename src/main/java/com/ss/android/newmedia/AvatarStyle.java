package com.ss.android.newmedia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Avatar look for AvatarLoader: the decoded bitmap is drawn into a size x size square with rounded
 * corners of the given radius, and a stroke of the given width and color is drawn along its edge.
 */
public class AvatarStyle implements BitmapTransformer {

    private final int cornerRadius;
    private final int size;
    private final int strokeWidth;
    private final int strokeColor;

    public AvatarStyle(int cornerRadius, int size, int strokeWidth, int strokeColor) {
        this.cornerRadius = cornerRadius;
        this.size = size;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF bounds = new RectF(0, 0, size, size);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        // the mask drawn above keeps the scaled source only inside the rounded square
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, size, size), paint);
        if (strokeWidth > 0) {
            Paint stroke = new Paint();
            stroke.setAntiAlias(true);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(strokeWidth);
            stroke.setColor(strokeColor);
            // the stroke is centered on its path, so the path is inset by half its width
            float inset = strokeWidth / 2f;
            RectF edge = new RectF(inset, inset, size - inset, size - inset);
            float radius = Math.max(0f, cornerRadius - inset);
            canvas.drawRoundRect(edge, radius, radius, stroke);
        }
        return result;
    }
}
