package com.netease.epay.sdk.base.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * In-memory LRU cache for {@link Bitmap}s, sized by the bitmaps' byte counts.
 */
public class BitmapMemoryCache2 {

  /**
   * Created lazily on first getInstance() call with a fixed 20 MB budget; double-checked locking
   * keeps it to one instance.
   */
  private static BitmapMemoryCache2 instance;

  public static BitmapMemoryCache2 getInstance() {
    if(instance==null){
      synchronized (BitmapMemoryCache2.class){
        if(instance==null){
          instance=new BitmapMemoryCache2(20 * 1024 * 1024);
        }
      }
    }
    return instance;
  }

  final LruCache<String, Bitmap> cache;

  private BitmapMemoryCache2(int size) {
    // LruCache rejects a max size of 0, so a zero size is raised to 1.
    cache = new LruCache<String, Bitmap>(size == 0 ? 1 : size) {
      @Override protected int sizeOf(String key, Bitmap bitmap) {
        return bitmapSize(key, bitmap);
      }

      protected int bitmapSize(String key, Bitmap bitmap) {
        if (bitmap != null) {
          // Sizes are in bytes so they match the byte budget; from API 19 the allocation count
          // covers a reused larger buffer.
          return Build.VERSION.SDK_INT >= 19 ? bitmap.getAllocationByteCount() :
                  bitmap.getByteCount();
        }
        return super.sizeOf(key, bitmap);
      }
    };
  }

  /**
   * Returns the cached Bitmap for the key, or null if none is cached.
   */
  @Nullable
  public Bitmap get(@NonNull String key) {
    return cache.get(key);
  }

  /**
   * Caches the Bitmap; a Bitmap larger than the whole cache is not kept.
   */
  void put(@NonNull String key, @NonNull Bitmap bitmap) {
    if (key == null || bitmap == null) throw new NullPointerException("key == null || bitmap == null");

    int h=Build.VERSION.SDK_INT >= 19 ? bitmap.getAllocationByteCount() :
        bitmap.getByteCount();
    // A bitmap bigger than the whole budget would evict everything and still not fit, so any stale
    // entry for the key is dropped instead.
    if(h>getMaxSize()) {
      cache.remove(key);
      return;
    }
    cache.put(key, bitmap);
  }


  /**
   * Maximum size of the cache in bytes.
   */
  int getMaxSize() {
    return cache.maxSize();
  }
}
