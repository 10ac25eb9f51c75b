package com.netease.cbg.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.web.NativeCallHook
import com.netease.cbg.web.hooks.BaseInnerActionWebHook
import com.netease.cbgbase.web.CustomWebView
import com.netease.cbgbase.web.WebHookManager
import com.netease.cbgbase.web.hook.BaseWebHook
import org.json.JSONObject

/**
 * A web page in a sheet from the bottom of the screen. Its config: "url", "height" (a share of the
 * screen's height, 0 < height <= 1; wrap content otherwise) and "disable_scroll" (the sheet cannot
 * be dragged down). The page closes it with the "dismiss_dialog" call; the caller's inner actions
 * (setActionProvider) answer the page's native calls.
 */
class MultiWebDialog : BottomSheetDialogFragment() {
    private var config: JSONObject = JSONObject()
    private var reportParams: Map<String, String>? = null
    private var actionProvider: BaseInnerActionWebHook? = null
    private var webView: CustomWebView? = null

    fun setConfig(config: JSONObject) {
        this.config = config
    }

    /** The config a page's "show_dialog" call hands over (see setConfig). */
    fun setData(data: JSONObject) {
        setConfig(data)
    }

    /** Tracked with the close of the dialog. */
    fun setReportParams(params: Map<String, String>?) {
        reportParams = params
    }

    fun setActionProvider(provider: BaseInnerActionWebHook?) {
        actionProvider = provider
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = CustomWebView(requireContext())
        val dispatcher = WebHookManager.getInstance().createDispatcher(webView)
        actionProvider?.let {
            val nativeCallHook = NativeCallHook()
            nativeCallHook.addHook(it)
            dispatcher.addHook(0, nativeCallHook)
        }
        dispatcher.addHook(0, object : BaseWebHook() {
            override fun handleJsCall(action: String?, params: String?): Boolean {
                if ("dismiss_dialog" == action) {
                    dismissAllowingStateLoss()
                    return true
                }
                return false
            }
        })
        webView.setWebHookDispatcher(dispatcher)
        val height = config.optDouble("height", 0.0)
        val screenHeight = inflater.context.resources.displayMetrics.heightPixels
        webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (height > 0 && height <= 1) (screenHeight * height).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        )
        webView.loadUrl(config.optString("url"))
        this.webView = webView
        return webView
    }

    override fun onStart() {
        super.onStart()
        val sheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isDraggable = !config.optBoolean("disable_scroll", false)
        (dialog as? BottomSheetDialog)?.setCanceledOnTouchOutside(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        reportParams?.let { params ->
            view?.let { TrackerManager.getInstance().traceClose(it, HashMap(params)) }
        }
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
