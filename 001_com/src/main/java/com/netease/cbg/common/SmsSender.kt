package com.netease.cbg.common

import android.app.Activity
import android.os.CountDownTimer
import android.widget.Button
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * Sends an SMS verification code through the full URL [url] when asked (SendSmsCodeHelper's send
 * button), then keeps [button] disabled through a 60 s countdown, after which it offers
 * [resendText]. [initialText] is the button's text before the first send.
 */
class SmsSender(
    private val activity: Activity?,
    private val button: Button,
    initialText: String,
    private val resendText: String,
    private val url: String,
    private val productFactory: ProductFactory
) {
    interface OnCodeSentListener {
        fun onCodeSent()
    }

    private var listener: OnCodeSentListener? = null
    private var timer: CountDownTimer? = null

    init {
        button.text = initialText
    }

    fun setListener(listener: OnCodeSentListener?) {
        this.listener = listener
    }

    fun sendCode(params: Map<String, String>?) {
        button.isEnabled = false
        productFactory.network().sendRawGet(url, params ?: HashMap(), object : ProgressNetCallback(activity, true) {
            override fun onSuccess(response: JSONObject?) {
                startCountdown()
                listener?.onCodeSent()
            }

            override fun onFinish() {
                super.onFinish()
                // a failed request gives the button back at once
                if (timer == null) {
                    button.isEnabled = true
                }
            }
        })
    }

    private fun startCountdown() {
        cancelCountdown()
        button.isEnabled = false
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                button.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                timer = null
                button.isEnabled = true
                button.text = resendText
            }
        }.start()
    }

    fun cancelCountdown() {
        timer?.cancel()
        timer = null
        button.isEnabled = true
    }

    companion object {
        private const val COUNTDOWN_MILLIS = 60_000L
    }
}
