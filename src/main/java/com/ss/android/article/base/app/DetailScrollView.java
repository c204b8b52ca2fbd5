package com.ss.android.article.base.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The page of an article: the article's web view on top and the comment list right below it,
 * each as high as this view. The two scroll on their own; when the web view is scrolled past its
 * end the page moves on to the list, and when the list is pulled past its top the page moves back
 * to the article. Scroll state changes go to a ScrollStateListener.
 */
public class DetailScrollView extends FrameLayout {

    MyWebViewV9 webView;
    MyListViewV9 listView;

    /** The info layer: the action header of the list and the comment footer. */
    private View infoLayerView;
    private View infoFooterView;
    private boolean disableInfoLayer;
    /** No moving on from the article to the list (floating articles). */
    private boolean disableScrollOver;
    private boolean showBottomViewOnFirstLayout;
    private boolean destroyed;

    ScrollStateListener scrollStateListener;
    boolean scrolling;
    int lastScrollY;
    /** How long the position must stay put before the scrolling counts as settled, in ms. */
    int scrollCheckDelay = 100;
    final Runnable scrollStopRunnable = new ScrollStopChecker(this);
    final Runnable scrollTopRunnable = new ScrollTopChecker(this);

    public DetailScrollView(Context context) {
        super(context);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (webView == null && child instanceof MyWebViewV9) {
                webView = (MyWebViewV9) child;
                webView.setOnOverScrolledListener(new WebViewScrollForwarder(this));
            } else if (listView == null && child instanceof MyListViewV9) {
                listView = (MyListViewV9) child;
                listView.setOnOverScrolledListener(new ListViewScrollForwarder(this));
                listView.enableOverScroll();
            }
        }
    }

    /** The list sits one page below the article. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (listView != null) {
            listView.layout(listView.getLeft(), height, listView.getRight(), height + listView.getMeasuredHeight());
        }
        if (showBottomViewOnFirstLayout && height > 0) {
            showBottomViewOnFirstLayout = false;
            scrollTo(0, getMaxScroll());
        } else if (getScrollY() > getMaxScroll()) {
            scrollTo(0, getMaxScroll());
        }
    }

    int getMaxScroll() {
        if (listView == null || listView.getVisibility() == View.GONE) {
            return 0;
        }
        return getHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = getMaxScroll();
        super.scrollTo(0, y < 0 ? 0 : (y > max ? max : y));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == oldt) {
            return;
        }
        if (!scrolling) {
            scrolling = true;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStart();
                scrollStateListener.onScrollingChanged(true);
            }
        }
        lastScrollY = t;
        removeCallbacks(scrollStopRunnable);
        postDelayed(scrollStopRunnable, scrollCheckDelay);
        if (t == 0) {
            post(scrollTopRunnable);
        }
    }

    /** The web view over-scrolled by deltaY: past its end the page moves on to the list. */
    void onWebViewScroll(MyWebViewV9 view, int scrollY, boolean clampedY, int deltaY, int scrollRangeY) {
        int current = getScrollY();
        if (deltaY > 0 && clampedY && !disableScrollOver && current < getMaxScroll()) {
            scrollTo(0, current + deltaY);
        } else if (deltaY < 0 && current > 0) {
            scrollTo(0, current + deltaY);
        }
    }

    /** The list over-scrolled by deltaY: past its top the page moves back to the article. */
    void onListViewScroll(MyListViewV9 view, int scrollY, boolean clampedY, int deltaY, int scrollRangeY) {
        int current = getScrollY();
        if (deltaY < 0 && current > 0) {
            scrollTo(0, current + deltaY);
        } else if (deltaY > 0 && current < getMaxScroll() && !disableScrollOver) {
            scrollTo(0, current + deltaY);
        }
    }

    /** The page is back on top of the article. */
    void onScrolledToTop() {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollingChanged(false);
        }
    }

    public void setMyOnChangedListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    public void setDisableScrollOver(boolean disable) {
        this.disableScrollOver = disable;
    }

    public void setInfoLayerViews(View infoView, View footerView) {
        this.infoLayerView = infoView;
        this.infoFooterView = footerView;
        applyInfoLayer();
    }

    /** Hides (or shows again) the info layer views. */
    public void setDisableInfoLayer(boolean disable) {
        this.disableInfoLayer = disable;
        applyInfoLayer();
    }

    private void applyInfoLayer() {
        int visibility = disableInfoLayer ? View.GONE : View.VISIBLE;
        if (infoLayerView != null) {
            infoLayerView.setVisibility(visibility);
        }
        if (infoFooterView != null) {
            infoFooterView.setVisibility(visibility);
        }
    }

    /** The next layout shows the list (the comments) rather than the article. */
    public void setShowBottomViewOnFirstLayout(boolean show) {
        this.showBottomViewOnFirstLayout = show;
        if (show) {
            requestLayout();
        }
    }

    /** Back to the top of the article. */
    public void reset() {
        showBottomViewOnFirstLayout = false;
        scrollTo(0, 0);
    }

    /** Lays the page out again, keeping the position where it still fits. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /** Whether the page has been laid out and can be shown. */
    public boolean isReady() {
        return !destroyed && webView != null && getHeight() > 0;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        destroyed = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        destroyed = true;
        removeCallbacks(scrollStopRunnable);
        removeCallbacks(scrollTopRunnable);
        super.onDetachedFromWindow();
    }
}
