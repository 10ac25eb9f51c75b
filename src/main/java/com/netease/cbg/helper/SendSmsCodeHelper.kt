/*
 * Drives an SMS verification code form inside rootView, made of a send button, a code input and a
 * clear icon. The constructor builds a VerifyCodeHelper, imported as SmsSender, from the button,
 * two labels and a URL resolved from cgiPath. It then registers this object as the click handler
 * for the button and the icon. A send click passes the constructor's params to sendCode. When the
 * code is reported sent, focus moves to the input and the keyboard is shown. getSmsCode reads the
 * input, and cancelTimer stops the sender's countdown. Each method and listener first checks the
 * shared thunder field and may hand the call to ThunderUtil instead.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.VerifyCodeHelper as SmsSender
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.CbgUtil
import com.netease.cbgbase.common.SimpleTextWatcher
import com.netease.cbgbase.util.InputMethodUtil

/**
 * rootView must be non-null and contain all three ids, or the casts and the !! in init throw
 * during construction.
 */
class SendSmsCodeHelper(
    val activity: Activity?, rootView: View?, val cgiPath: String,
    val params: Map<String, String>?, var productFactory: ProductFactory
) : View.OnClickListener {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * These initializers sit above the init block, so they already hold their values when
     * SmsSender is built there; the labels are read only at that point.
     */
    private var countdownText: String = "获取验证码"
    private var sendBtnText: String = "重发"
    /**
     * Set once from params in init and sent unchanged on every send click; a null map is passed
     * through to sendCode as is.
     */
    private var smsParams: Map<String, String>? = null
    private var mSmsSender: SmsSender
    /**
     * Optional extra listener; only onTextChanged is forwarded to it, after the clear icon is
     * updated.
     */
    var smsEditWatcher: SimpleTextWatcher? = null
    private val editTextSmsCode: EditText

    fun getSmsCode(): String {
        if (thunder != null) {
            val thunderParams = arrayOf<String>()
            val paramsTypes: Array<Class<*>>? = null
            if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9461)) {
                // When the gate accepts, the value returned by ThunderUtil.drop is cast to String
                // and returned in place of the field's text.
                return ThunderUtil.drop(
                    thunderParams,
                    paramsTypes,
                    this,
                    thunder,
                    false,
                    9461
                ) as String
            }
        }

        // Surrounding whitespace is removed, so an input of " 1234 " returns "1234".
        return editTextSmsCode.text.toString().trim()
    }

    init {
        this.smsParams = params
        val mSmsSenderV = rootView?.findViewById<View>(R.id.btn_send_sms_code) as Button
        editTextSmsCode = rootView!!.findViewById<View>(R.id.edit_text_sms_code) as EditText
        val clearSmsView = rootView.findViewById<View>(R.id.iv_clear_sms) as ImageView
        mSmsSender = SmsSender(
            this.activity, mSmsSenderV, countdownText, sendBtnText,
            GlobalManualConfig.getInstance().requestHelper.getUrl(cgiPath), productFactory
        )
        mSmsSender.setListener(object : SmsSender.OnCodeSentListener {
            override fun onCodeSent() {
                if (thunder != null) {
                    val thunderParams = arrayOf<String>()
                    val paramsTypes: Array<Class<*>>? = null
                    if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9463)) {
                        ThunderUtil.dropVoid(
                            thunderParams,
                            paramsTypes,
                            this,
                            thunder,
                            false,
                            9463
                        )
                        return
                    }
                }
                editTextSmsCode.requestFocus()
                // Focus is requested first so the keyboard opens for the code field; the 200 is
                // passed to InputMethodUtil as its delay.
                InputMethodUtil.showKeyboardDelayed(editTextSmsCode, 200)
            }
        })
        mSmsSenderV.setOnClickListener(this)
        clearSmsView.setOnClickListener(this)

        editTextSmsCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (thunder != null) {
                    val thunderParams = arrayOf<kotlin.Any?>(s, start, before, count)
                    val paramsTypes = arrayOf(
                        CharSequence::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType)
                    if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9464)) {
                        ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9464)
                        return
                    }
                }
                // The icon is shown only while the field has text, e.g. hidden again once the last
                // character is deleted.
                clearSmsView.visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                if (smsEditWatcher != null) {
                    smsEditWatcher!!.onTextChanged(s, start, before, count)
                }
            }
        })

        CbgUtil.bindClearButton(editTextSmsCode, clearSmsView)
    }

    override fun onClick(v: View?) {
        if (thunder != null) {
            val thunderParams = arrayOf<kotlin.Any?>(v)
            val paramsTypes = arrayOf(View::class.java)
            if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9459)) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9459)
                return
            }
        }

        // A null view or any other id falls through and does nothing.
        when (v?.id) {
            R.id.btn_send_sms_code -> mSmsSender.sendCode(smsParams)
            // Clearing the text fires onTextChanged, which hides the clear icon and notifies
            // smsEditWatcher with an empty sequence.
            R.id.iv_clear_sms -> editTextSmsCode.setText("")
        }
    }

    fun cancelTimer() {
        if (thunder != null) {
            val thunderParams = arrayOf<String>()
            val paramsTypes: Array<Class<*>>? = null
            if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9460)) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9460)
                return
            }
        }
        // Delegates to the sender; the send button is otherwise left to its own countdown
        // handling.
        mSmsSender.cancelCountdown()
    }
}
