/*
 * Resolves and manages on-disk image cache locations: an external cache under the package's
 * Android/data folder, an internal cache, a temporary folder, an avatar folder and a gallery
 * folder. A cached image lives at a hashed folder plus a two-character prefix folder plus key.dat,
 * and reads try the external copy before the internal one. The class also ages out old files at
 * most once a day through CacheClearThread, copies cached images into the gallery, and offers two
 * bitmap-masking helpers. Extending CacheSizeCallback lets it be passed to requestCacheSize().
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import com.ss.android.common.util.AppUtils;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.FileUtils;
import com.ss.android.common.util.Logger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;

import java.io.File;
import java.util.Set;

public class PathResolver extends CacheSizeCallback {
   /**
    * Shared by all instances and set before the clearing thread starts, so scheduleCacheClear()
    * skips new runs while it is true.
    */
   protected static volatile boolean cacheClearing = false;
   /**
    * Read as each instance is built, so changing it only affects resolvers created afterwards.
    */
   public static String galleryFolder = "/funnygallery";
   protected final Context appContext;
   /**
    * Retention in days for external cached files and avatars; hashedCacheDays applies to the
    * internal hashed cache.
    */
   protected final int cacheDays;
   protected final String externalCacheDir;
   protected final String galleryDir;
   protected final String hashedImageDir;
   protected final int hashedCacheDays;
   protected final String internalCacheDir;
   protected final String internalHashedDir;
   protected final String packageName;
   protected final String tmpImageDir;
   private final String avatarDir;


   public PathResolver(Context context) {
      this(context, 5);
   }

   /**
    * A days value of zero or less falls back to 5. External folders are created only when storage
    * is mounted writable, while creating the internal folder is always attempted and any failure
    * is ignored.
    */
   public PathResolver(Context context, int days) {
      if(days > 0) {
         this.cacheDays = days;
      } else {
         this.cacheDays = 5;
      }

      this.hashedCacheDays = 1;
      this.appContext = context.getApplicationContext();
      this.packageName = context.getPackageName();
      String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + this.packageName + "/cache/";
      this.externalCacheDir = path;
      this.internalCacheDir = context.getCacheDir().getPath();
      // externalCacheDir ends with a slash and internalCacheDir does not, which is why the
      // subfolder names are joined differently.
      this.hashedImageDir = this.externalCacheDir + "hashedimages/";
      this.tmpImageDir = this.externalCacheDir + "tmpimages/";
      this.internalHashedDir = this.internalCacheDir + "/hashedimages/";
      // Unlike the other external paths, this folder does not depend on packageName.
      path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.ss.spipe/cache/avatar";
      this.avatarDir = path;
      path = Environment.getExternalStorageDirectory().getPath() + galleryFolder;
      this.galleryDir = path;
      if(this.isStorageMounted()) {
         File dir = new File(this.externalCacheDir);
         if(!dir.exists()) {
            dir.mkdirs();
         }

         dir = new File(this.hashedImageDir);
         if(!dir.exists()) {
            dir.mkdirs();
         }

         dir = new File(this.tmpImageDir);
         if(!dir.exists()) {
            dir.mkdirs();
         }
      }

      try {
         File dir = new File(this.internalHashedDir);
         if(!dir.exists()) {
            dir.mkdirs();
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Returns a copy whose area outside the rounded rectangle is transparent, or null for a null
    * source. The rectangle is drawn first on a cleared ARGB_8888 bitmap, and SRC_IN then keeps
    * source pixels only where it was drawn, so the mask must come before the source.
    */
   public static Bitmap toRoundedCorners(Bitmap source, int radius) {
      Bitmap result;
      if(source == null) {
         result = null;
      } else {
         result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(result);
         Paint paint = new Paint();
         Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
         RectF rectF = new RectF(rect);
         float roundPx = (float)radius;
         paint.setAntiAlias(true);
         canvas.drawARGB(0, 0, 0, 0);
         paint.setColor(-12434878);
         canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
         canvas.drawBitmap(source, rect, rect, paint);
      }

      return result;
   }

   /**
    * Runs deleteExpiredFiles() on each subfolder, which holds the prefix folders of a hashed
    * cache; files directly inside dir are left alone.
    */
   private void cleanSubdirs(int days, File dir, Set keepNames) {
      if(dir.exists() && dir.isDirectory()) {
         File[] files = dir.listFiles();
         if(files != null && files.length != 0) {
            int length = files.length;

            for(int index = 0; index < length; ++index) {
               File child = files[index];
               if(child.isDirectory()) {
                  this.deleteExpiredFiles(days, child, keepNames);
               }
            }

         }
      }
   }

   /**
    * Produces a square bitmap 2 x radius wide: the whole source is scaled into it and then clipped
    * to the inscribed circle. source must not be null, and radius must be positive because a
    * zero-sized bitmap cannot be created.
    */
   public static Bitmap toCircle(Bitmap source, int radius) {
      Bitmap result = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(Color.WHITE);
      float center = (float)radius;
      canvas.drawCircle(center, center, center, paint);
      Rect sourceRect = new Rect(0, 0, source.getWidth(), source.getHeight());
      Rect targetRect = new Rect(0, 0, radius * 2, radius * 2);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(source, sourceRect, targetRect, paint);
      return result;
   }

   /**
    * Deletes regular files, not subfolders, whose last change is older than days; names in
    * keepNames are spared, and a null set spares none. For 5 days the limit is 5 x 86,400,000 =
    * 432,000,000 ms. Failed deletions are ignored.
    */
   private void deleteExpiredFiles(int days, File dir, Set keepNames) {
      if(dir.exists() && dir.isDirectory()) {
         File[] files = dir.listFiles();
         if(files != null && files.length != 0) {
            long now = System.currentTimeMillis();
            long maxAge = days * 24 * 3600 * 1000L;
            int length = files.length;

            for(int index = 0; index < length; ++index) {
               File file = files[index];
               if(file.isFile()) {
                  String name = file.getName();
                  if(keepNames == null || !keepNames.contains(name)) {
                     try {
                        if(now - file.lastModified() > maxAge) {
                           file.delete();
                        }
                     } catch (Exception e) {
                        ;
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * Chooses the cache subfolder: the key's first two characters when both are letters or digits,
    * otherwise "__". So "ab12" gives "ab", "a-1" gives "__", and null or one-character keys give
    * "__".
    */
   private String getHashPrefix(String key) {
      String prefix;
      if(key != null && key.length() >= 2) {
         String head = key.substring(0, 2);
         char first = key.charAt(0);
         char second = key.charAt(1);
         prefix = head;
         if(Character.isLetterOrDigit(first)) {
            prefix = head;
            if(Character.isLetterOrDigit(second)) {
               return prefix;
            }
         }

         prefix = "__";
      } else {
         prefix = "__";
      }

      return prefix;
   }

   /**
    * Returns the URL path's final extension when it is one of the five listed image types,
    * compared ignoring case, and ".jpg" otherwise, including for null, unparsable or extensionless
    * URLs. The index checks reject a match at the path's first character or at its very end.
    */
   private String getImageSuffix(String url) {
      String suffix = ".jpg";
      if(url != null) {
         try {
            String path = Uri.parse(url).getPath();
            if(path != null) {
               int dotIndex = path.lastIndexOf(46);
               if(dotIndex > 0 && dotIndex + 1 < path.length()) {
                  String candidate = path.substring(dotIndex);
                  if(!candidate.equalsIgnoreCase(".jpg") && !candidate.equalsIgnoreCase(".jpeg")
                        && !candidate.equalsIgnoreCase(".png") && !candidate.equalsIgnoreCase(".gif")
                        && !candidate.equalsIgnoreCase(".bmp")) {
                     return suffix;
                  }

                  suffix = candidate;
               }
            }
         } catch (Exception e) {
            Logger.warn("BaseImageManager", "getSuffix exception " + e);
         }
      }

      return suffix;
   }

   public String appendDatSuffix(String key) {
      return key + ".dat";
   }

   /**
    * Empties the temporary folder, then ages out files by days in the external hashed cache and
    * the avatar folder, and by internalDays in the internal hashed cache. Keep names protect both
    * hashed caches but not avatars. A failure deleting the temporary folder is logged and the rest
    * still runs.
    */
   protected void clearCaches(int days, int internalDays) {
      try {
         AppUtils.deleteDirectory(this.tmpImageDir);
      } catch (Exception e) {
         Logger.warn("BaseImageManager", "clear tmpimages exception: " + e);
      }

      Set keepNames = this.getKeepFileNames();
      this.cleanSubdirs(days, new File(this.hashedImageDir), keepNames);
      this.deleteExpiredFiles(days, new File(this.avatarDir), (Set)null);
      this.cleanSubdirs(internalDays, new File(this.internalHashedDir), keepNames);
   }

   /**
    * Uses the internal path whenever the external file is absent, without checking that the
    * internal one exists.
    */
   public Bitmap decodeCachedImage(String key, int width, int height) {
      String cachedPath = this.getCachedFilePath(key);
      String path = cachedPath;
      if(!(new File(cachedPath)).isFile()) {
         path = this.getInternalCachedFilePath(key);
      }

      return BitmapUtils.decodeFile(path, width, height);
   }

   /**
    * Removes cached images regardless of age, sparing keep names. Because one try covers both
    * steps, an exception in the internal clear also skips the external one.
    */
   public void flushCache() {
      try {
         Set keepNames = this.getKeepFileNames();
         AppUtils.clearDirectoryExcept(this.internalHashedDir, keepNames);
         if(this.isStorageMounted()) {
            AppUtils.clearDirectoryExcept(this.hashedImageDir, keepNames);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * The default keeps nothing. Entries are compared with full file names, so they need the .dat
    * ending that appendDatSuffix() adds.
    */
   protected Set getKeepFileNames() {
      return null;
   }

   /**
    * For key "ab12" this yields hashedImageDir + "ab/ab12.dat"; getInternalCachedFilePath() builds
    * the same shape under the internal folder.
    */
   public String getCachedFilePath(String key) {
      StringBuilder builder = new StringBuilder(this.hashedImageDir);
      builder.append(this.getHashPrefix(key)).append("/").append(key).append(".dat");
      return builder.toString();
   }

   /**
    * Measures only the external cache folder; any throwable reports 0.
    */
   public long getDiskCacheSize() {
      long size = 0L;

      try {
         size = 0L + AppUtils.getDirectorySize(new File(this.externalCacheDir), false);
      } catch (Throwable e) {
         ;
      }

      return size;
   }

   public String getGalleryDir() {
      return this.galleryDir;
   }

   /**
    * Returns the prefix folder for a key, without a trailing slash.
    */
   public String getHashedDirPath(String key) {
      return this.hashedImageDir + this.getHashPrefix(key);
   }

   public String getInternalCachedFilePath(String key) {
      StringBuilder builder = new StringBuilder(this.internalHashedDir);
      builder.append(this.getHashPrefix(key)).append("/").append(key).append(".dat");
      return builder.toString();
   }

   public String getInternalHashedPath(String key) {
      return this.internalHashedDir + this.getHashPrefix(key);
   }

   /**
    * Checks only the external cache, so an image held only internally reports false.
    */
   public boolean isCached(String key) {
      return (new File(this.getCachedFilePath(key))).exists();
   }

   /**
    * Read-only media counts as available here but not as mounted below, which requires writable
    * storage.
    */
   public boolean isStorageAvailable() {
      String state = Environment.getExternalStorageState();
      return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
   }

   public boolean isStorageMounted() {
      return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
   }

   public void saveToGallery(Context context, String imageKey, String imageUrl) {
      this.saveToGallery(context, imageKey, imageUrl, (String)null, (String)null);
   }

   /**
    * Copies a cached image into the gallery folder. It tries the primary key in the external and
    * then the internal cache, and only if both miss does it try the fallback key the same way.
    * Every outcome is reported by toast, and any exception reports failure.
    */
   public void saveToGallery(Context context, String imageKey, String imageUrl, String fallbackKey, String fallbackUrl) {
      File sourceFile = null;
      if(!this.isStorageMounted()) {
         ViewUtils.showToast(context, R.string.toast_download_sdcard_unavail);
      } else {
         try {
            boolean found = false;
            String sourcePath;
            if(!StringUtils.isEmpty(imageKey)) {
               sourcePath = this.getCachedFilePath(imageKey);
               sourceFile = new File(sourcePath);
               found = sourceFile.isFile();
               if(!found) {
                  sourcePath = this.getInternalCachedFilePath(imageKey);
                  sourceFile = new File(sourcePath);
                  found = sourceFile.isFile();
               }
            } else {
               sourcePath = null;
            }

            // When the primary was found or no fallback key is given, the else branch names the
            // file after the primary key and URL; when the fallback is found, its own key and URL
            // name the file.
            if(!found && !StringUtils.isEmpty(fallbackKey)) {
               sourcePath = this.getCachedFilePath(fallbackKey);
               sourceFile = new File(sourcePath);
               found = sourceFile.isFile();
               if(!found) {
                  sourcePath = this.getInternalCachedFilePath(fallbackKey);
                  sourceFile = new File(sourcePath);
                  found = sourceFile.isFile();
               }
            } else {
               // the primary image is used for naming the saved file
               fallbackUrl = imageUrl;
               fallbackKey = imageKey;
            }

            if(!found) {
               ViewUtils.showToast(context, R.string.toast_download_not_cached);
            } else {
               // A key "ab12" with a URL path ending in .png is saved as ab12.png in the gallery
               // folder.
               String fileName = fallbackKey + this.getImageSuffix(fallbackUrl);
               String dir = this.getGalleryDir();
               String targetPath;
               if(dir.endsWith("/")) {
                  targetPath = dir + fileName;
               } else {
                  targetPath = dir + "/" + fileName;
               }

               File targetFile = new File(targetPath);
               // A same-named file of equal length is taken as an earlier save and reported as
               // success without copying again.
               if(targetFile.isFile() && sourceFile.length() == targetFile.length()) {
                  ViewUtils.showToast(context, R.string.toast_download_successful);
               } else if(!FileUtils.writeFile(FileUtils.readFile(sourcePath), dir, fileName)) {
                  ViewUtils.showToast(context, R.string.toast_download_failed);
               } else {
                  AppUtils.scanMediaFile(context, targetPath);
                  ViewUtils.showToast(context, R.string.toast_download_successful);
               }
            }
         } catch (Exception e) {
            ViewUtils.showToast(context, R.string.toast_download_failed);
         }

      }
   }

   /**
    * Clears at most once per 24 hours (86,400,000 ms) and skips while cacheClearing is set; inside
    * that window it only requests a cache size update. The time is stored before the thread
    * starts, so a failed clear is not retried until the window passes.
    */
   public void scheduleCacheClear() {
      if(!cacheClearing) {
         long lastClearTime = BaseAppData.getAppData().getClearCacheTime(this.appContext);
         long now = System.currentTimeMillis();
         if(now - lastClearTime < 86400000L) {
            try {
               BaseAppData.getAppData().requestCacheSize(this);
            } catch (Exception e) {
               ;
            }
         } else {
            BaseAppData.getAppData().setClearCacheTime(this.appContext, now);
            cacheClearing = true;
            Thread thread = new CacheClearThread(this, "ClearCache");
            thread.start();
         }

      }
   }
}
