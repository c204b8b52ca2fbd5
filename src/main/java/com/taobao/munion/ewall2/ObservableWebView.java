/*
 * Extends the Munion web view so that horizontal drags run JavaScript callbacks in the loaded page
 * and scroll offsets reach a registered callback. Each touch event goes first to a GestureDetector
 * built in init and then to the superclass, so the page still scrolls normally. The detector's
 * scroll handler picks a swipe direction from each step's distance. onScrollChanged passes the new
 * offsets to the OnScrollChangedCallback when one is set.
 */
package com.taobao.munion.ewall2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.taobao.munion.webview.MunionWebview;

public class ObservableWebView extends MunionWebview {

    public interface OnGestureEventListener {
        void turnRight();

        void turnLeft();
    }

    /**
     * 手势识别器
     */
    private GestureDetector gestureDetector;

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableWebView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so gestureDetector exists before any touch arrives.
     */
    private void init() {

        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
                        // distanceX and distanceY are the previous position minus the current one
                        // for this step only. A step counts when its horizontal part is larger:
                        // distanceX 50 with distanceY 10 passes, distanceX 30 with distanceY 35
                        // does not.
                        if (Math.abs(distanceY) < Math.abs(distanceX)) { // 只允许横向
                            // A positive value above 40 means the finger moved more than 40 px
                            // left since the last scroll event. onScroll fires many times in one
                            // drag, so each qualifying step runs the script again. Steps between
                            // -40 and 40 do nothing.
                            if (distanceX > 40) { // 右往左
                                // The try/catch inside the script keeps a page without TB_CALLBACK
                                // from raising a JavaScript error.
                                loadUrl("javascript:try{TB_CALLBACK.slideToRight();}catch(e){}"); // 右滑
                            } else if (distanceX < -40) { // 左往右
                                loadUrl("javascript:try{TB_CALLBACK.slideToLeft();}catch(e){}"); //  左滑
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                            float velocityX, float velocityY) {

                        Log.d("demo", "onFling ");
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }
                });
    }

    private ObservableWebView.OnScrollChangedCallback mOnScrollChangedCallback;
    OnGestureEventListener mOnGestureEventListener;

    public ObservableWebView.OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnGestureEventListener(OnGestureEventListener listener) {
        mOnGestureEventListener = listener;
    }

    /**
     * The superclass runs first, and then only the new left and top offsets are forwarded.
     */
    @Override
    public void onScrollChanged(final int l, final int t, final int oldl,
            final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null)
            mOnScrollChangedCallback.onScroll(l, t);
    }

    /**
     * The result of the detector is ignored; the return value comes only from the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);

        return super.onTouchEvent(e);
    }

    public void setOnScrollChangedCallback(
            final ObservableWebView.OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the
     * webview
     */
    public static interface OnScrollChangedCallback {
        public void onScroll(int l, int t);
    }
}
