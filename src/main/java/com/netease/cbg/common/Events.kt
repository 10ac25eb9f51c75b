/*
 * Keeps a registry of Event entries matched by owner object and string key, and delivers each
 * dispatched value to the listener of every matching entry. Callers get an entry from of, attach a
 * listener with setOnEventListener, and later call dispatch. removeAll drops an owner's entries,
 * and the init block does this by itself when an activity is destroyed. Every method first checks
 * its thunder field and, when that hook takes the call, skips its own body.
 */
package com.netease.cbg.common

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks

/**
 * 通知到具体的使用的地方
 */
object Events {
    /**
     * Shared by of, dispatch and removeAll; duplicate owner/key entries are allowed, and dispatch
     * notifies each of them.
     */
    private var eventList = arrayListOf<Event>()

    // 非空且可拦截时，方法由 ThunderUtil 代为执行
    @JvmField
    var thunder: Thunder? = null

    /**
     * Always appends a new entry, even if one with the same owner and key already exists.
     */
    fun of(owner: Any, key: String): Event {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(owner, key), arrayOf<Class<*>>(Any::class.java, String::class.java), this@Events, thunder, false, 10997)) {
            return ThunderUtil.drop(arrayOf<Any?>(owner, key), arrayOf<Class<*>>(Any::class.java, String::class.java), this@Events, thunder, false, 10997) as Events.Event
        } else {
            val event = Event(owner, key)
            eventList.add(event)
            return event
        }
    }

    fun dispatch(owner: Any, key: String, value: Any) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(owner, key, value), arrayOf<Class<*>>(Any::class.java, String::class.java, Any::class.java), this@Events, thunder, false, 10999)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(owner, key, value), arrayOf<Class<*>>(Any::class.java, String::class.java, Any::class.java), this@Events, thunder, false, 10999)
        } else {
            eventList.forEach {
                // Keys match by string content and owners by equals. For example, after of(a, "x")
                // gets a listener, dispatch(a, "x", 1) calls it with ("x", 1), while dispatch(a,
                // "y", 1) calls nothing.
                if (TextUtils.equals(key, it.key) && owner == it.owner) {
                    // An entry whose listener was never set is skipped.
                    it.getOnEventListener()?.onEvent(key, value)
                }
            }
        }
    }

    fun removeAll(owner: Any) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(owner), arrayOf<Class<*>>(Any::class.java), this@Events, thunder, false, 11001)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(owner), arrayOf<Class<*>>(Any::class.java), this@Events, thunder, false, 11001)
        } else {
            // Matches are collected first and removed afterwards, because removing from an
            // ArrayList while iterating it with forEach throws ConcurrentModificationException.
            val aniList = arrayListOf<Event>()
            eventList.forEach {
                if (it.owner == owner) {
                    aniList.add(it)
                }
            }
            eventList.removeAll(aniList)
        }
    }

    /**
     * Runs on first access of Events; the cast fails if CbgApp.getContext() is not an Application.
     */
    init {
        (CbgApp.getContext() as Application).registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            var thunder: Thunder? = null
            override fun onActivityDestroyed(activity: Activity) {
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this, thunder, false, 11004)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this, thunder, false, 11004)
                } else {
                    super.onActivityDestroyed(activity)
                    // Only entries owned by the destroyed activity are removed; entries owned by
                    // other objects stay until removeAll is called for them.
                    removeAll(activity)
                }
            }
        })
    }

    interface OnEventListener<T> {
        fun onEvent(key: String, value: T)
    }


    class Event(val owner: Any?, val key: String) {
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        /**
         * Held as OnEventListener<Any> so dispatch can call it without knowing the caller's type
         * T.
         */
        private var onEventListener: OnEventListener<Any>? = null

        fun getOnEventListener(): OnEventListener<Any>? {
            return onEventListener
        }

        fun <T> setOnEventListener(listener: OnEventListener<T>?) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(listener), arrayOf<Class<*>>(OnEventListener::class.java), this@Event, thunder, false, 11002)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(listener), arrayOf<Class<*>>(OnEventListener::class.java), this@Event, thunder, false, 11002)
            } else {
                // Replaces any earlier listener; with a null listener, the wrapper is still stored
                // but does nothing.
                onEventListener = object : OnEventListener<Any> {
                    var thunder: Thunder? = null

                    @Suppress("UNCHECKED_CAST")
                    override fun onEvent(key: String, value: Any) {
                        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(key, value), arrayOf<Class<*>>(String::class.java, Any::class.java), this, thunder, false, 11003)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(key, value), arrayOf<Class<*>>(String::class.java, Any::class.java), this, thunder, false, 11003)
                        } else {
                            // T is erased, so this cast is not checked here.
                            listener?.onEvent(key, value as T)
                        }
                    }
                }
            }
        }
    }
}
