package com.ss.android.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ss.android.common.app.LifecycleCallback;

/**
 * Base of the list adapters that live with a screen and follow its resume, pause, stop and destroy
 * ({@link LifecycleCallback}; nothing to do by default). Subclasses either override the adapter
 * methods themselves, or work in terms of data items and sections: then the rows are laid out by a
 * {@link SectionedListAdapter} (a header row before each section added in {@link #buildSections}),
 * which also serves pinned headers.
 */
public abstract class ContextComponent extends BaseAdapter implements LifecycleCallback, PinnedHeaderAdapter {
    public final Context context;
    protected final Context mContext;
    private final SectionedListAdapter sections;

    protected ContextComponent(Context context) {
        this.context = context;
        this.mContext = context;
        this.sections = new SectionedListAdapter(context) {
            @Override
            protected View createHeaderView(Context c, ViewGroup parent) {
                return newSectionView(c, parent);
            }

            @Override
            protected void configureHeader(boolean pinned, int section, View view, Object item) {
                bindSectionView(pinned, section, view, item);
            }

            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent,
                                       boolean isFirst, boolean isLast) {
                return getDataView(position, convertView, parent, isFirst, isLast);
            }

            @Override
            protected int getItemCountInSections() {
                return getDataCount();
            }

            @Override
            public Object getItemInSection(int position) {
                return getDataItem(position);
            }

            @Override
            protected int getItemViewTypeInSection(int position) {
                return getItemViewTypeAt(position);
            }

            @Override
            protected boolean isItemEnabledInSection(int position) {
                return isDataItemEnabled(position);
            }

            @Override
            protected int getExtraViewTypeCount() {
                return getDataViewTypeCount();
            }

            @Override
            protected void onLayoutRebuild() {
                buildSections();
            }
        };
    }

    /** Creates a section header view. */
    protected View newSectionView(Context context, ViewGroup parent) {
        throw new UnsupportedOperationException("no section views in " + getClass().getName());
    }

    /** Shows section {@code section}, whose first item is {@code item}, in a header view. */
    protected void bindSectionView(boolean pinned, int section, View view, Object item) {
    }

    /** The view of data item {@code position}. */
    protected View getDataView(int position, View convertView, ViewGroup parent, boolean isFirst, boolean isLast) {
        throw new UnsupportedOperationException("no data views in " + getClass().getName());
    }

    protected int getDataCount() {
        return 0;
    }

    public Object getDataItem(int position) {
        return null;
    }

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

    /** Starts a section of {@code count} data items headed by {@code item}; call from buildSections. */
    protected void addSection(int count, Object item) {
        this.sections.addSection(count, item);
    }

    /** The list position of data item {@code position}, or -1. */
    public int toListPosition(int position) {
        return this.sections.toFlatPosition(position);
    }

    /** The data item index at list position {@code position}, or -1 for a header or out of range. */
    public int getDataPosition(int position) {
        return this.sections.toSectionPosition(position);
    }

    @Override
    public int getCount() {
        return this.sections.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.sections.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return this.sections.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return this.sections.getViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return this.sections.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return this.sections.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.sections.getView(position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        this.sections.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    @Override
    public void configurePinnedHeader(PinnedHeaderListView listView) {
        this.sections.configurePinnedHeader(listView);
    }

    @Override
    public int getPinnedHeaderCount() {
        return this.sections.getPinnedHeaderCount();
    }

    @Override
    public View getPinnedHeaderView(int viewIndex, View convertView, ViewGroup parent) {
        return this.sections.getPinnedHeaderView(viewIndex, convertView, parent);
    }

    @Override
    public int getSectionIndexForPosition(int position) {
        return this.sections.getSectionIndexForPosition(position);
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
