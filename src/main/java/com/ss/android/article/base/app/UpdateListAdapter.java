package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.TimeFormatter;

import java.util.List;

/**
 * List adapter for update rows, where listType 0 uses the message layout with right-side images
 * and any other value uses the notification layout with left-side images and a group card.
 */
public class UpdateListAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifecycleCallback
{

    /**
     * Indexed by the font size setting from 0 to 3, and out-of-range settings fall back to index
     * 0.
     */
    static final int textSizes[] = {
        14, 12, 16, 18
    };
    final SpipeData appDataManager = SpipeData.getInstance();
    final ArticleAppData articleSettings = ArticleAppData.getAppData();
    final Context context;
    final int listType;
    final List items;
    UpdateItemListener clickListener;
    final LayoutInflater inflater;
    final AvatarCache cacheHelper;
    ImageFileHelper imageLoader;
    final Resources resources;
    AvatarLoader avatarLoader;
    GroupImageLoader rightImageLoader;
    TimeFormatter timeFormatter;
    GroupImageLoader leftImageLoader;

    public UpdateListAdapter(Context context1, List list, int i, UpdateItemListener updateitemlistener)
    {
        context = context1;
        listType = i;
        items = list;
        clickListener = updateitemlistener;
        inflater = LayoutInflater.from(context1);
        cacheHelper = new AvatarCache();
        imageLoader = new ImageFileHelper(context1);
        resources = context1.getResources();
        // Only one of rightImageLoader and leftImageLoader is created, so every use of them must
        // check for null.
        if (listType == 0)
        {
            int avatarSize = resources.getDimensionPixelSize(R.dimen.update_right_avatar_size);
            int avatarCorner = resources.getDimensionPixelSize(R.dimen.update_right_avatar_corner);
            avatarLoader = new AvatarLoader(R.drawable.use_comment, cacheHelper, imageLoader, avatarSize, false, avatarCorner, false);
            int imageSize = resources.getDimensionPixelSize(R.dimen.update_right_image_size);
            rightImageLoader = new GroupImageLoader(context, cacheHelper, 8, 8, 1, imageLoader, imageSize, imageSize);
        } else
        {
            int avatarSize = resources.getDimensionPixelSize(R.dimen.update_left_avatar_size);
            int avatarCorner = resources.getDimensionPixelSize(R.dimen.update_left_avatar_corner);
            avatarLoader = new AvatarLoader(R.drawable.use_comment, cacheHelper, imageLoader, avatarSize, false, avatarCorner, false);
            int imageSize = resources.getDimensionPixelSize(R.dimen.update_left_image_size);
            leftImageLoader = new GroupImageLoader(context, cacheHelper, 8, 8, 1, imageLoader, imageSize, imageSize);
        }
        timeFormatter = new TimeFormatter(context1);
    }

    private void applyThemeToHolder(UpdateViewHolder updateviewholder)
    {
        if (updateviewholder == null)
        {
            return;
        }
        boolean flag = articleSettings.isNightMode();
        Resources resources1 = context.getResources();
        // Reapplied on every bind because recycled rows may have been themed under the other night
        // mode.
        updateviewholder.articleAvatar.setColorFilter(flag ? ArticleAppData.getNightColorFilter() : null);
        ViewUtils.setBackgroundRes(updateviewholder.verifiedMark, ThemeUtils.getThemedResId(R.drawable.profile_follow_vyellow, flag));
        updateviewholder.nameView.setTextColor(resources1.getColor(ThemeUtils.getThemedResId(R.color.update_name, flag)));
        updateviewholder.newBadge.setTextColor(resources1.getColor(ThemeUtils.getThemedResId(R.color.update_new, flag)));
        updateviewholder.descriptionView.setTextColor(resources1.getColor(ThemeUtils.getThemedResId(R.color.update_message_content, flag)));
        updateviewholder.timeView.setTextColor(resources1.getColor(ThemeUtils.getThemedResId(R.color.update_time, flag)));
        updateviewholder.articleTitleView.setTextColor(resources1.getColor(ThemeUtils.getThemedResId(R.color.update_article_title, flag)));
        updateviewholder.divider.setBackgroundColor(resources1.getColor(ThemeUtils.getThemedResId(R.color.update_divider, flag)));
        if (updateviewholder.pgcNameView != null)
        {
            updateviewholder.pgcNameView.setTextColor(resources1.getColor(ThemeUtils.getThemedResId(R.color.update_message_content, flag)));
        }
    }

    private boolean isSystemNotice(UpdateMessage updatemessage)
    {
        // systemTypeRange is inclusive on both ends, so with a range of 41 to 100 both 41 and 100
        // count.
        return updatemessage == null ? false
                : updatemessage.type >= ((Integer) UpdateMessage.systemTypeRange.first).intValue()
                        && updatemessage.type <= ((Integer) UpdateMessage.systemTypeRange.second).intValue();
    }

    private boolean isGoodAllNotice(UpdateMessage updatemessage)
    {
        return updatemessage == null ? false
                : updatemessage.type >= ((Integer) UpdateMessage.goodAllTypeRange.first).intValue()
                        && updatemessage.type <= ((Integer) UpdateMessage.goodAllTypeRange.second).intValue();
    }

    private boolean hasGroupCard(UpdateMessage updatemessage)
    {
        // Type 72 is excluded even when pgcInfo is present.
        return updatemessage != null && updatemessage.pgcInfo != null && updatemessage.type != 72;
    }

    @Override
    public void onResume()
    {
        avatarLoader.resume();
        if (leftImageLoader != null)
        {
            leftImageLoader.resume();
        }
        if (rightImageLoader != null)
        {
            rightImageLoader.resume();
        }
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onPause()
    {
        avatarLoader.pause();
        if (leftImageLoader != null)
        {
            leftImageLoader.pause();
        }
        if (rightImageLoader != null)
        {
            rightImageLoader.pause();
        }
    }

    @Override
    public void onDestroy()
    {
        avatarLoader.release();
        if (leftImageLoader != null)
        {
            leftImageLoader.destroy();
        }
        if (rightImageLoader != null)
        {
            rightImageLoader.destroy();
        }
        cacheHelper.clear();
        // The loaders are nulled after release, and getView checks for null before using
        // avatarLoader and the image loaders.
        avatarLoader = null;
        leftImageLoader = null;
        rightImageLoader = null;
    }

    protected int getLayoutId()
    {
        return listType == 0 ? R.layout.update_msg_item : R.layout.update_notification_item;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        UpdateItemHolder updateitemholder = (UpdateItemHolder) items.get(i);
        UpdateMessage message;
        if (updateitemholder != null)
        {
            message = (UpdateMessage) updateitemholder.data;
        } else
        {
            message = null;
        }
        UpdateViewHolder updateviewholder;
        // A new row wires its click targets once, and recycled rows keep those listeners and
        // rebind only the holder fields they read.
        if (view == null)
        {
            int j = getLayoutId();
            view = inflater.inflate(j, viewgroup, false);
            updateviewholder = new UpdateViewHolder(this, clickListener);
            if (listType == 0)
            {
                updateviewholder.itemLayout = view.findViewById(R.id.msg_item_layout);
            } else
            {
                updateviewholder.itemLayout = view.findViewById(R.id.notification_item_layout);
                updateviewholder.pgcNameView = (TextView) view.findViewById(R.id.pgc_name);
            }
            updateviewholder.avatarLayout = view.findViewById(R.id.avatar_layout);
            updateviewholder.avatar = (ImageView) view.findViewById(R.id.avatar);
            updateviewholder.verifiedMark = view.findViewById(R.id.mark_v);
            updateviewholder.bodyLayout = view.findViewById(R.id.item_layout);
            updateviewholder.nameView = (TextView) view.findViewById(R.id.message_name);
            updateviewholder.newBadge = (TextView) view.findViewById(R.id.message_new);
            updateviewholder.descriptionView = (TextView) view.findViewById(R.id.message_description);
            updateviewholder.timeView = (TextView) view.findViewById(R.id.message_time);
            updateviewholder.articleLayout = view.findViewById(R.id.article_layout);
            updateviewholder.articleAvatar = (ImageView) view.findViewById(R.id.article_avatar);
            updateviewholder.articleTitleView = (TextView) view.findViewById(R.id.article_title);
            updateviewholder.divider = view.findViewById(R.id.divider);
            if (clickListener != null)
            {
                updateviewholder.itemLayout.setOnClickListener(updateviewholder.clickListener);
                updateviewholder.nameView.setOnClickListener(updateviewholder.clickListener);
                updateviewholder.avatarLayout.setOnClickListener(updateviewholder.clickListener);
                updateviewholder.articleLayout.setOnClickListener(updateviewholder.clickListener);
            }
            view.setTag(updateviewholder);
        } else
        {
            updateviewholder = (UpdateViewHolder) view.getTag();
        }
        applyThemeToHolder(updateviewholder);
        updateviewholder.item = message;
        updateviewholder.position = i;
        updateviewholder.listType = listType;
        boolean flag = articleSettings.isNightMode();
        // System notices get a fixed name and icon instead of user data, and the night filter is
        // removed so the themed icon is shown as is.
        if (listType == 1 && isSystemNotice(message))
        {
            updateviewholder.nameView.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_sys_name, flag)));
            ViewUtils.setBackgroundRes(updateviewholder.nameView, 0);
            updateviewholder.nameView.setText(resources.getString(R.string.update_system_notification));
            updateviewholder.verifiedMark.setVisibility(8);
            updateviewholder.avatar.setColorFilter(null);
            updateviewholder.avatar.setImageResource(ThemeUtils.getThemedResId(R.drawable.ic_system_notice, flag));
        } else
        {
            updateviewholder.nameView.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_name, flag)));
            if (listType == 1)
            {
                ViewUtils.setBackgroundRes(updateviewholder.nameView, ThemeUtils.getThemedResId(R.drawable.bg_update_user_name, flag));
            }
            // When the user has no name the text of a recycled row is cleared.
            if (message.user != null && !StringUtils.isEmpty(message.user.name))
            {
                updateviewholder.nameView.setText(message.user.name);
            } else
            {
                updateviewholder.nameView.setText("");
            }
            if (message.user != null && message.user.verified)
            {
                updateviewholder.verifiedMark.setVisibility(0);
            } else
            {
                updateviewholder.verifiedMark.setVisibility(8);
            }
            if (avatarLoader != null)
            {
                avatarLoader.displayImage(updateviewholder.avatar, message.user != null ? message.user.avatarUrl : null);
            }
            updateviewholder.avatar.setColorFilter(flag ? ArticleAppData.getNightColorFilter() : null);
        }
        updateviewholder.newBadge.setVisibility(8);
        int k = articleSettings.getFontSize();
        // For example, a setting of 5 or -1 gives index 0, which is 14sp.
        int j = k < 0 || k > 3 ? 0 : k;
        updateviewholder.descriptionView.setTextSize(textSizes[j]);
        if (listType == 0 && isGoodAllNotice(message))
        {
            updateviewholder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemedResId(R.drawable.ic_good_all_update, flag), 0, 0, 0);
            // The good-all case shows only the icon, so the text is cleared.
            updateviewholder.descriptionView.setText("");
        } else
        {
            updateviewholder.descriptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // An empty content clears whatever text a recycled row showed before.
            if (!StringUtils.isEmpty(message.content))
            {
                if (listType == 1)
                {
                    AppUtil.setLinkifiedText(updateviewholder.descriptionView, message.content);
                } else
                {
                    updateviewholder.descriptionView.setText(message.content);
                }
            } else
            {
                updateviewholder.descriptionView.setText("");
            }
        }
        if (updateitemholder != null)
        {
            // The timestamp is stored in seconds and is converted to milliseconds for the
            // formatter.
            updateviewholder.timeView.setText(timeFormatter.formatTime(updateitemholder.createTime * 1000L));
        }
        if (listType == 1)
        {
            ViewUtils.setBackgroundRes(updateviewholder.articleLayout, ThemeUtils.getThemedResId(R.drawable.update_group_bg, flag));
        } else
        {
            updateviewholder.articleLayout.setBackgroundResource(0);
        }
        // Only list type 1 inflates pgc_name, so pgcNameView is dereferenced in this branch only.
        if (listType == 1 && hasGroupCard(message))
        {
            updateviewholder.articleLayout.setVisibility(0);
            updateviewholder.articleTitleView.setVisibility(0);
            updateviewholder.articleAvatar.setVisibility(0);
            updateviewholder.pgcNameView.setVisibility(0);
            updateviewholder.articleTitleView.setSingleLine();
            if (leftImageLoader != null)
            {
                leftImageLoader.displayUrl(updateviewholder.articleAvatar, message.pgcInfo != null ? message.pgcInfo.avatarUrl : null, null);
            }
            updateviewholder.pgcNameView.setText(message.pgcInfo.name);
            updateviewholder.articleTitleView.setText(message.pgcInfo.title);
        } else
        {
            updateviewholder.articleTitleView.setSingleLine(false);
            if (updateviewholder.pgcNameView != null)
            {
                updateviewholder.pgcNameView.setVisibility(8);
            }
            if (message.group != null && (!StringUtils.isEmpty(message.group.title) || !StringUtils.isEmpty(message.group.imageUrl)))
            {
                updateviewholder.articleLayout.setVisibility(0);
                if (listType == 0)
                {
                    // Message rows show either the group image or the title, never both.
                    if (rightImageLoader != null && !StringUtils.isEmpty(message.group.imageUrl))
                    {
                        updateviewholder.articleTitleView.setVisibility(8);
                        updateviewholder.articleAvatar.setVisibility(0);
                        rightImageLoader.displayUrl(updateviewholder.articleAvatar, message.group != null ? message.group.imageUrl : null, null);
                    } else
                    {
                        updateviewholder.articleTitleView.setVisibility(0);
                        updateviewholder.articleAvatar.setVisibility(8);
                        updateviewholder.articleTitleView.setText(message.group.title);
                    }
                    updateviewholder.articleTitleView.setMaxLines(4);
                } else
                {
                    if (leftImageLoader != null && !StringUtils.isEmpty(message.group.imageUrl))
                    {
                        updateviewholder.articleAvatar.setVisibility(0);
                        leftImageLoader.displayUrl(updateviewholder.articleAvatar, message.group != null ? message.group.imageUrl : null, null);
                    } else
                    {
                        updateviewholder.articleAvatar.setVisibility(8);
                    }
                    updateviewholder.articleTitleView.setText(message.group.title);
                    updateviewholder.articleTitleView.setMaxLines(2);
                }
            } else
            {
                updateviewholder.articleLayout.setVisibility(8);
            }
        }
        return view;
    }

    @Override
    public void onMovedToScrapHeap(View view)
    {
        // Tags and drawables are dropped so a scrapped row no longer holds images or a loader
        // binding for its old item.
        Object tag = view.getTag();
        if (tag instanceof UpdateViewHolder)
        {
            UpdateViewHolder holder = (UpdateViewHolder) tag;
            holder.item = null;
            holder.avatar.setTag(null);
            holder.avatar.setImageDrawable(null);
            holder.articleAvatar.setTag(null);
            holder.articleAvatar.setImageDrawable(null);
        }
    }
}
