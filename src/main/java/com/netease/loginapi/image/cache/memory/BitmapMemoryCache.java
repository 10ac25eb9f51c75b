package com.netease.loginapi.image.cache.memory;

import android.graphics.Bitmap;

import com.netease.loginapi.image.cache.BitmapCache;

/**
 * The in-memory bitmap cache the image reader looks into before it loads an image.
 */
public interface BitmapMemoryCache<K> extends BitmapCache<K, Bitmap> {

    boolean contains(K key);
}
