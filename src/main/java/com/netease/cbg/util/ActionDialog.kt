package com.netease.cbg.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.app.AlertDialog

/**
 * A dialog that asks the user for one account step and hands the outcome to an
 * [OnResultListener]: the user agreement after a login (the default type) or, with
 * [TYPE_VERIFY_MOBILE], the mobile number a verification code is sent to (in "key_urs_mobile").
 */
class ActionDialog(private val context: Context) {

    fun interface OnResultListener {
        fun onResult(resultCode: Int, data: Bundle)
    }

    private var type = TYPE_AGREEMENT
    private var listener: OnResultListener? = null

    fun setType(type: Int) {
        this.type = type
    }

    fun setOnResultListener(listener: OnResultListener?) {
        this.listener = listener
    }

    /**
     * A given [resultListener] replaces the one set before; null keeps it.
     */
    fun show(cancelable: Boolean, resultListener: OnResultListener?) {
        if (resultListener != null) {
            listener = resultListener
        }
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        if (type == TYPE_VERIFY_MOBILE) {
            val input = EditText(context)
            input.inputType = InputType.TYPE_CLASS_PHONE
            input.hint = "请输入手机号"
            builder.setTitle("验证手机号")
                .setMessage("为了您的帐号安全，请验证您的手机号")
                .setView(input)
                .setPositiveButton("获取验证码") { _, _ ->
                    val data = Bundle()
                    data.putString(KEY_URS_MOBILE, input.text.toString().trim())
                    deliver(Activity.RESULT_OK, data)
                }
        } else {
            builder.setTitle("用户协议")
                .setMessage("请阅读并同意《藏宝阁用户协议》与《隐私政策》后继续使用")
                .setPositiveButton("同意") { _, _ -> deliver(Activity.RESULT_OK, Bundle()) }
        }
        builder.setNegativeButton("取消") { _, _ -> deliver(Activity.RESULT_CANCELED, Bundle()) }
        builder.show()
    }

    fun show() {
        show(true, null)
    }

    private fun deliver(resultCode: Int, data: Bundle) {
        listener?.onResult(resultCode, data)
    }

    companion object {
        const val TYPE_AGREEMENT = 0
        const val TYPE_VERIFY_MOBILE = 10
        const val KEY_URS_MOBILE = "key_urs_mobile"
    }
}
