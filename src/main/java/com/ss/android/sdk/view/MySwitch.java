package com.ss.android.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.ss.android.newmedia.R;

/**
 * Two-state button drawn as a track with a thumb that can be tapped or dragged. thumbPosition is
 * the thumb offset in pixels: 0 when unchecked, getThumbScrollRange() when checked.
 */
public class MySwitch extends CompoundButton {
    /**
     * Construct a new Switch with default styling.
     *
     * @param context The Context that will determine this widget's theming.
     */
    public MySwitch(Context context) {
        this(context, null);
    }

    /**
     * Construct a new Switch with default styling, overriding specific style attributes as requested.
     *
     * @param context The Context that will determine this widget's theming.
     * @param attrs   Specification of attributes that should deviate from default styling.
     */
    public MySwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construct a new Switch with a default style determined by the given theme attribute, overriding specific style
     * attributes as requested.
     *
     * @param context The Context that will determine this widget's theming.
     * @param attrs   Specification of attributes that should deviate from the default styling.
     */
    public MySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indexes 0 to 3 are read as thumb, track, minimum width and padding, so they must follow
        // the order of R.styleable.MySwitch.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySwitch, defStyleAttr, 0);
        thumbDrawable = a.getDrawable(0);
        trackDrawable = a.getDrawable(1);
        switchMinWidth = a.getDimensionPixelSize(2, 0);
        switchPadding = a.getDimensionPixelSize(3, 0);
        a.recycle();


        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        refreshDrawableState();

        // Force draw of a check mark
        setChecked(isChecked());
    }

    /**
     * Sends a cancel event to the target view.
     *
     * @param event Event that triggered the cancellation.
     */
    private void cancelTouch(MotionEvent event) {
        // Passes a copy of the event, marked as a cancel, to the base class. This clears its
        // pressed state without a click, which would toggle a second time.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Applies the new checked state.
     *
     * @param newCheckedState The new check state of Switch.
     */
    private void applyChecked(boolean newCheckedState) {
        // Commit the change if necessary
        if (newCheckedState)
            setChecked(true);
        else
            setChecked(false);
    }

    /**
     * Determines if a touch event falls inside the bounds of a slider.
     *
     * @param x The X coordinate of the touch event.
     * @param y The Y coordinate of the touch event.
     * @return True if the event falls inside the bounds of the slider, false otherwise.
     */
    private boolean hitThumb(float x, float y) {
        thumbDrawable.getPadding(tempRect);
        final int thumbTop = trackTop - touchSlop;
        // The +0.5f rounds the float position. For example, with trackLeft 100, thumbPosition 20.4
        // and touchSlop 8, thumbLeft is 100 + 20 - 8 = 112.
        final int thumbLeft = trackLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth + tempRect.left + tempRect.right + touchSlop;
        final int thumbBottom = trackBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    /**
     * Scroll to the appropriate position when touch is released.
     *
     * @param event Event that triggered the release.
     */
    private void handleRelease(MotionEvent event) {
        touchMode = TOUCH_MODE_IDLE;
        // Only an ACTION_UP on an enabled view may change the state. Otherwise the thumb snaps
        // back to the current state.
        final boolean commitChange = event.getAction() == MotionEvent.ACTION_UP && isEnabled();
        cancelTouch(event);

        if (commitChange) {
            // Velocity is measured in pixels per second. A fling faster than minFlingVelocity
            // decides by direction, with rightward meaning checked. A slower release decides by
            // which half the thumb ended in.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();
            boolean newState;
            if (Math.abs(xVelocity) > minFlingVelocity) {
                newState = xVelocity > 0;
            } else {
                newState = getTargetCheckedState();
            }
            applyChecked(newState);
        } else {
            // Setting the unchanged state still moves the thumb back to its matching end.
            applyChecked(isChecked());
        }
    }

    /**
     * @return true if the new checked state should be true
     */
    private boolean getTargetCheckedState() {
        // For example, a range of 60 gives checked when thumbPosition is 30 or more.
        return thumbPosition >= (getThumbScrollRange() / 2);
    }

    /**
     * Moves the thumb to the end matching the checked state.
     *
     * @param checked Whether the thumb should be checked.
     */
    private void setThumbPosition(boolean checked) {
        thumbPosition = checked ? getThumbScrollRange() : 0;
    }

    /**
     * Gets the number of pixels the thumb is able to scroll.
     *
     * @return The scrollable range of the thumb.
     */
    private int getThumbScrollRange() {
        // With no track the range is 0, so the thumb cannot be dragged.
        if (trackDrawable == null)
            return 0;
        trackDrawable.getPadding(tempRect);
        // For example, switchWidth 100, thumbWidth 40 and track padding 5 + 5 give a range of 50.
        return switchWidth - thumbWidth - tempRect.left - tempRect.right;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] myDrawableState = getDrawableState();
        // Set the state of the Drawable
        // Drawable may be null when checked state is set from XML, from super constructor
        if (thumbDrawable != null)
            thumbDrawable.setState(myDrawableState);
        if (trackDrawable != null)
            trackDrawable.setState(myDrawableState);
        invalidate();
    }

    @Override
    public int getCompoundPaddingLeft() {
        // The text is kept clear of the switch width on both sides. switchPadding is added only
        // when there is text.
        int padding = super.getCompoundPaddingLeft() + switchWidth;

        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    @Override
    public int getCompoundPaddingRight() {
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    /**
     * Returns the drawable used to represent the switch thumb.
     *
     * @return The switch thumb drawable.
     */
    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    /**
     * Returns the drawable used to represent the switch track.
     *
     * @return The switch track drawable.
     */
    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the checked state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = trackLeft;
        int top = trackTop;
        int right = trackRight;
        int bottom = trackBottom;
        // Draw the background
        trackDrawable.setBounds(left, top, right, bottom);
        trackDrawable.draw(canvas);

        canvas.save();

        // Clip around the track
        trackDrawable.getPadding(tempRect);
        int switchLeft = left + tempRect.left;
        // The clip keeps the thumb inside the track's padding.
        canvas.clipRect(switchLeft, top, right - tempRect.right, bottom);
        thumbDrawable.getPadding(tempRect);
        // Shifts the thumb left by its own padding, so at position 0 its visible edge lines up
        // with the track's inner edge.
        switchLeft -= tempRect.left;
        switchLeft += (int) (thumbPosition + 0.5f);

        int thumbLeft = switchLeft;
        int thumbRight = switchLeft + tempRect.left + thumbWidth + tempRect.right;

        // Draw the thumb
        thumbDrawable.setBounds(thumbLeft, top, thumbRight, bottom);
        thumbDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Force thumb to refresh position
        setThumbPosition(isChecked());
        int thumbTop;
        int thumbBottom;
        int thumbRight = getWidth() - getPaddingRight();
        // The switch is right-aligned inside the padding.
        int thumbLeft = thumbRight - switchWidth;
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            // Any gravity other than center or bottom is treated as top.
            default:
            case Gravity.TOP:
                thumbTop = getPaddingTop();
                thumbBottom = thumbTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // For example, padding 10 and 10, height 100 and switchHeight 40 give (10 + 90) /
                // 2 - 20 = 30.
                thumbTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2;
                thumbBottom = thumbTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                thumbBottom = getHeight() - getPaddingBottom();
                thumbTop = thumbBottom - switchHeight;
                break;

        }

        trackLeft = thumbLeft;
        trackTop = thumbTop;
        trackBottom = thumbBottom;
        trackRight = thumbRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is only the switch: width is the larger of the minimum and the track's
        // intrinsic width, and height is the track's. The measure specs and text are not
        // considered.
        int switchWidthTemp = trackDrawable.getIntrinsicWidth();
        int switchWidthTemp2 = switchMinWidth;
        int switchWidth = Math.max(switchWidthTemp2, switchWidthTemp);
        int switchHeight = trackDrawable.getIntrinsicHeight();
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;
        int measuredWidth = switchWidth;
        int measuredHeight = switchHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (isEnabled()) {
                    final boolean hitThumb = hitThumb(x, y);
                    if (hitThumb) {
                        touchMode = TOUCH_MODE_DOWN;
                    } else {
                        // Outside the thumb, a tap anywhere still toggles on release.
                        touchMode = USING_SCROLLER_ON_TOUCH;
                    }
                    touchX = x;
                    touchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchMode) {
                    case TOUCH_MODE_DOWN: {
                        final float x = ev.getX();
                        final float y = ev.getY();
                        // Dragging starts only after moving more than touchSlop on either axis.
                        if (Math.abs(x - touchX) > touchSlop || Math.abs(y - touchY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            touchX = x;
                            touchY = y;
                            return true;
                        }
                        break;
                    }

                    case TOUCH_MODE_DRAGGING: {
                        final float x = ev.getX();
                        final float dx = x - touchX;
                        // Clamps to the range 0 to getThumbScrollRange(). For example, with range
                        // 50, position 45 and dx 10, the result is 50.
                        float newPos = Math.max(0, Math.min(thumbPosition + dx, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            touchX = x;
                            invalidate();
                        }
                        return true;

                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    handleRelease(ev);
                    return true;
                }
                // A press without a drag toggles. This branch runs only for ACTION_UP.
                if (action == MotionEvent.ACTION_UP
                        && (touchMode == TOUCH_MODE_DOWN || touchMode == USING_SCROLLER_ON_TOUCH)) {
                    touchMode = TOUCH_MODE_IDLE;
                    velocityTracker.clear();
                    toggle();
                    return true;
                }
                touchMode = TOUCH_MODE_IDLE;
                velocityTracker.clear();
                break;
            }
        }
        // Events are consumed while a gesture is active.
        return touchMode != TOUCH_MODE_IDLE;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Every checked change, including toggle(), moves the thumb to the matching end.
        setThumbPosition(isChecked());
        invalidate();
    }

    /**
     * Sets the switch padding in pixels.
     *
     * @param pixels Padding amount in pixels.
     */
    public void setSwitchPadding(int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    /**
     * Sets the drawable used to represent the switch "thumb" - the piece that the user can physically touch and drag
     * along the track.
     *
     * @param thumb Drawable representing the thumb.
     */
    public void setThumbDrawable(Drawable thumb) {
        // requestLayout makes onMeasure read the new intrinsic sizes.
        thumbDrawable = thumb;
        requestLayout();
    }

    /**
     * Sets the drawable used to represent the switch "thumb" - the piece that the user can physically touch and drag
     * along the track.
     *
     * @param resId Resource ID of a Drawable representing the thumb.
     */
    public void setThumbResource(int resId) {
        setThumbDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * Sets the drawable used to represent the switch track - the "track" that the thumb can be dragged along.
     *
     * @param track Drawable representing the track.
     */
    public void setTrackDrawable(Drawable track) {
        trackDrawable = track;
        requestLayout();
    }

    /**
     * Sets the drawable used to represent the switch "track" - the "track" that the thumb slides within.
     *
     * @param resId Resource ID of a Drawable representing the track.
     */
    public void setTrackResource(int resId) {
        setTrackDrawable(getContext().getResources().getDrawable(resId));
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets invalidation from the thumb and track redraw this view.
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }

    private Drawable thumbDrawable;

    private Drawable trackDrawable;

    private int trackLeft, trackTop, trackRight, trackBottom;

    private int switchWidth, switchHeight;

    private int thumbWidth;


    private int switchMinWidth;

    private int switchPadding;

    private int touchSlop;

    private float touchX;

    private float touchY;

    @SuppressLint("Recycle")
    private VelocityTracker velocityTracker = VelocityTracker.obtain();


    private int minFlingVelocity;

    private float thumbPosition;


    /**
     * Merged into the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };


    /**
     * IDLE: no gesture. DOWN: pressed on the thumb but not yet moved past touchSlop. DRAGGING: the
     * thumb follows the finger.
     */
    private final static int TOUCH_MODE_IDLE = 0;
    private final static int TOUCH_MODE_DOWN = 1;
    private final static int TOUCH_MODE_DRAGGING = 2;
    // Touch started outside the thumb
    private final static int USING_SCROLLER_ON_TOUCH = 3;
    private int touchMode;


    private final Rect tempRect = new Rect();

}
