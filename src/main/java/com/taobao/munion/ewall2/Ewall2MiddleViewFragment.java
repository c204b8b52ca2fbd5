/*
 * Hosts a web-based goods wall in a pull-to-refresh web view, with a search action bar and a
 * five-tab bottom bar. onCreateView builds the tabs and the scroll watcher, then loadViewContent
 * either fetches init data through GetInitDataTask or goes straight to initUI, which wires the URL
 * filter and loads mEwall2Data.mainframe. Clicks that the filter reports as wake-ups go through
 * ClickRequestTask, whose redirect location decides between the wake-up helper and a goods-detail
 * page pushed by launchDetail. Search results come back through onFragmentResult and rewrite the
 * keyword parameter of the main-frame URL. mEwall2Data must be supplied by setDataService or by
 * restored state before the view is created.
 */
package com.taobao.munion.ewall2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.actionbar.EmptyActionBarItem;
import com.taobao.munion.actionbar.ExchangeActionBarItem;
import com.taobao.munion.common.MunionConstants;
import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.common.fragment.FragmentViewBase;
import com.taobao.munion.ewall.ui.fragments.FavGroupFragment;
import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;
import com.taobao.munion.ewall.ui.fragments.MyMunionFragment;
import com.taobao.munion.net.BaseHttpTask;
import com.taobao.munion.net.BizResponse;
import com.taobao.munion.net.HttpError;
import com.taobao.munion.net.HttpTask;
import com.taobao.munion.p4p.statistics.StatisticsManager;
import com.taobao.munion.p4p.statistics.model.StatisticsEvent;
import com.taobao.munion.requests.Ewall2DataParams;
import com.taobao.munion.requests.SimbaApiRequest;
import com.taobao.munion.utils.LogUtil;
import com.taobao.munion.utils.StringUtil;
import com.taobao.munion.utils.UrlParams;
import com.taobao.munion.waketaobao.WakeTaobaoHelper;
import com.taobao.munion.webview.OnFilterEventListener;
import com.taobao.munion.webview.WakeUpListener;
import com.taobao.munion.webview.WakeUpUrlFilter;
import com.umeng.common.ufp.DisplayUtil;
import com.umeng.common.ufp.ResourceUtil;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.widget.pulltorefresh.PullToRefreshBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Implements both listener interfaces so that search results and bottom-tab clicks are delivered
 * back to this fragment.
 */
public class Ewall2MiddleViewFragment extends BaseFragment implements BaseFragment.OnFragmentFinishListener,
        BottomTabView.OnTabClickListener {

    PullToRefreshWebView mPullRefreshWebView;
    ObservableWebView mWebView;
    BottomTabView mBottomTabView;
    Context mContext;
    /**
     * Holds the URLs and parameters that every page opened from here reads. setDataService builds
     * it, onCreate restores it from the "data" key, and onSaveInstanceState saves it back.
     */
    Ewall2Data mEwall2Data;

    View mItaobaoView;

    /**
     * Request code that onFragmentResult matches against to recognise a search result.
     */
    final private static int SEARCH_REQUEST = 1;
    /**
     * Tag strings passed to onTabClicked, which matches on them to pick the action.
     */
    final private static String HOME_TAB_TAG = "HOME";
    final private static String FAVOURITE_TAB_TAG = "FAVOURITE";
    final private static String USER_TAB_TAG = "USER";
    final private static String TOP_TAB_TAG = "TOP";
    final private static String BACK_TAB_TAG = "BACK";

    /**
     * These are static, so they are shared by every instance. When useLink is true, initUI
     * replaces mainframe with link just before loading, after the URL filter has already taken the
     * old mainframe as lastUrl.
     */
    public static boolean useLink = false;
    public static String link = "";

    /**
     * Must run only after mEwall2Data is filled in, either directly or after GetInitDataTask has
     * parsed the response, because the action bar, the URL filter and the first load all read it.
     */
    final void initUI() {
        View switchView;
        // With more than one wall, the action bar gets a switch item carrying slot_id. With one
        // wall or none, that slot is passed as null.
        if (mEwall2Data.wallCount > 1) {
            switchView = inflater.inflate(ResourceUtil.getInstance(getActivity()).layout("munion_ew2_switch_wall"), null);

            mMainView.initActionBar(
                    ResourceUtil.getInstance(mContext).layout("munion_actionbar_title_edittext"),
                    new EmptyActionBarItem(mItaobaoView, true),
                    new ExchangeActionBarItem(getActivity(), switchView, mEwall2Data.slot_id),
                    new View.OnClickListener() {

                        // Opens the search page for a result. The keyword comes back in
                        // onFragmentResult under SEARCH_REQUEST.
                        @Override
                        public void onClick(View v) {
                            FragmentPageManager.getInstance().pushPageForResult(
                                    Ewall2SearchFragment.class.getName(), SEARCH_REQUEST,
                                    Ewall2MiddleViewFragment.this);
                        }
                    });
        } else {
            mMainView.initActionBar(
                    ResourceUtil.getInstance(mContext).layout("munion_actionbar_title_edittext"),
                    new EmptyActionBarItem(mItaobaoView, true), null,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            FragmentPageManager.getInstance().pushPageForResult(
                                    Ewall2SearchFragment.class.getName(), SEARCH_REQUEST,
                                    Ewall2MiddleViewFragment.this);
                        }
                    });
        }

        mMainView.setActionBarNewTaobao(false);

        mWebView.requestFocus();
        // The same like/history/jifenbao_status trio is passed to every page opened from this
        // fragment.
        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("like", mEwall2Data.recommend);
        paramsBundle.putString("history", mEwall2Data.history);
        paramsBundle.putInt("jifenbao_status", mEwall2Data.jifenbao_status);

        WakeUpUrlFilter urlFilter = new WakeUpUrlFilter(paramsBundle);
        urlFilter.setOnFilterEventListener(new OnFilterEventListener() {

            // Intercepts URLs whose host is mmuquery (compared case-insensitively), copies their
            // keyword parameter into the action bar and returns true. Any other host returns
            // false. For example, a URL with host MMUQUERY and keyword=shoes puts "shoes" in the
            // search box.
            @Override
            public boolean onFilter(String url) {
                boolean ret = false;
                Uri uri = Uri.parse(url);
                final String keyword;
                if ("mmuquery".equalsIgnoreCase(uri.getHost())) {
                    UrlParams up = new UrlParams(url);
                    keyword = up.getParam("keyword");
                    LogUtil.logDebug("onFilter keyword " + keyword);
                    ret = true;

                    // The edit text is updated through runOnUiThread so that the view is only
                    // touched on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mMainView.setActionBarEditText(keyword);
                        }
                    });
                } else {
                    ret = false;
                }
                return ret;
            }
        });
        urlFilter.setWakeUpListener(new WakeUpListener() {

            // Shows the loading state only while the fragment is attached, then sends the click
            // URL, with mainframe as a second argument, through ClickRequestTask, whose callbacks
            // decide which page opens.
            @Override
            public void onWakeUp(String clickUrl, String id) {
                if (isAdded()) {
                    startLoadingStatus();
                }
                SimbaApiRequest request = new SimbaApiRequest(clickUrl,
                        mEwall2Data.mainframe);
                new ClickRequestTask(Ewall2MiddleViewFragment.this, clickUrl, id)
                        .loadHttpContent(request);
            }
        });
        // lastUrl is set before the useLink override below, so it holds the wall's own mainframe
        // and not link.
        urlFilter.lastUrl = mEwall2Data.mainframe;
        mWebView.setUrlFilter(urlFilter);

        if (useLink) {
            mEwall2Data.mainframe = link;
        }

        LogUtil.logDebug("loadUrl " + mEwall2Data.mainframe);
        mWebView.setClientFirstLoadUrl(mEwall2Data.mainframe);
        mWebView.loadUrl(mEwall2Data.mainframe);

        // The search box starts with whatever keyword the final main-frame URL already carries.
        UrlParams up = new UrlParams(mEwall2Data.mainframe);

        mMainView
                .setActionBarEditText(up.getParam("keyword"));
    }

    /**
     * Pushes a goods-detail page. The url first passes through Ewall2Data.setWakeUpPara, goods_id
     * is added only when id is non-empty, and goods_referer is the current mainframe. directLoad
     * adds the direct_webview_load flag, which ClickRequestTask sets only when it received a
     * redirect location.
     */
    final void launchDetail(String url, String id, boolean directLoad) {
        Bundle paramsBundle = new Bundle();

        String goodsUrl = Ewall2Data.setWakeUpPara(url);
        paramsBundle.putString("like", mEwall2Data.recommend);
        paramsBundle.putString("history", mEwall2Data.history);
        paramsBundle.putInt("jifenbao_status", mEwall2Data.jifenbao_status);
        paramsBundle.putString("goods_url", goodsUrl);

        if (!TextUtils.isEmpty(id)) {
            paramsBundle.putString("goods_id", id);
        }

        paramsBundle.putString("goods_referer", mEwall2Data.mainframe);

        if (directLoad) {
            paramsBundle.putBoolean("direct_webview_load", true);
        }

        FragmentPageManager.getInstance().pushPage(GoodsDetailFragment.class.getName(),
                paramsBundle);
    }

    /**
     * Rewrites the keyword parameter in mainframe and reloads the page. mainframe is updated in
     * place, so later saves and referers see the searched URL.
     */
    private void loadUrlKeyword(String keyword) {
        UrlParams up = new UrlParams(mEwall2Data.mainframe);
        mEwall2Data.mainframe = up.setParam("keyword", keyword);
        mWebView.loadUrl(mEwall2Data.mainframe);
    }

    /**
     * Fetches wall data first when needRequest is true, and otherwise builds the UI at once.
     * onRetry calls this method again.
     */
    private void loadViewContent() {
        if (mEwall2Data.needRequest()) {
            new GetInitDataTask().loadHttpContent(new Ewall2DataParams(mEwall2Data));
        } else {
            initUI();
        }
    }

    /**
     * When saved state exists, it replaces whatever setDataService set. Screen size and two
     * statistics events are recorded before the base onCreate. mContext is set here because
     * onCreateView depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mEwall2Data = savedInstanceState.getParcelable("data");
        }

        mContext = getActivity();
        Bundle sizeBundle = new Bundle();
        sizeBundle.putInt("view_width",
                DisplayUtil.getScreenWidth(mContext));
        sizeBundle.putInt("view_height",
                DisplayUtil.getScreenHeight(mContext));
        StatisticsManager.getInstance().record(sizeBundle);
        StatisticsManager.getInstance().record(3);
        StatisticsManager.getInstance().record(
                new StatisticsEvent(1, 1));
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the main layout, the action-bar view that initUI uses, the web view, the five tabs
     * (indices 0–4) and the scroll watcher. Only then does it call loadViewContent, since initUI
     * needs mMainView, mItaobaoView and mWebView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mMainView = (FragmentViewBase) inflater.inflate(
                ResourceUtil.getInstance(mContext).layout("munion_ewall2_middle_view"), null);

        mItaobaoView = inflater.inflate(
                ResourceUtil.getInstance(getActivity()).layout("munion_ew2_itaobao"), null);

        mPullRefreshWebView = (PullToRefreshWebView) mMainView
                .findViewById(ResourceUtil.getInstance(mContext).id("pull_refresh_webview"));
        // Refresh is allowed only by pulling down from the top.
        mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mBottomTabView = (BottomTabView) mMainView.findViewById(ResourceUtil.getInstance(mContext).id(
                "bottomBar"));
        mBottomTabView.setOnTabClickListener(this);
        mBottomTabView.addTab(new BottomTabView.CustomTabSpec(BACK_TAB_TAG, 0)
                .setIndicator(null,
                        getResources().getDrawable(ResourceUtil.getInstance(getActivity()).drawable(
                                "munion_bottom_back_selector"))));
        mBottomTabView.addTab(new BottomTabView.CustomTabSpec(HOME_TAB_TAG, 1)
                .setIndicator("首页",
                        getResources().getDrawable(ResourceUtil.getInstance(getActivity()).drawable(
                                "munion_bottom_home_selector"))));
        mBottomTabView.addTab(new BottomTabView.CustomTabSpec(FAVOURITE_TAB_TAG, 2)
                .setIndicator("愿望清单",
                        getResources().getDrawable(ResourceUtil.getInstance(getActivity()).drawable(
                                "munion_bottom_favourite_selector"))));
        mBottomTabView.addTab(new BottomTabView.CustomTabSpec(USER_TAB_TAG, 3)
                .setIndicator("个人中心",
                        getResources().getDrawable(ResourceUtil.getInstance(getActivity()).drawable(
                                "munion_bottom_user_selector"))));
        mBottomTabView.addTab(new BottomTabView.CustomTabSpec(TOP_TAB_TAG, 4)
                .setIndicator("回顶部", getResources().getDrawable(ResourceUtil.getInstance(getActivity()).drawable("munion_bottom_top_selector"))));

        mPullRefreshWebView = (PullToRefreshWebView) mMainView
                .findViewById(ResourceUtil.getInstance(mContext).id("pull_refresh_webview"));
        mWebView = mPullRefreshWebView.getRefreshableView();
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

            // mWebTop tracks whether the page was last scrolled down, so the top tab's icon is
            // swapped only when the offset crosses zero. Example: a first scroll to t=120 with
            // mWebTop 0 stores 120 and shows munion_bottombar_top. Further scrolls with t>0 change
            // nothing. A return to t=0 resets mWebTop to 0 and restores the selector icon.
            @Override
            public void onScroll(int l, int t) {
                if (isAdded()) {
                    if (t > 0) {
                        if (mWebTop <= 0) {
                            mWebTop = t;
                            mBottomTabView.updateTab(new BottomTabView.CustomTabSpec(
                                    TOP_TAB_TAG, 4).setIndicator("回顶部",
                                    getResources().getDrawable(
                                            ResourceUtil.getInstance(getActivity()).drawable("munion_bottombar_top"))));
                        }
                    } else {
                        if (mWebTop > 0) {
                            mWebTop = t;
                            mBottomTabView.updateTab(new BottomTabView.CustomTabSpec(TOP_TAB_TAG,
                                    4).setIndicator("回顶部",
                                    getResources()
                                            .getDrawable(
                                                    ResourceUtil.getInstance(getActivity()).drawable("munion_bottom_top_selector"))));
                        }
                    }
                }
            }

        });

        loadViewContent();

        // The web view's user agent is copied into the shared request header only while that
        // header is still empty.
        if (TextUtils.isEmpty(MunionConstants.REQUEST_HEAD_UA)) {
            MunionConstants.REQUEST_HEAD_UA = mWebView.getSettings().getUserAgentString();
        }
        return mMainView;
    }

    /**
     * A positive value means the scrolled-down top icon is showing.
     */
    int mWebTop = 0;

    /**
     * Calls WebView.onPause through reflection, so the method is resolved at runtime. Any of the
     * caught failures is printed, and destroy runs afterwards either way.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            LogUtil.logDebug("webview destroy");
            Method onPause = null;
            try {
                onPause = Class.forName("android.webkit.WebView").getMethod("onPause",
                        (Class[]) null);
                onPause.invoke(mWebView, (Object[]) null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            mWebView.destroy();
        }
    }

    /**
     * Handles only an OK result for SEARCH_REQUEST. The keyword is shown in the action bar and
     * written into the main-frame URL, which is then reloaded.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == SEARCH_REQUEST) {
            String keyword = data.getStringExtra("keyword");
            mMainView.setActionBarEditText(keyword);
            loadUrlKeyword(keyword);
        }
    }

    /**
     * Re-runs the same fetch-or-build decision after the failed state.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        loadViewContent();
    }

    /**
     * Saving mEwall2Data under "data" is what lets onCreate rebuild the page after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("data", mEwall2Data);
        super.onSaveInstanceState(outState);
    }

    /**
     * Back walks the web view history first and clears the search box. With no history it pops the
     * fragment stack. Home loads homepage, Favourite and User push pages with the shared trio, and
     * Top scrolls to 0,0.
     */
    @Override
    public void onTabClicked(String tag) {
        if (BACK_TAB_TAG.equals(tag)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                mMainView.setActionBarEditText("");
            } else {
                // A false result from popToBack is treated as nothing left to pop, so the activity
                // finishes.
                if (!FragmentPageManager.getInstance().popToBack()) {
                    getActivity().finish();
                }
            }
        } else if (HOME_TAB_TAG.equals(tag)) {
            mWebView.loadUrl(mEwall2Data.homepage);
        } else if (FAVOURITE_TAB_TAG.equals(tag)) {
            Bundle paramsBundle = new Bundle();
            paramsBundle.putString("like", mEwall2Data.recommend);
            paramsBundle.putString("history", mEwall2Data.history);
            paramsBundle.putInt("jifenbao_status", mEwall2Data.jifenbao_status);
            FragmentPageManager.getInstance().pushPage(FavGroupFragment.class.getName(),
                    paramsBundle);
        } else if (USER_TAB_TAG.equals(tag)) {
            MyMunionFragment nextFrag = new MyMunionFragment();
            Bundle paramsBundle = new Bundle();
            paramsBundle.putString("like", mEwall2Data.recommend);
            paramsBundle.putString("history", mEwall2Data.history);
            paramsBundle.putInt("jifenbao_status", mEwall2Data.jifenbao_status);
            nextFrag.setArguments(paramsBundle);
            FragmentPageManager.getInstance().pushPageObject(nextFrag);
        } else if (TOP_TAB_TAG.equals(tag)) {
            mWebView.scrollTo(0, 0);
        }
    }

    /**
     * Copies the service's wall data into a new Ewall2Data and adds slot, layout and landing type.
     * A null service leaves mEwall2Data unchanged.
     */
    public void setDataService(ExchangeDataService service) {
        if (service != null) {
            mEwall2Data = new Ewall2Data(service.ewall2Data);
            mEwall2Data.slot_id = service.slot_id;
            mEwall2Data.layoutType = service.layoutType;
            mEwall2Data.landing_type = service.getLandingType();
        }
    }

    /**
     * Resolves a clicked item's URL with a request. Every outcome ends the loading state.
     */
    class ClickRequestTask extends BaseHttpTask {

        String clickUrl;
        String id;

        public ClickRequestTask(Fragment fragment, String clickUrl, String id) {
            super(fragment);
            this.clickUrl = clickUrl;
            this.id = id;
        }

        /**
         * On failure, the original click URL opens in the detail page without direct loading.
         */
        @Override
        public void doHttpFailed(int errorCode, HttpError error) {
            stopLoadingStatus();
            launchDetail(clickUrl, id, false);
        }

        /**
         * There are three outcomes. If a location exists and is not a wake-up URL, or waking
         * fails, detail opens with that location and direct loading. If there is no location,
         * detail opens with clickUrl and no direct loading. Only a successful wake-up opens no
         * page here.
         */
        @Override
        public void doHttpsuccsed(int statusCode, BizResponse response) {
            stopLoadingStatus();
            Map<String, String> header = response.getHttpResponse().getHeaders();
            LogUtil.logDebug("succeed header " + header.get("location"));
            String locationUrl = header.get("location");
            // open the detail page unless the location could wake up the Taobao app
            if (StringUtil.isEmpty(locationUrl)
                    || !WakeTaobaoHelper.isWakeUpUrl(locationUrl, getActivity())
                    || !WakeTaobaoHelper.wakeUp(locationUrl, getActivity(), new Object[0])) {
                launchDetail(StringUtil.isEmpty(locationUrl) ? clickUrl : locationUrl, id,
                        !StringUtil.isEmpty(locationUrl));
            }
        }

        @Override
        protected void onHttpLoading(int current) {
            if (!isAdded()) {
            }
        }
    }

    /**
     * Fetches wall data when needRequest is true. Both outcomes check that the activity exists, is
     * not finishing and that the fragment is attached before touching views.
     */
    class GetInitDataTask extends HttpTask {

        /**
         * Shows the base fragment's failed state; onRetry later reloads through loadViewContent.
         */
        @Override
        protected void onHttpFailed(int errorCode, HttpError error) {
            if (getActivity() != null) {
                if (!getActivity().isFinishing() && isAdded()) {
                    setDefaultFailedStatus();
                }
            }
        }

        @Override
        protected void onHttpLoading(int current) {
            startLoadingStatus();
            super.onHttpLoading(current);
        }

        /**
         * parseFromBizResponse fills mEwall2Data in place before initUI reads it, so this order
         * has to hold.
         */
        @Override
        protected void onHttpSucceed(int statusCode, BizResponse response) {
            if (getActivity() != null) {
                if (!getActivity().isFinishing() && isAdded()) {
                    Ewall2Data.parseFromBizResponse(mEwall2Data, response);
                    initUI();
                    stopLoadingStatus();
                }
            }
        }
    }
}
