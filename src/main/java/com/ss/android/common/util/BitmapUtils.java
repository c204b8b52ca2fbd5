package com.ss.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decodes image files at a bounded size (sampling first, then scaling) and saves bitmaps.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Decodes path so that it fits within maxWidth x maxHeight, keeping the aspect ratio; a bound
     * of 0 or less leaves that side free. Null when the file can't be decoded.
     */
    public static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int w = opts.outWidth;
            int h = opts.outHeight;
            if (w <= 0 || h <= 0) {
                return null;
            }
            // the largest power of two that still leaves both sides at least at their bound
            int sample = 1;
            if (maxWidth > 0 || maxHeight > 0) {
                while ((maxWidth <= 0 || w / (sample * 2) >= maxWidth)
                        && (maxHeight <= 0 || h / (sample * 2) >= maxHeight)) {
                    sample *= 2;
                }
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                return null;
            }
            float scale = 1f;
            if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
                scale = Math.min(scale, (float) maxWidth / bitmap.getWidth());
            }
            if (maxHeight > 0 && bitmap.getHeight() > maxHeight) {
                scale = Math.min(scale, (float) maxHeight / bitmap.getHeight());
            }
            if (scale < 1f) {
                bitmap = scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)));
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            Logger.w(TAG, "decode out of memory: " + path);
            return null;
        } catch (Exception e) {
            Logger.w(TAG, "decode failed: " + e);
            return null;
        }
    }

    private static Bitmap scale(Bitmap src, int width, int height) {
        Bitmap dst = Bitmap.createScaledBitmap(src, width, height, true);
        if (dst != src) {
            src.recycle();
        }
        return dst;
    }

    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        return decodeScaled(path, maxWidth, maxHeight);
    }

    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        return decodeScaled(path, maxWidth, maxHeight);
    }

    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        return decodeScaled(path, maxWidth, maxHeight);
    }

    public static Bitmap decodeWithMaxSize(String path, int maxWidth, int maxHeight) {
        return decodeScaled(path, maxWidth, maxHeight);
    }

    /**
     * Decodes path with neither side above maxSize.
     */
    public static Bitmap decodeBitmap(String path, int maxSize) {
        return decodeScaled(path, maxSize, maxSize);
    }

    /**
     * Decodes path and scales it, up or down, to exactly width pixels wide; a width of 0 or less
     * decodes the image at full size.
     */
    public static Bitmap decodeWithWidth(String path, int width) {
        if (width <= 0) {
            return decodeScaled(path, 0, 0);
        }
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= width) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null || bitmap.getWidth() == width) {
                return bitmap;
            }
            int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
            return scale(bitmap, width, height);
        } catch (OutOfMemoryError e) {
            Logger.w(TAG, "decode out of memory: " + path);
            return null;
        } catch (Exception e) {
            Logger.w(TAG, "decode failed: " + e);
            return null;
        }
    }

    public static Bitmap decodeFile(String path, int width) {
        return decodeWithWidth(path, width);
    }

    public static Bitmap scaleToWidth(int width, String path) {
        return decodeWithWidth(path, width);
    }

    /**
     * Writes the bitmap as PNG to dir/name, creating dir; false on failure.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null || name == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File d = new File(dir);
            if (!d.isDirectory()) {
                d.mkdirs();
            }
            out = new FileOutputStream(new File(d, name));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.w(TAG, "save bitmap failed: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean writeToFile(byte[] data, String dir, String name) {
        return FileUtils.writeFile(data, dir, name);
    }
}
