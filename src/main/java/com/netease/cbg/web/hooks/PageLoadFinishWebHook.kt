/*
 * Turns a "page_load_finish" signal from a page into a call to onPageLoadFinish. The page can send
 * it as a method name through loadMethod or as a URL through handleUrlLoading. Both return true
 * when they consume the signal and pass anything else to SimpleWebHook. Subclasses supply
 * onPageLoadFinish.
 */
package com.netease.cbg.web.hooks

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.web.hook.SimpleWebHook

abstract class PageLoadFinishWebHook : SimpleWebHook() {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun loadMethod(method: String?, params: String?): Boolean {
        if (thunder != null) {
            val thunderParams = arrayOf<Class<*>>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(method, params),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11705
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(method, params),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11705
                ) as Boolean
            }
        }
        // An exact, case-sensitive match; params are ignored, and a null method falls through to
        // the superclass.
        if ("page_load_finish" == method) {
            onPageLoadFinish()
            return true
        }
        return super.loadMethod(method, params)
    }

    override fun handleUrlLoading(url: String): Boolean {
        if (thunder != null) {
            val thunderParams = arrayOf<Class<*>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf(url),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11706
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(url),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11706
                ) as Boolean
            }
        }
        if (url.contains("://page_load_finish")) {
            onPageLoadFinish()
            return true
        }
        return super.handleUrlLoading(url)
    }

    /**
     * Called once for each signal, so a page that sends the signal twice causes two calls.
     */
    abstract fun onPageLoadFinish()
}
