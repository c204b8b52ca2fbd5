/*
 * Extends the digg/bury presenter so that each button update also plays one of two action
 * animations and reports the current item to an essay listener.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.sdk.app.DiggBuryPresenter;
import com.ss.android.sdk.view.ActionAnimView;

public class ActionAnimCellHolder extends DiggBuryPresenter
{
	private ActionAnimView primaryAnimView;
    private ActionAnimView secondaryAnimView;
	private EssayActionListener listener;
    
    public ActionAnimCellHolder(Context context, ArticleAppData appData, TextView digBtn, TextView buryBtn, ActionAnimView aav,
                          ActionAnimView aav_2, EssayActionListener listener)
    {
        super(context, appData, digBtn, buryBtn);
        primaryAnimView = aav;
        secondaryAnimView = aav_2;
		this.listener = listener;
    }
    
    @Override
    protected void onButtonUpdated(TextView v, boolean toggle)
    {
        // When toggle is true the primary animation shows, otherwise the secondary one; either
        // view may be null and is then skipped.
        if (toggle)
        {
            if (primaryAnimView != null)
                primaryAnimView.show();
            
        } else
        {
            if (secondaryAnimView != null)
                secondaryAnimView.show();
        }
		if(listener != null){
			// Runs after the animation on every update, casting the inherited item to
			// ArticleImageInfo; any other item type would throw ClassCastException here.
			listener.onDetail((ArticleImageInfo)item);
		}
    }
}
