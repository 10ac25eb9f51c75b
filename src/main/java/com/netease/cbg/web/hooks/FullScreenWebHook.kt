/*
 * Switches a web page into a full-screen mode, which a page can request through a cbg_fullscreen
 * URL query parameter or the "fullscreen" inner action. Each request is stored as a
 * FullscreenStrategy, and the newest strategy whose URL matches the current page decides the mode.
 * setFullscreen then hides the toolbar with its status bar, or only the toolbar, and shows a
 * bottom navigation bar that is inflated once. Once that bar is laid out, touch and scroll
 * listeners on the web view slide it away or back as the user drags. Page-start, page-finish and
 * full-progress callbacks re-run the matching, so the mode follows navigation.
 */
package com.netease.cbg.web.hooks

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.ViewHelper
import android.animation.AnimatorListenerAdapter as SimpleAnimatorListener
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.ScreenUtils
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.CustomWebView
import com.netease.xyqcbg.model.ActionEvent
import java.util.LinkedList

class FullScreenWebHook : BaseInnerActionWebHook() {
    companion object {

        /**
         * Writes parameters only for a CustomWebActivity. The status bar height is given in dp.
         * is_fullscreen is true only when the tag stored by setFullscreen is 1 or 2.
         * fullscreen_type is the raw tag, or 0 when there is no web view or no tag.
         */
        fun appendFullScreenParams(context: Context, actionEvent: ActionEvent, params: HashMap<String, Any>) {
            if (context is CustomWebActivity) {
                params["statusbar_height"] = DimenUtils.pxToDp(context,
                        ScreenUtils.getStatusBarHeight(context).toFloat())
                val tag = actionEvent.webView?.getTag(R.id.tag_web_fullscreen)
                if (tag is Int) {
                    params["is_fullscreen"] = tag == 2 || tag == 1
                } else {
                    params["is_fullscreen"] = false
                }
                params["fullscreen_type"] = actionEvent.webView?.getTag(R.id.tag_web_fullscreen) ?: 0
            }
        }
    }

    /**
     * Filled in onWebInit from the system's scaled touch slop. shouldAnimate applies it only to
     * deltas that would show the bar.
     */
    private var mTouchSlop = 0f
    /**
     * Both animators stay null until handleBottomNavigation runs after the bar is laid out, so any
     * earlier start request does nothing.
     */
    private var mShowBottomNavigationAnimator: ObjectAnimator? = null
    private var mHideBottomNavigationAnimator: ObjectAnimator? = null
    /**
     * Scroll changes toggle the bar only while a finger is down, so scrolling that continues after
     * ACTION_UP is ignored.
     */
    private var mIsTouching = false
    /**
     * setFullscreen copies this value into the web view tag R.id.tag_web_fullscreen. Only 1 and 2
     * count as full screen anywhere in this class.
     */
    private var mFullScreenType = 0 //0非全屏，1全屏，2半全屏
    /**
     * Assigned in setFullscreen when the type changes. It must be set before
     * initBottomNavigationOnlyOnce or handleBottomNavigation touch it, or the lateinit access
     * throws.
     */
    private lateinit var mBottomNavigationLayout: FrameLayout
    /**
     * Ordered oldest to newest: addStrategy appends, and updateFullscreenState scans from the
     * tail.
     */
    private val strategyList = LinkedList<FullscreenStrategy>()
    /**
     * Flipped when an animation starts rather than when it ends, so shouldAnimate sees the target
     * state at once.
     */
    private var mIsShown = true

    /** Full screen needs the web screen's bottom navigation bar (CustomWebActivity's layout). */
    private val isFullScreenEnabled: Boolean
        get() = (mActivity as? CustomWebActivity)?.webContainerViewHelper?.bottomNavigationLayout is FrameLayout

    /**
     * The URL the page starts with is checked with the "domain" scope.
     */
    override fun onWebInit(webView: WebView?) {
        super.onWebInit(webView)
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop.toFloat()
        if (isFullScreenEnabled) {
            checkPreFullscreen(currentUrl, "domain")
        }
    }

    /**
     * The height is read once, after the post in initBottomNavigationOnlyOnce, so it is the
     * measured bar height. Both animators and both listeners are built from that value.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleBottomNavigation(webView: CustomWebView) {
        val height = mBottomNavigationLayout.height
        // Sliding in with a height of 120 moves translationY from 120 to 0, while the update
        // listener grows the layout height from 0 to 120, so the web area shrinks as the bar
        // appears.
        val showAnimator = ObjectAnimator.ofFloat(mBottomNavigationLayout, "translationY",
                height.toFloat(), 0f)
        showAnimator.duration = 150
        showAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mIsShown = true
            }
        })
        showAnimator.addUpdateListener { animation ->
            val va = animation.animatedValue as Float
            val layoutParams = mBottomNavigationLayout.layoutParams
            layoutParams.height = (height - va).toInt()
            mBottomNavigationLayout.layoutParams = layoutParams
        }
        mShowBottomNavigationAnimator = showAnimator
        val hideAnimator = ObjectAnimator.ofFloat(mBottomNavigationLayout, "translationY",
                0f, height.toFloat())
        hideAnimator.duration = 150
        hideAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mIsShown = false
            }
        })
        hideAnimator.addUpdateListener { animation ->
            val va = animation.animatedValue as Float
            val layoutParams = mBottomNavigationLayout.layoutParams
            val nextHeight = (height - va).toInt()
            // The layout height collapses only on the final frame, when translationY reaches the
            // full height and height minus value is 0. Until then the bar simply slides out.
            if (nextHeight == 0) {
                layoutParams.height = nextHeight
                mBottomNavigationLayout.layoutParams = layoutParams
            }
        }
        mHideBottomNavigationAnimator = hideAnimator
        webView.setOnTouchListener { _, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mIsTouching = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mIsTouching = false
            }
            // Returning false leaves the touch event to the web view, so scrolling and clicks
            // still work.
            false
        }
        webView.setOnScrollListener(object : CustomWebView.OnScrollListener {
            override fun onScrollChanged(view: View, l: Int, t: Int, oldL: Int, oldT: Int) {
                if (oldT - t == height) {
                    return
                }
                if (mIsTouching) {
                    // The raw delta is halved. For example, t 300 and oldT 260 give dy 20, which
                    // is a hide candidate.
                    val dy = ((t - oldT) * 0.5).toInt()
                    if (shouldAnimate(dy)) {
                        if (dy < 0) {
                            if (mShowBottomNavigationAnimator != null) {
                                mShowBottomNavigationAnimator?.start()
                            }
                        } else {
                            // The bar hides only when the page is scrolled at least one bar height
                            // from the top, so near the top it stays visible.
                            if (t >= height) {
                                if (mHideBottomNavigationAnimator != null) {
                                    mHideBottomNavigationAnimator?.start()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns true only in full-screen mode with neither animator running, and only when the move
     * would change state. A positive delta while the bar is shown gives a hide. A negative delta
     * of at least the touch slop while it is hidden gives a show. With a slop of 16, dy -10 is
     * ignored and dy -20 shows the bar. Positive deltas need no slop.
     */
    private fun shouldAnimate(deltaY: Int): Boolean {
        val isFullScreen = mFullScreenType == 1 || mFullScreenType == 2
        if (!isFullScreen) {
            return false
        }
        val showAnimator = mShowBottomNavigationAnimator
        val hideAnimator = mHideBottomNavigationAnimator
        return if (showAnimator == null || showAnimator.isRunning || hideAnimator == null || hideAnimator.isRunning) {
            false
        } else if (deltaY > 0) {
            if (mIsShown) {
                true
            } else {
                false
            }
        } else {
            if (Math.abs(deltaY).toFloat() < mTouchSlop) {
                false
            } else {
                if (!mIsShown) {
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Tints the forward button by canGoForward. It re-runs strategy matching only when the forward
     * button exists, which means the bottom bar has been inflated.
     */
    private val onProgressChangedRunnable = object : Runnable {
        override fun run() {
            val activity = mActivity
            if (activity != null) {
                val contentView = activity.findViewById<View>(R.id.iv_webview_forward)
                if (contentView != null) {
                    if (contentView is ImageView) {
                        ViewHelper.tintImageInPlace(contentView,
                                CbgSkinUtil.getColor(mActivity,
                                        if (webView.canGoForward()) R.color.icon_color else R.color.textColor3))
                    }
                    updateFullscreenState()
                }
            }
        }
    }

    override fun onProgressChanged(newProgress: Int) {
        super.onProgressChanged(newProgress)
        if (newProgress == 100) {
            // Removing the callback before posting means repeated 100% reports lead to one run,
            // 100 ms after the last report.
            HandlerUtil.getMainHandler().removeCallbacks(onProgressChangedRunnable)
            HandlerUtil.getMainHandler().postDelayed(onProgressChangedRunnable, 100)
        }
    }

    override fun onPageStarted(url: String, favicon: Bitmap?) {
        super.onPageStarted(url, favicon)
        // Uses the default empty scope.
        checkPreFullscreen(url)
    }

    //预启动全屏
    private fun checkPreFullscreen(url: String?, scope: String = "") {
        // Checks for the substring first, so the URL is parsed only when the key might be present.
        // If the key is not a real query parameter, the value falls back to "0", and that strategy
        // switches full screen off for its scope.
        if (url == null) {
            return
        }
        if (isFullScreenEnabled && url.contains("cbg_fullscreen")) {
            val uri = Uri.parse(url)
            val full = uri.getQueryParameter("cbg_fullscreen")
            addStrategy(url, scope, full ?: "0")
        }
    }

    override fun onPageFinished(url: String) {
        super.onPageFinished(url)
        // Matching runs again 50 ms after load, against the current URL at that moment.
        HandlerUtil.getMainHandler().postDelayed(object : Runnable {
            override fun run() {
                updateFullscreenState()
            }
        }, 50)
    }

    /**
     * Stores the request under the page URL, not the action URI. The reply is the resulting type,
     * or 0 for anything other than 1 or 2. For example, full=3 stores type 3, which is not full
     * screen, so the reply is 0. If full screen is not enabled, setFullscreen returns early and
     * the reply reflects the previous state.
     */
    private val actionFullScreen: InnerAction = object : InnerAction("fullscreen", 10) {
        override fun perform(context: Context, event: ActionEvent) {
            val arg = event.uri.getQueryParameter("full")
            val full = arg ?: "0"
            val scope = event.uri.getQueryParameter("scope")
            addStrategy(event.webUrl, scope, full)
            notifyResult(event, if (mFullScreenType == 1 || mFullScreenType == 2) mFullScreenType else 0)
        }
    }

    override fun getInnerActions(): List<InnerAction> {
        return listOf(actionFullScreen)
    }

    private fun updateFullscreenState() {
        for (i in strategyList.indices) {
            // With 3 strategies, i = 0 reads index 2, so the newest strategy wins. If none match,
            // setFullscreen() restores type 0 and the normal bars.
            val strategy = strategyList[strategyList.size - i - 1]
            if (strategy.matchUrl(currentUrl)) {
                setFullscreen(strategy.full)
                return
            }
        }
        setFullscreen()
    }

    private fun setFullscreen(full: Int = 0) {
        if (!isFullScreenEnabled) {
            return
        }
        // The tag is written before the change check, so appendFullScreenParams always sees the
        // latest request, even when nothing else changes.
        webView.setTag(R.id.tag_web_fullscreen, full)
        val preFullscreenType = mFullScreenType
        mFullScreenType = full
        val isFullScreen = mFullScreenType == 1 || mFullScreenType == 2
        if (mActivity is CustomWebActivity) {
            val cwv = mActivity as CustomWebActivity?
            if (preFullscreenType != mFullScreenType) {
                if (isFullScreen) {
                    if (mFullScreenType == 1) {
                        cwv!!.webContainerViewHelper.toolbarAndStatusBarLayout.visibility =
                                View.GONE
                    } else {
                        cwv!!.webContainerViewHelper.toolbarAndStatusBarLayout.visibility =
                                View.VISIBLE
                        cwv.webContainerViewHelper.toolbarAndStatusBarLayout.findViewById<View>(R.id.layout_toolbar)!!.visibility = View.GONE
                    }
                } else {
                    cwv!!.webContainerViewHelper.toolbarAndStatusBarLayout.visibility =
                            View.VISIBLE
                    cwv.webContainerViewHelper.toolbarAndStatusBarLayout.findViewById<View>(R.id.layout_toolbar)!!.visibility =
                            View.VISIBLE
                }
                mBottomNavigationLayout = cwv!!.webContainerViewHelper.bottomNavigationLayout as FrameLayout
                mBottomNavigationLayout.visibility = if (isFullScreen) View.VISIBLE else View.GONE
                if (isFullScreen) {
                    // Checking for no children keeps the bar from being inflated more than once,
                    // even across repeated switches.
                    if (mBottomNavigationLayout.childCount == 0) {
                        cwv.initBottomNavigationOnlyOnce()
                    }
                }
            }
            // Whenever full screen applies and the bar was slid away, it is brought back, for
            // example after navigating to another matching page.
            if (isFullScreen && !mIsShown) {
                if (mShowBottomNavigationAnimator != null) {
                    mShowBottomNavigationAnimator?.start()
                }
            }
        }
    }

    /**
     * Being an extension on Activity makes finish() close the web screen. The layout is inflated
     * straight into mBottomNavigationLayout. Back goes back in history or closes the screen, home
     * always closes it, and forward only navigates when history allows.
     */
    private fun Activity.initBottomNavigationOnlyOnce() {
        val container = View.inflate(this,
                R.layout.layout_webview_bottm_navigation, mBottomNavigationLayout)
        val forwardView = container.findViewById<ImageView>(R.id.iv_webview_forward)
        ViewHelper.tintImageInPlace(forwardView,
                CbgSkinUtil.getColor(mActivity,
                        if (webView.canGoForward()) R.color.icon_color else R.color.textColor3))
        container.findViewById<ImageView>(R.id.iv_webview_back)!!.setOnClickListener(View.OnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        })
        container.findViewById<ImageView>(R.id.iv_webview_back_to_app_home)!!.setOnClickListener(FinishActivityClickListener(this))
        container.findViewById<ImageView>(R.id.iv_webview_forward)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (webView.canGoForward()) {
                    webView.goForward()
                }
            }
        })
        // Posting waits for layout, so handleBottomNavigation reads the bar's real height rather
        // than 0.
        mBottomNavigationLayout.post(object : Runnable {
            override fun run() {
                if (webView is CustomWebView) {
                    handleBottomNavigation((webView as CustomWebView))
                }
            }
        })
    }

    private fun addStrategy(url: String, scope: String?, full: String) {
        // A non-numeric value is reported and treated as 0, which turns full screen off.
        val fullValue = try {
            full.toInt()
        } catch (e: Exception) {
            ExceptionReporter.report(e)
            0
        }
        val strategy = FullscreenStrategy(url, scope, fullValue)
        // Strategies that checkSameScope pairs with the new one are gathered first and removed
        // afterwards. Removing them while iterating the LinkedList would throw
        // ConcurrentModificationException.
        val deleteStrategies: MutableList<FullscreenStrategy> = ArrayList()
        if (!strategyList.isEmpty()) {
            for (old in strategyList) {
                if (old.checkSameScope(strategy)) {
                    deleteStrategies.add(old)
                }
            }
            strategyList.removeAll(deleteStrategies)
        }
        strategyList.add(strategy)
        // Re-matches right away, so a new request takes effect without waiting for a page event.
        updateFullscreenState()
    }
}
