/*
 * Binds one Post update row. bindData fills the avatar, name, content, linked group, time or
 * device, and the digg and comment counts; in mode 0 it also fills the reason line, digg users and
 * inline comments, then applyTheme colors everything for the cached night mode and font size. The
 * constructor finds the views and attaches six click listeners that read back the holder's item,
 * cell and actionListener, so taps depend on bindData having run. Names and comment text are built
 * as spans whose callback is this holder, which routes span clicks into the
 * UpdateSpanClickListener methods.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.UpdateDetailActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.sdk.app.ImpressionItem;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.app.TimeFormatter;
import com.ss.android.sdk.view.ActionAnimView;

public class UpdatePostViewHolder extends ImpressionItem implements UpdateSpanClickListener {

    Activity activity;
    Resources resources;
    AvatarLoader avatarLoader;
    GroupImageLoader imageLoader;
    /**
     * Receives user, group, comment and digg actions from the listeners and span callbacks.
     */
    final CommentListener actionListener;
    /**
     * Both cell and item are set by bindData. recycle clears item, which makes the click listeners
     * skip their action.
     */
    public UpdateItemHolder cell;
    public Post item;
    /**
     * Cached from appData at construction and in refreshPrefs. applyTheme and the spans use this
     * copy, while getDrawableForType and bindAltMark read night mode from appData directly.
     */
    boolean nightMode;
    boolean expanded = false;

    View rootView;
    TextView reasonText;
    ImageView avatar;
    ImageView verifiedMark;
    View nameLayout;
    TextView usernameText;
    TextView actionDescText;
    TextView contentText;
    View groupLayout;
    ImageView groupImage;
    TextView groupTitleText;
    View infoLayout;
    TextView timeText;
    TextView deviceText;
    TextView commentButton;
    TextView diggButton;
    ActionAnimView diggAnimView;
    View dynamicLayout;
    LinearLayout commentLayout;
	TextView diggUsersText;
    View divider;
    View itemDivider;
    ImageView altMark;

    final View.OnClickListener itemClickListener = new ItemClickListener(this);

    final View.OnClickListener groupClickListener = new GroupClickListener(this);

    final View.OnClickListener avatarClickListener = new AvatarClickListener(this);

    final View.OnClickListener nameClickListener = new NameClickListener(this);

    final View.OnClickListener commentClickListener = new UpdateCommentClickListener(this);

    final View.OnClickListener diggClickListener = new DiggClickListener(this);

    SpipeData account;

    ArticleAppData appData;

    /**
     * Index into TEXT_SIZES, refreshed together with nightMode.
     */
    int textSizeIndex;
    
    TimeFormatter timeFormatter;

    /**
     * In mode 0 the row shows the reason, digg users and comments; mode 1 hides them; any other
     * value leaves their visibility as it was.
     */
    int mode;

    /**
     * Page label passed to every logEvent call.
     */
    String fromPage;

    final UpdateSpanClickListener callback;

    public UpdatePostViewHolder(Activity activity, View rootView, AvatarLoader avatarLoader,
            GroupImageLoader imageLoader, CommentListener actionListener, int mode,
            String fromPage){
        this.avatarLoader = avatarLoader;
        this.imageLoader = imageLoader;
        this.actionListener = actionListener;
        this.account = SpipeData.getInstance();
        this.appData = ArticleAppData.getAppData();
        this.activity = activity;
        this.resources = activity.getResources();
        this.timeFormatter = new TimeFormatter(activity);
        this.nightMode = appData.isNightMode();
        this.textSizeIndex = appData.getFontSize();
        // Spans get this holder as their callback, so span clicks land in onClickUserSpan,
        // onClickUserId and onClickMessage below.
        this.callback = this;
        this.mode = mode;
        this.fromPage = fromPage;

        initView(rootView);
    }

    /**
     * The font-size preference index 0..3 maps to these sizes, which setTextSize takes as sp.
     */
    private static int[] TEXT_SIZES = new int[] { 14, 12, 16, 18 };

    /**
     * An index out of range falls back to 14. The method is called with textSizeIndex, so an index
     * of 2 gives 16.
     */
    private int getTextSizeForIndex(int index) {
        if (index < 0 || index >= TEXT_SIZES.length)
            return TEXT_SIZES[0];
        else
            return TEXT_SIZES[textSizeIndex];
    }

    /**
     * Device types 1 to 4 each pick a platform icon; any other type leaves res at 0 before
     * theming.
     */
    private int getDrawableForType(int type) {
        int res = 0;
        switch (type) {
        case 1:
            res = R.drawable.android_all_dynamic;
            break;
        case 2:
            res = R.drawable.padandroid_all_dynamic;
            break;
        case 3:
            res = R.drawable.iphone_all_dynamic;
            break;
        case 4:
            res = R.drawable.pad_all_dynamic;
            break;
        }
        
        return ThemeUtils.getThemedResId(res, appData.isNightMode());
    }

    /**
     * Returns an empty builder for a null user or an empty name, so callers can append the result
     * without checks. Otherwise the span covers exactly the name and carries spanType: the callers
     * below pass 1 for digg users and 2 for comment authors and reply targets.
     */
    private CharSequence buildUserSpan(UserInfo user, int spanType) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (user != null && !TextUtils.isEmpty(user.name)) {
            int start = ssb.length();
            ssb.append(user.name);
            int end = ssb.length();

            ssb.setSpan(new UpdateClickableSpan(activity, callback, user, nightMode, spanType), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Wraps the whole text in a single span tied to cellId.
     */
    private CharSequence makeClickableText(long cellId, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(text);
        int end = ssb.length();

        ssb.setSpan(new UpdateClickableSpan(activity, callback, cellId, nightMode), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * The span starts at 0, not at the appended text, so it covers the prefix already in ssb, name
     * spans included, as well as the comment text. The method returns ssb itself.
     */
    private CharSequence appendClickableText(SpannableStringBuilder ssb, long cellId,
            UserInfo targetUser, Comment comment, String text) {
        ssb.append(text);
        int end = ssb.length();

        ssb.setSpan(new UpdateClickableSpan(activity, callback, cellId, targetUser, comment,
                nightMode), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    private void initView(View rootView) {

        // bindViews must come before setListeners, because the listeners are attached to the
        // fields it fills.
        bindViews(rootView);

        setListeners();
    }

    /**
     * pending records whether the post was already digged before this tap, and userDigg is then
     * forced to true, so this method never clears it. For example, with diggCount 9 and no earlier
     * digg, the button shows 10 and the animation plays; if already digged, it shows 9 and nothing
     * plays. diggCount itself is not changed here, and the params then go to
     * actionListener.onItemRemoved.
     */
    void updateDiggState(Post update, final CommentActionParams params) {
        if (update == null || params == null || actionListener == null)
            return;
        params.pending = update.userDigg;
        update.userDigg = true;
        diggButton.setSelected(update.userDigg);
        // The listener adds the first digg to diggCount, so the count shown already includes it.
        diggButton.setText(ViewUtils.formatCount(params.pending ? update.diggCount : update.diggCount + 1));

        if (params.pending == false && diggAnimView != null) {
            diggAnimView.show();
        }

        actionListener.onItemRemoved(params);
    }

    void logEvent(String event) {
        EventLogger.onEvent(activity, fromPage, event);
    }

    /**
     * Fills the digg-user line and returns whether any named user went into it; bindData uses the
     * result to set the divider and dynamicLayout visibility.
     */
    private boolean bindDiggUsers(Post update) {
        boolean hasContent = false;
        if (update == null || update.diggList == null || update.diggUserCount <= 0) {
            diggUsersText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The placeholder text is covered by an ImageSpan, so the digg icon is drawn in its
            // place.
            ssb.append("&digg&");
            int start = ssb.length();
            Bitmap bmp = BitmapFactory.decodeResource(resources, ThemeUtils.getThemedResId(R.drawable.ic_digg_blue_indicator_normal, nightMode));
            ssb.setSpan(new ImageSpan(activity, bmp, ImageSpan.ALIGN_BASELINE), 0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("  ");
            final String div = ",  ";
            // The number of names is capped by both the list size and diggUserCount. For example,
            // 5 users in diggList with diggUserCount 3 show three names, and with diggCount 10 the
            // more hint follows.
            int N = Math.min(update.diggList.size(), update.diggUserCount);
            for (int i = 0; i < N; i++) {
                UserInfo user = (UserInfo) update.diggList.get(i);
                if (user != null && !StringUtils.isEmpty(user.name)) {
                    ssb.append(buildUserSpan(user, 1));
                    ssb.append(div);
                    hasContent = true;
                }
            }
            // Strips the separator after the last name. When no name was added, hasContent stays
            // false and the view is hidden below.
            ssb.delete(ssb.length() - div.length(), ssb.length());
            if (N < update.diggCount) {
                ssb.append(resources.getString(R.string.update_digg_user_more_hint));
            }
            diggUsersText.setText(ssb, TextView.BufferType.SPANNABLE);
            // SpanLinkMovementMethod lets the spans inside the text receive taps.
            diggUsersText.setMovementMethod(new SpanLinkMovementMethod());
            diggUsersText.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        }

        return hasContent;
    }

    /**
     * Sends a comment action aimed at targetUser and comment, then redraws the comment button from
     * item.commentCount.
     */
    void addComment(long cellId, UserInfo targetUser, Comment comment) {
        final CommentActionParams params = new CommentActionParams(cellId, targetUser, comment, "", 0);
        actionListener.onItemAction(params);
        // The count goes up when the comment is posted, not when the reply box opens.
        commentButton.setText(ViewUtils.formatCount(item.commentCount));
    }

    private void bindViews(View rootView) {
        // The rootView field holds the R.id.root child, not the view passed in, and the whole-row
        // click listener goes on that child.
        this.rootView = rootView.findViewById(R.id.root);
        this.reasonText = (TextView) rootView.findViewById(R.id.reason);
        this.altMark = (ImageView) rootView.findViewById(R.id.alt_mark);
        this.avatar = (ImageView) rootView.findViewById(R.id.avatar);
        this.verifiedMark = (ImageView) rootView.findViewById(R.id.mark_v);
        this.nameLayout = rootView.findViewById(R.id.name_layout);
        this.usernameText = (TextView) rootView.findViewById(R.id.username);
        this.actionDescText = (TextView) rootView.findViewById(R.id.action_desc);
        this.contentText = (TextView) rootView.findViewById(R.id.content);
        this.groupLayout = rootView.findViewById(R.id.group_layout);
        this.groupImage = (ImageView) rootView.findViewById(R.id.group_image);
        this.groupTitleText = (TextView) rootView.findViewById(R.id.group_title);
        this.infoLayout = rootView.findViewById(R.id.info_layout);
        this.timeText = (TextView) rootView.findViewById(R.id.time);
        this.deviceText = (TextView) rootView.findViewById(R.id.device);
        this.commentButton = (TextView) rootView.findViewById(R.id.comment_btn);
        this.diggButton = (TextView) rootView.findViewById(R.id.digg_btn);
        this.diggAnimView = (ActionAnimView) rootView.findViewById(R.id.digg_anim);
        this.dynamicLayout = rootView.findViewById(R.id.dynamic_layout);
        this.commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_layout);
        this.diggUsersText = (TextView) rootView.findViewById(R.id.digg_users);
        this.divider = rootView.findViewById(R.id.divider);
        this.itemDivider = rootView.findViewById(R.id.item_divider);
    }

    /**
     * Does nothing for a null holder. Otherwise it shows altMark with its themed icon only when
     * holder.hasAltMark() is true, and hides it when false.
     */
    private void bindAltMark(UpdateItemHolder holder) {
        if (null != holder) {
            final boolean hasAltSubscription = holder.hasAltMark();
            if (hasAltSubscription) {
                altMark.setVisibility(View.VISIBLE);
                altMark.setImageResource(ThemeUtils.getThemedResId(R.drawable.recomicon_listpage, appData.isNightMode()));
            } else {
                altMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each listener holds this holder and reads item, cell and actionListener when clicked, so
     * they are attached once and keep working across rebinds.
     */
    public void setListeners() {
        rootView.setOnClickListener(itemClickListener);
        groupLayout.setOnClickListener(groupClickListener);
        usernameText.setOnClickListener(nameClickListener);
        avatar.setOnClickListener(avatarClickListener);
        commentButton.setOnClickListener(commentClickListener);
        diggButton.setOnClickListener(diggClickListener);
    }

    @Override
    public void onClickUserId(long cellId) {
        // Logged-out users are sent to login instead of the detail screen, and each path logs its
        // own event.
        if (!account.isLoggedIn()) {
            logEvent("logoff_click_all_comments");
            appData.gotoLogin(activity);
        } else {
            logEvent("click_all_comments");
            UpdateDetailActivity.start(activity, cellId, true, cell);
        }
    }

    @Override
    public void onClickMessage(long cellId, UserInfo targetUser, Comment comment) {
        addComment(cellId, targetUser, comment);
    }

    /**
     * Rebinding replaces cell and item; a null holder or null data leaves the previous binding in
     * place.
     */
    public void bindData(UpdateItemHolder holder) {
        if (holder == null || holder.data == null)
            return;
        this.cell = holder;
        this.item = (Post) holder.data;

        // The device model and the time are exclusive: with a device model, the icon and model
        // text replace the time.
        if (StringUtils.isEmpty(item.deviceModel)) {
            deviceText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            // The time comes from the cell's createTime, not the post's, and is multiplied by 1000
            // before formatting.
            timeText.setText(timeFormatter.formatTime(holder.createTime * 1000));
        } else {
            deviceText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
            deviceText.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawableForType(this.item.deviceType), 0, 0, 0);
            deviceText.setText(this.item.deviceModel);
        }

        if (avatarLoader != null) {
            // A post without a user passes a null URL to the loader.
            avatarLoader.displayImage(avatar, this.item.user != null ? this.item.user.avatarUrl : null);
        }

        // item.user and item.group may be null here, as in the avatar and image lines.
        verifiedMark.setVisibility(this.item.user != null && this.item.user.verified ? View.VISIBLE : View.GONE);
        usernameText.setText(item.user != null ? item.user.name : null);

        actionDescText.setText(item.actionDesc);

        if (StringUtils.isEmpty(item.content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(item.content);
        }

        // The group image shows only when there is a loader, a group and a non-empty image URL.
        if (imageLoader != null && item.group != null && !StringUtils.isEmpty(item.group.imageUrl)) {
            imageLoader.displayUrl(groupImage, item.group.imageUrl, null);
            groupImage.setVisibility(View.VISIBLE);
        } else
            groupImage.setVisibility(View.GONE);
        groupTitleText.setText(item.group != null ? item.group.title : null);

        diggButton.setSelected(item.userDigg);
        diggButton.setText(ViewUtils.formatCount(item.diggCount));
        commentButton.setText(ViewUtils.formatCount(item.commentCount));

        // In mode 0, bindDiggUsers and bindComments run first, since either may hide the divider.
        // The divider is then set again and shows only when both return true, while dynamicLayout
        // shows when either does.
        switch (mode) {
        case 0:
            if (!StringUtils.isEmpty(holder.reason)) {
                reasonText.setVisibility(View.VISIBLE);
                reasonText.setText(holder.reason);
                altMark.setVisibility(View.GONE);
            } else {
                reasonText.setVisibility(View.GONE);
                // The alt mark is only shown when there is no reason text.
                bindAltMark(holder);
            }
            itemDivider.setVisibility(View.VISIBLE);
            boolean hasDiggUsers = bindDiggUsers(item);
            boolean hasComments = bindComments(item, false);
            divider.setVisibility(hasDiggUsers && hasComments ? View.VISIBLE : View.GONE);
            dynamicLayout.setVisibility(hasDiggUsers || hasComments ? View.VISIBLE : View.GONE);
            break;
        case 1:
            // Mode 1 hides the item divider, the alt mark, the whole digg and comment area, and
            // the reason.
            itemDivider.setVisibility(View.GONE);
            altMark.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
            break;
        default:
            break;
        }

        // Theming runs at the end of every bind, so colors follow the current nightMode and text
        // size.
        applyTheme();
    }

    @Override
    public void onClickUserSpan(UserInfo user, int spanType) {
        // Taps are ignored when there is no activity, no user, or a user without a positive
        // userId.
        if (activity == null || user == null || user.userId <= 0)
            return;

        // spanType chooses the event: 1 for digg users and 2 for comment users, each with a
        // logged-off variant. Other types log nothing but still open the profile.
        if (spanType == 1) {
            if (account.isLoggedIn()) {
                logEvent("click_digger");
            } else {
                logEvent("logoff_click_digger");
            }
        } else if (spanType == 2) {
            if (account.isLoggedIn()) {
                logEvent("click_replier");
            } else {
                logEvent("logoff_click_replier");
            }
        }
        appData.openProfile(activity, user.userId, user.name, user.avatarUrl, true);
    }

    /**
     * Rebuilds commentLayout from scratch. It returns true if a comment line was added, or if the
     * post has no loaded comments and the all-comments hint is shown.
     */
    public boolean bindComments(Post update, boolean showAll) {
        boolean hasContent = false;
        if (update == null || update.comments == null) {
            commentLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            int N = update.comments.size();
            // Without showAll, at most ApiUrls.PAGE_SIZE comments are shown.
            int showNum = ApiUrls.PAGE_SIZE;
            if (showAll || N <= showNum) {
                showNum = N;
            }
            // The more hint appears when fewer comments are shown than commentCount.
            boolean showExtra = showNum < update.commentCount;

            commentLayout.removeAllViews();
            for (int i = 0; i < showNum; i++) {
                Comment comment = (Comment) update.comments.get(i);
                // Null or empty comments are skipped and don't count toward hasContent, though
                // they still use up a slot of showNum.
                if (comment == null || StringUtils.isEmpty(comment.text))
                    continue;

                TextView tv = new TextView(activity);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setLineSpacing(0, 1.1f);
                tv.setSingleLine(false);
                tv.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_content_text, nightMode)));

                // Each line holds the author span, an optional reply marker with the reply-target
                // span, a colon and a space, then the comment text under a span that covers the
                // whole line.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(buildUserSpan(comment.user, 2));
                if (comment.replyTo != null && !TextUtils.isEmpty(comment.replyTo.name)) {
                    ssb.append(resources.getString(R.string.update_comment_reply));
                    ssb.append(buildUserSpan(comment.replyTo, 2));
                }
                ssb.append("：");
                ssb.append(" ");

                appendClickableText(ssb, update.id, comment.user, comment, comment.text);
                tv.setText(ssb, TextView.BufferType.SPANNABLE);
                tv.setMovementMethod(new SpanLinkMovementMethod());

                commentLayout.addView(tv);
                hasContent = true;
            }

            if (showExtra) {
                TextView tv = new TextView(activity);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setPadding(0, 0, 0, (int) ViewUtils.dip2Px(activity, 3));
                tv.setLineSpacing(0, 1.1f);
                tv.setSingleLine(false);
                tv.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_content_text, nightMode)));

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                String hint = resources.getString(R.string.update_comment_more_hint);
                // With no comments loaded, the hint becomes the formatted all-comments text with
                // commentCount and counts as content; for example, zero loaded comments and
                // commentCount 7 give one line carrying 7. Otherwise the plain more hint does not
                // set hasContent.
                if (N == 0) {
                    hasContent = true;
                    hint = String.format(
                            resources.getString(R.string.fmt_update_comment_all_more_hint),
                            update.commentCount);
                }
                ssb.append(makeClickableText(update.id, hint));
                tv.setText(ssb, TextView.BufferType.SPANNABLE);
                tv.setMovementMethod(new SpanLinkMovementMethod());
                commentLayout.addView(tv);
            }

            commentLayout.setVisibility(View.VISIBLE);
        }

        return hasContent;
    }

    /**
     * Uses the cached nightMode and textSizeIndex, so refreshPrefs must run first to pick up a
     * changed preference.
     */
    public void applyTheme() {
        reasonText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_reason_text, nightMode)));
        ViewUtils.setBackgroundResource(reasonText, ThemeUtils.getThemedResId(R.drawable.update_reason_bg, nightMode));
        usernameText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_user_text, nightMode)));
        ViewUtils.setBackgroundResource(usernameText, ThemeUtils.getThemedResId(R.drawable.bg_update_user_name, nightMode));
        contentText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_content_text, nightMode)));
        groupTitleText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_group_title_text, nightMode)));
        ViewUtils.setBackgroundResource(groupLayout, ThemeUtils.getThemedResId(R.drawable.update_group_bg, nightMode));
        timeText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_info_text, nightMode)));
        deviceText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_info_text, nightMode)));
        commentButton.setTextColor(resources.getColorStateList(ThemeUtils.getThemedResId(R.color.update_info_action_text, nightMode)));
        commentButton.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemedResId(R.drawable.btn_update_info_comment, nightMode), 0, 0, 0);
        diggButton.setTextColor(resources.getColorStateList(ThemeUtils.getThemedResId(R.color.update_info_action_text, nightMode)));
        diggButton.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemedResId(R.drawable.btn_update_info_digg, nightMode), 0, 0, 0);
        ViewUtils.setBackgroundResource(dynamicLayout, ThemeUtils.getThemedResId(R.drawable.item_update_comment_top, nightMode));
        diggUsersText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_content_text, nightMode)));
        ViewUtils.setBackgroundResource(divider, ThemeUtils.getThemedResId(R.drawable.update_divider, nightMode));
        ViewUtils.setBackgroundResource(itemDivider, ThemeUtils.getThemedResId(R.drawable.update_divider, nightMode));

        verifiedMark.setImageResource(ThemeUtils.getThemedResId(R.drawable.profile_follow_vyellow, nightMode));
        actionDescText.setTextColor(resources.getColor(ThemeUtils.getThemedResId(R.color.update_action_desc_text, nightMode)));
        // In night mode both images are tinted with the shared night filter; in day mode the
        // filter is cleared.
        avatar.setColorFilter(nightMode ? ArticleAppData.getNightColorFilter() : null);
        groupImage.setColorFilter(nightMode ? ArticleAppData.getNightColorFilter() : null);

        contentText.setTextSize(getTextSizeForIndex(textSizeIndex));
    }

    /**
     * Clears item, so the click listeners skip their action until the next bindData, while cell is
     * kept. The tags and drawables on both image views are reset.
     */
    public void recycle() {
        item = null;
        avatar.setTag(null);
        avatar.setImageDrawable(null);
        groupImage.setTag(null);
        groupImage.setImageDrawable(null);
    }

    /**
     * Only rereads the preferences; the views change on the next applyTheme, which bindData calls.
     */
    public void refreshPrefs() {
        nightMode = appData.isNightMode();
        textSizeIndex = appData.getFontSize();
    }
}
