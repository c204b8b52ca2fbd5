/*
 * Shows the activity's users list as rows with an avatar, a name and an optional last-update line.
 * It reads users, the inflater, the image loader and settings from the FavorUsersActivity it
 * holds. Rows reuse a FavorUserViewHolder kept in the view tag, and theme colours are reapplied
 * only when the holder's remembered night mode differs from the current setting.
 */
package com.ss.android.article.base.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.BaseItem;

class FavorUserAdapter extends BaseAdapter {

    final FavorUsersActivity activity;

    FavorUserAdapter(FavorUsersActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.users.size();
    }

    public Object getItem(int position) {
        return activity.users.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when users are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FavorUserViewHolder holder;
        // A new row is inflated and its holder stored in the tag, while a recycled row reads its
        // holder back.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.favor_user_list_item, parent, false);
            holder = new FavorUserViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
            holder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (FavorUserViewHolder) convertView.getTag();
        }
        // The cast assumes every entry in users is a BaseItem.
        BaseItem user = (BaseItem) activity.users.get(position);
        holder.item = user;
        // Visibility is set on both branches because a reused row may still carry the state of the
        // user it showed before.
        if (StringUtils.isEmpty(user.lastUpdate)) {
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(user.lastUpdate);
        }
        holder.nameView.setText(user.screenName);
        activity.imageLoader.displayImage(holder.avatarView, user.avatarUrl);
        boolean nightMode = activity.appSettings.isNightMode();
        // The holder starts in day mode, so a new row in day mode keeps the layout's colours and a
        // new row in night mode gets restyled here; after that, a row restyles only when the mode
        // flips.
        if (nightMode != holder.nightMode) {
            holder.nightMode = nightMode;
            int id = ThemeUtils.getThemedRes(R.color.comment_line, nightMode);
            holder.dividerView.setBackgroundResource(id);
            id = ThemeUtils.getThemedRes(R.color.favor_user_name, nightMode);
            holder.nameView.setTextColor(activity.getResources().getColor(id));
            id = ThemeUtils.getThemedRes(R.color.favor_user_description, nightMode);
            holder.descriptionView.setTextColor(activity.getResources().getColor(id));
            id = ThemeUtils.getThemedRes(R.drawable.arrow_comment, nightMode);
            holder.arrowView.setImageResource(id);
            // The activity's colour filter dims avatars only at night, and null removes it in day
            // mode.
            holder.avatarView.setColorFilter(nightMode ? activity.colorFilter : null);
        }
        return convertView;
    }
}
