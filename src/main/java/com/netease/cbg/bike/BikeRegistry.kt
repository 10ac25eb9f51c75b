/*
 * Keeps one BikeLiveData per string key in a process-wide map, created on first registration. send
 * dispatches only to keys that already exist and ignores the rest.
 */
package com.netease.cbg.bike

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

object BikeRegistry {
    fun getBikeCount(): Int {
        return liveDatas.size
    }

    private val liveDatas = hashMapOf<String, BikeLiveData<Any>>()
    fun <T> register(key: String, owner: LifecycleOwner, observer: Observer<T>) {
        getOrCreateLiveData<T>(key).setTrace<T>(false).observe(owner, observer)

    }

    fun <T> registerForever(key: String, observer: Observer<T>) {
        getOrCreateLiveData<T>(key).observeForever(observer)
    }

    /**
     * The base LiveData holds wrappers, so a known observer is removed through its wrapper.
     * Otherwise the observer itself is passed to removeObserver.
     */
    fun removeObserver(key: String, observer: Observer<*>) {
        val data = getLiveData(key)
        data?.let { liveData ->
            liveData.getObserverWrappers()[observer]?.let {
                liveData.removeObserver(it as Observer<Any>)
                liveData.getObserverWrappers().remove(observer)
            } ?: liveData.removeObserver(observer as Observer<Any>)
        }
    }


    /**
     * Creation is synchronized on the map, so concurrent first registrations for one key share a
     * single instance.
     */
    private fun <T> getOrCreateLiveData(key: String): BikeLiveData<T> {
        synchronized(liveDatas) {
            if (!liveDatas.containsKey(key)) {
                liveDatas[key] = BikeLiveData<Any>()
            }
            return liveDatas[key] as BikeLiveData<T>
        }
    }

    fun getLiveData(key: String): BikeLiveData<Any>? {
        if (!liveDatas.containsKey(key)) {
            return null
        }
        return liveDatas[key]
    }

    fun send(key: String, value: Any) {
        if (!liveDatas.containsKey(key)) {
            return
        }
        liveDatas[key]?.dispatchValue(value)
    }

}
