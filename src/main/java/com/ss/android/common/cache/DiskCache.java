package com.ss.android.common.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Keeps bitmaps as files in one directory, one file per key (named by the key's MD5), so they
 * survive when the memory cache has dropped them.
 */
public class DiskCache {
    private static final String TAG = "DiskCache";
    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    public synchronized Bitmap get(String key) {
        File file = fileFor(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            // unreadable: drop it so it is written again
            file.delete();
        } else {
            file.setLastModified(System.currentTimeMillis());
        }
        return bitmap;
    }

    public synchronized void put(String key, Bitmap bitmap) {
        File file = fileFor(key);
        if (file == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (!this.dir.isDirectory() && !this.dir.mkdirs()) {
            Log.w(TAG, "can not create " + this.dir);
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        boolean ok = false;
        try {
            out = new FileOutputStream(tmp);
            Bitmap.CompressFormat format = bitmap.hasAlpha()
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            ok = bitmap.compress(format, 90, out);
        } catch (Exception e) {
            Log.w(TAG, "write " + key + " failed: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                    ok = false;
                }
            }
        }
        if (!ok || !tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    private File fileFor(String key) {
        if (key == null || this.dir == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return new File(this.dir, sb.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
