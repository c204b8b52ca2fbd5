package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AdInfo;
import com.ss.android.article.base.app.DetailMoreActionListener;
import com.ss.android.article.base.app.DetailMoreDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;
import com.ss.android.sdk.share.ShareHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class PgcActivity extends BaseTitleActivity implements DetailMoreActionListener {
    ArticlePgcFragment articleFragment = null;
    private boolean weixinRegistered = false;
    private IWXAPI weixinApi;
    private ArticleAppData settings;
    private SpipeData userManager;
    private long mediaId = 0;

    PopupMenu moreMenu;
    private String inviteType;
    @Override
    protected int getWindowBgColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getWindowBgColorNight() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pgc_activity;
    }

    boolean isMyProfile = false;
    AdInfo pgcInfo;
    private String pageName = "my_pgc_profile";

    /**
     * The actionId decides whether the share text is trimmed; only codes 4 and 6 are cut to 140
     * characters.
     */
    private String buildShareContent(int actionId) {
        final String fmt = getString(isMyProfile ? R.string.pgc_share_my_content_fmt :
                R.string.pgc_share_other_content_fmt);

        // The second format argument is the image URL and the third is getWebTitle(); the share
        // code below uses these two getters the same way.
        String content = String.format(fmt, pgcInfo.getTitle(), pgcInfo.getImageUrl(), pgcInfo.getWebTitle());

        switch (actionId) {
            case 4:
            case 6:
                int maxLength = 140;
                if (content.length() <= maxLength) {
                    break;
                }
                // room left for the middle part once it is emptied
                int leftLength = maxLength - String.format(fmt, pgcInfo.getTitle(), "", pgcInfo.getWebTitle()).length();
                // Worked example: if the text with an empty middle is 100 characters, leftLength
                // is 40 and the middle is cut to 39 characters, giving 139 in total.
                if (leftLength > 0) {
                    content = String.format(fmt, pgcInfo.getTitle(),
                            pgcInfo.getImageUrl().substring(0, leftLength - 1),
                            pgcInfo.getWebTitle());
                } else {
                    // When leftLength is 0 or less, the middle stays empty and the web title is
                    // shortened by the overflow instead.
                    content = String.format(fmt, pgcInfo.getTitle(), "",
                            pgcInfo.getWebTitle().substring(0,
                                    Math.max(0, pgcInfo.getWebTitle().length() + leftLength - 1)));
                }
                break;
            default:
                break;
        }
        return content;
    }

    public static void start(Context context, long pgcMediaId) {
        Intent intent = new Intent(context, PgcActivity.class);
        intent.putExtra("mediaid", pgcMediaId);
        context.startActivity(intent);
    }

    private void shareToWeixin(int to) {
        if (!initWeixin()) {
            ViewUtils.showToast(this, R.string.toast_weixin_not_install);
        } else {
            WXMediaMessage wxMsg = new WXMediaMessage();
            WXWebpageObject wxObj = new WXWebpageObject();
            // The share link is taken from getWebTitle(), matching the third format argument
            // above.
            wxObj.webpageUrl = pgcInfo.getWebTitle();
            wxMsg.mediaObject = wxObj;

            String imgUrl = DigestUtils.md5(pgcInfo.getSubtitle());
            boolean setThumb = false;
            // The thumbnail comes from a locally cached copy of the image; if loading or encoding
            // fails, the exception is logged and the app icon is used instead.
            if (null != imgUrl) {
                ImageFileHelper helper = new ImageFileHelper(this);
                String fileUrl = helper.getImagePath(imgUrl);
                try {
                    // The bitmap is loaded at a size bounded by 150 by 150, which keeps the
                    // thumbnail payload small.
                    Bitmap b = BitmapUtils.loadBitmap(fileUrl, 150, 150);
                    if (null != b) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        b.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                        byte[] imgData = baos.toByteArray();
                        if (imgData != null) {
                            wxMsg.thumbData = imgData;
                            setThumb = true;
                        }
                        baos.close();
                        b.recycle();
                    }
                } catch (Throwable e) {
                    Logger.d("Pgc Activity" , "get thumbData for weixin exception: " + e);
                }

            }

            if (!setThumb) {
                Drawable d = getResources().getDrawable(R.drawable.icon);
                if (d instanceof BitmapDrawable) {
                    Bitmap bm = ((BitmapDrawable) d).getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] thumbData = baos.toByteArray();
                    try {
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wxMsg.thumbData = thumbData;
                }
            }

            String desc = buildShareContent(1);
            wxMsg.description = desc;

            // Clears any share item that was stored before this request is sent.
            settings.addShareRecord(null);
            // A chat share uses the app name as its title; every other scene repeats the
            // description as the title.
            if (to == SendMessageToWX.Req.WXSceneSession) {
                wxMsg.title = getAppName();
            } else {
                wxMsg.title = buildShareContent(1);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A timestamp makes the transaction id unique for each request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = to;
            req.message = wxMsg;
            weixinApi.sendReq(req);

        }
    }

    private void initPgcViews() {
        Intent intent = getIntent();
        if(intent != null) {
            mediaId = intent.getLongExtra("mediaid", 0);
        }
        // A missing "mediaid" extra gives 0, so this check compares the stored media id against 0.
        isMyProfile = userManager.getPgcMediaId() == mediaId;

        setupArticleFragment();

        // The back button is given a PgcMoreClickListener, not the usual back handling.
        backButton.setOnClickListener(new PgcMoreClickListener(this));

        rightText.setVisibility(View.VISIBLE);
        moreMenu = new PopupMenu(this, rightText);
        moreMenu.getMenuInflater().inflate(R.menu.pgc, moreMenu.getMenu());
        moreMenu.setOnMenuItemClickListener(new PgcPopupMenuListener(this));
        ViewUtils.setBackgroundResource(rightText, ThemeUtils.getThemedResId(R.drawable.more_pgc_comment, settings.isNightModeToggled()));
        rightText.setOnClickListener(new PgcMenuClickListener(this));
    }

    private void loadPgcData() {
        // Must run after initPgcViews(), which creates moreMenu and sets isMyProfile. The
        // statistics entry is removed from other people's profiles.
        if (!isMyProfile) {
            moreMenu.getMenu().removeItem(R.id.menu_statistics);
            pageName = "pgc_profile";
        }
        inviteType = isMyProfile ? "invite_friend" : "recommend_friend";
        articleFragment.setCategoryName(pageName);
        new PgcProfileLoadTask(this).execute(mediaId);
    }

    private void setupArticleFragment() {
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction transaction = manger.beginTransaction();

        // Only adds the fragment when none exists yet; the transaction shows it either way.
        if (articleFragment == null) {
            articleFragment = new ArticlePgcFragment();
            transaction.replace(R.id.pgc_article_layout, articleFragment);
        }
        transaction.show(articleFragment);
        transaction.commit();
    }

    private String getAppName() {
        return getString(R.string.app_name);
    }

    private void shareToQq() {
        if (!ShareHelper.isQqInstalled(this)) {
            ViewUtils.showToast(this, R.string.toast_qq_not_install);
        } else {
            String title = pgcInfo.getWebTitle();
            // The image URL argument is passed the app name and the target URL is passed the share
            // text, in that order.
            String imageUrl = getAppName();
            String targetUrl = buildShareContent(3);
            String summary = getString(R.string.app_name);
            String appName = summary + ShareHelper.getShareSuffix();
            ShareHelper.shareToQq(this, title, imageUrl, targetUrl, null, null, summary, appName);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        settings = ArticleAppData.getAppData();
        userManager = SpipeData.getInstance();
        initPgcViews();
        // Runs after initPgcViews() so that pageName is already set before the "enter" event is
        // logged.
        loadPgcData();
        logEvent(pageName, "enter");
    }

    void showMoreDialog() {
        DetailMoreDialog moreDialog = new DetailMoreDialog(this, initWeixin(),
                false,
                false,
                false,
                this);
        moreDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreDialog.show();
        logEvent(pageName, inviteType);
    }

    @Override
    public void onActionClick(int actionId, View view) {
        // Nothing is shared before the profile info is loaded.
        if (null == pgcInfo) {
            return;
        }
        // The share content is built for every action code, including codes that end up ignoring
        // it.
        String content = buildShareContent(actionId);
        switch (actionId) {
            case 1:
                shareToWeixin(SendMessageToWX.Req.WXSceneSession);
                break;
            case 2:
                shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case 3:
                shareToQq();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                // Codes 4 to 7 open the repost screen; when no profile info has been loaded,
                // nothing happens.
                if (null != pgcInfo) {
                    PgcRepostActivity.start(this, actionId, pgcInfo.getAdId(), content);
                }
                break;
            case 9:
                AppUtil.sendSms(this, content);
                break;
            case 10:
                AppUtil.shareContent(this, getAppName(), content, null);
                break;
            case 13:
                shareText();
                break;
            default:
                break;
        }
    }

    protected void logEvent(String tag, String label) {
        EventLogger.onEvent(this, tag, label);
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();

        ViewUtils.setBackgroundResource(rightText, ThemeUtils.getThemedResId(R.drawable.more_pgc_comment, settings.isNightModeToggled()));
    }

    boolean initWeixin() {
        // Registration is tried only once. After a failure, every later call returns false without
        // trying again.
        if (null == weixinApi) {
            if (weixinRegistered) {
                return false;
            } else {
                weixinRegistered = true;
                String appId = settings.getWechatAppId();
                if (!StringUtils.isEmpty(appId)) {
                    weixinApi = WXAPIFactory.createWXAPI(this, appId, true);
                    // When registration fails the API handle is cleared, so later callers see
                    // WeChat as unavailable.
                    if (!weixinApi.registerApp(appId)) {
                        weixinApi = null;
                    }
                }
                if (null == weixinApi) {
                    return false;
                }
            }
        }
        return true;
    }

    void openStatistics() {
        Intent intent = new Intent(this, BrowserActivity.class);
        StringBuilder sb = new StringBuilder(ApiUrls.AUTH_REDIRECT);
        NetworkUtils.appendParams(sb);
        intent.setData(Uri.parse(sb.toString()));
        intent.putExtra("title", getString(R.string.pgc_menu_statistics));
        intent.putExtra("swipe_mode", 2);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        logEvent(pageName, "view_admin");
    }

    protected void shareText() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, buildShareContent(13));
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppName());
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, getResources().getString(R.string.action_system_share));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent mainIntent = null;
            // When this is the only activity in its task, the app's launch activity is started
            // after finishing, so going back does not leave the app.
            if (isTaskRoot()) {
                mainIntent = AppUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (null != mainIntent) {
                startActivity(mainIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}
