/* Stand-in for the ad SDK's image loader (com.umeng.common.ufp.net.ImageLoader): fetches an image URL on a worker thread, keeps it in a small memory cache and sets it on the view. */
package com.umeng.common.ufp.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads ad images into ImageViews. A bitmap is decoded on a worker thread and set on the main
 * thread, unless the view has meanwhile been tagged with another URL (views are reused in lists).
 */
public class ImageLoader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);
    private static Handler mainHandler;

    public static void loadImage(Context context, ImageView view, String url, boolean cacheOnly) {
        loadImage(context, view, url, cacheOnly, null, null, false);
    }

    /**
     * cacheOnly: use only an image already in memory. placeholder: shown until the image is set
     * (null keeps what the view shows). animation: started on the view when the image arrives.
     * round: the image is drawn with rounded corners.
     */
    public static void loadImage(Context context, ImageView view, String url, boolean cacheOnly,
            Drawable placeholder, Animation animation, boolean round) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        load(view, url, null, cacheOnly, animation, round);
    }

    /**
     * Shared by the wall's image loader: decodes with the given options (null for defaults).
     */
    public static void load(final ImageView view, final String url, final BitmapFactory.Options options,
            boolean cacheOnly, final Animation animation, final boolean round) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        final String key = round ? url + "#round" : url;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (cacheOnly) {
            return;
        }
        // The tag marks which URL the view now waits for; a reused view gets a new one.
        view.setTag(url);
        synchronized (ImageLoader.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = fetch(url, options);
                if (bitmap == null) {
                    return;
                }
                if (round) {
                    bitmap = rounded(bitmap);
                }
                CACHE.put(key, bitmap);
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(result);
                            if (animation != null) {
                                view.startAnimation(animation);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url, BitmapFactory.Options options) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static Bitmap rounded(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(src.getWidth(), src.getHeight()) / 8f;
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }
}
