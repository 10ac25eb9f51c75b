/*
 * Extends MutableLiveData so values can be sent from any thread and so each observer only sees
 * values set after it subscribed. Every observe call wraps the caller's observer in a
 * BikeObserverWrapper and records it in observerWrappers, keyed by the original observer.
 * Lifecycle-bound observers are also listed under their owner. The instance registers itself on
 * that owner's lifecycle, and on ON_DESTROY it drops the owner's entries from both maps.
 * Registration with the base LiveData and setting values happen on the main thread, posted there
 * when called from elsewhere.
 */
package com.netease.cbg.bike

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class BikeLiveData<T> : MutableLiveData<T>(), LifecycleEventObserver {
    private val observerWrappers = hashMapOf<Observer<*>, BikeObserverWrapper<*>>()
    private val ownerObservers = hashMapOf<LifecycleOwner, ArrayList<Observer<*>>>()

    fun getObserverWrappers(): HashMap<Observer<*>, BikeObserverWrapper<*>> {
        return observerWrappers
    }

    /**
     * Starts at -1 and is raised by every setValue before the base class dispatches. So a wrapper
     * created after the first set holds 0 and ignores the sticky replay of that value.
     */
    var version: Int = -1
        private set

    fun dispatchValue(value: T) {
        if (MainThreadHelper.isMainThread()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }


    /**
     * Unlike the base postValue, every call posts its own runnable, so values posted in quick
     * succession are each delivered rather than coalesced.
     */
    override fun postValue(value: T) {
        MainThreadHelper.getUIHandler().post(object : Runnable {
            override fun run() {
                this@BikeLiveData.setValue(value)
            }
        })
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val bikeObserver = BikeObserverWrapper(observer, this)
        observerWrappers[observer] = bikeObserver
        if (trace) {
            Log.d("YatMingTest", "add  $observer")
        }

        if (!ownerObservers.containsKey(owner)) {
            ownerObservers[owner] = arrayListOf()
        }

        ownerObservers[owner]?.add(observer)
        // Lifecycle.addObserver and LiveData.observe must run on the main thread, so calls from
        // other threads are posted to it.
        if (MainThreadHelper.isMainThread()) {
            owner.lifecycle.addObserver(this)
            super.observe(owner, bikeObserver)
        } else {
            MainThreadHelper.getUIHandler().post(object : Runnable {
                override fun run() {
                    owner.lifecycle.addObserver(this@BikeLiveData)
                    super@BikeLiveData.observe(owner, bikeObserver)
                }
            })
        }


    }

    private var trace = false

    // Enables debug logging of observer bookkeeping
    @Suppress("UNCHECKED_CAST")
    fun <R> setTrace(trace: Boolean): BikeLiveData<R> {
        this.trace = trace
        return this as BikeLiveData<R>
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observeForever(observer: Observer<in T>) {
        val bikeObserverWrapper = BikeObserverWrapper(observer, this)
        observerWrappers[observer] = bikeObserverWrapper
        if (MainThreadHelper.isMainThread()) {
            super.observeForever(bikeObserverWrapper)
        } else {
            MainThreadHelper.getUIHandler().post(object : Runnable {
                override fun run() {
                    super@BikeLiveData.observeForever(bikeObserverWrapper)
                }
            })
        }
    }

    private fun removeOwnerObservers(owner: LifecycleOwner) {
        ownerObservers[owner]?.let { observers ->
            for (observer in observers) {
                observerWrappers.remove(observer)
                if (trace) {
                    Log.d("YatMingTest", "remove   $observer")
                }
            }

        }

        if (trace) {
            Log.d("YatMingTest", "mObserverMaps.size ${observerWrappers.size}")
            Log.d("YatMingTest", "Bike.getBikeSize ${BikeRegistry.getBikeCount()}")
        }

        ownerObservers.remove(owner)
    }

    /**
     * The base LiveData already detaches the wrapper on destroy; this only clears the bookkeeping
     * maps.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeOwnerObservers(source)
        }
    }
}
