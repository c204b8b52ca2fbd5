/*
 * Shows users and section headers in one list. The items field mixes BaseItem rows with
 * Placeholder headers: getView sends headers to getSectionView and builds user rows itself,
 * isEnabled reports headers as disabled, and getItem returns null for them. setData rebuilds the
 * list. For list type 3 it drops phone contacts without a local name, adds an sns header before a
 * leading sns run, and adds a non-sns header at the first non-sns entry, keeping that index in
 * dividerPosition. The list type also decides what fills a user row's second text line. Theme work
 * on both holder kinds runs only when the holder's night flag differs from the setting.
 */
package com.ss.android.article.base.app.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ContactsHelper;
import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.BaseItem;
import com.ss.android.sdk.model.Platform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocialListAdapter extends com.ss.android.sdk.app.friends.FriendListAdapter {

    /**
     * Chooses the blue verified mark when true and the yellow one when false.
     */
    private boolean verifiedStyle;
    /**
     * Index of the non-sns header in items, or -1 when setData added none.
     */
    int dividerPosition;

    /**
     * Type 3 turns on contact filtering and headers in setData; in getView, types 1 to 7 each
     * decide what goes in the second text line and whether the follow area shows.
     */
    int listType;
    protected List items;

    protected Context context;

    protected SpipeData appManager;
    protected BaseAppData settings;

    private String snsLabel;
    private String nonSnsLabel;
    private Resources resources;
    private ColorMatrixColorFilter grayFilter;

    public SocialListAdapter(Context context, int listType, View ad, ActivityHost host) {
        super(context, host);

        this.verifiedStyle = false;
        this.dividerPosition = -1;
        this.items = new ArrayList();
        this.listType = listType;
        this.context = context;
        this.anchorView = ad;

        this.appManager = SpipeData.getInstance();
        this.settings = BaseAppData.getAppData();

        this.snsLabel = context.getString(R.string.social_add_item_is_sns);
        this.nonSnsLabel = context.getString(R.string.social_add_item_not_sns);

        ColorMatrix cm = new ColorMatrix();
        // Subtracts 100 from each of red, green and blue through the last column and leaves alpha
        // unchanged, which dims avatars in night mode; values below 100 clamp to 0.
        cm.set(new float[] {1, 0, 0, 0, -100,
                0, 1, 0, 0, -100,
                0, 0, 1, 0, -100,
                0, 0, 0, 1, 0});

        grayFilter = new ColorMatrixColorFilter(cm);

        this.resources = this.context.getResources();
        int size = this.resources.getDimensionPixelSize(R.dimen.ss_new_avatar_size);
        int radius = this.resources.getDimensionPixelSize(R.dimen.ss_new_avatar_radius);
        this.avatarLoader = new AvatarLoader(R.drawable.use_comment, imageHelper, this.imageLoader, size, false, radius, false);
    }

    /**
     * Reuses convertView only when it already carries a SectionViewHolder. The item at the
     * position must be a Placeholder, which getView checks before calling here.
     */
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null || !(convertView.getTag() instanceof SectionViewHolder)) {
            view = inflater.inflate(R.layout.profile_friend_item_section, null);
            SectionViewHolder sectionHolder = new SectionViewHolder();
            sectionHolder.text = (TextView)view.findViewById(R.id.social_add_section_text);
            view.setTag(sectionHolder);
        }

        SectionViewHolder sectionHolder = (SectionViewHolder) view.getTag();
        this.applySectionTheme(sectionHolder);

        Placeholder placeholder = (Placeholder) this.items.get(position);
        sectionHolder.text.setText(placeholder.sectionText);
        return view;
    }

    private void setPlatformIcon(ImageView platformIv, String platform) {

        // Does nothing for an empty platform or a null view; an unknown platform key also leaves
        // the view's current image in place.
        if (!StringUtils.isEmpty(platform) && platformIv != null) {
            int drawable = 0;

            if (platform.equals("kaixin_sns")) {
                drawable = R.drawable.platform_approve_kaixin;
            } else if (platform.equals("qzone_sns")) {
                drawable = R.drawable.platform_approve_qzone;
            } else if (platform.equals("renren_sns")) {
                drawable = R.drawable.platform_approve_renren;
            } else if (platform.equals("qq_weibo")) {
                drawable = R.drawable.platform_approve_qqweibo;
            } else if (platform.equals("sina_weibo")) {
                drawable = R.drawable.platform_approve_sina;
            } else if (platform.equals("qq_weixin")) {
                drawable = R.drawable.platform_approve_qqweibo;
            } else if (platform.equals("mobile")) {
                drawable = R.drawable.platform_approve_mobile;
            }

            if (drawable != 0)
                platformIv.setImageDrawable(resources.getDrawable(ThemeUtils.getResId(drawable, settings.isNightMode())));
        }
    }

    private void applyItemTheme(SocialViewHolder holder) {
        // Resources are reapplied only when the holder's flag differs from the setting, so
        // repeated binds in the same mode skip all of this.
        if (holder.nightMode != this.settings.isNightMode()) {
            holder.nightMode = this.settings.isNightMode();
            Resources res = this.context.getResources();

            holder.timeText.setTextColor(res.getColor(ThemeUtils.getResId(R.color.profile_friend_adapter_update, holder.nightMode)));
            holder.avatar.setColorFilter(holder.nightMode ? grayFilter : null);

            holder.nameText.setTextColor(res.getColor(ThemeUtils.getResId(R.color.profile_friend_adapter_name, holder.nightMode)));
            holder.actionText.setTextColor(res.getColorStateList(ThemeUtils.getResId(R.color.social_friend_action_text, holder.nightMode)));
            ViewUtils.setBackgroundResource(holder.actionText, ThemeUtils.getResId(R.drawable.social_friend_action_bg,  holder.nightMode));
            holder.divider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider, holder.nightMode)));

            ViewUtils.setBackgroundResource(holder.rootView, ThemeUtils.getResId(R.drawable.newsbg_listpage, holder.nightMode));
            holder.verifiedMark.setImageDrawable(res.getDrawable(ThemeUtils.getResId(this.verifiedStyle ? R.drawable.profile_follow_vbule : R.drawable.profile_follow_vyellow, holder.nightMode)));

            holder.newHint.setTextColor(res.getColor(ThemeUtils.getResId(R.color.social_new_hint_text, holder.nightMode)));
            // The platform icon's enabled state follows night mode, not item data.
            holder.platformIcon.setEnabled(holder.nightMode);
        }
    }

    private void applySectionTheme(SectionViewHolder holder) {
        // Uses the same skip rule as applyItemTheme, for header rows.
        if (holder.nightMode != this.settings.isNightMode()) {
            holder.nightMode = this.settings.isNightMode();
            Resources res = this.context.getResources();
            holder.text.setTextColor(res.getColor(ThemeUtils.getResId(R.color.profile_friend_adapter_section_text, holder.nightMode)));
            ViewUtils.setBackgroundResource(holder.text, ThemeUtils.getResId(R.drawable.profile_friend_section_bg, holder.nightMode));
        }
    }

    /**
     * While the item is loading, the progress bar replaces the action text. Otherwise the action
     * is hidden on the logged-in user's own row, shows follow when nobody is logged in, and shows
     * the follow state for everyone else.
     */
    void updateActionButton(BaseItem item, SocialViewHolder holder) {
        if (item.loading) {
            holder.progressBar.setVisibility(android.view.View.VISIBLE);
            holder.actionText.setVisibility(android.view.View.GONE);
        } else {
            holder.progressBar.setVisibility(android.view.View.GONE);
            holder.actionText.setVisibility(android.view.View.VISIBLE);

            if (this.appManager.isLoggedIn() && this.appManager.getUserId() == item.userId) {
                // its myself!
                holder.actionText.setVisibility(android.view.View.GONE);
            } else if (!this.appManager.isLoggedIn()) {
                holder.actionText.setText(R.string.social_profile_action_follow);
                // Selected marks the follow state, matching what setFollowButtonState does for
                // users not yet followed.
                holder.actionText.setSelected(true);
            } else {
                setFollowButtonState(holder.actionText, item.isFollowing, item.isFollowed);
            }
        }
    }

    /**
     * A followed user shows the mutual label when they also follow back, and unfollow otherwise,
     * unselected; a user not followed shows follow, selected.
     */
    public void setFollowButtonState(TextView action, boolean isFollow, boolean isFriend) {
        if (isFollow) {
            action.setText(isFriend ? R.string.social_profile_action_bothfollow : R.string.social_profile_action_unfollow);
            action.setSelected(false);
        } else {
            action.setText(R.string.social_profile_action_follow);
            action.setSelected(true);
        }
    }

    /**
     * Forwards to EventLogger with this adapter's context.
     */
    protected void reportEvent(String label, String eventName) {
        EventLogger.onEvent(this.context, label, eventName);
    }

    public void setData(List items) {
        this.items.clear();
        // Reset here so that a list with no non-sns header reports -1.
        this.dividerPosition = -1;
        if (items != null) {
            if (this.listType == 3) { // drop phone contacts that have no local name
                // Removes entries from the caller's list itself through its iterator, so the
                // caller sees them gone and the header steps below work on the filtered list.
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    BaseItem memberItem = (BaseItem)iterator.next();
                    if (TextUtils.equals(Platform.MOBILE.key, memberItem.platform)
                            && TextUtils.isEmpty(ContactsHelper.lookupName(this.context, memberItem.mobileHash))) {
                        iterator.remove();
                    }
                }
            }
            this.items.addAll(items);
        }

        // Worked example for [sns A, sns B, non C]: an sns header goes to index 0, giving [H, A,
        // B, C]. The first non-sns entry in the caller's list is at 2, shifted by one for the sns
        // header to 3, so the list becomes [H, A, B, H2, C] and dividerPosition is 3. If the first
        // entry is not sns, no sns header is added and the non-sns header goes to index 0. If
        // every entry is sns, only the first header is added.
        if (items != null && this.listType == 3) {
            boolean needSnsLabel = false;
            int nsize = items.size();

            if (nsize > 0) {
                BaseItem item = (BaseItem)items.get(0);
                if (item.isSns) {
                    needSnsLabel = true;
                    Placeholder snsLabel = new Placeholder(this, 0L);
                    snsLabel.sectionText = this.snsLabel;
                    snsLabel.isSns = true;
                    this.items.add(0, snsLabel);
                }
            }

            for (int i = 0; i < nsize; i++) {
                BaseItem item = (BaseItem)items.get(i);
                if (!item.isSns) {

                    Placeholder nonSnsLabel = new Placeholder(this, 0L);
                    nonSnsLabel.sectionText = this.nonSnsLabel;
                    nonSnsLabel.isSns = false;

                    if (needSnsLabel)
                        i++;

                    // Keeps the index within what List.add accepts, which is at most the list
                    // size.
                    if (i > this.items.size())
                        i = this.items.size();

                    this.dividerPosition = i;

                    this.items.add(i, nonSnsLabel);

                    // Only the first non-sns entry gets a header.
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public int getDividerPosition() {
        return this.dividerPosition;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Header rows and out-of-range positions both give null, so callers get only real users.
        if (position >= 0 && position < this.items.size()) {
            Object item = this.items.get(position);
            return item instanceof Placeholder ? null : item;
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for header rows, 1 for user rows.
        return (BaseItem) this.items.get(position) instanceof Placeholder ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        if (this.items.get(position) instanceof Placeholder) {
            view = getSectionView(position, convertView, parent);
        } else {
            view = convertView;

            // A user row is reused only when its tag is a SocialViewHolder; anything else is
            // inflated fresh with a new holder.
            if (convertView == null || !(convertView.getTag() instanceof SocialViewHolder)) {
                view = inflater.inflate(R.layout.profile_friend_user_adapter, parent, false);
                SocialViewHolder holder = new SocialViewHolder(this, position);
                holder.rootView = view.findViewById(R.id.item_layout);
                holder.divider = view.findViewById(R.id.divider);
                holder.avatar = (ImageView)view.findViewById(R.id.social_adapter_head);
                holder.nameText = (TextView)view.findViewById(R.id.social_adapter_name);
                holder.actionLayout = view.findViewById(R.id.action_layout);
                holder.actionText = (TextView)view.findViewById(R.id.social_adapter_action);
                holder.progressBar = (ProgressBar)view.findViewById(R.id.social_adapter_progress);
                holder.timeText = (TextView)view.findViewById(R.id.social_adapter_last_update);
                holder.verifiedMark = (ImageView)view.findViewById(R.id.mark_v);
                holder.newHint = (TextView)view.findViewById(R.id.new_hint);
                holder.platformIcon = (ImageView)view.findViewById(R.id.social_platform);

                holder.setupActionListener();

                view.setTag(holder);
            }

            SocialViewHolder holder = (SocialViewHolder) view.getTag();

            BaseItem item = (BaseItem)this.items.get(position);
            // The holder's item is replaced on every bind, so anything reading the holder
            // afterwards sees the row's current user.
            holder.item = item;

            this.avatarLoader.displayImage(holder.avatar, item.avatarUrl);

            holder.nameText.setText(item.name);

            switch (listType) {
                case 1:
                case 2:
                    holder.timeText.setText(item.lastUpdate);
                    break;

                case 3:
                case 7:
                    holder.timeText.setText(item.lastUpdate);
                    // The new hint shows only when isNew equals 1.
                    holder.newHint.setVisibility(item.isNew == 1 ? View.VISIBLE : View.GONE);
                    holder.platformIcon.setVisibility(!StringUtils.isEmpty(item.platform) ? View.VISIBLE : View.GONE);
                    setPlatformIcon(holder.platformIcon, item.platform);
                    // For phone contacts, the local contact name replaces the update text set just
                    // above.
                    if (TextUtils.equals(Platform.MOBILE.key, item.platform))
                        holder.timeText.setText(ContactsHelper.lookupName(this.context, item.mobileHash));
                    break;

                case 4:
                case 5:
                case 6:
                    holder.timeText.setText(item.bio);
                    // Nothing in this method shows the follow area again, so it stays hidden for
                    // these list types.
                    holder.actionLayout.setVisibility(android.view.View.GONE);
                    break;
            }

            if (item.userVerified)
                holder.verifiedMark.setVisibility(android.view.View.VISIBLE);
            else
                holder.verifiedMark.setVisibility(android.view.View.INVISIBLE);

            // The button state is refreshed on every bind from the item's loading and follow
            // flags.
            this.updateActionButton(item, holder);

            this.applyItemTheme(holder);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return this.listType == 3 || this.listType == 7 ? 1 : 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return !((BaseItem) this.items.get(position) instanceof Placeholder);
    }
}
