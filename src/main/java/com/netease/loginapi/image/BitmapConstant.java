package com.netease.loginapi.image;

/**
 * Size limits of the SDK's image handling, in bytes.
 */
public interface BitmapConstant {

    /** Bitmaps above this are compressed before use. */
    long MAX_BITMAP_SIZE = 512 * 1024;

    /** Total size kept by the memory bitmap cache. */
    int MAX_CACHE_SIZE = 8 * 1024 * 1024;
}
