package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.ad.AppRecommendation;
import com.ss.android.newmedia.ad.AppRecommendationManager;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.ThemeUtils;

/**
 * Settings screen. Each row reads its current value from settingsManager and writes changes back.
 * Changes are saved in one batch when the screen pauses.
 */
public class BaseSettingActivity extends com.ss.android.sdk.activity.BaseTitleActivity
    implements com.ss.android.newmedia.Flushable, com.ss.android.newmedia.ValueListener, com.ss.android.sdk.app.OnSettingsListener
{
    // Each table maps a stored setting value to its choice index and back.
    static final int fontSizeValues[] = {
        1, 0, 2, 3
    };
    /**
     * Swaps stored values 0 and 1. Value 2 maps to itself.
     */
    static final int refreshListValues[] = {
        1, 0, 2
    };
    /**
     * Swaps stored values 0 and 1. Value 2 maps to itself.
     */
    static final int loadImageValues[] = {
        1, 0, 2
    };
    /**
     * Reverses the order: stored 0 is index 2, and stored 2 is index 0.
     */
    static final int listCommentValues[] = {
        2, 1, 0
    };
    protected ArticleAppData settingsManager;
    protected com.ss.android.sdk.app.SpipeData accountManager;
    Context context;
    protected AlertDialog settingsDialog;
    protected int fontSizeIndex;
    protected int refreshListIndex;
    protected int loadImageIndex;
    protected int listCommentIndex;
    /**
     * Set by every setter. saveSettingsIfChanged clears it, so one batch of edits is saved and
     * synced once.
     */
    protected boolean settingsChanged;
    String versionName;
    protected boolean pendingFlag;
    private View clearCacheRow;
    private ImageView clearCacheArrow;
    private TextView clearCacheText;
    protected TextView cacheSizeText;
    protected CheckBox closeShakeHandCheckBox;
    private View useHelpRow;
    private ImageView useHelpArrow;
    private TextView useHelpText;
    private View switchDomainRow;
    private TextView switchDomainText;
    private CheckBox switchDomainCheckBox;
    private TextView copyrightText;
    private TextView releaseInfoText;
    private TextView feedbackText;
    private TextView currentVersionText;
    private TextView updateText;
    private ImageView updateArrow;
    private View loadImageRow;
    private ImageView loadImageArrow;
    private TextView loadImageText;
    protected CheckBox interactiveCheckBox;
    private TextView interactiveText;
    private View interactiveRow;
    private TextView shareDiggText;
    private View shareDiggRow;
    private TextView shareFavorText;
    private View shareFavorRow;
    protected CheckBox notifyCheckBox;
    private TextView notifyText;
    private View notifyRow;
    private TextView refreshListText;
    private ImageView refreshListArrow;
    private View refreshListRow;
    protected TextView refreshListValueText;
    private TextView listCommentText;
    private ImageView listCommentArrow;
    private View listCommentRow;
    private View updateRow;
    private ImageView fontSizeArrow;
    private TextView fontSizeText;
    private View listModeRow;
    private TextView listModeText;
    protected CheckBox listModeCheckBox;
    private View nightModeRow;
    private TextView nightModeText;
    private View fontSizeRow;
    protected TextView fontSizeValueText;
    protected String listModeChoices[];
    protected String refreshListChoices[];
    protected TextView loadImageValueText;
    protected String loadImageChoices[];
    protected TextView listCommentValueText;
    protected String listCommentChoices[];
    protected String fontSizeChoices[];
    private View transformRow;
    protected CheckBox transformCheckBox;
    private TextView transformText;
    protected View newVersionDot;
    protected CheckBox shareFavorCheckBox;
    protected CheckBox shareDiggCheckBox;
    protected CheckBox nightModeCheckBox;
    private View recommendationRow;
    private TextView recommendationText;
    private ImageView recommendationArrow;
    ColorFilter colorFilter;
    com.ss.android.sdk.app.UpdateManager updateManager;
    private boolean fromNotification;
    private boolean switchDomainEnabled;
    /**
     * True until the first onResume finishes. It limits the notification splash check to the first
     * time the screen is shown.
     */
    private boolean firstResume;

    /**
     * Shows the new-version dot only when NetworkState exists and reports a new version; otherwise
     * the dot is hidden. Does nothing once the activity is destroyed.
     */
    private void updateNewVersionBadge()
    {
        if(!isActivityDestroyed())
        {
            com.ss.android.common.update.NetworkState networkstate = com.ss.android.common.update.NetworkState.getInstance();
            if(networkstate != null && networkstate.hasNewVersion())
                newVersionDot.setVisibility(View.VISIBLE);
            else
                newVersionDot.setVisibility(View.GONE);
        }
    }

    /**
     * These defaults apply until initViews reads the stored values.
     */
    public BaseSettingActivity()
    {
        settingsDialog = null;
        fontSizeIndex = 1;
        refreshListIndex = 1;
        loadImageIndex = 1;
        listCommentIndex = 1;
        versionName = "1.0";
        settingsChanged = false;
        pendingFlag = false;
        switchDomainEnabled = false;
        fromNotification = false;
        firstResume = true;
        // These listeners are created once here, so every dialog and click reuses the same
        // instance.
        feedbackClickListener = new FeedbackClickListener2(this);
        clearConfirmListener = new ConfirmClearClickListener(this);
    }

    final void clearCache()
    {
        trackEvent("clear_cache");
        updateManager.clearCache();
    }

    /**
     * Dialog explaining the interactive setting. The cancel and close buttons are handled by their
     * own listener classes.
     */
    final void showInteractiveSettingDialog()
    {
        android.app.AlertDialog.Builder builder = settingsManager.createLoginDialogBuilder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.hint_interactive_setting);
        builder.setNegativeButton(R.string.cancel, new SettingDialogCheckListener(this));
        builder.setPositiveButton(R.string.close, new SettingDialogDisableListener(this));
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Does nothing when ctx is null. The tag extra is added only when it is non-empty.
     */
    public static void launch(Context ctx, String tag)
    {
        if(ctx != null)
        {
            Intent intent = new Intent(ctx, BaseSettingActivity.class);
            if(!com.ss.android.common.util.StringUtils.isEmpty(tag))
                intent.putExtra("tag", tag);
            ctx.startActivity(intent);
        }
    }

    /**
     * Opens a recommendation only if the row is tagged with an AppRecommendation. Any exception is
     * swallowed, so a failed open leaves the screen as it was.
     */
    private void onRecommendClick(View view)
    {
        try
        {
            if(!isActivityDestroyed())
            {
                Object tag = view.getTag(R.id.recommendation);
                if(tag != null && tag instanceof AppRecommendation)
                {
                    trackEvent("recommend_button");
                    ArticleAppData.handleAdAreaClick(this, (AppRecommendation)tag);
                }
            }
        }
        catch(Exception exception) { }
    }

    // Accessors used by the listener classes of this package.
    static void handleRowClick(BaseSettingActivity activity, View view)
    {
        activity.onRecommendClick(view);
    }

    static void setPushSwitch(BaseSettingActivity activity, boolean flag)
    {
        activity.setNotifyEnabled(flag);
    }

    /**
     * Hides the row when there is no valid recommendation. The tag is read later by
     * onRecommendClick, so it is set only when the row is shown.
     */
    private void bindRecommendation(AppRecommendation apprecommendation, View view)
    {
        if(!isRecommendationValid(apprecommendation))
        {
            view.setVisibility(View.GONE);
        } else
        {
            view.setTag(R.id.recommendation, apprecommendation);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setNotifyEnabled(boolean flag)
    {
        settingsManager.setNotifyEnabled(Boolean.valueOf(flag));
        settingsChanged = true;
        if(flag)
            trackEvent("notify_on");
        else
            trackEvent("notify_off");
    }

    /**
     * Valid only when key is "setting_app_recommend" and type is "own_applist" or "wap_app".
     * Returns false for null.
     */
    private boolean isRecommendationValid(AppRecommendation apprecommendation)
    {
        boolean flag = false;
        if(apprecommendation != null)
        {
            boolean matched;
            if(!"setting_app_recommend".equals(apprecommendation.area))
                flag = false;
            else
                flag = true;
            matched = flag;
            flag = false;
            if(matched)
            {
                if(!"own_applist".equals(apprecommendation.type))
                    flag = false;
                else
                    flag = true;
                matched = flag;
                flag = false;
                if(matched || "wap_app".equals(apprecommendation.type))
                    flag = true;
                // Combines the two accepted types. Either one makes the recommendation valid.
                flag = matched | flag;
            }
        }
        return flag;
    }

    static void setReadModeSwitch(BaseSettingActivity activity, boolean flag)
    {
        activity.setAutoTranscode(flag);
    }

    /**
     * This and the share setters below only mark the change. Saving happens in onPause.
     */
    private void setAutoTranscode(boolean flag)
    {
        settingsChanged = true;
        settingsManager.setTransformAutoSwitch(flag);
        if(flag)
            trackEvent("auto_transcode_on");
        else
            trackEvent("auto_transcode_off");
    }

    static void setImageSwitch(BaseSettingActivity activity, boolean flag)
    {
        activity.setFavShare(flag);
    }

    /**
     * Also records that favorite-share has been configured by the user.
     */
    private void setFavShare(boolean flag)
    {
        settingsChanged = true;
        settingsManager.setShareWhenFavorDirty(flag);
        settingsManager.setShareWhenFavorShowedDirty(true);
        if(flag)
            trackEvent("fav_share_switcher_on");
        else
            trackEvent("fav_share_switcher_off");
    }

    static void setAutoPlaySwitch(BaseSettingActivity activity, boolean flag)
    {
        activity.setDiggShare(flag);
    }

    private void setDiggShare(boolean flag)
    {
        settingsChanged = true;
        settingsManager.setShareWhenDiggBuryDirty(flag);
        if(flag)
            trackEvent("digg_share_on");
        else
            trackEvent("digg_share_off");
    }

    static void setWifiSwitch(BaseSettingActivity activity, boolean flag)
    {
        activity.setShareFlag(flag);
    }

    private void setShareFlag(boolean flag)
    {
        settingsChanged = true;
        settingsManager.setSwitchDomain(flag);
    }

    private void loadRecommendation()
    {
        if(!isActivityDestroyed())
        {
            AppRecommendationManager apprecommendationmanager = AppRecommendationManager.getInstance(this);
            if(apprecommendationmanager != null)
            {
                View view = recommendationRow;
                if(view != null)
                    bindRecommendation(apprecommendationmanager.getAreaAd("setting_app_recommend", null), view);
            }
        }
    }

    /**
     * Asks before clearing. Only the confirm button triggers clearConfirmListener; cancel just
     * closes the dialog.
     */
    final void showClearConfirmDialog()
    {
        android.app.AlertDialog.Builder builder = settingsManager.createLoginDialogBuilder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.hint_confirm_clear);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, clearConfirmListener);
        builder.setCancelable(true);
        builder.show();
    }

    final void checkVersion()
    {
        trackEvent("check_version");
        updateManager.checkVersion();
    }

    /**
     * Builds every row from the stored settings. Listeners are attached after setChecked, so
     * loading the initial values does not fire change events or mark settings as changed.
     */
    @Override
    protected void initViews()
    {
        super.initViews();
        context = this;
        settingsManager = ArticleAppData.getAppData();
        accountManager = com.ss.android.sdk.app.SpipeData.getInstance();
        colorFilter = ArticleAppData.getNightColorFilter();
        // This activity registers itself here. onDestroy removes it again.
        settingsManager.addProgressListener(this);
        settingsManager.addLifecycleListener(this);
        switchDomainEnabled = settingsManager.isSwitchDomain();
        updateManager = new com.ss.android.sdk.app.UpdateManager(this, this, this);
        Intent intent = getIntent();
        if(intent != null)
            fromNotification = intent.getBooleanExtra("from_notification", false);
        firstResume = true;
        titleText.setText(R.string.title_setting);
        copyrightText = (TextView)findViewById(R.id.copyright);
        feedbackText = (TextView)titleBar.findViewById(R.id.right_text);
        feedbackText.setText(R.string.setting_feedback);
        feedbackText.setVisibility(View.VISIBLE);
        feedbackText.setOnClickListener(feedbackClickListener);
        releaseInfoText = (TextView)findViewById(R.id.release_info);
        versionName = settingsManager.getAppContext().getVersion();
        if(com.ss.android.common.util.StringUtils.isEmpty(versionName))
            versionName = "1.0";
        String s = settingsManager.getVersionInfo();
        // Debug builds and the local test channel also show the user id and device id under the
        // version.
        if(Logger.debug() || "local_test".equals(getResources().getString(R.string.meta_umeng_channel)))
        {
            s = (new StringBuilder()).append(s).append("\nuid: ").append(com.ss.android.sdk.app.SpipeData.getInstance().getUserId()).toString();
            s = (new StringBuilder()).append(s).append("\ndevice_id: ").append(com.ss.android.common.logger.DeviceInfo.getDeviceId()).toString();
        }
        releaseInfoText.setText(s);
        clearCacheText = (TextView)findViewById(R.id.clear_text);
        clearCacheArrow = (ImageView)findViewById(R.id.clear_arrow);
        clearCacheRow = findViewById(R.id.clear);
        clearCacheRow.setOnClickListener(new ClearCacheClickListener(this));
        cacheSizeText = (TextView)findViewById(R.id.cache_size);
        recommendationRow = findViewById(R.id.recommendation);
        recommendationText = (TextView)findViewById(R.id.recommendation_text);
        recommendationArrow = (ImageView)findViewById(R.id.recommendation_arrow);
        recommendationRow.setOnClickListener(new SettingsRowClickListener(this));
        // Must run before the visibility check below. That check depends on whether this call hid
        // the recommendation row.
        loadRecommendation();
        updateText = (TextView)findViewById(R.id.update_text);
        updateArrow = (ImageView)findViewById(R.id.update_arrow);
        updateRow = findViewById(R.id.update);
        updateRow.setOnClickListener(new SettingExitClickListener(this));
        android.widget.LinearLayout.LayoutParams layoutparams;
        String s1;
        // With no recommendation row, the update row becomes the first row in its group. It then
        // takes the head background and a 15dp top margin.
        if(recommendationRow.getVisibility() == View.GONE)
        {
            ViewUtils.setViewBackground(updateRow, ThemeUtils.getResId(R.drawable.bg_row_head, settingsManager.isNightMode()));
            layoutparams = (android.widget.LinearLayout.LayoutParams)updateRow.getLayoutParams();
            layoutparams.topMargin = (int)ViewUtils.dip2Px(this, 15F);
            updateRow.setLayoutParams(layoutparams);
        }
        if(!settingsManager.isUpdateEnabled())
            updateRow.setVisibility(View.GONE);
        newVersionDot = findViewById(R.id.version_new);
        s1 = String.format(getString(R.string.current_version), new Object[] {
            versionName
        });
        currentVersionText = (TextView)findViewById(R.id.current_version);
        currentVersionText.setText(s1);
        useHelpText = (TextView)findViewById(R.id.use_help_text);
        useHelpArrow = (ImageView)findViewById(R.id.use_help_arrow);
        useHelpRow = findViewById(R.id.use_help);
        useHelpRow.setOnClickListener(new HelpLinkClickListener(this));
        listModeRow = findViewById(R.id.setting_list_mode);
        listModeCheckBox = (CheckBox)findViewById(R.id.checkbox_list_mode);
        listModeText = (TextView)findViewById(R.id.list_mode_text);
        listModeCheckBox.setChecked(settingsManager.isShowAbstract());
        listModeCheckBox.setOnCheckedChangeListener(new SettingCheckedChangeListener(this));
        nightModeRow = findViewById(R.id.night_mode);
        nightModeText = (TextView)findViewById(R.id.night_mode_text);
        nightModeCheckBox = (CheckBox)findViewById(R.id.checkbox_night_mode);
        nightModeCheckBox.setChecked(settingsManager.isNightMode());
        nightModeCheckBox.setOnCheckedChangeListener(new NightModeCheckListener(this));
        closeShakeHandCheckBox = (CheckBox)findViewById(R.id.checkbox_close_shake_hand);
        closeShakeHandCheckBox.setChecked(settingsManager.isCloseShakeHand());
        closeShakeHandCheckBox.setOnCheckedChangeListener(new SettingOptionCheckListener(this));
        fontSizeArrow = (ImageView)findViewById(R.id.font_size_arrow);
        fontSizeText = (TextView)findViewById(R.id.font_size_text);
        fontSizeRow = findViewById(R.id.setting_font_size);
        fontSizeValueText = (TextView)findViewById(R.id.font_size);
        fontSizeRow.setOnClickListener(new SettingSyncClickListener(this));
        fontSizeChoices = getResources().getStringArray(R.array.fontsize_choices);
        int i = settingsManager.getFontSize();
        // Out-of-range stored values fall back to 0, which maps to index 1.
        if(i < 0 || i >= fontSizeValues.length)
            i = 0;
        fontSizeIndex = fontSizeValues[i];
        updateFontSizeText();
        listCommentArrow = (ImageView)findViewById(R.id.list_comment_arrow);
        listCommentText = (TextView)findViewById(R.id.list_comment_text);
        listCommentRow = findViewById(R.id.setting_list_comment);
        listCommentValueText = (TextView)findViewById(R.id.list_comment_mode);
        listCommentRow.setOnClickListener(new SettingLogoutClickListener(this));
        // Hides the list-comment row for one distribution channel. A failure while reading the
        // channel leaves the row visible.
        try
        {
            if("lenovo".equals(settingsManager.getAppContext().getChannel()))
                listCommentRow.setVisibility(View.GONE);
        }
        catch(Exception exception) { }
        int j = settingsManager.getCommentMode();
        if(j < 0 || j >= listCommentValues.length)
            j = 0;
        listCommentChoices = getResources().getStringArray(R.array.list_comment_choices);
        listCommentIndex = listCommentValues[j];
        updateListCommentText();
        refreshListText = (TextView)findViewById(R.id.refresh_list_text);
        refreshListArrow = (ImageView)findViewById(R.id.refresh_list_arrow);
        refreshListRow = findViewById(R.id.setting_refresh_list);
        refreshListValueText = (TextView)findViewById(R.id.refresh_list_mode);
        refreshListRow.setOnClickListener(new LogoutClickListener(this));
        refreshListChoices = getResources().getStringArray(R.array.refresh_list_choices);
        int k = settingsManager.getRefreshMode();
        if(k < 0 || k >= refreshListValues.length)
            k = 0;
        refreshListIndex = refreshListValues[k];
        updateRefreshListText();
        loadImageText = (TextView)findViewById(R.id.load_image_text);
        loadImageArrow = (ImageView)findViewById(R.id.load_image_arrow);
        loadImageRow = findViewById(R.id.setting_load_image);
        loadImageValueText = (TextView)findViewById(R.id.load_image_mode);
        loadImageRow.setOnClickListener(new AboutClickListener(this));
        loadImageChoices = getResources().getStringArray(R.array.load_image_choices);
        int l = settingsManager.getFlowMode();
        if(l < 0 || l >= loadImageValues.length)
            l = 0;
        loadImageIndex = loadImageValues[l];
        updateLoadImageText();
        listModeChoices = getResources().getStringArray(R.array.list_mode_choices);
        notifyRow = findViewById(R.id.notify);
        notifyText = (TextView)findViewById(R.id.notify_text);
        notifyCheckBox = (CheckBox)findViewById(R.id.checkbox_notify);
        notifyCheckBox.setChecked(settingsManager.isNotifyEnabled());
        notifyCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
        interactiveRow = findViewById(R.id.interactive);
        interactiveText = (TextView)findViewById(R.id.interactive_text);
        interactiveCheckBox = (CheckBox)findViewById(R.id.checkbox_interactive);
        interactiveCheckBox.setChecked(settingsManager.isInteractiveEnabled());
        interactiveCheckBox.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        transformRow = findViewById(R.id.transform);
        transformText = (TextView)findViewById(R.id.transform_text);
        transformCheckBox = (CheckBox)findViewById(R.id.checkbox_transform);
        transformCheckBox.setChecked(settingsManager.isTransformEnabled());
        transformCheckBox.setOnCheckedChangeListener(new ReadModeSwitchListener(this));
        shareFavorRow = findViewById(R.id.share_when_favor);
        shareFavorText = (TextView)findViewById(R.id.share_when_favor_text);
        shareFavorCheckBox = (CheckBox)findViewById(R.id.checkbox_share_when_favor);
        shareFavorCheckBox.setChecked(settingsManager.isShareWhenFavor());
        shareFavorCheckBox.setOnCheckedChangeListener(new ImageSwitchListener(this));
        shareDiggRow = findViewById(R.id.share_when_diggbury);
        shareDiggText = (TextView)findViewById(R.id.share_when_diggbury_text);
        shareDiggCheckBox = (CheckBox)findViewById(R.id.checkbox_share_when_diggbury);
        shareDiggCheckBox.setChecked(settingsManager.isShareWhenDiggBury());
        shareDiggCheckBox.setOnCheckedChangeListener(new AutoPlaySwitchListener(this));
        switchDomainRow = findViewById(R.id.switch_domain);
        switchDomainText = (TextView)findViewById(R.id.switch_domain_text);
        switchDomainCheckBox = (CheckBox)findViewById(R.id.checkbox_switch_domain);
        switchDomainCheckBox.setChecked(settingsManager.isSwitchDomain());
        switchDomainCheckBox.setOnCheckedChangeListener(new WifiSwitchListener(this));
    }

    /**
     * Any value other than 1 means off. Settings are written and marked changed only when the
     * value actually differs.
     */
    protected void setListMode(int i)
    {
        int j = 0;
        if(i >= 0 && i <= 1)
            j = i;
        boolean flag;
        if(j > 0)
            flag = true;
        else
            flag = false;
        if(flag != settingsManager.isShowAbstract())
        {
            settingsManager.setShowAbstract(flag);
            settingsChanged = true;
        }
    }

    /**
     * Progress callback carrying the cache size in bytes. It is ignored after destroy or before
     * the size view exists.
     */
    @Override
    public void onValueChanged(int i, long l)
    {
        if(!isActivityDestroyed() && cacheSizeText != null)
            updateCacheSize(l);
    }

    /**
     * Negative means unknown and shows " - ". Otherwise the size is shown in the largest fitting
     * unit. For example, 1572864 gives "1.50MB", 2048 gives "2.00KB", and 500 gives "500B".
     */
    void updateCacheSize(long l)
    {
        String s;
        if(l < 0L)
            s = " - ";
        else
        if(l >= 0x100000L)
            s = String.format("%.2fMB", new Object[] {
                Float.valueOf((float)l / 1.048576E+06F)
            });
        else
        if(l >= 1024L)
            s = String.format("%.2fKB", new Object[] {
                Float.valueOf((float)l / 1024F)
            });
        else
            s = String.format("%dB", new Object[] {
                Long.valueOf(l)
            });
        String format = getString(R.string.cache_size_fmt);
        cacheSizeText.setText(String.format(format, new Object[] {
            s
        }));
    }

    /**
     * All events on this screen are logged under the "more_tab" category.
     */
    protected void trackEvent(String s)
    {
        EventLogger.onEvent(this, "more_tab", s);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.setting_activity;
    }

    /**
     * i is a choice index (0 small to 3 extra large). The table converts it to the stored value,
     * so choosing index 1 stores 0. Indexes outside the table are ignored.
     */
    protected void setFontSize(int i)
    {
        if(i >= 0 && i < fontSizeValues.length)
        {
            if(i == 0)
                trackEvent("font_small");
            else
            if(i == 1)
                trackEvent("font_middle");
            else
            if(i == 2)
                trackEvent("font_big");
            else
            if(i == 3)
                trackEvent("font_extra_large");
            settingsChanged = true;
            fontSizeIndex = i;
            settingsManager.setFontSize(fontSizeValues[i]);
            updateFontSizeText();
        }
    }

    @Override
    protected int getWindowBgColor()
    {
        return R.color.activity_bg_color;
    }

    /**
     * Choice index 0 is off, 1 is friends, 2 is all. The stored value is reversed, so index 0
     * stores 2.
     */
    void setListCommentMode(int i)
    {
        if(i >= 0 && i < listCommentValues.length)
        {
            if(i == 0)
                trackEvent("list_comment_off");
            else
            if(i == 1)
                trackEvent("list_comment_friend");
            else
            if(i == 2)
                trackEvent("list_comment_all");
            settingsChanged = true;
            listCommentIndex = i;
            settingsManager.setCommentMode(listCommentValues[i]);
            updateListCommentText();
        }
    }

    @Override
    protected int getWindowBgColorNight()
    {
        return R.color.activity_bg_color_night;
    }

    /**
     * Choice index 0 is big, 1 is normal, 2 is small. Indexes 0 and 1 store each other's value.
     */
    void setLoadImageMode(int i)
    {
        if(i >= 0 && i < loadImageValues.length)
        {
            if(i == 0)
                trackEvent("bandwidth_big");
            else
            if(i == 1)
                trackEvent("bandwidth_normal");
            else
            if(i == 2)
                trackEvent("bandwidth_small");
            settingsChanged = true;
            loadImageIndex = i;
            settingsManager.setFlowMode(loadImageValues[i]);
            updateLoadImageText();
        }
    }

    /**
     * Re-applies day or night resources to every row. The head, center and end backgrounds match
     * each row's position in its group.
     */
    @Override
    protected void applyTheme()
    {
        super.applyTheme();
        Resources resources = getResources();
        boolean flag;
        android.content.res.ColorStateList colorstatelist;
        if(nightMode)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        ViewUtils.setViewBackground(feedbackText, ThemeUtils.getResId(R.drawable.btn_common, flag));
        colorstatelist = resources.getColorStateList(ThemeUtils.getResId(R.color.btn_common_text, flag));
        feedbackText.setTextColor(colorstatelist);
        nightModeRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_head, flag));
        nightModeText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        listModeRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_head, flag));
        listModeText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        fontSizeRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        fontSizeText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        fontSizeValueText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        fontSizeArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        listCommentRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        listCommentText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        listCommentValueText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        listCommentArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        refreshListRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        refreshListText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        refreshListValueText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        refreshListArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        loadImageRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        loadImageText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        loadImageValueText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        loadImageArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        clearCacheRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_end, flag));
        clearCacheText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        cacheSizeText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        clearCacheArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        notifyRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_head, flag));
        notifyText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        interactiveRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_head, flag));
        interactiveText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        transformRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        transformText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        shareFavorRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        shareFavorText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        shareDiggRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_end, flag));
        shareDiggText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        recommendationRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_head, flag));
        recommendationText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        recommendationArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        updateRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        updateText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        currentVersionText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        updateArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        switchDomainRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_center, flag));
        switchDomainText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        useHelpRow.setBackgroundResource(ThemeUtils.getResId(R.drawable.bg_row_end, flag));
        useHelpText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_item_text, flag)));
        useHelpArrow.setImageResource(ThemeUtils.getResId(R.drawable.arrow_drawer, flag));
        copyrightText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_copyright, flag)));
        releaseInfoText.setTextColor(resources.getColor(ThemeUtils.getResId(R.color.setting_copyright, flag)));
    }

    /**
     * Choice index 0 is auto, 1 is wifi, 2 is manual. Indexes 0 and 1 store each other's value.
     */
    void setRefreshListMode(int i)
    {
        if(i >= 0 && i < refreshListValues.length)
        {
            if(i == 0)
                trackEvent("refresh_auto");
            else
            if(i == 1)
                trackEvent("refresh_wifi");
            else
            if(i == 2)
                trackEvent("refresh_manual");
            settingsChanged = true;
            refreshListIndex = i;
            settingsManager.setRefreshMode(refreshListValues[i]);
            updateRefreshListText();
        }
    }

    /**
     * The flag is cleared before saving. A later pause with no new edits therefore neither saves
     * nor syncs again.
     */
    protected void saveSettingsIfChanged()
    {
        if(!isActivityDestroyed() && settingsChanged)
        {
            settingsChanged = false;
            settingsManager.saveAll(this);
            settingsManager.uploadSettings();
        }
    }

    /**
     * The dialog opens with the current choice index selected, not the stored value.
     */
    void showFontSizeDialog()
    {
        int i = fontSizeIndex;
        android.app.AlertDialog.Builder builder = settingsManager.createLoginDialogBuilder(this);
        builder.setTitle(R.string.setting_font_size);
        builder.setSingleChoiceItems(R.array.fontsize_choices, i, new SingleChoiceClickListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Relies on fontSizeIndex being a valid index into fontSizeChoices.
     */
    protected void updateFontSizeText()
    {
        fontSizeValueText.setText(fontSizeChoices[fontSizeIndex]);
    }

    void showListCommentDialog()
    {
        int i = listCommentIndex;
        android.app.AlertDialog.Builder builder = settingsManager.createLoginDialogBuilder(this);
        builder.setTitle(R.string.setting_list_comment);
        builder.setSingleChoiceItems(R.array.list_comment_choices, i, new AlternateChoiceClickListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    void updateListCommentText()
    {
        listCommentValueText.setText(listCommentChoices[listCommentIndex]);
    }

    void showLoadImageDialog()
    {
        int i = loadImageIndex;
        android.app.AlertDialog.Builder builder = settingsManager.createLoginDialogBuilder(this);
        builder.setTitle(R.string.setting_load_image);
        builder.setSingleChoiceItems(R.array.load_image_choices, i, new SettingDialogChoiceOneListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    void showRefreshListDialog()
    {
        int i = refreshListIndex;
        android.app.AlertDialog.Builder builder = settingsManager.createLoginDialogBuilder(this);
        builder.setTitle(R.string.setting_refresh_list);
        builder.setSingleChoiceItems(R.array.refresh_list_choices, i, new SettingDialogChoiceTwoListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    protected void updateLoadImageText()
    {
        loadImageValueText.setText(loadImageChoices[loadImageIndex]);
    }

    protected void updateRefreshListText()
    {
        refreshListValueText.setText(refreshListChoices[refreshListIndex]);
    }

    /**
     * Shows " - " until the cache size is ready. onValueChanged updates it later.
     */
    protected void refreshCacheSize()
    {
        if(!isActivityDestroyed() && cacheSizeText != null)
        {
            if(settingsManager.isSharedFlag())
                updateCacheSize(settingsManager.getCacheSize());
            else
            {
                updateCacheSize(-1L);
                // nothing else asks for the size: measure it now, it comes back through onValueChanged
                onCancel();
            }
        }
    }

    /**
     * If finishing has already started, nothing happens. If this is the task root, the app's
     * launch intent is started after finish so back does not leave the app empty. The slide
     * animation is applied only in the remaining case.
     */
    @Override
    public void onBackPressed()
    {
label0:
        {
            if(!isFinishing())
            {
                Intent intent = null;
                if(isTaskRoot())
                    intent = AppUtils.getLaunchIntent(this, getPackageName());
                finish();
                if(intent == null)
                    break label0;
                startActivity(intent);
            }
            return;
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(settingsManager != null)
        {
            settingsManager.removeProgressListener(this);
            settingsManager.removeLifecycleListener(this);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Saving on pause covers every way of leaving the screen.
        saveSettingsIfChanged();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        trackEvent("enter");
        updateNewVersionBadge();
        refreshCacheSize();
        // Passes true only on the first resume after a launch from a notification.
        SplashAdActivity.checkSplashAd(this, firstResume && fromNotification);
        firstResume = false;
    }

    @Override
    public void flush()
    {
        updateNewVersionBadge();
    }

    @Override
    public void onConfirm()
    {
        if(isViewValid())
            updateNewVersionBadge();
    }

    /**
     * Starts measuring the image cache, but only while the views are still valid; the size comes
     * back through onValueChanged.
     */

    @Override
    public void onCancel()

    {
        if(isViewValid() && settingsManager != null)
        {
            ImageFileHelper imagefilehelper = new ImageFileHelper(this);
            settingsManager.requestCacheSize(imagefilehelper);
        }
    }

    private android.content.DialogInterface.OnClickListener clearConfirmListener;
    private android.view.View.OnClickListener feedbackClickListener;


}
