package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.sdk.activity.AccountActivity2;
import com.ss.android.sdk.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** An avatar the user set elsewhere is downloaded to disk, decoded and shown on the account screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarDecodeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static HttpURLConnection post(String path, String cookie, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("news.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        OutputStream out = c.getOutputStream();
        out.write(body);
        out.close();
        assertEquals(200, c.getResponseCode());
        return c;
    }

    @Test
    public void avatarSetElsewhereIsDecodedAndShown() throws Exception {
        // on another device the demo reader sets a green avatar
        Bitmap green = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        String cookie = post("/user/mobile/login/", null, "application/x-www-form-urlencoded",
                "mobile=13800000000&password=123456".getBytes("UTF-8")).getHeaderField("Set-Cookie").split(";")[0];
        post("/2/user/upload_photo/", cookie, "image/png", png.toByteArray());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class, intent).setup().get();
        ((TextView) mobile.findViewById(R.id.mobile_input)).setText("13800000000");
        ((TextView) mobile.findViewById(R.id.password_input)).setText("123456");
        mobile.findViewById(R.id.login_btn).performClick();
        StartApp.settle(1500);

        AccountActivity2 account = Robolectric.buildActivity(AccountActivity2.class).setup().get();
        StartApp.settle(3000);
        Drawable avatar = ((ImageView) account.findViewById(R.id.account_head_image)).getDrawable();
        assertTrue(String.valueOf(avatar), avatar instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) avatar).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
