// Stand-in for the sliding-menu library's view (com.slidingmenu.lib.SlidingMenu): a menu behind the content that slides open, with its opened and closed listeners (SlidingMenu.OnOpenedListener, SlidingMenu.OnClosedListener).
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a menu view behind a content view. Opening slides the content aside (to the right for
 * mode 0 = left menu, to the left for mode 1 = right menu) so the menu shows beside a strip of
 * content as wide as the behind offset. The content can be dragged aside from its edge (touch
 * mode above 0 = margin) or from anywhere (1 = fullscreen; 2 = none); while open, tapping the
 * content strip closes the menu and dragging it back closes it too.
 * <p>
 * Items: 0 = the menu shows, 1 = the content shows. showMenu() opens the menu, showContent()
 * shows the content, isMenuShowing() tells whether the menu shows.
 */
public class SlidingMenu extends FrameLayout {
    /** Told when the menu has opened. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** Told when the menu has closed. */
    public interface OnClosedListener {
        void onClosed();
    }

    private static final int MODE_RIGHT = 1;
    private static final int TOUCH_MARGIN = 0;
    private static final int TOUCH_FULLSCREEN = 1;
    private static final int ITEM_MENU = 0;
    private static final int ITEM_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int marginWidth;

    private int mode = 0;
    private int touchModeAbove = TOUCH_MARGIN;
    private int touchModeBehind = TOUCH_MARGIN;
    private int behindOffset;
    private int rightBehindOffset;
    private int behindWidth;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;

    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;
    private j clickCloseListener;

    private int currentItem = ITEM_CONTENT;
    private float openFraction;
    private ValueAnimator animator;

    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downFraction;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        behind = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        above = new FrameLayout(context);
        addView(above, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** Sets the view shown behind the content. */
    public void setMenu(View view) {
        behind.removeAllViews();
        if (view != null) {
            behind.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Sets the content view, the one that slides. */
    public void setContent(View view) {
        above.removeAllViews();
        if (view != null) {
            above.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The menu view's container, searched for views by id. */
    public View getMenuContainer() {
        return behind;
    }

    /** 0 = menu on the left, 1 = menu on the right. */
    public void setMode(int mode) {
        this.mode = mode;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) behind.getLayoutParams();
        lp.gravity = (mode == MODE_RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        behind.setLayoutParams(lp);
        applyFraction(openFraction);
    }

    /** How the closed content may be dragged: 0 = from its edge, 1 = anywhere, 2 = not at all. */
    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    /** How the open menu may be dragged shut: 0 = by the content strip, 1 = anywhere, 2 = not at all. */
    public void setTouchModeBehind(int touchMode) {
        this.touchModeBehind = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /** Width of the content strip left showing when the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** Width of the content strip left showing when a right-hand menu is open. */
    public void setRightBehindOffsetRes(int resId) {
        rightBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** A fixed width for the menu, instead of the width less the behind offset. */
    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** How much the menu is faded while closed, from 0 (not at all) to 1. */
    public void setFadeDegree(float degree) {
        fadeDegree = Math.max(0f, Math.min(1f, degree));
        applyFraction(openFraction);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public void setOnClickCloseListener(j listener) {
        clickCloseListener = listener;
    }

    /** 0 when the menu shows (or is opening), 1 when the content does. */
    public int getCurrentItem() {
        return currentItem;
    }

    /** Opens the menu, sliding. */
    public void showMenu() {
        showMenu(true);
    }

    /** Shows the content, sliding the menu shut. */
    public void showContent() {
        showContent(true);
    }

    /** Whether the menu shows. */
    public boolean isMenuShowing() {
        return currentItem == ITEM_MENU;
    }

    /** Opens the menu, sliding or at once. */
    public void showMenu(boolean animate) {
        slideTo(ITEM_MENU, animate);
    }

    /** Shows the content, sliding or at once. */
    public void showContent(boolean animate) {
        slideTo(ITEM_CONTENT, animate);
    }

    private int menuWidth() {
        return menuWidth(getWidth());
    }

    /** The menu's width in a view this wide: the fixed width, or the width less the offset. */
    private int menuWidth(int width) {
        if (behindWidth > 0) {
            return Math.min(behindWidth, width);
        }
        int offset = mode == MODE_RIGHT && rightBehindOffset > 0 ? rightBehindOffset : behindOffset;
        return Math.max(0, width - offset);
    }

    private void slideTo(final int item, boolean animate) {
        final int previous = currentItem;
        currentItem = item;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = item == ITEM_MENU ? 1f : 0f;
        if (!animate || getWidth() == 0 || openFraction == target) {
            applyFraction(target);
            notifySettled(previous, item);
            return;
        }
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    animator = null;
                    notifySettled(previous, item);
                }
            }
        });
        animator.start();
    }

    private void notifySettled(int previous, int item) {
        if (previous == item) {
            return;
        }
        if (item == ITEM_MENU) {
            if (openedListener != null) {
                openedListener.onOpened();
            }
        } else if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    private void applyFraction(float fraction) {
        openFraction = fraction;
        float shift = fraction * menuWidth();
        above.setTranslationX(mode == MODE_RIGHT ? -shift : shift);
        behind.setVisibility(fraction > 0f ? View.VISIBLE : View.INVISIBLE);
        behind.setAlpha(1f - fadeDegree * (1f - fraction));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth(getMeasuredWidth()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyFraction(openFraction);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0 && openFraction > 0f) {
            int edge = (int) (above.getLeft() + above.getTranslationX());
            if (mode == MODE_RIGHT) {
                edge += above.getWidth();
                shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
            } else {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            }
            shadowDrawable.draw(canvas);
        }
    }

    /** Whether x lies on the content strip beside the open menu. */
    private boolean onContentStrip(float x) {
        float left = above.getLeft() + above.getTranslationX();
        return x >= left && x < left + above.getWidth();
    }

    /** Whether a drag that starts at x may open the closed menu. */
    private boolean mayStartOpen(float x) {
        if (touchModeAbove == TOUCH_FULLSCREEN) {
            return true;
        }
        if (touchModeAbove != TOUCH_MARGIN) {
            return false;
        }
        return mode == MODE_RIGHT ? x >= getWidth() - marginWidth : x <= marginWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downFraction = openFraction;
                dragging = false;
                if (isMenuShowing()) {
                    tracking = onContentStrip(downX) || touchModeBehind == TOUCH_FULLSCREEN;
                    // The content strip beside an open menu takes no touches of its own.
                    return onContentStrip(downX);
                }
                tracking = mayStartOpen(downX);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (tracking && startsDrag(ev)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                tracking = false;
                dragging = false;
                return false;
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    dragging = true;
                }
                if (dragging && menuWidth() > 0) {
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                    float delta = (mode == MODE_RIGHT ? -dx : dx) / menuWidth();
                    applyFraction(Math.max(0f, Math.min(1f, downFraction + delta)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                tracking = false;
                if (dragging) {
                    dragging = false;
                    slideTo(openFraction > 0.5f ? ITEM_MENU : ITEM_CONTENT, true);
                } else if (isMenuShowing() && onContentStrip(ev.getX())) {
                    if (clickCloseListener != null) {
                        clickCloseListener.a();
                    }
                    showContent(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (dragging) {
                    dragging = false;
                    slideTo(currentItem, true);
                }
                return true;
            default:
                return true;
        }
    }
}
