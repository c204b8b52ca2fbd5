// Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library.PullToRefreshBase), with its modes and two-way refresh listener (PullToRefreshBase.OnRefreshListener2).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A scrollable view (T) with a header above it. Dragging down while T is at its start reveals the
 * header ("pull" label, then "release" label once far enough); letting go past that point puts
 * the view into the refreshing state and tells the OnRefreshListener2 (onPullDownToRefresh).
 * While refreshing the header shows a spinner and the "refreshing" label, until
 * onRefreshComplete.
 * <p>
 * One method keeps the obfuscated name callers know it by, since no method here does the same
 * under a name of the library's: l() = show the refreshing header without telling the listener
 * (setRefreshing tells it).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Told when the user has pulled the list to refresh: onPullDownToRefresh = pulled down from
     * the start, onPullUpToRefresh = pulled up from the end.
     */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase<?> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<?> refreshView);
    }

    /** Which pulls are allowed. */
    public enum Mode {
        /** No pulling; the header never shows. */
        DISABLED,
        /** Pulling down from the start of the view. */
        PULL_FROM_START
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final int touchSlop;
    private final int releaseDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2 refreshListener;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing;

    private boolean tracking;
    private boolean pulling;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        header = new LoadingLayout(context);
        header.setVisibility(View.GONE);
        addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the scrollable view; attrs are the ones given to this view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the scrollable view is at its start, so that a drag down becomes a pull. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The header, whose labels and text color may be changed. */
    public LoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        this.refreshListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
        if (this.mode == Mode.DISABLED && !refreshing) {
            hideHeader();
        }
    }

    /** Whether the scrollable view may still be scrolled while refreshing. */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshing = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Same as isRefreshing. */
    public boolean isPullRefreshing() {
        return refreshing;
    }

    /** Ends the refreshing state and hides the header. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        tracking = false;
        hideHeader();
    }

    /** Same as onRefreshComplete. */
    public void onPullRefreshComplete() {
        onRefreshComplete();
    }

    /** Same as setRefreshing(true). */
    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Puts the view into the refreshing state, shows the header and tells the listener, after the
     * header has been laid out when doScroll is true, at once otherwise. Does nothing while
     * already refreshing.
     */
    public void setRefreshing(boolean doScroll) {
        if (refreshing) {
            return;
        }
        showRefreshing();
        if (doScroll) {
            post(new Runnable() {
                @Override
                public void run() {
                    callRefreshListener();
                }
            });
        } else {
            callRefreshListener();
        }
    }

    /**
     * Shows the refreshing header without telling the listener, for a refresh the caller starts
     * itself. Does nothing while already refreshing.
     */
    public void l() {
        if (!refreshing) {
            showRefreshing();
        }
    }

    private void showRefreshing() {
        refreshing = true;
        pulling = false;
        tracking = false;
        if (mode != Mode.DISABLED) {
            header.showRefreshing();
        }
    }

    private void hideHeader() {
        header.reset();
    }

    private void callRefreshListener() {
        if (refreshing && refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // Touches go to the list only if scrolling is allowed while refreshing.
            return !scrollingWhileRefreshing;
        }
        if (mode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = false;
                tracking = isReadyForPull();
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    if (isReadyForPull()) {
                        tracking = true;
                        downX = ev.getX();
                        downY = ev.getY();
                    }
                    break;
                }
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (dy > touchSlop && dy > Math.abs(dx) && isReadyForPull()) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                pulling = false;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return !scrollingWhileRefreshing;
        }
        if (!pulling) {
            return false;
        }
        int distance = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.showPull(distance, distance >= releaseDistance);
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                tracking = false;
                if (distance >= releaseDistance) {
                    setRefreshing(false);
                } else {
                    hideHeader();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                tracking = false;
                hideHeader();
                return true;
            default:
                return true;
        }
    }

    /**
     * The header: a spinner and a label that reads the pull, release or refreshing text.
     */
    public static class LoadingLayout extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private CharSequence pullLabel = "Pull to refresh";
        private CharSequence releaseLabel = "Release to refresh";
        private CharSequence refreshingLabel = "Loading...";

        LoadingLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(View.GONE);
            addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            label = new TextView(context);
            label.setPadding(pad, 0, 0, 0);
            addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setPullLabel(CharSequence text) {
            pullLabel = text;
        }

        public void setReleaseLabel(CharSequence text) {
            releaseLabel = text;
        }

        public void setRefreshingLabel(CharSequence text) {
            refreshingLabel = text;
            if (progress.getVisibility() == View.VISIBLE) {
                label.setText(text);
            }
        }

        public void setTextColor(int color) {
            label.setTextColor(color);
        }

        /** Shows the header at the pulled height with the pull or release label. */
        void showPull(int height, boolean overRelease) {
            progress.setVisibility(View.GONE);
            label.setText(overRelease ? releaseLabel : pullLabel);
            setHeight(height);
            setVisibility(View.VISIBLE);
        }

        /** Shows the whole header with the spinner and the refreshing label. */
        void showRefreshing() {
            progress.setVisibility(View.VISIBLE);
            label.setText(refreshingLabel);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setVisibility(View.VISIBLE);
        }

        void reset() {
            progress.setVisibility(View.GONE);
            label.setText(pullLabel);
            setVisibility(View.GONE);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private void setHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }
}
