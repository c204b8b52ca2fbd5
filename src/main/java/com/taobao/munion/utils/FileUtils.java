/*
 * Keeps small byte files in an app-private directory that Context.getDir returns for a given name,
 * using a key as the file name inside it. writeFile appends through appendToFile, readBytes and
 * readString load the whole file through readFileBytes and readStream, and deleteFile removes the
 * entry through deleteRecursive. Reading creates a missing file first, so a key that was never
 * written reads back as an empty array rather than null.
 */
package com.taobao.munion.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileUtils {

	public static String readString(Context ctx, String dir, String key) {
		byte[] encoded = readBytes(ctx, dir, key);
		if (encoded != null) {
			// Decodes with the platform default charset; an empty file gives an empty string.
			return new String(encoded);
		} else {
			return null;
		}
	}

	// deletes a file, or a directory with all its contents
	public static void deleteRecursive(File fileOrDirectory) {
		if (null == fileOrDirectory || false == fileOrDirectory.exists()) {
			return;
		}
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
			return;
		} else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();

			int i = 0;
			// Children go first because File.delete does not remove a directory that still has
			// entries, and the recursion empties nested directories from the bottom up.
			for (i = 0; i < files.length; i++) {
				deleteRecursive(files[i]);
			}
		}

		fileOrDirectory.delete();
	}

	public static boolean isExternalStorageMounted(){
	    boolean result = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	    return result;
	}
	
	public static boolean writeFile(Context ctx, String dir, String key,
			byte[] content) {

		File dirFile = ctx.getDir(dir, Context.MODE_PRIVATE);

		if (dirFile != null) {

			// Appends rather than replaces: writing 3 bytes and then 4 bytes under the same key
			// leaves a 7-byte file.
			return appendToFile(dirFile, key, content);

		} else {

			return false;
		}
	}

	public static boolean appendToFile(File parentPath, String fileName,
			byte[] content) {

		File destFile = new File(parentPath, fileName);

		RandomAccessFile raf = null;
		try {
			if (!destFile.exists()) {
				destFile.createNewFile();
			}

			raf = new RandomAccessFile(destFile, "rw");
			// Seeking to the current length puts the new bytes after any existing content; a new
			// file has length 0, so writing starts at the beginning.
			raf.seek(destFile.length());
			raf.write(content);
			raf.close();
			// True is returned only after both the write and the close succeed; any IOException
			// falls through to false.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return false;
	}
	
	public static byte[] readFileBytes(File filePath , String fileName){
	    
	    try {
            File destFile = new File(filePath, fileName);
            if (!destFile.exists()) {
                destFile.createNewFile();
            }

            FileInputStream inputStream = new FileInputStream(destFile);
            return readStream(inputStream);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }
	
	
	public static byte[] readStream(InputStream steam){
	    
	    byte[] result = null;
	    
	    if (steam != null) {

	        BufferedInputStream inputStream = new BufferedInputStream(steam);
            try {
                // The array is sized from available() and filled by a single read call; an
                // IOException makes the result null.
                result = new byte[inputStream.available()];

                inputStream.read(result);
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
	    
	    return result;
	}

	public static byte[] readBytes(Context ctx, String dir, String key) {
		File dirFile = ctx.getDir(dir, Context.MODE_PRIVATE);
		byte[] content = null;
		if (dirFile != null) {
			content = readFileBytes(dirFile, key);
		} 
		return content;
	}

	public static void deleteFile(Context ctx, String dir, String key) {
		File dirFile = ctx.getDir(dir, Context.MODE_PRIVATE);
		if (dirFile != null) {
			File destFile = new File(dirFile, key);
			deleteRecursive(destFile);
		}
	}

}
