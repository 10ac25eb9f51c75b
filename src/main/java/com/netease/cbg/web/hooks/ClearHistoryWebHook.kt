/*
 * Clears the web view's back history once, after the next page finishes loading, when this web
 * view is posted under the key "KEY_CLEAR_WEB_HISTORY_FLAG". onWebInit subscribes to that key
 * through BikeHelper, passing the hosting activity. The observer only sets a flag, which
 * onPageFinished consumes, and onBackPressed removes the observer before passing the back press
 * on.
 */
package com.netease.cbg.web.hooks

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.SimpleWebHook

class ClearHistoryWebHook : SimpleWebHook() {
    /**
     * Set by the observer and reset in onPageFinished, so each matching post clears history at
     * most once.
     */
    private var clearHistoryWhenPageFinished = false
    private var observer: Observer<Any?>? = null
    override fun onWebInit(view: WebView) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(WebView::class.java)
            if (ThunderUtil.canDrop(arrayOf(view), clsArr, this, thunder, false, 11652)) {
                ThunderUtil.dropVoid(arrayOf(view), clsArr, this, thunder, false, 11652)
                return
            }
        }
        super.onWebInit(view)
        // Only a CustomWebActivity host gets an observer; otherwise observer stays null and
        // onBackPressed has nothing to remove.
        if (mWebView.context is CustomWebActivity) {
            val observer = object : Observer<Any?> {
                override fun onChanged(o: Any?) {
                    // only react when the flag was posted for this hook's web view
                    if (o == mWebView) {
                        clearHistoryWhenPageFinished = true
                    }
                }
            }
            BikeHelper.observe(
                "KEY_CLEAR_WEB_HISTORY_FLAG",
                mWebView.context as AppCompatActivity, observer
            )
            this.observer = observer
        }
    }

    override fun onPageFinished(url: String) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(url), clsArr, this, thunder, false, 11653)) {
                ThunderUtil.dropVoid(arrayOf(url), clsArr, this, thunder, false, 11653)
                return
            }
        }
        super.onPageFinished(url)
        // The flag is reset before clearing, so later page loads keep their history unless the web
        // view is posted again.
        if (clearHistoryWhenPageFinished) {
            clearHistoryWhenPageFinished = false
            mWebView.clearHistory()
        }
    }

    override fun onBackPressed(): Boolean {
        if (thunder != null) {
            // When canDrop accepts the call, the Boolean from drop becomes the back-press result
            // and the observer is not removed.
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11654)) {
                return (ThunderUtil.drop(arrayOf(), null, this, thunder, false, 11654) as Boolean)
            }
        }
        if (observer != null) {
            BikeHelper.removeObserver("KEY_CLEAR_WEB_HISTORY_FLAG", observer!!)
        }
        return super.onBackPressed()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
