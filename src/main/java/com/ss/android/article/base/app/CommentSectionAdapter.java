/*
 * Binds the section headers, comment rows and footer of a sectioned comment list, and picks day or
 * night resources from the app settings on each bind. Each comment row's expanded flag is kept in
 * sectionStates under its comment id as a string. recordSectionState only adds keys that are
 * missing. updateStickyHeaders flips a flag when the scroll offset crosses the row's top, then
 * reports the row as shown or hidden. onMovedToScrapHeap drops the entry when the row's view is
 * recycled, so the next bind or scroll records the row afresh.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ListView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.SectionLayout;
import com.ss.android.sdk.app.CommentAdapter;
import com.ss.android.sdk.app.CommentViewHolder;
import com.ss.android.sdk.app.ImpressionItem;
import com.ss.android.sdk.app.ItemViewHolder;
import com.ss.android.sdk.app.OnItemActionListener;
import com.ss.android.sdk.app.SectionViewHolder;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.feed.Comment;

import java.util.HashMap;

public class CommentSectionAdapter extends CommentAdapter {

    /**
     * The font size setting is an index from 0 to 3 into this array. For example, setting 2 gives
     * 17, and any setting outside that range falls back to index 0, giving 15.
     */
    static final int[] textSizes = {15, 12, 17, 19};

    int topPadding = 0; // padding between sections
    /**
     * Off by default; while it is off, bindSectionHeader leaves header padding as the layout set
     * it.
     */
    boolean paddingEnabled = false;

    public boolean stickyHeaders = false;
    /**
     * Maps a comment id string to a Boolean that is true while the row counts as expanded.
     * recordSectionState adds the entries, and onMovedToScrapHeap removes them when a row's view
     * goes to the scrap heap.
     */
    public HashMap sectionStates = new HashMap();

    /**
     * Gray filter that applyItemTheme puts on the avatar of any holder whose night flag is set.
     */
    final ColorFilter grayFilter = ArticleAppData.getNightColorFilter();
    ArticleAppData appConfig = ArticleAppData.getAppData();

    public CommentSectionAdapter(Context context, SectionLayout layout, OnItemActionListener listener) {
        super(context, null, layout, false, listener);
        useAnim = true;
        // Top padding given to every section header except the first, while padding is enabled.
        topPadding = context.getResources().getDimensionPixelOffset(R.dimen.comment_section_top_padding);
        sectionStates = new HashMap();
    }

    /**
     * Calls onItemShown for an expanded row and onItemHidden for a collapsed one;
     * updateStickyHeaders calls it only when a row's state changes.
     */
    private void updateSection(ImpressionItem holder, boolean expanded) {
        if (expanded)
            onItemShown(holder);
        else
            onItemHidden(holder);
    }

    /**
     * Builds the sectionStates key from the holder's comment id. It returns null for a null
     * holder, a null comment or an id of zero or less, and every caller skips such rows.
     */
    private String getSectionKey(CommentViewHolder holder) {
        String key = null;
        if (holder != null) {
            Comment comment = holder.comment;
            if (comment != null && comment.commentId > 0)
                key = String.valueOf(comment.commentId);
        }
        return key;
    }

    /**
     * Adds a flag only when the key is absent, so a value already stored, for example one set by
     * updateStickyHeaders, is never overwritten here. Because the map field is public and may be
     * set to null, the map is recreated first when needed.
     */
    private void recordSectionState(CommentViewHolder holder, boolean expanded) {
        if (holder != null) {
            if (sectionStates == null)
                sectionStates = new HashMap();
            String key = getSectionKey(holder);
            if (!StringUtils.isEmpty(key) && !sectionStates.containsKey(key))
                sectionStates.put(key, Boolean.valueOf(expanded));
        }
    }

    @Override
    protected void bindSectionHeader(int position, View view, SectionViewHolder holder) {
        // topmost section header doesn't need padding...
        if (paddingEnabled) {
            // Position 0 is the topmost header and gets no top padding; every later header gets
            // topPadding above it.
            if (position == 0)
                view.setPadding(0, 0, 0, 0);
            else
                view.setPadding(0, topPadding, 0, 0);
        }
    }

    @Override
    protected void bindCommentItem(int position, View convertView, CommentViewHolder holder) {
        int fontSize = appConfig.getFontSize();
        if (fontSize < 0 || fontSize > 3)
            fontSize = 0;
        holder.content.setTextSize(textSizes[fontSize]);

        // The divider views are looked up on each bind and stored on the holder before
        // applyItemTheme runs, since that method null-checks and colors them.
        holder.leftDivider = convertView.findViewById(R.id.left_divider);
        holder.rightDivider = convertView.findViewById(R.id.right_divider);
        holder.verticalDividerLayout = convertView.findViewById(R.id.vertical_divider_layout);
        // The vertical divider shows only when both the digg layout and the pop icon are visible;
        // if either is hidden, the divider is gone.
        if (holder.diggLayout.getVisibility() == View.VISIBLE && holder.popIcon.getVisibility() == View.VISIBLE)
            holder.verticalDividerLayout.setVisibility(View.VISIBLE);
        else
            holder.verticalDividerLayout.setVisibility(View.GONE);

        applyItemTheme(holder);
        // Records the row with the tracking result as its first state, which is true only while
        // tracking and sticky headers are both enabled. An existing entry for the same comment
        // keeps its value.
        recordSectionState(holder, shouldTrackItem(position, convertView, (ImpressionItem) holder));
    }

    @Override
    public void applySectionHeaderTheme(SectionViewHolder holder) {
        boolean nightMode = this.appConfig.isNightMode();
        holder.sectionText.setTextColor(this.context.getResources().getColor(ThemeUtils.getResId(R.color.ss_comment_triple_section_text, nightMode)));
        holder.avatar.setImageResource(ThemeUtils.getResId(R.drawable.detail_info_section_icon, nightMode));
    }

    @Override
    protected void applyItemTheme(final CommentViewHolder holder) {
        super.applyItemTheme(holder);

        final boolean nightMode = this.appConfig.isNightMode();
        final Resources res = this.context.getResources();

        // The avatar is grayed by the holder's own night flag, while the other resources below
        // follow the app-wide night setting.
        holder.avatar.setColorFilter(holder.night ? grayFilter : null);

        holder.popIcon.setImageResource(ThemeUtils.getResId(R.drawable.popicon_listpage, nightMode));

        // The digg icon is set only when the holder has a digg layout.
        if (holder.diggLayout != null)
            holder.diggCount.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getResId(R.drawable.ss_comment_digg_btn, nightMode), 0, 0, 0);

        holder.divider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider, nightMode)));
        // The side dividers are null-checked because they come from findViewById in
        // bindCommentItem, which returns null when the layout lacks them.
        if (holder.leftDivider != null)
            holder.leftDivider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider_left_bg, nightMode)));
        if (holder.rightDivider != null)
            holder.rightDivider.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.divider_right_bg, nightMode)));

        ViewUtils.setBackgroundResource(holder.verifiedMark, ThemeUtils.getResId(R.drawable.profile_follow_vyellow, nightMode));
    }

    @Override
    protected void bindFooter(ItemViewHolder holder) {
        boolean nightMode = this.appConfig.isNightMode();
        holder.text.setTextColor(this.context.getResources().getColor(ThemeUtils.getResId(R.color.ss_comment_triple_section_text, nightMode)));
        holder.text.setBackgroundResource(ThemeUtils.getResId(R.drawable.ss_comment_section_footer_bg, nightMode));
    }

    public void setPaddingEnabled(boolean enabled) {
        paddingEnabled = enabled;
    }

    /**
     * Treats view type 0 as a section header.
     */
    public boolean isSectionHeader(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public int getAvatarPlaceholder() {
        return R.drawable.use_comment;
    }

    /**
     * Ignores its arguments; tracking depends only on the two adapter-wide flags.
     */
    @Override
    public boolean shouldTrackItem(int position, View view, ImpressionItem holder) {
        return trackEnabled && stickyHeaders;
    }

    @Override
    protected boolean isDiggInline() {
        return false;
    }

    /**
     * The position here is an index among the list's attached child views, not an adapter
     * position. It returns null when no child exists there or when the child's tag is not a
     * CommentViewHolder.
     */
    public CommentViewHolder getItemHolder(int position) {
        CommentViewHolder holder = null;
        ListView lv = getListView();
        if (lv != null) {
            View child = lv.getChildAt(position);
            if (child != null) {
                Object tag = child.getTag();
                if (tag instanceof CommentViewHolder)
                    holder = (CommentViewHolder) tag;
            }
        }
        return holder;
    }

    // updates the pinned state of the visible section headers for the given scroll offset
    public void updateStickyHeaders(int scrollY) {
        ListView lv = (ListView) listViewRef.get();
        if (lv != null) {
            // Adapter position i maps to child index i plus the header count minus the first
            // visible position. For example, with one header view and first visible position 3,
            // adapter position 5 is list position 6 and child index 3. Positions above the screen
            // give negative child indexes, for which getChildAt returns null, so those rows are
            // skipped.
            int headerCount = lv.getHeaderViewsCount();
            int firstVisible = lv.getFirstVisiblePosition();
            int lastVisible = lv.getLastVisiblePosition() - headerCount;
            int offset = headerCount - firstVisible;

            boolean expand = false;

            for (int i = 0; i <= lastVisible; i++) {
                if (isSectionHeader(i)) {
                    CommentViewHolder holder = getItemHolder(i + offset);
                    if (holder != null) {
                        View v = holder.root;
                        if (v != null) {
                            // Recording first guarantees the key exists, so the Boolean read below
                            // is never null for a non-empty key.
                            recordSectionState(holder, false);
                            String key = getSectionKey(holder);
                            if (!StringUtils.isEmpty(key)) {
                                // A row counts as expanded once the scroll offset reaches its top.
                                // For example, a row whose top is 120 is expanded at scrollY 120
                                // or more and collapsed below that.
                                expand = scrollY >= v.getTop() ? true : false;
                                // Only a change of state rewrites the map and fires the callback,
                                // so each crossing is reported once.
                                if (expand != ((Boolean) sectionStates.get(key)).booleanValue()) {
                                    sectionStates.remove(key);
                                    sectionStates.put(key, expand);
                                    updateSection(holder, expand);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        super.onMovedToScrapHeap(view);
        Object tag;
        if (view != null)
            tag = view.getTag();
        else
            tag = null;
        // Removing the entry lets the recycled view start fresh when it is bound to another
        // comment. Views without a CommentViewHolder tag, or with no valid comment id, are
        // ignored.
        if (tag instanceof CommentViewHolder) {
            CommentViewHolder holder = (CommentViewHolder) tag;
            String key = getSectionKey(holder);
            if (!StringUtils.isEmpty(key))
                sectionStates.remove(key);
        }
    }
}
