/*
 * Shows a scrolling waterfall of item views and loads images only for cells near the viewport.
 * addItems reuses pooled views or inflates new ones, binds items and sets dirty. When the
 * FlowLayout finishes a layout while dirty, a debounced MSG_REFRESH runs refreshVisibleCells. That
 * pass binds cached bitmaps, queues loads on the AsyncLoader and unbinds cells far off screen.
 * BitmapLoader.onLoaded hands results back to onBitmapLoaded, and once destroy has run, handler
 * messages and results are ignored.
 */
package com.ss.android.newmedia.waterfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.loader.LoadRequest;
import com.ss.android.common.loader.MemoryCache;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.ImageStorage;
import com.ss.android.newmedia.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseFlowRender implements HandlerCallback,
		OnFinishLayoutListener {
	/**
	 * Message codes for handleMessage; scheduleRefresh keeps at most one MSG_REFRESH pending.
	 */
	private static final int MSG_REFRESH = 10;
	private static final int MSG_SCROLL_TO_POSITION = 11;

	protected final Context context;
	protected LayoutInflater inflater;

	protected final BitmapLoader imageLoader;
	protected AsyncLoader requestQueue;

	protected final View rootView;
	protected FlowLayout flowLayout;
	protected ScrollView scrollView;

	/**
	 * Extra pixels above and below the viewport within which cells still get images.
	 */
	protected final int preloadMargin;
	/**
	 * Image height in pixels given to recycled views in recycleViews.
	 */
	protected final int placeholderHeight;

	protected MemoryCache bitmapCache;

	protected AvatarCache statsHelper;
	protected boolean paused;
	protected boolean destroyed;
	/**
	 * Set when children are added or removed; onFinishLayout clears it so only a layout after a
	 * change triggers a refresh.
	 */
	protected boolean dirty = false;
	protected long timestamp = 0;
	/**
	 * Item key to view, filled in addItems and cleared by recycleViews and destroy.
	 */
	protected Map pendingViews;

	/**
	 * Pool of detached item views; addItems takes from the end before inflating new ones.
	 */
	protected final LinkedList recycledViews = new LinkedList();
	protected final SafeHandler handler;

	protected abstract int getItemLayoutId();

	/**
	 * Scrolls so the target child's top is at the top of the scroll view, e.g. child top 1200
	 * inside a flow layout at 80 gives 1280; index 0 scrolls to 0, and an out-of-range index or a
	 * destroyed render does nothing.
	 */
	void scrollToItem(int targetIdx) {
		if (destroyed || targetIdx < 0 || targetIdx >= flowLayout.getChildCount()) {
			return;
		}
		int topY = 0;
		if (targetIdx > 0) {
			topY = flowLayout.getChildAt(targetIdx).getTop() + flowLayout.getTop();
		}
		scrollView.scrollTo(0, topY);
		Logger.debug("BaseFlowRender", "scrollToItem: " + targetIdx + " " + topY);
	}

	public void scrollToItemOrDelay(int targetIdx, boolean immediate) {
		if (immediate) {
			scrollToItem(targetIdx);
		} else {
			// The deferred path sends the index in arg1 after 50 ms, and scrollToItem checks range
			// and destroyed only when the message runs.
			Message msg = handler.obtainMessage(MSG_SCROLL_TO_POSITION);
			msg.arg1 = targetIdx;
			handler.sendMessageDelayed(msg, 50);
		}
	}

	public BaseFlowRender(Context context, View rootView, ImageStorage adapter) {
		this.handler = new SafeHandler(this);
		this.bitmapCache = new MemoryCache(20);
		this.pendingViews = new HashMap();
		this.paused = false;
		this.destroyed = false;

		this.rootView = rootView;
		this.flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);
		// Requires the ScrollView to be the flow layout's grandparent, or this cast throws.
		this.scrollView = (ScrollView) flowLayout.getParent().getParent();

		this.inflater = LayoutInflater.from(context);

		this.statsHelper = new AvatarCache();
		flowLayout.setOnFinishLayoutListener(this);
		imageLoader = new BitmapLoader(this, context, adapter, statsHelper);
		requestQueue = new AsyncLoader(32, 3, imageLoader);

		// Margin is the screen height when that is known and no more than 480 dp, else 480 dp:
		// with 480 dp = 1440 px, a 1920 px screen gives 1440 and an 800 px screen gives 800.
		int screenHeight = context.getResources()
				.getDisplayMetrics().heightPixels;
		int defaultMargin = (int) ViewUtils.dipToPx(context, 480);
		if (screenHeight > 0 && screenHeight <= defaultMargin) {
			preloadMargin = screenHeight;
		} else {
			preloadMargin = defaultMargin;
		}
		placeholderHeight = (int) ViewUtils.dipToPx(context, 20);
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (destroyed) {
			return;
		}
		switch (msg.what) {
		case MSG_REFRESH:
			refreshVisibleCells();
			break;
		case MSG_SCROLL_TO_POSITION:
			scrollToItem(msg.arg1);
			break;
		}
	}

	protected void onItemViewCreated(FlowItemLayout child) {
	}

	/**
	 * @param tag
	 *            图片url
	 * @param child
	 *            显示图片的view，但是不是正文的view
	 * @param result
	 *            所要显示的bitmap
	 */
	protected void applyBitmap(String tag, FlowItemLayout child, Bitmap result) {
		// Cells whose item was cleared by recycling take no bitmap.
		if (child.item == null) {
			return;
		}
		child.onRecycle();
		if (tag == null || result == null) {
			return;
		}
		// Every non-empty tag is cached even if the cell has moved on, so a later refresh finds it
		// in bitmapCache.
		if (!TextUtils.isEmpty(tag)) {
			bitmapCache.put(tag, result);
		}
		// The cell may have been rebound or unbound since the request, so the image is set only if
		// its view still carries this tag.
		if (!tag.equals(child.imageView.getTag())) {
			return;
		}
		child.imageView.setImageBitmap(result);
		child.bound = true;
	}

	protected void onBitmapLoaded(final String tag, String url, PictureInfo info,
			Set cells, Bitmap result) {
		if (destroyed) {
			return;
		}
		if (cells == null || cells.isEmpty()) {
			return;
		}
		for (Object o : cells) {
			FlowItemLayout child = (FlowItemLayout) o;
			if (null == child) {
				continue;
			}
			applyBitmap(tag, child, result);
		}
	}

	/**
	 * 添加新照片
	 * 
	 * @param items
	 *            实现了WaterfallItem的item列表
	 */
	public void addItems(List items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		dirty = true;
		int layoutId = getItemLayoutId();
		for (Object i : items) {
			FlowItemLayout view;
			WaterfallItem item = (WaterfallItem) i;
			// onItemViewCreated runs only for fresh inflations, so setup done there carries over
			// when a view is reused.
			if (!recycledViews.isEmpty()) {
				view = (FlowItemLayout) recycledViews.removeLast();
			} else {
				view = (FlowItemLayout) inflater.inflate(layoutId, flowLayout,
						false);
				onItemViewCreated(view);
			}
			view.bindItem(item);
			String imageTag = item.getKey();
			if (!StringUtils.isEmpty(imageTag)) {
				pendingViews.put(imageTag, view);
			}
			flowLayout.addView(view);
		}
	}

	/**
	 * 开始加载图片
	 */
	public void resume() {
		requestQueue.resume();
		// Resuming also asks the bitmap cache to trim down to 8 entries.
		bitmapCache.trimToSize(8);
		paused = false;
	}

	/**
	 * 暂停加载图片
	 */
	public void pause() {
		requestQueue.pause();
		paused = true;
	}

	/**
	 * 销毁，清除cache和view
	 */
	public void destroy() {
		// The destroyed flag makes handleMessage, scrollToItem and onBitmapLoaded return early
		// from now on.
		requestQueue.stop();
		statsHelper.clear();
		paused = false;
		destroyed = true;
		recycledViews.clear();
		pendingViews.clear();
	}

	/**
	 * 清楚当前页面的内容，并且放进缓存，当页面摧毁后可以调用这个方法回收view
	 */
	public void recycleViews() {
		// Moves every item child into the pool, detaches them all, then clears each pooled view
		// and shrinks its image to the placeholder height.
		pendingViews.clear();
		int childCount = flowLayout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = flowLayout.getChildAt(i);
			if (child instanceof FlowItemLayout) {
				FlowItemLayout itemLayout = (FlowItemLayout) child;
				recycledViews.add(itemLayout);
			}
		}
		flowLayout.removeAllViews();
		ViewGroup.LayoutParams params;
		// This walks the whole pool, so views pooled earlier are cleared again.
		for (int i = 0, size = recycledViews.size(); i < size; i++) {
			FlowItemLayout itemLayout = (FlowItemLayout) recycledViews.get(i);
			itemLayout.clearItem();
			params = itemLayout.imageView.getLayoutParams();
			params.height = placeholderHeight;
			itemLayout.imageView.setLayoutParams(params);
		}
		dirty = true;
	}

	@Override
	public void onFinishLayout() {
		if (!dirty) {
			return;
		}
		dirty = false;
		scheduleRefresh();
	}

	public void scheduleRefresh() {
		// Removing the pending message first collapses a burst of calls into one refresh 200 ms
		// after the last.
		handler.removeMessages(MSG_REFRESH);
		handler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
		Logger.debug("BaseFlowRender", "invalidate");
	}

	void refreshVisibleCells() {
		// Nothing can be measured before the layout has a width.
		if (flowLayout.getWidth() <= 0) {
			return;
		}
		int childCount = flowLayout.getChildCount();
		if (childCount <= 0) {
			return;
		}
		int scrollY = scrollView.getScrollY();
		// Viewport in flow layout coordinates: scrollY 1000, layout top 200 and height 1600 give
		// 800..2400, and a 1440 margin widens the load band to -640..3840.
		int topY = scrollY - flowLayout.getTop();
		int bottomY = topY + scrollView.getHeight();

		FlowItemLayout child;
		List loadMap = new LinkedList();

		int top, bottom;
		int firsti = -1, lasti = -1;

		int visibleCount = 0, topCount = 0, bottomCount = 0;
		int preloadTopY = topY - preloadMargin;
		int preloadBottomY = bottomY + preloadMargin;
		long timestamp = System.currentTimeMillis();
		for (int i = 0; i < childCount; i++) {
			child = null;
			View view = flowLayout.getChildAt(i);
			if (view instanceof FlowItemLayout) {
				child = (FlowItemLayout) view;
			}
			// Children not yet laid out or holding no item are skipped.
			if (child == null || child.getWidth() <= 0 || child.getHeight() <= 0
					|| child.item == null) {
				continue;
			}
			top = child.getTop();
			bottom = child.getBottom();
			if (top < preloadBottomY && bottom > preloadTopY) {
				child.onRecycle();
				visibleCount++;
				if (firsti < 0) {
					firsti = i;
				}
				if (child.imageTag != null) {
					// Cells already showing their image, or found in the memory cache, need no
					// request.
					if (child.bound) {
						lasti = i;
						continue;
					}
					Bitmap bitmap = (Bitmap) bitmapCache.get(child.imageTag);
					if (bitmap != null) {
						child.imageView.setImageBitmap(bitmap);
						child.bound = true;
						lasti = i;
						continue;
					}
					PictureInfo info = child.getPictureInfo();
					if (info == null) {
						lasti = i;
						continue;
					}
					// cells below the screen go after the visible ones, cells above go first
					int idx;
					// Example: above-screen cells insert at topCount, ahead of everything, visible
					// cells insert in order at bottomCount after them, and below-screen cells are
					// appended at the end.
					if (top >= bottomY) {
						idx = loadMap.size();
					} else if (bottom >= topY) {
						idx = bottomCount++;
					} else {
						// Above-screen cells also bump bottomCount so visible cells keep landing
						// after them: visible A, above B, below C, visible D give [A], [B,A],
						// [B,A,C], [B,A,D,C].
						bottomCount++;
						idx = topCount++;
					}
					loadMap.add(idx, new LoadRequest(
							child.imageTag,
							child.item.getImageUrl(),
							info, child));
				}
				lasti = i;
			} else if (child.bound) {
				// Cells outside the band drop their image and tag, so a late result for them fails
				// the tag check in applyBitmap and they reload on their next return.
				child.bound = false;
				child.imageView.setTag(null);
				child.imageView.setImageDrawable(null);
			}
		}
		// The whole batch is handed to the queue in one call, even when empty.
		requestQueue.loadAll(loadMap);
		Logger.debug("BaseFlowRender", "refresh cell: " + firsti + " " + lasti + " "
				+ visibleCount + " time: " + (System.currentTimeMillis() - timestamp));
	}
}
