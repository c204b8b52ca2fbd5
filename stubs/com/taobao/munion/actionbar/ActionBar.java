/* Stand-in for the ad SDK's action bar: a title bar with a left action, a title and right-hand actions. */
package com.taobao.munion.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A row of [left action][title][actions right of the title][other actions]. An Action shows a
 * drawable or a given view and runs performAction when tapped (if enabled).
 */
public class ActionBar extends LinearLayout {

    /** Where an added action goes. */
    public enum Position {
        NORMAL, RIGHT_OF_TITLE
    }

    /** One item of the bar. */
    public abstract static class Action {
        private final int drawable;
        private final View view;
        private final boolean enabled;

        public Action(int drawable) {
            this.drawable = drawable;
            this.view = null;
            this.enabled = true;
        }

        public Action(View view) {
            this(view, true);
        }

        public Action(View view, boolean enabled) {
            this.drawable = 0;
            this.view = view;
            this.enabled = enabled;
        }

        public abstract void performAction(View v);

        View makeView(Context context) {
            View v = view;
            if (v == null) {
                ImageButton button = new ImageButton(context);
                button.setBackgroundColor(0);
                if (drawable != 0) {
                    button.setImageResource(drawable);
                }
                v = button;
            }
            if (enabled) {
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        performAction(clicked);
                    }
                });
            }
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            return v;
        }
    }

    private final LinearLayout leftArea;
    private final LinearLayout titleArea;
    private final TextView titleView;
    private final LinearLayout rightOfTitleArea;
    private final LinearLayout actionsArea;
    private final Map<Action, View> actionViews = new HashMap<Action, View>();

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftArea = new LinearLayout(context);
        titleArea = new LinearLayout(context);
        titleArea.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleArea.addView(titleView);
        rightOfTitleArea = new LinearLayout(context);
        actionsArea = new LinearLayout(context);
        addView(leftArea, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleArea, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(rightOfTitleArea, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(actionsArea, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLeftAction(Action action) {
        leftArea.removeAllViews();
        if (action != null) {
            leftArea.addView(action.makeView(getContext()));
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Puts view in the title's place (a custom title such as a search box). */
    public void setTitleView(View view) {
        titleArea.removeAllViews();
        titleArea.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addAction(Action action, Position position) {
        removeAction(action);
        View v = action.makeView(getContext());
        actionViews.put(action, v);
        (position == Position.RIGHT_OF_TITLE ? rightOfTitleArea : actionsArea).addView(v);
    }

    public void removeAction(Action action) {
        View v = actionViews.remove(action);
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
