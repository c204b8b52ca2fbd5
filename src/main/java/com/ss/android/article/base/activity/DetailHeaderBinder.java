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

/**
 * Binds article detail data into the header and ad views and reuses the related and tag item views
 * across binds.
 */
class DetailHeaderBinder
{
  // related news title sizes, indexed by the font size setting
  static final int[] TEXT_SIZES = { 14, 14, 16, 18 };
  final Context context;
  final ArticleAppData host;
  final LayoutInflater inflater;
  final View rootView;
  final View adRootView;
  final AvatarLoader adManager;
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
  LinkedList tagViews = new LinkedList();
  boolean nightMode = false;
  SectionViewHolder relatedSection;
  ColorFilter nightFilter;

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
  final View.OnClickListener tagClickListener = new TagClickListener(this);
  ArticleItem article;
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

  public DetailHeaderBinder(Context paramContext, ArticleAppData paramArticleAppData, LayoutInflater paramLayoutInflater, View paramView1, View paramView2, AvatarLoader paramAvatarLoader)
  {
    this.context = paramContext;
    this.host = paramArticleAppData;
    this.inflater = paramLayoutInflater;
    this.rootView = paramView1;
    this.adRootView = paramView2;
    this.adManager = paramAvatarLoader;

    this.nightFilter = ArticleAppData.getNightColorFilter();
    this.diggBuryLayout = paramView1.findViewById(R.id.digg_bury_layout);
    this.diggLayout = paramView1.findViewById(R.id.detail_digg);
    this.buryLayout = paramView1.findViewById(R.id.detail_bury);
    this.diggText = ((TextView)paramView1.findViewById(R.id.detail_digg_text));
    this.buryText = ((TextView)paramView1.findViewById(R.id.detail_bury_text));
    this.actionDesc = ((TextView)paramView1.findViewById(R.id.action_desc));
    this.tagLayout = paramView1.findViewById(R.id.tag_layout);
    this.tagContainer = ((WrapLineFlowLayout)paramView1.findViewById(R.id.tag_container));
    this.tagIcon = ((ImageView)paramView1.findViewById(R.id.tag_icon));
    this.diggBuryDivider = paramView1.findViewById(R.id.digg_bury_layout_divider);

    this.adLayout = paramView2.findViewById(R.id.ad_layout);
    this.adBannerLayout = paramView2.findViewById(R.id.ad_banner_layout);
    this.adBannerImage = ((ImageView)paramView2.findViewById(R.id.ad_banner_image));
    this.adBannerTitle = ((TextView)paramView2.findViewById(R.id.ad_banner_title));
    this.adBannerDesc = ((TextView)paramView2.findViewById(R.id.ad_banner_desc));
    this.adBannerLabel = ((TextView)paramView2.findViewById(R.id.ad_banner_label));

    this.adTextLinkLayout = paramView2.findViewById(R.id.ad_textlink_layout);
    this.adTextLinkLabel = ((TextView)paramView2.findViewById(R.id.ad_textlink_label));
    this.adTextLinkTitle = ((TextView)paramView2.findViewById(R.id.ad_textlink_title));

    this.relatedNewsLayout = ((ViewGroup)paramView2.findViewById(R.id.related_news_layout));
    this.relatedNews = ((LinearLayout)paramView2.findViewById(R.id.related_news));

    this.relatedSection = new SectionViewHolder();
    this.relatedSection.sectionText = ((TextView)this.relatedNewsLayout.findViewById(R.id.related_section_text));

    this.relatedSection.avatar = ((ImageView)this.relatedNewsLayout.findViewById(R.id.related_section_avatar));
    this.sofaLayout = paramView2.findViewById(R.id.sofa_layout);
    this.sofaText = ((TextView)this.sofaLayout.findViewById(R.id.sofa_text));
    this.sofaImage = ((ImageView)this.sofaLayout.findViewById(R.id.sofa_image));

    this.userCountHint = paramContext.getString(R.string.detail_user_count);
    int i = paramArticleAppData.getFontSize();
    // Out of range settings fall back to index 0, since TEXT_SIZES holds only four entries.
    if ((i < 0) || (i > 3))
      i = 0;
    this.relatedTextSize = TEXT_SIZES[i];
  }

  /**
   * Restyles an item only when its recorded mode differs from the current one, so repeated calls
   * cost nothing.
   */
  private void applyRelatedItemTheme(Resources paramResources, RelatedItemHolder paramRelatedItemHolder)
  {
    // applied is recorded first, which keeps a later call in the same mode from redoing the work.
    if (this.nightMode != paramRelatedItemHolder.applied) {
      paramRelatedItemHolder.applied = this.nightMode;

      paramRelatedItemHolder.titleView.setTextColor(this.context.getResources().getColor(ThemeUtils.getThemedResId(R.color.related_news_title, this.nightMode)));

      paramRelatedItemHolder.dividerView.setBackgroundResource(ThemeUtils.getThemedResId(R.color.divider, this.nightMode));
    }
  }

  /**
   * Does nothing until bindArticle has supplied an article.
   */
  void refreshDiggState() {
    ArticleItem localArticleItem = this.article;
    if (localArticleItem != null) {
      this.diggText.setSelected(localArticleItem.userDigg);
      this.buryText.setSelected(localArticleItem.userBury);
      this.diggText.setText(String.valueOf(localArticleItem.diggCount));
      this.buryText.setText(String.valueOf(localArticleItem.buryCount));
    }
  }

  public void setRelatedTextSize(int paramInt) {
    if (this.relatedNews != null) {
      // The same 0 to 3 clamp as in the constructor; for example 7 becomes 0, which gives 14sp.
      if ((paramInt < 0) || (paramInt > 3)) {
        paramInt = 0;
      }
      for (int i = 0; i < this.relatedNews.getChildCount(); i++) {
        ((RelatedItemHolder)this.relatedNews.getChildAt(i).getTag()).titleView.setTextSize(TEXT_SIZES[paramInt]);
      }
    }
  }

  /**
   * Type 1 goes through the download flow and type 2 opens a web page; null or any other type does
   * nothing.
   */
  protected void openAd(Context paramContext, AdInfo paramAdInfo)
  {
    if (paramAdInfo != null)
      if (paramAdInfo.adType == 1) {
        AdAction.handleAdClickFull(paramContext, paramAdInfo.openUrl, paramAdInfo.packageName, paramAdInfo.downloadUrl, paramAdInfo.webUrl, paramAdInfo.adId, paramAdInfo.appName, true, true, "detail_ad", null, "download_confirm", paramAdInfo.appName, "", paramAdInfo.alertText, true);
      }
      else if (paramAdInfo.adType == 2)
        AdAction.openLinkWithTitle(paramContext, paramAdInfo.webUrl, paramAdInfo.webTitle, paramAdInfo.adId, paramAdInfo.orientation, true, true, "detail_ad");
  }

  /**
   * Opens the web page of a banner or text link ad of the detail data, after logging the click and
   * fetching its click tracking url; an invalid ad does nothing.
   */
  protected void openAd(Context paramContext, ChannelItem paramChannelItem)
  {
    if ((paramChannelItem == null) || (!paramChannelItem.isValid()))
      return;
    if (!StringUtils.isEmpty(paramChannelItem.clickTrackUrl))
      AppUtil.prefetchUrl(paramChannelItem.clickTrackUrl, paramContext);
    AdAction.openLinkWithTitle(paramContext, paramChannelItem.webUrl, paramChannelItem.webTitle, paramChannelItem.adId, 0, true, true, "detail_ad");
  }

  void onRelatedClick(View paramView)
  {
    if (paramView != null) {
      RelatedItemHolder localRelatedItemHolder = null;
      Object localObject = paramView.getTag();
      if ((localObject instanceof RelatedItemHolder))
        localRelatedItemHolder = ((RelatedItemHolder)localObject);
      // Needs a positive timestamp, because that value is sent as the item id of the detail page
      // opened.
      if ((localRelatedItemHolder != null) && (localRelatedItemHolder.item != null) && (localRelatedItemHolder.item.timestamp > 0L)) {
        long l = localRelatedItemHolder.item.timestamp;
        // Records the click and disables the title, and bind keeps it disabled because lastUsed is
        // no longer 0.
        localRelatedItemHolder.item.lastUsed = System.currentTimeMillis();
        localRelatedItemHolder.titleView.setEnabled(false);
        sendRelatedEvent("click_related", l);
        localObject = new Intent(this.context, DetailActivity.class);

        ((Intent)localObject).putExtra("view_single_id", true);
        ((Intent)localObject).putExtra("item_id", l);
        ((Intent)localObject).putExtra("detail_source", "click_related");
        // Casting the context to Activity below fails if the binder was built with any other
        // context.
        this.context.startActivity((Intent)localObject);
        ((Activity)this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    }
  }

  /**
   * Hides the related and tag sections first, so a null or emptier bind leaves nothing stale on
   * screen.
   */
  public void bind(ArticleInfo paramArticleInfo) {
    this.detailData = paramArticleInfo;
    this.anchor = null;

    this.relatedNewsLayout.setVisibility(8);

    this.tagLayout.setVisibility(8);
    if (paramArticleInfo == null) {
      return;
    }
    Resources localResources = this.context.getResources();

    int i = this.relatedNews.getChildCount();
    // Existing children are reused up to j and any surplus is hidden, not removed, so a later bind
    // can use them again.
    int j = paramArticleInfo.relatedNews.size();
    int k;
    if (j > 0) {
      this.relatedNewsLayout.setVisibility(0);
      for (k = 0; k < Math.max(i, j); k++) {
        RelatedItemHolder localRelatedItemHolder;
        if (k < j)
        {
          if (k < i) {
            View localView = this.relatedNews.getChildAt(k);
            localView.setVisibility(0);
            localRelatedItemHolder = (RelatedItemHolder)localView.getTag();
          }
          else {
            View localObject1 = this.inflater.inflate(R.layout.related_news_item, this.relatedNews, false);

            // Every child gets a RelatedItemHolder tag here, which setRelatedTextSize and
            // applyNightMode rely on when they cast.
            this.relatedNews.addView(localObject1, -1, -2);
            localObject1.setOnClickListener(this.relatedClickListener);

            localRelatedItemHolder = new RelatedItemHolder();
            localRelatedItemHolder.titleView = ((TextView)localObject1.findViewById(R.id.text));

            localRelatedItemHolder.dividerView = localObject1.findViewById(R.id.divider);

            localRelatedItemHolder.titleView.setTextSize(this.relatedTextSize);

            localObject1.setTag(localRelatedItemHolder);
          }

          localRelatedItemHolder.item = ((TimedKey)paramArticleInfo.relatedNews.get(k));
          localRelatedItemHolder.titleView.setText(localRelatedItemHolder.item.key);
          // Titles stay enabled only while lastUsed is 0, that is, never clicked.
          localRelatedItemHolder.titleView.setEnabled(localRelatedItemHolder.item.lastUsed == 0L);

          applyRelatedItemTheme(localResources, localRelatedItemHolder);
        }
        else {
          this.relatedNews.getChildAt(k).setVisibility(8);
        }

      }

    }

    // Uses detailData, the same object as paramArticleInfo, which was assigned at the top.
    k = this.detailData.labels.size();
    if (k > 0) {
      this.tagLayout.setVisibility(0);
      int m = this.tagContainer.getChildCount();

      // recycle the current tag views before rebuilding the container
      for (int n = 0; n < m; n++) {
        View localObject1 = this.tagContainer.getChildAt(n);
        if ((localObject1 instanceof TextView)) {
          this.tagViews.add((TextView)localObject1);
        }
      }
      // The removed views are now in tagViews, and the loop below pops from it before it inflates
      // anything new.
      this.tagContainer.removeAllViews();
      int color = localResources.getColor(ThemeUtils.getThemedResId(R.color.detail_tag, this.nightMode));
      for (int n = 0; n < k; n++) {
        StringPair localStringPair = (StringPair)this.detailData.labels.get(n);

        TextView localTextView = null;
        if (this.tagViews.size() > 0) {
          localTextView = (TextView)this.tagViews.removeLast();
        } else {
          localTextView = (TextView)this.inflater.inflate(R.layout.tag_item, this.tagContainer, false);
          localTextView.setOnClickListener(this.tagClickListener);
        }
        localTextView.setTextColor(color);
        localTextView.setText(localStringPair.first);
        // The tag's second string becomes the view tag, which onTagClick reads as the search
        // keyword.
        localTextView.setTag(localStringPair.second);
        this.tagContainer.addView(localTextView, -2, -2);
      }
    }

    if (!StringUtils.isEmpty(paramArticleInfo.actionDesc)) {
      // An empty action text leaves the view untouched, so it keeps its earlier text and
      // visibility.
      bindActionDesc(paramArticleInfo.actionDesc);
    }

    if ((paramArticleInfo.banner != null) && (paramArticleInfo.banner.isValid())) {
      this.adBannerDesc.setText(paramArticleInfo.banner.description);
      this.adManager.displayImage(this.adBannerImage, paramArticleInfo.banner.image);
      this.adBannerLabel.setText(paramArticleInfo.banner.label);
      this.adBannerTitle.setText(paramArticleInfo.banner.title);
      this.adBannerLayout.setVisibility(0);
      // A new listener on each bind reads detailData at click time, not at bind time.
      this.adBannerLayout.setOnClickListener(new AdBannerClickListener(this));
    }
    else {
      this.adBannerLayout.setVisibility(8);
    }

    if ((paramArticleInfo.textLink != null) && (paramArticleInfo.textLink.isValid())) {
      this.adTextLinkLabel.setText(paramArticleInfo.textLink.label);
      this.adTextLinkTitle.setText(paramArticleInfo.textLink.title);
      this.adTextLinkLayout.setVisibility(0);
      this.adTextLinkTitle.setOnClickListener(new AdTextLinkClickListener(this));
    }
    else {
      this.adTextLinkLayout.setVisibility(8);
    }
    if (hasAdContent()) {
      this.anchor = new ExposureAnchor("show_detail_ad", this.adTextLinkLayout.getVisibility() == 0 ? "show_ad_textlink" : "show_ad_banner");
    }
  }

  /**
   * When the article does not match the bound detail data, the sections that belong to it are
   * hidden until a matching bind.
   */
  public void bindArticle(ArticleItem paramArticleItem) {
    this.article = paramArticleItem;
    if ((this.detailData == null) || (paramArticleItem == null) || (this.detailData.itemId != paramArticleItem.itemId))
    {
      this.relatedNewsLayout.setVisibility(8);

      this.sofaLayout.setVisibility(8);

      this.tagLayout.setVisibility(8);
    }
    if (paramArticleItem == null) {
      this.diggBuryLayout.setVisibility(8);
    } else {
      this.diggBuryLayout.setVisibility(0);
      refreshDiggState();
    }
  }

  public void bindActionDesc(String paramString) {
    this.actionDesc.setText(paramString);
    this.actionDesc.setVisibility(0);
    this.actionDesc.setOnClickListener(new ReadersClickListener(this));
  }

  void sendRelatedEvent(String paramString, long paramLong) {
    EventLogger.onEvent(this.context, "detail", paramString, paramLong, 0L);
  }

  public void setSofaVisible(boolean paramBoolean) {
    this.sofaLayout.setVisibility(paramBoolean ? 0 : 8);
  }

  void onTagClick(View paramView) {
    String str = null;
    Object localObject = paramView.getTag();
    if ((localObject instanceof String))
      str = (String)localObject;
    if (!StringUtils.isEmpty(str)) {
      // The event name carries the clicked tag's position, for example click_tag_2 for the third
      // tag.
      sendEvent("click_tag_" + this.tagContainer.indexOfChild(paramView));
      localObject = new Intent(this.context, SearchActivity.class);

      ((Intent)localObject).putExtra("keyword", str);
      ((Intent)localObject).putExtra("from", "tag");
      this.context.startActivity((Intent)localObject);

      // Unlike onRelatedClick, this checks the context type before it casts.
      if ((this.context instanceof Activity))
        ((Activity)this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

  void sendEvent(String paramString)
  {
    EventLogger.onEvent(this.context, "detail", paramString);
  }

  /**
   * True when detail data holds at least one valid ad, either the banner or the text link.
   */
  public boolean hasAdContent() {
    boolean bool = false;

    if ((this.detailData != null) && (((this.detailData.textLink != null) && (this.detailData.textLink.isValid())) || ((this.detailData.banner != null) && (this.detailData.banner.isValid())))) {
      bool = true;
    }
    return bool;
  }

  public void applyNightMode() {
    Resources localResources = this.context.getResources();
    boolean bool = this.host.isNightMode();
    int k;
    // Static views are restyled only on a mode change, while related items and tags below are
    // always passed over, because bind may have added new ones.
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

      Object localObject1 = localResources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_action_count_text, bool));

      this.diggText.setTextColor((ColorStateList)localObject1);
      this.buryText.setTextColor((ColorStateList)localObject1);

      int i = localResources.getColor(ThemeUtils.getThemedResId(R.color.sofa_view_hint, bool));
      this.sofaText.setTextColor(i);

      ViewUtils.setBackgroundResource(this.sofaText, ThemeUtils.getThemedResId(R.drawable.sofa_layout_text_bg, bool));

      localObject1 = localResources.getDrawable(ThemeUtils.getThemedResId(R.drawable.soft_details, bool));

      this.sofaImage.setImageDrawable((Drawable)localObject1);

      i = localResources.getColor(ThemeUtils.getThemedResId(R.color.divider, bool));

      this.diggBuryDivider.setBackgroundColor(i);

      localObject1 = localResources.getDrawable(ThemeUtils.getThemedResId(R.drawable.detail_info_section_icon, bool));

      this.relatedSection.avatar.setImageDrawable((Drawable)localObject1);

      i = localResources.getColor(ThemeUtils.getThemedResId(R.color.default_text, bool));

      this.relatedSection.sectionText.setTextColor(i);

      ViewUtils.setBackgroundResource(this.adBannerLayout, ThemeUtils.getThemedResId(R.drawable.detail_ad_banner_bg, bool));

      // The banner image is dimmed by a color filter at night rather than swapped for another
      // image.
      this.adBannerImage.setColorFilter(bool ? ArticleAppData.getNightColorFilter() : null);

      localObject1 = localResources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_ad_banner_title, bool));

      this.adBannerTitle.setTextColor((ColorStateList)localObject1);

      localObject1 = localResources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_ad_banner_desc, bool));

      this.adBannerDesc.setTextColor((ColorStateList)localObject1);

      i = localResources.getColor(ThemeUtils.getThemedResId(R.color.label_text, bool));

      this.adBannerLabel.setTextColor(i);
      this.adTextLinkLabel.setTextColor(i);
      k = ThemeUtils.getThemedResId(R.color.detail_ad_label_bg, bool);

      ViewUtils.setBackgroundResource(this.adBannerLabel, k);
      ViewUtils.setBackgroundResource(this.adTextLinkLabel, k);

      localObject1 = localResources.getColorStateList(ThemeUtils.getThemedResId(R.color.detail_ad_textlink_title, bool));

      this.adTextLinkTitle.setTextColor((ColorStateList)localObject1);
    }
    int m = this.relatedNews.getChildCount();

    for (int n = 0; n < m; n++) {
      RelatedItemHolder localRelatedItemHolder = (RelatedItemHolder)this.relatedNews.getChildAt(n).getTag();
      applyRelatedItemTheme(localResources, localRelatedItemHolder);
    }

    this.tagIcon.setImageResource(ThemeUtils.getThemedResId(R.drawable.tag_detail, bool));

    int j = localResources.getColor(ThemeUtils.getThemedResId(R.color.detail_tag, bool));

    int i1 = this.tagContainer.getChildCount();

    for (k = 0; k < i1; k++) {
      Object localObject2 = this.tagContainer.getChildAt(k);
      if ((localObject2 instanceof TextView))
        ((TextView)localObject2).setTextColor(j);
    }
  }

  /**
   * Sum of the current heights of both roots; before layout these are 0.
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
