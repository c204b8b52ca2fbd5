/*
 * Thin wrappers over android.util.Log under the tag munion.log, plus a method that appends text to
 * a file on external storage. Every method checks DEBUG, which is the constant true, so all of
 * them produce output.
 */
package com.taobao.munion.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

public class LogUtil {

    public static final String LOG_TAG = "munion.log";
    public static final boolean DEBUG = true;

    public static void logDebug(String info) {
        if (DEBUG) {
            Log.d(LOG_TAG, info);
        }
    }

    public static void logError(String info, Exception e) {
        if (DEBUG) {

            Log.e(LOG_TAG, info, e);
        }
    }

    public static void logDebugTag(String tag, String info) {

        if (DEBUG) {

            Log.d(tag, info);
        }
    }

    public static void logErrorMessage(String info) {

        if (DEBUG) {

            Log.e(LOG_TAG, info);
        }
    }

    public static void writeLogFile(String stream) {
        
        if (!DEBUG) {
            return;
        }
        
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) { // we can read and write
                                                       // the media
            try {
                String sdPath = Environment.getExternalStorageDirectory().getPath();
                // 得到一个路径，内容是sdcard的文件夹路径和名字
                File path = new File(sdPath);
                // The log file sits directly in the external storage root and is named after
                // LOG_TAG.
                File file = new File(sdPath, LOG_TAG);
                if (!path.exists()) {
                    // 若不存在，创建目录，可以在应用启动的时候创建
                    path.mkdir();
                }

                if (!file.exists()) {
                    // 若不存在，创建文件，可以在应用启动的时候创建
                    file.createNewFile();

                }
                // Opening in rw mode and seeking to the length appends each call's text; getBytes
                // uses the platform default charset.
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                    // 将文件记录指针移动到最后
                    raf.seek(file.length());
                    // 向文件末尾追加内容
                    raf.write(stream.getBytes());
                } finally {
                    // 关闭文件
                    raf.close();
                }

            } catch (Exception e) {
                // Any exception from creating, opening or writing the file is only logged here, so
                // the text is dropped and the caller is not told.
                Log.e("TestFile", "Error on writeFilToSD.");
            }
        }
    }
}
