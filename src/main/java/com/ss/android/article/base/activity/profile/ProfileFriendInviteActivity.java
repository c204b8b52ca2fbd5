/*
 * Lets the user invite friends through three rows: a web page message sent through IWXAPI, SMS and
 * mail. initViews runs initData first, so the texts, app data and the IWXAPI instance exist before
 * bindViews reads them. The IWXAPI row is hidden when no API instance could be created.
 * shareByMail copies a bundled image to external storage and attaches its file Uri, while
 * shareToWeixin sends a link message. On resume, night-mode resources are applied only after a
 * mode change, and the splash ad check is told about a notification launch only on the first
 * resume.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.FileUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.ThemeUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ProfileFriendInviteActivity extends BaseTitleActivity {

    private View weixinRow;
    private View messageRow;
    private View mailRow;

    private ImageView weixinIcon;
    private ImageView messageIcon;
    private ImageView mailIcon;

    private TextView weixinLabel;
    private TextView messageLabel;
    private TextView mailLabel;

    private ImageView weixinArrow;
    private ImageView messageArrow;
    private ImageView mailArrow;

    private View weixinDivider;
    private View mailDivider;
    private View messageDivider;

    private ArticleAppData appData;

    String inviteContent;
    private String inviteSubject;
    private String weixinText;

    /**
     * Theme last applied. It starts false, so day mode needs no recolouring on the first resume.
     */
    private boolean nightMode = false;

    private boolean fromNotification = false;
    private boolean firstResume = true;

    private IWXAPI wxApi;

    void logInviteEvent(String tag) {
        EventLogger.onEvent(this, "add_friends", tag);
    }

    /**
     * Recolours the arrows, row backgrounds, labels, dividers and icons together, each resolved
     * through ThemeUtils for the current mode. It runs on every resume but does work only after a
     * mode change. The views come from bindViews, so it relies on initViews having run.
     */
    private void applyInviteTheme() {
        if (nightMode != appData.isNightMode()) {
            nightMode = appData.isNightMode();

            Resources res = getResources();

            int arrowId = ThemeUtils.getThemedResId(R.drawable.arrow_listpage, nightMode);
            weixinArrow.setImageResource(arrowId);
            messageArrow.setImageResource(arrowId);
            mailArrow.setImageResource(arrowId);

            int bgId = ThemeUtils.getThemedResId(R.drawable.newsbg_listpage, nightMode);
            ViewUtils.setBackgroundResource(weixinRow, bgId);
            ViewUtils.setBackgroundResource(messageRow, bgId);
            ViewUtils.setBackgroundResource(mailRow, bgId);

            int textColor = res.getColor(ThemeUtils.getThemedResId(R.color.profile_friend_invite_name, nightMode));
            weixinLabel.setTextColor(textColor);
            messageLabel.setTextColor(textColor);
            mailLabel.setTextColor(textColor);

            int dividerColor = res.getColor(ThemeUtils.getThemedResId(R.color.divider, nightMode));
            weixinDivider.setBackgroundColor(dividerColor);
            mailDivider.setBackgroundColor(dividerColor);
            messageDivider.setBackgroundColor(dividerColor);

            weixinIcon.setImageResource(ThemeUtils.getThemedResId(R.drawable.noticeable_weixin, nightMode));
            messageIcon.setImageResource(ThemeUtils.getThemedResId(R.drawable.noticeable_message, nightMode));
            mailIcon.setImageResource(ThemeUtils.getThemedResId(R.drawable.noticeable_mail, nightMode));
        }
    }

    /**
     * Must run after initData has set wxApi. With a null wxApi the row stays hidden for the life
     * of the activity.
     */
    private void bindViews() {
        titleText.setText(getString(R.string.profile_friend_title_invite));

        weixinRow = findViewById(R.id.profile_invite_weixin);
        weixinRow.setOnClickListener(new InviteWeixinClickListener(this));
        if (wxApi == null) {
            weixinRow.setVisibility(View.GONE);
        } else {
            weixinRow.setVisibility(View.VISIBLE);
        }
        messageRow = findViewById(R.id.profile_invite_message);
        messageRow.setOnClickListener(new InviteSmsClickListener(this));

        mailRow = findViewById(R.id.profile_invite_mail);
        mailRow.setOnClickListener(new InviteActionClickListener(this));

        weixinIcon = (ImageView) findViewById(R.id.profile_friend_weixin_icon);
        messageIcon = (ImageView) findViewById(R.id.profile_friend_message_icon);
        mailIcon = (ImageView) findViewById(R.id.profile_friend_mail_icon);

        weixinLabel = (TextView) findViewById(R.id.profile_friend_weixin_text);
        messageLabel = (TextView) findViewById(R.id.profile_friend_message_text);
        mailLabel = (TextView) findViewById(R.id.profile_friend_mail_text);

        weixinArrow = (ImageView) findViewById(R.id.profile_friend_weixin_arrow);
        messageArrow = (ImageView) findViewById(R.id.profile_friend_message_arrow);
        mailArrow = (ImageView) findViewById(R.id.profile_friend_mail_arrow);

        weixinDivider = findViewById(R.id.profile_friend_weixin_divider);
        mailDivider = findViewById(R.id.profile_friend_mail_divider);
        messageDivider = findViewById(R.id.profile_friend_message_divider);
    }

    /**
     * Copies the bundled splash.jpg asset into a cache/tmp folder under the app's directory on
     * external storage, then shares the invite subject and text with that file's Uri. A failure to
     * open the asset or save the file is only printed or logged, and the share still starts. uri
     * stays null only if building it threw. The event is logged after the share is started.
     */
    final void shareByMail() {
        Uri uri = null;
        InputStream is = null;
        try {
            is = getAssets().open("splash.jpg");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            // Built from the external storage root and the package name, giving
            // <root>/Android/data/<package>/cache/tmp.
            final String splashDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/cache/tmp";
            if (is != null) {
                FileUtils.saveToFile(is, splashDir, "splash.jpg");
            }
            File file = new File(splashDir + "/splash.jpg");
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            Logger.warn("email share error", "" + e.toString());
        }
        AppUtil.shareContent(this, inviteSubject, inviteContent, uri);

        logInviteEvent("invite_mail");
    }

    /**
     * Loads the invite texts from resources, creates the IWXAPI instance and records whether the
     * launch came from a notification.
     */
    private void initData() {
        appData = ArticleAppData.getAppData();

        inviteContent = getString(R.string.profile_invite_content);
        weixinText = getString(R.string.profile_invite_weixin);
        inviteSubject = getString(R.string.profile_invite_subject);

        wxApi = appData.createWxApi(this);


        Intent intent = getIntent();
        if (intent != null) {
            fromNotification = intent.getBooleanExtra("from_notification", false);
        }
        firstResume = true;
    }

    /**
     * Adds tt_from=weixin to the app link, wraps the link as a web page message with weixinText as
     * its description, and sends it. The transaction is the current time in milliseconds, which
     * gives each request its own id. Returns at once when no API instance exists.
     */
    final void shareToWeixin() {
        if (wxApi == null) return;

        UrlBuilder urlBuilder = new UrlBuilder("http://app.example/news_article/?utm=direct");
        urlBuilder.addParam("tt_from", "weixin");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = urlBuilder.build();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = weixinText;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        wxApi.sendReq(req);
    }

    /**
     * bindViews reads wxApi, which initData sets, and looks up views that exist only after
     * super.initViews has set up the layout.
     */
    @Override
    protected void initViews() {
        initData();
        super.initViews();
        bindViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_friend_invite_activity;
    }

    @Override
    protected int getWindowBgColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getWindowBgColorNight() {
        return R.color.activity_bg_color_night;
    }

    /**
     * At task root, the launch intent is started after finish so the user is not left outside the
     * app. Otherwise a slide-out animation plays.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent mainIntent = null;
            if (isTaskRoot()) {
                mainIntent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();

            if (mainIntent != null) {
                startActivity(mainIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyInviteTheme();
        // 外部激活后, 展示闪屏广告
        SplashAdActivity.checkSplashAd(this, fromNotification && firstResume);
        firstResume = false;
    }
}
