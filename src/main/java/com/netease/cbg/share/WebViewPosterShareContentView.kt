/*
 * Loads a web page into a view that is later captured for sharing, and reports through a one-shot
 * callback whether the page loaded. getLayout inflates the layout, starts loading url with the web
 * view hidden and installs a hook whose page-finish and error events call notifyLoadResult.
 * waitForShareViewLoad stores the callback and arms a 5 s failure timeout. notifyLoadResult hands
 * the first result to that callback and clears it. The callback field is the state shared by the
 * hook, the timers and the caller, so a result produced before waitForShareViewLoad stores a
 * callback is discarded. Each method first lets ThunderUtil.drop take over when thunder is set and
 * canDrop agrees.
 */
package com.netease.cbg.share

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.netease.cbg.R
import com.netease.cbg.common.Callback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.web.WebHookUtil
import com.netease.cbg.web.hooks.PageLoadFinishWebHook
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.web.CustomWebView

class WebViewPosterShareContentView(private val url: String) : ShareContentView {
    /**
     * Set by waitForShareViewLoad and cleared by notifyLoadResult after one delivery; null means
     * nobody is waiting for a result.
     */
    var callback: Callback2<Boolean>? = null

    override fun getLayout(parent: ViewGroup): View {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(parent), arrayOf<Class<*>>(
                ViewGroup::class.java
            ), this, thunder, false, 11511)) {
            return ThunderUtil.drop(
                arrayOf(parent),
                arrayOf<Class<*>>(ViewGroup::class.java),
                this,
                thunder,
                false,
                11511
            ) as View
        }
        // attachToRoot is false, so the returned view is not yet a child of parent; the caller has
        // to add it.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_share_webview, parent, false)
        // The !! throws a NullPointerException if the layout has no view with id web_view.
        val webView = view.findViewById<CustomWebView>(R.id.web_view)!!
        webView.loadUrl(url)
        // INVISIBLE, unlike GONE, keeps the web view in the layout while it is hidden; it becomes
        // visible only in onPageLoadFinish.
        webView.visibility = View.INVISIBLE

        // The dispatcher must be assigned before addHook, which is called on it.
        webView.webHookDispatcher = WebHookUtil.createDispatcher(webView)
        webView.webHookDispatcher.addHook(0, object : PageLoadFinishWebHook() {
            override fun onPageLoadFinish() {
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(),
                        null,
                        this,
                        thunder,
                        false,
                        11517
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(),
                        null,
                        this,
                        thunder,
                        false,
                        11517
                    )
                    return
                }
                LogHelper.log("devtest", "onPageLoadFinish")
                // The view is shown first and success is reported 500 ms later on the web view's
                // own queue, so the caller hears of success only after the page has been visible
                // for that long.
                webView.visibility = View.VISIBLE
                webView.postDelayed(object : Runnable {
                    override fun run() {
                        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11521)) {
                            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 11521)
                            return
                        }
                        notifyLoadResult(true)
                    }
                }, 500)
            }

            override fun onUrlLoading(s: String?) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(s), arrayOf<Class<*>>(
                                String::class.java
                            ), this, thunder, false, 11520
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf(s),
                            arrayOf<Class<*>>(String::class.java),
                            this,
                            thunder,
                            false,
                            11520
                        )
                        return
                    }
                }
                // URL changes get only the base hook's handling; they neither show the view nor
                // report a result.
                super.onUrlLoading(s)
            }

            override fun onReceivedHttpError(
                request: WebResourceRequest?,
                response: WebResourceResponse?
            ) {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(
                                request,
                                response
                            ), arrayOf<Class<*>>(
                                WebResourceRequest::class.java,
                                WebResourceResponse::class.java
                            ), this, thunder, false, 11519
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(request, response),
                            arrayOf<Class<*>>(
                                WebResourceRequest::class.java,
                                WebResourceResponse::class.java
                            ),
                            this,
                            thunder,
                            false,
                            11519
                        )
                        return
                    }
                }
                super.onReceivedHttpError(request, response)
                // A null request or a main-frame request counts as a failed load. An HTTP error on
                // a subresource such as an image, whose isForMainFrame is false, is ignored and
                // the page can still succeed.
                if (request?.isForMainFrame != false) {
                    notifyLoadResult(false)
                }
            }

            override fun onReceivedError(request: WebResourceRequest?, e: WebResourceError?) {
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf<Any?>(
                            request,
                            e
                        ), arrayOf<Class<*>>(
                            WebResourceRequest::class.java,
                            WebResourceError::class.java
                        ), this, thunder, false, 11518
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(request, e),
                        arrayOf<Class<*>>(
                            WebResourceRequest::class.java,
                            WebResourceError::class.java
                        ),
                        this,
                        thunder,
                        false,
                        11518
                    )
                    return
                }
                super.onReceivedError(request, e)
                // The same main-frame rule as for HTTP errors applies, so a null request also
                // reports failure.
                if (request?.isForMainFrame != false) {
                    notifyLoadResult(false)
                }
            }

        })
        return view
    }

    /**
     * Outside the drop path this falls back to the interface default.
     */
    override fun genBitmap(): Bitmap? {
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                11516
            )
        ) {
            ThunderUtil.drop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                11516
            ) as Bitmap?
        } else super.genBitmap()
    }

    override fun updateContainerBeforeGenerate(container: ViewGroup) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(container),
                    arrayOf<Class<*>>(ViewGroup::class.java),
                    this,
                    thunder,
                    false,
                    11515
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(container),
                    arrayOf<Class<*>>(ViewGroup::class.java),
                    this,
                    thunder,
                    false,
                    11515
                )
                return
            }
        }
        // Delegates to the interface default, which leaves the container unchanged.
        super.updateContainerBeforeGenerate(container)
    }

    override fun getSharedView(sharedContainer: View): View {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(sharedContainer), arrayOf<Class<*>>(
                View::class.java
            ), this, thunder, false, 11512)) {
            return ThunderUtil.drop(
                arrayOf(
                    sharedContainer
                ), arrayOf<Class<*>>(
                    View::class.java
                ), this, thunder, false, 11512
            ) as View
        }
        // Only the web view inside the container is captured, not the whole container; the !!
        // throws if no web_view child exists.
        return sharedContainer.findViewById<View>(R.id.web_view)!!
    }

    override fun waitForShareViewLoad(callback: Callback2<Boolean>) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(callback), arrayOf<Class<*>>(
                    Callback2::class.java
                ), this, thunder, false, 11513
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(callback),
                arrayOf<Class<*>>(Callback2::class.java),
                this,
                thunder,
                false,
                11513
            )
            return
        }
        // Stored before the timeout is armed, so any result that arrives within the next 5 s
        // reaches this callback.
        this.callback = callback
        // Report a failed load if the page has not finished in time
        HandlerUtil.getMainHandler().postDelayed(object : Runnable {
            override fun run() {
                if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11522)) {
                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 11522)
                    return
                }
                // Example: the page finishes at 1.2 s, success is delivered at 1.7 s and the
                // callback is cleared, so this run at 5 s finds it null and does nothing. A page
                // that is still loading at 5 s gets false, and its later success is ignored.
                notifyLoadResult(false)
            }
        }, 5000)
    }

    fun notifyLoadResult(isSuccess: Boolean) {
        // The flag is boxed to fit the Object argument array, while the declared type is the
        // primitive boolean class.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(
                    java.lang.Boolean.valueOf(
                        isSuccess
                    )
                ), arrayOf<Class<*>>(
                    java.lang.Boolean.TYPE
                ), this, thunder, false, 11514)
        ) {
            ThunderUtil.dropVoid(
                arrayOf(
                    isSuccess
                ), arrayOf<Class<*>>(
                    java.lang.Boolean.TYPE
                ), this, thunder, false, 11514
            )
            return
        }
        // The callback is cleared so only the first result is delivered
        if (callback != null) {
            callback!!.onResult(isSuccess)
            callback = null
        }
    }

    override fun getIdentifier(): String {
        // Overrides the interface default with a fixed identifier string.
        return "\u751f\u6210\u6d77\u62a5"
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
