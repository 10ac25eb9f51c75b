/*
 * Gets a share id for the logged-in account, caches it in a per-account string setting, and
 * appends it to share URLs as a from_shareid query parameter. getShareId wraps checkShareId into
 * one nullable callback. checkShareId uses the cached value, or else fetches the id from the
 * user_info API and stores it when it is non-empty. appendShareId reads the same cache when no id
 * is passed.
 */
package com.netease.cbg.common

import android.content.Context
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbgbase.setting.item.SettingString
import com.netease.ps.unisharer.ShareData as ShareContent
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

object ShareIdManager {

    @JvmStatic
    fun getShareId(context: Context, productFactory: ProductFactory?, callback: (String?) -> Unit) {
        if (!checkAccount(productFactory)) {
            // 未登录回调空
            callback(null)
            return
        }
        checkShareId(context, productFactory, true, { str -> callback(str) }, { callback(null) })
    }


    @JvmStatic
    fun checkShareId(
        context: Context,
        productFactory: ProductFactory?,
        showProgress: Boolean,
        onSuccessCallback: ((String) -> Unit)?,
        onErrorCallback: (() -> Unit)?,
    ) {
        val setting = getShareIdSetting()
        val shareId = setting?.value()
        if (!checkAccount(productFactory)) {
            onErrorCallback?.invoke()
            return
        }

        // The setting defaults to an empty string, so an account with no cached id goes to the
        // network.
        if (!shareId.isNullOrEmpty()) {
            onSuccessCallback?.invoke(shareId)
        } else {
            // If productFactory or its apiClient is null, neither callback is invoked.
            productFactory?.apiClient?.sendGet(
                "app-api/user_info.py?act=get_share_data",
                HashMap(),
                object : ProgressNetCallback(context, showProgress) {
                    override fun onSuccess(result: JSONObject?) {
                        val id = result?.optString("from_shareid")
                        if (id.isNullOrEmpty()) {
                            onErrorCallback?.invoke()
                        } else {
                            getShareIdSetting()?.setValue(id)
                            onSuccessCallback?.invoke(id)
                        }
                    }

                    override fun onError(error: ErrorInfo2) {
                        // The base class handles the error first, then the caller is told.
                        super.onError(error)
                        onErrorCallback?.invoke()
                    }
                }
            )
        }
    }

    /**
     * Returns null without an account, so nothing is read or cached; otherwise the key embeds
     * rawAccount, giving each account its own cache.
     */
    private fun getShareIdSetting(): SettingString? {
        var setting: SettingString? = null
        if (LoginInformation.getInstance().hasAccount()) {
            setting = SettingString(
                "key_share_id_${LoginInformation.getInstance().rawAccount}",
                AppConfigSetting.getInstance(),
                ""
            )
        }
        return setting
    }

    private fun checkAccount(productFactory: ProductFactory?): Boolean {
        return productFactory != null && LoginInformation.getInstance().isLoggedInTo(productFactory.gameName)
    }

    @JvmStatic
    @JvmOverloads
    fun appendShareId(shareContent: ShareContent, shareId: String? = null) {
        var id = shareId
        if (id == null) {
            val setting = getShareIdSetting()
            id = setting?.value()
        }
        val originUrl = shareContent.url
        // A URL that already has from_shareid is left as is. For example, with id 42, "/a" becomes
        // "/a?from_shareid=42" and "/a?b=1" becomes "/a?b=1&from_shareid=42".
        if (!id.isNullOrEmpty() && !originUrl.isNullOrEmpty() && !originUrl.contains("from_shareid")) {
            shareContent.setUrl("$originUrl" + if (originUrl.indexOf("?") > 0) {
                "&from_shareid=$id"
            } else {
                "?from_shareid=$id"
            })
        }
    }
}
