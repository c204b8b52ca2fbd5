/*
 * Holds the views, entry and list position of one article row in the feed. Its four click
 * listeners are made once per holder and read position and entry only when tapped, so bind must
 * run before any tap. removeArticle updates the article's favorite state, tells the ad manager,
 * and then asks the list owner to drop the entry.
 */
package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.app.ImpressionItem;

class ArticleViewHolder extends ImpressionItem{
	
	
	final ArticleAdapter owner;
	
	public boolean isNight = false;
	
	ArticleViewHolder(ArticleAdapter owner) {
		super();
		this.owner = owner;
	}

	public View root;
    public View articleLayout;
    public TextView title;
    public TextView source;
    public TextView time;
    public TextView abstractText;
    public TextView commentCount;
    public ImageView videoIcon;
    public ImageView image0;
    public ImageView image1;
    public ImageView image2;
    public ImageView altMark;
    public ImageView largeImage;
    public View imageLayout;
    public View commentLayout;
    public TextView localLabel;
    public TextView commentContent;
    public ImageView popIcon;
    public ImageView commentArrow;
    public View favoriteDelete;
    public ImageView rightImage;
    public View divider;
    
	public ArticleEntry entry;
	
	/**
	 * Stays -1 until bind runs; the listeners pass it to the list unchanged.
	 */
	int position = -1;
	
	/**
	 * Each listener keeps this holder, so rebinding the holder to another row changes what a later
	 * tap reports.
	 */
	final View.OnClickListener itemClickListener = new ItemActionClickListener(this);
    final View.OnClickListener popIconClickListener = new CommentClickListener(this);
    final View.OnClickListener commentClickListener = new MoreClickListener(this);
    final View.OnClickListener deleteClickListener = new RemoveClickListener(this);
	
	/**
	 * Clears the user's favorite, lowering the repin count but not below 0, sends item action 5
	 * (unrepin), then asks the list to drop the entry.
	 */
	final void removeArticle(ArticleEntry entry)
	{
		// An entry or article that is missing is ignored, so nothing is reported or removed.
		if ((entry == null) || (entry.article == null))
			return;

		entry.article.userRepin = false;
		// The count is clamped at zero, so a count of 0 becomes -1 and then 0 again, while 3
		// becomes 2.
		entry.article.repinCount = (entry.article.repinCount - 1);
		if (entry.article.repinCount < 0)
			entry.article.repinCount = 0;
		// The action is sent before the list drops the entry, while the entry and its sortTime are
		// still in hand.
		owner.adManager.performAction(5, entry.article, entry.sortTime);

		owner.listContext.onItemRemoved(entry); 
	}
	
	/**
	 * Only stores the values; the views are filled elsewhere.
	 */
	public void bind(final ArticleEntry entry, final int position) {
		this.entry = entry;
        this.position = position;
	}
};
