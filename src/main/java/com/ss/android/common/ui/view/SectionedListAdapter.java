/*
 * Adapts a list split into sections, where each section is one header row followed by its item
 * rows, and supplies one pinned header that follows the section at the top. The layout is rebuilt
 * lazily: ensureLayout() clears the sections, lets the subclass re-add them through addSection()
 * inside onLayoutRebuild(), and caches the total row count. Each lookup calls it first. Flat
 * positions count header rows, while the item positions passed to subclass hooks run across all
 * sections without headers. For counts 3 and 2, rows 0 and 4 are headers and flat row 5 is item 3.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class SectionedListAdapter extends BaseAdapter implements PinnedHeaderAdapter {
   public final Context context;
   // true once the sections and the total count have been computed
   private boolean dirty;
   /**
    * The one pinned header view, created on first request and reused for every section.
    */
   private View headerView;
   /**
    * Section objects are kept across rebuilds; only the first sectionCount entries are live, and
    * the rest are cleared spares that addSection() reuses.
    */
   private ArrayList sections;
   private int sectionCount;
   private int totalCount = 0;


   protected SectionedListAdapter(Context context) {
      this.sectionCount = 0;
      this.sections = new ArrayList();
      this.dirty = false;
      this.context = context;
   }

   /**
    * The total is one header per section plus getItemCountInSections(), while position lookups
    * walk the counts given to addSection(). Once the layout is computed this does nothing, so a
    * rebuild needs the flag cleared first, as notifyDataSetChanged() does.
    */
   private void ensureLayout() {
      if(!this.dirty) {
         this.resetSections();
         this.onLayoutRebuild();
         this.totalCount = this.sectionCount + this.getItemCountInSections();
         this.dirty = true;
      }

   }

   /**
    * Each section spans its count plus one header row, in [start, end); a negative position or one
    * past the last row gives -1.
    */
   private int findSectionIndex(int position) {
      this.ensureLayout();
      int start = 0;

      for(int section = 0; section < this.sectionCount; section++) {
         int end = ((Section)this.sections.get(section)).count + start + 1;
         if(position >= start && position < end) {
            return section;
         }

         start = end;
      }

      return -1;
   }

   /**
    * Returns a section's header row: 0 for a negative index and getCount() for an index past the
    * end. With counts 3 and 2, section 1 starts at 0 + 3 + 1 = 4.
    */
   private int getSectionStartPosition(int sectionIndex) {
      this.ensureLayout();
      int position;
      if(sectionIndex < 0) {
         position = 0;
      } else if(sectionIndex >= this.sectionCount) {
         position = this.getCount();
      } else {
         position = 0;

         for(int section = 0; section < this.sectionCount && section != sectionIndex; section++) {
            position = ((Section)this.sections.get(section)).count + position + 1;
         }
      }

      return position;
   }

   /**
    * viewIndex and convertView are ignored, and the same unfocusable, disabled view is returned
    * every time.
    */
   @Override
   public View getPinnedHeaderView(int viewIndex, View convertView, ViewGroup parent) {
      if(this.headerView == null) {
         View view = this.createHeaderView(this.context, parent);
         view.setFocusable(false);
         view.setEnabled(false);
         this.headerView = view;
      }

      return this.headerView;
   }

   @Override
   public final boolean areAllItemsEnabled() {
      return false;
   }

   /**
    * Builds a non-pinned header row, reusing the recycled view when one is given; section must be
    * a live index.
    */
   protected View getSectionView(int section, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = this.createHeaderView(this.context, parent);
      }

      this.configureHeader(false, section, convertView, ((Section)this.sections.get(section)).item);
      return convertView;
   }

   /**
    * Called from onLayoutRebuild() to append the next section. A count of zero or less throws, so
    * every section has at least one item. A spare Section left over from an earlier build is
    * reused before a new one is allocated.
    */
   protected void addSection(int count, Object item) {
      if(count <= 0) {
         throw new IllegalArgumentException("section count must be positive: " + count);
      } else {
         Section section;
         if(this.sections.size() > this.sectionCount) {
            section = (Section)this.sections.get(this.sectionCount);
         } else {
            section = new Section();
            this.sections.add(section);
         }

         section.count = count;
         section.item = item;
         ++this.sectionCount;
      }
   }

   protected abstract void configureHeader(boolean pinned, int section, View view, Object item);

   @Override
   public void configurePinnedHeader(PinnedHeaderListView listView) {
      this.ensureLayout();
      // With no rows there is nothing to pin, so the header is hidden.
      if(this.getCount() == 0) {
         listView.hidePinnedHeader(0, false);
      } else {
         int headerPosition = listView.getPinnedHeaderPosition(0);
         int adjustedHeaderPosition = headerPosition - listView.getHeaderViewsCount();
         // The list's first visible position includes its own header views, so it is shifted to an
         // adapter row before the section lookup.
         int firstVisible = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
         int section = this.findSectionIndex(firstVisible);
         // -1 means the shifted row lies outside every section, for example while a list header
         // view is still at the top.
         if(section == -1) {
            listView.hidePinnedHeader(0, false);
         } else {
            this.configureHeader(true, section, this.headerView, ((Section)this.sections.get(section)).item);
            listView.setPinnedHeaderAtTop(0, 0, false);
            // the header fades when the first visible row is the last row of its section
            listView.setPinnedHeaderFading(0, headerPosition, firstVisible == this.getSectionStartPosition(section + 1) - 1);
         }
      }
   }

   protected abstract View createHeaderView(Context context, ViewGroup parent);

   /**
    * position is the item index across all sections; isFirst and isLast mark the item's place
    * within its own section.
    */
   protected abstract View getItemView(int position, View convertView, ViewGroup parent, boolean isFirst, boolean isLast);

   protected abstract int getItemCountInSections();

   /**
    * Subclass types start at 0 here, and getItemViewType() shifts them up by one because 0 is the
    * header type.
    */
   protected int getItemViewTypeInSection(int position) {
      return 0;
   }

   public abstract Object getItemInSection(int position);

   /**
    * Number of item view types a subclass uses; getViewTypeCount() adds one for headers.
    */
   protected int getExtraViewTypeCount() {
      return 1;
   }

   @Override
   public int getSectionIndexForPosition(int position) {
      return -1;
   }

   @Override
   public final int getCount() {
      this.ensureLayout();
      return this.totalCount;
   }

   @Override
   public final Object getItem(int position) {
      this.ensureLayout();
      int start = 0;

      for(int section = 0; section < this.sectionCount; section++) {
         int end = ((Section)this.sections.get(section)).count + start + 1;
         if(position >= start && position < end) {
            // Header rows give null. With counts 3 and 2, row 5 maps to item 5 - 1 - 1 = 3.
            return position == start ? null : this.getItemInSection(position - section - 1);
         }

         start = end;
      }

      return null;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final int getItemViewType(int position) {
      this.ensureLayout();
      int size = this.sections.size();
      int type;
      if(size > 0) {
         int start = 0;

         for(int section = 0; section < size; section++) {
            int end = ((Section)this.sections.get(section)).count + start + 1;
            if(position >= start && position < end) {
               if(position == start) {
                  return 0;
               }

               // A -1 from the subclass, the adapter's ignore value, is passed through unshifted;
               // other types move up by one so they cannot collide with header type 0.
               type = this.getItemViewTypeInSection(position - section - 1);
               if(type != -1) {
                  type++;
               }

               return type;
            }

            start = end;
         }

         return -1;
      }

      // With no Section objects at all, the position is treated as a plain item index.
      type = this.getItemViewTypeInSection(position);
      if(type != -1) {
         type++;
      }

      return type;
   }

   protected boolean isItemEnabledInSection(int position) {
      return true;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      this.ensureLayout();
      View view;
      if(this.sectionCount > 0) {
         int start = 0;

         for(int section = 0; section < this.sectionCount; section++) {
            int end = ((Section)this.sections.get(section)).count + start + 1;
            if(position >= start && position < end) {
               // Computed before the header check so the null-view message can report it.
               int itemPosition = position - section - 1;
               if(position == start) {
                  view = this.getSectionView(section, convertView, parent);
               } else {
                  view = this.getItemView(itemPosition, convertView, parent, position == start + 1, position == end - 1);
               }

               if(view == null) {
                  throw new NullPointerException("View should not be null, section: " + section + " position: " + position + " itemPos: " + itemPosition);
               }

               return view;
            }

            start = end;
         }

         throw new ArrayIndexOutOfBoundsException(position);
      }

      // With no sections, every row is an item, and first and last are judged against the whole
      // list.
      view = this.getItemView(position, convertView, parent, position == 0, position == this.totalCount - 1);
      return view;
   }

   @Override
   public final int getViewTypeCount() {
      return this.getExtraViewTypeCount() + 1;
   }

   /**
    * Maps an item index across all sections to its flat row by adding one header for each section
    * up to and including its own. The bounds here exclude headers, so end is start plus count.
    * With counts 3 and 2, item 3 falls in section 1 and becomes 3 + 1 + 1 = 5. Out-of-range items
    * give -1, and with no sections the index comes back unchanged.
    */
   public int toFlatPosition(int position) {
      this.ensureLayout();
      if(this.sectionCount > 0) {
         int start = 0;

         for(int section = 0; section < this.sectionCount; section++) {
            int end = start + ((Section)this.sections.get(section)).count;
            if(position >= start && position < end) {
               return position + section + 1;
            }

            start = end;
         }

         return -1;
      }

      return position;
   }

   /**
    * Inverse of toFlatPosition(): header rows and positions outside [0, getCount()) give -1.
    */
   public int toSectionPosition(int position) {
      this.ensureLayout();
      int count = this.getCount();
      if(position >= 0 && position < count) {
         int start = 0;

         for(int section = 0; section < this.sectionCount; section++) {
            int end = ((Section)this.sections.get(section)).count + start + 1;
            if(position >= start && position < end) {
               return position == start ? -1 : position - section - 1;
            }

            start = end;
         }

         return -1;
      }

      return -1;
   }

   @Override
   public final int getPinnedHeaderCount() {
      return 1;
   }

   /**
    * Headers map to -1 and so are always disabled, while item rows defer to the subclass.
    */
   @Override
   public final boolean isEnabled(int position) {
      int sectionPosition = this.toSectionPosition(position);
      return sectionPosition < 0 ? false : this.isItemEnabledInSection(sectionPosition);
   }

   /**
    * The layout is rebuilt before observers are notified, so their first getCount() already sees
    * the new sections.
    */
   @Override
   public void notifyDataSetChanged() {
      this.dirty = false;
      this.ensureLayout();
      super.notifyDataSetChanged();
   }

   /**
    * Hook in which a subclass calls addSection() for each section, in display order, on every
    * rebuild.
    */
   protected void onLayoutRebuild() {}

   /**
    * Clears the live sections but keeps the objects in the list as spares for addSection().
    */
   protected void resetSections() {
      for(Section section : (ArrayList<Section>)this.sections) {
         section.count = 0;
         section.item = null;
      }

      this.sectionCount = 0;
   }
}
