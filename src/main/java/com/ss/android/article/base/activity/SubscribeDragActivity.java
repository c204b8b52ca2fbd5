/*
 * Adds animated reordering to the subscription screen on API 11 and later by attaching a
 * LayoutTransition to both groups while a drag is in progress. The transition is attached when a
 * drag starts (code 1) and removed when it ends (codes 3 and 4), so other layout changes happen
 * without it.
 */
package com.ss.android.article.base.activity;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;

@TargetApi(11)
public class SubscribeDragActivity extends SubscribeActivity
{
    private LayoutTransition layoutTransition;

    /**
     * Both groups drop the transition once a tap animation starts, so only the translate animation
     * moves the item.
     */
    @Override
    protected void animateItem(View itemView, float fromX, float fromY, float toX, float toY)
    {
        super.animateItem(itemView, fromX, fromY, toX, toY);
        this.moreCategoryLayout.setLayoutTransition(null);
        this.categoryLayout.setLayoutTransition(null);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // Created after the parent's views exist; it is not attached to any group until a drag
        // starts.
        this.layoutTransition = new LayoutTransition();
        this.layoutTransition.setDuration(100L);
    }

    @Override
    public boolean onItemAction(int code, View targetView, View dragView)
    {
        TextView label;
        if (dragView != null)
            label = (TextView)dragView.findViewById(R.id.text_item);
        else
            label = null;
        boolean bool;
        switch (code)
        {
            case 1:
                this.categoryLayout.setLayoutTransition(this.layoutTransition);
                this.moreCategoryLayout.setLayoutTransition(this.layoutTransition);
                if (label != null)
                {
                    label.setVisibility(View.INVISIBLE);
                    bool = true;
                    break;
                }
                bool = false;
                break;
            case 2:
                // While a reorder is still animating, the query answers true without calling
                // canSwap, so no child moves until the previous move finishes.
                bool = this.layoutTransition.isRunning() ? true : canSwap(dragView, targetView);
                break;
            case 3:
            case 4:
                if (label != null)
                    label.setVisibility(View.VISIBLE);
                collectItems(this.categoryLayout, this.selectedItems);
                collectItems(this.moreCategoryLayout, this.unselectedItems);
                this.categoryLayout.setLayoutTransition(null);
                this.moreCategoryLayout.setLayoutTransition(null);
                if (dragView != null)
                    dragView.setSelected(false);
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

}
