/*
 * Vertical LinearLayout that puts an inflated refresh header above a ScrollView supplied through
 * setScrollView. The header is hidden with negative top padding and revealed by scrolling this
 * layout. The layout is the ScrollView's touch listener: when the ScrollView is at its top and the
 * finger moves down, later move events scroll the header. Releasing past the header height starts
 * refreshing and calls the RefreshListener; releasing earlier animates the header back. A
 * HeaderScroller animates each of these moves, and only one runs at a time. setScrollView must be
 * called before touches arrive, because the pull checks read scrollView.
 */
package com.ss.android.common.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ss.android.common.R;

public class PullableScrollView extends LinearLayout
  implements View.OnTouchListener
{
  private TextView headText;
  private ImageView arrowImage;
  private ProgressBar progressBar;
  private RefreshListener refreshListener;
  // 0: pulling, 1: pulled past the header (release to refresh), 2: refreshing
  private int state = 0;

  private final Handler handler = new Handler();
  private int headerHeight;
  /**
   * -1 means no pull is in progress; otherwise this holds the touch Y where the pull began.
   */
  private float pullStartY = -1.0F;
  // last three touch Y positions, oldest first
  private final float[] touchHistory = new float[3];
  private HeaderScroller scrollTask;
  private View.OnTouchListener userTouchListener;
  private boolean pullEnabled = true;
  private Animation flipAnimation;
  private Animation reverseFlipAnimation;
  private ScrollView scrollView;

  public PullableScrollView(Context context)
  {
    this(context, null);
  }

  public PullableScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context, attrs);
  }

  /**
   * Mean of the three touch-history samples, used to smooth the finger position before the pull
   * distance is computed.
   */
  private float average(float[] values)
  {
    float sum = 0.0F;
    int i = 0;
    while (true)
    {
      if (i >= 3)
        return sum / 3.0F;
      sum += values[i];
      i++;
    }
  }

  /**
   * Stops any running scroller before posting a new one, so two animations never write the scroll
   * at once; the new one starts from the current header scroll.
   */
  private void smoothScrollHeader(int targetScroll)
  {
    if (this.scrollTask != null)
      this.scrollTask.stop();
    this.scrollTask = new HeaderScroller(this, handler, getHeaderScroll(), targetScroll);
    this.handler.post(this.scrollTask);
  }

  private void initView(Context context, AttributeSet attrs)
  {
    setOrientation(LinearLayout.VERTICAL);
    // Inflated without attaching, then added as the first child with explicit MATCH_PARENT width
    // and WRAP_CONTENT height.
    ViewGroup header = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
    this.headText = ((TextView)header.findViewById(R.id.pull_to_refresh_text));
    this.arrowImage = ((ImageView)header.findViewById(R.id.pull_to_refresh_image));
    this.progressBar = ((ProgressBar)header.findViewById(R.id.pull_to_refresh_progress));
    addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Measured here because layout has not run yet. headerHeight is both the release-to-refresh
    // threshold and the scroll target while refreshing.
    measureView(header);
    this.headerHeight = header.getMeasuredHeight();
    // The arrow turns -180 degrees when the state becomes release and turns back when it returns;
    // fillAfter keeps the final rotation in place.
    this.flipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.flipAnimation.setInterpolator(new LinearInterpolator());
    this.flipAnimation.setDuration(250L);
    this.flipAnimation.setFillAfter(true);
    this.reverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.reverseFlipAnimation.setInterpolator(new LinearInterpolator());
    this.reverseFlipAnimation.setDuration(250L);
    this.reverseFlipAnimation.setFillAfter(true);
    // hide the header above the top edge
    setPadding(getPaddingLeft(), -this.headerHeight, getPaddingRight(), getPaddingBottom());
  }

  private boolean canPull()
  {
    // A pull can start only if pulling is enabled, no refresh is running, the finger moved down
    // more than 10 px from the oldest to the newest sample, and the ScrollView is scrolled to its
    // top.
    return (this.pullEnabled) && (this.state != 2) && (isRecentlyMovingDown()) && (isAtTop());
  }

  private boolean isAtTop()
  {
    return this.scrollView.getScrollY() <= 0;
  }

  private boolean isMovingDown(int fromIndex, int toIndex)
  {
    // A zero sample counts as an empty slot, so a pair containing one never qualifies. Example:
    // samples 100 and 115 give true; samples 100 and 108 do not.
    return (this.touchHistory[fromIndex] != 0.0F) && (this.touchHistory[toIndex] != 0.0F) && (Math.abs(this.touchHistory[fromIndex] - this.touchHistory[toIndex]) > 10.0F) && (this.touchHistory[fromIndex] < this.touchHistory[toIndex]);
  }

  private boolean isRecentlyMovingDown()
  {
    return isMovingDown(0, 2);
  }

  private void clearTouchHistory()
  {
    for (int i = 0; i < 3; i++)
      this.touchHistory[i] = 0.0F;
  }

  private void recordTouchY(MotionEvent event)
  {
    // Shifts the history left and appends the newest Y plus the ScrollView's top, which puts the
    // sample in this layout's coordinates.
    for (int i = 0; i < 2; i++)
      this.touchHistory[i] = this.touchHistory[(i + 1)];
    float y = event.getY();
    int top = this.scrollView.getTop();
    this.touchHistory[2] = (y + top);
  }

  private int getHeaderScroll()
  {
    // Header scroll is the negated scrollY; setHeaderScroll(60) scrolls this layout to -60 and
    // shows 60 px of the hidden header.
    return -getScrollY();
  }

  final void setHeaderScroll(int scroll)
  {
    scrollTo(0, -scroll);
  }

  private void updateHeader(MotionEvent event, float startY)
  {
    // The pull distance is the averaged history minus the start Y, clamped at 0 so that moving
    // back up never scrolls the header below hidden.
    float distance = average(this.touchHistory) - startY;
    int scroll = (int)Math.max(distance, 0.0F);
    setHeaderScroll(scroll);
    // Going above headerHeight switches to the release state, and dropping back to headerHeight or
    // less switches back. Example: headerHeight 120 and scroll 130 set state 1.
    if ((this.state == 0) && (this.headerHeight < scroll))
    {
      this.state = 1;
      this.headText.setText(R.string.pull_to_refresh_release_label);
      this.arrowImage.clearAnimation();
      this.arrowImage.startAnimation(this.flipAnimation);
    }
    if ((this.state == 1) && (this.headerHeight >= scroll))
    {
      this.state = 0;
      this.headText.setText(R.string.pull_to_refresh_pull_label);
      this.arrowImage.clearAnimation();
      this.arrowImage.startAnimation(this.reverseFlipAnimation);
    }
  }

  private void measureView(View view)
  {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    if (layoutParams == null)
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // A parent spec of 0 is UNSPECIFIED with size 0, so getChildMeasureSpec works out the width
    // from the params alone, with no parent limit.
    int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
    int height = layoutParams.height;
    int heightSpec;
    // A set height is measured EXACTLY; otherwise the height is UNSPECIFIED so the header takes
    // its natural size.
    if (height > 0)
      heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    else
      heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(widthSpec, heightSpec);
  }

  private boolean handleTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    switch (event.getAction())
    {
    // On release, history and the pull start are cleared. If the header was pulled past its
    // height, refreshing starts and the listener is told; otherwise the header animates back to
    // hidden.
    case MotionEvent.ACTION_UP:
      clearTouchHistory();
      this.pullStartY = -1.0F;
      if (this.state == 1)
      {
        startRefreshing();
        if (this.refreshListener != null)
          this.refreshListener.onRefresh();
        break;
      }
      smoothScrollHeader(0);
      break;
    case MotionEvent.ACTION_MOVE:
      recordTouchY(event);
      // The first qualifying downward move only records the start Y and returns false, so the
      // ScrollView still handles this event.
      if ((canPull()) && (this.pullStartY == -1.0F))
      {
        if (this.pullStartY == -1.0F)
          this.pullStartY = event.getY();
        return handled;
      }
      // Once a pull has started, moves update the header and are consumed unless the ScrollView
      // reports itself pressed.
      if ((this.pullStartY != -1.0F) && (!this.scrollView.isPressed()))
      {
        updateHeader(event, this.pullStartY);
        return true;
      }
      break;
    default:
      break;
    }
    // Events not consumed above go to the listener given through setOnTouchListener, and its
    // result becomes the return value.
    if (this.userTouchListener != null)
      handled = this.userTouchListener.onTouch(view, event);
    return handled;
  }

  /**
   * Hides the header and returns to the pulling state once the refresh work is finished.
   */
  public void onRefreshComplete()
  {
    resetHeader();
  }

  protected final void resetHeader()
  {
    this.state = 0;
    clearTouchHistory();
    this.pullStartY = -1.0F;
    this.headText.setText(R.string.pull_to_refresh_pull_label);
    this.arrowImage.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
    smoothScrollHeader(0);
  }

  public final ScrollView getScrollView()
  {
    return this.scrollView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // With pulling disabled, false is returned so the ScrollView scrolls normally; while
    // refreshing, every touch is consumed, which blocks scrolling.
    if (!this.pullEnabled)
      return false;
    if (this.state == 2)
      return true;
    return handleTouch(view, event);
  }

  public void setHeadTextColor(int color)
  {
    if (this.headText != null)
      this.headText.setTextColor(color);
  }

  public void setOnRefreshListener(RefreshListener listener)
  {
    this.refreshListener = listener;
  }

  /**
   * Stores the listener for handleTouch rather than passing it to super, so it receives the
   * ScrollView's unconsumed events instead of this layout's own.
   */
  @Override
  public void setOnTouchListener(View.OnTouchListener listener)
  {
    this.userTouchListener = listener;
  }

  public void setPullToRefreshEnabled(boolean enabled)
  {
    this.pullEnabled = enabled;
  }

  /**
   * Makes this layout the view's touch listener and adds the view after the header, filling the
   * layout.
   */
  public void setScrollView(ScrollView view)
  {
    this.scrollView = view;
    view.setOnTouchListener(this);
    addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  /**
   * Scrolls the header to exactly its height so it is fully shown. Calling this directly shows the
   * refreshing header without notifying the RefreshListener.
   */
  public void startRefreshing()
  {
    this.state = 2;
    this.headText.setText(R.string.pull_to_refresh_refreshing_label);
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.VISIBLE);
    smoothScrollHeader(this.headerHeight);
  }
}
