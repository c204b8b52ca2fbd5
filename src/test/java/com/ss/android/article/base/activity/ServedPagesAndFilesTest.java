package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.download.DownloadProgress;
import com.ss.android.common.update.NetworkState;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.activity.UpdateActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Pages and files the server serves: the user agreement opened from the mobile sign-up screen, and
 * the update's apk, downloaded in the background with its progress kept and offered for install.
 */
@RunWith(RobolectricTestRunner.class)
public class ServedPagesAndFilesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void agreementLinkLoadsTheAgreementPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        StartApp.settle(500);
        mobile.findViewById(R.id.user_agreement_link).performClick();
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        StartApp.settle(1000);

        WebView web = ServedStartJobsTest.find(browser.getWindow().getDecorView(), WebView.class);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("news.server") + "/user_agreement/"));
        HttpURLConnection page = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, page.getResponseCode());
        String html = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("<h1>User agreement</h1>"));
    }

    @Test
    public void updateDownloadsTheApkAndOffersInstall() throws Exception {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        StartApp.settle(1500);
        settings.findViewById(R.id.update).performClick();
        StartApp.settle(1500);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        update.findViewById(R.id.update_confirm).performClick();
        assertTrue(update.isFinishing());
        StartApp.settle(4000);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        HttpURLConnection apk = (HttpURLConnection) new URL(System.getProperty("news.server") + "/download/news.apk")
                .openConnection();
        assertEquals("application/vnd.android.package-archive", apk.getContentType());
        assertEquals(apk.getContentLength(), new File(Uri.parse(install.getDataString()).getPath()).length());
        // the progress the updater kept while the apk came in: bytes received out of its declared size
        DownloadProgress progress = new DownloadProgress();
        NetworkState.getInstance().fillProgress(progress);
        assertEquals(apk.getContentLength(), progress.total);
        assertTrue(progress.current > 0);
    }
}
