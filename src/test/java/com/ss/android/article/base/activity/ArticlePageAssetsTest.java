package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ss.android.article.c1100news.StartApp;

import java.io.InputStream;
import java.util.Scanner;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The article page links android.css and android.js from its base URL in the app's assets; both
 * are packed, the script with the functions the detail page calls and the page settings it reads.
 * The script runs here in Rhino over a jsoup parse of the page, as a WebView would run it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageAssetsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void pageScriptAndStyleAreInTheAssets() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", 6000000003L);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartApp.settle(3000);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(activity.currentPage.webView).getLastLoadDataWithBaseURL();
        assertTrue(page.baseUrl, page.baseUrl.startsWith("file:///android_asset/article/"));
        assertTrue(page.data.contains("href=\"android.css\"") && page.data.contains("src=\"android.js\""));

        InputStream css = activity.getAssets().open("article/android.css");
        assertTrue(new Scanner(css, "UTF-8").useDelimiter("\\A").next().contains("body"));
        css.close();
        InputStream in = activity.getAssets().open("article/android.js");
        String js = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        for (String name : new String[] {"var TouTiao", "setFontSize:", "setDayMode:", "function image_load_cb(",
                "function insertDiv(", "meta('font_size')", "meta('night_mode')", "meta('load_image')"}) {
            assertTrue(name, js.contains(name));
        }

        Page day = new Page(page.data);
        assertEquals("font_m", day.body().getClassName());
        activity.setNightModeEnabled(true);
        day.run(shadowOf(activity.currentPage.webView).getLastLoadedUrl().substring("javascript:".length()));
        assertEquals("font_m night", day.body().getClassName());
        DetailActivity night = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartApp.settle(3000);
        Page dark = new Page(shadowOf(night.currentPage.webView).getLastLoadDataWithBaseURL().data);
        assertEquals("font_m night", dark.body().getClassName());
        night.setNightModeEnabled(false);
        dark.run(shadowOf(night.currentPage.webView).getLastLoadedUrl().substring("javascript:".length()));
        assertEquals("font_m", dark.body().getClassName());
    }

    /** An article page as a WebView holds it: its inline scripts and android.js run over its DOM. */
    static class Page {
        final org.jsoup.nodes.Document html;
        final org.mozilla.javascript.Scriptable scope;

        Page(String data) throws Exception {
            html = Jsoup.parse(data);
            Context cx = Context.enter();
            try {
                cx.setOptimizationLevel(-1);
                scope = cx.initStandardObjects();
                ScriptableObject.putProperty(scope, "document", Context.javaToJS(new Node(html), scope));
                cx.evaluateString(scope, "function btoa(s) { return String(java.util.Base64.getEncoder()"
                        + ".encodeToString(new java.lang.String(s).getBytes('ISO-8859-1'))); }", "btoa", 1, null);
                for (Element script : html.select("script")) {
                    InputStream in = script.hasAttr("src")
                            ? org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("article/" + script.attr("src"))
                            : null;
                    cx.evaluateString(scope, in == null ? script.data() : new Scanner(in, "UTF-8").useDelimiter("\\A").next(),
                            "page", 1, null);
                }
            } finally {
                Context.exit();
            }
        }

        /** Runs a call as the app's javascript: URL sends it. */
        Object run(String call) {
            Context cx = Context.enter();
            try {
                cx.setOptimizationLevel(-1);
                return cx.evaluateString(scope, call, "call", 1, null);
            } finally {
                Context.exit();
            }
        }

        Node body() {
            return new Node(html.body());
        }
    }

    /** The few DOM calls android.js makes, over jsoup's elements. */
    public static class Node {
        final Element element;

        Node(Element element) {
            this.element = element;
        }

        public String getAttribute(String name) {
            return element.hasAttr(name) ? element.attr(name) : null;
        }

        public Node querySelector(String css) {
            Element found = element.selectFirst(css);
            return found == null ? null : new Node(found);
        }

        public Node[] querySelectorAll(String css) {
            return element.select(css).stream().map(Node::new).toArray(Node[]::new);
        }

        public Node createElement(String tag) {
            return new Node(new Element(tag));
        }

        public Node getBody() {
            return new Node(element.ownerDocument().body());
        }

        public Node getFirstChild() {
            return element.childrenSize() == 0 ? null : new Node(element.child(0));
        }

        public void appendChild(Node child) {
            element.appendChild(child.element);
        }

        public void removeChild(Node child) {
            child.element.remove();
        }

        public String getClassName() {
            return element.className();
        }

        public void setClassName(String name) {
            element.attr("class", name);
        }

        public void setSrc(String src) {
            element.attr("src", src);
        }

        public void setInnerHTML(String html) {
            element.html(html);
        }
    }
}
