/*
 * Builds a horizontal bar of equally weighted slots: the constructor fills five empty placeholder
 * views, and addTab swaps the placeholder at a spec's index for an inflated indicator that shows
 * the spec's icon and label. Each added spec is kept in a map keyed by tag, so the spec-based
 * hide, show and update methods look up the stored spec and act on its indicator view. A click on
 * an indicator passes the view's tag to the registered listener. A spec must go through addTab
 * before it is used with the spec-based methods.
 */
package com.taobao.munion.ewall2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.munion.restool.ResourceLookup;

import java.util.Map;
import java.util.TreeMap;

public class BottomTabView extends LinearLayout implements View.OnClickListener {

    /**
     * addTab removes the child at the spec's index before inserting, so that index must fall
     * within the slots present, 0 to 4.
     */
    private static final int DEFAULT_TAB_COUNT = 5;

    /**
     * Keyed by tag, so adding a second spec with the same tag replaces the earlier map entry.
     */
    Map mTabSpecs;
    OnTabClickListener mOnTabClickListener;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TreeMap uses natural ordering here, so tags must be non-null Strings; a null key would
        // throw on put.
        mTabSpecs = new TreeMap();
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DEFAULT_TAB_COUNT; i++) {
            addStubTab(i);
        }
    }

    /**
     * Width 0 with weight 1 gives each slot an equal share of the bar whether or not a real tab
     * fills it.
     */
    private void addStubTab(int index) {
        View indicator = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT);
        params.weight = 1.0f;
        addView(indicator, index, params);
    }

    public void addTab(CustomTabSpec tabSpec) {
        View tabIndicator = inflate(getContext(), ResourceLookup.getLayoutId("munion_tabwidget_indicator"), null);
        // This tag is what onClick reads back and hands to the listener.
        tabIndicator.setTag(tabSpec.getTag());
        tabSpec.setContentView(tabIndicator);
        mTabSpecs.put(tabSpec.getTag(), tabSpec);
        setupIndicator(tabSpec, tabIndicator);
        tabIndicator.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT);
        lp.weight = 1.0f;
        // Replacing rather than appending keeps the child count at five; for example index 0
        // replaces the leftmost placeholder.
        removeViewAt(tabSpec.getIndex());
        addView(tabIndicator, tabSpec.getIndex(), lp);
    }

    /**
     * Works on placeholders too; INVISIBLE keeps the slot's space, so the other tabs do not shift.
     */
    public void hideTab(int index) {
        View v = getChildAt(index);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public void hideTab(CustomTabSpec tabSpec) {
        // The spec's tag must have been added through addTab, otherwise cts is null here.
        CustomTabSpec cts = (CustomTabSpec) mTabSpecs.get(tabSpec.getTag());
        View v = cts.getContentView();
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnTabClickListener != null) {
            String tag = (String) v.getTag();
            mOnTabClickListener.onTabClicked(tag);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.mOnTabClickListener = listener;
    }

    /**
     * A null icon leaves the layout's own image in place; an empty label hides the text view with
     * GONE so it takes no space.
     */
    public void setupIndicator(CustomTabSpec cts, View tabIndicator) {
        ImageView iconView = (ImageView) tabIndicator.findViewById(ResourceLookup.getViewId("icon"));
        if (cts.getIcon() != null) {
            iconView.setImageDrawable(cts.getIcon());
        }
        TextView labelView = (TextView) tabIndicator.findViewById(ResourceLookup.getViewId("label"));
        if (!TextUtils.isEmpty(cts.getLabel())) {
            labelView.setText(cts.getLabel());
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    public void showTab(int index) {
        View v = getChildAt(index);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void showTab(CustomTabSpec tabSpec) {
        CustomTabSpec cts = (CustomTabSpec) mTabSpecs.get(tabSpec.getTag());
        View v = cts.getContentView();
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the indicator from the stored spec but the icon and label from the passed spec, so a
     * new spec with the same tag can carry new values; the stored spec itself is not changed.
     */
    public void updateTab(CustomTabSpec TabSpec) {
        CustomTabSpec cts = (CustomTabSpec) mTabSpecs.get(TabSpec.getTag());
        View v = cts.getContentView();
        if (v != null) {
            setupIndicator(TabSpec, v);
        }
    }

    public static class CustomTabSpec {
        private CharSequence mLabel;
        private Drawable mIcon;
        private String mTag;
        private View mIndicator;
        private int mIndex;

        public CustomTabSpec(String tag, int index) {
            this.mTag = tag;
            this.mIndex = index;
        }

        public View getContentView() {
            return mIndicator;
        }

        public Drawable getIcon() {
            return mIcon;
        }

        public int getIndex() {
            return mIndex;
        }

        public CharSequence getLabel() {
            return mLabel;
        }

        public String getTag() {
            return mTag;
        }

        public void setContentView(View indicator) {
            this.mIndicator = indicator;
        }

        public void setIndex(int mIndex) {
            this.mIndex = mIndex;
        }

        public CustomTabSpec setIndicator(CharSequence label, Drawable icon) {
            this.mLabel = label;
            this.mIcon = icon;
            return this;
        }

    }

    public interface OnTabClickListener {

        public void onTabClicked(String tag);
    }

}
