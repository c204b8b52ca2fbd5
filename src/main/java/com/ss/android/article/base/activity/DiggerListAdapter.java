/*
 * List adapter that renders each UserInfo in the fragment's digger list with an avatar, a name, a
 * verified badge and a description, loading avatars through the fragment's avatar loader. Rows are
 * recycled through a DiggerViewHolder stored as the view tag. Each bind recolours a row only when
 * its night-mode flag differs from the app's. setDiggers replaces the backing list and redraws.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.UserInfo;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

class DiggerListAdapter extends BaseAdapter {
    
    final DiggListFragment fragment;
    
    Context context;
    /**
     * Raw list of UserInfo items; the constructor never leaves it null, and setDiggers must not
     * pass null, since getCount calls size().
     */
    List diggers = null;
    
    DiggerListAdapter(DiggListFragment fragment, Context context,
            List diggers) {
        this.fragment = fragment;
        
        this.context = context;
        // A null context would fail later in LayoutInflater.from, so it is rejected here.
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        // A null list becomes an empty one, so getCount returns 0; a non-null list is kept by
        // reference.
        if (diggers == null) {
            this.diggers = new ArrayList();
        } else {
            this.diggers = diggers;
        }
        
    }
    
    protected void bindViewHolder(DiggerViewHolder holder)
    {
        ArticleAppData appData = fragment.appData;
        boolean nightMode = appData.isNightMode();
        // Theming runs only on a mismatch. A new holder starts with nightMode false, so in day
        // mode the layout's own colours stay, while in night mode the first bind recolours the
        // row.
        if(holder.nightMode != nightMode )
        {
            Resources res = fragment.getResources();

            holder.nightMode = !holder.nightMode;
            // Clearing the filter in day mode removes one left by an earlier night-mode bind of
            // the same recycled row.
            holder.avatarView.setColorFilter(nightMode ? fragment.grayFilter : null);
            holder.nickNameView.setTextColor(res.getColor(ThemeUtils.getResId(
                    R.color.profile_friend_adapter_name, nightMode)));
            holder.descriptionView.setTextColor(res.getColor(ThemeUtils.getResId(
                    R.color.profile_friend_adapter_update, nightMode)));
            ViewUtils.setBackgroundResource(holder.dividerView, ThemeUtils.getResId(R.color.divider, nightMode));
            holder.vipView.setImageResource(ThemeUtils.getResId(R.drawable.profile_follow_vyellow, nightMode));
        }
    }

    public void setDiggers(List diggers) {
        this.diggers = diggers;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return diggers.size();
    }

    @Override
    public Object getItem(int position) {
        return diggers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not follow its user after setDiggers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiggerViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the row root's XML layout params are not applied.
            convertView = inflater.inflate(R.layout.digg_list_item, null);
            
            holder = new DiggerViewHolder(fragment);
            holder.avatarView   = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nickNameView = (TextView)  convertView.findViewById(R.id.nick_name);
            holder.vipView      = (ImageView) convertView.findViewById(R.id.vip);
            holder.descriptionView = (TextView)  convertView.findViewById(R.id.description);
            holder.dividerView  = convertView.findViewById(R.id.divider);
            
            convertView.setTag(holder);
        } else {
            holder = (DiggerViewHolder) convertView.getTag();
        }
        // load data
        UserInfo user = (UserInfo) diggers.get(position);
        fragment.avatarLoader.displayImage(holder.avatarView, user.avatarUrl);
        holder.nickNameView.setText(user.name);
        holder.vipView.setVisibility(user.verified ? View.VISIBLE : View.INVISIBLE);
        // The literal text "null" is shown as empty; a real null description is passed to setText
        // as it is.
        if ("null".equals(user.description)) {
        	holder.descriptionView.setText("");
        } else {
        	holder.descriptionView.setText(user.description);
        }
        // Runs after the content is bound on every getView, so a recycled row catches up with a
        // night-mode change.
        bindViewHolder(holder);
        
        return convertView;
    }

}
