/*
 * Background-priority thread that waits ten seconds, ages out cache files through the resolver
 * using its external and internal retention days, and logs the time taken. It then asks the app
 * data to recompute the cache size for the resolver. Failures in either step are logged or ignored
 * rather than thrown.
 */
package com.ss.android.newmedia;

import com.ss.android.common.util.Logger;

class CacheClearThread extends Thread {
   final PathResolver resolver;

   CacheClearThread(PathResolver resolver, String name) {
      super(name);
      this.resolver = resolver;
   }

   @Override
   public void run() {
      android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
      Logger.info("BaseImageManager", "start clearing cache");
      long startTime = System.currentTimeMillis();

      try {
         sleep(10000L);
         // Restarted after the wait so the logged time covers only the clearing.
         startTime = System.currentTimeMillis();
         this.resolver.clearCaches(this.resolver.cacheDays, this.resolver.hashedCacheDays);
      } catch (Exception e) {
         Logger.warn("BaseImageManager", "clear cache exception " + e);
      }

      Logger.info("BaseImageManager", "finish clearing cache, time: " + (System.currentTimeMillis() - startTime) + " ms");

      try {
         BaseAppData.getAppData().requestCacheSize(this.resolver);
      } catch (Exception e) {
         ;
      }

   }
}
