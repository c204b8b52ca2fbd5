/*
 * Feeds a ListView with comment rows in one of three layouts, chosen by the SectionLayout given to
 * the constructor. NORMAL is a flat list. DUAL_SECTION shows hot and recent comments, each under a
 * header. TRIPLE_SECTION shows friend, hot and recent parts, and the first two may end with a
 * load-more footer. Callers hand over lists and section state through the setters and then call
 * notifyDataSetChanged, which recomputes cached section bounds; getCount, getItemViewType,
 * getComment and getView read those bounds to map a row to a header, footer or comment. Comment
 * rows get avatars, theme colors resolved once in the constructor, and impression tracking. The
 * lifecycle methods drive an avatar loader the adapter built itself, and they start and stop
 * tracking.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ImageStorage;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.ActivityCallback;
import com.ss.android.sdk.FeedItem;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.SectionLayout;
import com.ss.android.sdk.feed.Comment;
import com.ss.android.sdk.view.ActionAnimView;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes startTracking, stopTracking, shouldTrackItem, onItemShown and the tracker field from
 * ImpressionItemView; getTracker below supplies that tracker, keyed by key.
 */
public class CommentAdapter extends ImpressionItemView implements LifecycleCallback
{
    protected Context context;
    
    LayoutInflater inflater;
    
    TimeFormatter timeFormatter;
    
    /**
     * Non-null only when the context implements ActivityCallback; showHint then sends hints
     * through it instead of a toast.
     */
    ActivityCallback activity;
    
    /**
     * Paging state for the friend and hot sections. In three-section mode a hasMore flag adds a
     * footer row, loading swaps the footer text, and an error code picks an error message once
     * before getSectionFooterView resets it to 0.
     */
    boolean friendLoading = false;
    boolean hotLoading = false;
    boolean friendHasMore = false;
    boolean hotHasMore = false;
    int friendError = 0;
    int hotError = 0;
        
    /**
     * Recent comments. They form the last section of the sectioned layouts and the whole list in
     * NORMAL mode.
     */
    List comments = new ArrayList();
    
    List friendComments = new ArrayList();
    
    List hotComments = new ArrayList();
    
    /**
     * Total comment count from setTotalCount; the dual-mode recent header shows the larger of this
     * and comments.size().
     */
    int count;
    
    /**
     * Cached rows for the three-section layout. friendSectionEnd is the first row after the friend
     * header, comments and optional footer; hotSectionEnd is the row of the recent header. Both
     * stay 0 in the other modes.
     */
    int friendSectionEnd = 0;
    int hotSectionEnd = 0;
    /**
     * True once the bounds above are computed, and while it is true updateSectionBounds does
     * nothing. After changing a list or a hasMore flag, notifyDataSetChanged must run to clear it,
     * or rows keep mapping to the old positions.
     */
    boolean positionsStale = false;
    
    /**
     * Used to fetch the impression tracker and to report it in onDestroy.
     */
    protected String key;
    
    /**
     * Its itemId is sent as the group id with digg and bury requests; 0 is sent while it is unset.
     */
    FeedItem extras;
    
    /**
     * Passed into a self-built AvatarLoader and cleared in onDestroy.
     */
    final AvatarCache asyncLoader;
    
    final AvatarLoader avatarLoader;
    
    /**
     * Handed to a self-built AvatarLoader.
     */
    final ImageStorage imageHelper;
    
    protected boolean useAnim = false;
    
    /** Between onResume and onPause. */
    protected boolean resumed = false;
    
    /**
     * Fixed at construction; every position method branches on it.
     */
    final SectionLayout mode;
    
    /**
     * True when the constructor built avatarLoader itself. Only then do onResume, onStop and
     * onDestroy resume, pause and release it; a loader the caller passed in is left to the caller.
     */
    final boolean ownsAvatarLoader;
    
    /**
     * Receives footer taps through onFooterClick with true for the friend footer and false for the
     * hot footer.
     */
    protected OnStateChangedListener listener;
    
    protected final OnItemActionListener delegate;
    
    /**
     * Picks rounded avatars for a self-built loader.
     */
    final boolean rounded;
    
    BaseAppData config;
    
    /**
     * Applied to avatars in night mode; day mode sets a null filter instead.
     */
    protected final ColorFilter nightColorFilter;
    
    // colors & values
    final int nicknameColor;
    /**
     * Day and night values are resolved once here, so applyItemTheme only chooses between two
     * fields per view.
     */
    final int timeColor;
    final ColorStateList diggTextColor;
    final int increaseTextColor;
    final int contentColor;
    // night colors & values
    final int nicknameColorNight;
    final int timeColorNight;
    final ColorStateList diggTextColorNight;
    final int increaseTextColorNight;
    final int contentColorNight;
    
    /**
     * Receives the digg count for the count label, both at bind time and after a successful digg.
     */
    private final String diggFormat;
    
    /**
     * Dual-mode header formats: the top format takes the hot comment count, the other takes the
     * recent total.
     */
    final String sectionFormat;
    final String sectionTopFormat;
    final int sectionColor;
    final int sectionColorNight;
    
    /**
     * Resource switch deciding whether the last hot row in dual mode keeps its divider.
     */
    final boolean showLastHotDivider;
    
    public CommentAdapter(Context context, AvatarLoader avatarLoader, SectionLayout mode) {
        this(context, avatarLoader, mode, true);
    }
    
    public CommentAdapter(Context context, AvatarLoader avatarLoader, SectionLayout mode, boolean rounded) {
        this(context, avatarLoader, mode, rounded, null);
    }
    
    /**
     * The listener argument is stored as delegate; the state listener for footer taps is set
     * separately through setListener. With a null loader, the adapter builds one from the
     * placeholder, avatar size, radius and rounded flag and marks it as owned.
     */
    public CommentAdapter(Context context, AvatarLoader loader, SectionLayout mode, 
            boolean rounded, OnItemActionListener listener) {
        super(context);
        this.mode = mode;
        this.rounded = rounded;
        this.context = context;
        // Hints go through the activity when possible; other contexts fall back to toasts in
        // showHint.
        if (this.context instanceof ActivityCallback) {
            activity = (ActivityCallback) this.context;
        }
        else {
            activity = null;
        }
        config = BaseAppData.getAppData();
        inflater = LayoutInflater.from(context);
        nightColorFilter = BaseAppData.getNightColorFilter();
        delegate = listener;
        timeFormatter = new TimeFormatter(context);
        imageHelper = new ImageStorage(context);
        
        Resources res = context.getResources();
        // Read before the branch, but used only when the adapter builds its own loader.
        final int avatarSize = res.getDimensionPixelSize(R.dimen.ss_new_avatar_size);
        
        asyncLoader = new AvatarCache();
        if (loader != null) {
            avatarLoader = loader;
            ownsAvatarLoader = false;
           
        } else {
            // not passed by user, generate one
            ownsAvatarLoader = true;
            
            int placeholder = getAvatarPlaceholder();
            
            int radius = res.getDimensionPixelSize(R.dimen.ss_new_avatar_radius);
            avatarLoader = new AvatarLoader(
                    placeholder, asyncLoader, imageHelper, avatarSize, false, radius, this.rounded);
        }
        
        nicknameColor = res.getColor(R.color.ss_comment_nickname);
        timeColor = res.getColor(R.color.ss_comment_time);
        diggTextColor = res.getColorStateList(R.color.ss_comment_digg_text);
        increaseTextColor = res.getColor(R.color.anim_increase_text);
        contentColor = res.getColor(R.color.ss_comment_content);
        
        nicknameColorNight = res.getColor(R.color.ss_comment_nickname_night);
        timeColorNight = res.getColor(R.color.ss_comment_time_night);
        diggTextColorNight = res.getColorStateList(R.color.ss_comment_digg_text_night);
        increaseTextColorNight = res.getColor(R.color.anim_increase_text_night);
        contentColorNight = res.getColor(R.color.ss_comment_content_night);
                
        diggFormat = res.getString(R.string.ss_comment_digg_fmt);
        
        sectionFormat = res.getString(R.string.ss_comment_section_fmt);
        sectionTopFormat = res.getString(R.string.ss_comment_section_top_fmt);
        sectionColor = res.getColor(R.color.ss_comment_section);
        sectionColorNight = res.getColor(R.color.ss_comment_section_night);
        
        showLastHotDivider = res.getBoolean(R.bool.comment_adapter2_show_last_hot_cell_divider);
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        // In sectioned modes headers and footers are not selectable, so only NORMAL mode reports
        // every row enabled; isEnabled decides per row otherwise.
        return mode == SectionLayout.NORMAL;
    }

    // maps a view position to its comment, null for section headers
    public Comment getComment(int position) {
        // Three-section example with 3 friend comments and 2 hot comments, both with more to load,
        // giving friendSectionEnd 5 and hotSectionEnd 9. Row 0 is the friend header, rows 1 to 3
        // friend comments, 4 the footer, 5 the hot header, 6 and 7 hot comments, 8 the hot footer
        // and 9 the recent header. Row 10 maps to comments[0]. Header and footer rows fall outside
        // their list and give null.
        Comment ret = null;
        if (position < 0)
            return null;
        // Bounds are recomputed here only if notifyDataSetChanged cleared the flag since the last
        // computation.
        if (mode == SectionLayout.TRIPLE_SECTION) {
            updateSectionBounds();
            if (position == hotSectionEnd) {
                // header of the recent section
                return null;
            } else if (position > hotSectionEnd) {
                // Rows after the recent header become a zero-based index into comments, looked up
                // at the end.
                position -= hotSectionEnd + 1;
            } else {
                if (position < friendSectionEnd) {
                    // Row 0 is the friend header, so friend comments start at row 1.
                    position -= 1;
                    if (position < friendComments.size())
                        ret = (Comment) friendComments.get(position);
                } else {
                    position -= friendSectionEnd + 1;
                    // The lower bound is needed because the hot header row itself,
                    // friendSectionEnd, becomes -1 here.
                    if (position >= 0 && position < hotComments.size())
                        ret = (Comment) hotComments.get(position);
                }
                return ret; 
            }
        } else if (mode == SectionLayout.DUAL_SECTION) {
            // calculate hot section end position
            int hotEnd = hotComments.isEmpty() ? 0 : hotComments.size() + 1;
            // Dual example with 2 hot comments: hotEnd is 3, rows 0 and 3 are headers, rows 1 and
            // 2 hot comments, and row 4 maps to comments[0]. With no hot comments hotEnd is 0, row
            // 0 is the only header, and row 1 maps to comments[0].
            if (position == 0) {
                // header
                return null;
            } else if (position == hotEnd) {
                // header of the recent section
                return null;
            } else if (position < hotEnd) {
                int hotPos = position - 1;
                if (hotPos < hotComments.size()) {
                    ret = (Comment) hotComments.get(hotPos);
                }
                return ret;
            } else if (position >= hotEnd) {
                position -= (hotEnd + 1);
            }
        }
        
        // NORMAL mode reaches here with the row unchanged, so the row is the index into comments;
        // rows past the end give null.
        if (position < comments.size())
            ret = (Comment) comments.get(position);
        return ret;
    }
    
    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow rows, not comments, so an id changes whenever rows shift.
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Types are 0 for a comment row, 1 for a section header and 2 for a load-more footer;
        // getViewTypeCount must match, so triple mode reports 3.
        if (mode == SectionLayout.TRIPLE_SECTION) {
            updateSectionBounds();
            if (position > 0) {
                if (position >= hotSectionEnd) {
                    return (position == hotSectionEnd) ? 1 : 0;
                } else if (position < friendSectionEnd) {
                    // The last friend row is a footer only when friendHasMore added it to the
                    // bounds; otherwise it is the last friend comment.
                    return (position == friendSectionEnd - 1) && friendHasMore ? 2 : 0;
                } else if (position == friendSectionEnd) {
                    // Reached only with hot comments present; without them hotSectionEnd equals
                    // friendSectionEnd and the first branch already returned the recent header.
                    return 1;
                }
                return (position == hotSectionEnd - 1) && hotHasMore ? 2 : 0;
            } else {
                // Row 0 is the first header, whichever section comes first.
                return 1;
            }
        } else if (mode == SectionLayout.DUAL_SECTION) {
            // calculate hot section end position
            int hotEnd = hotComments.isEmpty() ? 0 : hotComments.size() + 1;
            // With hot comments, row hotEnd is the recent header; earlier rows fall through to the
            // row 0 check for the top header.
            if (hotEnd > 0 && position >= hotEnd) {
                return (position == hotEnd) ? 1 : 0;
            } else {
                return position == 0 ? 1 : 0;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        if (mode == SectionLayout.TRIPLE_SECTION)
            return 3;
        else if (mode == SectionLayout.DUAL_SECTION)
            return 2;
        else
            return 1;
    }

    /**
     * A recycled view is reused only if its tag is a SectionViewHolder; anything else is dropped
     * and a new header is inflated.
     */
    protected View getTopSectionView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof SectionViewHolder)
                holder = (SectionViewHolder) tag;
            else 
                convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(getTopSectionLayout(), parent, false);
            holder = new SectionViewHolder();
            holder.sectionText = (TextView) convertView.findViewById(R.id.section_text);
            holder.avatar = (ImageView) convertView.findViewById(R.id.ss_avatar);
            convertView.setTag(holder);
        }
        
        // The row at friendSectionEnd with hot comments present is the hot header, row 0 with
        // friend comments is the friend header, and any other header is recent. With no friend
        // comments friendSectionEnd is 0, so row 0 becomes the hot header.
        int resId = R.string.ss_comment_section_recent;
        if (position == friendSectionEnd && !hotComments.isEmpty())
            resId = R.string.ss_comment_section_hot;
        else if (position == 0 && !friendComments.isEmpty())
            resId = R.string.ss_comment_section_friend;
        holder.sectionText.setText(resId);
        
        // The theme hook runs only when the holder's stored night flag differs from the current
        // mode, so it runs once per switch per view and before bindSectionHeader.
        boolean night = config.isNightModeToggled();
        if (holder.night != night) {
            holder.night = night;
            applySectionHeaderTheme(holder);
        }
        
        bindSectionHeader(position, convertView, holder);
        
        return convertView;
    }
    
    /**
     * applySectionHeaderTheme will be executed before this method 
     */
    protected void bindSectionHeader(int position, View sectionView, SectionViewHolder holder) {
        
    }
    
    /**
     * Empty hook for subclasses to restyle a header; called only when night mode changed for that
     * view.
     */
    protected void applySectionHeaderTheme(SectionViewHolder holder) {
        
    }
    
    /**
     * Same tag check as headers, but with ItemViewHolder; the footer text is the only clickable
     * part.
     */
    protected View getSectionFooterView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof ItemViewHolder)
                holder = (ItemViewHolder) tag;
            else 
                convertView = null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(getFooterLayout(), parent, false);
            holder = new ItemViewHolder(this);
            holder.root = convertView;
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.text.setOnClickListener(holder.clickListener);
            convertView.setTag(holder);
        }
        
        // In debug builds, asking for a footer on a section without more to load throws, so a
        // mismatch between these flags and getItemViewType shows up early.
        if (position == friendSectionEnd - 1) {
            if (Logger.isDebug() && !friendHasMore) {
                throw new IllegalStateException("getSectionFooter while friend section has_more is false "+position);
            }
            int resId = R.string.ss_comment_section_more_friend;
            // Loading wins over any error and leaves the error code in place. When not loading,
            // the code is read once and reset, so an error shows on this bind and the next bind
            // shows the plain more label unless setSectionState sets it again.
            if (friendLoading) {
                resId = R.string.ss_comment_section_loading;
            } else {
                // 12: no network error code
                if (friendError == 12) {
                    resId = R.string.ss_comment_section_error_no_network;
                } else if (friendError > 0) {
                    resId = R.string.ss_comment_section_error_unknown;
                } 
                friendError = 0;
            }
            holder.text.setText(resId);
            // Stored so the footer's click handling can tell which section was tapped.
            holder.position = position;
        } else if (position == hotSectionEnd - 1) {
            if (Logger.isDebug() && !hotHasMore) {
                throw new IllegalStateException("getSectionFooter while hot section has_more is false "+position);
            }
            int resId = R.string.ss_comment_section_more_hot;
            if (hotLoading) {
                resId = R.string.ss_comment_section_loading;
            } else {
                if (hotError == 12) {
                    resId = R.string.ss_comment_section_error_no_network;
                } else if (hotError > 0) {
                    resId = R.string.ss_comment_section_error_unknown;
                } 
                hotError = 0;
            }
            holder.text.setText(resId);
            holder.position = position;
        } else {
            // invalid footer
            if (Logger.isDebug()) {
                throw new IllegalStateException("getSectionFooter while position is invalid: "+position);
            }
        }
        
        // As with headers, bindFooter runs only when night mode changed for this view, after the
        // text is set.
        boolean night = config.isNightModeToggled();
        if (holder.night != night) {
            holder.night = night;
            bindFooter(holder);
        }
        
        return convertView;
    }
    
    /**
     * applied after the night mode flag of view was changed
     */
    protected void bindFooter(ItemViewHolder holder) {
        
    }
    
    /**
     * Acts only on a footer row whose section still has more to load, so a tap on a stale position
     * after the data changed is ignored.
     */
    void onFooterClick(View v, int position) {
        if ((position == friendSectionEnd - 1 && friendHasMore) ||
                (position == hotSectionEnd - 1 && hotHasMore)) {
            if (listener != null)
                listener.onChanged(position == friendSectionEnd - 1);
        }
    }

    @Override
    public int getCount() {
        // Each sectioned part adds a header only when its list is non-empty, and triple-mode
        // footers only with hasMore. Using the getComment example with 4 recent comments: (3+1+1)
        // + (2+1+1) + (4+1) = 14 rows, numbered 0 to 13.
        int cnt = 0;
        if (mode == SectionLayout.TRIPLE_SECTION) {
            if (!friendComments.isEmpty()) {
                cnt += friendComments.size() + 1;
                if (friendHasMore)
                    ++cnt;
            } 
            if (!hotComments.isEmpty()) {
                cnt += hotComments.size() + 1;
                if (hotHasMore)
                    ++cnt;
            }
            if (!comments.isEmpty())
                cnt += comments.size() + 1;
        } else if (mode == SectionLayout.DUAL_SECTION) {
            if (!hotComments.isEmpty())
                cnt += hotComments.size() + 1;
            if (!comments.isEmpty())
                cnt += comments.size() + 1;
        } else {
            cnt = comments.size();
        }
        return cnt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Bounds are refreshed first because getItemViewType and getComment below read them.
        updateSectionBounds();
        if (mode == SectionLayout.TRIPLE_SECTION) {
            int type = getItemViewType(position);
            // Header and footer rows return early; each builder checks the recycled view itself.
            if (type == 1) {
                return getTopSectionView(position, convertView, parent);
            } else if (type == 2) {
                return getSectionFooterView(position, convertView, parent);
            }
        } else if (mode == SectionLayout.DUAL_SECTION) {
            if (getItemViewType(position) == 1) {
                return getDualSectionHeaderView(position, convertView, parent);
            }
        }
        
        // Only comment rows reach here, and ListView recycles only views of the same type, so a
        // recycled view carries a CommentViewHolder.
        CommentViewHolder holder = null;
        if (convertView != null) {
            holder = (CommentViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(getItemLayout(), parent, false);
            holder = new CommentViewHolder(this);
            holder.root = convertView;
            holder.divider = convertView.findViewById(R.id.divider);
            holder.itemBg = convertView.findViewById(R.id.comment_item_bg);
            holder.avatar = (ImageView)convertView.findViewById(R.id.ss_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.ss_user);
            holder.verifiedMark = convertView.findViewById(R.id.mark_v);
            holder.time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.userContainer = convertView.findViewById(R.id.user_container);
            holder.diggLayout = convertView.findViewById(R.id.digg_layout);
            holder.diggCount = (TextView) convertView.findViewById(R.id.digg_count);
            holder.content = (TextView)convertView.findViewById(R.id.ss_content);
            holder.diggAnim = (ActionAnimView)convertView.findViewById(R.id.digg_anim);
           
            holder.popIcon = (ImageView) convertView.findViewById(R.id.popicon);
            
            // The digg layout and pop icon are optional in the layout; avatar, user container and
            // content are used without checks.
            if (holder.diggLayout != null) {
                holder.diggLayout.setOnClickListener(holder.diggClickListener);
            }
            if (holder.popIcon !=  null) {
                holder.popIcon.setOnClickListener(holder.popClickListener);
            }
            holder.avatar.setOnClickListener(holder.avatarClickListener);
            holder.userContainer.setOnClickListener(holder.userClickListener);
            
            Resources res = context.getResources();
            // A resource switch decides whether tapping the comment text acts like the pop icon.
            boolean enableContentClick = res.getBoolean(R.bool.comment_adapter2_register_content_click_event);
            if (enableContentClick) {
                holder.content.setOnClickListener(holder.popClickListener);
            }
           
            convertView.setTag(holder);
        }
        
        Comment item = getComment(position);
        holder.comment = item;
        holder.position = position;
        if (item == null)
            Logger.debug("CommentAdapter","exception item is null");

        if (item != null) {
            holder.userName.setText(item.screenName);
        }
        
        if (item.userVerified) {
            holder.verifiedMark.setVisibility(View.VISIBLE);
        }
        else {
            holder.verifiedMark.setVisibility(View.INVISIBLE);
        }
        // Scaled by 1000 as a long before formatting, so large values do not overflow int
        // arithmetic.
        holder.time.setText(timeFormatter.formatTime(item.createTime*1000L));
        holder.diggCount.setText(String.format(diggFormat, item.diggCount));
        // The icon goes left when shouldShowGuide is true and right otherwise; applyItemTheme
        // makes the same choice.
        int bindDiggResId = holder.night ? R.drawable.ss_comment_digg_night : R.drawable.ss_comment_digg;
        if (config.shouldShowGuide()) {
            holder.diggCount.setCompoundDrawablesWithIntrinsicBounds(bindDiggResId, 0, 0, 0);
        } else {
            holder.diggCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, bindDiggResId, 0);
        }
        if (holder.diggLayout != null) {
            // Once digged, the digg controls are disabled so the row cannot send another digg.
            holder.diggLayout.setEnabled(!item.userDigged);
        }
        holder.diggCount.setEnabled(!item.userDigged);
        holder.content.setText(item.signature);
        
        // night mode
        if (config.hasNativeTabs()) {
            // Colors are reapplied only with native tabs on and only when the night flag changed
            // since this holder was last themed; otherwise the holder keeps its earlier colors.
            boolean night = config.isNightModeToggled();
            if (holder.night != night) {
                holder.night = night;
                applyItemTheme(holder);
            }
        }
        
        
        // Dual mode frames rows as a card. With 2 hot and 5 recent comments, hotEnd is 3 and the
        // total is 9. Row 8 is last, so it gets the bottom background and no divider. Row 2 is the
        // last hot row and shows a divider only if showLastHotDivider is set. Other rows get the
        // middle background and a divider.
        if (mode == SectionLayout.DUAL_SECTION) {
            // calculate hot section end position
            int hotEnd = hotComments.isEmpty() ? 0 : hotComments.size() + 1;
            int total = getCount();
            
            boolean night = holder.night;
            
            final boolean isLastItem = (position + 1 == total);
            
            boolean divider = !isLastItem && ((position + 1) != hotEnd || showLastHotDivider);
            int bgResId = isLastItem ? 
                    (night ? R.drawable.down_commentlistbg_comment_night : R.drawable.down_commentlistbg_comment) :
                    (night ? R.drawable.middle_commentlistbg_comment_night : R.drawable.middle_commentlistbg_comment);
            ViewUtils.setViewBackground(holder.root, bgResId);
            
            if (holder.divider != null)
                holder.divider.setVisibility(divider ? View.VISIBLE : View.GONE);
        }
        
        final String avatarUrl = item.avatarUrl;
        
        this.avatarLoader.displayImage(holder.avatar, avatarUrl);
        // 20: impression type of a comment
        holder.setIdentity(20, String.valueOf(item.commentId));
        // The row counts as shown only when shouldTrackItem agrees for this position and view.
        // bindCommentItem runs last, so a subclass can override anything bound above.
        if (shouldTrackItem(position, convertView, holder))
            onItemShown(holder);
        bindCommentItem(position, convertView, holder);
        return convertView;
    }
    
    /**
     * applyItemTheme will be executed before this method 
     */
    protected void bindCommentItem(int position, View itemView, CommentViewHolder holder) {
        
    }
    
    /**
     * Chooses between day and night values by holder.night, which callers set before calling this.
     */
    protected void applyItemTheme(CommentViewHolder holder) {
        boolean night = holder.night;
        holder.userName.setTextColor(night ? nicknameColorNight : nicknameColor);
        holder.time.setTextColor(night ? timeColorNight : timeColor);
        holder.diggCount.setTextColor(night ? diggTextColorNight : diggTextColor);
        int diggResId = night ? R.drawable.ss_comment_digg_night : R.drawable.ss_comment_digg;
        if (holder.diggAnim != null) {
            holder.diggAnim.setTextColor(night ? increaseTextColorNight : increaseTextColor);
        }
        holder.content.setTextColor(night ? contentColorNight : contentColor);
        int itembgId = night ? R.drawable.comment_item_bg_night : R.drawable.comment_item_bg;
        if (holder.itemBg != null)
            ViewUtils.setViewBackground(holder.itemBg, itembgId);
        // With isDiggInline true, the digg icon becomes the count label's background instead of a
        // compound drawable; this class returns false.
        if (isDiggInline() && holder.diggLayout != null) {
            ViewUtils.setViewBackground(holder.diggCount, diggResId);
        } else if (holder.diggLayout != null) {
            if (config.shouldShowGuide()) {
                holder.diggCount.setCompoundDrawablesWithIntrinsicBounds(diggResId, 0, 0, 0);
            } else {
                holder.diggCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, diggResId, 0);
            }
        }
        if (holder.divider != null)
            holder.divider.setBackgroundResource(night ? R.drawable.doubleline_comment_night : R.drawable.doubleline_comment);
        // A null filter restores normal avatar colors in day mode.
        holder.avatar.setColorFilter(night ? nightColorFilter : null);
    }
    
    protected boolean isDiggInline() {
        return false;
    }
    
    /**
     * section header view for DUAL_SECTION mode
     */
    protected View getDualSectionHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled view's tag is cast to SectionFooterHolder directly; ListView passes back only
        // header-type views here.
        SectionFooterHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getSectionLayout(), parent, false);
            holder = new SectionFooterHolder();
            holder.root = convertView;
            holder.sectionText = (TextView) convertView.findViewById(R.id.section_text);
            convertView.setTag(holder);
        } else {
            holder = (SectionFooterHolder) convertView.getTag();
        }
        String format = null;
        int total = 0;
        // With 3 hot comments, row 0 shows the top format with 3. The recent header shows
        // max(count, comments.size()): a total of 120 with 20 loaded shows 120, and a count left
        // at 0 shows 20. With no hot comments, row 0 is the recent header.
        if (!hotComments.isEmpty() && position == 0) {
            format = sectionTopFormat;
            total = hotComments.size();
        } else {
            format = sectionFormat;
            total = count;
            if (total < comments.size())
                total = comments.size();
        }
        
        
        // Text is set on every bind, but the color only when the night flag changed.
        holder.sectionText.setText(String.format(format, total));
        
        // night mode
        boolean night = config.isNightModeToggled();
        if (holder.night != night) {
            holder.night = night;
            int color = night ? sectionColorNight : sectionColor;
            holder.sectionText.setTextColor(color);
        }
        
        // Row 0 gets the top edge and the recent header below hot comments gets the middle piece,
        // continuing the card backgrounds set in getView.
        int upResId = 0;
        if (position == 0) {
            upResId = night ? R.drawable.up_topbar_comment_night : R.drawable.up_topbar_comment;
        } else {
            upResId = night ? R.drawable.middle_topbar_comment_night : R.drawable.middle_topbar_comment;
        }
        ViewUtils.setViewBackground(holder.root, upResId);
        
        return convertView;
    }
    
    protected void updateSectionBounds() {
        // Recomputes only in three-section mode and only after the flag was cleared. Example: no
        // friend comments, and 2 hot comments with more, give friendSectionEnd 0 and hotSectionEnd
        // 0+2+1+1 = 4.
        if (!positionsStale && mode == SectionLayout.TRIPLE_SECTION) {
            friendSectionEnd = friendComments.isEmpty() ? 0 : friendComments.size() + 1;
            // The footer is counted only when the friend section exists; hasMore on an empty list
            // adds nothing, matching getCount.
            if (friendSectionEnd > 0 && friendHasMore)
                ++friendSectionEnd;
            hotSectionEnd = hotComments.isEmpty() ? friendSectionEnd : friendSectionEnd + hotComments.size() + 1;
            if (hotSectionEnd > friendSectionEnd && hotHasMore)
                ++hotSectionEnd;
            positionsStale = true;
        }
    }
    
    @Override
    public ImpressionTracker getTracker() {
        // Fetched once and cached, so setKey must run before the first call; a later key change
        // does not replace the tracker.
        if (tracker == null)
            this.tracker = ImpressionManager.getInstance().getTracker(2, key);
        return tracker;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean ret = true;
        if (mode != SectionLayout.NORMAL) {
            updateSectionBounds();
            final int t = getItemViewType(position);
            // In sectioned modes only comment rows, type 0, are clickable.
            ret = (t == 0 && true);
        }
        return ret;
    }

    @Override
    public void onPause() {
        stopTracking();
        resumed = false;
    }

    @Override
    public void onResume() {
        // Tracking restarts only when recent comments are present.
        if (ownsAvatarLoader) {
            avatarLoader.resume();
        }
        resumed = true;
        if (!comments.isEmpty()) {
            startTracking();
        }
    }

    @Override
    public void onStop() {
        if (ownsAvatarLoader) {
            avatarLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The cache is cleared and an owned loader released. Impressions are reported only if a
        // tracker was created and the key is non-empty.
        if (asyncLoader != null) {
            asyncLoader.clear();
        }
        if (ownsAvatarLoader) {
            avatarLoader.release();
        }

        if (tracker != null && !StringUtils.isEmpty(key)) {
            ImpressionManager.getInstance().reportImpression(tracker, key);
        }
    }

    /**
     * Returns true only when it changed the comment locally. A comment by the logged-in user, or
     * one already digged or buried, gets a hint and no change. Otherwise the flag and counter
     * update at once, but the request thread starts only with network available; offline, the
     * local change stays, no request goes out, and true is still returned.
     */
    public boolean diggOrBury(Comment item, boolean isDigg) {
        boolean updated = false;
        SpipeData spipe = SpipeData.getInstance();
        // The own-comment check needs a logged-in session; while logged out, any comment passes
        // it.
        if (spipe.isLoggedIn() && spipe.getUserId() == item.userId) {
            showHint(0, R.string.ss_hint_digg_self_comment);
        } else {
            if (item.userDigged) {
                // digged
                showHint(0, R.string.ss_hint_digg);
                EventLogger.onEvent(context, "comment", "already_digg");
            } else if (item.userBuried) {
                // buryed
                showHint(0, R.string.ss_hint_bury);
                EventLogger.onEvent(context, "comment", "already_bury");
            } else {
                final String actionType;
                if (isDigg) {
                    actionType = "digg";
                    item.userDigged = true;
                    ++item.diggCount;
                    EventLogger.onEvent(context, "comment", "digg_button");
                } else {
                    // bury
                    actionType = "bury";
                    item.userBuried = true;
                    ++item.buryCount;
                    showHint(R.drawable.ic_toast_bury, R.string.ss_comment_bury_ok);
                    EventLogger.onEvent(context, "comment", "bury_button");
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Without extras, 0 is sent as the group id.
                    long groupId = extras != null ? extras.itemId : 0L;
                    new CommentActionThread(context, null, actionType, item, groupId).start();
                }
                updated = true;
            }
        
        }
        
        
        return updated;
    }
    
    /**
     * Does nothing unless the holder has a comment and canShareDigg allows it. A positive userId
     * opens the profile intent from config. Otherwise only an http or https profile URL, checked
     * case-insensitively, opens in BrowserActivity. The slide transition applies only when useAnim
     * is set and the context is an Activity.
     */
    void onUserClick(CommentViewHolder holder, boolean avatar) {
        if (holder == null || holder.comment == null || !config.canShareDigg()) {
            return;
        }
        String label = avatar ? "click_avatar" : "click_name";
        EventLogger.onEvent(context, "comment", label);
        Comment comment = holder.comment;
        if (comment.userId > 0L) {
            Intent intent = config.createPushIntent(context, comment.userId, comment.screenName, comment.avatarUrl, 0);
            if (intent != null) {
                intent.putExtra("use_anim", useAnim);
                context.startActivity(intent);
                if (context instanceof Activity && useAnim) 
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            if (!StringUtils.isEmpty(comment.profileUrl)) {
                String url = comment.profileUrl;
                String lowerUrl = url.toLowerCase();
                // Exceptions from building or starting the browser intent are caught, so a bad URL
                // ends the tap quietly.
                if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                    try{
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("use_anim", useAnim);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        if (context instanceof Activity && useAnim)
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }catch (Exception e){
                    }
                }
            }
        }
    }

    /**
     * The icon reaches only the ActivityCallback path; the toast shows the message alone.
     */
    private void showHint(int iconRes, int messageRes) {
        if (activity != null) {
            activity.onProgress(iconRes, messageRes);
        } else {
            ViewUtils.showToast(context, messageRes);
        }
    }
    
    /**
     * Scans only the visible children. If no row holds this exact Comment instance, the last
     * comment holder seen is passed on, and updateDiggView falls back to notifyDataSetChanged
     * because its comment differs. With no comment rows visible, nothing happens.
     */
    public void refreshItem(Comment comment, ListView view) {
        if (null == view) return;
        
        CommentViewHolder commentViewHolder = null;
        
        int count = view.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = view.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof CommentViewHolder) {
                commentViewHolder = (CommentViewHolder)tag;
                if (commentViewHolder.comment == comment) {
                    break;
                }
            }
        }
        
        if (commentViewHolder != null) {
            updateDiggView(comment, commentViewHolder);
        }
    }
    
    /**
     * Always digs, never buries, and first marks the comment hint as shown. On success the label
     * and enabled state update in place, and the animation plays if canShareRepost allows.
     * Identity comparison means a different but equal Comment instance triggers a full refresh
     * instead.
     */
    void updateDiggView(Comment comment, CommentViewHolder holder) {
        if (comment == null || holder == null)
            return;
        SpipeData spipe = SpipeData.getInstance();
        if (spipe.isLoggedIn() && spipe.getUserId() == comment.userId) {
            
        }
        config.setCommentHintShown(context, true);
        if (holder != null && holder.comment == comment) {
            boolean ret = diggOrBury(comment, true);
            if (ret) {
                holder.diggCount.setEnabled(!comment.userDigged);
                holder.diggCount.setText(String.format(diggFormat, comment.diggCount));
                
                if (config.canShareRepost() && null != holder.diggAnim) {
                    holder.diggAnim.show();
                }
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public int getAvatarPlaceholder() {
        return rounded ? R.drawable.ss_avatar_rounded : R.drawable.ss_avatar_rounded;
    }

    /**
     * Layout hooks for subclasses; each layout must hold the view ids that getView and the header
     * and footer builders look up.
     */
    public int getItemLayout() {
        return R.layout.ss_new_comment_row;
    }

    public int getSectionLayout() {
        return R.layout.ss_comment_section;
    }

    public int getTopSectionLayout() {
        return R.layout.ss_comment_triple_section;
    }

    public int getFooterLayout() {
        return R.layout.ss_comment_section_footer;
    }

    public void setListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Meaningful only after updateSectionBounds ran in three-section mode; stays 0 in other modes.
     */
    public int getFriendSectionEnd() {
        return friendSectionEnd;
    }

    public int getHotSectionEnd() {
        return hotSectionEnd;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Clearing the flag before recomputing makes new lists and hasMore flags take effect
        // before ListView asks for rows again.
        positionsStale = false;
        updateSectionBounds();
        super.notifyDataSetChanged();
    }

    /**
     * A null bundle becomes an empty one built with 0L. The bundle's hot list feeds the first
     * (friend) section, its recent list the hot section and its full list the recent section;
     * loading[0] and loading[1] follow the same order. Errors are cleared. The lists are kept by
     * reference, and the bounds stay stale until notifyDataSetChanged runs.
     */
    public void setCommentData(CommentBundle data) {
        if (data == null)
            data = new CommentBundle(0L);
        friendComments = data.hotComments.list;
        hotComments = data.recentComments.list;
        comments = data.allComments.list;
        friendHasMore = data.hotComments.hasMore;
        friendLoading = data.loading[0];
        hotHasMore = data.recentComments.hasMore;
        hotLoading = data.loading[1];
        friendError = 0;
        hotError = 0;
    }

    public void setSectionState(boolean friendHasMore, boolean friendLoading, int friendError, 
            boolean hotHasMore, boolean hotLoading, int hotError) {
        this.friendHasMore = friendHasMore;
        this.friendLoading = friendLoading;
        this.hotHasMore = hotHasMore;
        this.hotLoading = hotLoading;
        // An error passed in while loading is dropped, since the footer shows the loading text
        // instead.
        this.friendError = friendLoading ? 0 : friendError;
        this.hotError = hotLoading ? 0 : hotError;
    }

    public void setTotalCount(int count) {
        this.count = count;
    }

    /**
     * Null becomes an empty list, so size and isEmpty calls elsewhere need no null check. A
     * non-null list is kept by reference, not copied.
     */
    public void setCommentList(List comments) {
        if (comments == null)
            this.comments = new ArrayList();
        else
            this.comments = comments;
    }

    public void setExtras(FeedItem item) {
        this.extras = item;
    }

    public void setAvatarPaused(boolean paused) {
        // The loader is enabled only while not paused.
        avatarLoader.setEnabled(!paused);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Same null rule as setCommentList. Bounds in three-section mode still need
     * notifyDataSetChanged.
     */
    public void setHotCommentList(List comments) {
        if (comments == null)
            this.hotComments = new ArrayList();
        else
            this.hotComments = comments;
    }

    public void setHotCommentListFriend(List comments) {
        if (comments == null)
            this.friendComments = new ArrayList();
        else
            this.friendComments = comments;
    }

    /**
     * Checks all three lists whatever the mode, so lists unused by NORMAL or DUAL mode still
     * count.
     */
    public boolean isAllEmpty() {
        return comments.isEmpty() && friendComments.isEmpty() && hotComments.isEmpty();
    }

}
