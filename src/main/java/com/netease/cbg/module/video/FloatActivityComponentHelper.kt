/*
 * Hosts a floating web page over the container and shows it only after the page reports it is
 * ready and, when a check area exists, repeated sampling finds that area mostly transparent.
 * bindData or updateUrlIfChanged builds a URL from the product config and rebuilds the web view.
 * The page then calls back through inner actions that set the ready flag, forward pause and
 * resume, report task results to the listener and limit touch areas. checkShow joins the ready and
 * requested-visible flags and owns the visibility changes, while video status is pushed to the
 * page only while it is visible.
 */
package com.netease.cbg.module.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.CustomWebView
import com.netease.cbg.web.hooks.BaseInnerActionWebHook as ActionProvider
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.exception.ExceptionReporter as ErrorReporter
import com.netease.loginapi.H5Navigator
import com.netease.cbgbase.utils.DensityUtil as ScreenUtil
import com.netease.loginapi.StaticWebCheck
import com.netease.cbgbase.utils.MoneyUtil as UrlUtils
import com.netease.cbgbase.web.WebHookManager
import com.netease.cbg.web.NativeCallHook
import com.netease.loginapi.WebViewTransparencyChecker
import com.netease.cbg.common.json
import com.netease.cbg.common.paramMap
import com.netease.xyqcbg.model.ActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.security.NoSuchAlgorithmException

class FloatActivityComponentHelper(
    private val activity: CbgBaseActivity, private val container: ViewGroup, private val inner: String, private val videoLocation: String?
){
    /**
     * onPause and onResume are reached both from direct calls and from the page's set_page_state
     * action; onTaskUpload uses duration -1 when the task carries no duration.
     */
    interface ComponentListener{

        fun onResume()
        fun onPause()
        @Throws(NoSuchAlgorithmException::class)
        fun onTaskUpload(event: ActionEvent, action: String, duration: Int = -1)
        fun onVisibilityChanged(visible: Boolean)
    }

    private var webView: CustomWebView? = null
    /**
     * Set only by the page's business_ready action and reset on every rebuild, so a new page must
     * report again before it can be shown or notified.
     */
    private var ready: Boolean = false
    /**
     * Remembers the last requested visibility so that checkShow from business_ready, which uses it
     * as the default, honours a request made before the page was ready.
     */
    private var visible: Boolean = false
    private var paused: Boolean = false
    /**
     * Gates updateUrlIfChanged, so URL comparison starts only after a web view has been created
     * and loaded; destroy clears it.
     */
    private var loaded: Boolean = false

    var listener: ComponentListener? = null

    private var currentUrl: String? = null

    fun isPaused(): Boolean {
        return this.paused
    }

    /**
     * Returns null when the config has no advertise value; for example inner "a" and a null
     * location append "inner=a&video_loc=null".
     */
    private fun buildUrl(product: ProductFactory): String? {
        val advertise = product.productConfig().floatActivityAdvertise.value() ?: return null
        return UrlUtils.appendUrlParams(advertise.url, "inner=$inner&video_loc=$videoLocation")
    }

    private fun refreshWebView(product: ProductFactory) {
        // The old view is released first so the container never holds two pages, and ready is
        // cleared because the new page has not reported yet.
        releaseWebView()
        this.ready = false
        val buildUrl = buildUrl(product)
        if (buildUrl != null) {
            val customWebView = H5Navigator.createWebView(this.activity)
            this.webView = customWebView
            if (customWebView != null) {
                // A zero background lets the container show through the transparent parts of the
                // page, which the transparency check relies on.
                customWebView.setBackgroundColor(0)
                webView?.background?.alpha = 0
                webView?.setLayerType(2, null)
                // The dispatcher routes the page's native calls to the inner actions of this
                // helper, so each rebuilt view gets its own dispatcher.
                val dispatcher = WebHookManager.getInstance().createDispatcher(customWebView)
                dispatcher.addHook(0, NativeCallHook().apply { addHook(InnerActionProvider(this@FloatActivityComponentHelper)) })
                customWebView.setWebHookDispatcher(dispatcher)
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -1)
                // bottom | end
                layoutParams.gravity = 8388693
                customWebView.layoutParams = layoutParams
                // The view starts gone; only checkShow makes it visible.
                customWebView.visibility = View.GONE
                container.addView(customWebView)
                customWebView.loadUrl(buildUrl)
                this.currentUrl = buildUrl
                // loaded is set only when a web view was created; if createWebView gives null, the
                // helper keeps no view and loaded is unchanged.
                this.loaded = true
            }
            return
        }
        // With no advertise config the helper falls back to a hidden state with no URL, so a later
        // updateUrlIfChanged with a configured URL triggers a rebuild if loaded is set.
        this.visible = false
        this.ready = false
        webView?.visibility = View.GONE
        this.currentUrl = null
    }

    /**
     * Destroys the hook dispatcher before releasing and removing the view; does nothing when no
     * view exists.
     */
    private fun releaseWebView() {
        val customWebView = this.webView
        if (customWebView != null) {
            customWebView.getWebHookDispatcher()?.destroy()
            this.webView?.release()
            container.removeView(this.webView)
            this.webView = null
        }
    }

    /**
     * Reports a tracking event with the current URL, the measured percentage and, when an image
     * was uploaded, its URL.
     */
    private fun traceWebViewTransparent(transparentPercent: Float, fileUrl: String? = null) {
        Analytics.getInstance().trackEvent("cbg_transparent_webview_error", "页面不透明", paramMap {
            put("url", currentUrl)
            put("transparent_percent", transparentPercent.toString())
            put("image_url", fileUrl)
        })
    }

    /**
     * Both outcomes of the static check report the same event; only success adds the image URL.
     */
    class ShowCheckCallback(private val helper: FloatActivityComponentHelper, private val percent: Float) : StaticWebCheck.Callback {

        override fun onSuccess(fileUrl: String) {
            helper.traceWebViewTransparent(percent, fileUrl)
        }

        override fun onFailure() {
            helper.traceWebViewTransparent(percent)
        }
    }

    /**
     * Any state value other than the two shown is ignored.
     */
    private class PageStateAction(private val helper: FloatActivityComponentHelper) : InnerAction("set_page_state", 20) {

        override fun handle(context: Context, event: ActionEvent) {
            when (event.params["state"]) {
                "page_pause" -> this.helper.onPause()
                "page_resume" -> this.helper.onResume()
            }
        }
    }

    private class TransparentTaskDoneAction(private val helper: FloatActivityComponentHelper) : InnerAction("transparent_activity_task_done", 20) {

        @Throws(NoSuchAlgorithmException::class)
        override fun handle(context: Context, event: ActionEvent) {
            // A missing task_type ignores the event; task_type "1" needs a positive played_time,
            // so "30" reports 30 seconds, while a missing value (-1) or a malformed one (0)
            // reports nothing; "2" reports with the default duration, and other types are ignored.
            val string = event.params["task_type"] ?: return
            if (TextUtils.equals(string, "1")) {
                var playedTime = 0
                try {
                    playedTime = Integer.parseInt(event.params["played_time"] ?: "-1")
                } catch (th: Throwable) {
                    // a malformed value counts as no playing time
                }
                if (playedTime <= 0) {
                    return
                }
                this.helper.listener?.onTaskUpload(event, "watch_video_for_some_duration", playedTime)
            } else if (TextUtils.equals(string, "2")) {
                this.helper.listener?.onTaskUpload(event, "play_new_video")
            }
        }
    }

    /**
     * Converts a JSON array of dp rectangles into pixel rectangles for the page's touch area;
     * entries that are not objects are skipped and an empty array sets an empty list.
     */
    private class HotAreaClickAction : InnerAction("only_support_hot_area_click", 20) {

        override fun handle(context: Context, event: ActionEvent) {
            var success = false
            try {
                val array = JSONArray(event.params["touch_area"])
                val rects: MutableList<Rect> = ArrayList()
                // length is the last index, so the loop runs i from 0 to it inclusive: three
                // entries give length 2 and i = 0, 1, 2.
                val length = array.length() - 1
                if (length >= 0) {
                    var i = 0
                    while (true) {
                        val obj = array.optJSONObject(i)
                        if (obj != null) {
                            val rect = Rect()
                            rect.left = ScreenUtil.dpToPx(obj.optInt("left"))
                            rect.top = ScreenUtil.dpToPx(obj.optInt("top"))
                            rect.right = ScreenUtil.dpToPx(obj.optInt("right"))
                            rect.bottom = ScreenUtil.dpToPx(obj.optInt("bottom"))
                            rects.add(rect)
                        }
                        if (i == length) {
                            break
                        }
                        i++
                    }
                }
                event.webView.setTouchArea(rects)
                success = true
            } catch (ignored: Throwable) {
                // handled below by clearing the touch area
            }
            // Any exception while parsing or applying the rectangles clears the touch area by
            // passing null.
            if (!success) {
                event.webView.setTouchArea(null)
            }
        }
    }

    private class InnerActionProvider(private val helper: FloatActivityComponentHelper) : ActionProvider() {
        /**
         * A new instance of each of the four actions is created on every call.
         */
        override fun getInnerActions(): List<InnerAction> {
            val mutableListOf = mutableListOf<InnerAction>()
            mutableListOf.add(helper.createBusinessReadyAction())
            mutableListOf.add(helper.createHotAreaClickAction())
            mutableListOf.add(helper.createPageStateAction())
            mutableListOf.add(helper.createTransparentTaskDoneAction())
            return mutableListOf
        }

        class BusinessReadyAction(private val helper: FloatActivityComponentHelper) : InnerAction("business_ready", 20) {

            override fun handle(context: Context, event: ActionEvent) {
                // Marks the page ready, then chooses the area to check; a 500 by 1000 view gives
                // the default Rect(0, 750, 500, 850), and a view with no size yet gives null,
                // which makes checkShow show the page without checking.
                this.helper.ready = true
                // default check area: the band between 75% and 85% of the page height
                var rect = if (event.webView.width > 0 && event.webView.height > 0) Rect(0, (event.webView.height * 0.75).toInt(), event.webView.width, (event.webView.height * 0.85).toInt()) else null
                val str = event.params["transparent_area"]
                if (str != null) {
                    try {
                        val rect1 = Rect()
                        val jSONObject = JSONObject(str)
                        rect1.left = ScreenUtil.dpToPx(jSONObject.optInt("left"))
                        rect1.top = ScreenUtil.dpToPx(jSONObject.optInt("top"))
                        rect1.right = ScreenUtil.dpToPx(jSONObject.optInt("right"))
                        rect1.bottom = ScreenUtil.dpToPx(jSONObject.optInt("bottom"))
                        // A rectangle from the page, given in dp, replaces the default only when
                        // its width and height are both positive.
                        if (rect1.width() > 0 && rect1.height() > 0) {
                            rect = rect1
                        }
                    } catch (th: Throwable) {
                        // keep the default area
                    }
                }
                this.helper.checkShow(transparentArea = rect)
            }
        }
    }

    private fun createBusinessReadyAction(): InnerActionProvider.BusinessReadyAction {
        return InnerActionProvider.BusinessReadyAction(this)
    }

    private fun createHotAreaClickAction(): HotAreaClickAction {
        return HotAreaClickAction()
    }

    private fun createPageStateAction(): PageStateAction {
        return PageStateAction(this)
    }

    private fun createTransparentTaskDoneAction(): TransparentTaskDoneAction {
        return TransparentTaskDoneAction(this)
    }

    /**
     * The requested visibility is stored even when no view exists; any call that is not both ready
     * and shown leaves the view invisible.
     */
    fun checkShow(shown: Boolean = this.visible, transparentArea: Rect? = null) {
        this.visible = shown
        val webview = this.webView ?: return
        if (this.ready && shown) {
            // A page already shown is not checked again.
            if (webview.visibility == View.VISIBLE) {
                return
            }
            // Invisible rather than gone keeps the view in layout while the check runs.
            webview.visibility = View.INVISIBLE
            // A null area or the view's own skip flag shows the page at once.
            if (transparentArea == null || webview.isTransparentCheckSkipped()) {
                webview.visibility = View.VISIBLE
                listener?.onVisibilityChanged(true)
                return
            }
            // the page is shown only if three samples in a row find the area mostly transparent
            launchInLifecycle(webview.context) {
                // Three samples 50 ms apart are computed on the IO dispatcher; a failing
                // computation is reported and leaves the percentage at 0, so that sample fails.
                // Values 0.95, 0.92 and 0.88 hide the page at the third sample.
                repeat(3) {
                    delay(50L)
                    var pair: Pair<Float, Bitmap>? = null
                    val transparentPercent = withContext(Dispatchers.IO) {
                        val start = System.currentTimeMillis()
                        var percent = 0.0f
                        try {
                            pair = WebViewTransparencyChecker.computeTransparentPercent(webview, transparentArea)
                            pair?.first?.let { percent = it }
                        } catch (e: Exception) {
                            ErrorReporter.report(Throwable("webview " + webview.width + "-" + webview.height + ", rect = " + transparentArea, e))
                        }
                        LogHelper.debug("transparentPercentRectInWebView", "cost " + (System.currentTimeMillis() - start))
                        percent
                    }
                    if (transparentPercent < 0.9f) {
                        ErrorReporter.report(Throwable("测试报错，方便观测异常case：$transparentPercent"))
                        webview.visibility = View.GONE
                        // When a bitmap came back it is passed to the static check, whose callback
                        // reports the event; otherwise the event is reported at once.
                        pair?.second?.let {
                            StaticWebCheck.check(container.context, it, true, ShowCheckCallback(this@FloatActivityComponentHelper, transparentPercent))
                        } ?: traceWebViewTransparent(transparentPercent)
                        return@launchInLifecycle
                    }
                }
                val helper = this@FloatActivityComponentHelper
                // The sampling suspends, so the page may have been replaced, hidden or reset
                // meanwhile; the check stops rather than show a stale view.
                if (helper.webView !== webview || !helper.visible || !helper.ready) {
                    return@launchInLifecycle
                }
                webview.visibility = View.VISIBLE
                listener?.onVisibilityChanged(true)
            }
        } else {
            webview.visibility = View.INVISIBLE
        }
    }

    /**
     * A null product is ignored; otherwise the view is rebuilt even when the URL is unchanged.
     */
    fun bindData(product: ProductFactory?) {
        if (product != null) {
            refreshWebView(product)
        }
    }

    fun onPause() {
        this.paused = true
        listener?.onPause()
    }

    fun onResume() {
        this.paused = false
        listener?.onResume()
    }

    /**
     * Releases the view and clears paused and loaded, but leaves ready and visible as they were.
     */
    fun destroy() {
        releaseWebView()
        this.paused = false
        this.loaded = false
    }

    /**
     * Runs only when the page is ready and its view is visible, and calls the page's
     * videoStatusChange with the id and playing set to 1 or 0.
     */
    fun tryNotifyActivityComponentWebView(videoId: String, isPlaying: Boolean) {
        if (this.ready) {
            val customWebView = this.webView
            // The page is told about video state only while it is shown.
            if (customWebView != null && customWebView.visibility != View.GONE && customWebView.visibility != View.INVISIBLE) {
                customWebView.evaluateJs("javascript:videoStatusChange(" + json {
                    put("id", videoId)
                    put("playing", if (isPlaying) 1 else 0)
                } + ");", null)
            }
        }
    }

    fun updateUrlIfChanged(product: ProductFactory?) {
        // Rebuilds only after a prior load and only when the built URL differs from the current
        // one, so a repeated call with the same config keeps the page.
        if (this.loaded && product != null && buildUrl(product) != this.currentUrl) {
            refreshWebView(product)
        }
    }
}
