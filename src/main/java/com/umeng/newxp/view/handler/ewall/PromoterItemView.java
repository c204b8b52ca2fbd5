/*
 * Item view handler that inflates one promotion row and fills it from a Promoter. createView must
 * run first: it stores the context and looks up each child view once. bindPromoter then sets the
 * icon, title, price, ad words and size. It picks the button label and a fit type to report to
 * adapterListener, and attaches the two click listeners. The choice between open, browse, call and
 * download depends on whether the package is installed and on landing_type and URL scheme.
 */
package com.umeng.newxp.view.handler.ewall;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.PackageUtil;
import com.umeng.common.ufp.net.ImageLoader;
import com.umeng.common.ufp.util.SizeFormatter;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.resource.Drawables;
import com.umeng.newxp.resource.Ids;
import com.umeng.newxp.resource.Strings;
import com.umeng.newxp.view.handler.ItemViewHandler;

/**
 * item的落地实现
 *
 */
public class PromoterItemView extends ItemViewHandler {
    /**
     * Optional callback told which kind of action each bound item got. Every call site checks it
     * for null.
     */
    XpListenersCenter.AdapterListener adapterListener;
    Context context;
    private ImageView iconView;
    private TextView titleView;
    private TextView priceView;
    private TextView sizeView;
    private TextView adWordsView;
    private Button actionButton;
    private ImageView newTipView;
    protected PromoterItemView() {
    }

    @Override
    protected View createView(Context context) {
        this.context = context;
        View view = View.inflate(context, ResourceIds.getHlBannerAppItemId(context), null);
        setConvertView(view);
        iconView = (ImageView) getConvertView().findViewById(
                Ids.getIconId(context));
        priceView = (TextView) getConvertView().findViewById(Ids.getPriceId(context));
        titleView = (TextView) getConvertView().findViewById(Ids.getTitleId(context));
        adWordsView = (TextView) getConvertView().findViewById(Ids.getAdWordsId(context));
        sizeView = (TextView) getConvertView().findViewById(Ids.getSizeId(context));
        actionButton = (Button) getConvertView().findViewById(Ids.getActionButtonId(context));

        // If the lookup throws, the row is treated as having no new-item marker, and later code
        // skips it.
        try {
            newTipView = (ImageView) getConvertView().findViewById(Ids.getNewTipId(context));
        }catch (Exception e){
            newTipView = null;
        }
        if (Log.LOG) {
            Log.debug(ExchangeConstants.LOG_TAG, "New tip Imageview is "
                    + (newTipView == null ? "null" : "not null"));
        }
        // Tagging the root with this handler lets a recycled row lead back to the handler that
        // owns its views.
        getConvertView().setTag(this);
        return getConvertView();
    }

    @Override
    public void bindPromoter(Promoter item, Object... params) {
        // params[1] must be an Integer position and params[2] the ExchangeDataService. params[0]
        // is not read here.
        int position = (Integer) params[1];
        ExchangeDataService mService = (ExchangeDataService) params[2];
        iconView.setImageDrawable(context.getResources().getDrawable(Drawables.getIconPlaceholderId(context)));
        if(iconView!=null) {
            if (ExchangeConstants.ROUND_ICON) {
                ImageLoader.loadImage(context, iconView, item.icon, false, null, null, true);
            } else {
                ImageLoader.loadImage(context, iconView, item.icon, false);
            }
        }
        if (priceView != null) {
            int disText ;
            // For example, a package that is not installed with landing_type 2 gets the browse
            // label, while landing_type 1 gets the download label.
            if (PackageUtil.isInstalled(item.app_package_name, context)) {// 已经安装
                disText = Strings.getOpenTextId(context);
            }else {
                if (item.landing_type == 3||item.landing_type == 2||item.landing_type == 4) {
                    disText = Strings.getBrowseTextId(context);
                }else {
                    disText =  Strings
                            .getDownloadTextId(context);
                }
            }
            priceView.setText(disText);
            // When the app is not installed, a non-empty price string replaces the label chosen
            // above.
            if (!PackageUtil.isInstalled(
                    item.app_package_name, context)) {
                if (item.price != null
                        && !"".equals(item.price)) {
                    priceView.setText(item.price);
                }
            }

        }
        if (titleView != null) {
            titleView.setText(item.title);
        }
        if (adWordsView != null) {
            adWordsView.setText(item.ad_words);
        }
        // ExchangeConstants.show_size chooses between a formatted size and hiding the size view
        // entirely.
        if (ExchangeConstants.show_size){
            if (sizeView != null) {
                sizeView.setText(SizeFormatter.format(context, item.size));
            }
        }else {
            if (sizeView != null) {
                sizeView.setVisibility(View.GONE);
            }
        }

        if (actionButton != null) {
            adWordsView.setText(item.ad_words);
        }

        // Built before the button checks, but only attached when actionButton exists.
        DownloadClickListener mDownloadClickListener = new DownloadClickListener(this, item, position, mService);

        if (actionButton != null) {
            if (PackageUtil.isInstalled(item.app_package_name, context)) {// 已经安装
                this.actionButton.setText(Strings.getOpenTextId(context));
                if(adapterListener!=null) {
                    adapterListener.onFitType(getConvertView(), item,
                            XpListenersCenter.FitType.OPEN);
                }
            } else {
                int disText;
                if (item.landing_type == 3||item.landing_type == 2||item.landing_type == 4) {
                    disText = Strings.getBrowseTextId(context);
                    // For a browse-type landing, a URL whose scheme matches TEL reports PHONE and
                    // blanks the button text. Any other scheme keeps the browse label and reports
                    // BROWSE.
                    String type = Uri.parse(item.url).getScheme();
                    if (null != type&& type
                            .equalsIgnoreCase(Promoter.Scheme.TEL.toString())) {
                        disText = Strings.getCallTextId(context);
                        this.actionButton.setText("");
                        if(adapterListener!=null) {
                            adapterListener.onFitType(getConvertView(), item,
                                    XpListenersCenter.FitType.PHONE);
                        }

                    } else {
                        this.actionButton.setText(disText);
                        if(adapterListener!=null) {
                            adapterListener.onFitType(getConvertView(), item,
                                    XpListenersCenter.FitType.BROWSE);
                        }
                    }
                } else {
                    disText = Strings.getDownloadTextId(context);
                    this.actionButton.setText(disText);
                    if(adapterListener!=null) {
                        adapterListener.onFitType(getConvertView(), item,
                                XpListenersCenter.FitType.DOWNLOAD);
                    }
                }
            }
            // new_tip equal to 1 reports NEW in addition to the action fit type already sent, and
            // shows the marker. Any other value hides the marker, which also resets a recycled
            // row.
            if (item.new_tip == 1) {
                if(adapterListener!=null) {
                    adapterListener.onFitType(getConvertView(), item,
                            XpListenersCenter.FitType.NEW);
                }
                if (newTipView != null) {
                    newTipView.setVisibility(View.VISIBLE);
                }
            } else {
                if (newTipView != null) {
                    newTipView.setVisibility(View.GONE);
                }
            }
            actionButton
                    .setOnClickListener(mDownloadClickListener);
        }
        // The whole row gets an ItemClickListener, while the button keeps its own
        // DownloadClickListener.
        getConvertView().setOnClickListener(new ItemClickListener(this, item, position, mService));
    }

}
