/*
 * Shows a list of AdInfo entries as friend rows. setItems copies the given entries into the
 * adapter's own list, and getView inflates or reuses a row, fills it from the entry's getters and
 * then applies the theme. The subtitle is loaded as the avatar, the title becomes the name and the
 * image URL fills the update line. The action area is always hidden, and the verified mark follows
 * isEnabled. Theme work runs only when a holder's stored night flag differs from the current
 * setting.
 */
package com.ss.android.article.base.app.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AdInfo;
import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends com.ss.android.sdk.app.friends.FriendListAdapter {

    protected Context context;

    protected SpipeData appManager;
    protected BaseAppData settings;

    private Resources resources;
    /**
     * Backing list owned by the adapter. setItems clears it and copies entries in, so later adds
     * or removals on the caller's list do not reach it.
     */
    private List items;
    private ColorMatrixColorFilter grayFilter;

    public FriendListAdapter(Context context, View ad, ActivityHost host) {
        super(context, host);
        this.items = new ArrayList();

        this.context = context;
        this.anchorView = ad;

        this.appManager = SpipeData.getInstance();
        this.settings = BaseAppData.getAppData();

        ColorMatrix cm = new ColorMatrix();
        // The last column adds -100 to each of red, green and blue while leaving alpha unchanged,
        // which darkens avatars for night mode. For example, a channel value of 180 becomes 80,
        // and values under 100 clamp to 0.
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

    private void applyTheme(FriendViewHolder holder) {
        // A new holder starts with the flag false, so in day mode its first bind skips this block
        // and keeps the layout's own colors. In night mode, or after a switch, every themed view
        // is reset.
        if (holder.nightModeApplied != this.settings.isNightMode()) {
            holder.nightModeApplied = this.settings.isNightMode();
            Resources res = this.context.getResources();

            holder.avatar.setColorFilter(holder.nightModeApplied ? grayFilter : null);

            holder.nameText.setTextColor(res.getColor(ThemeUtils.getResId(R.color.profile_friend_adapter_name, holder.nightModeApplied)));
            holder.updateText.setTextColor(res.getColor(ThemeUtils.getResId(R.color.profile_friend_adapter_update, holder.nightModeApplied)));

            holder.divider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider, holder.nightModeApplied)));

            ViewUtils.setBackgroundResource(holder.itemLayout, ThemeUtils.getResId(R.drawable.newsbg_listpage,  holder.nightModeApplied));
            holder.verifiedMark.setImageDrawable(res.getDrawable(ThemeUtils.getResId(R.drawable.profile_follow_vbule, holder.nightModeApplied)));
        }
    }

    public void setItems(List items) {
        this.items.clear();
        // A null list leaves the adapter empty.
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A view is reused only when its tag is a FriendViewHolder; anything else gets a fresh
        // inflate with a new holder.
        if (convertView == null || !(convertView.getTag() instanceof FriendViewHolder)) {
            view = inflater.inflate(R.layout.profile_friend_user_adapter, null);
            FriendViewHolder holder = new FriendViewHolder(this);
            holder.itemLayout = view.findViewById(R.id.item_layout);
            holder.divider = view.findViewById(R.id.divider);
            holder.avatar = (ImageView) view.findViewById(R.id.social_adapter_head);
            holder.nameText = (TextView) view.findViewById(R.id.social_adapter_name);
            holder.actionLayout = view.findViewById(R.id.action_layout);
            holder.updateText = (TextView) view.findViewById(R.id.social_adapter_last_update);
            holder.verifiedMark = (ImageView) view.findViewById(R.id.mark_v);

            view.setTag(holder);
        }

        FriendViewHolder holder = (FriendViewHolder) view.getTag();

        // Every entry must be an AdInfo, or this cast fails.
        AdInfo item = (AdInfo) this.items.get(position);
        avatarLoader.displayImage(holder.avatar, item.getSubtitle());

        holder.nameText.setText(item.getTitle());
        holder.updateText.setText(item.getImageUrl());
        // Hidden on every bind, so reused rows never show the action area.
        holder.actionLayout.setVisibility(android.view.View.GONE);

        if (item.isEnabled())
            holder.verifiedMark.setVisibility(android.view.View.VISIBLE);
        else
            holder.verifiedMark.setVisibility(android.view.View.INVISIBLE);

        // The theme is applied last, after the content, and does nothing when the holder already
        // matches the night setting.
        applyTheme(holder);

        return view;
    }
}
