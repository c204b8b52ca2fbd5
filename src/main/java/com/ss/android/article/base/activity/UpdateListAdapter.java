/*
 * Supplies the rows of the update detail list: an optional first row of avatars of users who dug
 * the post, then one row per comment. Both lists are the adapter's own copies, seeded from the
 * Post and then changed only through setDiggUsers, addComment and addComments. getView picks the
 * row type by position, rebinds recycled rows through their view holders and applies the host's
 * night-mode resources. The host must forward its lifecycle so avatar loading is paused, resumed
 * and released.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.SpanLinkMovementMethod;
import com.ss.android.article.base.app.Comment;
import com.ss.android.article.base.app.Post;
import com.ss.android.article.base.app.UserInfo;
import com.ss.android.article.base.app.UpdateClickableSpan;
import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.ScreenUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class UpdateListAdapter extends BaseAdapter implements LifecycleCallback {
    final UpdateDetailFragment host;
    /**
     * When non-empty, row 0 is the avatar row and every comment row index is shifted down by one.
     */
    private List diggUsers;
    private List comments;
    private int diggCount;
    private ImageFileHelper avatarHelper;
    private AvatarCache cache;
    private AvatarLoader avatarDisplayer;
    private TimeFormatter timeFormatter;

    /**
     * A null post gives empty lists and a diggCount of 0. Otherwise the Post's lists are copied,
     * so later changes here do not touch the Post. Avatars load at the dimension-defined size and
     * corner radius, with use_comment as the default image.
     */
    public UpdateListAdapter(UpdateDetailFragment host, Context context, Post post) {
        this.host = host;
        if (post == null) {
            this.diggUsers = new ArrayList();
            this.comments = new ArrayList();
        } else {
            this.diggUsers = new ArrayList(post.diggList);
            this.comments = new ArrayList(post.comments);
            this.diggCount = post.diggCount;
        }

        this.avatarHelper = new ImageFileHelper(context);
        this.cache = new AvatarCache();
        int roundSize = context.getResources().getDimensionPixelSize(R.dimen.update_avatar_corner);
        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.update_avatar_size);
        this.avatarDisplayer = new AvatarLoader(R.drawable.use_comment, this.cache, this.avatarHelper, avatarSize, roundSize);
        this.timeFormatter = new TimeFormatter(context);
    }

    /**
     * Computes how many 41dp avatar cells fit in the screen width less 80dp plus 5dp, each term
     * truncated to whole pixels. Example at density 1 with a 360px screen: 360 - 80 + 5 = 285, and
     * 285 / 41 = 6 columns by integer division.
     */
    private int getAvatarColumns(Context context) {
        Point point = new Point();
       ScreenUtils.getScreenSize(context, point);
        int avatarWidth = point.x - (int) ViewUtils.dip2Px(context, 80.0F) + (int) ViewUtils.dip2Px(context, 5.0F);
        int avatarColumns = avatarWidth / (int) ViewUtils.dip2Px(context, 41.0F);
        return avatarColumns;
    }

    /**
     * The new comment goes first, so it shows at the top of the comment rows.
     */
    public void addComment(Comment comment) {
        this.comments.add(0, comment);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list and refreshes when forced, when the count changed, when users is null or
     * when the size differs. With force false and the same count and size, nothing is updated,
     * even if the users differ.
     */
    public void setDiggUsers(List users, int diggCount, boolean force) {
        if (force || this.diggCount != diggCount || users == null || users.size() != this.diggUsers.size()) {
            this.diggUsers.clear();
            this.diggUsers.addAll(users);
            this.diggCount = diggCount;
            this.notifyDataSetChanged();
        }
    }

    /**
     * With at0 the whole comment list is replaced. Otherwise only comments whose id is not yet
     * present are appended, using the map as a set of ids. Ids added from this batch also block
     * later duplicates within it. Example: existing ids 1 and 2 with incoming 2, 3, 3 append only
     * one comment 3. Returns false for null or empty input, or when nothing new was added.
     */
    public boolean addComments(List comments, boolean at0) {
        if (comments != null && !comments.isEmpty()) {
            if (at0) {
                this.comments.clear();
                this.comments.addAll(comments);
            } else {
                List dest = new ArrayList();
                Object value = new Object();
                HashMap map = new HashMap();
                for(Iterator local=this.comments.iterator();local.hasNext();) {
                    Comment comment = (Comment) local.next();
                    map.put(comment.id, value);
                }

                Iterator iterator;
                for(iterator=comments.iterator();iterator.hasNext();) {
                    Comment comment = (Comment) iterator.next();
                    if (!map.containsKey(comment.id)) {
                        map.put(comment.id, value);
                        dest.add(comment);
                    }
                }

                if (dest.isEmpty()) {
                    return false;
                }

                this.comments.addAll(dest);
            }

            this.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        if (this.avatarDisplayer != null) {
            this.avatarDisplayer.resume();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        if (this.avatarDisplayer != null) {
            this.avatarDisplayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (this.avatarDisplayer != null) {
            this.avatarDisplayer.release();
        }
    }

    /**
     * Type 0 is only position 0 when digg users exist, and every other row is type 1. The two
     * types match getViewTypeCount so a recycled view always has the right layout.
     */
    public int getItemViewType(int position) {
        return this.diggUsers.size() > 0 && position == 0 ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * One extra row is counted for the avatar row when there are digg users.
     */
    public int getCount() {
        return this.diggUsers.size() > 0 ? this.comments.size() + 1 : this.comments.size();
    }

    /**
     * Returns null for every position. Rows are built from the internal lists in getView.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = this.getItemViewType(position);
        return viewType == 1 ? this.buildCommentView(position, convertView, parent) : (viewType == 0 ? this.buildDiggUsersView(position, convertView, parent) : null);
    }

    /**
     * The holder is created once when the row is inflated and is then read back from the view's
     * tag.
     */
    private View buildDiggUsersView(int position, View v, ViewGroup parent) {
        Context context = parent.getContext();
        DiggUsersViewHolder holder;
        int i;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.update_user_list_item, parent, false);
            holder = new DiggUsersViewHolder();
           holder.bindViews(v);
            v.setTag(holder);
        } else {
            holder = (DiggUsersViewHolder) v.getTag();
        }

        if (position == 0) {
            holder.container.setBackgroundResource(ThemeUtils.getThemeRes(R.drawable.item_update_comment_top_normal, this.host.nightMode));
        } else {
            holder.container.setBackgroundResource(ThemeUtils.getThemeRes(R.drawable.item_update_comment, this.host.nightMode));
        }

        // The divider is hidden only on the list's last row.
        if (position < this.getCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.divider.setBackgroundColor(this.host.getResources().getColor(ThemeUtils.getThemeRes(R.color.update_divider, this.host.nightMode)));
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        holder.indicator.setVisibility(View.VISIBLE);
        holder.indicator.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_digg_blue_indicator_normal, this.host.nightMode));
        i = this.getAvatarColumns(context);
        // One listener instance is shared by the arrow and the whole row.
        ClickForwarder diggUserClickListener=new ClickForwarder(this);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.arrow.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_arrow_all, this.host.nightMode));
        holder.arrow.setOnClickListener(diggUserClickListener);
        holder.container.setOnClickListener(diggUserClickListener);
        // Shows at most as many avatars as fit in one row of columns. Old avatar views are removed
        // first, because a recycled row still holds the previous set.
        i = Math.min(i, this.diggUsers.size());
        holder.avatarContainer.removeAllViews();

        int j;
        for(j = 0; j < i; ++j) {
            UserInfo userInfo = (UserInfo)this.diggUsers.get(j);
            View avatarView = LayoutInflater.from(context).inflate(R.layout.update_user_avatar, holder.avatarContainer, false);
            View avatarImg = avatarView.findViewById(R.id.avatar);
            View markImage = avatarView.findViewById(R.id.mark_v);
            this.avatarDisplayer.displayImage((ImageView)avatarImg, userInfo.avatarUrl);
            if (this.host.nightMode) {
                ((ImageView)avatarImg).setColorFilter(ArticleAppData.getNightColorFilter());
            } else {
                ((ImageView)avatarImg).setColorFilter((ColorFilter)null);
            }

            // INVISIBLE keeps the verified mark's space, so avatars stay aligned whether or not
            // the user is verified.
            markImage.setVisibility(userInfo.verified ? View.VISIBLE : View.INVISIBLE);
            holder.avatarContainer.addView(avatarView);
            // Each avatar gets its own listener holding that row's UserInfo.
            DiggClickListener userClickListener=new DiggClickListener(this,userInfo);
           avatarView.setOnClickListener(userClickListener);
        }

        return v;
    }

    private View buildCommentView(int position, View v, ViewGroup parent) {
        CommentViewHolder holder;
        Context context = parent.getContext();
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.update_comment_item, parent, false);
            holder = new CommentViewHolder();
            holder.bindViews(v);
           v.setTag(holder);
        } else {
            holder = (CommentViewHolder)v.getTag();
        }

        // This checks the raw list position, so a comment gets the top background only when there
        // is no avatar row above it.
        if (position == 0) {
            holder.container.setBackgroundResource(ThemeUtils.getThemeRes(R.drawable.item_update_comment_top, this.host.nightMode));
        } else {
            holder.container.setBackgroundResource(ThemeUtils.getThemeRes(R.drawable.item_update_comment, this.host.nightMode));
        }

        if (position < this.getCount() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.divider.setBackgroundColor(this.host.getResources().getColor(ThemeUtils.getThemeRes(R.color.update_divider, this.host.nightMode)));
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Converts the list position to a comment index. Example: with digg users, list position 1
        // becomes comment 0, which is the one that shows the comment indicator.
        if (this.diggUsers.size() > 0) {
            --position;
        }

        if (position == 0) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setImageResource(ThemeUtils.getThemeRes(R.drawable.ic_comment_blue_indicator_normal, this.host.nightMode));
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        Comment comment = (Comment)this.comments.get(position);
        // A missing user or an empty URL still calls displayImage, with null, so every recycled
        // row is rebound.
        if (comment.user != null && !TextUtils.isEmpty(comment.user.avatarUrl)) {
            this.avatarDisplayer.displayImage(holder.avatar, comment.user.avatarUrl);
        } else {
            this.avatarDisplayer.displayImage(holder.avatar, (String) null);
        }

        if (comment.user != null && comment.user.verified) {
            holder.markView.setVisibility(View.VISIBLE);
        } else {
            holder.markView.setVisibility(View.INVISIBLE);
        }

        if (this.host.nightMode) {
            holder.avatar.setColorFilter(ArticleAppData.getNightColorFilter());
        } else {
            holder.avatar.setColorFilter((ColorFilter)null);
        }

        // Attached for every comment. The listener itself handles a comment with no user.
        ReplierAvatarClickListener replierAvatarClickListener=new ReplierAvatarClickListener(this,comment);
       holder.avatarLayout.setOnClickListener(replierAvatarClickListener);
        // Without a user the name and any click listener from a recycled row are cleared.
        if (comment.user != null) {
           holder.nameView.setText(comment.user.name);
           holder.nameView.setTextColor(this.host.getResources().getColor(ThemeUtils.getThemeRes(R.color.update_user_text, this.host.nightMode)));
           holder.nameView.setBackgroundResource(ThemeUtils.getThemeRes(R.drawable.bg_update_user_name, this.host.nightMode));
            ReplierNameClickListener replierNameClickListener=new ReplierNameClickListener(this,comment);
           holder.nameView.setOnClickListener(replierNameClickListener);
        } else {
           holder.nameView.setText("");
           holder.nameView.setOnClickListener(null);
        }

        holder.contentView.setTextColor(this.host.getResources().getColor(ThemeUtils.getThemeRes(R.color.update_content_text, this.host.nightMode)));
        holder.contentView.setText(this.buildContentText(comment.replyTo, comment.text));
        // The movement method lets taps reach the clickable span on a replied-to user's name.
        holder.contentView.setMovementMethod(new SpanLinkMovementMethod());
        holder.timeView.setTextColor(this.host.getResources().getColor(ThemeUtils.getThemeRes(R.color.update_time_text, this.host.nightMode)));
        // createTime is multiplied by 1000, converting seconds to the milliseconds the formatter
        // is given.
        holder.timeView.setText(this.timeFormatter.formatTime(comment.createTime * 1000L));
        ReplyClickListener replyClickListener=new ReplyClickListener(this,comment);
        // Tapping anywhere on the row starts a reply to this comment.
        holder.container.setOnClickListener(replyClickListener);
        return v;
    }

    /**
     * Builds "<update_reply text><name>: <comment>" with the clickable span covering only the
     * name. Example: the name "abc" and the text "hi" give the reply prefix, then "abc: hi". With
     * no replied-to user or an empty name, only the comment text is returned.
     */
    private CharSequence buildContentText(UserInfo repleyTo, String comment) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (repleyTo != null && !TextUtils.isEmpty(repleyTo.name)) {
            text.append(this.host.getResources().getString(R.string.update_reply));
            int start = text.length();
            text.append(repleyTo.name);
            int end = text.length();
            UpdateClickableSpan span = new UpdateClickableSpan(this.host.activity, this.host, repleyTo, this.host.nightMode, 2);
            // Exclusive at both ends, so text added after the name, such as ": ", does not take on
            // the span.
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(": ");
        }

        text.append(comment);
        return text;
    }
}
