package com.ss.android.common.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.ss.android.common.imagezoom.drawable.ZoomBitmapDrawable;
import com.ss.android.common.imagezoom.easing.CubicEasing;
import com.ss.android.common.imagezoom.easing.Easing;

/**
 * Image view for full-screen pictures: the picture is first fitted to the view (or to its width),
 * then can be zoomed by pinching or double-tapping and dragged while zoomed. A single tap is passed
 * to the click listener; a pager asks {@link #canScroll(int)} before it turns the page.
 */
public class ImageViewTouch extends ImageView {
    private static final float MAX_ZOOM = 3.0f;
    private static final float DOUBLE_TAP_ZOOM = 2.0f;
    private static final float MIN_ZOOM = 0.7f;

    /** Fits the picture into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and drag on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    private final Easing easing = new CubicEasing();
    private final Handler handler = new Handler();

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private View.OnClickListener clickListener;
    private DoubleTapListener doubleTapListener;
    private boolean fitToWidth;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (ImageViewTouch.this.clickListener != null) {
                    ImageViewTouch.this.clickListener.onClick(ImageViewTouch.this);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1.01f) {
                    zoomTo(1.0f, getWidth() / 2f, getHeight() / 2f, 200);
                } else {
                    zoomTo(DOUBLE_TAP_ZOOM, e.getX(), e.getY(), 200);
                }
                if (ImageViewTouch.this.doubleTapListener != null) {
                    ImageViewTouch.this.doubleTapListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1.0f && !isLargerThanView()) {
                    return false;
                }
                scrollBy(-distanceX, -distanceY);
                return true;
            }
        });
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = getScale() * detector.getScaleFactor();
                target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, target));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Fit the picture to the view's width (tall pictures start at their top) instead of into it. */
    public void setFitToWidth(boolean fitToWidth) {
        this.fitToWidth = fitToWidth;
        updateBaseMatrix();
    }

    /** Listener for single taps. */
    public void setMyOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap != null ? new ZoomBitmapDrawable(bitmap) : null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (this.suppMatrix == null) {
            // called by ImageView's constructor, before this view is set up
            return;
        }
        this.suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        this.scaleDetector.onTouchEvent(event);
        if (!this.scaleDetector.isInProgress()) {
            this.gestureDetector.onTouchEvent(event);
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < 1.0f) {
            zoomTo(1.0f, 200);
        }
        return true;
    }

    /** Drops the picture and any zoom. */
    public void clear() {
        setImageDrawable(null);
    }

    /** The zoom on top of the fit (1 means fitted). */
    public float getScale() {
        this.suppMatrix.getValues(this.values);
        return this.values[Matrix.MSCALE_X];
    }

    /** Zooms to {@code scale} around the view's centre, animated over {@code durationMs}. */
    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    /**
     * Whether the picture can move {@code dx} pixels sideways (positive: the finger moves right, so
     * content on the left comes into view).
     */
    public boolean canScroll(int dx) {
        RectF bitmapRect = getBitmapRect();
        if (bitmapRect == null) {
            return false;
        }
        if (dx > 0) {
            return bitmapRect.left < -0.5f;
        }
        if (dx < 0) {
            return bitmapRect.right > getWidth() + 0.5f;
        }
        return false;
    }

    private void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        if (durationMs <= 0) {
            zoomTo(scale, centerX, centerY);
            return;
        }
        final float startScale = getScale();
        final float change = scale - startScale;
        final long startTime = SystemClock.uptimeMillis();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                float target = (float) ImageViewTouch.this.easing.easeOut(elapsed, startScale, change, durationMs);
                zoomTo(target, centerX, centerY);
                if (elapsed < durationMs) {
                    ImageViewTouch.this.handler.post(this);
                }
            }
        });
    }

    private void zoomTo(float scale, float centerX, float centerY) {
        float current = getScale();
        if (current <= 0) {
            return;
        }
        float delta = scale / current;
        this.suppMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
    }

    private void scrollBy(float dx, float dy) {
        this.suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private boolean isLargerThanView() {
        RectF bitmapRect = getBitmapRect();
        return bitmapRect != null
                && (bitmapRect.width() > getWidth() + 0.5f || bitmapRect.height() > getHeight() + 0.5f);
    }

    private RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        this.rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDisplayMatrix().mapRect(this.rect);
        return this.rect;
    }

    private Matrix getDisplayMatrix() {
        this.displayMatrix.set(this.baseMatrix);
        this.displayMatrix.postConcat(this.suppMatrix);
        return this.displayMatrix;
    }

    private void updateBaseMatrix() {
        this.baseMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float w = drawable.getIntrinsicWidth();
            float h = drawable.getIntrinsicHeight();
            float scale = this.fitToWidth ? viewWidth / w : Math.min(viewWidth / w, viewHeight / h);
            this.baseMatrix.postScale(scale, scale);
            float dx = (viewWidth - w * scale) / 2f;
            float dy = h * scale > viewHeight && this.fitToWidth ? 0 : (viewHeight - h * scale) / 2f;
            this.baseMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    /** Keeps the picture centred when smaller than the view and its edges inside when larger. */
    private void applyMatrix() {
        RectF bitmapRect = getBitmapRect();
        if (bitmapRect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            if (bitmapRect.width() <= width) {
                dx = (width - bitmapRect.width()) / 2f - bitmapRect.left;
            } else if (bitmapRect.left > 0) {
                dx = -bitmapRect.left;
            } else if (bitmapRect.right < width) {
                dx = width - bitmapRect.right;
            }
            if (bitmapRect.height() <= height) {
                dy = (height - bitmapRect.height()) / 2f - bitmapRect.top;
            } else if (bitmapRect.top > 0) {
                dy = -bitmapRect.top;
            } else if (bitmapRect.bottom < height) {
                dy = height - bitmapRect.bottom;
            }
            if (dx != 0 || dy != 0) {
                this.suppMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(getDisplayMatrix());
    }
}
