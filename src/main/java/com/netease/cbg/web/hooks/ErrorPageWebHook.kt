/*
 * Builds an error view inside the CustomWebActivity's common error container when the web view is
 * set up, and shows or hides that view through showErrorPage and hideErrorPage. The view is
 * inflated only once, and both its tip area and its button call retry. In the xyq app the button
 * is made visible, and in an xyq game the tip text is also replaced by the network tips string.
 */
package com.netease.cbg.web.hooks

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AppType
import com.netease.cbg.common.GameContext
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.ToastUtils
import com.netease.cbgbase.util.ViewUtils
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.AbsWebPageErrorWebHook

class ErrorPageWebHook : AbsWebPageErrorWebHook() {
    /**
     * Stays null until initErrorPageUI runs. showErrorPage and hideErrorPage dereference it with
     * !!, so they depend on onWebInit having built it, which needs the error page to be enabled
     * and a CustomWebActivity host.
     */
    private var errorLayout: View? = null
    override fun onWebInit(view: WebView) {
        if (thunder != null) {
            val clsArr = arrayOf<Class<*>>(WebView::class.java)
            if (ThunderUtil.canDrop(arrayOf(view), clsArr, this, thunder, false, 11646)) {
                ThunderUtil.dropVoid(arrayOf(view), clsArr, this, thunder, false, 11646)
                return
            }
        }
        super.onWebInit(view)
        if (isErrorPageEnabled() && mActivity is CustomWebActivity) {
            this.initErrorPageUI()
        }
    }

    private fun initErrorPageUI() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11647)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 11647)
                return
            }
        }
        // The null check makes the build run only once. The container is emptied first, so this
        // layout is the only view left in it.
        if (errorLayout == null) {
            (mWebView.context as CustomWebActivity).webContainerViewHelper.commonErrorLayout.removeAllViews()
            val webErrorLayout =
                (mWebView.context as CustomWebActivity).webContainerViewHelper.commonErrorLayout
            // The container is passed for layout parameters only, with attachToRoot set to false.
            // The view is then added below explicitly at MATCH_PARENT in both directions.
            errorLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.comm_web_error_layout, (webErrorLayout), false)
            errorLayout?.findViewById<View>(R.id.layout_error_tip)?.setOnClickListener {
                // The tapped view is disabled for 500 ms, so quick repeat taps do not start
                // several retries.
                ViewUtils.disableForDelay(it, 500)
                retry()
            }
            errorLayout?.findViewById<View>(R.id.btn_error_tip)?.setOnClickListener {
                ViewUtils.disableForDelay(it, 500)
                retry()
            }
            webErrorLayout.addView(
                errorLayout, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            if (AppType.getInstance().isXyq) {
                errorLayout?.findViewById<View>(R.id.btn_error_tip)?.visibility = View.VISIBLE

                // GameContext.getDefault() is checked for null before isXyqGame is read.
                if (GameContext.getDefault() != null && GameContext.getDefault().isXyqGame) {
                    errorLayout?.findViewById<TextView>(R.id.tv_error_tip)
                        ?.setText(mWebView.context.getString(R.string.network_tips))
                }
            }
        }
    }

    public override fun showErrorPage() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11648)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 11648)
                return
            }
        }
        // A page_not_found toast is shown each time, along with revealing the layout.
        ToastUtils.showToast(mActivity, mActivity.getString(R.string.page_not_found))
        errorLayout!!.visibility = View.VISIBLE
    }

    public override fun hideErrorPage() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 11649)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 11649)
                return
            }
        }
        errorLayout!!.visibility = View.GONE
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
