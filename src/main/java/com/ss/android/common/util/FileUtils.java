package com.ss.android.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole files.
 */
public class FileUtils {

    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] readFile(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Writes data to dir/name, creating dir; false for null data or on failure.
     */
    public static boolean writeFile(byte[] data, String dir, String name) {
        if (data == null || dir == null || name == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(prepare(dir, name));
            out.write(data);
            return true;
        } catch (Exception e) {
            Logger.w("FileUtils", "write file failed: " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Copies the stream to dir/name, creating dir, and closes the stream.
     */
    public static boolean saveToFile(InputStream in, String dir, String name) {
        if (in == null || dir == null || name == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(prepare(dir, name));
            copy(in, out);
            return true;
        } catch (Exception e) {
            Logger.w("FileUtils", "save file failed: " + e);
            return false;
        } finally {
            close(out);
            close(in);
        }
    }

    private static File prepare(String dir, String name) {
        File d = new File(dir);
        if (!d.isDirectory()) {
            d.mkdirs();
        }
        return new File(d, name);
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
