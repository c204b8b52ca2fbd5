/*
 * Shows the update list under a header with the signed-in user's avatar and name and an
 * unread-message row. initList builds two avatar loaders that share one cache, builds a night-mode
 * darkening filter, and subscribes to an unread counter; changes reach refreshUnread through
 * UpdateUnreadListener. The header is visible only while logged in, and it is rechecked after each
 * load and on every resume. Scroll position goes into static fields on pause and comes back on
 * resume only if the same post still sits at the saved index.
 */
package com.ss.android.article.base.activity;

import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.profile.UpdateMsgActvity;
import com.ss.android.article.base.app.Post;
import com.ss.android.article.base.app.UpdateCounterLoader;
import com.ss.android.article.base.app.UpdateItemHolder;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.AvatarStyle;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.sdk.app.ProfileCallback;
import com.ss.android.sdk.app.ThemeUtils;

public class UpdateListFragment extends NotifyListFragment
    implements View.OnClickListener
    {

  // List scroll state, kept across pause/resume
  private static long savedItemId = 0L;
  /**
   * These fields are static, so every instance of this fragment shares them and they outlive a
   * recreated fragment within the same process.
   */
  private static int savedPosition = 0;
  private static int savedOffset = 0;
  protected ImageView avatarView;
  protected TextView nameView;
  protected View msgLayout;
  protected ImageView msgAvatarView;
  protected TextView msgTextView;
  protected View bgView;
  protected AvatarLoader avatarLoader;
  protected AvatarLoader msgAvatarLoader;
  protected AvatarCache imageConfig;
  protected PathResolver imageCallback;
  private ColorMatrixColorFilter grayFilter;
  private String msgAvatarUrl;
  private UpdateCounterLoader unreadSource;
  private ProfileCallback unreadListener;
  private int unreadCount = 0;
  /**
   * Set true in onResume and false in onPause, and read by isShowing.
   */
  private boolean resumed = false;

  /**
   * Returns the id of the post at an index in items, or 0 when the index is out of range or the
   * holder has no post, so 0 means there is nothing to anchor to.
   */
  private long getItemId(int position) {
    long id = 0;
    if(position >= 0 && position < items.size()){
      Post post = (Post)((UpdateItemHolder)items.get(position)).data;
      id = post != null ? post.id : 0;
    }
    return id;
  }

  /**
   * Shared by the avatar and name listeners: does nothing when logged out, otherwise logs the
   * label under update_tab and opens the current user's own profile.
   */
  void reportClick(String label) {
    if(userManager.isLoggedIn()) {
      EventLogger.onEvent(getActivity(), "update_tab", label);
      appConfig.openProfile(getActivity(), userManager.getUserId(), userManager.getUserName(), userManager.getAvatarUrl(), true);
    }
  }

  /**
   * Shows and fills the header with wrap-content height when logged in, otherwise hides it and
   * shrinks it to 1 pixel.
   */
  private void computeEmptyTopOffset(){
    ViewGroup.LayoutParams params = headerView.getLayoutParams();
    if(userManager.isLoggedIn()){
      headerView.setVisibility(View.VISIBLE);
      avatarLoader.displayImage(avatarView, userManager.getAvatarUrl());
      nameView.setText(userManager.getUserName());
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }else{
      headerView.setVisibility(View.GONE);
      // This edits the same params object fetched above, so the setLayoutParams call below also
      // applies the 1-pixel height.
      headerView.getLayoutParams().height = 1;
    }
    headerView.setLayoutParams(params);
  }

  /**
   * Records the first visible position, that child's top offset in pixels and the post id at that
   * position, for restoreScrollPosition to check later.
   */
  private void getLoadType(){
    View view = listView.getChildAt(0);
    // With no child laid out, the offset falls back to 0.
    savedOffset = view != null ? view.getTop() : 0;
    savedPosition = listView.getFirstVisiblePosition();
    savedItemId = getItemId(savedPosition);
  }

  /**
   * Restores only when a real id was saved and that same id is still at the saved position, so a
   * list that changed while paused stays where it is; e.g. saved position 3 with id 42 restores
   * only if getItemId(3) still returns 42.
   */
  private void restoreScrollPosition() {
    if ((savedPosition >= 0) && (savedItemId > 0) && (savedItemId == getItemId(savedPosition))) {
      listView.setSelectionFromTop(savedPosition, savedOffset);
    }
  }

  /**
   * Returns early if the view is gone, the user is logged out or no counter is attached; otherwise
   * reads the count and the latest item's avatar and redraws the message row.
   */
  final void refreshUnread() {
    if (!isViewValid())
      return;
    if ((userManager == null) || (!userManager.isLoggedIn()) || (unreadSource == null)) {
      return;
    }
    unreadCount = unreadSource.getCount();
    if (unreadSource.getLatestItem() != null) {
      msgAvatarUrl = unreadSource.getLatestItem().avatarUrl;
    } else {
      msgAvatarUrl = null;
    }
    // Clamps the count to 0..99 so the row never shows more than two digits; e.g. 150 becomes 99
    // and -1 becomes 0.
    if (unreadCount < 0)
      unreadCount = 0;
    else if (unreadCount > 99) {
      unreadCount = 99;
    }
    updateMsgView();
  }

  /**
   * A zero count hides the small avatar and shows the plain title; any other count is formatted
   * into the text and the latest item's avatar is loaded.
   */
  private void updateMsgView() {
    if (unreadCount == 0) {
      msgAvatarView.setVisibility(View.GONE);
      msgTextView.setText(R.string.update_msg_title);
    } else {
      msgAvatarView.setVisibility(View.VISIBLE);
      msgTextView.setText(String
          .format(getString(R.string.update_msg_text), new Object[] { Integer.valueOf(unreadCount) }));
      msgAvatarLoader.displayImage(msgAvatarView, msgAvatarUrl);
    }
  }

  /**
   * Inflates the header and adds it to the list, then wires its views: the avatar and name use
   * small listener classes, while the message row uses this fragment's own onClick.
   */
  @Override
  public void setupSubViews(){
    headerView = LayoutInflater.from(getActivity()).inflate(R.layout.update_list_header, listView, false);
    // Passing false for isSelectable keeps the header from being selected or clicked as a list
    // row.
    listView.addHeaderView(headerView, null, false);
    avatarView = (ImageView)headerView.findViewById(R.id.user_avatar);
    avatarView.setOnClickListener(new BigAvatarClickListener(this));
    nameView = (TextView)headerView.findViewById(R.id.name_view);
    nameView.setOnClickListener(new NameClickListener(this));
    msgLayout = headerView.findViewById(R.id.msg_layout);
    msgLayout.setOnClickListener(this);
    msgAvatarView = (ImageView)headerView.findViewById(R.id.msg_avatar);
    msgTextView = (TextView)headerView.findViewById(R.id.msg_text);
    bgView = headerView.findViewById(R.id.bg_view);
  }

  @Override
  protected void initList() {
    // Header views must already be set by setupSubViews, since refreshUnread and
    // computeEmptyTopOffset at the end of this method use them.
    super.initList();
    int headAvatarSize = getResources().getDimensionPixelSize(R.dimen.header_avatar_size);
    int headAvatarCorner = getResources().getDimensionPixelSize(R.dimen.header_avatar_corner);
    int headAvatarStrokeWidth = getResources().getDimensionPixelSize(R.dimen.header_avatar_stroken_width);
    imageConfig = new AvatarCache();
    imageCallback = new PathResolver(getActivity());
    nightMode = appConfig.isNightMode();
    // Header avatar loader: the placeholder and stroke color follow the current theme, and the
    // size, corner and stroke width come from dimension resources.
    avatarLoader = new AvatarLoader(ThemeUtils.resolveId(R.drawable.user_subscribe, nightMode), imageConfig, imageCallback, headAvatarSize, false, new AvatarStyle(headAvatarCorner, headAvatarSize, headAvatarStrokeWidth, getResources().getColor(ThemeUtils.resolveId(R.color.avatar_stroke, nightMode))));
    int defaultMsgAvatarId = ThemeUtils.resolveId(R.drawable.user_dynamic, appConfig.isNightMode());
    int headMsgAvatarSize = getResources().getDimensionPixelSize(R.dimen.header_msg_avatar_size);
    int headMsgAvatarCorner = getResources().getDimensionPixelSize(R.dimen.header_msg_avatar_corner);
    // The message-row loader shares the cache and path resolver but uses its own size and corner,
    // with no AvatarStyle.
    msgAvatarLoader = new AvatarLoader(defaultMsgAvatarId, imageConfig, imageCallback, headMsgAvatarSize, false, headMsgAvatarCorner);
    // Darkens avatars in night mode
    ColorMatrix cm = new ColorMatrix();
    // Red, green and blue are each lowered by 100 on the 0–255 scale and alpha is left alone; e.g.
    // a channel at 180 becomes 80, and any value at or below 100 clamps to 0.
    cm.set(new float[] { 
      1.0F, 0.0F, 0.0F, 0.0F, -100.0F, 
      0.0F, 1.0F, 0.0F, 0.0F, -100.0F, 
      0.0F, 0.0F, 1.0F, 0.0F, -100.0F, 
      0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
    grayFilter = new ColorMatrixColorFilter(cm);
    // Listens for changes on counter 1; refreshUnread also runs once now, so the row is right
    // before any change arrives.
    unreadSource = UpdateItemManager.getCounterLoader(getActivity(), 1);
    unreadListener = new UpdateUnreadListener(this);
    unreadSource.addListener(unreadListener);
    refreshUnread();
    computeEmptyTopOffset();
  }

  @Override
  protected boolean useCache() {
    // Uses cached data only when attached to an activity and counter 0 reports a positive count.
    return ((getActivity() != null) && (UpdateItemManager.getCounterLoader(getActivity(), 0).getCount() > 0));
  }

  @Override
  public void onLoadFinish() {
    // Once the view is no longer valid everything is skipped, the superclass handling included;
    // otherwise the header is rechecked against the current login state.
    if (isViewValid()) {
      super.onLoadFinish();
      computeEmptyTopOffset();
    }
  }

  @Override
  protected void applyNightTheme() {
    super.applyNightTheme();
    Resources res = getResources();
    bgView.setBackgroundResource(ThemeUtils.resolveId(R.drawable.update_bg, nightMode));
    ViewUtils.setBackground(msgLayout, ThemeUtils.resolveId(R.drawable.update_msg_bg, nightMode));
    nameView.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.update_header_name, nightMode)));
    msgTextView.setTextColor(res.getColor(ThemeUtils.resolveId(R.color.update_header_name, nightMode)));
    // Both avatars get the darkening filter only in night mode, and null removes it in day mode.
    avatarView.setColorFilter(nightMode ? grayFilter : null);
    msgAvatarView.setColorFilter(nightMode ? grayFilter : null);
  }

  @Override
  public void onClick(View v) {
    // The message row is the only view wired here: logs enter_tip when the unread avatar is
    // visible (count above 0) and enter otherwise, then opens the message screen.
    if (v.getId() == R.id.msg_layout){
      if(msgAvatarView.getVisibility() == View.VISIBLE){
        EventLogger.onEvent(getActivity(), "message", "enter_tip");
      }else{
        EventLogger.onEvent(getActivity(), "message", "enter");
      }
      UpdateMsgActvity.start(this.context);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases both loaders and then clears the cache they share.
    avatarLoader.release();
    msgAvatarLoader.release();
    imageConfig.clear();
  }

  @Override
  public void onPause() {
    // Clearing resumed before the superclass pause means isShowing already returns false while
    // that pause runs.
    resumed = false;
    super.onPause();
    avatarLoader.pause();
    msgAvatarLoader.pause();
    // Scroll state is saved last, after the loaders pause.
    getLoadType();
  }

  @Override
  public void onResume() {
    resumed = true;
    super.onResume();
    avatarLoader.resume();
    msgAvatarLoader.resume();
    // The scroll position is restored before the header is recomputed; a saved post that no longer
    // matches leaves the list untouched.
    restoreScrollPosition();
    computeEmptyTopOffset();
  }

  /**
   * True only between onResume and the next onPause.
   */
  public boolean isShowing() {

    return resumed;
  }



}
