/*
 * Shows the available share and article actions as paged grids of icons. onCreate sizes the window
 * and works out how many cells fit on a page from the screen size and dimension resources.
 * buildPages then filters the fixed action list through isItemVisible, splits it into pages, and
 * hands them to a DetailMorePagerAdapter. A tap goes through DetailMoreItemClickListener to the
 * supplied DetailMoreActionListener. A page change moves the SquareIndicator, and the overlay and
 * cancel button both dismiss the dialog.
 */
package com.ss.android.article.base.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.SquareIndicator;
import com.ss.android.common.util.DisplayUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppUtil;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.share.ShareHelper;
import com.ss.android.sdk.app.SpipeData;
import com.ss.android.sdk.app.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailMoreDialog extends Dialog {
    /**
     * Action ids also serve as indexes into ACTION_TEXTS and ACTION_ICONS. The constants, both
     * arrays and the loop bound in collectItems must therefore keep the same order and the same
     * length of 18.
     */
    public final static int ACTION_FORWARD = 0;
    public final static int ACTION_WEIXIN = 1;// 微信好友
    public final static int ACTION_WEIXIN_TIMELINE = 2;// 微信好友圈
    public final static int ACTION_QQ = 3;
    public final static int ACTION_WEIBO = 4;
    public final static int ACTION_QZONE = 5;
    public final static int ACTION_TECENT = 6;
    public final static int ACTION_RENREN = 7;
    public final static int ACTION_KAIXIN = 8;
    public final static int ACTION_MESSAGE = 9;
    public final static int ACTION_MAIL = 10;
    public final static int ACTION_TWITTER = 11;
    public final static int ACTION_FACEBOOK = 12;
    public final static int ACTION_BROWSER = 13;
    public final static int ACTION_COPYLINK = 14;
    public final static int ACTION_REPORT = 15;
    public final static int ACTION_DAYMODE = 16;
    public final static int ACTION_MZ_FAVOR = 17;

    /**
     * Read once from app data when the class loads. The favor cell shows only when this flag and
     * the per-dialog allowFavor are both true.
     */
    final static boolean FAVOR_ENABLED;

    public static int[] ACTION_TEXTS = new int[] {
        R.string.action_forward, // ACTION_FORWARD = 0;
        R.string.action_weixin_share, // ACTION_WEIXIN = 1;
        R.string.action_weixin_timeline, // ACTION_WEIXIN_TIMELINE = 2;
        R.string.action_qq_share, // ACTION_QQ = 3;
        R.string.action_weibo_share, // ACTION_WEIBO = 4;
        R.string.action_qzone_share, // ACTION_QZONE = 5;
        R.string.action_tecent_share, // ACTION_TECENT = 6;
        R.string.action_renren_share, // ACTION_RENREN = 7;
        R.string.action_kaixin_share, // ACTION_KAIXIN = 8;
        R.string.action_message_share, // ACTION_MESSAGE = 9;
        R.string.action_mail_share, // ACTION_MAIL = 10;
        R.string.action_twitter_share, // ACTION_TWITTER = 11;
        R.string.action_facebook_share, // ACTION_FACEBOOK = 12;
        R.string.action_system_share, // ACTION_BROWSER = 13;
        R.string.action_html_share, // ACTION_COPYLINK = 14;
        R.string.action_report, // ACTION_REPORT = 15;
        R.string.action_night_mode, // ACTION_DAYMODE = 16;
        R.string.action_mz_favor // ACTION_MZ_FAVOR
    };

    public static final int[] ACTION_ICONS = new int[] {
        R.drawable.repost_popover, // ACTION_FORWARD = 0;
        R.drawable.weixin_popover, // ACTION_WEIXIN = 1;
        R.drawable.weixinpengyou_popover, // ACTION_WEIXIN_TIMELINE = 2;
        R.drawable.qq_popover, // ACTION_QQ = 3;
        R.drawable.weibo_popover, // ACTION_WEIBO = 4;
        R.drawable.qzone_popover, // ACTION_QZONE = 5;
        R.drawable.tencent_popover, // ACTION_TECENT = 6;
        R.drawable.renren_popover, // ACTION_RENREN = 7;
        R.drawable.kaixin_popover, // ACTION_KAIXIN = 8;
        R.drawable.message_popover, // ACTION_MESSAGE = 9;
        R.drawable.mail_popover, // ACTION_MAIL = 10;
        R.drawable.twitter_popover, // ACTION_TWITTER = 11;
        R.drawable.facebook_popover, // ACTION_FACEBOOK = 12;
        R.drawable.url_popover, // ACTION_BROWSER = 13;
        R.drawable.text_popover, // ACTION_COPYLINK = 14;
        R.drawable.report_popover, // ACTION_REPORT = 15;
        R.drawable.daymode_popover, // ACTION_DAYMODE = 16;
        R.drawable.ic_action_mz_favor // ACTION_MZ_FAVOR = 17;
    };

    final boolean allowRepost;
    final boolean allowText;
    final boolean allowReport;
    /**
     * The install checks run once in the constructor, so an app installed while the dialog exists
     * is not picked up.
     */
    final boolean qqInstalled;
    final boolean qzoneInstalled;
    final boolean allowFavor;

    Context context;
    DetailMoreActionListener actionListener;

    /**
     * Both values are zero until onCreate runs. onCreate sets itemsPerPage, and buildPages sets
     * pageCount.
     */
    int itemsPerPage;// 每页个数
    int pageCount;// 总页数

    /**
     * Sets the favor cell's label and selected state. It is read only when onCreate builds the
     * items, so it takes effect only if set before the dialog is first shown.
     */
    private boolean favored = false;

    SquareIndicator indicator;

    private View emptyOverlay;
    private TextView cancelButton;
    private ViewPager viewPager;

    private SpipeData account;
    private ArticleAppData settings;
    private int columnCount;

    public DetailMoreDialog(Context context, boolean allowRepost, boolean allowText,
            boolean allowReport, boolean allowFavor, DetailMoreActionListener actionListener) {
        super(context, R.style.detail_more_dlg);
        this.allowRepost = allowRepost;
        this.allowText = allowText;
        this.allowReport = allowReport;
        this.qqInstalled = ShareHelper.isQqInstalled(context);
        this.qzoneInstalled = ShareHelper.isQzoneInstalled(context);
        this.allowFavor = allowFavor;
        this.context = context;
        this.actionListener = actionListener;
    }

    /**
     * Relies on onCreate having set itemsPerPage, settings and account first.
     */
    private void buildPages() {
        List<DetailMoreItem> items = collectItems();
        int count = items.size();
        // The page count is a rounded-up division. For example, 10 items at 8 per page give 10/8 =
        // 1, plus 1 for the remainder, so 2 pages: indexes 0 to 7, then 8 and 9.
        pageCount = count / itemsPerPage;
        pageCount += (count % itemsPerPage == 0) ? 0 : 1;

        List<DetailMorePage> pages = new ArrayList<DetailMorePage>();
        for (int i=0; i<pageCount; i++) {
            int startIndex = i * itemsPerPage;
            int endIndex = startIndex + itemsPerPage;
            List<DetailMoreItem> tempList = new ArrayList<DetailMoreItem>();
            // The size check cuts the last page short when it is not full.
            while (startIndex < endIndex && startIndex < items.size()) {
                tempList.add(items.get(startIndex));
                startIndex++;
            }

            // Each page gets its own adapter, with a click listener bound to that adapter, because
            // grid click positions count from the start of the page.
            DetailMoreItemAdapter itemAdapter = new DetailMoreItemAdapter(context, tempList);
            DetailMoreItemClickListener itemClickListener = new DetailMoreItemClickListener(this, itemAdapter);
            DetailMorePage detailMorePage = new DetailMorePage();
            detailMorePage.adapter = itemAdapter;
            detailMorePage.itemClickListener = itemClickListener;
            pages.add(detailMorePage);
        }

        DetailMorePagerAdapter pagerAdapter = new DetailMorePagerAdapter(context, pages, columnCount);
        viewPager.setAdapter(pagerAdapter);
    }

    private List<DetailMoreItem> collectItems() {
        List<DetailMoreItem> items = new ArrayList<DetailMoreItem>();
        // Walks ids 0 to 17 and skips hidden ones, so items keep their id order.
        for (int i=0; i< ACTION_FORWARD + 18; i++) {

            if (!isItemVisible(i)) {
                continue;
            }
            DetailMoreItem item = new DetailMoreItem();
            item.actionId = i;
            item.iconRes = getIconRes(i);
            item.textRes = getTextRes(i);
            item.selected = isItemSelected(i);
            items.add(item);
        }
        return items;
    }

    private boolean isItemVisible(int action) {
        // Forward, Twitter, Facebook and day mode are always hidden. Copy-link needs allowText,
        // report needs allowReport, QQ and Qzone need their apps installed, and favor needs
        // FAVOR_ENABLED together with allowFavor. Kaixin shows when its app can be opened or when
        // the logged-in account is bound to that platform. Any id outside the icon array is
        // hidden.
        return (action >= ACTION_FORWARD && action < ACTION_ICONS.length) &&
                ((allowText || ACTION_COPYLINK != action)) &&
                // 是否允许举报
                ((allowReport || ACTION_REPORT != action)) &&
                (ACTION_FORWARD != action) &&
                // qq是否安装
                ((qqInstalled || ACTION_QQ != action)) &&
                // qzone是否安装
                ((qzoneInstalled || ACTION_QZONE != action)) &&
                (ACTION_TWITTER != action) &&
                (ACTION_FACEBOOK != action) &&
                // 分享到开心网
                ((ACTION_KAIXIN != action) || (AppUtil.canOpenUrl(context, "com.kaixin001.activity", "") || (account.isLoggedIn() && account.isPlatformBound("kaixin_sns")))) &&
                (ACTION_DAYMODE != action) &&
                (FAVOR_ENABLED && allowFavor || ACTION_MZ_FAVOR != action);
    }

    /**
     * Hidden actions return 0. Visible ones return the night or day variant of their icon.
     */
    protected int getIconRes(int action) {
        if (!isItemVisible(action)) {
            return 0;
        }
        return ThemeUtils.getThemedResource(ACTION_ICONS[action], settings.isNightMode());
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }

    protected int getTextRes(int action) {
        int res = 0;
        if (!isItemVisible(action)) {
            return res;
        }
        res = ACTION_TEXTS[action];
        // In night mode, the day-mode label replaces the night-mode one.
        if (action == ACTION_DAYMODE) {
            if (settings.isNightMode()) {
                res = R.string.action_day_mode;
            }
        }
        // The favor cell offers to unfavor when favored is true, and to favor otherwise.
        if (action == ACTION_MZ_FAVOR) {
            res = this.favored ? R.string.action_mz_unfavor : R.string.action_mz_favor;
        }
        return res;
    }

    /**
     * Only the favor action can be selected, and it mirrors favored.
     */
    protected boolean isItemSelected(int action) {
        return action == ACTION_MZ_FAVOR ? this.favored : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_more_dialog);

        final Resources res = context.getResources();
        // These dimensions also become the fixed window size on large pads.
        final int MIN_WIDTH = res.getDimensionPixelSize(R.dimen.share_dialog_width);
        final int MIN_HEIGHT = res.getDimensionPixelSize(R.dimen.share_dialog_height);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        DisplayUtils.getDisplaySize(display, point);
        // The window gets a fixed, centered size only when the screen is larger in both directions
        // and counts as a large pad. point.x is then narrowed to the dialog width, so the column
        // count below fits the window rather than the screen.
        if (point.x > MIN_WIDTH && point.y > MIN_HEIGHT &&
                ArticleAppData.isLargePadSize(context, point.x, point.y)) {
            getWindow().setLayout(MIN_WIDTH, MIN_HEIGHT);
            getWindow().setGravity(Gravity.CENTER);
            point.x = MIN_WIDTH;
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // settings and account must be ready before buildPages, because isItemVisible and the
        // resource lookups use them.
        settings = ArticleAppData.getAppData();
        account = SpipeData.getInstance();

        emptyOverlay = findViewById(R.id.empty_overlay);
        viewPager = (ViewPager)  findViewById(R.id.view_pager);
        indicator = (SquareIndicator) findViewById(R.id.indicator);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);

        viewPager.setOnPageChangeListener(pageListener);
        emptyOverlay.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        View detailBg = findViewById(R.id.detail_bg);

        int maxWidth = point.x - res.getDimensionPixelSize(R.dimen.detail_more_dlg_horizontal_padding);
        int maxHeight = res.getDimensionPixelSize(R.dimen.detail_more_dlg_valid_height);
        int temp = res.getDimensionPixelSize(R.dimen.detail_more_dlg_item_size);
        // Each cell takes the item size plus one gap. For example, a maxWidth of 1000 px with 100
        // px items and 20 px gaps gives 1000/120 = 8 columns. With a valid height of 250 and a 20
        // px vertical gap, 250/120 = 2 rows, so 16 items fit on a page.
        int columnCount = maxWidth / (res.getDimensionPixelSize(R.dimen.detail_more_dlg_horizontal_space) + temp);
        int rowCount = maxHeight / (temp + res.getDimensionPixelOffset(R.dimen.detail_more_dlg_vertical_space));

        itemsPerPage = columnCount * rowCount;
        this.columnCount = columnCount;

        boolean isNightMode = settings.isNightMode();
        ViewUtils.applyBackground(detailBg, res, ThemeUtils.getThemedResource(R.color.detail_more_bg, isNightMode));
        ViewUtils.applyBackgroundResource(cancelButton, ThemeUtils.getThemedResource(R.drawable.detail_more_cancel_btn, isNightMode));
        cancelButton.setTextColor(res.getColor(ThemeUtils.getThemedResource(R.color.detail_more_cancel_btn_text, isNightMode)));

        buildPages();
        // Starts with the first dot highlighted. DetailMorePageListener moves it as pages change.
        indicator.setDots(pageCount, 0);
    }

    static {
        FAVOR_ENABLED = BaseAppData.getAppData().isFavorEnabled();
    }

    /**
     * Both listeners are created in field initializers, so they already exist when onCreate
     * registers them.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new DetailMorePageListener(this);
    private final View.OnClickListener clickListener = new DetailMoreDismissListener(this);
}
