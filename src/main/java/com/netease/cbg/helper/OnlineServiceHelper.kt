package com.netease.cbg.helper

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.dialog.OnlineServiceDialogFragment
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.common.LogHelper
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

class OnlineServiceHelper
/**
 * 专属客服帮助类
 */
constructor(// 产品工厂提供必须的接口服务
        var productFactory: ProductFactory) {

    // 是否有新消息
    var hasNewMsg: Boolean = false

    /** Whether the exclusive customer service has a message the user has not read. */
    fun hasUnread(): Boolean = hasNewMsg

    companion object {

        // 协议分隔符
        private val SCHEME_SEPARATOR = "://"

        private val SCHEME_ONLINE_SERVICE_PREFIX = "onlineservice"
        val ACTION_ORDER = "orderQuery"
        val ACTION_BROWSE_HISTORY = "recentViewed"

        /**
         * 执行专属客服协议
         *
         * @param url 待执行的客服协议
         */
        fun perform(webview: WebView?, url: String): Boolean {
            // 协议为空
            if (TextUtils.isEmpty(url)) {
                return false
            }
            // 页面为空
            if (webview == null) {
                return false
            }
            // 检测协议是否包含分隔符
            if (!url.contains(SCHEME_SEPARATOR)) {
                return false
            }
            // 检测协议是否正确
            val s = url.substring(0, url.indexOf(SCHEME_SEPARATOR))
            if (TextUtils.isEmpty(s)) {
                return false
            }
            if (!s.trim { it <= ' ' }.equals(SCHEME_ONLINE_SERVICE_PREFIX, ignoreCase = true)) {
                return false
            }
            // 获取需要发送的内容类型
            val newUrl = url.substring(url.indexOf(SCHEME_SEPARATOR) + SCHEME_SEPARATOR.length)
            if (TextUtils.isEmpty(newUrl)) {
                return false
            }
            if (!newUrl.contains("=")) {
                return false
            }
            val newParts = newUrl.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (newParts.size < 2) {
                return false
            }
            val partAction = newParts[1].trim { it <= ' ' }
            if (TextUtils.isEmpty(partAction)) {
                return false
            }
            if (partAction.equals(ACTION_ORDER, ignoreCase = true)) {
                showOnlineServiceDialog(webview, 2)
                return true
            }
            if (partAction.equals(ACTION_BROWSE_HISTORY, ignoreCase = true)) {
                showOnlineServiceDialog(webview, 1)
                return true
            }
            return false
        }

        /**
         * 打开专属客服选择框
         *
         * @param webView     页面领据
         * @param contentType 发送内容类型
         */
        fun showOnlineServiceDialog(webView: WebView, contentType: Int) {
            if (webView.context is FragmentActivity && !(webView.context as FragmentActivity).isFinishing) {
                val onlineServiceDialogFragment = OnlineServiceDialogFragment
                        .newInstance(contentType)
                onlineServiceDialogFragment.setWebView(webView)
                onlineServiceDialogFragment.show((webView.context as FragmentActivity).supportFragmentManager, contentType.toString())
            }
        }
    }

    interface MsgCallbackListener {
        fun onCallBack(newMsg: Boolean)
    }

    // 清除专属客服小红点
    fun clearOnlineServiceMsg(productFactory: ProductFactory, context: Context?) {
        this.hasNewMsg = false
        productFactory.pageStrategy.clearOnlineServiceMsg()
        productFactory.apiClient.request("user_info.py?act=clear_new_kefu_msg", null, object : ResponseHandler(context) {
            public override fun onSuccess(response: JSONObject) {
                LogHelper.log("response-->" + response.toString())
            }

            public override fun onError(errorInfo: ErrorInfo?) {
                // 缺省不处理
            }
        })
    }

    /**
     * 打开专属客服
     *
     * @param params         发送客服的内容
     * @param productFactory 产品工厂
     */
    fun openOnlineService(params: Map<String, String>?, productFactory: ProductFactory, context: Context?) {
        productFactory.apiClient.request("user_info.py?act=get_kefu_url", params, object : ResponseHandler(context, "加载中...") {
            public override fun onSuccess(response: JSONObject?) {
                val url = response?.optString("kefu_url")
                if (url != null) {
                    WebViewUtil.openUrl(mContext, url, "专属客服")
                }
            }
        })
    }

    // 专属客服显示小红点
    fun checkOnlineServiceHasNewMsg(callback: MsgCallbackListener?, productFactory: ProductFactory, context: Context?) {

        if (!AccountManager.getInstance().isFakeRoleCurrent()) {
            return
        }
        productFactory.apiClient.request("user_info.py?act=has_new_kefu_msg", null, object : ResponseHandler(context) {
            public override fun onSuccess(response: JSONObject?) {
                hasNewMsg = response!!.optBoolean("has_new_msg")
                callback?.onCallBack(hasNewMsg)
            }

            public override fun onError(errorInfo: ErrorInfo?) {
                // 缺省不处理
            }
        })
    }
}
