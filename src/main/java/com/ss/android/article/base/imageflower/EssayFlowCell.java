/*
 * Waterfall cell that shows a favourite image with its text. On each bind it first reapplies the
 * night or day skin if the setting changed, then lets the base layout bind the item, then shows
 * the content text at the user's font size or hides it when empty. initViews must run before any
 * bind, because it looks up the views, the app data and the filter that binding uses.
 */
package com.ss.android.article.base.imageflower;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.waterfall.FlowItemLayout;
import com.ss.android.newmedia.waterfall.WaterfallItem;
import com.ss.android.sdk.app.ThemeUtils;

public class EssayFlowCell extends FlowItemLayout {

    View deleteButton;
    /**
     * Text sizes indexed by the font size setting, 0 to 3.
     */
    private static final int[] textSizes = new int[] { 12, 11, 14, 17 };

    public EssayFlowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 根据夜间模式切换皮肤
     */
    private void updateTheme() {
        // Compares against the last applied mode, so backgrounds, filter and colors are reset only
        // when night mode really toggles. Since nightMode starts false, a first bind in day mode
        // changes nothing here.
        if (nightMode != settings.isNightModeToggled()) {
            nightMode = settings.isNightModeToggled();
            Resources res = context.getResources();
            ViewUtils.setBackgroundResource(itemLayout, ThemeUtils.getResId(R.drawable.my_gallery_bg, nightMode));
            ViewUtils.setBackgroundResource(imageView, ThemeUtils.getResId(R.drawable.small_image_holder_listpage, nightMode));
            imageLayout.setBackgroundColor(res.getColor(ThemeUtils.getResId(R.color.image_loading_bg, nightMode)));
            imageView.setColorFilter(nightMode ? grayFilter : null);
            descriptionView.setTextColor(res
                    .getColor(ThemeUtils.getResId(R.color.favorite_gallery_des_text, nightMode)));
        }
    }

    @Override
    protected void initViews() {
        settings = ArticleAppData.getAppData();
        descriptionView = (TextView) findViewById(R.id.description);
        deleteButton = findViewById(R.id.favorite_image_del_btn);
        itemLayout = findViewById(R.id.item_layout);

        // 夜间模式变暗滤镜
        ColorMatrix filterMatrix = new ColorMatrix();
        // A 4x5 color matrix that lowers red, green and blue by 100 each and leaves alpha as is,
        // darkening the image at night.
        filterMatrix.set(new float[] { 1, 0, 0, 0, -100, 0, 1, 0, 0, -100, 0, 0, 1, 0, -100, 0, 0, 0, 1, 0 });
        grayFilter = new ColorMatrixColorFilter(filterMatrix);
    }

    public void bindEssay(ArticleImageInfo essay) {

        updateTheme();

        super.bindItem(essay);

        String description = ((ArticleImageInfo) item).content;
        if (StringUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            int textSize = settings.getFontSize();
            // Settings outside 0 to 3 fall back to index 0; for example, a setting of 2 gives size
            // 14 and a setting of 5 gives 12.
            if (textSize < 0 || textSize > 3) {
                textSize = 0;
            }
            descriptionView.setTextSize(textSizes[textSize]);
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
    }

    @Override
    public void bindItem(WaterfallItem cell) {
        // Routes the generic bind through bindEssay so the theme and text are updated as well; the
        // cell must be an ArticleImageInfo.
        bindEssay((ArticleImageInfo) cell);
    }

    private View itemLayout;
    private TextView descriptionView;
    private boolean nightMode = false;
    private ArticleAppData settings;

    private Context context;

    private ColorMatrixColorFilter grayFilter;
}
