/*
 * Caches parsed SVGA entities by string key through weak references, so the garbage collector can
 * still reclaim them; both methods lock the instance, and lookups drop entries whose entity is
 * gone.
 */
package com.netease.cc.svgaplayer

import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference

class WeakRefEntityCachePool {

    private val cachePool: MutableMap<String, WeakReference<SVGAVideoEntity>> = mutableMapOf()

    @Synchronized
    fun cacheItem(key: String, item: SVGAVideoEntity){
        // A duplicate key replaces the earlier entry.
        cachePool[key] = WeakReference(item)
        SVGALogs.i("SVGAParser", "cache $key $item")
    }

    @Synchronized
    fun getCache(key: String): SVGAVideoEntity? {
        cachePool[key]?.get()?.let {
            return it
        }
        // Drop the entry once its entity has been garbage collected
        cachePool.remove(key)
        return null
    }

}
