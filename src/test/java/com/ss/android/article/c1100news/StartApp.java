package com.ss.android.article.c1100news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.common.net.UrlReplacer;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): boots the program as a host would, from its Application and
 * launcher activity (or from -Dstart.activity=CLASS with -Dstart.extras=key=value,...) against the
 * local news server, prints the visible text of the screen it reaches and saves a PNG of it under
 * target/screens/. An example doing the host's part, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewsApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new NewsServer(Integer.getInteger("news.port", 0));
        server.start();
        System.setProperty(UrlReplacer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(UrlReplacer.SERVER_PROPERTY);
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) { org.robolectric.shadows.ShadowLog.stream = System.out; com.ss.android.common.util.Logger.setLogLevel(2); }
        String name = System.getProperty("start.activity");
        Activity activity;
        if (name == null) {
            activity = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.ss.android.article.c1100news", name);
            String extras = System.getProperty("start.extras", "");
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String value = pair.substring(eq + 1);
                    if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                    } else if (value.matches("-?\\d+")) {
                        intent.putExtra(pair.substring(0, eq), Long.parseLong(value));
                    } else {
                        intent.putExtra(pair.substring(0, eq), value);
                    }
                }
            }
            activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        }
        settle(4000);
        System.out.println("== " + activity.getClass().getName());
        System.out.println(visibleText(activity.getWindow().getDecorView()));
        if (Boolean.getBoolean("start.tree")) dump(activity.getWindow().getDecorView(), "");
        System.out.println("== screen saved to " + savePng(activity));
    }

    /** The newest shown dialog holding the view: an in-app alert may come up over the one a step opened. */
    public static android.app.Dialog dialogWith(int viewId) {
        android.app.Dialog found = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            found = shown.findViewById(viewId) != null ? shown : found;
        }
        return found;
    }

    /** The newest shown dialog showing the text. */
    public static android.app.Dialog dialogWith(String text) {
        android.app.Dialog found = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            found = visibleText(shown.getWindow().getDecorView()).contains(text) ? shown : found;
        }
        return found;
    }

    /** Runs the main looper while background work posts back, for about the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Follows the activities each screen starts, from the launcher on, until none starts another. */
    public static Activity follow(Activity activity) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            settle(3000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                return activity;
            }
        }
        return activity;
    }

    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static void dump(View v, String indent) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
            + (v instanceof android.widget.AdapterView ? " count=" + ((android.widget.AdapterView) v).getCount() : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static File savePng(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        return file;
    }
}
