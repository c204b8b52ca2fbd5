/*
 * Binds category entries to drawer rows in one of three modes. Plain navigation highlights the
 * current category with a pressed background and arrow. The two edit modes add a checkbox bound to
 * each entry's hidden or locked flag. Rows reuse a CityViewHolder kept in the view's tag, and
 * CheckChangeListener feeds user toggles back into onItemChecked, which flips the flag on the
 * entry and marks the adapter changed. The adapter keeps the caller's list object, so callers
 * refill that list and call notifyDataSetChanged.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ListEntry;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.List;

class CategoryAdapter extends BaseAdapter    
{

    final ArticleAppData appConfig;
    final Context context;
    String currentCategoryId;
    final ColorFilter dayFilter;
    /**
     * Edit mode ties the checkbox to ListEntry.hidden and subscribe mode ties it to
     * ListEntry.locked; either one switches rows to the checkbox layout.
     */
    final boolean editMode;
    final boolean subscribeMode;
    AvatarLoader imageLoader;
    LayoutInflater inflater;
    final List items;
    /**
     * Set once any checkbox toggle has changed an entry; read through isChanged.
     */
    boolean changed = false;
    // set while binding so programmatic setChecked calls are ignored
    boolean updating = false;
    /**
     * Applied to every bound checkbox; setCheckEnabled rebinds visible rows to pick up a new
     * value.
     */
    boolean checkEnabled = true;

    final CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(this);

    public CategoryAdapter(Context context1, AvatarLoader avatarloader, List list, boolean flag)
    {
        // Four-argument form leaves subscribe mode off.
        this(context1,  avatarloader, list, flag, false);
    }

    /**
     * Builds or reuses a row and fills it from the entry. It is also called directly, with
     * position -1, to draw the pinned "all" row that lives outside any list. convertView must come
     * from this adapter in the same mode, since its tag is read back as a CityViewHolder.
     */
    View bindView(ListEntry cat, int i, View convertView, ViewGroup parent)
    {
        CityViewHolder tv;
        boolean nightMode;
        int textColorResId;
        int bgResId;
        int itemLayoutRes;
        if (convertView == null)
        {
            tv = new CityViewHolder();
            itemLayoutRes = R.layout.category_item;
            if (editMode || subscribeMode)
                itemLayoutRes = R.layout.category_edit_item;
            convertView = inflater.inflate(itemLayoutRes, parent, false);
            tv.nameView = (TextView)convertView.findViewById(R.id.name);
            tv.iconView = (ImageView)convertView.findViewById(R.id.arrow);
            if (editMode || subscribeMode)
            {
                tv.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
                tv.checkBox.setOnCheckedChangeListener(checkListener);
            }
            convertView.setTag(tv);
        } else
        {
            tv = (CityViewHolder)convertView.getTag();
        }
        // Reapplied on every bind because a recycled row keeps whatever enabled state it had.
        if (editMode || subscribeMode)
            tv.checkBox.setEnabled(checkEnabled);
        nightMode = appConfig.isNightModeToggled();
        textColorResId = ThemeUtils.getThemeResId(R.color.category_item_other, nightMode);
        if ((editMode || subscribeMode) && !nightMode)
            textColorResId = ThemeUtils.getThemeResId(R.color.drawer_line_color, nightMode);
        boolean isAllCategory = "__all__".equals(cat.title);
        tv.nameView.setTextColor(parent.getResources().getColor(textColorResId));
        if (editMode || subscribeMode)
        {
            tv.checkBox.setButtonDrawable(ThemeUtils.getThemeResId(R.drawable.checkbtn_drawer, nightMode));
            // setChecked fires the change listener, and this flag tells CheckChangeListener to
            // ignore it. Without it, binding would flip the entry's flag as if the user had
            // tapped.
            updating = true;
            if (editMode)
                tv.checkBox.setChecked(cat.hidden);
            if (subscribeMode)
                tv.checkBox.setChecked(cat.locked);
            updating = false;
        }
        bgResId = R.drawable.subscribe_bg;
        // In navigation mode the current category's row gets the pressed background; both edit
        // modes share one background.
        if (!editMode && !subscribeMode)
            if (cat.title.equals(currentCategoryId))
                bgResId = R.drawable.cell_drawer_pressed;
            else
                bgResId = R.drawable.cell_drawer;
        if (!editMode && !subscribeMode)
        {
            if (cat.title.equals(currentCategoryId))
                tv.iconView.setImageResource(ThemeUtils.getThemeResId(R.drawable.drawer_item_arrow_pressed, nightMode));
            else
                tv.iconView.setImageResource(ThemeUtils.getThemeResId(R.drawable.drawer_item_arrow_normal, nightMode));
            // Clears the tint in day mode, since a recycled row may still carry the night filter.
            tv.iconView.setColorFilter(nightMode ? CategoryNavFragment.nightFilter : null);
        }
        convertView.setBackgroundResource(ThemeUtils.getThemeResId(bgResId, nightMode));
        tv.checked = nightMode;
        tv.cityItem = cat;
        if (isAllCategory && SpipeData.getInstance().isLoggedIn())
        {
            tv.nameView.setText(R.string.category_all_my);
        } else
        {
            // Other entries show their extra text, except that "news_local" shows the stored local
            // city name when one is set.
            String name = cat.extra;
            if ("news_local".equals(cat.title) && !StringUtils.isEmpty(ArticleAppData.getAppData().getLocalCityName()))
                name = ArticleAppData.getAppData().getLocalCityName();
            tv.nameView.setText(name);
        }
        return convertView;
    }

    /**
     * Called only for user toggles. The checkbox's parent must be the row view carrying the
     * CityViewHolder tag, or the event is dropped. The entry's flag is flipped rather than copied
     * from flag; binding set the box from that same flag, so one tap moves both together. In edit
     * mode, a tap that sets hidden logs "subscribe_add_" plus the title, and one that clears it
     * logs e.g. "subscribe_remove_news_local".
     */
    void onItemChecked(CompoundButton checkbox, boolean flag)
    {
        ViewParent vg = checkbox.getParent();
        if (vg instanceof ViewGroup)
        {
            Object obj = ((ViewGroup) vg).getTag();
            if (obj instanceof CityViewHolder)
            {
            	CityViewHolder holder = (CityViewHolder)obj;
                if (holder.cityItem != null)
                {
                    if (editMode)
                    {
                        holder.cityItem.hidden = !holder.cityItem.hidden;
                        if (holder.cityItem.hidden)
                            reportNavEvent((new StringBuilder()).append("subscribe_add_").append(holder.cityItem.title).toString());
                        else
                            reportNavEvent((new StringBuilder()).append("subscribe_remove_").append(holder.cityItem.title).toString());
                    }
                    if (subscribeMode)
                        holder.cityItem.locked = !holder.cityItem.locked;
                    changed = true;
                }
            }
        }
    }

    /**
     * Logs under the "category_nav" tag, the same tag CategoryNavFragment uses.
     */
    void reportNavEvent(String s)
    {
        EventLogger.logEvent(context, "category_nav", s);
    }



    public void setCheckEnabled(boolean flag)
    {
        checkEnabled = flag;
        notifyDataSetChanged();
    }

    /**
     * Reads the night setting once here for the tint filter; later theme changes do not rebuild
     * it.
     */
    public CategoryAdapter(Context context, AvatarLoader imageLoader, List items, boolean editMode, boolean subscribeMode)
    {        
        this.context = context;
        appConfig = ArticleAppData.getAppData();
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.items = items;
        this.editMode = editMode;
        this.subscribeMode = subscribeMode;
        dayFilter = new PorterDuffColorFilter(context.getResources().getColor(ThemeUtils.getThemeResId(R.color.subscribe_icon_day, appConfig.isNightModeToggled())), PorterDuff.Mode.SRC_ATOP);
    }

    public boolean isChanged()
    {
        return changed;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return bindView((ListEntry)items.get(i), i, view, viewgroup);
    }

    /**
     * Only stores the id; the highlight moves when rows are rebound, e.g. after
     * notifyDataSetChanged.
     */
    public void setCurrentCategoryId(String s)
    {
        currentCategoryId = s;
    }
}
