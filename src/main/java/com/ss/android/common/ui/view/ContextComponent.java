package com.ss.android.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.common.app.LifecycleCallback;

/**
 * Base of the sectioned list adapters that live with a screen: a {@link SectionedListAdapter} whose
 * subclasses work in terms of data items and section views, and that follows the screen's
 * resume, pause, stop and destroy ({@link LifecycleCallback}; nothing to do by default).
 */
public abstract class ContextComponent extends SectionedListAdapter implements LifecycleCallback {
    protected final Context mContext;

    protected ContextComponent(Context context) {
        super(context);
        this.mContext = context;
    }

    /** Creates a section header view. */
    protected abstract View newSectionView(Context context, ViewGroup parent);

    /** Shows section {@code section}, whose first item is {@code item}, in a header view. */
    protected abstract void bindSectionView(boolean pinned, int section, View view, Object item);

    /** The view of data item {@code position}. */
    protected abstract View getDataView(int position, View convertView, ViewGroup parent,
                                        boolean isFirst, boolean isLast);

    protected abstract int getDataCount();

    public abstract Object getDataItem(int position);

    protected int getItemViewTypeAt(int position) {
        return 0;
    }

    protected boolean isDataItemEnabled(int position) {
        return true;
    }

    protected int getDataViewTypeCount() {
        return 1;
    }

    /** Adds the sections ({@link #addSection}) when the list is rebuilt. */
    protected void buildSections() {
    }

    /** The list position of data item {@code position}, or -1. */
    public int toListPosition(int position) {
        return toFlatPosition(position);
    }

    @Override
    protected final View createHeaderView(Context context, ViewGroup parent) {
        return newSectionView(context, parent);
    }

    @Override
    protected final void configureHeader(boolean pinned, int section, View view, Object item) {
        bindSectionView(pinned, section, view, item);
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent,
                                     boolean isFirst, boolean isLast) {
        return getDataView(position, convertView, parent, isFirst, isLast);
    }

    @Override
    protected final int getItemCountInSections() {
        return getDataCount();
    }

    @Override
    public final Object getItemInSection(int position) {
        return getDataItem(position);
    }

    @Override
    protected final int getItemViewTypeInSection(int position) {
        return getItemViewTypeAt(position);
    }

    @Override
    protected final boolean isItemEnabledInSection(int position) {
        return isDataItemEnabled(position);
    }

    @Override
    protected final int getExtraViewTypeCount() {
        return getDataViewTypeCount();
    }

    @Override
    protected final void onLayoutRebuild() {
        buildSections();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
