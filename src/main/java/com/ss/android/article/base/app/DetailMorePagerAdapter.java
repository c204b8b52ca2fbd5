/*
 * Shows each DetailMorePage as a grid inside a ViewPager. instantiateItem takes a recycled page
 * view when one is available, and bindPage points its grid at the page's adapter, click listener
 * and column count. destroyItem detaches the view and queues it for reuse. The page view itself
 * serves as the pager's key, so isViewFromObject compares identity.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ss.android.article.base.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DetailMorePagerAdapter extends PagerAdapter {
    private List<DetailMorePage> pages = new ArrayList<DetailMorePage>();
    /**
     * Views removed by destroyItem wait here, and instantiateItem takes the oldest one first.
     */
    private LinkedList<View> recycledViews = new LinkedList<View>();
    private LayoutInflater inflater;
    private int columnCount;

    public DetailMorePagerAdapter(final Context context, List<DetailMorePage> pages, int columnCount) {
        this.inflater = LayoutInflater.from(context);
        this.columnCount = columnCount;
        if (pages != null && !pages.isEmpty()) {
            this.pages.addAll(pages);
        }
    }

    private View bindPage(View convertView, int position, ViewGroup parent) {
        DetailMorePageHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent. instantiateItem adds the view to the container.
            convertView = inflater.inflate(R.layout.detail_more_pager_adapter, null, false);
            holder = new DetailMorePageHolder();
            holder.gridView = (GridView) convertView.findViewById(R.id.grid_view);
            convertView.setTag(holder);
        } else {
            holder = (DetailMorePageHolder) convertView.getTag();
        }

        DetailMorePage page = pages.get(position);
        // Columns, adapter and listener are all reassigned on every bind, because a recycled view
        // still carries the previous page's grid settings.
        holder.gridView.setNumColumns(columnCount);
        holder.gridView.setAdapter(page.adapter);
        holder.gridView.setOnItemClickListener(page.itemClickListener);
        page.adapter.notifyDataSetChanged();
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View objects are handled, since instantiateItem always returns the page view
        // itself.
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            recycledViews.add(view);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = bindPage(recycledViews.isEmpty() ? null : recycledViews.removeFirst(), position, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
