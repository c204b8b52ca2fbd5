/*
 * Shows one user's following, follower and subscription lists as three tabs. Each tab's list is a
 * child fragment created the first time the tab is selected, placed in its own panel, and only the
 * selected panel is visible. onActivityCreated binds the views, reads the user id, starting tab
 * and initial counts from the arguments, creates three DataLoaders for that user with count
 * listeners, then opens the starting tab. The count texts on the tabs are updated from the
 * arguments, from the loaders in onResume, and from the setTabCount, onRelationChanged and
 * onLoadEmpty callbacks. Login changes and resumes refresh all three loaders, and night-mode
 * colours are reapplied only when the mode has changed.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.sdk.activity.social.RelationObserver;
import com.ss.android.sdk.app.AccountListener;
import com.ss.android.sdk.app.DataLoader;
import com.ss.android.sdk.app.LoginStateListener;
import com.ss.android.sdk.app.ProfileCallback;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

public class FriendTabsFragment extends BaseFragment
        implements RelationObserver,
        LoginStateListener,
        ProfileCallback {

    private Context context;
    protected SpipeData accountManager;

    /**
     * Created in onActivityCreated for userId. Each is refreshed on resume and on login status
     * changes, and its total fills the matching count text.
     */
    DataLoader followLoader;
    DataLoader fanLoader;
    DataLoader subscribeLoader;
    /**
     * User whose lists are shown. It is read from the "user_id" argument and is 0 when there are
     * no arguments. Child fragments receive a "bundle_user_id" argument only when this is above 0.
     */
    private long userId;

    private View rootView;
    private View followButton;
    private View fanButton;
    private View subscribeButton;

    private TextView followLabel;
    private TextView fanLabel;
    private TextView subscribeLabel;

    TextView followCountText;
    TextView fanCountText;
    TextView subscribeCountText;

    private View followPanel;
    private View fanPanel;
    private View subscribePanel;

    /**
     * Created the first time their tab is selected and then kept. Later selections only toggle
     * panel visibility.
     */
    private AbstractSubscribersFragment followFragment;
    private AbstractSubscribersFragment fanFragment;
    private SubscribersFragment subscribeFragment;
    /**
     * Set once the tab's child fragment has been added and never reset, so each child fragment is
     * added at most once per instance of this fragment.
     */
    private boolean followLoaded = false;
    private boolean fanLoaded = false;
    private boolean subscribeLoaded = false;

    /**
     * Theme last applied by applyTheme. It starts false, so a first call in day mode changes
     * nothing and the layout's own colours stay.
     */
    private boolean themeNight = false;

    protected ArticleAppData appData;

    private View tabDivider;
    private View followFanDivider;
    private View subscribeFollowDivider;

    /**
     * Adds the child through this fragment's child manager into the given container id. commit is
     * asynchronous, so the child's view appears only after the transaction runs.
     */
    private void addFragment(Fragment fragment, int container) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(container, fragment);
        ft.commit();
    }

    /**
     * Callers pass the three panels in varying order, so exactly one panel ends up visible.
     */
    private void showOnly(View show, View hide1, View hide2) {
        hide1.setVisibility(View.GONE);
        hide2.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }

    private void selectTab(View selectedButton, View button1, View button2) {
        selectedButton.setSelected(true);
        button1.setSelected(false);
        button2.setSelected(false);
    }

    /**
     * Selects the following tab. On the first call it creates the following list, passes userId
     * when positive, adds the list into its panel and shows that panel. On later calls, if the
     * panel is already visible (a repeated tap on the selected tab), the list's initContext runs
     * again. Otherwise the panel is shown and the list is told through onVisible.
     */
    final void showFollowTab() {
        selectTab(followButton, fanButton, subscribeButton);

        if (!followLoaded) {
            followFragment = new FollowingsFragment();
            if (userId > 0) {
                Bundle args = new Bundle();
                args.putLong("bundle_user_id", userId);
                followFragment.setArguments(args);
            }
            addFragment(followFragment, R.id.friend_fragment_follow);
            followLoaded = true;
            showOnly(followPanel, fanPanel, subscribePanel);
        } else {
            if (followPanel.getVisibility() == View.VISIBLE) {
                followFragment.initContext();
            } else {
                showOnly(followPanel, fanPanel, subscribePanel);
                followFragment.onVisible();
            }
        }
    }

    /**
     * Same flow as showFollowTab, but for the follower list. Switching back to a list that already
     * exists only changes visibility and does not call onVisible.
     */
    final void showFanTab() {
        selectTab(fanButton, followButton, subscribeButton);

        if (!fanLoaded) {
            fanFragment = new FollowersFragment();
            if (userId > 0) {
                Bundle args = new Bundle();
                args.putLong("bundle_user_id", userId);
                fanFragment.setArguments(args);
            }
            addFragment(fanFragment, R.id.friend_fragment_fan);
            fanLoaded = true;
            showOnly(fanPanel, followPanel, subscribePanel);
        } else {
            if (fanPanel.getVisibility() == View.VISIBLE) {
                fanFragment.initContext();
            } else {
                showOnly(fanPanel, followPanel, subscribePanel);
            }
        }
    }

    /**
     * Same flow for the subscription list, which is typed as SubscribersFragment and added to its
     * own panel container.
     */
    final void showSubscribeTab() {
        selectTab(subscribeButton, followButton, fanButton);

        if (!subscribeLoaded) {
            subscribeFragment = new SubscribersFragment();
            if (userId > 0) {
                Bundle args = new Bundle();
                args.putLong("bundle_user_id", userId);
                subscribeFragment.setArguments(args);
            }
            addFragment(subscribeFragment, R.id.friend_fragment_subscribe);
            subscribeLoaded = true;
            showOnly(subscribePanel, fanPanel, followPanel);
        } else {
            if (subscribePanel.getVisibility() == View.VISIBLE) {
                subscribeFragment.initContext();
            } else {
                showOnly(subscribePanel, fanPanel, followPanel);
            }
        }
    }

    /**
     * Recolours the background, the six tab texts and the dividers only when the app's night mode
     * differs from themeNight, so repeated resumes cost nothing. It returns early when detached,
     * because the resources come from the activity. Only the dividers are null-checked; the other
     * views are expected to exist in the layout.
     */
    private void applyTheme() {
        Context activity = getActivity();
        if (activity == null) return;
        if (themeNight != appData.isNightMode()) {
            themeNight = appData.isNightMode();
            Resources res = activity.getResources();
            rootView.setBackgroundColor(res.getColor(
                    ThemeUtils.getThemedResId(R.color.activity_bg_color, themeNight)));
            subscribeCountText.setTextColor(res.getColorStateList(
                    ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, themeNight)));
            fanCountText.setTextColor(res.getColorStateList(
                    ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, themeNight)));
            followCountText.setTextColor(res.getColorStateList(
                    ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, themeNight)));
            fanLabel.setTextColor(res.getColorStateList(
                    ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, themeNight)));
            followLabel.setTextColor(res.getColorStateList(
                    ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, themeNight)));
            subscribeLabel.setTextColor(res.getColorStateList(
                    ThemeUtils.getThemedResId(R.color.social_profile_middle_name_text, themeNight)));
            int dividerColor = res.getColor(ThemeUtils.getThemedResId(R.color.divider, themeNight));
            if (tabDivider != null)
                tabDivider.setBackgroundColor(dividerColor);
            if (followFanDivider != null)
                followFanDivider.setBackgroundColor(dividerColor);
            if (subscribeFollowDivider != null)
                subscribeFollowDivider.setBackgroundColor(dividerColor);
        }
    }

    /**
     * Updates only the following count. It does so only when the viewer is logged in and is the
     * user shown, since the viewer's own relation changes alter only their own following total.
     */
    @Override
    public void onRelationChanged(int total) {
        if (isViewValid() && accountManager.isLoggedIn() &&
                accountManager.getUserId() == userId) {
            followCountText.setText(String.valueOf(total));
        }
    }

    /**
     * Types 1, 2 and 3 map to the following, follower and subscription counts. Negative counts and
     * other types are ignored. For example, setTabCount(2, 15) shows "15" on the follower tab.
     */
    public void setTabCount(int type, int count) {
        if (count < 0) return;
        switch (type) {
            case 1:
                followCountText.setText(String.valueOf(count));
                break;
            case 2:
                fanCountText.setText(String.valueOf(count));
                break;
            case 3:
                subscribeCountText.setText(String.valueOf(count));
                break;
        }
    }

    /**
     * Uses the context stored in onActivityCreated, so calls made before that method log with a
     * null context.
     */
    protected void sendNavEvent(String tag) {
        EventLogger.onEvent(context, "profile_nav", tag);
    }

    @Override
    public void onLoadEmpty(boolean empty, int total) {
        // Every tab label gets the "no friends" text when a loader reports empty, whichever loader
        // it was.
        if (isViewValid() && empty) {
            followCountText.setText(R.string.profile_no_friends);
            fanCountText.setText(R.string.profile_no_friends);
            subscribeCountText.setText(R.string.profile_no_friends);
        }
    }

    @Override
    public void onExtraCount(int unread) {

    }

    /**
     * A login or logout changes what the three lists hold, so each loader reloads; its count
     * listener then updates the tab label.
     */
    @Override
    public void onStatus(boolean login, int platform) {
        if (!isViewValid())
            return;
        if (followLoader != null)
            followLoader.refresh();
        if (fanLoader != null)
            fanLoader.refresh();
        if (subscribeLoader != null)
            subscribeLoader.refresh();
    }

    /**
     * A header mode change redraws the tabs in the current theme.
     */
    @Override
    public void onStateChanged(int currentHeaderMode) {
        if (isViewValid())
            applyTheme();
    }

    /**
     * The listener counts as active only while this fragment's view exists.
     */
    @Override
    public boolean isEnabled() {
        return isViewValid();
    }


    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        context = getActivity();
        accountManager = SpipeData.getInstance();
        appData = ArticleAppData.getAppData();

        // rootView was inflated in onCreateView, which runs before this method, so these lookups
        // find the layout's views.
        followCountText = (TextView) rootView.findViewById(R.id.profile_drawer_follow);
        fanCountText = (TextView) rootView.findViewById(R.id.profile_drawer_fan);
        subscribeCountText = (TextView) rootView.findViewById(R.id.profile_drawer_subscribe);

        followLabel = (TextView) rootView.findViewById(R.id.profile_drawer_follow_text);
        fanLabel = (TextView) rootView.findViewById(R.id.profile_drawer_fan_text);
        subscribeLabel = (TextView) rootView.findViewById(R.id.profile_drawer_subscribe_text);

        followButton = rootView.findViewById(R.id.profile_friend_btn_follow);
        fanButton = rootView.findViewById(R.id.profile_friend_btn_fan);
        subscribeButton = rootView.findViewById(R.id.profile_friend_btn_subscribe);

        followPanel = rootView.findViewById(R.id.friend_fragment_follow);
        fanPanel = rootView.findViewById(R.id.friend_fragment_fan);
        subscribePanel = rootView.findViewById(R.id.friend_fragment_subscribe);

        tabDivider = rootView.findViewById(R.id.tab_layout_divider);
        followFanDivider = rootView.findViewById(R.id.follow_fan_divider);
        subscribeFollowDivider = rootView.findViewById(R.id.subscribe_follow_divider);

        // Registered so that onStatus hears about login changes. It is removed again in onDestroy.
        accountManager.addLoginListener(this);

        // Defaults are the following tab and counts of -1. The checks below treat -1 as unknown,
        // so the label keeps its layout text.
        int friendType = 1;
        int followNum = -1;
        int fanNum = -1;
        int subscribeNum = -1;

        Bundle args = getArguments();
        if (args != null) {
            friendType = args.getInt("friend_type", friendType);
            // Without arguments userId stays 0, and the loaders below are then created for 0.
            userId = args.getLong("user_id", 0L);
            followNum = args.getInt("follow_number", followNum);
            fanNum = args.getInt("fan_number", fanNum);
            subscribeNum = args.getInt("subscribe_number", subscribeNum);
        }

        appData.addCommentFilter(this);

        followLoader = appData.createFollowingsRelation(context, userId);
        fanLoader = appData.createFollowersRelation(context, userId);
        subscribeLoader = appData.createUserListLoader(context, userId);

        // The three listeners are field initialisers, so they already exist when they are
        // registered here.
        followLoader.addListener(followListener);
        fanLoader.addListener(fanListener);
        subscribeLoader.addListener(subscribeListener);

        // Only negative values are skipped. An argument of 0 is shown as "0".
        if (followNum >= 0) {
            followCountText.setText(String.valueOf(followNum));
        }
        if (fanNum >= 0) {
            fanCountText.setText(String.valueOf(fanNum));
        }
        if (subscribeNum >= 0) {
            subscribeCountText.setText(String.valueOf(subscribeNum));
        }

        // Values other than 1 to 3 open no tab and leave the panels as the layout set them.
        switch (friendType) {
            case 1:
                showFollowTab();
                break;
            case 2:
                showFanTab();
                break;
            case 3:
                showSubscribeTab();
                break;
        }

        // The tab buttons get their click listeners only after the starting tab is open.
        followButton.setOnClickListener(new FollowingsClickListener(this));
        fanButton.setOnClickListener(new FollowersClickListener(this));
        subscribeButton.setOnClickListener(new ProfileActionClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.profile_friend_fragment, container, false);
        return rootView;
    }

    private AccountListener followListener = new FollowingCountListener(this);
    private AccountListener fanListener = new FollowerCountListener(this);
    private AccountListener subscribeListener = new FriendCountListener(this);

    /**
     * Only the login listener is removed. accountManager is still null if the fragment is
     * destroyed before onActivityCreated has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accountManager != null) {
            accountManager.removeLoginListener(this);

        }
    }

    /**
     * Applies the theme, then asks each loader to refresh. If a loader is not busy right after the
     * call, its current total is shown at once. Otherwise the label waits for the loader's
     * listener. The null checks cover a resume before onActivityCreated has created the loaders.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        if (followLoader != null) {
            followLoader.refresh();
            if (!followLoader.isLoading())
                followCountText.setText(String.valueOf(followLoader.getTotal()));
        }
        if (fanLoader != null) {
            fanLoader.refresh();
            if (!fanLoader.isLoading())
                fanCountText.setText(String.valueOf(fanLoader.getTotal()));
        }
        if (subscribeLoader != null) {
            subscribeLoader.refresh();
            if (!subscribeLoader.isLoading())
                subscribeCountText.setText(String.valueOf(subscribeLoader.getTotal()));
        }
    }
}
