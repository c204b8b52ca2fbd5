package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps section headers pinned at its top. Its adapter, a
 * {@link PinnedHeaderAdapter}, supplies the header views and, after every scroll, places them with
 * {@link #setPinnedHeaderAtTop}, {@link #setPinnedHeaderFading} or {@link #hidePinnedHeader}; the
 * list draws them over its rows. A fading header is pushed up by the end of its section.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter adapter;
    private OnScrollListener userScrollListener;
    private Header[] headers = new Header[0];

    private static final class Header {
        View view;
        boolean visible;
        int y;
        int height;
        int alpha = MAX_ALPHA;
    }

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        this.adapter = listAdapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) listAdapter : null;
        int count = this.adapter != null ? this.adapter.getPinnedHeaderCount() : 0;
        this.headers = new Header[count];
        for (int i = 0; i < count; i++) {
            this.headers[i] = new Header();
        }
        super.setAdapter(listAdapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.adapter != null) {
            this.adapter.configurePinnedHeader(this);
            invalidate();
        }
        if (this.userScrollListener != null) {
            this.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.userScrollListener != null) {
            this.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.adapter == null) {
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < this.headers.length; i++) {
            Header header = this.headers[i];
            header.view = this.adapter.getPinnedHeaderView(i, header.view, this);
            if (header.view == null) {
                continue;
            }
            header.view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            header.height = header.view.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (Header header : this.headers) {
            if (header.view != null) {
                header.view.layout(0, 0, header.view.getMeasuredWidth(), header.height);
            }
        }
        if (this.adapter != null) {
            this.adapter.configurePinnedHeader(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Header header : this.headers) {
            if (!header.visible || header.view == null) {
                continue;
            }
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), header.y);
            if (header.alpha < MAX_ALPHA) {
                canvas.saveLayerAlpha(0, 0, header.view.getWidth(), header.height, header.alpha);
            }
            header.view.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** The list position of the row under the top edge of the pinned header. */
    public int getPinnedHeaderPosition(int viewIndex) {
        int position = pointToPosition(getPaddingLeft() + 1, getPaddingTop() + 1);
        return position != INVALID_POSITION ? position : getFirstVisiblePosition();
    }

    public void hidePinnedHeader(int viewIndex, boolean animate) {
        if (viewIndex >= 0 && viewIndex < this.headers.length) {
            this.headers[viewIndex].visible = false;
        }
    }

    /** Pins the header at {@code y} below the top padding, fully opaque. */
    public void setPinnedHeaderAtTop(int viewIndex, int y, boolean animate) {
        if (viewIndex < 0 || viewIndex >= this.headers.length) {
            return;
        }
        Header header = this.headers[viewIndex];
        header.visible = true;
        header.y = getPaddingTop() + y;
        header.alpha = MAX_ALPHA;
    }

    /**
     * With {@code fade}, the header is pushed up (and fades) as the bottom of the row at
     * {@code position}, the last row of its section, rises above the header's bottom.
     */
    public void setPinnedHeaderFading(int viewIndex, int position, boolean fade) {
        if (viewIndex < 0 || viewIndex >= this.headers.length) {
            return;
        }
        Header header = this.headers[viewIndex];
        if (!header.visible || !fade || header.height <= 0) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        int top = getPaddingTop();
        int bottom = row.getBottom();
        if (bottom < top + header.height) {
            int shift = top + header.height - bottom;
            header.y = top - shift;
            header.alpha = MAX_ALPHA * (header.height - shift) / header.height;
        }
    }
}
