/* Stand-in for the ad SDK's tab indicator: a scrolling row of tab labels with the wall's background and text colours. */
package com.umeng.newxp.view.handler.umwall.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * Category tabs above a wall. The colours set here apply to the tab labels it holds: the
 * selected one in the selected colour, the others in the text colour, each on the tab
 * background.
 */
public class TabPageIndicator extends HorizontalScrollView {
    private int tabBackground;
    private int textColor;
    private int colorSelected;

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
        applyStyle();
    }

    public void setTextColor(int color) {
        textColor = color;
        applyStyle();
    }

    public void setColorSelected(int color) {
        colorSelected = color;
        applyStyle();
    }

    private void applyStyle() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(tab.isSelected() ? colorSelected : textColor);
            }
        }
    }
}
