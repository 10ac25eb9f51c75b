package com.netease.cbg.module.onsale

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.netease.cbg.R

/**
 * The dialog that asks for the SMS code sent to the seller's bound mobile (mobileDesc names it):
 * a code input with its send-code button and an inline error tip. Confirm hands the typed code to
 * the verify listener and leaves the dialog open, so a wrong code can be typed again; cancel tells
 * the listener and closes it.
 */
class EnterVerifyCodeDialog(activity: Activity, private val mobileDesc: String) :
    Dialog(activity, R.style.base_16dp_WhiteRoundDialogTheme) {

    interface VerifyListener {
        fun onCallBack(password: String)

        fun onCancel()
    }

    private val contentView: View = layoutInflater.inflate(R.layout.dialog_enter_verify_code, null)
    private val codeInput: EditText = contentView.findViewById<EditText>(R.id.et_verify_code)!!
    private val sendCodeView: TextView = contentView.findViewById<TextView>(R.id.tv_send_code)!!
    private val errorTipView: TextView = contentView.findViewById<TextView>(R.id.tv_error_tip)!!
    private var verifyListener: VerifyListener? = null
    private var windowReadyListener: ((Window) -> Unit)? = null

    fun getSendCodeView(): TextView = sendCodeView

    fun getErrorTipView(): TextView = errorTipView

    fun setVerifyListener(listener: VerifyListener) {
        verifyListener = listener
    }

    /** Runs once the dialog has its window (the code is sent from here). */
    fun setOnWindowReadyListener(listener: (Window) -> Unit) {
        windowReadyListener = listener
    }

    fun clearInput() {
        codeInput.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        setCanceledOnTouchOutside(false)
        contentView.findViewById<TextView>(R.id.tv_mobile_desc)!!.text = mobileDesc
        contentView.findViewById<View>(R.id.btn_confirm)!!.setOnClickListener {
            val code = codeInput.text.toString().trim()
            if (code.isEmpty()) {
                errorTipView.visibility = View.VISIBLE
                errorTipView.text = "请输入验证码"
            } else {
                verifyListener?.onCallBack(code)
            }
        }
        contentView.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { cancel() }
        setOnCancelListener { verifyListener?.onCancel() }
        window?.let { windowReadyListener?.invoke(it) }
    }
}
