package com.netease.cbg.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.netease.cbg.R
import com.netease.cbg.channel.ChannelCbgUtil
import com.netease.cbg.common.LoginManager
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemThirdLoginAccountInfoBinding
import com.netease.cbg.http.cbgapi.ThirdLoginApi
import com.netease.cbg.network.RequestResult
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.callback.CancelSelectAdapter
import com.netease.xyqcbg.callback.SelectCallback
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * 登录授权 of the channel app (AppType.isChannel(): LoginManager.loginWithAccount opens it in place
 * of the URS login): the number of the channel account gets an SMS code, the number and code list
 * the channel accounts of that number ("account_list": username, aid, display_name, channel), and
 * the account picked gets its token and is logged in as a ThirdLoginUrsAccountInfo through
 * LoginManager.onThirdLoginResult. The waiting login's callback hears onSelectStart when that login
 * succeeds, onSelectFinish when it fails, and onSelectCancel when the page is left.
 */
class LoginAuthActivity : CbgBaseActivity() {

    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    private lateinit var accountList: LinearLayout
    // the number and code the listed accounts were fetched with; their tokens are asked with the same
    private var mobile = ""
    private var smsCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_auth)
        setupToolbar()
        setTitle("登录授权")
        etPhone = findViewById<EditText>(R.id.et_phone)!!
        etCode = findViewById<EditText>(R.id.et_pwd)!!
        accountList = findViewById<LinearLayout>(R.id.container_account_list)!!
        findViewById<View>(R.id.tv_request_sms)!!.setOnClickListener { requestSmsCode() }
        findViewById<View>(R.id.btn_login)!!.setOnClickListener { loadAccounts() }
    }

    private fun requestSmsCode() {
        val phone = etPhone.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号")
            return
        }
        lifecycleScope.launch {
            val result = ThirdLoginApi.requestThirdLoginSmsCode(this@LoginAuthActivity, requireProductFactory(), phone)
            if (result is RequestResult.Success) {
                ToastUtils.showToast(this@LoginAuthActivity, "验证码已发送")
            }
        }
    }

    private fun loadAccounts() {
        val phone = etPhone.text.toString().trim()
        val code = etCode.text.toString().trim()
        if (phone.isEmpty() || code.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号和验证码")
            return
        }
        lifecycleScope.launch {
            val result = ThirdLoginApi.getThirdLoginMobileAccountList(this@LoginAuthActivity, requireProductFactory(), phone, code)
            if (result is RequestResult.Success) {
                mobile = phone
                smsCode = code
                showAccounts(result.result.optJSONArray("account_list") ?: JSONArray())
            }
        }
    }

    private fun showAccounts(accounts: JSONArray) {
        accountList.removeAllViews()
        findViewById<View>(R.id.layout_empty)!!.visibility = if (accounts.length() == 0) View.VISIBLE else View.GONE
        for (i in 0 until accounts.length()) {
            val account = accounts.optJSONObject(i) ?: continue
            val item = ItemThirdLoginAccountInfoBinding.inflate(layoutInflater, accountList, true)
            val channel = ChannelCbgUtil.getChannelDisplayName(account.optString("channel"))
            item.loginName.text = "${channel}账号：${account.optString("display_name")}"
            item.root.setOnClickListener { login(account) }
        }
    }

    private fun login(account: JSONObject) {
        lifecycleScope.launch {
            val result = ThirdLoginApi.requestThirdLoginTokenByAccount(this@LoginAuthActivity, requireProductFactory(),
                mobile, smsCode, account.optString("aid"))
            if (result !is RequestResult.Success) {
                return@launch
            }
            val accountInfo = ThirdLoginUrsAccountInfo().also {
                it.token = result.result.optString("token")
                it.account = account.optString("username")
                it.nickName = account.optString("display_name")
                it.product = ProductFactory.getCurrentProductName()
                it.gameName = productFactory?.gameName
            }
            LoginManager(this@LoginAuthActivity).onThirdLoginResult(accountInfo, object : CancelSelectAdapter() {
                override fun onSelectStart() = answer { it.onSelectStart() }

                override fun onSelectFinish() = answer { it.onSelectFinish() }
            })
        }
    }

    /** Tells the waiting login its outcome (once) and closes the page. */
    private fun answer(tell: (SelectCallback) -> Unit) {
        val callback = pendingCallback
        pendingCallback = null
        callback?.let(tell)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            val callback = pendingCallback
            pendingCallback = null
            callback?.onSelectCancel()
        }
    }

    companion object {
        private var pendingCallback: SelectCallback? = null

        fun start(context: Context, callback: SelectCallback?) {
            pendingCallback = callback
            val intent = Intent(context, LoginAuthActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
