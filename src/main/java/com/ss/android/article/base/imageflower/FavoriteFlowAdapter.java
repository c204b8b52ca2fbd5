/*
 * Renders favourite images as EssayFlowCell views in a waterfall, wiring each new cell's image
 * area to open and its delete button to delete. Opening walks up from the tapped view to the cell
 * and hands the picture's URLs to FavoriteActivity. Deleting walks up from the delete button and
 * passes the item to the fragment. The delete buttons of the cells held in pendingViews are shown
 * or hidden together.
 */
package com.ss.android.article.base.imageflower;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewParent;

import com.ss.android.article.base.ImageFileHelper;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.BaseFlowScrollFragment;
import com.ss.android.article.base.activity.FavoriteActivity;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.waterfall.BaseFlowRender;
import com.ss.android.newmedia.waterfall.FlowItemLayout;
import com.ss.android.newmedia.waterfall.OnFinishLayoutListener;

import java.util.Collection;

public class FavoriteFlowAdapter extends BaseFlowRender implements HandlerCallback, OnFinishLayoutListener {

    public FavoriteFlowAdapter(Context context, BaseFlowScrollFragment fragment, View callbackContainer) {
        super(context, callbackContainer, new ImageFileHelper(context));
        this.fragment = fragment;
    }

    /**
     * 打开指定区域上的条目，由图片区域触发
     */
    void openItem(View view) {
        if (view == null) {
            return;
        }
        EssayFlowCell cell = null;
        // The image area sits two levels below the cell, so the parent's parent is taken; any
        // other view finds no cell and is ignored.
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            viewParent = viewParent.getParent();
        }
        // 点击区域在图片区域上
        if (viewParent instanceof EssayFlowCell) {
            cell = (EssayFlowCell) viewParent;
            ArticleImageInfo image = (ArticleImageInfo) cell.getItem();
            if (image != null) {
                FragmentActivity activity = fragment.getActivity();
                if ((activity instanceof FavoriteActivity)) {
                    // 原图优先
                    String largeUrl = image.originUrl;
                    String largeUrlList = image.originUrlList;
                    // The original image is used only when both its URL and its URL list are
                    // non-empty. Otherwise both large values are taken together, so a URL is never
                    // paired with another size's list.
                    if (StringUtils.isEmpty(largeUrl) || StringUtils.isEmpty(largeUrlList)) {
                        largeUrl = image.largeUrl;
                        largeUrlList = image.largeUrlList;
                    }
                    ((FavoriteActivity) activity).onResult(largeUrl, largeUrlList);
                }
            }
        }
    }

    /**
     * 删除指定区域上的条目，自身可以被触发区域：删除按钮
     */
    final void deleteItem(View view) {
        // 点击区域在父Layout上
        if (view != null) {
            // The delete button sits three levels below the cell, one more than the image area.
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent = parent.getParent();
            }
            if (parent != null) {
                parent = parent.getParent();
            }
            if (parent instanceof EssayFlowCell) {
                ArticleImageInfo article = (ArticleImageInfo) ((EssayFlowCell) parent).getItem();
                if (article != null) {
                    fragment.onDelete(article);
                }
            }
        }
    }

    private final View.OnClickListener favoriteListener = new FavoriteClickListener(this);

    private final View.OnClickListener itemListener = new ItemClickListener(this);

    protected void bindCellListeners(EssayFlowCell cell) {
        // Image taps reach openItem through FavoriteClickListener, and delete taps reach
        // deleteItem through ItemClickListener; all cells share these two listener instances.
        cell.imageLayout.setOnClickListener(favoriteListener);
        cell.deleteButton.setOnClickListener(itemListener);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.flow_cell;
    }

    @Override
    protected void onItemViewCreated(FlowItemLayout cell) {
        bindCellListeners((EssayFlowCell) cell);
    }

    public void setDeleteButtonsVisible(boolean visible) {
        if (pendingViews != null) {
            // Only cells held in pendingViews change; each value is cast to EssayFlowCell, as in
            // onItemViewCreated.
            for (EssayFlowCell cell : (Collection<EssayFlowCell>) pendingViews.values()) {
                if (visible) {
                    cell.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    cell.deleteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private BaseFlowScrollFragment fragment;
}
