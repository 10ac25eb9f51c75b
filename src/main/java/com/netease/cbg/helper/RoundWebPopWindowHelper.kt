/*
 * Opens and closes RoundWebPopWindow on a FragmentActivity, keeping at most one dialog per helper.
 * show delegates to showWithCallback. showWithCallback dismisses any previous dialog and creates a
 * new one carrying the optional WebHook callback. It packs the URL, height and title into the new
 * dialog's arguments and shows it on the activity's support FragmentManager under the tag
 * "round_web".
 */
package com.netease.cbg.helper

import androidx.fragment.app.FragmentActivity
import com.netease.cbg.dialog.RoundWebPopWindow
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.web.hook.WebHook as WebHookCallback

  class RoundWebPopWindowHelper(private val activity: FragmentActivity) {

    companion object{
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Holds the dialog shown most recently; each show replaces it, and dismiss does not clear it.
     */
    private var dialog: RoundWebPopWindow? = null

    fun dismiss() {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any>()
            val thunderParams = arrayOf<Class<*>?>()
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 15369)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 15369)
                return
            }
        }
        ThunderUtil.canTrace(15369)
        dialog?.dismiss()
    }

    fun showWithCallback(
        targetUrl: String,
        height: Int,
        title: String,
        callback: WebHookCallback? = null
    ) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(targetUrl, height, title, callback)
            val thunderParams = arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, String::class.java, WebHookCallback::class.java)
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 15368)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 15368)
                return
            }
        }
        ThunderUtil.canTrace(15368)
        // Closing the old dialog first keeps two sheets from stacking when show is called again
        // before the first one is closed.
        dialog?.dismiss()
        dialog = RoundWebPopWindow().apply {
            // The callback is set on the instance rather than through the arguments, so bindViews
            // can read it but it is not part of the Bundle.
            this.callback=callback
        }
        // These keys must match the ones read in RoundWebPopWindow.onViewCreated; the height is a
        // dp count, and 0 or less keeps the layout height.
        dialog?.arguments = bundle {
            put("targetUrl", targetUrl)
            put("targetHeight", height)
            put("title", title)
        }
        dialog?.show(activity.supportFragmentManager, "round_web")
    }


     /**
      * Behaves like showWithCallback with no callback, so no web hook is attached to the page.
      */
     fun show(targetUrl: String, height: Int, title: String) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any>(targetUrl, height, title)
            val thunderParams = arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, String::class.java)
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 15370)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 15370)
                return
            }
        }
        ThunderUtil.canTrace(15370)
        this.showWithCallback(targetUrl, height, title)
    }



}
