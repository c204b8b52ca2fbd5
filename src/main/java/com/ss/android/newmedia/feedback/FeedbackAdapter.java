/*
 * Feeds a list view with feedback conversation messages, one row per message, and passes image
 * taps upward. getView fills a recycled FeedbackViewHolder for each row. Messages of type 0 sit on
 * the right with the sender's avatar, and all others sit on the left with a default head. Avatars
 * and attached images load through AvatarLoader and GroupImageLoader, which share one AvatarCache,
 * and the host drives both loaders through onResume, onStop and onDestroy. A tap on an image comes
 * back to onSubmit through the holder and reaches the listener only while the adapter is resumed.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.common.app.LifecycleCallback;
import com.ss.android.common.util.AvatarCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.PathResolver;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.sdk.view.LinkSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackAdapter extends BaseAdapter implements LifecycleCallback, FeedbackCallback {
    private Context context;
    private ColorFilter nightColorFilter;
    private LayoutInflater inflater = null;
    /**
     * Holds FeedbackMessage objects without a type parameter; getItemId and getView cast each
     * entry, so any other type placed here fails at those casts.
     */
    private List items = new ArrayList();
    private SimpleDateFormat dateFormat = null;
    private AvatarCache imageLoader = null;
    private AvatarLoader avatarLoader = null;
    private int defaultTimeout = 20000;
    private GroupImageLoader thumbnailLoader = null;
    /**
     * When false, night mode never changes row text colors, backgrounds or placeholders; the value
     * is read from a resource in the constructor.
     */
    private boolean reallyNightMode = true;
    /**
     * Screen width minus the image padding; every attached image is drawn at exactly this width.
     */
    private int contentWidth = 0;
    private FeedbackCallback listener = null;
    private BaseAppData settings = null;
    /**
     * Set by onResume and cleared by onStop; onSubmit drops taps while it is false, including any
     * taps before the first onResume.
     */
    private boolean resumed = false;

    public FeedbackAdapter(Context context, FeedbackCallback feedbackCallback) {
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        this.imageLoader = new AvatarCache();
        this.settings = BaseAppData.getAppData();
        this.context = context;
        this.nightColorFilter = BaseAppData.getNightColorFilter();
        this.listener = feedbackCallback;
        Resources resources = context.getResources();
        // Circular avatars take twice the radius as their size and use the round default head;
        // otherwise the configured size and corner radius are used with the square default.
        boolean makeCircular = resources.getBoolean(R.bool.feedback_avatar_make_circular);
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.feedback_avatar_size);
        int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.feedback_avatar_corner);
        int dimensionPixelSize3 = resources.getDimensionPixelSize(R.dimen.feedback_avatar_radius);
        if (makeCircular) {
            this.avatarLoader = new AvatarLoader(R.drawable.default_round_head, this.imageLoader, new PathResolver(context), dimensionPixelSize3 * 2, false, dimensionPixelSize3, true);
        } else {
            this.avatarLoader = new AvatarLoader(R.drawable.ss_avatar, this.imageLoader, new PathResolver(context), dimensionPixelSize, false, dimensionPixelSize2);
        }
        this.reallyNightMode = resources.getBoolean(R.bool.feedback_use_really_night_mode);
        this.contentWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.feedback_image_padding);
        // The thumbnail loader gets the same cache as the avatar loader, so clearing that cache in
        // onDestroy affects both.
        this.thumbnailLoader = new GroupImageLoader(context, this.imageLoader, 4, 4, 4, new PathResolver(context), this.contentWidth, this.defaultTimeout, R.drawable.clip_progress_listpage);
    }

    /**
     * Recolors text and avatar filters only when the holder's remembered mode differs from the
     * current one, so a recycled row already in the right mode is skipped. Holders start with
     * nightMode false, so a new holder is touched only once night mode is on, and with
     * reallyNightMode off nothing changes here.
     */
    private void applyTheme(FeedbackViewHolder feedbackViewHolder) {
        if (feedbackViewHolder.nightMode != this.settings.isNightModeToggled() && this.reallyNightMode) {
            feedbackViewHolder.nightMode = this.settings.isNightModeToggled();
            Resources resources = this.context.getResources();
            int i = feedbackViewHolder.nightMode ? R.color.feedback_content_text_night : R.color.feedback_content_text;
            int i2 = feedbackViewHolder.nightMode ? R.color.feedback_pubdate_text_night : R.color.feedback_pubdate_text;
            // A null filter removes any night tint left from an earlier pass on a recycled row.
            ColorFilter colorFilter = null;
            if (feedbackViewHolder.nightMode) {
                colorFilter = this.nightColorFilter;
            }
            feedbackViewHolder.contentText.setTextColor(resources.getColor(i));
            feedbackViewHolder.timeText.setTextColor(resources.getColor(i2));
            feedbackViewHolder.leftAvatar.setColorFilter(colorFilter);
            feedbackViewHolder.rightAvatar.setColorFilter(colorFilter);
        }
    }

    @Override // com.ss.android.common.app.LifecycleCallback
    public void onResume() {
        this.resumed = true;
        this.avatarLoader.resume();
        this.thumbnailLoader.resume();
    }

    /**
     * Loaders keep running through a pause; they are paused only in onStop.
     */
    @Override // com.ss.android.common.app.LifecycleCallback
    public void onPause() {
    }

    @Override // com.ss.android.common.app.LifecycleCallback
    public void onStop() {
        this.resumed = false;
        this.avatarLoader.pause();
        this.thumbnailLoader.pause();
    }

    /**
     * Frees both loaders and then empties the cache they share.
     */
    @Override // com.ss.android.common.app.LifecycleCallback
    public void onDestroy() {
        this.avatarLoader.release();
        this.thumbnailLoader.destroy();
        this.imageLoader.clear();
    }

    /**
     * Reached from ImageClickListener with the tapped image's URL and its bitmap. The bitmap is
     * null when the view still shows a non-bitmap drawable, and then the thumbnail loader's cache
     * is tried by URL. Content is passed through unchanged.
     */
    @Override // com.ss.android.newmedia.feedback.FeedbackCallback
    public void onSubmit(String url, String content, Bitmap thumbnail) {
        if (this.resumed) {
            Bitmap cachedBitmap = thumbnail;
            if (thumbnail == null) {
                cachedBitmap = this.thumbnailLoader.getCachedBitmap(url);
            }
            if (this.listener != null) {
                this.listener.onSubmit(url, content, cachedBitmap);
            }
        }
    }

    /**
     * Replaces all rows with list2 followed by list, so list2's messages come first; a null or
     * empty list adds nothing. For example, list of 3 and list2 of 2 give 5 rows, with list2's two
     * rows at positions 0 and 1.
     */
    public void updateItems(List list, List list2) {
        this.items.clear();
        if (list2 != null && list2.size() > 0) {
            this.items.addAll(list2);
        }
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Out-of-range positions return null rather than throwing.
        return (i < 0 || i >= this.items.size()) ? null : this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // Returns -1 for an out-of-range position; otherwise it returns the message's own id.
        if (i < 0 || i >= this.items.size()) {
            return -1L;
        }
        return ((FeedbackMessage) this.items.get(i)).id;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        FeedbackViewHolder feedbackViewHolder;
        // A new row is inflated without a parent, and its views are cached in a holder kept as the
        // view's tag; recycled rows reuse that holder. The holder gets this adapter as its
        // callback, so image taps come back to onSubmit.
        if (view == null) {
            FeedbackViewHolder feedbackViewHolder2 = new FeedbackViewHolder(this);
            View viewInflate = this.inflater.inflate(R.layout.feedback_item, (ViewGroup) null);
            feedbackViewHolder2.rightAvatar = (ImageView) viewInflate.findViewById(R.id.avatar_right);
            feedbackViewHolder2.leftAvatar = (ImageView) viewInflate.findViewById(R.id.avatar_left);
            feedbackViewHolder2.image = (ImageView) viewInflate.findViewById(R.id.feedback_image);
            feedbackViewHolder2.contentText = (TextView) viewInflate.findViewById(R.id.feedback_item_text);
            feedbackViewHolder2.timeText = (TextView) viewInflate.findViewById(R.id.feedback_item_time);
            feedbackViewHolder2.itemArea = (LinearLayout) viewInflate.findViewById(R.id.feedback_item_area);
            feedbackViewHolder2.rightMargin = viewInflate.findViewById(R.id.right_margin);
            feedbackViewHolder2.leftMargin = viewInflate.findViewById(R.id.left_margin);
            feedbackViewHolder2.topMarginLayout = viewInflate.findViewById(R.id.top_margin_layout);
            feedbackViewHolder2.bottomPadding = viewInflate.findViewById(R.id.bottom_padding);
            viewInflate.setTag(feedbackViewHolder2);
            view2 = viewInflate;
            feedbackViewHolder = feedbackViewHolder2;
        } else {
            view2 = view;
            feedbackViewHolder = (FeedbackViewHolder) view.getTag();
        }
        // Only the first row shows the top margin and only the last shows the bottom padding, so a
        // single item shows both. Both branches set visibility because a recycled row may carry
        // either state.
        if (i == 0) {
            feedbackViewHolder.topMarginLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackViewHolder.topMarginLayout.setVisibility(View.GONE);
        }
        if (i == this.items.size() - 1) {
            feedbackViewHolder.bottomPadding.setVisibility(View.VISIBLE);
        } else {
            feedbackViewHolder.bottomPadding.setVisibility(View.GONE);
        }
        FeedbackMessage feedbackMessage = (FeedbackMessage) this.items.get(i);
        feedbackViewHolder.bind(feedbackMessage);
        // Each link covers start to start+length inside content, so those offsets must lie within
        // the text or setSpan throws. Links apply only when content is non-empty.
        if (feedbackMessage.links != null && feedbackMessage.links.size() > 0 && !StringUtils.isEmpty(feedbackMessage.content)) {
            SpannableString spannableString = new SpannableString(feedbackMessage.content);
            int size = feedbackMessage.links.size();
            for (int i2 = 0; i2 < size; i2++) {
                FeedbackLink feedbackLink = (FeedbackLink) feedbackMessage.links.get(i2);
                spannableString.setSpan(new LinkSpan(feedbackLink.url), feedbackLink.start, feedbackLink.start + feedbackLink.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            feedbackViewHolder.contentText.setText(spannableString);
            // LinkMovementMethod makes the link spans respond to taps.
            feedbackViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            feedbackViewHolder.contentText.setText(feedbackMessage.content);
        }
        // A zero or negative date hides the time line.
        if (feedbackMessage.pubDate <= 0) {
            feedbackViewHolder.timeText.setVisibility(View.GONE);
        } else {
            feedbackViewHolder.timeText.setVisibility(View.VISIBLE);
            // pubDate is in seconds
            Date date = new Date(feedbackMessage.pubDate * 1000);
            feedbackViewHolder.timeText.setText(this.dateFormat.format(date));
        }
        // type 0: sent by the user, shown on the right
        if (feedbackMessage.type == 0) {
            if (this.settings.isNightModeToggled() && this.reallyNightMode) {
                feedbackViewHolder.itemArea.setBackgroundResource(R.drawable.feedbackbg_night);
            } else {
                feedbackViewHolder.itemArea.setBackgroundResource(R.drawable.feedbackbg);
            }
            feedbackViewHolder.itemArea.setGravity(Gravity.RIGHT);
            feedbackViewHolder.rightAvatar.setVisibility(View.VISIBLE);
            feedbackViewHolder.leftAvatar.setVisibility(View.INVISIBLE);
            this.avatarLoader.displayImage(feedbackViewHolder.rightAvatar, feedbackMessage.avatarUrl);
            feedbackViewHolder.rightMargin.setVisibility(View.GONE);
            feedbackViewHolder.leftMargin.setVisibility(View.VISIBLE);
        } else {
            if (this.settings.isNightModeToggled() && this.reallyNightMode) {
                feedbackViewHolder.itemArea.setBackgroundResource(R.drawable.feedbackbg1_night);
            } else {
                feedbackViewHolder.itemArea.setBackgroundResource(R.drawable.feedbackbg1);
            }
            feedbackViewHolder.itemArea.setGravity(Gravity.LEFT);
            feedbackViewHolder.rightAvatar.setVisibility(View.INVISIBLE);
            feedbackViewHolder.leftAvatar.setVisibility(View.VISIBLE);
            // The default head is set first so that a recycled row does not keep an earlier
            // message's avatar when this message has no URL.
            feedbackViewHolder.leftAvatar.setImageResource(R.drawable.feedback_server_head);
            if (!StringUtils.isEmpty(feedbackMessage.avatarUrl)) {
                this.avatarLoader.displayImage(feedbackViewHolder.leftAvatar, feedbackMessage.avatarUrl);
            }
            feedbackViewHolder.rightMargin.setVisibility(View.VISIBLE);
            feedbackViewHolder.leftMargin.setVisibility(View.GONE);
        }
        feedbackViewHolder.itemArea.requestLayout();
        // An image needs a URL and a positive width and height; the width check also keeps the
        // division below from dividing by zero.
        if (StringUtils.isEmpty(feedbackMessage.imageUrl) || feedbackMessage.imageWidth <= 0 || feedbackMessage.imageHeight <= 0) {
            feedbackViewHolder.image.setVisibility(View.GONE);
        } else {
            feedbackViewHolder.image.setVisibility(View.VISIBLE);
            // The height keeps the image's aspect ratio at the fixed content width. With
            // contentWidth 1000 and a 400x300 image, the height is 1000*300/400 = 750. Integer
            // division drops any fraction.
            int imageHeight = (this.contentWidth * feedbackMessage.imageHeight) / feedbackMessage.imageWidth;
            ViewGroup.LayoutParams layoutParams = feedbackViewHolder.image.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = this.contentWidth;
            feedbackViewHolder.image.setLayoutParams(layoutParams);
            // A placeholder matching the theme covers any picture left on a recycled row until the
            // loader replaces it.
            if (this.settings.isNightModeToggled() && this.reallyNightMode) {
                feedbackViewHolder.image.setImageResource(R.drawable.clip_progress_listpage_night);
            } else {
                feedbackViewHolder.image.setImageResource(R.drawable.clip_progress_listpage);
            }
            this.thumbnailLoader.displayUrl(feedbackViewHolder.image, feedbackMessage.imageUrl, null);
        }
        // applyTheme runs after the row is filled and changes only text colors and avatar filters.
        applyTheme(feedbackViewHolder);
        return view2;
    }
}
