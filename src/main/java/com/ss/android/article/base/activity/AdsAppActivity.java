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

/**
 * Turns deep-link hosts and paths into in-app intents and starts them, falling back to the app's
 * launch intent.
 */
public class AdsAppActivity extends UrlHandlerActivity
{
    @TargetApi(11)
    private void applyNewTaskFlags(Intent paramIntent)
    {
        if (paramIntent != null)
        {
            // CLEAR_TOP with SINGLE_TOP reuses an existing main screen rather than stacking another.
            paramIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            paramIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, hence the version check.
            if (Build.VERSION.SDK_INT >= 11)
                paramIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }
    
    private Intent buildProfileIntent()
    {
        long uid = getLongParam("uid");
        Intent localIntent = null;
        // Profile links open only the logged-in user's own profile; any other uid returns null.
        if ((uid > 0L) && (this.user.isLoggedIn()) && (uid == this.user.getUserId()))
        {
            // These checks are separate ifs rather than an else chain; the paths are distinct, so
            // at most one matches.
            if (("/activity".equals(this.path)) || (StringUtils.isEmpty(this.path)))
                localIntent = new Intent(this, SocialMyProfileActivity.class);
            if ("/repin".equals(this.path))
            {
                localIntent = new Intent(this, SocialMyProfileActivity.class);
                localIntent.putExtra("bundle_tab_type", 2);
            }
            if ("/comments".equals(this.path))
            {
                localIntent = new Intent(this, SocialMyProfileActivity.class);
                localIntent.putExtra("bundle_tab_type", 3);
            }
        }
        return localIntent;
    }
    
    private Intent buildTargetIntent()
    {
        Intent localIntent = null;
        // Unknown paths leave the intent null; applyNewTaskFlags then does nothing with it.
        if ("/news".equals(this.path))
        {
            localIntent = SingleAppData.getInstance().getMainIntent();
            localIntent.putExtra("open_category_name", "__all__");
        }
        if ("/activity".equals(this.path))
        {
            localIntent = SingleAppData.getInstance().getMainIntent();
            localIntent.putExtra("view_update", true);
        }
        if ("/category".equals(this.path))
        {
            localIntent = SingleAppData.getInstance().getMainIntent();
            localIntent.putExtra("view_category", true);
        }
        applyNewTaskFlags(localIntent);
        return localIntent;
    }
    
    private boolean isBaiduInappUri(Uri paramUri)
    {
        boolean result;
        if (paramUri == null)
        {
            result = false;
        }
        else
        {
            boolean isDetail = "detail".equals(paramUri.getHost());
            result = false;
            if (isDetail)
            {
                String str = paramUri.getQueryParameter("gd_label");
                result = "baidu_inapp".equals(str);
            }
        }
        return result;
    }
    
    private Intent launchTargetIntent()
    {
        String str = getStringParam("type");
        Intent localIntent = new Intent(this, FavoriteActivity.class);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A missing type means articles (1); image is 2 and essay is 3; any other type returns
        // null.
        if ((StringUtils.isEmpty(str)) || ("article".equals(str)))
            localIntent.putExtra("intent_favorite_type", 1);
        else if ("image".equals(str))
            localIntent.putExtra("intent_favorite_type", 2);
        else if ("essay".equals(str))
            localIntent.putExtra("intent_favorite_type", 3);
        else
            localIntent = null;
        return localIntent;
    }
    
    @Override
    protected Intent getAccountIntent(Intent paramIntent)
    {
        Intent localIntent;
        if (this.user.isLoggedIn())
            localIntent = new Intent(this, AccountActivity2.class);
        else
            localIntent = new Intent(this, LoginActivity.class);
        return localIntent;
    }
    
    @Override
    protected boolean canHandle(Uri paramUri)
    {
        // Only "detail" links whose gd_label is "baidu_inapp" or "toutiao_yy" count as handled;
        // this decides whether FLAG_ACTIVITY_NEW_TASK is added.
        boolean result = false;
        if ((paramUri != null) && ("detail".equals(paramUri.getHost())))
        {
            String str = paramUri.getQueryParameter("gd_label");
            if ("baidu_inapp".equals(str))
                result = true;
            else if ("toutiao_yy".equals(str))
                result = true;
        }
        return result;
    }
    
    protected Intent parseUri()
    {
        Intent localIntent = null;
        // An empty path counts as "/following". A uid of zero or less leaves the intent null.
        if (("/following".equals(this.path)) || (StringUtils.isEmpty(this.path)))
        {
            long uid = getLongParam("uid");
            if (uid > 0L)
            {
                localIntent = new Intent(this, ProfileFriendActivity.class);
                localIntent.putExtra("friend_type", 1);
                // Viewing yourself passes user_id 0 with is_self true in place of your own id.
                if ((this.user.isLoggedIn()) && (uid == this.user.getUserId()))
                {
                    localIntent.putExtra("user_id", 0);
                    localIntent.putExtra("is_self", true);
                }
                else
                {
                    localIntent.putExtra("user_id", uid);
                    localIntent.putExtra("is_self", false);
                }
            }
        }
        if ("/follower".equals(this.path))
        {
            long uid = getLongParam("uid");
            if (uid > 0L)
            {
                localIntent = new Intent(this, ProfileFriendActivity.class);
                localIntent.putExtra("friend_type", 2);
                // This user_id is overwritten by both branches below.
                localIntent.putExtra("user_id", uid);
                if ((this.user.isLoggedIn()) && (uid == this.user.getUserId()))
                {
                    localIntent.putExtra("user_id", 0);
                    localIntent.putExtra("is_self", true);
                }
                else
                {
                    localIntent.putExtra("user_id", uid);
                    localIntent.putExtra("is_self", false);
                }
            }
        }
        return localIntent;
    }

    @Override
    protected void route()
    {
        Intent localIntent = routeOrFinish();
        // Any host that yields no intent, including after an exception, falls back to the app's
        // launch screen.
        if (localIntent == null)
            localIntent = AppUtils.getLaunchIntent(this, getPackageName());
        try
        {
            if (this.fromNotification)
            {
                localIntent.putExtra("from_notification", true);
                if (!StringUtils.isEmpty(this.notificationSource))
                    localIntent.putExtra("notification_source", this.notificationSource);
            }
            boolean handled = canHandle(this.uri);
            // NEW_TASK is added when the link came from outside and is not a handled detail link.
            if ((!this.fromSelf) && (!handled))
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
                        localIntent.putExtra("previous_task_id", previousTask.id);
                        localIntent.putExtra("previous_task_intent", previousTask.baseIntent.toUri(Intent.URI_INTENT_SCHEME));
                    }
                }
                catch (Exception ignored)
                {
                }
            }
            startActivity(localIntent);
        }
        catch (Exception localException)
        {
            Logger.e("ads app activity", "start error" + localException.toString());
        }
    }
    
    private Intent routeOrFinish()
    {
        // Each host is tested in its own if, so if more than one matched, the last one would win;
        // host strings are distinct, so at most one does.
        Intent localIntent = null;
        try
        {
            if ("home".equals(this.host))
                localIntent = buildTargetIntent();
            if ("profile".equals(this.host))
                localIntent = buildProfileIntent();
            if ("relation".equals(this.host))
                localIntent = parseUri();
            if ("detail".equals(this.host))
            {
                // Detail and comment links need a positive groupid; otherwise no intent is built
                // for them.
                long groupId = getLongParam("groupid");
                if (groupId > 0L)
                {
                    String detailSource = getStringParam("gd_label");
                    localIntent = new Intent(this, DetailActivity.class);
                    localIntent.putExtra("view_single_id", true);
                    localIntent.putExtra("item_id", groupId);
                    if (!StringUtils.isEmpty(detailSource))
                        localIntent.putExtra("detail_source", detailSource);
                }
            }
            if ("comments".equals(this.host))
            {
                long groupId = getLongParam("groupid");
                String str = getStringParam("type");
                if (groupId > 0L)
                {
                    // Comments default to ARTICLE unless type is "essay" or "image".
                    ContentType localContentType = ContentType.ARTICLE;
                    if ("essay".equals(str))
                        localContentType = ContentType.ESSAY;
                    else if ("image".equals(str))
                        localContentType = ContentType.IMAGE;
                    localIntent = new Intent(this, ArticleCommentActivity.class);
                    localIntent.putExtra("allow_network_image", true);
                    localIntent.putExtra("use_swipe", false);
                    localIntent.putExtra("intent_fake_item", true);
                    localIntent.putExtra("intent_fake_groupid", groupId);
                    localIntent.putExtra("intent_fake_itemtype", localContentType.getValue());
                }
            }
            if ("more".equals(this.host))
            {
                localIntent = new Intent(this, BaseSettingActivity.class);
                localIntent.putExtra("tag", "news");
            }
            if ("applist".equals(this.host))
            {
                localIntent = new Intent(this, RecommendActivity.class);
                String str = ArticleAppData.getAppData().getAppContext().getAppListSource();
                Bundle localBundle = new Bundle();
                RecommendActivity2.fillArguments(this, localBundle, str);
                localIntent.putExtras(localBundle);
            }
            if ("notification".equals(this.host))
                localIntent = new Intent(this, UpdateNotificationActvity.class);
            if ("msg".equals(this.host))
                localIntent = new Intent(this, UpdateMsgActvity.class);
            if ("add_friend".equals(this.host))
                localIntent = ArticleAppData.getAppData().createShareIntent((Context)this);
            if ("invite_friend".equals(this.host))
                localIntent = new Intent(this, ProfileFriendInviteActivity.class);
            if ("favorite".equals(this.host))
                localIntent = launchTargetIntent();
            if ("subscribe_category".equals(this.host))
            {
                localIntent = new Intent(this, SubscribeActivity.class);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            if ("category_feed".equals(this.host))
            {
                String category = getStringParam("category");
                String type = getStringParam("type");
                String name = getStringParam("name");
                if (!StringUtils.isEmpty(category))
                {
                    localIntent = SingleAppData.getInstance().getMainIntent();
                    applyNewTaskFlags(localIntent);
                    localIntent.putExtra("open_category_name", category);
                    if (!StringUtils.isEmpty(type))
                        localIntent.putExtra("open_category_type", type);
                    if (!StringUtils.isEmpty(name))
                        localIntent.putExtra("open_category_title", name);
                }
            }
            if ("media_account".equals(this.host))
            {
                localIntent = new Intent(this, PgcActivity.class);
                long entryId = getLongParam("entry_id");
                long mediaId = getLongParam("media_id");
                // entry_id takes precedence over media_id; when neither is positive, the page
                // opens with no media id.
                if (entryId > 0L)
                    localIntent.putExtra("mediaid", entryId);
                else if (mediaId > 0L)
                    localIntent.putExtra("mediaid", mediaId);
            }
            if ("essay_detail".equals(this.host))
            {
                localIntent = new Intent(this, EssayImageDetailActivity.class);
                long groupId = getLongParam("groupid");
                String str = getStringParam("item_type");
                ArticleAppData localArticleAppData = ArticleAppData.getAppData();
                boolean allowNetworkImage = localArticleAppData.shouldUseFlowLoad((Context)this);
                // Global current-item state is reset before the detail screen reads it.
                localArticleAppData.setLastSessionId(groupId);
                localArticleAppData.setCategoryPrefetcher((ArticleImageInfo) null);
                // ContentType.valueOf throws on a missing or unknown item_type; the catch below
                // then returns null and route falls back to the launch screen.
                localArticleAppData.setCurrentCategoryType(ContentType.valueOf(str));

                SpipeData.getInstance().setAuthCallback((FeedItem) null);
                localIntent.putExtra("allow_network_image", allowNetworkImage);
                localIntent.putExtra("use_swipe", true);
                localIntent.putExtra("use_anim", true);
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            localIntent = null;
        }
        return localIntent;
    }
}
