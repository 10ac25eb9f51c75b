/*
 * Retry callback that does the same reload as OnRefreshAction, through refreshCollectData.
 */
package com.netease.cbg.module.collect

class OnRetryAction(private val fragment: FavorFragmentNew) : () -> Unit {
    override fun invoke() {
        fragment.refreshCollectData()
    }
}
