package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ApiUrls;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.util.NetworkUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Links in a served story's body: the source's name opens its media account (PGC) page, and the
 * readers line of the media shows under it; a picture opens the full-image gallery on the served
 * PNG at its index; the page's image provider fetches a picture named by its origin and thumb
 * sources and then hands out the served file.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailServedLinksTest {

    /** "Volunteers plant one million trees in a single day", a Global Desk story with three pictures. */
    static final long STORY = 6000000035L;

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static DetailActivity open(long id) throws Exception {
        DetailActivity detail = ServedStartJobsTest.detail(id);
        StartApp.settle(4000);
        return detail;
    }

    static List<String> links(DetailActivity detail, String host) {
        String page = shadowOf(detail.currentPage.webView).getLastLoadDataWithBaseURL().data;
        Matcher m = Pattern.compile("href=\"(bytedance://" + host + "[^\"]*)\"").matcher(page);
        List<String> out = new ArrayList<>();
        while (m.find()) {
            out.add(m.group(1).replace("&amp;", "&"));
        }
        return out;
    }

    @Test
    public void sourceLinkOpensPgcPageAndReadersLineShows() throws Exception {
        DetailActivity detail = open(STORY);
        TextView readers = detail.currentPage.headerBinder.actionDesc;
        assertEquals(View.VISIBLE, readers.getVisibility());
        assertTrue(readers.getText().toString(), readers.getText().toString().matches("\\d+ saved, \\d+ liked"));

        WebView web = detail.currentPage.webView;
        detail.shouldOverrideUrlLoading(web, links(detail, "media_account").get(0));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PgcActivity.class.getName(), next.getComponent().getClassName());
        PgcActivity pgc = Robolectric.buildActivity(PgcActivity.class, next).setup().get();
        StartApp.settle(4000);
        String text = StartApp.visibleText(pgc.getWindow().getDecorView());
        assertTrue(text, text.contains("Global Desk") && text.contains("Volunteers plant one million trees"));
        // the row reads the count the media page serves, not the one of the story's first sighting
        JSONArray served = new JSONObject(NetworkUtils.httpGet(-1,
                ApiUrls.PGC_ARTICLES + "?media_id=" + next.getLongExtra("mediaid", 0)))
                .getJSONObject("data").getJSONArray("data");
        long reads = -1;
        for (int i = 0; i < served.length(); i++) {
            reads = served.getJSONObject(i).getLong("group_id") == STORY ? served.getJSONObject(i).getLong("go_detail_count") : reads;
        }
        assertTrue(text, reads > 0 && text.contains("Reads " + reads));
    }

    @Test
    public void pictureOpensGalleryOnServedImage() throws Exception {
        DetailActivity detail = open(STORY);
        List<String> pictures = links(detail, "large_image");
        assertEquals(3, pictures.size());
        detail.shouldOverrideUrlLoading(detail.currentPage.webView, pictures.get(1));
        StartApp.settle(3000);

        android.app.Dialog gallery = StartApp.dialogWith(R.id.page_number);
        assertTrue(gallery.isShowing());
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.page_number)).getText().toString());
        assertTrue("a 300x200 served picture on the gallery's pages", hasServedBitmap(gallery.getWindow().getDecorView()));
    }

    @Test
    public void imageProviderFetchesThePagesPicture() throws Exception {
        DetailActivity detail = open(STORY);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(detail.currentPage.webView).getLastLoadDataWithBaseURL();
        String data = loaded.data;
        ArticlePageAssetsTest.Page page = new ArticlePageAssetsTest.Page(data);
        // the page script asks the image provider for each picture
        String src = page.html.select("a.image img").get(1).attr("src");
        assertTrue(src, src.startsWith("content://com.ss.android.article.base.ImageProvider1/getimage/"));
        Uri uri = Uri.parse(src);
        shadowOf(detail.currentPage.webView).getWebViewClient().onPageFinished(detail.currentPage.webView, loaded.baseUrl);

        assertNull(ImageProvider.getImageFile(detail, uri));
        StartApp.settle(3000);
        File file = ImageProvider.getImageFile(detail, uri);
        Matcher m = Pattern.compile("index=1\" origin_src=\"([^\"]+)\"").matcher(data);
        assertTrue(m.find());
        HttpURLConnection served = (HttpURLConnection) new URL(m.group(1)).openConnection();
        assertEquals(served.getContentLength(), file.length());
        // the fetched picture is asked for again, in the mode the fetch reports
        page.html.select("a.image img").remove();
        page.run(shadowOf(detail.currentPage.webView).getLastLoadedUrl().substring("javascript:".length()));
        assertEquals(src, page.html.select("a.image").get(1).select("img").attr("src"));
    }

    static boolean hasServedBitmap(View view) {
        if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null && d.getIntrinsicWidth() == 300 && d.getIntrinsicHeight() == 200) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasServedBitmap(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
