/*
 * Holds the views of one embedded ad page shown inside the app ad pager and fills them from an
 * EmbeddedAd. The caller must call bindViews with the inflated page before bindData or
 * applyLayout, because both use the view fields it sets. layoutType picks the look: 1 shows a
 * small avatar beside multi-line text, and 2 shows a large top image with single-line text. Other
 * values show neither image. applyLayout sets paddings and sizes in dip, and these depend on
 * whether the pager holds one page or several. Taps on the page or its action button reach the ad
 * with codes 1 and 2.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

class EmbeddedAdViewHolder
	{
		
		final ArticleAdapter owner;
		
		public Context context;
		public EmbeddedAd embedded;
		public int index;
		
		public boolean bound;
		
		/**
		 * Only 1 and 2 change the views in bindData and applyLayout; any other value leaves the
		 * defaults from the layout file.
		 */
		public int layoutType;
		
		public View rootLayout;
		public View itemLayout;
		public View textLayout;
		public TextView title;
		public TextView desc;
		public TextView label;
		public TextView action;
		public ImageView avatar;
		public View topAvatarLayout;
		public ImageView topAvatar;
		public View verticalDivider;
		/**
		 * Its page count decides between the single-page and multi-page spacing in applyLayout.
		 */
		public AppAdPagerAdapter pagerAdapter;
		
		public EmbeddedAdViewHolder(ArticleAdapter owner, Context context, EmbeddedAd embedded, int index, int layoutType, AppAdPagerAdapter pagerAdapter)
		{
			this.owner = owner;
			
			bound = false;
			this.layoutType = 0;
			
			this.context = context;
			this.embedded = embedded;
			this.index = index;
			this.layoutType = layoutType;
			this.pagerAdapter = pagerAdapter;
		}
		
		/**
		 * Must run before bindData and applyLayout; until then every view field is null.
		 */
		final void bindViews(View rootView)
		{
			rootLayout = rootView.findViewById(R.id.root_layout);
			itemLayout = rootView.findViewById(R.id.item_layout);
			textLayout = rootView.findViewById(R.id.txt_layout);
			title = (TextView)rootView.findViewById(R.id.title);
			desc = (TextView)rootView.findViewById(R.id.desc);
			label = (TextView)rootView.findViewById(R.id.label);
			action = (TextView)rootView.findViewById(R.id.action);
			avatar = (ImageView)rootView.findViewById(R.id.avatar);
			topAvatarLayout = rootView.findViewById(R.id.top_avatar_layout);
			topAvatar = (ImageView)rootView.findViewById(R.id.top_avatar);
			verticalDivider = rootView.findViewById(R.id.vertical_divider);
		}
		
		final void bindData()
		{
			title.setText(embedded.title);
			desc.setText(embedded.description);
			label.setText(embedded.label);
			
			// Listeners are made on each bind and route back to this holder's ad and context.
			action.setOnClickListener(new ActionClickListener(this));
			rootLayout.setOnClickListener(new TitleClickListener(this));
			
			
			// Both image areas are hidden first, so only the branch for the current layoutType
			// shows one.
			avatar.setVisibility(View.GONE);
			topAvatarLayout.setVisibility(View.GONE);
			switch (layoutType) {
				case 1:
				{
					desc.setSingleLine(false); //no single line
					avatar.setVisibility(View.VISIBLE);
					if(owner.appIconLoader != null)
						owner.appIconLoader.displayImage(avatar, embedded.image);
					break;
				}
				case 2:
				{
					desc.setSingleLine(true); //single line
					
					// The height comes from the adapter and is set before loading, so the top
					// image keeps its size while empty.
					int imageHeight = owner.calcAdImageHeight(embedded);
					// The cast requires topAvatar to sit in a LinearLayout.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topAvatar.getLayoutParams();
					if (null != params)
					{
						params.height = imageHeight;
						topAvatar.setLayoutParams(params);
					}
					
					topAvatarLayout.setVisibility(View.VISIBLE);
					// With no loader, the layout is still made visible but the image stays empty.
					if(owner.appAdImageLoader != null)
						owner.appAdImageLoader.displayImage(topAvatar, embedded.image, false);
					break;
				}
				default:
					break;
			}	
		}
		
		/**
		 * Wired to rootLayout through TitleClickListener in bindData.
		 */
		final void onTitleClick()
		{
			//let the ad handle a click on the whole item
			embedded.handleClick(context, true, 1);
		}
		
		/**
		 * Wired to the action view through ActionClickListener in bindData.
		 */
		final void onActionClick()
		{
			//let the ad handle a click on the action button
			embedded.handleClick(context, true, 2);
		}
		
		/**
		 * A single page gets more left padding than a page among several. In type 1 the text left
		 * padding stays 67dip past the item's: 17 and 84 for one page, 10 and 77 for several. In
		 * type 2 the text right padding is 1dip wider than the action button: 81 over 80, or 63
		 * over 62.
		 */
		public void applyLayout() {
			switch (layoutType) {
				case 1:
				{
					if(pagerAdapter.getCount() == 1)
					{
						itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 17), (int)ViewUtils.dip2Px(owner.context, 15), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 15) );
						textLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 84), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 57), (int)ViewUtils.dip2Px(owner.context, 0) );
					}
					else
					{
						itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 10), (int)ViewUtils.dip2Px(owner.context, 15), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 15) );
						textLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 77), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 57), (int)ViewUtils.dip2Px(owner.context, 0) );
					}	
					
	                // Type 1 text height is 87dip, the same figure
	                // InlineAdViewHolder.updateLayoutHeight uses for the pager, so the two must
	                // change together.
	                textLayout.getLayoutParams().height = (int)ViewUtils.dip2Px(owner.context, 87);
					
					action.getLayoutParams().width = (int)ViewUtils.dip2Px(owner.context, 56);
					
					break;
				}
				case 2:
				{
					if(pagerAdapter.getCount() == 1)
					{
						topAvatarLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 17), (int)ViewUtils.dip2Px(owner.context, 12), (int)ViewUtils.dip2Px(owner.context, 18), (int)ViewUtils.dip2Px(owner.context, 0));
						itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 17), (int)ViewUtils.dip2Px(owner.context, 10), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 12));
						textLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 17), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 81), (int)ViewUtils.dip2Px(owner.context, 0));
						
						action.getLayoutParams().width = (int)ViewUtils.dip2Px(owner.context, 80);
					}
					else
					{
						topAvatarLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 0));
						itemLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 10), (int)ViewUtils.dip2Px(owner.context, 10), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 12));
						textLayout.setPadding((int)ViewUtils.dip2Px(owner.context, 10), (int)ViewUtils.dip2Px(owner.context, 0), (int)ViewUtils.dip2Px(owner.context, 63), (int)ViewUtils.dip2Px(owner.context, 0));
						
						action.getLayoutParams().width = (int)ViewUtils.dip2Px(owner.context, 62);
					}
					
					// Type 2 text height is 79dip, which InlineAdViewHolder.updateLayoutHeight
					// adds to the image height; the two must stay in step.
					textLayout.getLayoutParams().height = (int)ViewUtils.dip2Px(owner.context, 79);
					
					break;
				}
				default:
					break;
			}
		}
	};
