/*
 * Holds the views of one app ad row in the feed and fills them from the RatedItem found in an
 * ArticleEntry. The constructor looks up every child view once through bindViews, and bind later
 * fills them in through bindContent. bindContent sets the texts, star rating and label, and
 * attaches the click listeners that route back into this holder. It also shows either a small icon
 * or a large image, chosen by the ad's adType2. The title and action taps go to the ad with codes
 * 1 and 2, and the pop icon tap goes to the list with code 10.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;

class AppAdV18ViewHolder
	{
		final ArticleAdapter adapter;
		
		public Context context;
		/**
		 * Taken from entry.dataType in bind and read by bindContent and both click handlers; it
		 * stays null until bind finds an entry with data.
		 */
		public RatedItem embedded;
		/**
		 * Read by AppMoreClickListener when it reports the pop icon tap to the list.
		 */
		public int position;
		public boolean isNight;
		
		public ArticleEntry entry;
		
		public View rootView;
		public View mainLayout;
		public TextView title;
		public ImageView icon;
		public ImageView largeImage;
		public View adLayout;
		public TextView desc;
		public RatingBar ratingBar;
		public TextView hotText;
		public TextView label;
		public TextView action;
		public View infoLayout;
		public TextView publishTime;
		public ImageView popIcon;
		public View divider;
		
		public AppAdV18ViewHolder(ArticleAdapter adapter, Context context, int position, View rootView)
		{
			this.adapter = adapter;
			
			isNight = false;
			this.position = -1;
			
			this.context = context;
			this.position = position;
			
			bindViews(rootView);
		}
		
		private void bindContent()
		{
			// The timestamp is scaled by 1000 before the adapter's helper formats it.
			publishTime.setText(adapter.actionHelper.formatTime(entry.timestamp * 1000));

            desc.setText(embedded.appName);

            // The rate is capped at 10, then halved to fit the star bar, so 8 gives 4.0 stars and
            // 14 gives 5.0. A rate of -1 gives -0.5, which takes the hot-text branch below.
            float rating = embedded.rate > 10 ? 10 : embedded.rate;
            rating /= 2;
            if (Logger.debug())
                Logger.d("ratingBar", "rating = " + rating + " appName = " + embedded.appName);


            // A negative rating hides the stars and shows the hot text in their place.
            if (rating < 0) {
                ratingBar.setVisibility(View.GONE);
                hotText.setVisibility(View.VISIBLE);
            }
            else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(rating);
                hotText.setVisibility(View.GONE);
            }

            title.setText(embedded.description);
            
            // The label view takes space only when the ad has a non-empty label.
            if(!StringUtils.isEmpty(embedded.label)){
            	label.setText(embedded.label);
            	label.setVisibility(View.VISIBLE);
            }else{
            	label.setVisibility(View.GONE);
            }

            // New listeners are made on each bind; each keeps this holder and reads its embedded
            // ad and position when tapped.
            action.setOnClickListener(new AppActionClickListener(this));
            rootView.setOnClickListener(new AppTitleClickListener(this));
            popIcon.setOnClickListener(new AppMoreClickListener(this));

            // Both images are hidden first, so only the one matching adType2 is shown; other
            // adType2 values leave both hidden.
            icon.setVisibility(View.GONE);
            largeImage.setVisibility(View.GONE);
            switch (embedded.adType2) {
                case 1:
                    icon.setVisibility(View.VISIBLE);
                    if(adapter.appIconLoaderV18 != null)
                        adapter.appIconLoaderV18.displayImage(icon, embedded.image);
                    break;
                case 2:
                    int imageHeight = adapter.calcAdImageHeight(embedded);

                    // The cast requires largeImage to sit in a LinearLayout. The height is applied
                    // before the image loads, so the row gets its size up front.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) largeImage.getLayoutParams();
                    if (null != params)
                    {
                        params.height = imageHeight;
                        largeImage.setLayoutParams(params);
                    }

                    largeImage.setVisibility(View.VISIBLE);
                    // With no loader, the view is still made visible but stays empty.
                    if(adapter.appAdImageLoader != null)
                        adapter.appAdImageLoader.displayImage(largeImage, embedded.image, false);
                    break;
            }	
		}
		
		/**
		 * Wired to the root view through AppTitleClickListener in bindContent.
		 */
		final void onTitleClick()
		{
			//let the ad handle a click on the whole item
			embedded.handleClick(context, true, 1);
		}
		
		/**
		 * Wired to the action view through AppActionClickListener in bindContent.
		 */
		final void onActionClick()
		{
			//let the ad handle a click on the action button
			embedded.handleClick(context, true, 2);
		}
		
		/**
		 * The rootView parameter hides the field of the same name. The field is set to the child
		 * with id root, and that child is also where the row click is attached. All the other
		 * lookups search the passed view.
		 */
		public void bindViews(View rootView)
		{
			this.rootView = rootView.findViewById(R.id.root);
			mainLayout = rootView.findViewById(R.id.main_layout);
			title = (TextView)rootView.findViewById(R.id.title);
			icon = (ImageView)rootView.findViewById(R.id.icon);
			largeImage = (ImageView)rootView.findViewById(R.id.large_img);
			adLayout = rootView.findViewById(R.id.ad_layout);
			desc = (TextView)rootView.findViewById(R.id.desc);
			ratingBar = (RatingBar)rootView.findViewById(R.id.star);
			hotText = (TextView)rootView.findViewById(R.id.hot);
			label = (TextView)rootView.findViewById(R.id.label);
			action = (TextView)rootView.findViewById(R.id.action);
			infoLayout = rootView.findViewById(R.id.info_layout);
			publishTime = (TextView)rootView.findViewById(R.id.publish_time);
			popIcon = (ImageView)rootView.findViewById(R.id.popicon);
			divider = rootView.findViewById(R.id.divider);
		}
		
		/**
		 * A null entry or an entry with no dataType leaves the views showing their previous
		 * content, though the entry itself is still stored.
		 */
		public void bind(final ArticleEntry entry)
		{
			this.entry = entry;
			if (null != this.entry)
			{
				embedded = this.entry.dataType;
				if (null != embedded)
					bindContent();				
			}
		}
	};
