/*
 * Pages the embedded ads held in an ArticleEntry's comments list inside a ViewPager, reusing page
 * views. instantiateItem takes the most recently recycled view or inflates a new one. getItemView
 * then binds an AppAdViewHolder stored in the view's tag. destroyItem removes the page, keeps it
 * for reuse and clears its images. setData supplies the entry; with none set, getCount is 0 and no
 * pages are built. Theme colors are reapplied only when the night-mode setting differs from the
 * one the holder last used.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.LinkedList;

class AppAdPagerAdapter extends PagerAdapter {

    private Context context;

    final ArticleAdapter adapter;
    private final LayoutInflater inflater;
    private ArticleEntry data;
    /**
     * Views removed by destroyItem, reused last-in-first-out by instantiateItem.
     */
    private LinkedList recycledViews;

    public AppAdPagerAdapter(ArticleAdapter articleadapter, Context context1, LayoutInflater layoutinflater) {
        super();
        recycledViews = new LinkedList();
        adapter = articleadapter;
        inflater = layoutinflater;
        context = context1;
    }

    /**
     * Binds the ad at position onto view. When view is null it inflates a layout and attaches a
     * new holder; otherwise it repoints the existing holder at the new ad, position and read
     * state. The tag is read back in both branches, so a reused view must carry an AppAdViewHolder
     * tag. Every element of comments must be an EmbeddedAd.
     */
    private View getItemView(int position, View view, ViewGroup viewgroup) {
        if (view == null)
        {
            view = inflater.inflate(R.layout.list_appad_item, viewgroup, false);
            AppAdViewHolder appadviewholder = new AppAdViewHolder(adapter,
                    context, (EmbeddedAd)data.comments.get(position),
                    position, data.readState, this);
            appadviewholder.initViews(view);
            view.setTag(appadviewholder);
        } else
        {
            AppAdViewHolder appadviewholder2 = (AppAdViewHolder)view.getTag();
            appadviewholder2.ad = (EmbeddedAd)data.comments.get(position);
            appadviewholder2.position = position;
            appadviewholder2.readState = data.readState;
        }

        AppAdViewHolder appadviewholder1 = (AppAdViewHolder)view.getTag();
        appadviewholder1.bindItem();
        appadviewholder1.bindContent();
        // Compares against the mode this holder last recorded, so a view already themed for the
        // current mode skips all resource lookups; the mode is then stored for the next bind.
        if (appadviewholder1.nightMode != adapter.settings.isNightMode())
            applyTheme(adapter.settings.isNightMode(), appadviewholder1);
        appadviewholder1.nightMode = adapter.settings.isNightMode();
        return view;
    }

    /**
     * Recolors every themed part of the holder, passing the mode to ThemeUtils.resolve for each
     * color and drawable id.
     */
    private void applyTheme(boolean isNightMode, AppAdViewHolder appadviewholder) {
        Resources resources = context.getResources();
        appadviewholder.descView.setTextColor(resources.getColor(ThemeUtils.resolve(R.color.feed_appad_desc_text,
                isNightMode)));
        appadviewholder.titleView.setTextColor(resources.getColor(ThemeUtils.resolve(R.color.feed_appad_title_text,
                isNightMode)));
        appadviewholder.actionView.setCompoundDrawablesWithIntrinsicBounds(0,
                ThemeUtils.resolve(R.drawable.feed_appad_icon, isNightMode),
                0, 0);
        appadviewholder.actionView.setTextColor(resources.getColorStateList(ThemeUtils.resolve(R.color.feed_appad_action_text,
                isNightMode )));
        appadviewholder.dividerView.setBackgroundColor(resources.getColor(ThemeUtils.resolve(R.color.feed_appad_divider,
                isNightMode)));
        ViewUtils.setBackgroundResource(appadviewholder.backgroundView,
                ThemeUtils.resolve(R.drawable.newsbg_listpage, isNightMode));
        // Night mode tints the icon and the image with the adapter's shared night filter; day mode
        // clears the filter.
        appadviewholder.iconView.setColorFilter(
                isNightMode ? adapter.nightFilter : null);
        appadviewholder.imageView.setColorFilter(isNightMode ? adapter.nightFilter : null);
        ViewUtils.setBackgroundResource(appadviewholder.localView,
                ThemeUtils.resolve(R.drawable.list_item_local_bg, isNightMode));
        appadviewholder.localView.setTextColor(resources.getColor(
                ThemeUtils.resolve(R.color.item_local,
                        isNightMode)));
    }

    /**
     * Views that are null or lack an AppAdViewHolder tag are ignored. Loader calls are skipped
     * when the adapter has no such loader, but drawables and image tags are cleared either way.
     */
    public void recycleView(View view) {
        Object obj;
        AppAdViewHolder appadviewholder;
        if (view != null)
            obj = view.getTag();
        else
            obj = null;
        if ((obj instanceof AppAdViewHolder))
            appadviewholder = (AppAdViewHolder)obj;
        else
            appadviewholder = null;
        if (appadviewholder == null)
            return;
        if (adapter.appIconLoader != null){
            adapter.appIconLoader.clearImage(appadviewholder.iconView);
        }
        appadviewholder.iconView.setImageDrawable(null);
        appadviewholder.iconView.setTag(null);
        if (adapter.wideImageLoader != null) {
            adapter.wideImageLoader.releaseView(appadviewholder.imageView);
        }
        appadviewholder.imageView.setImageDrawable(null);
        appadviewholder.imageView.setTag(null);
    }

    public void setData(ArticleEntry articleentry) {
        data = articleentry;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        if (obj == null) {
            return;
        }
        View view = (View)obj;
        viewgroup.removeView(view);
        // The view keeps its holder tag, so getItemView can rebind it when it is taken from the
        // list again.
        recycledViews.add(view);
        recycleView(view);
    }

    @Override
    public int getCount() {
        if (data == null || data.comments == null) {
            return 0;
        } else {
            return data.comments.size();
        }
    }

    @Override
    public int getItemPosition(Object obj) {
        // indexOf returns -1 when the object is absent, and PagerAdapter reads -1 as
        // POSITION_UNCHANGED.
        return data.comments.indexOf(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        View view;
        // A null view makes getItemView inflate a fresh layout.
        if (!recycledViews.isEmpty()) {
            view = (View)recycledViews.removeLast();
        } else {
            view = null;
        }
        view = getItemView(i, view, viewgroup);
        ((ViewPager)viewgroup).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
