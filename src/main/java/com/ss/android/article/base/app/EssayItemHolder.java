/*
 * Binds one list row that shows either a regular essay or an ad, and routes taps on the row's
 * controls back into this holder. The caller first calls initViews on the inflated row, which
 * looks up every view, attaches the click listeners and creates the digg helper. bind then fills
 * the row for an item, showing either the ad layout or the essay layout, and clear detaches the
 * item and its images before the row is reused. Each small listener class holds this holder and
 * either calls its package-level methods or reads its essay and listener fields, so those fields
 * are the state they share.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.app.GroupImageLoader;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.app.ImpressionItem;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.view.ActionAnimView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EssayItemHolder extends ImpressionItem {

    final Context context;
    final EssayActionListener actionListener;
    final EssayListener essayListener;
    final GroupImageLoader adImageLoader;
    final GroupImageLoader imageLoader;
    final ArticleAppData articleSettings;
    final StringPairCallback shareController;
    final NetworkMonitor networkState;
    final int imageWidth;
    final int essayType;
    final ContentType itemType;
    final SimpleDateFormat dateFormat;
    final boolean fromDetail;

    /**
     * Created in initViews and null before that, so bindEssay and toggleFavorite skip the digg
     * work until initViews has run.
     */
    ActionAnimCellHolder digg = null;
    /**
     * The item currently bound: bind sets it, clear nulls it, and every click listener reads it,
     * some of them only after a null check.
     */
    ArticleImageInfo essay;
    public boolean selected = false;
    /**
     * Chosen at construction; initViews reads it to decide whether the image overlay gets the
     * share listener or the comment text gets the comment listener.
     */
    public int mode = MODE_DEFAULT;

    public View contentLayout;
    public TextView contentText;
    public ImageView contentImage;
    public View imageOverlay;

    public View listImageLayout;
    public TextView diggText;
    public TextView buryText;
    public TextView commentText;
    public ImageButton favoriteButton;
    public ImageButton repostButton;
    public View bottomBar;
    public ActionAnimView diggAnimView;
    public ActionAnimView buryAnimView;
    public View favoriteDelButton;

    public View essayLayout;

    public View adLayout;
    public TextView adContentText;
    public ImageView adImage;
    public ImageView adLargeImage;
    public TextView adButton;
    public View topGap;

    public View allLayout;

    /**
     * Text sizes indexed by the app font-size setting 0 to 3; bind maps any other setting to index
     * 0, which is 17.
     */
    static final int[] textSizes = new int[] {17, 15, 20, 23};

    public static int MODE_DEFAULT = 0;
    public static int MODE_SINGLE_IMAGE = 1;

    public EssayItemHolder(
            final Context context,
            final StringPairCallback shareController,
            final EssayListener essayListener,
            final EssayActionListener actionListener,
            final GroupImageLoader adImageLoader,
            final GroupImageLoader imageLoader,
            final int imageWidth,
            final ContentType itemType,
            final NetworkMonitor networkState,
            boolean fromDetail
    ) {
        this(context, shareController, essayListener, actionListener, adImageLoader, imageLoader, imageWidth, itemType, networkState, fromDetail, MODE_DEFAULT);
    }

    /**
     * The shorter constructor delegates here with MODE_DEFAULT. No views are looked up here, so
     * initViews must run before bind or clear.
     */
    public EssayItemHolder(
            final Context context,
            final StringPairCallback shareController,
            final EssayListener essayListener,
            final EssayActionListener actionListener,
            final GroupImageLoader adImageLoader,
            final GroupImageLoader imageLoader,
            final int imageWidth,
            final ContentType itemType,
            final NetworkMonitor networkState,
            boolean fromDetail,
            int mode
    ) {
        super();
        this.context = context;
        articleSettings = ArticleAppData.getAppData();
        this.shareController = shareController;
        this.essayListener = essayListener;
        this.actionListener = actionListener;
        this.adImageLoader = adImageLoader;
        this.imageLoader = imageLoader;
        this.imageWidth = imageWidth;
        this.itemType = itemType;
        this.networkState = networkState;
        this.essayType = ContentType.ESSAY.getValue();
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        this.fromDetail = fromDetail;
        this.mode = mode;
    }

    /**
     * Field initializers run after super() and before the constructor body, so each of these
     * listeners already holds this holder; initViews attaches them to views.
     */
    private final View.OnClickListener commentClickListener = new CommentClickListener(this);

    private final View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);

    private final View.OnClickListener essayClickListener = new EssayClickListener(this);

    private final View.OnClickListener repostClickListener = new RepostClickListener(this);

    private final View.OnClickListener imageClickListener = new ShareClickListener(this);

    private final View.OnClickListener adClickListener = new AdClickListener(this);


    /**
     * Fills the ad layout. On every bind it logs a show event and prefetches the tracking URL,
     * then chooses at most one of the two image views from the network flags and display type, and
     * finally labels the button by ad type.
     */
    private void bindAd(final AdEssay adEssay) {
        // bind content
        EventLogger.log(context, "embeded_ad", "show", adEssay.itemId2, 0);
        AppUtil.prefetchUrl(adEssay.trackUrl, context);
        adContentText.setText(adEssay.displayInfo);

        // bind ad image
        adImage.setTag(null);
        // Both ad image tags are reset first, so neither view keeps a tag from the item this row
        // showed before.
        adLargeImage.setTag(null);
        // fillNetworkFlags writes two flags into this array: index 0 allows the large ad image,
        // and index 1 turns on full mode, which allows the middle image.
        final boolean[] mode = new boolean[2];
        articleSettings.fillNetworkFlags(networkState, mode);
        final boolean displayAdImage = mode[0];
        final boolean fullMode = mode[1];
        // Middle ads need full mode and load into the small view through adImageLoader.
        if (fullMode && adEssay.displayType == AdEssay.DISPLAY_TYPE_MIDDLE) {
            adImage.setVisibility(View.VISIBLE);
            adLargeImage.setVisibility(View.GONE);
            adImageLoader.displayUrl(adImage, adEssay.displayImage, null);
        } else if (displayAdImage && adEssay.displayType == AdEssay.DISPLAY_TYPE_MAX) { // best display mode is big image
            adImage.setVisibility(View.GONE);

            boolean hasImage = imageWidth > 0 && !StringUtils.isEmpty(adEssay.displayImage)
                    && adEssay.displayImageWidth > 0 && adEssay.displayImageHeight > 0;
            boolean isWifi = networkState.isWifi();


            // The height keeps the image's aspect ratio at the list width; e.g. imageWidth 720
            // with a 600 by 400 image gives 720*400/600 = 480. A height over 2000 or a list width
            // under 40 drops the image.
            int h = !hasImage ? 0 : imageWidth * adEssay.displayImageHeight / adEssay.displayImageWidth;
            hasImage = h > 2000 || imageWidth < 40 ? false : hasImage;

            ViewGroup.LayoutParams lps = adLargeImage.getLayoutParams();
            // Without layout params the height can't be set, so the image is dropped.
            hasImage = lps == null ? false : hasImage;

            // The large ad image also needs Wi-Fi, and it loads through imageLoader rather than
            // adImageLoader.
            if (hasImage && isWifi) {
                lps.height = h;
                adLargeImage.setLayoutParams(lps);
                adLargeImage.setVisibility(View.VISIBLE);
                imageLoader.displayUrl(adLargeImage, adEssay.displayImage, null);
            } else {
                adLargeImage.setVisibility(View.GONE);
            }
        } else {
            // Any other combination of flags and display type shows no ad image.
            adImage.setVisibility(View.GONE);
            adLargeImage.setVisibility(View.GONE);
        }
        // bind ad button
        if (AdEssay.TYPE_APP.equals(adEssay.type2)) {
            if (AppUtil.canOpenUrl(context, adEssay.packageName, adEssay.openUrl)) {
                adButton.setText(R.string.ad_label_launch);
            } else {
                adButton.setText(R.string.ad_label_download);
            }
        } else {
            adButton.setText(R.string.ad_label_detail);
        }
    }

    /**
     * Fills the essay layout from the bound essay, which bind has already checked is non-null.
     */
    private void bindEssay() {

        final ArticleImageInfo item = essay;

        // bind contentView
        if (StringUtils.isEmpty(item.content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(item.content);
        }

        // The bar is only ever hidden here and fromDetail is final, so a holder built for the
        // detail screen keeps its bottom bar hidden.
        if (fromDetail) {
            bottomBar.setVisibility(View.GONE);
        }

        updateFavoriteState();

        // bind image for essay type
        boolean showImage = true;

        if (digg != null) {
            digg.bind(item);
        }

        commentText.setText(String.valueOf(item.commentTotal));

        // An image needs a positive list width, a large URL and positive dimensions; the true set
        // above is always overwritten by this line.
        showImage = imageWidth > 0 && !StringUtils.isEmpty(item.largeUrl) && item.largeWidth > 0 && item.largeHeight > 0;

        if (showImage) {
            ViewGroup.LayoutParams lps = contentImage.getLayoutParams();
            int w = imageWidth;
            // The height scales to the list width; e.g. imageWidth 720 with a 1000 by 1500 image
            // gives 720*1500/1000 = 1080. Multiplying before dividing keeps integer division from
            // losing precision early.
            int h = imageWidth * item.largeHeight / item.largeWidth;
            showImage = lps == null ? false : true;

            if (showImage) {
                lps.width = w;
                lps.height = h;
                contentImage.setLayoutParams(lps);
            }
        }
        final int flowMode = articleSettings.getFlowMode();

        // flow mode 1 loads images on wifi, flow mode 0 on mobile networks
        boolean displayImage = flowMode == 1 && networkState.isWifi() ||
                flowMode == 0 && networkState.isConnected();
        // IMAGE lists load the image whatever the flow mode or network; for other lists, a flow
        // mode other than 0 or 1 loads nothing.
        displayImage = itemType == ContentType.IMAGE ? true : displayImage;

        // The image still needs showImage, so missing layout params or dimensions hide it even in
        // IMAGE lists.
        if (showImage && displayImage) {
            listImageLayout.setVisibility(View.VISIBLE);
            imageLoader.displayUrl(contentImage, item.largeUrl, item.largeUrlList);
        } else {
            listImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the comment listener; forwards the current essay to essayListener if one was
     * given.
     */
    final void onCommentClick() {
        if (essayListener != null) {
            essayListener.onComment(essay);
        }
    }

    /**
     * Flips the favorite flag on the item, then updates the digg helper, the toast, the repin
     * count and the button in that order, and finally notifies actionListener.
     */
    final void toggleFavorite() {
        if (essay != null) {
            ArticleImageInfo item = essay;
            item.userRepin = !item.userRepin;
            if (item.userRepin) {
                // Only favoriting is logged; unfavoriting logs nothing.
                EventLogger.log(context, "xiangping", String.format("%s_favorite", "list"));
            }
            if (digg != null) {
                // 4 is passed when the item becomes favorited, and 5 when it stops being
                // favorited.
                int action = item.userRepin ? 4 : 5;
                digg.performAction(action, item);
            }
            if (item.userRepin) {
                ViewUtils.showToast(context, R.string.toast_favor, Gravity.CENTER);
            } else {
                ViewUtils.showToast(context, R.string.toast_unfavor, Gravity.CENTER);
            }
            if (essay.userRepin)
                essay.repinCount += 1;
            else {
                // The count is clamped at zero; e.g. unfavoriting an item whose repinCount is 0
                // leaves it at 0 instead of -1.
                essay.repinCount -= 1;
                if (essay.repinCount < 0)
                    essay.repinCount = 0;
            }
            updateFavoriteState();

            if (actionListener != null)
                actionListener.onFavoriteChanged(essay);
        }
    }

    /**
     * Shares only essays that have a large image URL.
     */
    final void onShareClick() {

        if (essay != null && !StringUtils.isEmpty(essay.largeUrl)) {
            if (shareController != null) {
                String c, d;
                c = essay.originUrl;
                d = essay.originUrlList;

                // The origin pair is used only when both its URL and its URL list are non-empty;
                // otherwise both values fall back to the large pair, so the two values always come
                // from the same pair.
                if (StringUtils.isEmpty(c) || StringUtils.isEmpty(d)) {
                    c = essay.largeUrl;
                    d = essay.largeUrlList;
                }
                shareController.onResult(c, d);
            }
        }
    }

    /**
     * Does nothing unless the bound item is an ad. App ads go through handleAdClick with their
     * open, package and download data; all other ads open their web URL.
     */
    final void onAdAction() {
        if (essay instanceof AdEssay) {
            AdEssay adEssay = (AdEssay) essay;
            if (AdEssay.TYPE_APP.equals(adEssay.type2)) {
                AdAction.handleAdClick(context, adEssay.openUrl, adEssay.packageName, adEssay.downloadUrl,
                        adEssay.webUrl, adEssay.itemId2, adEssay.source, true, true,
                        null, null, "download_confirm", adEssay.source, adEssay.displayInfo);
            } else {
                AdAction.openLink(context, adEssay.webUrl, adEssay.source, adEssay.itemId2, adEssay.orientation, true, true);
            }
        }
    }

    final private View.OnClickListener deleteClickListener = new DeleteClickListener(this);

    /**
     * Drops the item and its images so a recycled row shows nothing from its previous item. It
     * uses the views directly, so initViews must have run first.
     */
    public void clear() {
        essay = null;
        contentImage.setImageDrawable(null);
        contentImage.setTag(null);
        imageLoader.releaseView(contentImage);
        adImage.setTag(null);
        adImage.setImageDrawable(null);
        adLargeImage.setTag(null);
        adLargeImage.setImageBitmap(null);
        imageLoader.releaseView(adLargeImage);
    }

    /**
     * Must run once before bind or clear. It fills every view field, attaches the listeners and
     * creates digg, which holds actionListener.
     */
    public void initViews(final View root) {

        topGap = root.findViewById(R.id.top_gap);

        allLayout = root.findViewById(R.id.essay_item_all_layout);
        essayLayout = root.findViewById(R.id.essay_item_layout);
        adLayout = root.findViewById(R.id.ad_item_layout);

        // list item (essay)
        contentLayout = root.findViewById(R.id.content_layout);
        contentText = (TextView) root.findViewById(R.id.content);
        contentImage = (ImageView) root.findViewById(R.id.content_image);
        imageOverlay = root.findViewById(R.id.image_overlay);

        listImageLayout = root.findViewById(R.id.list_item_image_layout);
        diggText = (TextView) root.findViewById(R.id.digg);
        buryText = (TextView) root.findViewById(R.id.bury);
        commentText = (TextView) root.findViewById(R.id.comment);
        favoriteButton = (ImageButton) root.findViewById(R.id.favorite);
        repostButton = (ImageButton) root.findViewById(R.id.repost);

        diggAnimView = (ActionAnimView) root.findViewById(R.id.digg_anim);
        buryAnimView = (ActionAnimView) root.findViewById(R.id.bury_anim);

        bottomBar = root.findViewById(R.id.list_item_bottom_bar);
        favoriteDelButton = root.findViewById(R.id.favorite_del_btn);
        favoriteDelButton.setOnClickListener(deleteClickListener);
        favoriteButton.setOnClickListener(favoriteClickListener);
        essayLayout.setOnClickListener(essayClickListener);
        repostButton.setOnClickListener(repostClickListener);
        // Only one of these two listeners is attached. In single-image mode the image overlay
        // shares the image and the comment text gets no listener; in default mode it is the
        // reverse.
        if (mode == MODE_SINGLE_IMAGE) {
            imageOverlay.setOnClickListener(imageClickListener);
        } else {
            commentText.setOnClickListener(commentClickListener);
        }

        digg = new ActionAnimCellHolder(context, ArticleAppData.getAppData(),
                diggText, buryText, diggAnimView, buryAnimView, actionListener);

        // Shows a progress drawable, picked for night or day mode, until a loaded image replaces
        // it.
        contentImage.setImageResource(ThemeUtils.resolveDrawable(R.drawable.clip_progress_listpage, articleSettings.isNightMode()));

        // ad item container
        adContentText = (TextView) adLayout.findViewById(R.id.ad_item_content);
        adImage = (ImageView) adLayout.findViewById(R.id.ad_image);
        adLargeImage = (ImageView) adLayout.findViewById(R.id.ad_large_image);
        adButton = (TextView) adLayout.findViewById(R.id.ad_btn);

        // Taps on the whole ad layout and on its button both lead to onAdAction.
        adLayout.setOnClickListener(adClickListener);
        adButton.setOnClickListener(adClickListener);
    }

    /**
     * item is stored first, so binding null leaves essay null and the views unchanged. canControl
     * is not read here.
     */
    public void bind(ArticleImageInfo item, boolean showTopGap, boolean canControl) {

        essay = item;

        if (essay != null) {
            int fs = articleSettings.getFontSize();
            // An out-of-range setting falls back to index 0; e.g. a setting of 5 gives size 17.
            if (fs < 0 || fs > 3) {
                fs = 0;
            }
            adContentText.setTextSize(textSizes[fs]);
            contentText.setTextSize(textSizes[fs]);

            topGap.setVisibility(showTopGap ? View.VISIBLE : View.GONE);

            // AdEssay items show the ad layout and hide the essay layout, and all other items do
            // the reverse, so exactly one layout is visible per row.
            if (item instanceof AdEssay) {
                essayLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);

                bindAd((AdEssay) item);
            } else {
                adLayout.setVisibility(View.GONE);
                essayLayout.setVisibility(View.VISIBLE);

                bindEssay();
            }
        }
    }

    /**
     * Marks the favorite button selected when the essay is favorited; does nothing when no essay
     * is bound.
     */
    public void updateFavoriteState() {
        if (essay != null) {
            final ArticleImageInfo item = essay;
            favoriteButton.setSelected(item.userRepin);
        }
    }
}
