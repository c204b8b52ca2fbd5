package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.base.ApiUrls;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleImageInfo;
import com.ss.android.article.base.imageflower.EssayFlowCell;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.util.NetworkUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With a story and a picture in the reader's favourites, the Pictures tab shows the picture only,
 * and a tap on it opens it in the full-image viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritePicturesTest {

    /** "Morning fog over the harbour bridge", the first picture. */
    static final long PICTURE = 6000000055L;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void picturesTabShowsOnlyPictures() throws Exception {
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        StartApp.settle(3000);
        for (long id : new long[] {6000000004L, PICTURE}) {
            NetworkUtils.httpGet(-1, ApiUrls.ARTICLE_ITEM_ACTION + "?action=repin&group_id=" + id);
        }

        favorites.findViewById(com.ss.android.article.base.R.id.favorite_title_image).performClick();
        StartApp.settle(5000);
        assertEquals(1, favorites.imageFragment.items.size());
        ArticleImageInfo picture = (ArticleImageInfo) favorites.imageFragment.items.get(0);
        assertEquals(PICTURE, picture.itemId);
        assertTrue(picture.largeUrl, picture.largeUrl.endsWith("/image/picture/" + PICTURE + ".png"));

        ((EssayFlowCell) find(favorites.imageFragment.getView(), EssayFlowCell.class)).imageLayout.performClick();
        StartApp.settle(3000);
        android.app.Dialog viewer = StartApp.dialogWith(R.id.image_pager);
        assertTrue(viewer instanceof com.ss.android.newmedia.app.FullImageDialog && viewer.isShowing());
        ImageView shown = (ImageView) find(viewer.findViewById(R.id.image_pager), ImageView.class);
        assertEquals(480, shown.getDrawable().getIntrinsicWidth());
    }

    /** The first view of the type in the tree, whose image is set if it is an ImageView. */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view) && (!(view instanceof ImageView) || ((ImageView) view).getDrawable() != null)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
