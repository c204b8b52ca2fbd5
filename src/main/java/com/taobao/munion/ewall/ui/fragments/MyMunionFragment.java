/*
 * Shows the signed-in user's account page: avatar, nickname, points summary, links to guess-like,
 * history and favourites pages, and login or logout buttons. onCreateView binds the views and
 * reads the arguments; onResume then calls setContent, which picks the layout from what
 * PageUrlUtils has stored. If no avatar is stored, setContent starts a points request whose
 * success handler saves the login info and calls setContent again. Login and logout open a login
 * web page with request code 2, and its result comes back through onFragmentResult to refresh the
 * page. The like, history and jifenbao_status values are passed on to every child page it opens.
 */
package com.taobao.munion.ewall.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.munion.actionbar.BackActionBarItem;
import com.taobao.munion.common.fragment.BaseFragment;
import com.taobao.munion.common.fragment.BaseFragment.OnFragmentFinishListener;
import com.taobao.munion.common.fragment.FragmentPageManager;
import com.taobao.munion.common.fragment.FragmentViewBase;
import com.taobao.munion.ewall2.BottomTabView;
import com.taobao.munion.ewall2.BottomTabView.CustomTabSpec;
import com.taobao.munion.ewall2.BottomTabView.OnTabClickListener;
import com.taobao.munion.ewall2.Ewall2CommonWebViewFragment;
import com.taobao.munion.ewall2.Ewall2LoginWebView;
import com.taobao.munion.net.BizResponse;
import com.taobao.munion.net.BaseHttpTask;
import com.taobao.munion.net.HttpError;
import com.taobao.munion.requests.PointsRequest;
import com.taobao.munion.restool.ResourceLookup;
import com.taobao.munion.utils.LogUtil;
import com.taobao.munion.utils.PageUrlUtils;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

import java.text.DecimalFormat;

public class MyMunionFragment extends BaseFragment implements OnFragmentFinishListener, OnTabClickListener {
    ImageView avatar;
    View mAvatarLayout;
    Button mLogout;
    private static final String BACK_TAB_TAG = "BACK";
    View mMunionHisRecord;
    View mMunionGuessLike;
    View mMunionFavList;
    Button mLoginButton;
    TextView nick;
    TextView mJifenBao;
    ImageView mJifenbaoLogin;
    BottomTabView mBottomTabView;
    /**
     * Page address opened by the guess-like entry and forwarded to child pages; null until
     * receiveData finds it in the arguments.
     */
    private String like;
    private String history;
    /**
     * Zero hides the points line when a user is shown; 1 shows the jifenbao_login image when
     * nobody is logged in; defaults to 0 if the argument is missing.
     */
    private int jifenbao_status;
    DecimalFormat df;
    /**
     * Template for the points text; setJiFenBao fills the three placeholders and depends on the
     * exact character counts of the text between them.
     */
    private static final String JIFENBAO=
            "共有${total}个集分宝\n" + "新增${added}个集分宝(${rmb}元)";
    
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // The page refreshes on an OK result for request code 2 (login or logout) and on any
        // result that is not OK; an OK result for request code 0 (web view or favourites) does not
        // refresh here.
        if (resultCode ==Activity.RESULT_OK) {
            switch (requestCode) {
            case 2:
                setContent();
                break;
            default:
                break;
            }
        }else{
            setContent();
        }
    }
    
    /**
     * Opens the common web view with request code 0 and passes the same three values as onClick's
     * favourites branch, plus the url to load.
     */
    private void openWebView(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("like", like);
        bundle.putString("history", history);
        bundle.putInt("jifenbao_status", jifenbao_status);
        bundle.putString("url", url);
        FragmentPageManager.getInstance().pushPageForResult(Ewall2CommonWebViewFragment.class.getName(),
                0, this, bundle);
    }
    
    /**
     * Runs in onCreateView before the first onResume, so setContent and the click handlers see
     * these values; keys that are absent leave the fields at their defaults.
     */
    private void receiveData() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("like")) {
                like = args.getString("like");
            }
            if (args.containsKey("history")) {
                history = args.getString("history");
            }
            if (args.containsKey("jifenbao_status")) {
                jifenbao_status = args.getInt("jifenbao_status");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mMainView = (FragmentViewBase) inflater.inflate(
                ResourceLookup.getLayoutId("munion_my_munion"), null);
        BackActionBarItem left = new BackActionBarItem(getActivity());
        mMainView.initActionBar("我的账号", left, null, null);
        avatar = (ImageView) mMainView.findViewById(ResourceLookup.getId("avatar"));
        nick = (TextView) mMainView.findViewById(ResourceLookup.getId("user_name"));
        mJifenBao = (TextView) mMainView.findViewById(ResourceLookup.getId("munion_jifenbao"));
        mLoginButton = (Button) mMainView.findViewById(ResourceLookup.getId("login"));
        mLoginButton.setOnClickListener(this);
        mJifenbaoLogin = (ImageView) mMainView.findViewById(ResourceLookup.getId("jifenbao_login"));
        mAvatarLayout = mMainView.findViewById(ResourceLookup.getId("avatar_layout"));
        mMunionHisRecord = mMainView.findViewById(ResourceLookup.getId("munion_his_record"));
        mMunionGuessLike = mMainView.findViewById(ResourceLookup.getId("munion_guess_like"));
        mMunionFavList = mMainView.findViewById(ResourceLookup.getId("munion_fav_list"));
        
        mMunionHisRecord.setOnClickListener(this);
        mMunionGuessLike.setOnClickListener(this);
        mMunionFavList.setOnClickListener(this);
        
        mLogout = (Button) mMainView.findViewById(ResourceLookup.getId("logout"));
        
        mBottomTabView = (BottomTabView) mMainView.findViewById(ResourceLookup.getId("bottomBar"));
        mBottomTabView.setOnTabClickListener(this);
        mBottomTabView.addTab(new CustomTabSpec(BACK_TAB_TAG, 0).setIndicator(null,
                getResources().getDrawable(
                        ResourceLookup.getDrawableId("munion_bottom_back_selector"))));
        // startRefresh runs before the login page opens, and the page uses request code 2, so its
        // result triggers setContent.
        mLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageUrlUtils.startRefresh();
                FragmentPageManager.getInstance().pushPageForResult(
                        Ewall2LoginWebView.class.getName(), 2,
                        MyMunionFragment.this);
            }
        });
        // These starting states are temporary; setContent, called from onResume, sets the final
        // visibility of both views.
        mLoginButton.setVisibility(View.GONE);
        mJifenBao.setVisibility(View.VISIBLE);
        receiveData();
        return mMainView;
    }
    
    /**
     * Runs on every resume, after login results, and from the network callback, so it must work
     * when called again with new stored data.
     */
    final void setContent() {
        // The network callback can arrive after the fragment is detached, and getResources would
        // then throw, so the method stops early.
        if (this.isAdded() == false) {
            return;
        }
        // A stored avatar counts as a user being present: the avatar and nickname get the
        // no-points margins, and setJiFenBao may later replace them with the has-points margins.
        if (!TextUtils.isEmpty(PageUrlUtils.getAvatar())) {
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) mAvatarLayout.getLayoutParams();
            params.setMargins(
                    0,
                    getResources()
                            .getDimensionPixelOffset(
                                    ResourceLookup
                                            .getDimenId("munion_mymunion_user_icon_margin_top_without_jifenbao")),
                    0, 0);
            mAvatarLayout.setLayoutParams(params);
            mAvatarLayout.setVisibility(View.VISIBLE);
            
            params = (RelativeLayout.LayoutParams) nick.getLayoutParams();
            params.setMargins(
                    0,
                    0,
                    0,
                    getResources()
                            .getDimensionPixelOffset(
                                    ResourceLookup
                                            .getDimenId("munion_mymunion_user_name_margin_botton_without_jifenbao")));
            nick.setLayoutParams(params);
            mLoginButton.setVisibility(View.INVISIBLE);
            mJifenbaoLogin.setVisibility(View.GONE);
            mLogout.setVisibility(View.VISIBLE);
            if (jifenbao_status == 0) {
                mJifenBao.setVisibility(View.GONE);
            } else {
                mJifenBao.setVisibility(View.VISIBLE);
                // Only fills the text when points are stored; otherwise the line stays visible
                // with its old text.
                requestJifenbao();
            }
            getImageFetcher().display(PageUrlUtils.getAvatar(), avatar);
        } else {
            // With no avatar stored, cookies are imported and a points request is sent; on success
            // the callback saves the user data and calls setContent again.
            PageUrlUtils.importCookies();
            RequestJiFenBaoTask task = new RequestJiFenBaoTask(this, MyMunionFragment.this);
            PointsRequest pr = new PointsRequest(getActivity(), false);
            task.loadHttpContent(pr);
            
            mJifenBao.setVisibility(View.GONE);
            mLoginButton.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.GONE);
            // A user who is not logged in, with points turned on, sees the jifenbao_login image in
            // place of the avatar; any other case shows the default user icon.
            if (!PageUrlUtils.isLoggedIn() && jifenbao_status == 1) {
                mJifenbaoLogin.setVisibility(View.VISIBLE);
                mAvatarLayout.setVisibility(View.INVISIBLE);
            } else {
                mJifenbaoLogin.setVisibility(View.GONE);
                mAvatarLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params;
                params = (RelativeLayout.LayoutParams) mAvatarLayout.getLayoutParams();
                params.setMargins(
                        0,
                        getResources()
                                .getDimensionPixelOffset(
                                        ResourceLookup
                                                .getDimenId("munion_mymunion_user_icon_margin_top_without_jifenbao")),
                        0, 0);
                mAvatarLayout.setLayoutParams(params);
                avatar.setImageResource(ResourceLookup.getDrawableId("munion_user_icon"));
            }
        }
        // Runs on both branches, so the nickname is refreshed even when the stored value is empty.
        nick.setText(PageUrlUtils.getNick());
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        setContent();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Clears the stored new-points count when the page is left, so a later display shows only
        // the counts fetched after that.
        PageUrlUtils.clearNewPoints();
        
    }
    
    /**
     * Offsets are found by counting characters. index is where the total starts (2). The added
     * count starts 7 characters after the total, after five characters plus the two of the next
     * line's prefix, and rmb starts 5 characters after the added count. For total "120" and added
     * "30" the text is "共有120个集分宝\n新增30个集分宝(0.3元)": the spans are [2,5), [12,14) and [19,22).
     */
    private void setJiFenBao(String total, String added) {
        SpannableStringBuilder style;
        int index = MyMunionFragment.JIFENBAO.indexOf("${total}");
        int i = total.length();
        int ii = added.length();
        float fui = 0;
        // If added is not a number the amount stays 0, so rmb becomes "0.0".
        try {
            fui = Float.parseFloat(added) / 100;
        } catch (Exception e) {
        }
        String rmb = Float.toString(fui);
        String value = MyMunionFragment.JIFENBAO.replace("${total}", total);
        value = value.replace("${added}", added);
        value = value.replace("${rmb}", rmb);
        style = new SpannableStringBuilder(value);
        // highlight the total, the added count and the rmb amount
        style.setSpan(new ForegroundColorSpan(-39373), index,
                i + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(-39373),
                index + i + 7, index + i + 7 + ii, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(-39373), index + i + 7
                + ii + 5, index + i + 7 + ii + 5 + rmb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When points are shown, the avatar and nickname switch to the has-points margins in place
        // of the ones setContent set.
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) mAvatarLayout.getLayoutParams();
        params.setMargins(
                0,
                getResources()
                        .getDimensionPixelOffset(
                                ResourceLookup
                                        .getDimenId("munion_mymunion_user_icon_margin_top_has_jifenbao")),
                0, 0);
        mAvatarLayout.setLayoutParams(params);
        mAvatarLayout.setVisibility(View.VISIBLE);
        params = (RelativeLayout.LayoutParams) nick.getLayoutParams();
        params.setMargins(
                0,
                0,
                0,
                getResources().getDimensionPixelOffset(
                        ResourceLookup
                                .getDimenId("munion_mymunion_user_name_margin_botton_has_jifenbao")));
        nick.setLayoutParams(params);
        mJifenBao.setText(style);
        
    }
    
    public void requestJifenbao() {
        // Only fills the text when a points total is stored; the new-points value is used as is,
        // even if empty.
        if (!TextUtils.isEmpty(PageUrlUtils.getPoints())) {
            LogUtil.logDebug("jifenbaopoint = " + PageUrlUtils.getPoints());
            setJiFenBao(PageUrlUtils.getPoints(), PageUrlUtils.getNewPoints());
        }
    }
    
    /**
     * Static nested task that holds its page through owner; setContent checks isAdded before
     * touching views, so a late reply after the page is removed does nothing.
     */
    static class RequestJiFenBaoTask extends BaseHttpTask {
        
        private MyMunionFragment owner;
        
        public RequestJiFenBaoTask(final MyMunionFragment owner, Fragment fragment) {
            super(fragment);
            this.owner = owner;
        }
        
        @Override
        public void doHttpFailed(int request, HttpError httpError) {
            LogUtil.logDebug("failed");
        }
        
        @Override
        public void doHttpsuccsed(int request, BizResponse response) {
            // Missing result or item objects leave storage unchanged and skip the refresh;
            // optString returns "" for absent keys, so empty values can still be saved.
            JSONObject result = response.getJsonObject("result");
            if (result != null) {
                JSONObject item = result.optJSONObject("item");
                String jifenbaoPoint = "", jifenbaoNew = "", userid = "", usernick = "";
                if (item != null) {
                    jifenbaoPoint = item.optString("generalpoint");
                    userid = item.optString("userid");
                    jifenbaoNew = item.optString("newpoint");
                    LogUtil.logDebug("jifenbaoPoint = " + jifenbaoPoint + "jifenbaoNew = "
                            + jifenbaoNew);
                    usernick = item.optString("usernick");
                    final String AVATUR_URL = "http://cdn.example/avatar/getAvatar.do?userId=${userId}&width=160&height=160&type=sns";
                    // The user id is put into the avatar address template before it is saved with
                    // the nickname and points.
                    String avatar = AVATUR_URL.replace("${userId}", userid);
                    
                    PageUrlUtils.saveLoginInfo(usernick, avatar, jifenbaoPoint, jifenbaoNew);
                    // Calls setContent again with the saved data, which normally leads to the
                    // branch where a user is shown.
                    owner.setContent();
                }
                
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Each branch compares against a resource id looked up at runtime; the logout button has
        // its own listener and is not handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceLookup.getId("munion_guess_like")) {
            openWebView(like);
        } else if (id == ResourceLookup.getId("munion_his_record")) {
            openWebView(history);
        } else if (id == ResourceLookup.getId("munion_fav_list")) {
            Bundle bundle = new Bundle();
            bundle.putString("like", like);
            bundle.putString("history", history);
            bundle.putInt("jifenbao_status", jifenbao_status);
            FragmentPageManager.getInstance().pushPageForResult(FavGroupFragment.class.getName(),
                    0, this, bundle);
        } else if (id == ResourceLookup.getId("login")) {
            FragmentPageManager.getInstance().pushPageForResult(Ewall2LoginWebView.class.getName(),
                    2, this);
        } 
    }

    @Override
    public void onTabClicked(String tagText) {
        // Only one tab is added, with the BACK tag, so this is the only tag that does anything.
        if (tagText.equals(BACK_TAB_TAG)) {
            FragmentPageManager.getInstance().popToBack();
        }
    }
}
