package com.ss.android.article.base.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.sdk.app.ImpressionItem;

/**
 * Holds the views of one article row and tracks it as an impression item.
 */
class ArticleViewHolder extends ImpressionItem{
	
	
	final ArticleAdapter owner;
	
	public boolean nightModeApplied = false;
	
	ArticleViewHolder(ArticleAdapter owner) {
		super();
		this.owner = owner;
	}

	public View rootLayout;
    public View itemView;
    public TextView titleText;
    public TextView sourceText;
    public TextView publishTimeText;
    public TextView abstractText;
    public TextView commentCountText;
    public ImageView videoIcon;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView sourceIcon;
    public ImageView avatar;
    public View imageLayout;
    public View actionLayout;
    public TextView labelText;
    public TextView dislikeText;
    public ImageView moreIcon;
    public ImageView dislikeIcon;
    public View dislikeLayout;
    public ImageView commentIcon;
    public View dividerView;
    
	public ArticleEntry entry;
	
	int position = -1;
	
	final View.OnClickListener itemActionListener = new ItemActionClickListener(this);
    final View.OnClickListener commentListener = new CommentClickListener(this);
    final View.OnClickListener moreListener = new MoreClickListener(this);
    final View.OnClickListener removeListener = new RemoveClickListener(this);
	
	/**
	 * Clears the user's digg, lowering the count but not below 0, sends item action 5, then asks
	 * the list to drop the entry.
	 */
	final void removeArticle(ArticleEntry entry)
	{
		// No-op for a null entry or an entry without an article.
		if ((entry == null) || (entry.article == null))
			return;

		entry.article.userDigged = false;
		entry.article.diggCount = (entry.article.diggCount - 1);
		if (entry.article.diggCount < 0)
			entry.article.diggCount = 0;
		owner.adManager.performAction(5, entry.article, entry.sortTime);

		owner.listContext.onItemRemoved(entry); 
	}
	
	public void bind(final ArticleEntry entry, final int position) {
		this.entry = entry;
        this.position = position;
	}
};
