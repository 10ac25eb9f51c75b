/*
 * Keeps a web page's host screen in step with the app's dark skin. At web view setup it appends a
 * dark_mode marker to the user agent when the app is dark. At setup, on resume and after
 * configuration changes it recolours the title, subtitle, content and bottom areas of a
 * CustomWebActivity. After each page load it repaints layout_content, and both recolouring paths
 * run only while shouldApplyDarkMode holds. Each method except shouldApplyDarkMode first checks
 * the shared thunder through ThunderUtil: if canDrop accepts, the result comes from drop or
 * dropVoid and the normal body is skipped.
 */
package com.netease.cbg.web.hooks

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.SkinAppCompatDelegateImpl
import com.netease.cbg.R
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.hook.SimpleWebHook

/**
 * 暗黑模式下为 WebView 的 UserAgent 追加 dark_mode 标记，并按当前皮肤刷新页面配色。
 */
class DarkModeWebHook : SimpleWebHook() {

    override fun getActivityDelegate(): AppCompatDelegate? {
        // If the thunder is set and accepts id 11656 with no arguments, its returned value, cast
        // to AppCompatDelegate, replaces the normal choice of delegate.
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 11656)) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 11656) as AppCompatDelegate?
        }
        val activity = mActivity
        // AppCompat hosts get the skin-aware delegate, built with the activity itself as its
        // callback. Any other host, including a null mActivity, falls back to the base hook's
        // delegate.
        return if (activity is AppCompatActivity) {
            SkinAppCompatDelegateImpl.get(activity, activity as AppCompatCallback)
        } else super.getActivityDelegate()
    }

    override fun onPageFinished(url: String?) {
        if (thunder != null) {
            val clsArray = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(url), clsArray, this, thunder, false, 11657)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(url), clsArray, this, thunder, false, 11657)
                return
            }
        }
        super.onPageFinished(url)
        // super runs first so the base page-finished handling is kept. The colour is the
        // white_without_skin resource resolved through CbgSkinUtil against the web view's context,
        // and nothing is painted if layout_content is not found.
        if (shouldApplyDarkMode()) {
            mActivity?.findViewById<View>(R.id.layout_content)?.setBackgroundColor(
                CbgSkinUtil.getColor(mWebView.context, R.color.white_without_skin)
            )
        }
    }

    override fun onActivityConfigurationChanged(newConfig: Configuration) {
        if (thunder != null) {
            val clsArray = arrayOf<Class<*>>(Configuration::class.java)
            if (ThunderUtil.canDrop(arrayOf(newConfig), clsArray, this, thunder, false, 11658)) {
                ThunderUtil.dropVoid(arrayOf(newConfig), clsArray, this, thunder, false, 11658)
                return
            }
        }
        super.onActivityConfigurationChanged(newConfig)
        // Repaints the chrome after the base handling so its colours are resolved again under the
        // new configuration.
        refreshDarkModeUI()
    }

    override fun onActivityResume() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 11659)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 11659)
            return
        }
        super.onActivityResume()
        // Repainting on every resume re-resolves the skin colours each time the screen returns to
        // the foreground.
        refreshDarkModeUI()
    }

    override fun onWebInit(webView: WebView) {
        if (thunder != null) {
            val paramArrayOfClass = arrayOf<Class<*>>(WebView::class.java)
            if (ThunderUtil.canDrop(arrayOf(webView), paramArrayOfClass, this, thunder, false, 11660)) {
                ThunderUtil.dropVoid(arrayOf(webView), paramArrayOfClass, this, thunder, false, 11660)
                return
            }
        }
        super.onWebInit(webView)
        val context = webView.context
        if (CbgSkinUtil.isAppDarkMode(context)) {
            // The marker is appended with a leading space, so "Mozilla/5.0 ..." becomes
            // "Mozilla/5.0 ... dark_mode". It depends only on the app's current dark state, not on
            // the global dark-mode switch checked by shouldApplyDarkMode.
            webView.settings.userAgentString = webView.settings.userAgentString + " dark_mode"
        }
        // Paints the chrome once at setup rather than waiting for the first resume or
        // configuration change.
        refreshDarkModeUI()
    }

    private fun refreshDarkModeUI() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 11661)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 11661)
            return
        }
        if (shouldApplyDarkMode()) {
            val activity = mActivity
            val ac: Activity? = activity
            // Only CustomWebActivity exposes the webContainerViewHelper views, so other hosts are
            // left untouched even when dark mode applies.
            if (ac is CustomWebActivity) {
                // Dark status-bar icons are requested only when the app is not dark, giving light
                // icons on a dark skin and dark icons on a light one.
                ViewHelper.setStatusBarDarkIconsFlag(ac, !CbgSkinUtil.isAppDarkMode(ac as Context?))
                ac.webContainerViewHelper.titleView.setTextColor(CbgSkinUtil.getColor(ac, R.color.textColor))
                ac.webContainerViewHelper.contentView.setBackgroundColor(CbgSkinUtil.getColor(ac, R.color.contentAreaColor))
                ac.webContainerViewHelper.bottomView.setBackgroundColor(CbgSkinUtil.getColor(ac, R.color.contentAreaColor))
                ac.webContainerViewHelper.subtitleView.setTextColor(CbgSkinUtil.getColor(ac, R.color.textColor2))
            }
        }
    }

    /**
     * The page's surroundings follow the skin only on a host activity and while dark mode is
     * switched on in the global config.
     */
    private fun shouldApplyDarkMode(): Boolean {
        return mActivity != null && GlobalManualConfig.getInstance().darkModeEnabled.isEnabled()
    }

    companion object {
        /**
         * Shared by all instances; while it is null, each method runs its normal body without
         * consulting ThunderUtil.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
