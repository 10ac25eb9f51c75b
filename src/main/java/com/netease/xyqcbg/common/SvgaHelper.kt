package com.netease.xyqcbg.common

import android.content.Context
import android.net.http.HttpResponseCache
import java.io.File
import java.io.IOException

/**
 * Sets up the loading of SVGA animations (the home adverts' animated banners) once per process:
 * the animation files downloaded over HTTP go through a response cache in the app's cache
 * directory, so a banner shown again is not downloaded again.
 */
class SvgaHelper {
    companion object {
        private const val CACHE_SIZE = 64L * 1024 * 1024

        @Volatile
        private var initialized = false

        fun init(context: Context) {
            if (initialized) {
                return
            }
            synchronized(this) {
                if (initialized) {
                    return
                }
                initialized = true
                if (HttpResponseCache.getInstalled() == null) {
                    try {
                        HttpResponseCache.install(File(context.applicationContext.cacheDir, "svga"), CACHE_SIZE)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
