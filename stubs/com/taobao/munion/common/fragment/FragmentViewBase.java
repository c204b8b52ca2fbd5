/* Stand-in for the ad SDK's page view: a page's layout with an action bar on top and loading / failed notices. */
package com.taobao.munion.common.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.munion.actionbar.ActionBar;

/**
 * Root view of an SDK page (used as the root element of the page layouts). initActionBar puts
 * an action bar above the layout's own children; the loading spinner and the failed notice show
 * right below it.
 */
public class FragmentViewBase extends LinearLayout {
    private ActionBar actionBar;
    private View titleView;
    private ProgressBar loadingView;
    private TextView failedView;

    public FragmentViewBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public FragmentViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A bar with a text title; titleListener is not used for a text title. */
    public void initActionBar(String title, ActionBar.Action left, ActionBar.Action right,
            View.OnClickListener titleListener) {
        ActionBar bar = bar(left, right);
        bar.setTitle(title);
        titleView = null;
    }

    /** A bar whose title is the given layout (e.g. a search box); titleListener takes taps on it. */
    public void initActionBar(int titleLayout, ActionBar.Action left, ActionBar.Action right,
            View.OnClickListener titleListener) {
        ActionBar bar = bar(left, right);
        titleView = LayoutInflater.from(getContext()).inflate(titleLayout, bar, false);
        bar.setTitleView(titleView);
        if (titleListener != null) {
            titleView.setOnClickListener(titleListener);
            TextView text = findText(titleView);
            if (text != null) {
                text.setOnClickListener(titleListener);
            }
        }
    }

    private ActionBar bar(ActionBar.Action left, ActionBar.Action right) {
        if (actionBar == null) {
            actionBar = new ActionBar(getContext());
            addView(actionBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        actionBar.setLeftAction(left);
        if (right != null) {
            actionBar.addAction(right, ActionBar.Position.NORMAL);
        }
        return actionBar;
    }

    /** Marks the bar's left item as showing news (its view becomes activated). */
    public void setActionBarNewTaobao(boolean isNew) {
        if (actionBar != null && actionBar.getChildCount() > 0 && actionBar.getChildAt(0) instanceof ViewGroup) {
            ViewGroup left = (ViewGroup) actionBar.getChildAt(0);
            for (int i = 0; i < left.getChildCount(); i++) {
                left.getChildAt(i).setActivated(isNew);
            }
        }
    }

    /** Sets the text of the bar's custom title (its first text field). */
    public void setActionBarEditText(String text) {
        TextView field = titleView == null ? null : findText(titleView);
        if (field != null) {
            field.setText(text);
        }
    }

    void showLoading(boolean show) {
        if (show && loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, statusIndex(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else if (!show && loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
    }

    /** Shows the failed notice, tapping it going to listener; a null listener removes it. */
    void showFailed(View.OnClickListener listener) {
        if (listener != null && failedView == null) {
            failedView = new TextView(getContext());
            failedView.setGravity(Gravity.CENTER);
            failedView.setText("加载失败，点击重试");
            failedView.setOnClickListener(listener);
            addView(failedView, statusIndex(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else if (listener == null && failedView != null) {
            removeView(failedView);
            failedView = null;
        }
    }

    boolean isFailedView(View v) {
        return v != null && v == failedView;
    }

    private int statusIndex() {
        return actionBar != null && actionBar.getParent() == this ? 1 : 0;
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
