/*
 * Forwards a value only when the live data's version has moved past the last one seen. Starting
 * from the version at construction skips values set earlier.
 */
package com.netease.cbg.bike

import androidx.lifecycle.Observer

class BikeObserverWrapper<T>(
        private val wrappedObserver: Observer<in T>,
        private val liveData: BikeLiveData<T>) : Observer<T> {
    private var lastVersion = -1

    init {
        lastVersion = liveData.version
    }

    override fun onChanged(t: T) {
        // Skip values that were set before this observer was registered
        if (lastVersion >= liveData.version) {
            return
        }
        lastVersion = liveData.version
        wrappedObserver.onChanged(t)
    }


}
