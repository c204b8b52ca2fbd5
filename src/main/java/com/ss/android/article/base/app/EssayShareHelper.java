/*
 * Drives the share and action menus for an essay item. onRepost stores the tapped item in the
 * essay field and opens a ShareActionMenu. The chosen action arrives through onActionClick or the
 * ShareActionListener and ShareChoiceListener helpers, and turns that pending item into WeChat,
 * QQ/QZone, SMS, system-chooser, clipboard or repost output. Most share methods copy essay to a
 * local and clear the field first, so each pending item is handed out once; the text-building
 * paths and startRepost read it without clearing. WeChat sharing needs wxApi set by
 * ensureWeixinApi, which onRepost calls before showing the menu.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.EssayImageDetailActivity;
import com.ss.android.article.base.activity.RepostActivity;
import com.ss.android.common.app.ActivityHost;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.dialog.ActionDialogListener;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.ClipboardUtils;
import com.ss.android.common.util.DigestUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.sdk.ContentType;
import com.ss.android.sdk.app.FavorHelper;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.share.ShareHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class EssayShareHelper implements DetailMoreActionListener, EssayActionListener {

    /**
     * WeChat API handle; it stays null until ensureWeixinApi registers one successfully, and
     * shareToWeixin does nothing while it is null.
     */
    IWXAPI wxApi;

    final FavorHelper actionHelper;

    /**
     * Item picked by the last onRepost; the share actions read it, and most of them reset it to
     * null.
     */
    ArticleImageInfo essay;
    
    ActivityHost host;

    Context context;
    
    ArticleAppData appConfig;
    
    private SpipeData appSettings;

    private int sourceType;
    
    private ContentType detailSource;

    private final boolean showImageDetail;

    private String fromCategory;
    
    /**
     * Routes ActionDialog actions 1 to 4 back into this helper's share, WeChat chooser, system
     * share and copy methods.
     */
    ActionDialogListener shareCallback = new ShareActionListener(this);
    
    /**
     * Set on the first ensureWeixinApi call so that a missing app id or a failed registration is
     * not retried.
     */
    private boolean wxInitAttempted = false;

    public EssayShareHelper(Context context, 
            ActivityHost host,
            int sourceType,
            ContentType detailSource,
            boolean showImageDetail,
            String fromCategory) {
        this.context = context;
        this.host = host;
        appConfig = ArticleAppData.getAppData();
        appSettings = SpipeData.getInstance();
        this.sourceType = sourceType;
        actionHelper = new FavorHelper(context, host, appConfig, true);
        this.detailSource = detailSource;
        this.showImageDetail = showImageDetail;
        this.fromCategory = fromCategory;
    }

    @Override
    public void onEssayClick(ArticleImageInfo item) {
        // Opens the image detail only when it was enabled at construction and the item is present
        // and not flagged.
        if (showImageDetail && item != null && !item.flagged && context != null) {
            EssayImageDetailActivity.startFromEssay(context, detailSource, item, fromCategory);
        }
    }
    
    @Override
    public void onRepost(ArticleImageInfo item) {
        // Null or flagged items get no menu and leave the previous pending essay in place.
        if (item != null && !item.flagged) {
            essay = item;
            // ensureWeixinApi runs here so wxApi is ready before any WeChat action from this menu;
            // its result tells the menu whether WeChat is available.
            ShareActionMenu menu = new ShareActionMenu(context, ensureWeixinApi(), this);
            menu.setFavored(item.userRepin);
            menu.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menu.show();
        }
    }

    /**
     * Shares the essay to the bound platforms.
     */
    void discardEssay() {
        // The field is cleared before sharing, so a second call for the same tap finds null and
        // shares nothing.
        ArticleImageInfo tmpEssay = essay;
        essay = null;
        if (tmpEssay != null) {
            actionHelper.share(tmpEssay);
        }
    }
    
    private void showShareDialog() {
        // buildShareText returns null when no essay is pending, and that null is passed on as the
        // text.
        AppUtil.shareContent(context, context.getString(R.string.app_name), buildShareText(), null);
    }
    
    private String buildShareText() {
        ArticleImageInfo info = essay;
        if (info == null) {
            return null;
        }
        // Null content becomes an empty string before formatting.
        String detailContent = essay.content == null? "" : essay.content;
        // The photo tip is included only when both largeUrl and largeUrlList are non-empty; if
        // either is empty the tip is an empty string.
        String photoTip = StringUtils.isEmpty(info.largeUrl) || StringUtils.isEmpty(info.largeUrlList) ? "" 
                : context.getString(R.string.share_photo_tip);
        String url = info.getShareUrl("android_share");
        // detail_share is filled in order with the content, the photo tip and the share URL tagged
        // android_share.
        return String.format(context.getString(R.string.detail_share), detailContent, photoTip, url);

    }
    
    private void showShareMessage() {
        ArticleImageInfo info = essay;
        if (info == null) {
            return;
        }
        AppUtil.sendSms(context, buildShareText());
    }

    @Override
    public void onActionClick(int actionId, View self) {
        // Ids 1 and 2 become WeChat scenes 0 and 1, ids 3 and 5 pick QQ and QZone, and 4, 6 and 7
        // go unchanged to the repost screen; unknown ids are ignored.
        switch (actionId) {
            case 1:
                shareToWeixin(0);
                break;

            case 2:
                shareToWeixin(1);
                break;

            case 3:
                shareToQq(false);
                break;

            case 5:
                shareToQq(true);
                break;

            case 14:
                copyShareText();
                break;

            case 13:
                shareBySystem();
                break;

            case 10:
                showShareDialog();
                break;
                
            case 9:
                showShareMessage();
                break;
            case 4:
            case 6:
            case 7:
                startRepost(actionId);
                break;
                
            default:
                break;

        }
    }
    
    private void startRepost(int action) {
        if (null != essay) {
            // The action id is handed to RepostActivity as is, and the essay stays pending.
            RepostActivity.repostItem(context, action, essay);
        }
    }

    void shareBySystem() {
        ArticleImageInfo tmpEssay = essay;
        essay = null;
        // The essay is already cleared here, so an item without content is dropped without any
        // share.
        if (tmpEssay == null || StringUtils.isEmpty(tmpEssay.content))
            return;
        logEvent("system_share");
        Intent intent = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK on both intents lets the chooser start even when context is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String detailContent = tmpEssay.content == null? "" : tmpEssay.content;
        String photoTip = StringUtils.isEmpty(tmpEssay.largeUrl) || StringUtils.isEmpty(tmpEssay.largeUrlList) ? "" 
                : context.getString(R.string.share_photo_tip);
        String url = tmpEssay.getShareUrl("android_share");
        // Builds the same text as buildShareText, but from the local copy, because the field was
        // just cleared.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.detail_share), detailContent, photoTip, url));
        intent.setType("text/plain");
        Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.title_share));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Copies the essay's share text to the clipboard and shows a toast.
     */
    void copyShareText() {
        ArticleImageInfo tmpEssay = essay;
        essay = null;
        if (tmpEssay == null) {
            return;
        }
        logEvent("copy_share");

        String clipboardLabel = context.getString(R.string.clip_title);
        // Uses the copy tag for the URL and quickaction_copy_pattern instead of detail_share;
        // content is passed without the null-to-empty step.
        String summary = tmpEssay.getShareUrl("copy");
        String photoTip = StringUtils.isEmpty(tmpEssay.largeUrl) || StringUtils.isEmpty(tmpEssay.largeUrlList) ? "" 
                : context.getString(R.string.share_photo_tip);
        String clipboardText = String.format(context.getString(R.string.quickaction_copy_pattern),
                tmpEssay.content, photoTip, summary);
        ClipboardUtils.copyText(context, clipboardLabel, clipboardText);
        ViewUtils.showToast(context, R.string.toast_copy);
    }

    protected void logEvent(String event) {
        // Every event from this helper is logged under the same fixed category, with the argument
        // as the event label.
        EventLogger.logEvent(context, "xiangping", event);
    }

    /**
     * Creates and registers the WeChat API on first use; later calls only report whether it is available.
     */
    boolean ensureWeixinApi() {
        if (wxApi != null)
            return true;
        if (wxInitAttempted)
            return false;
        // Marked before the attempt, so a failure on this call also counts as tried.
        wxInitAttempted = true;

        String appId = appConfig.getWechatAppId();
        if (!StringUtils.isEmpty(appId)) {
        	wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            // A refused registration discards the handle, so the method reports false now and on
            // every later call.
            if (!wxApi.registerApp(appId))
                wxApi = null;
        }
        return wxApi != null;
    }
    
    @Override
    public void onDetail(ArticleImageInfo item) {
        // Digg or bury goes through actionHelper only when the app config enables sharing on
        // digg/bury.
        if (item != null && appConfig.isShareWhenDiggBury()) {
            actionHelper.diggOrBury(item);
        }
    }
    
    @Override
    public void onFavoriteChanged(ArticleImageInfo item) {
        // Only a change to favored triggers shareWithFavor; un-favoring does nothing here.
        if (item != null && item.userRepin)
            actionHelper.shareWithFavor(item);
    }
    
    final void showWeixinChooser() {
        AlertDialog.Builder builder = appConfig.createLoginDialogBuilder(context);
        String title0 = context.getString(R.string.quickaction_share_weixin);
        String title1 = context.getString(R.string.quickaction_share_pengyou);
        String titleCancel = context.getString(com.ss.android.article.base.R.string.quickaction_share_cancel);
        // Item order matters: indexes 0 and 1 reach shareToWeixin through ShareChoiceListener as
        // the scene and the URL choice.
        CharSequence[] items = new CharSequence[] {
                title0, title1
        };
        builder.setItems(items, new ShareChoiceListener(this));
        // A null listener means Cancel only dismisses the dialog, and the essay stays pending.
        builder.setNegativeButton(titleCancel, null);
        builder.show();
    }

    void shareToWeixin(int position) {
        // Checked before touching essay, so without a registered API the pending item is kept.
        if (wxApi == null)
            return;
        ArticleImageInfo tmpEssay = essay;
        essay = null;
        if (tmpEssay == null) {
            return;
        }
        logEvent("share_weixin");
        // position picks the URL tag, weixin for 0 and weixin_moments for anything else, and is
        // also sent as req.scene below.
        String url = position == 0 ? tmpEssay.getShareUrl("weixin") : 
            tmpEssay.getShareUrl("weixin_moments");
        String title = tmpEssay.content;
        if (title == null) {
            // A single space replaces null content so that title and description are never null.
            title = " ";
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage mediaMessage = new WXMediaMessage();
        
        boolean bitmap_ok = false;
        // The MD5 of largeUrl keys the locally cached image file; a null digest skips straight to
        // the icon fallback.
        String image = DigestUtils.md5(tmpEssay.largeUrl);
        if(image != null){
            String file = new ImageFileHelper(context).getImagePath(image);           
            try{
                // The cached file is decoded scaled to 150 by 150 bounds and re-encoded as JPEG at
                // quality 85 for thumbData.
                final Bitmap thumb = BitmapUtils.decodeScaled(file, 150, 150);
                if(thumb != null){
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    thumb.compress(Bitmap.CompressFormat.JPEG, 85, os);                  
                   
                    byte[] by = os.toByteArray();
                    if (by != null) {
                        mediaMessage.thumbData = by;
                        bitmap_ok = true; 
                    }
                    os.close();               
                    thumb.recycle();
                }  
            }catch(Throwable e){
                // Any Throwable here is only logged; bitmap_ok stays false, so the app icon is
                // used instead.
                Logger.d("EssayHelper", "get thumbData for weixin exception: " + e);
            }
        }
        if(!bitmap_ok){
            // The app icon becomes a PNG thumbnail; if it is not a BitmapDrawable, the message
            // goes out without a thumbnail.
            Drawable draw = context.getResources().getDrawable(R.drawable.icon);
            if(draw instanceof BitmapDrawable){
                Bitmap icon = ((BitmapDrawable)draw).getBitmap();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, os);                
               
                byte[] by = os.toByteArray();
                
                try {
                    os.close();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                mediaMessage.thumbData = by;
                
            }
        }
        
        
        
        mediaMessage.mediaObject = webpage;
        // Scene 0 shows the app name as title with the content as description; other scenes use
        // the content for both.
        if (position == 0) {
            mediaMessage.title = context.getString(R.string.app_name);
            mediaMessage.description = title;
        } else {
            mediaMessage.title = title;
            mediaMessage.description = title;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = position;
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        wxApi.sendReq(req);
    }

    /**
     * To specify share on QZone or onQq
     *
     * @param qzone true if the target is qzone
     */
    void shareToQq(boolean qzone) {
        ArticleImageInfo tmpEssay = essay;
        essay = null;
        if (tmpEssay == null) {
            return;
        }
        if (qzone) {
            logEvent("more_qzone");
        } else {
            logEvent("more_qq");
        }
        String summary = tmpEssay.getShareUrl("mobile_qq");
        String title = context.getString(R.string.app_name);
        String content = tmpEssay.content;
        String appName = context.getString(R.string.app_name);
        String siteName = appName 
        			+ ShareHelper.getShareSuffix();
        
        String image = null;
        String targetImagePath = null;
        try {
            ImageFileHelper helper = new ImageFileHelper(context);
            int qqShare = appConfig.getUseImageQqShare();
            // An image is attached only when the config value is positive, external storage is
            // mounted and largeUrl is set; the local path comes from the MD5 of the URL.
            if (qqShare > 0 && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                image = tmpEssay.largeUrl;
                if (image != null) {
                    targetImagePath = helper.getImagePath(DigestUtils.md5(image));
                }
            }
        } catch (Exception e) {
        }
        // Without a local path the URL is dropped too, so image and path are passed either both
        // set or both null.
        if (targetImagePath == null) {
        	image = null;
        }
        // context is cast to Activity, so this path requires the helper to have been built with an
        // Activity context.
        if (qzone) {
            ShareHelper.shareToQzone((Activity) context, summary, title, content, image, targetImagePath,
                    appName, siteName);
        } else {
            ShareHelper.shareToQq((Activity) context, summary, title, content, image, targetImagePath,
                    appName, siteName);
        }
    }

}
