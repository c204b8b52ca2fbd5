/*
 * Keeps one shared map of keys to expiry timestamps, set from outside through setExpireTimes, and
 * uses it to evict entries from CacheManager. removeIfExpired reads a key's configured time
 * through getExpireTime, scales it to a 13-digit millisecond value, and removes the cached entry
 * when that value is later than the entry's own expire time. Until a map is set, every key is
 * treated as unknown.
 */
package com.taobao.munion.cache;

import java.util.Map;

public class CacheExpiryManager
{
  private static CacheExpiryManager instance;
  private Map expireTimes;
  
  static {
    CacheExpiryManager.instance = null;
  }
  
  private CacheExpiryManager() {
    super();
  }
  
  /**
   * Creates the single instance lazily; the second null check inside the lock stops two threads
   * that both passed the first check from each creating one.
   */
  public static CacheExpiryManager getInstance() {
    if (CacheExpiryManager.instance == null) {
        synchronized (CacheExpiryManager.class) {
            if (CacheExpiryManager.instance == null)
                CacheExpiryManager.instance = new CacheExpiryManager();
        }
    }
    return CacheExpiryManager.instance;
  }
  
  /**
   * Returns false only when no map is set or the key is absent; otherwise it returns true, whether
   * or not anything was evicted.
   */
  public boolean removeIfExpired(final String key) {
    boolean b = true;
      if (expireTimes == null || !expireTimes.containsKey((Object)key))
        b = false;
      else {
        long expireTime = getExpireTime(key);
        try {
          // scale the timestamp to 13 digits (milliseconds)
          int n = 13 - Long.valueOf(expireTime).toString().length();
          if (n > 0) {
            for (int i = 0; i < n; i++) {
              expireTime *= 10;
            }
          } else if (0 > n) {
            for (int i = 0; i < Math.abs(n); i++) {
              expireTime /= 10;
            }
          }
        }catch (Exception e) {
        }
        final WrapFileInfo fromCache = CacheManager.getInstance().getFromCache(key);
        if (fromCache != null && expireTime > fromCache.getExpireTime()) {
          CacheManager.getInstance().removeCache(key);
        }
        b = true;
      }
    return b;
  }
  
  /**
   * Returns 0 when the map is null or empty, or when the key is missing or not a numeric string,
   * because the failed parse is caught.
   */
  public long getExpireTime(final String s) {
    long n = 0L;
    if (expireTimes != null && expireTimes.size() > 0) {
          try {
            n = Long.parseLong((String) expireTimes.get(s));
          } catch (Exception ex) {
          }
    }
    return n;
  }
  
  public void setExpireTimes(final Map expireTimes) {
    this.expireTimes = expireTimes;
  }
}
