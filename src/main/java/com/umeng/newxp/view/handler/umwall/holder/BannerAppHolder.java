/*
 * Builds the app-style banner view and binds one Promoter to it. a(Context) inflates the banner
 * layout into a FrameLayout, caches its child views and stores the holder as the root's tag.
 * a(Promoter, Object...) then fills the title, ad words, size and price label and sets the button
 * label. It also reports the matching FitType to adapterListener and attaches BannerAppHolder$1 to
 * the button and BannerAppHolder$2 to the whole banner. The view-creating method must run first,
 * because binding reads context and the views it caches.
 */
package com.umeng.newxp.view.handler.umwall.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.b_2;
import com.umeng.common.ufp.util.g;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.b.c;
import com.umeng.newxp.b.e;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.a_2;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.view.handler.umwall.UMWallRes;

/**
 * 这是一个app类型的模板，展示一个app的icon<br/>
 * 这个类中对Banner的View进行初始化，并绑定Promoter数据<br/>
 */
public class BannerAppHolder extends com.umeng.newxp.view.handler.a {
	private ImageView iconView;
	private TextView priceView;
	private TextView titleView;
	private TextView adWordsView;
	private TextView sizeView;
	private Button actionButton;
	Context context;
	private ImageView newTipView;
	/**
	 * 接收FitType回调的监听器
	 */
	XpListenersCenter.AdapterListener adapterListener;

	protected BannerAppHolder() {
	}

	/**
	 * 这个holder创建的是一个app banner的view
	 * 
	 * @return 一个banner形状的app类型的view
	 */
	@Override
	protected View a(Context context) {
		FrameLayout mFrameLayout;
		this.context = context;
		mFrameLayout = new FrameLayout(this.context);
		// With a non-null root, View.inflate attaches the layout to mFrameLayout and returns that
		// same FrameLayout, so a_3 and the returned view are one object and the lookups below
		// search the inflated children.
		a_3 = View.inflate(context, UMWallRes.layout_umeng_xp_hl_template_banner_app(context), mFrameLayout);
		iconView = (ImageView) a_3.findViewById(c.I(context));
		priceView = (TextView) a_3.findViewById(c.l(context));
		titleView = (TextView) a_3.findViewById(c.G(context));
		adWordsView = (TextView) a_3.findViewById(c.H(context));
		sizeView = (TextView) a_3.findViewById(c.u(context));
		actionButton = ((Button) a_3.findViewById(c.M(context)));

        // Any exception while resolving or finding the new-tip view leaves newTipView null instead
        // of failing view creation; binding checks for null before touching it.
        try{
            newTipView = (ImageView) a_3.findViewById(c.s(context));
        } catch (Exception e){
            newTipView = null;
        }
		if (Log.LOG) {
			Log.c(ExchangeConstants.LOG_TAG, "New tip Imageview is " + (newTipView == null ? "null" : "not null"));
		}

		a_3.setTag(this);

		return mFrameLayout;
	}

	/**
	 * 给holder绑定数据
	 * 
	 * @param promoter
	 *            促销礼包
	 * @param args
	 *            可变参数，对于这个Holder而言，领取参数的含义为： arg0:图片加载器<br/>
	 *            arg1:position，这个Promoter在List<Promoter>中的下标<br/>
	 *            arg2:dataService，是使用的ExchangeDataService<br/>
	 *            arg3:config，其中的d用于图片加载
	 */
	@Override
	public void a(Promoter promoter, Object... args) {
		com.umeng.newxp.view.handler.utils.c mImageLoader = (com.umeng.newxp.view.handler.utils.c) args[0];

		// The arguments are positional and unchecked: position must be a non-null Integer to
		// unbox, and a wrong type in any of the four slots throws ClassCastException.
		int position = (Integer) args[1];
		ExchangeDataService dataService = (ExchangeDataService) args[2];
		a_2 config = (a_2) args[3];

		/**
		 * 设置默认图片
		 */
		iconView.setImageDrawable(context.getResources().getDrawable(com.umeng.newxp.b.b.b(context)));

		/**
		 * 设置图片
		 */
		if (iconView != null) {
			mImageLoader.a(promoter.icon, iconView, config.d);
		}

		/**
		 * 设置价格
		 */
		if (priceView != null) {
			// The label has three cases: b_2.a true picks e.b, landing types 2, 3 and 4 pick e.c,
			// and anything else picks e.e. A non-empty promoter.price then replaces it only when
			// b_2.a is false, so landing_type 1 with price "¥6" shows "¥6".
			if (b_2.a(promoter.app_package_name, context)) {
				priceView.setText(e.b(context));
			} else {
				/*
				 * landing_type为3、2、4时按浏览处理，否则按下载处理
				 */
				if (promoter.landing_type == 3
						|| promoter.landing_type == 2
						|| promoter.landing_type == 4) {
					priceView.setText(e.c(context));
				} else {
					priceView.setText(e.e(context));
				}
			}

			if (!b_2.a(promoter.app_package_name, context)) {
				if (!TextUtils.isEmpty(promoter.price)) {
					priceView.setText(promoter.price);
				}
			}
		}

		/**
		 * 设置标题
		 */
		if (titleView != null) {
			titleView.setText(promoter.title);
		}

		/**
		 * 设置广告词
		 */
		if (adWordsView != null) {
			adWordsView.setText(promoter.ad_words);
		}

		/**
		 * 设置大小
		 */
		if (ExchangeConstants.show_size) {
			if (sizeView != null) {
				sizeView.setText(g.a(context, promoter.size));
			}
		} else {
			if(sizeView != null){
				sizeView.setVisibility(View.GONE);
			}
		}

		/**
		 * 设置按钮
		 */
		if (actionButton != null) {
			adWordsView.setText(promoter.ad_words);
		}
		/**
		 * 按钮的点击监听器
		 */
		View.OnClickListener mLsner = new BannerAppHolder$1(this, promoter, position, dataService);

		// The button follows the same b_2.a and landing-type split as the price, with types 2, 3
		// and 4 further divided by the URL scheme. Each branch reports one of OPEN, PHONE, BROWSE
		// or DOWNLOAD, and only when adapterListener is set.
		if (actionButton != null) {
			if (b_2.a(promoter.app_package_name, context)) {
				actionButton.setText(e.b(context));
				if(adapterListener != null){
					adapterListener.onFitType(a_3, promoter, XpListenersCenter.FitType.OPEN);
				}
			} else {
				/*
				 * landing_type为3、2、4时按浏览或电话处理，否则按下载处理
				 */
				if (promoter.landing_type == 3
						|| promoter.landing_type == 2
						|| promoter.landing_type == 4) {

					int browserText = e.c(context);
					Uri uri = Uri.parse(promoter.url);
					String scheme = uri.getScheme();
					// A URL without a scheme, such as a bare host, gives a null scheme and takes
					// the BROWSE branch; the TEL comparison ignores case.
					if (scheme != null
							&& scheme.equalsIgnoreCase(Promoter.Scheme.TEL.toString())) {
						actionButton.setText(e.d(context));
						browserText = e.f(context);
						if(adapterListener != null){
							adapterListener.onFitType(a_3, promoter, XpListenersCenter.FitType.PHONE);
						}
					}else{
						actionButton.setText(browserText);
						if (adapterListener != null) {
							adapterListener.onFitType(a_3, promoter, XpListenersCenter.FitType.BROWSE);
						}
					}
				} else {
					actionButton.setText(e.e(context));
					if(adapterListener != null){
						adapterListener.onFitType(a_3, promoter, XpListenersCenter.FitType.DOWNLOAD);
					}
				}
			}
			// A new_tip of 1 adds a NEW callback on top of the one above, so the listener can get
			// two onFitType calls per bind; any other value hides the marker.
			if(promoter.new_tip == 1){
				if (adapterListener != null) {
					adapterListener.onFitType(a_3, promoter, XpListenersCenter.FitType.NEW);
				}
				if(newTipView != null){
					newTipView.setVisibility(View.VISIBLE);
				}
			} else if(newTipView != null){
				newTipView.setVisibility(View.GONE);
			}

			actionButton.setOnClickListener(mLsner);
		}

		a_3.setOnClickListener(new BannerAppHolder$2(this, promoter, position, dataService));
	}
}
