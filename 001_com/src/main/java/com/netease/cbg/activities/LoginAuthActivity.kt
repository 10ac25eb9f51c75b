package com.netease.cbg.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.xyqcbg.callback.SelectCallback

/**
 * 登录授权 of the channel app (AppType.isChannel()): the account login goes through the channel,
 * so this page only holds the waiting login's callback; leaving the page tells it the login was
 * cancelled.
 */
class LoginAuthActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SimplePage.setup(this, "登录授权")
        SimplePage.setMessage(this, "请通过渠道账号完成登录授权")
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
