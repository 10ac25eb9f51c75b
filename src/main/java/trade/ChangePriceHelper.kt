package trade

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.dialog.CheckMobileDialog
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.net.check.LoginCheckController
import org.json.JSONObject

/**
 * The errors of a change-price request that ask the seller for one more step, as the put-on-sale
 * screen handles them: "need_check_mobile" opens the SMS code dialog (the code goes to the
 * SmsCodeListener, which submits the price again with it) and "need_check_mibao" hands the request
 * to the screen's login check (the account's security code, then the request is sent again).
 */
class ChangePriceHelper(
    private val activity: Activity,
    private val productFactory: ProductFactory,
    private val equipData: JSONObject,
    price: String
) {

    interface SmsCodeListener {
        fun onSmsCode(smsCode: String)
    }

    private var smsCodeListener: SmsCodeListener? = null
    private var mobileDialog: CheckMobileDialog? = null

    fun setSmsCodeListener(listener: SmsCodeListener) {
        smsCodeListener = listener
    }

    /** True when the error was one of these steps and is handled here. */
    fun handleError(result: JSONObject, checker: LoginCheckController, callback: ProgressNetCallback): Boolean {
        return when (result.optString("error_type")) {
            "need_check_mobile" -> {
                showMobileDialog(result.optString("mobile"))
                true
            }
            "need_check_mibao" -> {
                checker.onXyqNeedCheckOtp(callback, result)
                true
            }
            else -> false
        }
    }

    private fun showMobileDialog(mobile: String) {
        val dialog = mobileDialog ?: run {
            val args = Bundle()
            args.putInt("equipid", equipData.optInt("equipid"))
            lateinit var created: CheckMobileDialog
            created = CheckMobileDialog(activity, productFactory as GameContext, DialogInterface.OnClickListener { _, _ ->
                val smsCode = created.inputSmsCode
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil2.show(activity, "手机验证码不能为空")
                } else {
                    smsCodeListener?.onSmsCode(smsCode)
                }
            }, args)
            if (!TextUtils.isEmpty(mobile)) {
                created.showTips(String.format("当前绑定手机号：%s", mobile))
            }
            mobileDialog = created
            created
        }
        dialog.show()
    }
}
