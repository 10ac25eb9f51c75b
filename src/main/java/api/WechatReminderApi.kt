package api

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ResponseHandler
import java.util.HashMap

/**
 * The WeChat reminder service of the signed-in account (the guide under a bargain result offers it).
 */
object WechatReminderApi {
    /** The product server's address for turning the account's WeChat reminders down. */
    const val URL_REDUCE_REMINDERS = "wx/app_reduce_remind"

    /** Asks the product's server to send the account fewer WeChat reminders; the answer goes to the handler. */
    @JvmStatic
    fun reduceReminders(productFactory: ProductFactory, handler: ResponseHandler) {
        productFactory.http.sendPost(URL_REDUCE_REMINDERS, HashMap(), handler)
    }
}
