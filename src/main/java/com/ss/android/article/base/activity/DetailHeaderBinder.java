/*
 * Binds an article's detail data into two header views: the root with digg and bury counts, action
 * description and tags, and the ad root with banner and text link ads, related news and the sofa
 * hint. bind fills them from an ArticleInfo and records an ExposureAnchor when an ad shows, while
 * bindArticle attaches the ArticleItem whose votes are shown and hides detail sections when its
 * item id does not match. Related rows and tag views are reused across binds, and nightMode holds
 * the last theme applied so applyNightMode restyles only on a change. The small listener classes
 * call back into openAd, onRelatedClick, onTagClick and sendEvent.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.ChannelItem;
import com.ss.android.article.base.app.TimedKey;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.ui.view.WrapLineFlowLayout;
import com.ss.android.newmedia.AvatarLoader;
import com.ss.android.newmedia.ad.AdInfo;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.data.AdAction;
import com.ss.android.newmedia.data.StringPair;
import com.ss.android.sdk.app.SectionViewHolder;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.LinkedList;

class DetailHeaderBinder
{
  // related news title sizes, indexed by the font size setting
  static final int[] TEXT_SIZES = { 14, 14, 16, 18 };
  /**
   * Used for resources, event logging and starting activities; onRelatedClick casts it to
   * Activity.
   */
  final Context context;
  final ArticleAppData host;
  final LayoutInflater inflater;
  final View rootView;
  final View adRootView;
  /**
   * Loads the banner ad image into its view during bind.
   */
  final AvatarLoader adManager;
  /**
   * Text size in sp for related rows inflated by bind, fixed at construction; setRelatedTextSize
   * resizes existing rows but does not change this value.
   */
  final int relatedTextSize;
  View diggLayout;
  TextView diggText;
  View buryLayout;
  TextView buryText;
  View sofaLayout;
  TextView sofaText;
  ImageView sofaImage;
  String userCountHint;
  TextView actionDesc;
  LinearLayout relatedNews;
  View tagLayout;
  WrapLineFlowLayout tagContainer;
  ImageView tagIcon;
  /**
   * Pool of detached tag TextViews: bind pushes the container's current tags here and pops them
   * back with removeLast before inflating new ones, so surplus views wait here for a later bind.
   */
  LinkedList tagViews = new LinkedList();
  /**
   * Theme last applied by applyNightMode; it starts false, so a first call in day mode restyles
   * nothing and the layouts' own colors stay.
   */
  boolean nightMode = false;
  SectionViewHolder relatedSection;
  ColorFilter nightFilter;

  /**
   * One listener is shared by all related rows; the row's RelatedItemHolder tag tells
   * onRelatedClick which item was tapped.
   */
  final View.OnClickListener relatedClickListener = new RelatedClickListener(this);
  View diggBuryLayout;
  private View diggBuryDivider;
  public View adLayout;
  public View adBannerLayout;
  private ImageView adBannerImage;
  private TextView adBannerTitle;
  private TextView adBannerDesc;
  private TextView adBannerLabel;
  public View adTextLinkLayout;
  private TextView adTextLinkLabel;
  private TextView adTextLinkTitle;
  ViewGroup relatedNewsLayout;
  /**
   * Set only on tag views when they are inflated; pooled views keep it when reused.
   */
  final View.OnClickListener tagClickListener = new TagClickListener(this);
  /**
   * Item whose digg and bury state is shown; set by bindArticle and read by refreshDiggState and
   * the readers click handler.
   */
  ArticleItem article;
  /**
   * Data from the last bind call, null before it or after binding null; the ad click listeners
   * read its banner and text link when clicked.
   */
  ArticleInfo detailData;
  // Exposure events of the ad bound into the header, or null when none is bound.
  ExposureAnchor anchor;

  /** The events to log once the header with its ad has been on screen. */
  static class ExposureAnchor {
    final String exposureEvent;
    final String exposureExtra;

    ExposureAnchor(String exposureEvent, String exposureExtra) {
      this.exposureEvent = exposureEvent;
      this.exposureExtra = exposureExtra;
    }
  }

  /**
   * Looks up each view once: the header views come from rootView, and the ad, related news and
   * sofa views from adRootView. relatedNewsLayout and sofaLayout are used at once to find their
   * children, so both must be present. The font size is clamped as in setRelatedTextSize: 2 gives
   * 16, while 5 or -1 falls back to index 0 and 14.
   */
  public DetailHeaderBinder(Context context, ArticleAppData host, LayoutInflater inflater, View rootView, View adRootView, AvatarLoader adManager)
  {
    this.context = context;
    this.host = host;
    this.inflater = inflater;
    this.rootView = rootView;
    this.adRootView = adRootView;
    this.adManager = adManager;

    this.nightFilter = ArticleAppData.getNightColorFilter();
    this.diggBuryLayout = rootView.findViewById(R.id.digg_bury_layout);
    this.diggLayout = rootView.findViewById(R.id.detail_digg);
    this.buryLayout = rootView.findViewById(R.id.detail_bury);
    this.diggText = ((TextView)rootView.findViewById(R.id.detail_digg_text));
    this.buryText = ((TextView)rootView.findViewById(R.id.detail_bury_text));
    this.actionDesc = ((TextView)rootView.findViewById(R.id.action_desc));
    this.tagLayout = rootView.findViewById(R.id.tag_layout);
    this.tagContainer = ((WrapLineFlowLayout)rootView.findViewById(R.id.tag_container));
    this.tagIcon = ((ImageView)rootView.findViewById(R.id.tag_icon));
    this.diggBuryDivider = rootView.findViewById(R.id.digg_bury_layout_divider);

    this.adLayout = adRootView.findViewById(R.id.ad_layout);
    this.adBannerLayout = adRootView.findViewById(R.id.ad_banner_layout);
    this.adBannerImage = ((ImageView)adRootView.findViewById(R.id.ad_banner_image));
    this.adBannerTitle = ((TextView)adRootView.findViewById(R.id.ad_banner_title));
    this.adBannerDesc = ((TextView)adRootView.findViewById(R.id.ad_banner_desc));
    this.adBannerLabel = ((TextView)adRootView.findViewById(R.id.ad_banner_label));

    this.adTextLinkLayout = adRootView.findViewById(R.id.ad_textlink_layout);
    this.adTextLinkLabel = ((TextView)adRootView.findViewById(R.id.ad_textlink_label));
    this.adTextLinkTitle = ((TextView)adRootView.findViewById(R.id.ad_textlink_title));

    this.relatedNewsLayout = ((ViewGroup)adRootView.findViewById(R.id.related_news_layout));
    this.relatedNews = ((LinearLayout)adRootView.findViewById(R.id.related_news));

    this.relatedSection = new SectionViewHolder();
    this.relatedSection.sectionText = ((TextView)this.relatedNewsLayout.findViewById(R.id.related_section_text));

    this.relatedSection.avatar = ((ImageView)this.relatedNewsLayout.findViewById(R.id.related_section_avatar));
    this.sofaLayout = adRootView.findViewById(R.id.sofa_layout);
    this.sofaText = ((TextView)this.sofaLayout.findViewById(R.id.sofa_text));
    this.sofaImage = ((ImageView)this.sofaLayout.findViewById(R.id.sofa_image));

    this.userCountHint = context.getString(R.string.detail_user_count);
    int i = host.getFontSize();
    if ((i < 0) || (i > 3))
      i = 0;
    this.relatedTextSize = TEXT_SIZES[i];
  }

  /**
   * Restyles a row's title color and divider only when its applied flag differs from the current
   * mode, so every row can be passed in on each bind or theme change. A new holder starts as false
   * and is left untouched in day mode.
   */
  private void applyRelatedItemTheme(Resources resources, RelatedItemHolder holder)
  {
    if (this.nightMode != holder.applied) {
      holder.applied = this.nightMode;

      holder.titleView.setTextColor(this.context.getResources().getColor(ThemeUtils.getThemedResId(R.color.related_news_title, this.nightMode)));

      holder.dividerView.setBackgroundResource(ThemeUtils.getThemedResId(R.color.divider, this.nightMode));
    }
  }

  /**
   * Copies the article's vote flags into the selected state of the two texts and shows its counts;
   * with no article bound nothing changes.
   */
  void refreshDiggState() {
    ArticleItem boundArticle = this.article;
    if (boundArticle != null) {
      this.diggText.setSelected(boundArticle.userDigg);
      this.buryText.setSelected(boundArticle.userBury);
      this.diggText.setText(String.valueOf(boundArticle.diggCount));
      this.buryText.setText(String.valueOf(boundArticle.buryCount));
    }
  }

  /**
   * Resizes existing related rows only; each child carries a RelatedItemHolder tag because bind
   * sets one on every row it inflates. An out-of-range size uses index 0, giving 14.
   */
  public void setRelatedTextSize(int fontSize) {
    if (this.relatedNews != null) {
      if ((fontSize < 0) || (fontSize > 3)) {
        fontSize = 0;
      }
      for (int i = 0; i < this.relatedNews.getChildCount(); i++) {
        ((RelatedItemHolder)this.relatedNews.getChildAt(i).getTag()).titleView.setTextSize(TEXT_SIZES[fontSize]);
      }
    }
  }

  /**
   * Type 1 goes through the full click handler with a download confirmation labelled by the app
   * name; type 2 opens the web url with its title and orientation. Any other type, or a null ad,
   * does nothing, and both handled paths pass the detail_ad label.
   */
  protected void openAd(Context context, AdInfo adInfo)
  {
    if (adInfo != null)
      if (adInfo.adType == 1) {
        AdAction.handleAdClickFull(context, adInfo.openUrl, adInfo.packageName, adInfo.downloadUrl, adInfo.webUrl, adInfo.adId, adInfo.appName, true, true, "detail_ad", null, "download_confirm", adInfo.appName, "", adInfo.alertText, true);
      }
      else if (adInfo.adType == 2)
        AdAction.openLinkWithTitle(context, adInfo.webUrl, adInfo.webTitle, adInfo.adId, adInfo.orientation, true, true, "detail_ad");
  }

  /**
   * Opens the web page of a banner or text link ad of the detail data, after logging the click and
   * fetching its click tracking url; an invalid ad does nothing.
   */
  protected void openAd(Context context, ChannelItem channelItem)
  {
    if ((channelItem == null) || (!channelItem.isValid()))
      return;
    // The click tracking url is fetched only when present; the page opens either way.
    if (!StringUtils.isEmpty(channelItem.clickTrackUrl))
      AppUtil.prefetchUrl(channelItem.clickTrackUrl, context);
    AdAction.openLinkWithTitle(context, channelItem.webUrl, channelItem.webTitle, channelItem.adId, 0, true, true, "detail_ad");
  }

  /**
   * Opens a single-item DetailActivity for a tapped related row, using the item's timestamp as the
   * item id; a row whose item has no positive timestamp, or a view without a holder tag, is
   * ignored.
   */
  void onRelatedClick(View view)
  {
    if (view != null) {
      RelatedItemHolder holder = null;
      Object tagOrIntent = view.getTag();
      if ((tagOrIntent instanceof RelatedItemHolder))
        holder = ((RelatedItemHolder)tagOrIntent);
      if ((holder != null) && (holder.item != null) && (holder.item.timestamp > 0L)) {
        long l = holder.item.timestamp;
        // Stamping lastUsed and disabling the title marks the row as read; later binds keep it
        // disabled because they enable titles only when lastUsed is 0.
        holder.item.lastUsed = System.currentTimeMillis();
        holder.titleView.setEnabled(false);
        sendRelatedEvent("click_related", l);
        tagOrIntent = new Intent(this.context, DetailActivity.class);

        ((Intent)tagOrIntent).putExtra("view_single_id", true);
        ((Intent)tagOrIntent).putExtra("item_id", l);
        ((Intent)tagOrIntent).putExtra("detail_source", "click_related");
        this.context.startActivity((Intent)tagOrIntent);
        ((Activity)this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    }
  }

  /**
   * The anchor is cleared and the related news and tags are hidden first, so binding null leaves
   * those hidden and stops; ad views, sofa and action description are not touched on null.
   */
  public void bind(ArticleInfo articleInfo) {
    this.detailData = articleInfo;
    this.anchor = null;

    this.relatedNewsLayout.setVisibility(View.GONE);

    this.tagLayout.setVisibility(View.GONE);
    if (articleInfo == null) {
      return;
    }
    Resources resources = this.context.getResources();

    int i = this.relatedNews.getChildCount();
    int j = articleInfo.relatedNews.size();
    int k;
    // Reuses existing rows, inflates missing ones and hides the surplus: with 3 rows and 5 items,
    // rows 0-2 are reused and 3-4 inflated, while with 5 rows and 2 items, rows 2-4 are hidden.
    // With no items the section stays hidden.
    if (j > 0) {
      this.relatedNewsLayout.setVisibility(View.VISIBLE);
      for (k = 0; k < Math.max(i, j); k++) {
        RelatedItemHolder holder;
        if (k < j)
        {
          if (k < i) {
            View itemView = this.relatedNews.getChildAt(k);
            itemView.setVisibility(View.VISIBLE);
            holder = (RelatedItemHolder)itemView.getTag();
          }
          else {
            View itemView = this.inflater.inflate(R.layout.related_news_item, this.relatedNews, false);

            this.relatedNews.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setOnClickListener(this.relatedClickListener);

            holder = new RelatedItemHolder();
            holder.titleView = ((TextView)itemView.findViewById(R.id.text));

            holder.dividerView = itemView.findViewById(R.id.divider);

            holder.titleView.setTextSize(this.relatedTextSize);

            itemView.setTag(holder);
          }

          holder.item = ((TimedKey)articleInfo.relatedNews.get(k));
          holder.titleView.setText(holder.item.key);
          // An item already opened, with lastUsed set, shows a disabled title.
          holder.titleView.setEnabled(holder.item.lastUsed == 0L);

          applyRelatedItemTheme(resources, holder);
        }
        else {
          this.relatedNews.getChildAt(k).setVisibility(View.GONE);
        }

      }

    }

    // Uses detailData, the same object as articleInfo, which was assigned at the top.
    k = this.detailData.labels.size();
    if (k > 0) {
      this.tagLayout.setVisibility(View.VISIBLE);
      int m = this.tagContainer.getChildCount();

      // recycle the current tag views before rebuilding the container
      for (int n = 0; n < m; n++) {
        View child = this.tagContainer.getChildAt(n);
        if ((child instanceof TextView)) {
          this.tagViews.add((TextView)child);
        }
      }
      // Removing all children detaches the pooled views, which addView needs, since a view that
      // still has a parent cannot be added again.
      this.tagContainer.removeAllViews();
      // Tag color follows the current nightMode; applyNightMode recolors the tags if the mode
      // changes later.
      int color = resources.getColor(ThemeUtils.getThemedResId(R.color.detail_tag, this.nightMode));
      for (int n = 0; n < k; n++) {
        StringPair label = (StringPair)this.detailData.labels.get(n);

        TextView tagView = null;
        if (this.tagViews.size() > 0) {
          tagView = (TextView)this.tagViews.removeLast();
        } else {
          tagView = (TextView)this.inflater.inflate(R.layout.tag_item, this.tagContainer, false);
          tagView.setOnClickListener(this.tagClickListener);
        }
        tagView.setTextColor(color);
        // The shown text is the label's first value, and the view tag holds its second value,
        // which onTagClick sends as the search keyword.
        tagView.setText(label.first);
        tagView.setTag(label.second);
        this.tagContainer.addView(tagView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }

    // An empty description leaves the action view as it was, shown or hidden.
    if (!StringUtils.isEmpty(articleInfo.actionDesc)) {
      bindActionDesc(articleInfo.actionDesc);
    }

    if ((articleInfo.banner != null) && (articleInfo.banner.isValid())) {
      this.adBannerDesc.setText(articleInfo.banner.description);
      this.adManager.displayImage(this.adBannerImage, articleInfo.banner.image);
      this.adBannerLabel.setText(articleInfo.banner.label);
      this.adBannerTitle.setText(articleInfo.banner.title);
      this.adBannerLayout.setVisibility(View.VISIBLE);
      // The listener covers the whole banner layout; the text link below listens on its title
      // only.
      this.adBannerLayout.setOnClickListener(new AdBannerClickListener(this));
    }
    else {
      this.adBannerLayout.setVisibility(View.GONE);
    }

    if ((articleInfo.textLink != null) && (articleInfo.textLink.isValid())) {
      this.adTextLinkLabel.setText(articleInfo.textLink.label);
      this.adTextLinkTitle.setText(articleInfo.textLink.title);
      this.adTextLinkLayout.setVisibility(View.VISIBLE);
      this.adTextLinkTitle.setOnClickListener(new AdTextLinkClickListener(this));
    }
    else {
      this.adTextLinkLayout.setVisibility(View.GONE);
    }
    // When both ads are valid the text link is visible, so its show_ad_textlink extra wins over
    // the banner's.
    if (hasAdContent()) {
      this.anchor = new ExposureAnchor("show_detail_ad", this.adTextLinkLayout.getVisibility() == View.VISIBLE ? "show_ad_textlink" : "show_ad_banner");
    }
  }

  /**
   * Related news, sofa and tags are hidden unless the bound detail data has the same item id as
   * the article, which keeps another article's sections from showing; a null article also hides
   * the vote row.
   */
  public void bindArticle(ArticleItem article) {
    this.article = article;
    if ((this.detailData == null) || (article == null) || (this.detailData.itemId != article.itemId))
    {
      this.relatedNewsLayout.setVisibility(View.GONE);

      this.sofaLayout.setVisibility(View.GONE);

      this.tagLayout.setVisibility(View.GONE);
    }
    if (article == null) {
      this.diggBuryLayout.setVisibility(View.GONE);
    } else {
      this.diggBuryLayout.setVisibility(View.VISIBLE);
      refreshDiggState();
    }
  }

  /**
   * Shows the text and makes a tap open the readers page; each call installs a new listener.
   */
  public void bindActionDesc(String text) {
    this.actionDesc.setText(text);
    this.actionDesc.setVisibility(View.VISIBLE);
    this.actionDesc.setOnClickListener(new ReadersClickListener(this));
  }

  /**
   * Logs under the detail category, passing the item id and 0 as the two numeric arguments.
   */
  void sendRelatedEvent(String label, long itemId) {
    EventLogger.onEvent(this.context, "detail", label, itemId, 0L);
  }

  public void setSofaVisible(boolean visible) {
    // 0 and 8 are View.VISIBLE and View.GONE.
    this.sofaLayout.setVisibility(visible ? 0 : 8);
  }

  /**
   * Starts a keyword search from a tag; a view whose tag is not a non-empty String does nothing.
   * The event name carries the tag's position, so the third tag logs click_tag_2.
   */
  void onTagClick(View view) {
    String str = null;
    Object tagOrIntent = view.getTag();
    if ((tagOrIntent instanceof String))
      str = (String)tagOrIntent;
    if (!StringUtils.isEmpty(str)) {
      sendEvent("click_tag_" + this.tagContainer.indexOfChild(view));
      tagOrIntent = new Intent(this.context, SearchActivity.class);

      ((Intent)tagOrIntent).putExtra("keyword", str);
      ((Intent)tagOrIntent).putExtra("from", "tag");
      this.context.startActivity((Intent)tagOrIntent);

      // The slide transition is set only when the context is an Activity.
      if ((this.context instanceof Activity))
        ((Activity)this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

  void sendEvent(String label)
  {
    EventLogger.onEvent(this.context, "detail", label);
  }

  /**
   * True when the bound data holds a valid text link or a valid banner; false before any bind or
   * after binding null.
   */
  public boolean hasAdContent() {
    boolean bool = false;

    if ((this.detailData != null) && (((this.detailData.textLink != null) && (this.detailData.textLink.isValid())) || ((this.detailData.banner != null) && (this.detailData.banner.isValid())))) {
      bool = true;
    }
    return bool;
  }

  /**
   * Reads the host's night setting; the fixed header and ad views are restyled only when it
   * differs from nightMode, while related rows and tags are checked on every call. Row holders
   * keep their own applied flag, so only rows behind the current mode change.
   */
  public void applyNightMode() {
    Resources resources = this.context.getResources();
    boolean bool = this.host.isNightMode();
    int k;
    if (this.nightMode != bool) {
      this.nightMode = bool;

      int j = ThemeUtils.getThemedResId(R.color.activity_bg_color, bool);

      this.rootView.setBackgroundResource(j);

      this.adRootView.setBackgroundResource(j);

      k = ThemeUtils.getThemedResId(R.drawable.bg_detail_action, bool);

      this.diggLayout.setBackgroundResource(k);

      this.buryLayout.setBackgroundResource(k);

      this.diggText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemedResId(R.drawable.good_comment, bool), 0, 0, 0);

      this.buryText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemedResId(R.drawable.bad_comment, bool), 0, 0, 0);

      Object colorsOrDrawable = resources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_action_count_text, bool));

      this.diggText.setTextColor((ColorStateList)colorsOrDrawable);
      this.buryText.setTextColor((ColorStateList)colorsOrDrawable);

      int i = resources.getColor(ThemeUtils.getThemedResId(R.color.sofa_view_hint, bool));
      this.sofaText.setTextColor(i);

      ViewUtils.setBackgroundResource(this.sofaText, ThemeUtils.getThemedResId(R.drawable.sofa_layout_text_bg, bool));

      colorsOrDrawable = resources.getDrawable(ThemeUtils.getThemedResId(R.drawable.soft_details, bool));

      this.sofaImage.setImageDrawable((Drawable)colorsOrDrawable);

      i = resources.getColor(ThemeUtils.getThemedResId(R.color.divider, bool));

      this.diggBuryDivider.setBackgroundColor(i);

      colorsOrDrawable = resources.getDrawable(ThemeUtils.getThemedResId(R.drawable.detail_info_section_icon, bool));

      this.relatedSection.avatar.setImageDrawable((Drawable)colorsOrDrawable);

      i = resources.getColor(ThemeUtils.getThemedResId(R.color.default_text, bool));

      this.relatedSection.sectionText.setTextColor(i);

      ViewUtils.setBackgroundResource(this.adBannerLayout, ThemeUtils.getThemedResId(R.drawable.detail_ad_banner_bg, bool));

      // The banner image gets the night filter at night, and the filter is cleared by day.
      this.adBannerImage.setColorFilter(bool ? ArticleAppData.getNightColorFilter() : null);

      colorsOrDrawable = resources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_ad_banner_title, bool));

      this.adBannerTitle.setTextColor((ColorStateList)colorsOrDrawable);

      colorsOrDrawable = resources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_ad_banner_desc, bool));

      this.adBannerDesc.setTextColor((ColorStateList)colorsOrDrawable);

      i = resources.getColor(ThemeUtils.getThemedResId(R.color.label_text, bool));

      this.adBannerLabel.setTextColor(i);
      this.adTextLinkLabel.setTextColor(i);
      // Both ad labels share one text color and one background.
      k = ThemeUtils.getThemedResId(R.color.detail_ad_label_bg, bool);

      ViewUtils.setBackgroundResource(this.adBannerLabel, k);
      ViewUtils.setBackgroundResource(this.adTextLinkLabel, k);

      colorsOrDrawable = resources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_ad_textlink_title, bool));

      this.adTextLinkTitle.setTextColor((ColorStateList)colorsOrDrawable);
    }
    int m = this.relatedNews.getChildCount();

    for (int n = 0; n < m; n++) {
      RelatedItemHolder holder = (RelatedItemHolder)this.relatedNews.getChildAt(n).getTag();
      applyRelatedItemTheme(resources, holder);
    }

    // The tag icon and tag colors are set on every call, whether or not the mode changed.
    this.tagIcon.setImageResource(ThemeUtils.getThemedResId(R.drawable.tag_detail, bool));

    int j = resources.getColor(ThemeUtils.getThemedResId(R.color.detail_tag, bool));

    int i1 = this.tagContainer.getChildCount();

    for (k = 0; k < i1; k++) {
      Object child = this.tagContainer.getChildAt(k);
      if ((child instanceof TextView))
        ((TextView)child).setTextColor(j);
    }
  }

  /**
   * Sum of both root heights, skipping a null root; before layout both heights are 0, so the
   * result is 0.
   */
  public int getHeaderHeight()
  {
    int i = 0;
    if (this.rootView != null) {
      i += this.rootView.getHeight();
    }
    if (this.adRootView != null) {
      i += this.adRootView.getHeight();
    }
    return i;
  }
}
