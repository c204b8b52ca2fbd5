/*
 * Detail screen for one post. The post is bound into a list header, and its comments are fetched
 * page by page from the comment-list endpoint into an UpdateListAdapter. onActivityCreated finds
 * the post in UpdateItemManager, builds the list, dialog and loader, and requests the first page.
 * loadComments, fetchComments and onCommentsLoaded pass one LoadState through the AsyncLoader, and
 * pendingRequest keeps just one request in flight. Writing or replying opens the shared
 * UpdateCommentDialog, and onCommentPosted adds the result to the post, the adapter and the store.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Comment;
import com.ss.android.article.base.app.CommentActionParams;
import com.ss.android.article.base.app.CommentListener;
import com.ss.android.article.base.app.UpdateSpanClickListener;
import com.ss.android.article.base.app.UpdateItemHolder;
import com.ss.android.article.base.app.UpdatePostViewHolder;
import com.ss.android.article.base.app.UpdateItemManager;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.app.BaseFragment2;
import com.ss.android.common.loader.ArgumentCallback;
import com.ss.android.common.loader.AsyncLoader;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.common.util.ViewUtils;

import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.newmedia.app.ScrollHelper;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateDetailFragment extends BaseFragment2 implements CommentPostCallback, UpdateSpanClickListener, ActivityCallback {

    /**
     * Host activity captured in onCreate; the listeners and fetchComments use it as the context.
     */
    Activity activity;
    long updateId;
    boolean nightMode;
    private int textSize;
    private boolean viewComments;
    ArticleAppData settings;
    SpipeData accountManager;
    private CommentListener replyListener;
    private AvatarLoader avatarLoader;
    private AvatarCache bitmapPool;
    private ImageFileHelper imageCache;
    private AsyncLoader loader;
    /**
     * Non-null while a page request is outstanding; onCommentsLoaded clears it, which lets
     * loadComments start the next request.
     */
    private LoadState pendingRequest;
    /**
     * Server offset for the next page, updated from each successful response.
     */
    private int offset = 0;
    private ArgumentCallback loaderCallback = new CommentLoaderCallback(this);
    private GroupImageLoader groupImageLoader;
    private ScrollHelper scrollHelper;
    com.ss.android.article.base.app.Post update;
    private UpdateItemHolder updateHolder;
    private UpdateItemManager updateStore;
    private ListView listView;
    private View headerView;
    private UpdatePostViewHolder headerBinder;
    UpdateCommentDialog commentDialog;
    private View writeCommentContainer;
    private View writeCommentDivider;
    private TextView writeCommentView;
    UpdateListAdapter adapter;
    private DividerViewHolder footerHolder;
    /**
     * Set true before the first page, then taken from each response; it decides whether the footer
     * shows loading.
     */
    boolean hasMore;

    /**
     * Runs with the result of a fetch. On success, the offset and hasMore come from the response,
     * and hasMore is forced off when addComments returns false. On failure, the error code in
     * totalCount picks the footer. A code of 12, which fetchComments sets when no network is
     * available, shows the network error; any other code shows the generic error. The list is
     * refreshed on both paths.
     */
    void onCommentsLoaded(LoadState loadstate, Boolean success) {
        if (success.booleanValue()) {
            offset = loadstate.position;
            hasMore = loadstate.hasMore;
            if (!adapter.addComments(loadstate.items, loadstate.firstPage))
                hasMore = false;
            updateFooter();
        } else if (loadstate.totalCount == 12) {
            footerHolder.showNetworkError();
        } else {
            footerHolder.showUnknownError();
        }
        pendingRequest = null;
        adapter.notifyDataSetChanged();
    }

    void logEvent(String event_name) {
        if (activity != null)
            EventLogger.onEvent(activity, "update_detail", event_name);
    }

    /**
     * Ignored while a request is pending, so repeated triggers can't start overlapping loads. The
     * new LoadState starts at the current offset, and only later pages log the more_comment event.
     */
    void loadComments(boolean first_page) {
        if (pendingRequest == null) {
            if (!first_page)
                logEvent("more_comment");
            pendingRequest = new LoadState(updateId, offset, first_page);
            loader.load(updateId, pendingRequest, null, null);
        }
    }

    /**
     * Fills loadstate and returns true only when the response says success and has a data object.
     * totalCount doubles as the error code. It starts at 0x12 (18), so an empty reply or a
     * non-success message fails with that code. It becomes 12 (0xc) when no network is available,
     * takes AppUtil.toErrorCode for any exception, and is 0 on success. Entries for which
     * Comment.parse returns null are skipped.
     */
    static boolean fetchComments(Context context, LoadState loadstate) {
        boolean success;
        success = false;
        loadstate.totalCount = 0x12;
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                UrlBuilder urlbuilder = new UrlBuilder(ApiUrls.DONGTAI_COMMENT_LIST);
                urlbuilder.addParam("id", loadstate.groupId);
                urlbuilder.addParam("count", loadstate.pageSize);
                urlbuilder.addParam("offset", loadstate.position);
                String s = NetworkUtils.httpGet(0x32000, urlbuilder.build());
                if (s != null && s.length() != 0) {
                    JSONObject payload = new JSONObject(s);
                    if ("success".equals(payload.optString("message"))) {
                        JSONObject data = payload.optJSONObject("data");
                        if (data != null) {
                            // The server's offset replaces the one in the request;
                            // onCommentsLoaded stores it, and the next loadComments sends it back.
                            loadstate.position = data.optInt("offset");
                            loadstate.hasMore = JsonUtils.getBoolean(data, "has_more", false);
                            JSONArray array = data.optJSONArray("data");
                            if (array != null) {
                                int count = array.length();
                                for (int i = 0; i < count; i++) {
                                    com.ss.android.article.base.app.Comment comment = Comment.parse(array.optJSONObject(i));
                                    if (comment != null)
                                        loadstate.items.add(comment);
                                }
                            }
                            loadstate.totalCount = 0;
                            success = true;
                        }
                    }
                }
            } else {
                loadstate.totalCount = 0xc;
            }
        } catch (Exception exception) {
            loadstate.totalCount = AppUtil.toErrorCode(context, exception);
        }
        return success;
    }

    private void updateFooter() {
        if (hasMore)
            footerHolder.showLoading();
        else
            footerHolder.hideContent();
    }

    /**
     * Opens DiggActivity for this post's id with a slide-in transition.
     */
    final void openDigg() {
        Intent intent = new Intent(activity, DiggActivity.class);
        intent.putExtra("digg_id", updateId);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Creates the ScrollHelper on first use from the current activity and forwards both resource
     * ids to it along with the list view. Does nothing once the fragment is detached or before the
     * list exists. UpdateItemActionListener calls it with 0 and a message string.
     */
    @Override
    public void onProgress(int position, int toast_id) {
        if (scrollHelper == null) {
            FragmentActivity owner = getActivity();
            if (owner == null)
                return;
            scrollHelper = new ScrollHelper(owner);
        }
        if (listView != null)
            scrollHelper.show(listView, position, toast_id);
    }

    @Override
    public void onClickUserId(long reply_id)
    {
    }

    @Override
    public void onClickMessage(long reply_id, com.ss.android.article.base.app.UserInfo user, com.ss.android.article.base.app.Comment comment)
    {
    }

    /**
     * Type 1 logs a digger click and type 2 a replier click, each with a logoff_ prefix when
     * signed out; other types log nothing. The profile opens for every type.
     */
    @Override
    public void onClickUserSpan(com.ss.android.article.base.app.UserInfo user, int type) {
        if (type == 1) {
            if (accountManager.isLoggedIn())
                logEvent("click_digger");
            else
                logEvent("logoff_click_digger");

        } else if (type == 2) {
            if (accountManager.isLoggedIn())
                logEvent("click_replier");
            else
                logEvent("logoff_click_replier");
        }
        settings.openProfile(activity, user.userId, user.name, user.avatarUrl, true);
    }

    /**
     * Repaints only when night mode or font size changed since the last check. Both start unset
     * (false and 0), so the first onResume with a non-zero font size always repaints.
     */
    protected void refreshThemeIfChanged() {
        boolean night_mode = ArticleAppData.getAppData().isNightMode();
        int font_size = ArticleAppData.getAppData().getFontSize();
        if (nightMode != night_mode || textSize != font_size) {
            nightMode = night_mode;
            textSize = font_size;
            applyTheme();
        }
    }

    /**
     * Rebinds the header, re-themes the footer and list rows, then colours the write-comment bar;
     * needs the views from onCreateView.
     */
    protected void applyTheme()
    {
        refreshHeader();
        if (footerHolder != null)
            footerHolder.bindDivider();

        if (adapter != null)
            adapter.notifyDataSetChanged();

        writeCommentContainer.setBackgroundColor(getResources().getColor(ThemeUtils.getResId(R.color.bg_update_write_comment_frame, nightMode)));
        ViewUtils.setBackground(writeCommentView, ThemeUtils.getResId(R.drawable.bg_comment_edit, nightMode));
        writeCommentView.setTextColor(getResources().getColor(ThemeUtils.getResId(R.color.write_comment_hint, nightMode)));
        ViewUtils.setBackground(writeCommentDivider, ThemeUtils.getResId(R.drawable.update_divider, nightMode));
    }

    /**
     * Acts only for a live view and a params carrying a comment. The comment goes into the post,
     * the adapter and the stored copy. The list then scrolls back to the row after the header
     * views, plus one more row when the post has diggers. Example: one header plus diggers gives
     * 2; if row 5 is the first visible, it scrolls to 2, and at row 0 or 1 it stays.
     */
    @Override
    public void onCommentPosted(CommentActionParams params)
    {
        if(!isViewValid())
            return;
        if(params == null || params.comment == null)
            return;
        update.addComment(params.comment);
        adapter.addComment(params.comment);
        updateStore.persistItem(update);
        int position = listView.getFirstVisiblePosition();
        int header_views = listView.getHeaderViewsCount();
        if(update.diggList != null && update.diggList.size() > 0)
            header_views++;
        if(position >= header_views)
            listView.smoothScrollToPosition(header_views);
    }

    /**
     * Reloads the post by updateId from the store, updates the digg users in the adapter and
     * rebinds the header from updateHolder. Does nothing when the view is gone, setup never
     * finished or the store has no entry.
     */
    public void refreshHeader() {
        if(!isViewValid())
            return;
        if(updateStore == null || adapter == null)
            return;
        com.ss.android.article.base.app.Post new_update = updateStore.getDetail(updateId);
        if(new_update != null) {
            adapter.setDiggUsers(new_update.diggList, new_update.diggCount, false);
            update = new_update;
            new UpdatePostViewHolder(activity, headerView, avatarLoader, groupImageLoader, replyListener, 1, "update_detail").bindData(updateHolder);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateStore = UpdateItemManager.getInstance(getActivity());
        updateHolder = updateStore.getCurrentHolder();
        // Uses the store's current holder only when its post id matches updateId, and otherwise
        // looks the holder up by id. With no holder or data it returns early, leaving the loader,
        // dialog and adapter null.
        if(updateHolder == null || updateHolder.data == null || ((com.ss.android.article.base.app.Post)updateHolder.data).id != updateId) {
            updateHolder = updateStore.getHolder(updateId);
            if(updateHolder == null || updateHolder.data == null)
                return;
        }
        update = (com.ss.android.article.base.app.Post)updateHolder.data;
        if(update != null) {
            loader = new AsyncLoader(4, 1, loaderCallback);
            commentDialog = new UpdateCommentDialog(getActivity());
            commentDialog.setCommentCallback(this);
            replyListener = new UpdateItemActionListener(this);
            // The header is added before setAdapter, because older Android versions accept header
            // views only before the adapter is set.
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.update_item, listView, false);
            headerBinder = new UpdatePostViewHolder(activity, headerView, avatarLoader, groupImageLoader, replyListener, 1, "update_detail");
            headerBinder.bindData(updateHolder);
            listView.addHeaderView(headerView);
            View footer_view = getActivity().getLayoutInflater().inflate(R.layout.update_comment_footer, listView, false);
            // The footer row is not selectable; footerHolder shows loading or errors inside it.
            listView.addFooterView(footer_view, null, false);
            footerHolder = new DividerViewHolder(this, footer_view.findViewById(R.id.ss_footer_content));
            footerHolder.hideContent();
            writeCommentView.setOnClickListener(new WriteCommentClickListener(this));
            adapter = new UpdateListAdapter(this, getActivity(), update);
            listView.setAdapter(adapter);
            registerAdapter(adapter);
            // Jumps past the header, and one more row when diggers exist; this is the same index
            // onCommentPosted scrolls to.
            if (viewComments) {
                int selection = listView.getHeaderViewsCount();
                if (update.diggList != null && update.diggList.size() > 0)
                    selection++;
                listView.setSelection(selection);
            }
            listView.setOnScrollListener(new LoadMoreListener(this));
            // hasMore starts true so the footer shows loading while the first page is fetched.
            hasMore = true;
            updateFooter();
            loadComments(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = ArticleAppData.getAppData();
        accountManager = SpipeData.getInstance();
        Bundle args = getArguments();
        // Arguments must be present; a missing id defaults to 0.
        updateId = args.getLong("id", 0L);
        viewComments = args.getBoolean("view_comments", false);
        activity = getActivity();
        bitmapPool = new AvatarCache();
        imageCache = new ImageFileHelper(activity);
        Resources res = activity.getResources();
        int avatar_size = res.getDimensionPixelSize(R.dimen.update_avatar_size);
        int avatar_corner = res.getDimensionPixelSize(R.dimen.update_avatar_corner);
        // Both image loaders share one bitmap pool and file helper; the pool is cleared in
        // onDestroy.
        avatarLoader = new AvatarLoader(R.drawable.use_comment, bitmapPool, imageCache, avatar_size, false, avatar_corner, false);
        int group_image_size = res.getDimensionPixelSize(R.dimen.update_group_image_size);
        groupImageLoader = new GroupImageLoader(activity, bitmapPool, 16, 20, 2, imageCache, group_image_size, group_image_size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_detail_fragment, container, false);
        listView = (ListView)view.findViewById(R.id.listview);
        writeCommentContainer = view.findViewById(R.id.write_comment_container);
        writeCommentDivider = view.findViewById(R.id.write_comment_divider);
        writeCommentView = (TextView)view.findViewById(R.id.write_comment);
        return view;
    }

    /**
     * Stops the loader, releases the image loaders and clears the pool; each is null-checked
     * because onActivityCreated can return before the loader is created.
     */
    @Override
    public void onDestroy() {
        if(loader != null)
            loader.stop();
        if(avatarLoader != null)
            avatarLoader.release();
        if(bitmapPool != null)
            bitmapPool.clear();
        if(groupImageLoader != null)
            groupImageLoader.destroy();
        if(scrollHelper != null)
            scrollHelper.release();
        scrollHelper = null;
        super.onDestroy();
    }

    /**
     * Resumes what onStop paused, then repaints if the theme or font size changed meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(loader != null)
            loader.resume();
        if(avatarLoader != null)
            avatarLoader.resume();
        if(groupImageLoader != null)
            groupImageLoader.resume();
        refreshThemeIfChanged();
    }

    @Override
    public void onStop() {
        if(loader != null)
            loader.pause();
        if(avatarLoader != null)
            avatarLoader.pause();
        if(groupImageLoader != null)
            groupImageLoader.pause();
        super.onStop();
    }

    public UpdateDetailFragment() {
    }
}
