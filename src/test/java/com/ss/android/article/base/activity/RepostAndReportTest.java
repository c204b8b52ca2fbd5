package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.sdk.activity.AuthorizeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Detail -> Share -> Weibo opens the repost screen with the article's text, and its Send asks a
 * logged-out reader to sign in; a media page's Share -> Weibo opens it with the page's text;
 * Detail -> Report -> Report and another user's profile -> Report list their report options and a
 * chosen one is submitted to the server, which accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class RepostAndReportTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static DetailActivity detail(long itemId) throws Exception {
        DetailActivity activity = ServedStartJobsTest.detail(itemId);
        StartApp.settle(5000);
        return activity;
    }

    @Test
    public void weiboRepostShowsTheArticleAndSendAsksToSignIn() throws Exception {
        DetailActivity detail = detail(6000000004L);
        DetailShareTest.pick(detail, "Weibo");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RepostActivity.class.getName(), next.getComponent().getClassName());
        RepostActivity repost = Robolectric.buildActivity(RepostActivity.class, next).setup().get();
        StartApp.settle(500);
        assertEquals("Share to Weibo", repost.titleText.getText().toString());
        String text = ((TextView) repost.findViewById(R.id.ss_share_text)).getText().toString();
        assertTrue(text, text.startsWith(DetailShareTest.TITLE.substring(0, 30)) && text.contains("/a/6000000004/")
                && text.endsWith("(shared from News Reader)"));

        repost.findViewById(R.id.ss_share_btn).performClick();
        Intent auth = shadowOf(repost).getNextStartedActivity();
        assertEquals(AuthorizeActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("sina_weibo", auth.getStringExtra("platform"));
    }

    @Test
    public void pgcPageWeiboRepostShowsThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PgcActivity.class);
        PgcActivity page = Robolectric.buildActivity(PgcActivity.class, intent.putExtra("mediaid", 5003L)).setup().get();
        StartApp.settle(6000);
        page.showMoreDialog();
        StartApp.settle(500);
        assertTrue(DetailShareTest.click(StartApp.dialogWith("Weibo").getWindow().getDecorView(), "Weibo"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PgcRepostActivity.class.getName(), next.getComponent().getClassName());
        PgcRepostActivity repost = Robolectric.buildActivity(PgcRepostActivity.class, next).setup().get();
        StartApp.settle(500);
        assertEquals("Share to Weibo", repost.titleText.getText().toString());
        String text = ((TextView) repost.findViewById(R.id.ss_share_text)).getText().toString();
        assertTrue(text, text.startsWith("Check out Sports Weekly on News: ") && text.endsWith("/m/5003/"));
    }

    @Test
    public void reportListsOptionsAndSubmitsTheChosenOne() throws Exception {
        DetailActivity detail = detail(6000000003L);
        detail.reportArticle();
        StartApp.settle(500);
        ListView menu = ((AlertDialog) StartApp.dialogWith("Report")).getListView();
        int last = menu.getAdapter().getCount() - 1;
        assertEquals("Report", menu.getAdapter().getItem(last));
        menu.performItemClick(null, last, 0);
        StartApp.settle(500);
        Intent next = shadowOf(detail).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        StartApp.settle(500);
        String text = StartApp.visibleText(report.getWindow().getDecorView());
        assertTrue(text, text.contains("Report\nSubmit\nAdvertising\n"));

        LinearLayout options = (LinearLayout) report.findViewById(R.id.report_options);
        View falseInfo = options.getChildAt(3);
        assertEquals("False information", StartApp.visibleText(falseInfo).trim());
        falseInfo.performClick();
        assertTrue(falseInfo.isSelected() && report.rightText.isEnabled());
        report.rightText.performClick();
        StartApp.settle(2000);
        assertTrue(report.isFinishing());
        String popup = StartApp.visibleText(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(report.getString(R.string.toast_report_ok), popup.trim());

        // Another user's profile -> Report: the user report options, submitted the same way.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), SocialOtherProfileActivity.class);
        SocialOtherProfileActivity profile = Robolectric.buildActivity(SocialOtherProfileActivity.class,
                other.putExtra("user_id", 1003L)).setup().get();
        StartApp.settle(2000);
        profile.rightText.performClick();
        report = Robolectric.buildActivity(ReportActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        text = StartApp.visibleText(report.getWindow().getDecorView());
        assertTrue(text, text.contains("Report user\nSubmit\nPosts spam ads\n"));
        ((LinearLayout) report.findViewById(R.id.report_options)).getChildAt(0).performClick();
        report.rightText.performClick();
        StartApp.settle(2000);
        assertTrue(report.isFinishing());
    }
}
