/*
 * Holds the row that shows app ads as swipeable pages inside the feed list. The constructor finds
 * the views, gives the pager its own AppAdPagerAdapter, and sends touches on the root view to the
 * pager. A PagerChangeListener reports ad shows when pages change. updateLayoutHeight and
 * updatePageMargin size the pager and its container from the entry's ads and page count.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class InlineAdViewHolder
	{
		final ArticleAdapter adapter;
		
		public boolean isNight;
		
		/**
		 * -1 means no page is pending. PagerChangeListener compares a newly selected page against
		 * it to skip a repeat show report, and then resets it to -1.
		 */
		public int pendingPage;
		
		public InlineAdViewHolder(ArticleAdapter adapter, View rootView)
		{
			this.adapter = adapter;
			
			isNight = false;
			pendingPage = -1;
			
			this.rootView = rootView.findViewById(R.id.root);
			this.pager = (InListViewPager) rootView.findViewById(R.id.pager);
			this.container = (InListViewPagerContainer) rootView.findViewById(R.id.pager_container);
			this.divider = rootView.findViewById(R.id.divider);
			
			pagerAdapter = new AppAdPagerAdapter(adapter, adapter.context, adapter.inflater);
			pager.setAdapter(pagerAdapter);
			
			// Touches anywhere on the row are passed to the pager, so swipes outside the pager
			// still move it.
			this.rootView.setOnTouchListener(new PagerTouchListener(this, adapter));
			pager.setOnPageChangeListener(new PagerChangeListener(this, adapter));
		}
		
		public int position;
		public AppAdPagerAdapter pagerAdapter;
		public View rootView;
		public InListViewPager pager;
		public InListViewPagerContainer container;
		public View divider;
		public ArticleEntry entry;
		
		/**
		 * Returns early, changing nothing, when there is no entry, no pager or no ads.
		 */
		final void updateLayoutHeight() {
			
			if(entry == null || pager == null)
				return;
			
			if(entry.comments == null || entry.comments.isEmpty())
				return;	
			
			// Only the first ad is used to size the image, so every page shares its height.
			EmbeddedAd embedded = (EmbeddedAd) entry.comments.get(0);
			
			ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
			//set the appropriate height of pager view for all layout types
			int imageHeight = 0;
			int txtHeight = 0;
			// readState picks the layout type. Any value other than 1 or 2 leaves both heights at
			// 0, which gives the pager a height of 0.
			switch (entry.readState) {
				case 1:
				{
					txtHeight = (int)ViewUtils.dip2Px(adapter.context, 87);//87dip
					break;
				}
				case 2:
				{
					imageHeight = adapter.calcAdImageHeight(embedded);
					txtHeight = (int)ViewUtils.dip2Px(adapter.context, 79);//79dip
					break;
				}
			}
			// For example, with readState 2, an image height of 150px and a density of 2, the text
			// height is 158px, so the pager is 308px tall. With two or more pages the container is
			// 40px taller, at 348px.
			layoutParams.height = imageHeight + txtHeight;
			pager.setLayoutParams(layoutParams);
			
			
			//the container gets 20dip more than the pager when there are at least two app ads
			if(pagerAdapter.getCount() > 1 && container != null) {
				ViewGroup viewGroup = (ViewGroup) container;
				layoutParams = viewGroup.getLayoutParams();
				layoutParams.height = imageHeight + txtHeight +  (int)ViewUtils.dip2Px(adapter.context, 20);
				viewGroup.setLayoutParams(layoutParams);
			} else if (pagerAdapter.getCount() == 1 && container != null){
				
				ViewGroup viewGroup = (ViewGroup) container;
				layoutParams = viewGroup.getLayoutParams();
				layoutParams.height = imageHeight + txtHeight;
				viewGroup.setLayoutParams(layoutParams);
			}
		}
		
		/**
		 * Needs entry and its comments to be set, since neither is checked here. The cast requires
		 * the pager to sit in a RelativeLayout.
		 */
		final void updatePageMargin(){
			
			// A single ad fills the row with no page gap or side margins. Several ads get a gap
			// and side margins from dimension resources.
			if(entry.comments.size() == 1)
			{
				pager.setPageMargin(0);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
		        layoutParams.setMargins(0, 0, 0, 0);
		        pager.setLayoutParams(layoutParams);
			}
			else {
				pager.setPageMargin(adapter.resources.getDimensionPixelSize(R.dimen.feed_appad_item_margin));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
		        layoutParams.setMargins(adapter.resources.getDimensionPixelSize(R.dimen.feed_appad_pager_margin_left), 
		        		0, adapter.resources.getDimensionPixelSize(R.dimen.feed_appad_pager_margin_right), 0);
		        pager.setLayoutParams(layoutParams);
			}
		}
	};
