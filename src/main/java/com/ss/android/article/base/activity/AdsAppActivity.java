/*
 * Turns an incoming link into an Intent for one of the app's screens and starts it. route() calls
 * routeOrFinish, which matches the link host, path and query parameters against fixed strings,
 * using helper builders for the home, profile, relation and favorite hosts; any exception there
 * yields null. When nothing matches, route falls back to the app's launch intent. It then adds
 * notification extras, adds NEW_TASK for outside links, and for one detail-link form adds the id
 * and intent of the previous recent task before starting the screen, logging any failure.
 */
package com.ss.android.article.base.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.SingleAppData;
import com.ss.android.article.base.activity.profile.ProfileFriendActivity;
import com.ss.android.article.base.activity.profile.ProfileFriendInviteActivity;
import com.ss.android.article.base.activity.profile.UpdateMsgActvity;
import com.ss.android.article.base.activity.profile.UpdateNotificationActvity;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.UrlHandlerActivity;
import com.ss.android.newmedia.recommend.RecommendActivity2;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.SpipeData;

import java.util.List;

public class AdsAppActivity extends UrlHandlerActivity
{
    /**
     * Makes the main screen the only activity of a fresh stack. A null intent is skipped, since
     * buildTargetIntent can pass one.
     */
    @TargetApi(11)
    private void applyNewTaskFlags(Intent intent)
    {
        if (intent != null)
        {
            // CLEAR_TOP with SINGLE_TOP reuses an existing main screen rather than stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, hence the version check.
            if (Build.VERSION.SDK_INT >= 11)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
    
    /**
     * Works only for the logged-in user's own uid. An empty path or /activity opens the profile on
     * its default tab, /repin sets tab type 2 and /comments sets tab type 3. Any other uid or
     * path, or a logged-out user, returns null, so route falls back to the launch intent. For
     * example, uid=42 while logged in as 42 with path /repin gives tab 2.
     */
    private Intent buildProfileIntent()
    {
        long uid = getLongParam("uid");
        Intent intent = null;
        if ((uid > 0L) && (this.user.isLoggedIn()) && (uid == this.user.getUserId()))
        {
            if (("/activity".equals(this.path)) || (StringUtils.isEmpty(this.path)))
                intent = new Intent(this, SocialMyProfileActivity.class);
            if ("/repin".equals(this.path))
            {
                intent = new Intent(this, SocialMyProfileActivity.class);
                intent.putExtra("bundle_tab_type", 2);
            }
            if ("/comments".equals(this.path))
            {
                intent = new Intent(this, SocialMyProfileActivity.class);
                intent.putExtra("bundle_tab_type", 3);
            }
        }
        return intent;
    }
    
    /**
     * The home-host paths /news (opens category __all__), /activity (view_update) and /category
     * (view_category) each reuse the main intent with one extra. Other paths leave null.
     */
    private Intent buildTargetIntent()
    {
        Intent intent = null;
        if ("/news".equals(this.path))
        {
            intent = SingleAppData.getInstance().getMainIntent();
            intent.putExtra("open_category_name", "__all__");
        }
        if ("/activity".equals(this.path))
        {
            intent = SingleAppData.getInstance().getMainIntent();
            intent.putExtra("view_update", true);
        }
        if ("/category".equals(this.path))
        {
            intent = SingleAppData.getInstance().getMainIntent();
            intent.putExtra("view_category", true);
        }
        applyNewTaskFlags(intent);
        return intent;
    }
    
    /**
     * True only for a detail-host uri whose gd_label is exactly baidu_inapp; a null uri or any
     * other host gives false.
     */
    private boolean isBaiduInappUri(Uri uri)
    {
        boolean result;
        if (uri == null)
        {
            result = false;
        }
        else
        {
            boolean isDetail = "detail".equals(uri.getHost());
            result = false;
            if (isDetail)
            {
                String str = uri.getQueryParameter("gd_label");
                result = "baidu_inapp".equals(str);
            }
        }
        return result;
    }
    
    /**
     * Maps the type parameter to a favorites tab: missing or article gives 1, image gives 2, essay
     * gives 3, and any other value makes the result null. REORDER_TO_FRONT brings an existing
     * favorites screen forward instead of stacking a new one.
     */
    private Intent launchTargetIntent()
    {
        String str = getStringParam("type");
        Intent intent = new Intent(this, FavoriteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if ((StringUtils.isEmpty(str)) || ("article".equals(str)))
            intent.putExtra("intent_favorite_type", 1);
        else if ("image".equals(str))
            intent.putExtra("intent_favorite_type", 2);
        else if ("essay".equals(str))
            intent.putExtra("intent_favorite_type", 3);
        else
            intent = null;
        return intent;
    }
    
    /**
     * The passed intent is ignored; only the login state decides between the account and login
     * screens.
     */
    @Override
    protected Intent getAccountIntent(Intent intent)
    {
        Intent accountIntent;
        if (this.user.isLoggedIn())
            accountIntent = new Intent(this, AccountActivity2.class);
        else
            accountIntent = new Intent(this, LoginActivity.class);
        return accountIntent;
    }
    
    /**
     * Detail links carrying either of the two gd_label values count as handled, and route then
     * skips NEW_TASK for them.
     */
    @Override
    protected boolean canHandle(Uri uri)
    {
        boolean result = false;
        if ((uri != null) && ("detail".equals(uri.getHost())))
        {
            String str = uri.getQueryParameter("gd_label");
            if ("baidu_inapp".equals(str))
                result = true;
            else if ("toutiao_yy".equals(str))
                result = true;
        }
        return result;
    }
    
    /**
     * Builds a friends-list intent for relation links: friend_type 1 for /following or an empty
     * path, 2 for /follower. A uid equal to the logged-in user's id is sent as user_id 0 with
     * is_self true; any other uid is sent as given with is_self false. A uid of zero or below
     * leaves the result null.
     */
    protected Intent parseUri()
    {
        Intent intent = null;
        if (("/following".equals(this.path)) || (StringUtils.isEmpty(this.path)))
        {
            long uid = getLongParam("uid");
            if (uid > 0L)
            {
                intent = new Intent(this, ProfileFriendActivity.class);
                intent.putExtra("friend_type", 1);
                if ((this.user.isLoggedIn()) && (uid == this.user.getUserId()))
                {
                    intent.putExtra("user_id", 0);
                    intent.putExtra("is_self", true);
                }
                else
                {
                    intent.putExtra("user_id", uid);
                    intent.putExtra("is_self", false);
                }
            }
        }
        if ("/follower".equals(this.path))
        {
            long uid = getLongParam("uid");
            if (uid > 0L)
            {
                intent = new Intent(this, ProfileFriendActivity.class);
                intent.putExtra("friend_type", 2);
                intent.putExtra("user_id", uid);
                if ((this.user.isLoggedIn()) && (uid == this.user.getUserId()))
                {
                    intent.putExtra("user_id", 0);
                    intent.putExtra("is_self", true);
                }
                else
                {
                    intent.putExtra("user_id", uid);
                    intent.putExtra("is_self", false);
                }
            }
        }
        return intent;
    }

    @Override
    protected void route()
    {
        // routeOrFinish returns null both when nothing matches and when it caught an exception;
        // either way the launch intent is used.
        Intent intent = routeOrFinish();
        if (intent == null)
            intent = AppUtils.getLaunchIntent(this, getPackageName());
        try
        {
            // The notification source is copied only when it is non-empty.
            if (this.fromNotification)
            {
                intent.putExtra("from_notification", true);
                if (!StringUtils.isEmpty(this.notificationSource))
                    intent.putExtra("notification_source", this.notificationSource);
            }
            boolean handled = canHandle(this.uri);
            // NEW_TASK is added when the link came from outside and is not a handled detail link.
            if ((!this.fromSelf) && (!handled))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isBaiduInappUri(this.uri))
            {
                // pass the previous task along so the target can return to it
                try
                {
                    // The recent tasks list this task first, so index 1 is the task that was in
                    // front before it. Failures are ignored and only drop the extras.
                    List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                            .getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                    ActivityManager.RecentTaskInfo previousTask = null;
                    if ((recentTasks != null) && (recentTasks.size() > 1))
                        previousTask = recentTasks.get(1);
                    if ((previousTask != null) && (previousTask.baseIntent != null))
                    {
                        // The base intent is stored as an intent-scheme URI string, which
                        // Intent.parseUri can turn back into an Intent.
                        intent.putExtra("previous_task_id", previousTask.id);
                        intent.putExtra("previous_task_intent", previousTask.baseIntent.toUri(Intent.URI_INTENT_SCHEME));
                    }
                }
                catch (Exception ignored)
                {
                }
            }
            // Exceptions from adding the extras or from startActivity are caught below and only
            // logged.
            startActivity(intent);
        }
        catch (Exception e)
        {
            Logger.e("ads app activity", "start error" + e.toString());
        }
    }
    
    /**
     * Tests the host against each name with separate ifs, so at most one branch sets the intent.
     * Any exception is printed and turns the result into null.
     */
    private Intent routeOrFinish()
    {
        Intent intent = null;
        try
        {
            if ("home".equals(this.host))
                intent = buildTargetIntent();
            if ("profile".equals(this.host))
                intent = buildProfileIntent();
            if ("relation".equals(this.host))
                intent = parseUri();
            if ("detail".equals(this.host))
            {
                // Only a positive groupid opens the single-item detail screen; gd_label is passed
                // on as detail_source when present.
                long groupId = getLongParam("groupid");
                if (groupId > 0L)
                {
                    String detailSource = getStringParam("gd_label");
                    intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("view_single_id", true);
                    intent.putExtra("item_id", groupId);
                    if (!StringUtils.isEmpty(detailSource))
                        intent.putExtra("detail_source", detailSource);
                }
            }
            if ("comments".equals(this.host))
            {
                long groupId = getLongParam("groupid");
                String str = getStringParam("type");
                // The type picks the content kind, defaulting to article for a missing or unknown
                // value. The item is passed by group id and type value alone, through the
                // intent_fake_* extras.
                if (groupId > 0L)
                {
                    ContentType contentType = ContentType.ARTICLE;
                    if ("essay".equals(str))
                        contentType = ContentType.ESSAY;
                    else if ("image".equals(str))
                        contentType = ContentType.IMAGE;
                    intent = new Intent(this, ArticleCommentActivity.class);
                    intent.putExtra("allow_network_image", true);
                    intent.putExtra("use_swipe", false);
                    intent.putExtra("intent_fake_item", true);
                    intent.putExtra("intent_fake_groupid", groupId);
                    intent.putExtra("intent_fake_itemtype", contentType.getValue());
                }
            }
            if ("more".equals(this.host))
            {
                intent = new Intent(this, BaseSettingActivity.class);
                intent.putExtra("tag", "news");
            }
            if ("applist".equals(this.host))
            {
                intent = new Intent(this, RecommendActivity.class);
                // The arguments come from the app-list source held by the app context and are
                // filled into a bundle by RecommendActivity2.
                String str = ArticleAppData.getAppData().getAppContext().getAppListSource();
                Bundle extras = new Bundle();
                RecommendActivity2.fillArguments(this, extras, str);
                intent.putExtras(extras);
            }
            if ("notification".equals(this.host))
                intent = new Intent(this, UpdateNotificationActvity.class);
            if ("msg".equals(this.host))
                intent = new Intent(this, UpdateMsgActvity.class);
            // Opens whatever share intent the app data builds for this context.
            if ("add_friend".equals(this.host))
                intent = ArticleAppData.getAppData().createShareIntent((Context)this);
            if ("invite_friend".equals(this.host))
                intent = new Intent(this, ProfileFriendInviteActivity.class);
            if ("favorite".equals(this.host))
                intent = launchTargetIntent();
            if ("subscribe_category".equals(this.host))
            {
                intent = new Intent(this, SubscribeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            // Needs a non-empty category. Type and title are added only when present, and the main
            // screen is reset to a fresh stack, as for home links.
            if ("category_feed".equals(this.host))
            {
                String category = getStringParam("category");
                String type = getStringParam("type");
                String name = getStringParam("name");
                if (!StringUtils.isEmpty(category))
                {
                    intent = SingleAppData.getInstance().getMainIntent();
                    applyNewTaskFlags(intent);
                    intent.putExtra("open_category_name", category);
                    if (!StringUtils.isEmpty(type))
                        intent.putExtra("open_category_type", type);
                    if (!StringUtils.isEmpty(name))
                        intent.putExtra("open_category_title", name);
                }
            }
            if ("media_account".equals(this.host))
            {
                intent = new Intent(this, PgcActivity.class);
                long entryId = getLongParam("entry_id");
                long mediaId = getLongParam("media_id");
                // entry_id wins over media_id when both are positive; with neither, the page opens
                // without a mediaid extra.
                if (entryId > 0L)
                    intent.putExtra("mediaid", entryId);
                else if (mediaId > 0L)
                    intent.putExtra("mediaid", mediaId);
            }
            if ("essay_detail".equals(this.host))
            {
                intent = new Intent(this, EssayImageDetailActivity.class);
                long groupId = getLongParam("groupid");
                String str = getStringParam("item_type");
                // Before the intent is returned, shared state is changed: the last session id
                // becomes the group id, the prefetcher and the auth callback are cleared, and the
                // current category type is set from item_type. An exception from
                // ContentType.valueOf or any of these steps lands in the catch and drops the
                // intent.
                ArticleAppData appData = ArticleAppData.getAppData();
                boolean allowNetworkImage = appData.shouldUseFlowLoad((Context)this);
                appData.setLastSessionId(groupId);
                appData.setCategoryPrefetcher((ArticleImageInfo) null);
                appData.setCurrentCategoryType(ContentType.valueOf(str));

                SpipeData.getInstance().setAuthCallback((FeedItem) null);
                intent.putExtra("allow_network_image", allowNetworkImage);
                intent.putExtra("use_swipe", true);
                intent.putExtra("use_anim", true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            intent = null;
        }
        return intent;
    }
}
