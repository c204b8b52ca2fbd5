/*
 * Reads, writes and deletes files for the cache. The string-path overloads return null or false
 * for a null path and otherwise delegate to the File versions. Failures are printed and reported
 * through the return value (a null array or false) rather than thrown. The one exception is a
 * write that runs out of storage, which becomes a CacheException. Streams and channels are closed
 * in finally blocks.
 */
package com.taobao.munion.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtil
{
  public static boolean fileExists(final String s) {
    boolean b = false;
      if (s != null) {
          b = new File(s).exists();
      }
    return b;
  }
  
  /**
   * Sizes a heap buffer to the channel's reported length and returns its backing array. Any
   * failure, such as a missing file, yields null.
   */
  public static byte[] readFile(final File file) {

      byte[] array = null;
      FileChannel fileChannel = null;
      FileInputStream fileInputStream = null;
      try {
          fileInputStream = new FileInputStream(file);
          fileChannel = fileInputStream.getChannel();
          final ByteBuffer allocate = ByteBuffer.allocate((int) fileChannel.size());
          fileChannel.read(allocate);
          array = allocate.array();
      } catch (Exception ex) {
          ex.printStackTrace();
      } finally {
          if (null != fileInputStream) {
          try {
              fileInputStream.close();
          } catch (IOException ex2) {
              ex2.printStackTrace();
          }
      }
          if (null != fileChannel) {
          try {
              fileChannel.close();
          } catch (IOException ex3) {
              ex3.printStackTrace();
          }
      }
      }
      return array;
  }
  
  /**
   * Returns true once the buffer is written and forced to storage. Any other failure returns
   * false, and the file is deleted so no partial file is left behind.
   */
  public static boolean writeFile(final File file, final ByteBuffer byteBuffer) throws CacheException {

      boolean b = true;
      FileOutputStream fileOutputStream = null;
      FileChannel fileChannel = null;
      try {

          // Parent directories are created first because createNewFile fails when they do not
          // exist.
          if (!file.exists()) {
              file.getParentFile().mkdirs();
              file.createNewFile();

          }
          fileOutputStream = new FileOutputStream(file);

          fileChannel = fileOutputStream.getChannel();
          ((Buffer) byteBuffer).position(0);
          fileChannel.write(byteBuffer);

          // force(true) flushes both the content and the metadata to the device before success is
          // reported.
          fileChannel.force(true);
      } catch (Exception ex) {
          final String message = ex.getMessage();
          // A no-space error is recognised by the ENOSPC text in its message and escalates to
          // CacheException. This path throws before the delete below runs, and the finally block
          // still closes the stream and channel.
          if (message != null && message.contains("ENOSPC"))
              throw new CacheException("not enouth space in flash");
          if (file != null) {
            file.delete();
          }
          ex.printStackTrace();
          return false;
        } finally {
        if (fileOutputStream != null) {
            try {
                  fileOutputStream.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
        }
        if (null != fileChannel) {
            try {
                fileChannel.close();
            } catch (IOException ex3) {
              ex3.printStackTrace();
            }
        }
    }
    return b;
  }
  
  public static boolean writeFile(final String s, final ByteBuffer byteBuffer) throws CacheException {
    boolean b = false;
    if (s != null) {
        b = writeFile(new File(s), byteBuffer);
    }
    return b;
  }
  
  public static byte[] readFile(final String s) {
    byte[] file = null;
      if (s != null) {
          file = readFile(new File(s));
      }
    return file;
  }
  
  /**
   * The return value reflects only the delete of the given file or directory itself. A child that
   * could not be removed leaves the directory non-empty, so its own delete returns false.
   */
  public static boolean deleteRecursively(final File parent) {
    boolean b = false;
      if (parent == null) {
        b = false;
      } else if (!parent.exists()) {
        b = false;
      } else {
        // Children are deleted first because a directory can only be removed once it is empty.
        if (parent.isDirectory()) {
          final File[] listFiles = parent.listFiles();
          for (int length = listFiles.length, i = 0; i < length; ++i) {
              final File file = listFiles[i];
              if (file.isDirectory()) {
                deleteRecursively(file);
              } else {
                try {
                  file.delete();
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
              }
          }
        }
        try {
          b = parent.delete();
        } catch (Exception ex2) {
          ex2.printStackTrace();
          b = false;
        }
      }
    return b;
  }
  
  public static boolean deleteFile(final String s) {
      boolean b = false;
      if (s != null) {
          b = deleteRecursively(new File(s));
      }
      return b;
  }
}
