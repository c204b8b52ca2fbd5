/*
 * A text view that flashes briefly: show() makes it visible and plays the action_exit animation,
 * and when the animation ends the view hides itself again.
 */
package com.ss.android.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ss.android.newmedia.R;

public class ActionAnimView extends TextView {

    private Animation exitAnimation;

    public ActionAnimView(Context cxt, AttributeSet attrs, int defaultStyle) {
        super(cxt, attrs, defaultStyle);
        exitAnimation = AnimationUtils.loadAnimation(cxt, R.anim.action_exit);
    }

    public ActionAnimView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
        exitAnimation = AnimationUtils.loadAnimation(cxt, R.anim.action_exit);
    }

    public ActionAnimView(Context cxt) {
        super(cxt);
        // Only this constructor hides the view at creation; the other two do not.
        onAnimationEnd();
        exitAnimation = AnimationUtils.loadAnimation(cxt, R.anim.action_exit);
    }

    public void show() {
        // Clearing and resetting first lets a repeated call restart the animation from its
        // beginning.
        clearAnimation();
        exitAnimation.reset();
        setVisibility(View.VISIBLE);
        startAnimation(exitAnimation);

    }

    @Override
    protected void onAnimationEnd() {
        setVisibility(View.INVISIBLE);
    }

}
