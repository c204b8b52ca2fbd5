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
     * Layout transitions are turned off once the fly-in animation has started, so later add or
     * remove changes are not also animated by the transition.
     */
    @Override
    protected void animateItem(View paramView, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
    {
        super.animateItem(paramView, paramFloat1, paramFloat2, paramFloat3, paramFloat4);
        this.moreCategoryLayout.setLayoutTransition(null);
        this.categoryLayout.setLayoutTransition(null);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // One 100 ms transition is shared by both groups. It is attached only while a drag is
        // active.
        this.layoutTransition = new LayoutTransition();
        this.layoutTransition.setDuration(100L);
    }

    @Override
    public boolean onItemAction(int paramInt, View paramView1, View paramView2)
    {
        TextView localTextView;
        if (paramView2 != null)
            localTextView = (TextView)paramView2.findViewById(R.id.text_item);
        else
            localTextView = null;
        boolean bool;
        switch (paramInt)
        {
            case 1:
                // Transitions are attached when the drag starts, so that swaps during the drag
                // slide into place.
                this.categoryLayout.setLayoutTransition(this.layoutTransition);
                this.moreCategoryLayout.setLayoutTransition(this.layoutTransition);
                if (localTextView != null)
                {
                    localTextView.setVisibility(View.INVISIBLE);
                    bool = true;
                    break;
                }
                bool = false;
                break;
            case 2:
                // While a transition is still running, true is returned without swapping. This
                // stops a new reorder from starting on top of a move that is still animating.
                bool = this.layoutTransition.isRunning() ? true : canSwap(paramView2, paramView1);
                break;
            case 3:
            case 4:
                if (localTextView != null)
                    localTextView.setVisibility(View.VISIBLE);
                collectItems(this.categoryLayout, this.selectedItems);
                collectItems(this.moreCategoryLayout, this.unselectedItems);
                // Transitions are detached after the drop, so later changes outside a drag are not
                // animated.
                this.categoryLayout.setLayoutTransition(null);
                this.moreCategoryLayout.setLayoutTransition(null);
                if (paramView2 != null)
                    paramView2.setSelected(false);
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

}
