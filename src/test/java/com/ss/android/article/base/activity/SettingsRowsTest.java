package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Settings rows: the version row shows the installed version, the cache row the size left after
 * clearing, and the list-mode box shows summaries in the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static String text(android.app.Activity activity) {
        return StartApp.visibleText(activity.getWindow().getDecorView());
    }

    static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void versionRowShowsTheInstalledVersion() throws Exception {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        StartApp.settle(1500);
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertEquals("4.0.0", version);
        assertTrue(text(settings), text(settings).contains(settings.getString(R.string.current_version, version)));
    }

    @Test
    public void cacheRowShowsTheSizeLeftAfterClearing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String cache = Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + StartApp.class.getPackage().getName() + "/cache/";
        write(new File(cache + "hashedimages/ab/ab12.dat"), 150 * 1024);
        write(new File(cache + "feed/other.dat"), 50 * 1024);
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        StartApp.settle(1500);
        TextView size = (TextView) settings.findViewById(R.id.cache_size);
        assertEquals(settings.getString(R.string.cache_size_fmt, "200.00KB"), size.getText().toString());

        settings.findViewById(R.id.clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(2500);
        assertEquals(settings.getString(R.string.cache_size_fmt, "50.00KB"), size.getText().toString());
        BaseSettingActivity again = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.cache_size_fmt, "50.00KB"),
                ((TextView) again.findViewById(R.id.cache_size)).getText().toString());
    }

    @Test
    public void listModeShowsSummariesInTheList() throws Exception {
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        assertEquals("Show summaries in lists", ((TextView) settings.findViewById(R.id.list_mode_text)).getText().toString());
        CheckBox box = (CheckBox) settings.findViewById(R.id.checkbox_list_mode);
        assertFalse(box.isChecked());
        box.performClick();

        InputStream in = new URL(System.getProperty("news.server") + "/2/article/v19/stream/?category=blog&count=3")
                .openStream();
        JSONObject first = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data")
                .getJSONObject(0);
        in.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(3000);
        assertTrue(text(main), text(main).contains(first.getString("abstract")));
    }
}
