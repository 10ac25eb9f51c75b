package n5

import android.content.Context
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.http.cbgapi.requestBindWeChatInfo
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

/**
 * Whether the logged-in account has bound WeChat (for the WeChat reminder guide). The state is
 * the server's last answer for the account; it is asked for when not known yet.
 */
class WechatGuideHelper private constructor() {
    private var account: String? = null
    private var bound: Boolean? = null

    fun isWechatBound(productFactory: ProductFactory, context: Context): Boolean {
        val current = AccountManager.getCurrentAccountName()
        if (current != account) {
            account = current
            bound = null
        }
        if (bound == null) {
            requestBindWeChatInfo(object : ResponseHandler(context, false) {
                override fun onSuccess(response: JSONObject) {
                    if (account == current) {
                        bound = response.optBoolean("is_bind")
                    }
                }
            })
        }
        return bound ?: false
    }

    companion object {
        private val instance = WechatGuideHelper()

        @JvmStatic
        fun getInstance(): WechatGuideHelper = instance
    }
}
