/*
 * Shows the users who favorited one item, named by the long "item_id" intent extra, in a list with
 * a status footer. initViews wires the footer, adapter, avatar loader and a UserListManager, and
 * starts the first load only for a positive id. The activity registers as the manager's listener,
 * so results come back through onUserListChanged, which copies the manager's users into the shared
 * users list and moves the footer between loading, more, hidden and error states. loadMore asks
 * for further pages, and the lifecycle callbacks pause, resume and release the avatar loader.
 */
package com.ss.android.article.base.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.BaseViewHolder;
import com.ss.android.sdk.app.UserListListener;
import com.ss.android.sdk.app.UserListManager;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class FavorUsersActivity extends BaseTitleActivity implements UserListListener {

    /**
     * Backing list for the adapter; onUserListChanged replaces its whole content with the
     * manager's users rather than appending to it.
     */
    final List users = new ArrayList();
    UserListManager favorUsersLoader;
    ListView listView;
    FavorUserAdapter adapter;
    ArticleAppData appData;
    LayoutInflater inflater;
    TextView footerText;
    TextView footerMoreText;
    /**
     * Starts true and is recomputed on every report that is not a success: it becomes false only
     * when a positive error code comes with it.
     */
    boolean hasMore = true;
    BaseViewHolder footerStateHelper;
    AvatarLoader imageLoader;
    AvatarCache imageCache;
    ColorFilter colorFilter;
    boolean pendingEnterLog = false;
    long itemId;

    @Override
    protected int getLayoutResId() {
        return R.layout.favor_users_activity;
    }

    @Override
    protected int getWindowBgColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getWindowBgColorNight() {
        return R.color.activity_bg_color_night;
    }
    
    /**
     * Requests the next page unless the screen is gone or the manager was never built. While a
     * load is already running it only shows the loading footer, so repeated calls never start a
     * second request.
     */
    void loadMore() {
        if (isActivityDestroyed() || favorUsersLoader == null) {
            return;
        }
        if (favorUsersLoader.isLoading()) {
            footerStateHelper.showLoading();
            return;
        }

        favorUsersLoader.startLoad();
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        
        Resources res = getResources();
        
        titleText.setText(R.string.title_favor_users);
        
        appData = ArticleAppData.getAppData();
        colorFilter = ArticleAppData.getNightColorFilter();
        listView = (ListView) findViewById(R.id.listview);
        
        inflater = LayoutInflater.from(this);

        // Inflated against the list with attachToRoot false, so it gets the list's layout params
        // without being attached twice.
        View footerView = inflater.inflate(R.layout.list_footer, listView, false);
        footerText = (TextView) footerView.findViewById(R.id.ss_text);
        footerMoreText = (TextView) footerView.findViewById(R.id.ss_more);
        footerMoreText.setText(R.string.ss_load_more);

        View stateView = footerView.findViewById(R.id.ss_footer_content);
        footerStateHelper = new FavorUsersLoadingHolder(this, stateView);
        
        // Added before setAdapter, because older ListView versions need footers in place before
        // the adapter. isSelectable false keeps footer taps away from the item click listener.
        listView.addFooterView(footerView, null, false);

        adapter = new FavorUserAdapter(this);

        imageCache = new AvatarCache();
        int defaultId = R.drawable.use_comment;
        int size = res.getDimensionPixelSize(R.dimen.favor_user_avatar_size);
        int corner = res.getDimensionPixelSize(R.dimen.favor_user_avatar_radius);
        // Avatars are drawn at the favor_user_avatar_size dimension with the
        // favor_user_avatar_radius corner and share imageCache, which onDestroy clears after
        // releasing this loader.
        imageLoader = new AvatarLoader(defaultId, imageCache, new ImageFileHelper(this),
                                       size, false, corner, true);
        listView.setAdapter(adapter);
        
        Intent intent = getIntent();
        itemId = 0;
        if (intent != null) {
            itemId = intent.getLongExtra("item_id", 0);
        }
        // The footer starts hidden and only changes once the manager reports back.
        footerStateHelper.hideContent();
        favorUsersLoader = new UserListManager(this, itemId);

        // Without a positive id the screen closes at once; the manager is still created but is
        // never subscribed or started.
        if (itemId > 0) {
            favorUsersLoader.addListener(this);
            favorUsersLoader.startLoad();
        } else {
            finish();
        }
        
        listView.setOnItemClickListener(new FavorUserItemClickListener(this));

        listView.setOnScrollListener(new FavorUserScrollListener(this));
    }
    
    /**
     * Expects the clicked row's tag to be a FavorUserViewHolder. Any other tag, a missing item or
     * a user id of zero or less ends here without logging or navigation, so the event is only sent
     * when a profile is actually opened.
     */
    void openUserProfile(View view) {
        if (view == null || appData == null) {
            return;
        }
        if (isActivityDestroyed()) {
            return;
        }
        Object tag = view.getTag();
        FavorUserViewHolder entry = null;
        if (tag instanceof FavorUserViewHolder) {
            entry = (FavorUserViewHolder) tag;
        }
        if (entry != null && entry.item != null) {
            BaseItem item = entry.item;
            if (item.userId > 0) {
                sendEvent("favor_user");
                appData.openProfile(this, item.userId, item.name, item.avatarUrl, true);
            }
        }
    }
    
    void sendEvent(String tag) {
        EventLogger.onEvent(this, "favor_users", tag);
    }
    
    /**
     * Reports with success set only switch the footer to its loading state. Other reports refresh
     * users when dataUpdated is set and then pick the footer: a positive code chooses an error
     * state; otherwise the more button shows while canLoadMore holds, and the footer hides when it
     * does not.
     */
    @Override
    public void onUserListChanged(boolean success, boolean dataUpdated, int message) {
        if (isActivityDestroyed() || favorUsersLoader == null) {
            return;
        }
        
        if (success) {
            footerStateHelper.showLoading();
            return;
        }
        hasMore = true;
        if (!success && message > 0) {
            hasMore = false;
        }
        if (dataUpdated) {
            users.clear();
            users.addAll(favorUsersLoader.getUsers());
            adapter.notifyDataSetChanged();
        }
        // a positive message is an error code that selects the footer state
        if (message > 0) {
            // Codes 12, 14 and 15 each map to their own footer state; any other positive code
            // falls through to the unknown-error state.
            switch (message) {
                case 12:
                    footerStateHelper.showNoConnection();
                    break;
                case 15:
                    footerStateHelper.showNetworkError();
                    break;
                case 14:
                    footerStateHelper.showNetworkTimeout();
                    break;
                default:
                    footerStateHelper.showUnknownError();
                    break;
            }
        } else {
            if (favorUsersLoader.canLoadMore()) {
                footerStateHelper.showMoreButton();
            } else {
                footerStateHelper.hideContent();
            }
        }
    }
    
    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Refreshing the adapter makes the visible rows bind again after the theme switch.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Resources res = getResources();
        // One themed color, chosen by nightMode, is shared by both footer texts. The null checks
        // let this run even when the footer views are not set.
        int footerTColor = res.getColor(ThemeUtils.getThemedResId(R.color.list_foot_loading, nightMode));
        if (footerText != null) {
            footerText.setTextColor(footerTColor);
        }
        if (footerMoreText != null) {
            footerMoreText.setTextColor(footerTColor);
        }
    }
    
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (imageLoader != null) {
            imageLoader.release();
        }
        if (imageCache != null) {
            imageCache.clear();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if (imageLoader != null) {
            imageLoader.resume();
        }
        
        // The enter event is logged at most once for each time the flag is set, because the flag
        // is cleared before logging.
        if (pendingEnterLog) {
            pendingEnterLog = false;
            sendEvent("enter");
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();

        // Paired with resume in onResume, so the avatar loader is paused whenever the screen is
        // stopped.
        if (imageLoader != null) {
            imageLoader.pause();
        }
    }
}
