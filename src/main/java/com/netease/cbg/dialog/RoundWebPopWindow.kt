/*
 * Shows a web page in a bottom-sheet dialog with an optional title and a fixed height. The
 * arguments targetUrl, targetHeight and title arrive in the fragment's Bundle and are copied into
 * read-only properties in onViewCreated. bindViews then connects the CustomWebView to a
 * WebHookManager dispatcher, sets the title, loads the URL and sizes the web view. onStart
 * installs BehaviorCallback on the dialog's sheet so that a drag snaps back to expanded. Each
 * method first checks the static thunder: when it is set and ThunderUtil.canDrop agrees, the call
 * goes to ThunderUtil and the rest of the body is skipped.
 */
package com.netease.cbg.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.web.CustomWebView
import com.netease.cbgbase.web.hook.WebHook as WebHookCallback
import com.netease.cbgbase.web.WebHookManager
import com.netease.cbg.utilbox.extension.DimenExt.dpToPx

@SuppressLint("InflateParams")
class RoundWebPopWindow : BottomSheetDialogFragment() {
    /**
     * All instances share this value, and while it is null the ThunderUtil.canDrop check at the
     * top of each method is skipped.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    var targetUrl: String? = null
        private set
    /**
     * Filled through Bundle.getInt, which yields 0 when the key is absent, so after onViewCreated
     * this is never null.
     */
    var targetHeight: Int? = null
        private set
    var title: String? = null
        private set
    /**
     * Must be assigned before the view is created, because bindViews reads it only once; when it
     * is null the dispatcher is still created but never attached.
     */
    var callback:WebHookCallback?=null

    /**
     * Needs the view to exist and the argument properties to be filled, and onViewCreated ensures
     * both; each block does nothing if its view id is not found.
     */
    private fun bindViews() {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any>()
            val thunderParams = arrayOf<Class<*>?>()
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 14377)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 14377)
                return
            }
        }
        ThunderUtil.canTrace(14377)
        view?.run {
            findViewById<CustomWebView>(R.id.equip_desc_webview)?.apply {


                // The dispatcher is created for this web view first, so that when a callback
                // exists, setHookCallback and attachWebView run on it in that order.
                webHookDispatcher = WebHookManager.getInstance().createDispatcher(this)

                callback?.let { webHookDispatcher.setHookCallback(it)
                    webHookDispatcher.attachWebView(this)}

            }


        }
        view?.run {
            findViewById<TextView>(R.id.publish_dialog_title)?.let {
                // TextUtils.isEmpty treats null and "" alike, so either one hides the title view.
                if (TextUtils.isEmpty(title)) {
                    it.visibility = View.GONE
                } else {
                    it.text = title
                    it.visibility = View.VISIBLE
                }
            }
        }
        view?.run {
            findViewById<CustomWebView>(R.id.equip_desc_webview)?.let {
                targetUrl?.let { url -> it.loadUrl(url) }
                val inputMethodManager =
                    it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Closes a soft keyboard tied to the web view's window; HIDE_NOT_ALWAYS leaves
                // alone a keyboard the user opened explicitly.
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // Only a positive height resizes the web view: targetHeight 400 sets the layout
                // height to dpToPx(400), while 0, the value for a missing argument, keeps the
                // layout's own height.
                if (targetHeight != null && targetHeight!! > 0) {
                    val layoutParams = it.layoutParams
                    layoutParams.height = dpToPx(targetHeight!!)
                    it.layoutParams = layoutParams
                }
            }
        }
        view?.run {
            findViewById<View>(R.id.publish_round_layout)?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(inflater, container, savedInstanceState)
            val thunderParams =
                arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(
                    thunderArgs,
                    thunderParams,
                    this,
                    thunder,
                    false,
                    14379
                )
            ) return ThunderUtil.drop(
                thunderArgs,
                thunderParams,
                this,
                thunder,
                false,
                14379
            ) as View
        }
        ThunderUtil.canTrace(14379)
        return inflater.inflate(R.layout.dialog_round_web, container, false)
    }


    override fun onStart() {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any>()
            val thunderParams = arrayOf<Class<*>?>()
            if (ThunderUtil.canDrop(
                    thunderArgs,
                    thunderParams,
                    this,
                    thunder,
                    false,
                    14380
                )
            ) return ThunderUtil.dropVoid(
                thunderArgs,
                thunderParams,
                this,
                thunder,
                false,
                14380
            ) as Unit
        }
        ThunderUtil.canTrace(14380)
        super.onStart()
        val dialog = dialog
        // Looks up the Material sheet container after super.onStart; the !! and the cast throw if
        // the dialog or that view is missing.
        val behavior =
            BottomSheetBehavior.from<FrameLayout>(dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout)
        behavior.setBottomSheetCallback(BehaviorCallback(behavior))
        // -1 equals BottomSheetBehavior.PEEK_HEIGHT_AUTO, so the behavior works out the peek
        // height itself.
        behavior.peekHeight = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any?>(view, savedInstanceState)
            val thunderParams = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 14378)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 14378)
                return
            }
        }
        ThunderUtil.canTrace(14378)
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when no Bundle was set, and these
        // properties must be filled before bindViews reads them.
        targetUrl = requireArguments().getString("targetUrl")
        targetHeight = requireArguments().getInt("targetHeight")
        title = requireArguments().getString("title")
        bindViews()
    }

    class BehaviorCallback(private val behavior: BottomSheetBehavior<FrameLayout>) :
        BottomSheetBehavior.BottomSheetCallback() {
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (thunder != null) {
                val thunderArgs = arrayOf<Any>(bottomSheet, newState)
                val thunderParams = arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 14381)) {
                    ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 14381)
                    return
                }
            }
            ThunderUtil.canTrace(14381)
            // When the user starts dragging, the state is forced back to EXPANDED, so a drag does
            // not collapse or hide the sheet.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (thunder != null) {
                val thunderArgs = arrayOf<Any>(bottomSheet, slideOffset)
                val thunderParams = arrayOf<Class<*>?>(View::class.java, Float::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 14382)) {
                    ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 14382)
                    return
                }
            }
            ThunderUtil.canTrace(14382)
        }
    }
}
