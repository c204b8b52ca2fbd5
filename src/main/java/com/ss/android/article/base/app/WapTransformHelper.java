/*
 * Rewrites downloaded page bytes by decoding them to a string and inserting extra head text right
 * after the opening head tag, then reports the result to a callback. startTransform stores the
 * request in the single task field and posts a message. handleMessage later runs transformContent
 * on the handler's thread and clears the task. The charset comes from the given name, or else from
 * meta tags near the start of the page. Other messages release a WebView or cancel a JavaScript
 * dialog result.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class WapTransformHelper implements HandlerCallback
{

    public WapTransformHelper(FrameLayout container)
    {
        handler = new SafeHandler(this);
        finished = false;
        pendingType = -1;
        lastRequestId = -1;
        this.container = container;
        context = container.getContext();
    }

    /**
     * Reports null html and charset when extraHead is empty or the bytes cannot be decoded;
     * otherwise reports the rewritten page with the charset name used. The id passed back is
     * transformId at handling time.
     */
    private void transformContent(String rawUrl, byte[] data, String charsetName, String extraHead)
    {
        if(task != null && StringUtils.isEmpty(task.extraHead))
            task.client.onTransformed(transformId, task.url, null, null);
        else
        {
            Charset charset = null;
            // An unknown or malformed charset name is treated as absent, which falls through to
            // detection.
            if(!StringUtils.isEmpty(charsetName))
                try
                {
                    charset = Charset.forName(charsetName);
                }
                catch(Exception exception)
                {
                    charset = null;
                }
            if(charset == null)
                try
                {
                    // only the beginning of the page is scanned for <meta> charset declarations
                    int n = Math.min(4096, data.length);
                    // At most the first 4096 bytes are parsed, as UTF-8, and only meta elements in
                    // head are examined.
                    Iterator iterator = Jsoup.parse(new ByteArrayInputStream(data, 0, n), "UTF-8", rawUrl, Parser.htmlParser()).head().select("meta").iterator();
                    String contentTypeCharset = null;
                    String metaCharset = null;
                    while(iterator.hasNext())
                    {
                        Attributes attributes = ((Element)iterator.next()).attributes();
                        // An http-equiv Content-Type meta gives a candidate from its content
                        // value, and a charset attribute on any meta gives another. Unsupported
                        // names are ignored, and the last match of each kind wins.
                        if("Content-Type".equalsIgnoreCase(attributes.get("http-equiv")))
                        {
                            Pair pair3 = NetworkUtils.parseContentType(attributes.get("content"));
                            if(pair3 != null && pair3.second != null && Charset.isSupported((String)pair3.second))
                                contentTypeCharset = (String)pair3.second;
                        }
                        Pair pair2 = NetworkUtils.parseContentType(attributes.get("charset"));
                        if(pair2 != null && pair2.second != null && Charset.isSupported((String)pair2.second))
                            metaCharset = (String)pair2.second;
                    }
                    // The Content-Type candidate outranks the charset attribute. If neither is
                    // found, charset stays null and the callback receives nulls.
                    if(contentTypeCharset != null)
                        charset = Charset.forName(contentTypeCharset);
                    else
                    if(metaCharset != null)
                        charset = Charset.forName(metaCharset);
                }
                catch(Exception exception1)
                {
                    Logger.d("WapTransformHelper", (new StringBuilder()).append("extract charset exception ").append(exception1).toString());
                }
            String html = null;
            String resultCharset = null;
            if(charset != null)
                try
                {
                    html = new String(data, charset.name());
                    resultCharset = charset.name();
                }
                catch(Exception exception2)
                {
                    resultCharset = null;
                }
            if(html != null)
            {
                try
                {
                    // Flag 32 is Pattern.DOTALL. The pattern matches a lowercase head tag with
                    // optional spaces and attributes; e.g. in "<html><head><title>" the match ends
                    // at index 12, where extraHead is inserted.
                    Pattern pattern = Pattern.compile("< *head(\\s+[^>]*)?>", 32);
                    Matcher matcher = pattern.matcher(html);
                    if(matcher.find())
                    {
                        int j = matcher.end();
                        // A head tag at the very end of the text is left alone, so nothing is
                        // inserted after it.
                        if(j < html.length())
                        {
                            Logger.v("WapTransformHelper", (new StringBuilder()).append("<head> found ").append(j).toString());
                            html = (new StringBuilder()).append(html.substring(0, j)).append(extraHead).append(html.substring(j, html.length())).toString();
                        }
                    }
                }
                catch(Exception exception3)
                {
                    Logger.d("WapTransformHelper", (new StringBuilder()).append("insert script exception ").append(exception3).toString());
                }
                if(task != null)
                    task.client.onTransformed(transformId, task.url, html, resultCharset);
            } else
            if(task != null)
                task.client.onTransformed(transformId, task.url, null, null);
        }
    }

    /**
     * Clears both clients, loads a blank page, removes the view from the container and drops the
     * reference; does nothing when no view is held.
     */
    private void releaseWebView()
    {
        if(webView != null)
        {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadUrl("about:blank");
            container.removeView(webView);
            webView = null;
        }
    }

    /**
     * Throws if client is null. A second call before the first message is handled replaces the
     * task, so the first handled message transforms the newest request and the later message finds
     * no task. Returns the incremented id, e.g. 1 for the first call.
     */
    public int startTransform(String url, byte data[], String charsetName, String extraHead, TransformCallback client)
    {
        Logger.v("WapTransformHelper", (new StringBuilder()).append("startTransform ").append(url).toString());
        if(client == null)
        {
            throw new IllegalArgumentException("TransformClient can not be null");
        } else
        {
            Message message = handler.obtainMessage(101);
            TransformRequest wtask = new TransformRequest();
            wtask.url = url;
            wtask.data = data;
            wtask.charsetName = charsetName;
            wtask.extraHead = extraHead;
            wtask.client = client;
            task = wtask;
            handler.sendMessage(message);
            transformId = 1 + transformId;
            return transformId;
        }
    }

    /**
     * Removes only pending release messages and marks the helper finished; a queued transform
     * still runs.
     */
    public void cancel2()
    {
        handler.removeMessages(100);
        finished = true;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 100:
                releaseWebView();
                break;
            case 101:
                if (task != null)
                {
                    transformContent(task.url, task.data, task.charsetName, task.extraHead);
                    this.task = null;
                }
                break;
            // Cancels a JavaScript dialog result sent as the message object.
            case 102:
                if ((message.obj instanceof JsResult)) {
                    ((JsResult)message.obj).cancel();
                }
                break;
            default:
                break;
        }
    }

    private final FrameLayout container;
    private final Context context;
    private final Handler handler;
    private boolean finished;
    private int lastRequestId;
    private int pendingType;
    private TransformRequest task;
    private int transformId;
    private WebView webView;
}
