/*
 * Pager adapter that shows one ImageView page for each drawable in the fragment's whyPictures.
 * destroyItem pushes a removed page onto the front of a recycle list, and instantiateItem takes
 * from the front of that list before inflating a new page.
 */
package com.ss.android.sdk.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.newmedia.R;

import java.util.LinkedList;

class WhyPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	private LinkedList mPageRecycledList = new LinkedList();
	final ShareWhyFragment fragment;
	public WhyPagerAdapter(ShareWhyFragment fragment,Context ctx) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(ctx);
	}

	/**
	 * Inflates a new page only when no recycled view is given, then sets the picture at index; the
	 * layout must contain why_image.
	 */
	private View createPageView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.why_page_item,
						parent,false);
			
		}
		ImageView iv = (ImageView)convertView.findViewById(R.id.why_image);
		iv.setImageDrawable(fragment.whyPictures[index]);
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		if (view != null) {
			container.removeView(view);
			// Keeps the detached view so that instantiateItem can reuse it instead of inflating
			// another.
			mPageRecycledList.addFirst(view);
		}
	}

	@Override
	public int getCount() {
		return fragment.whyPictures.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		if (mPageRecycledList.size() > 0) {
			view = (View) mPageRecycledList.removeFirst();
		}

		View pageView = createPageView(position, view, container);
		container.addView(pageView);

		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is the view itself, so the object returned by instantiateItem is matched
		// by identity.
		return view == object;
	}
}
