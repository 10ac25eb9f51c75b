/*
 * Routes an ActionEvent to the first dispatcher, in a fixed list, whose check accepts it. The
 * check method reports whether any dispatcher matches, and execute runs the match. Each instance
 * fills the list in init, and INSTANCE gives one shared, lazily created instance. The execute
 * method does not reuse the result of check: it scans the list again. So the check of each
 * dispatcher up to the match runs once per call.
 */
package com.netease.cbg.flutter_hydra.dispatch

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.execute.BindWechatDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.CanOpenOtherAppDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.EquipDetailEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.EquipListEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.HomeEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.LoginAuthEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.LoginEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.OpenBrowserEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.OpenUrlEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.OrderConfirmEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.ParamsEventDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.SaveAlbumImageDispatcher
import com.netease.cbg.flutter_hydra.dispatch.execute.ToastEventDispatcher

open class EventDispatcher {

    /**
     * List order sets priority. When several dispatchers accept the same event, the one added
     * first handles it.
     */
    private val mHookEventDispatcherList = mutableListOf<BaseEventDispatcher>()

    init {
        mHookEventDispatcherList.add(LoginAuthEventDispatcher())
        mHookEventDispatcherList.add(EquipDetailEventDispatcher())
        mHookEventDispatcherList.add(EquipListEventDispatcher())
        mHookEventDispatcherList.add(ToastEventDispatcher())
        mHookEventDispatcherList.add(OpenBrowserEventDispatcher())
        mHookEventDispatcherList.add(OpenUrlEventDispatcher())
        mHookEventDispatcherList.add(LoginEventDispatcher())
        mHookEventDispatcherList.add(OrderConfirmEventDispatcher())
        mHookEventDispatcherList.add(ParamsEventDispatcher())
        mHookEventDispatcherList.add(HomeEventDispatcher())
        mHookEventDispatcherList.add(SaveAlbumImageDispatcher())
        mHookEventDispatcherList.add(CanOpenOtherAppDispatcher())
        mHookEventDispatcherList.add(BindWechatDispatcher())
    }

    fun check(event: ActionEvent): Boolean {
        return getTargetDispatcher(event) != null
    }

    // First registered dispatcher whose check accepts the event
    private fun getTargetDispatcher(event: ActionEvent): BaseEventDispatcher? {
        // The return inside the inline forEach lambda leaves the whole function, so the scan stops
        // at the first match.
        mHookEventDispatcherList.forEach {
            if (it.check(event)) {
                return it
            }
        }
        // Null when no dispatcher accepts the event. Then check returns false and execute does
        // nothing.
        return null
    }

    fun execute(context: Context, event: ActionEvent) {
        // An unmatched event is ignored without error. A match runs only that single dispatcher,
        // never any later ones.
        getTargetDispatcher(event)?.execute(context, event)
    }

    companion object {
        /**
         * SYNCHRONIZED mode means concurrent first accesses still build only one EventDispatcher.
         * Later accesses return that same instance.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EventDispatcher()
        }
    }
}
