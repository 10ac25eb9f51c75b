/*
 * Refresh callback that reloads the favourites through the fragment's refreshCollectData.
 */
package com.netease.cbg.module.collect

class OnRefreshAction(private val fragment: FavorFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.refreshCollectData()
    }
}
