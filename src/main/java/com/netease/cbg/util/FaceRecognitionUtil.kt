/*
 * Runs face verification for a logged-in account and shares its outcome over the event channel
 * EVENT_FACE_DETECT. The entry points first make sure someone is logged in, then subscribe a
 * handler to that channel and, after a short delay, show a privacy dialog whose agree button opens
 * the face input page. startVerify sends the ID number and name to the real-name endpoint and
 * configures the Epay SDK with the returned parameters. It then runs the face check and reports
 * the result to the finish endpoint. Once that report is answered, it posts a DetectEvent and
 * closes the activity, which wakes whichever handler is subscribed.
 */
package com.netease.cbg.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig as AppConfig
import com.netease.cbg.fragment.FaceDetectInputFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.urssdk.UrsLoginManager
import com.netease.cbg.common.UserSession
import com.netease.cbg.pay.PayLauncher as PayHelper
import com.netease.cbg.urssdk.model.UrsAccountInfo
import com.netease.cbgbase.common.LogHelper
import com.netease.epay.sdk.base.event.EpayEvent
import com.netease.epay.sdk.core.EpayHelper
import com.netease.epay.sdk.core.EpayInitParams
import com.netease.epay.sdk.core.UserCredentials
import com.netease.cbgbase.util.HandlerUtil as MainThreadHandler
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.net.ErrorInfo2 as ErrorInfo
import com.netease.xyqcbg.net.check.RequestInterceptor
import com.netease.xyqcbg.user.OnLoginListener
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

/**
 * 人脸识别比较复杂，常见的业务操作都放在了这里。
 * 此类不保存上下文对象，只获取该对象使用完后不执行清理工作
 */
object FaceRecognitionUtil {
    @JvmStatic
    fun registerLoginListener(context: Context, requestInterceptor: RequestInterceptor) {
        // Only an AppCompatActivity gets the observer and dialog; any other context, or a failed
        // or cancelled login, does nothing, so the interceptor is left waiting.
        checkLogin(context, object : OnLoginListener {
            override fun onLoginSuccess() {
                if (context is AppCompatActivity) {
                    BikeHelper.observe<DetectEvent>(EVENT_FACE_DETECT, context) {
                        if (it.isSuccess) {
                            // The interceptor resumes only on a successful event; a failed
                            // detection leaves it unresumed.
                            requestInterceptor.proceed(null)
                        }
                    }
                    showPrivacyDialogDelayed(context)
                }
            }

            override fun onLoginFail() {}

            override fun onLoginCancel() {}
        })
    }

    /**
     * 登录后弹出隐私声明，同意后进入人脸识别输入页。
     * @param listener 结果回调，参数代表是否识别成功。
     */
    fun startInputPageForH5(context: Context, listener: (success: Boolean) -> Unit) {
        checkLogin(context, object : OnLoginListener {
            override fun onLoginSuccess() {
                if (context is AppCompatActivity) {
                    // A successful event reports true, and a failed one reports false.
                    BikeHelper.observe<DetectEvent>(EVENT_FACE_DETECT, context) {
                        listener(it.isSuccess)
                    }
                    // Rejecting the privacy dialog reports false at once. Agreeing reports nothing
                    // until a DetectEvent arrives.
                    showPrivacyDialogDelayed(context) {
                        listener(false)
                    }
                }
            }

            override fun onLoginFail() {
                listener(false)
            }

            override fun onLoginCancel() {
                listener(false)
            }
        })
    }

    fun startVerify(context: Activity, productFactory: ProductFactory, idNum: String, trueName: String) {
        // The current account's dev id and token go with the request, and the same account object
        // is later used to set up Epay.
        val user = UrsLoginManager.getInstance().getCurrentAccount()
        val params = HashMap<String, String>().apply {
            put("id_num", idNum)
            put("name", trueName)
            put("loginId", user.ursDevId)
            put("loginToken", user.token)
        }

        productFactory.getHttp().request(URL_REALNAME_VERIFY, params,
            object : ResponseHandler(context, true) {
                override fun onSuccess(result: JSONObject) {
                    // These two values are passed on unchanged as the signed business parameters
                    // for the Epay SDK.
                    val bizParams = result.optString("pay_params")
                    val bizParamsSign = result.optString("pay_params_sign")
                    if (!initEpayParams(user, bizParams, bizParamsSign)) {
                        return
                    }
                    // The Epay helper reports back through handleEpayEvent, and the face check
                    // starts with the same ID number and name.
                    PayHelper.createEpayHelper(context) { epayEvent ->
                        handleEpayEvent(
                            context, productFactory, epayEvent
                        )
                    }.verifyFace(context, idNum, trueName)
                }

                private fun handleEpayEvent(
                    activity: Activity,
                    productFactory: ProductFactory,
                    event: EpayEvent
                ) {
                    val code = event.code
                    LogHelper.log("epayEvent:isSucc->" + event.isSucc + ",code->" + code + ",desp->" + event.desp + ",obj->" + event.obj)
                    if (event.isSucc) {
                        // The event object's string form is sent as verifyId. The posted
                        // DetectEvent(true) reflects the Epay outcome, because the Boolean
                        // returned by the finish request is not read.
                        submitFinishResult(activity, productFactory, event.obj.toString(), null) {
                            BikeHelper.post(EVENT_FACE_DETECT, DetectEvent(true))
                            activity.finish()
                        }
                    } else {
                        // Codes listed in faceDetectIgnoreErrorCodes are neither reported nor
                        // posted, and the activity stays open. For any other code, the code is
                        // submitted and DetectEvent(false) is posted.
                        if (!AppConfig.getInstance().faceDetectIgnoreErrorCodes.contains(code)) {
                            submitFinishResult(activity, productFactory, null, code) {
                                BikeHelper.post(EVENT_FACE_DETECT, DetectEvent(false))
                                activity.finish()
                            }
                        }
                    }
                }
            }
        )
    }

    /** Runs the listener's success at once when someone is logged in, else after the login. */
    private fun checkLogin(context: Context, listener: OnLoginListener) {
        if (UserSession.getInstance().isLogin()) {
            listener.onLoginSuccess()
        } else {
            LoginManager.loginWithCallback(context, listener)
        }
    }

    private fun showPrivacyDialogDelayed(activity: AppCompatActivity, cb: Function0<Unit>? = null) {
        // The dialog appears 50 ms later on the main handler, so the activity may have started
        // finishing by then; showPrivacyDialog checks for that.
        MainThreadHandler.getMainHandler().postDelayed({ showPrivacyDialog(activity, cb) }, 50)
    }

    private fun showPrivacyDialog(activity: AppCompatActivity, cb: Function0<Unit>?) {
        // 可能之前已经刷新了界面，activity已经不可用了，这里取消显示对话框
        if (activity.isFinishing) {
            return
        }
        PrivacyDialog(activity, cb).show()
    }

    private fun initEpayParams(urs: UrsAccountInfo, bizParams: String, bizParamsSign: String): Boolean {
        // The credentials are built from the account's token, dev id and key, and are set together
        // with the business parameters. This must happen before verifyFace runs.
        val credentials: UserCredentials = UserCredentials.initWithToken(
            urs.token,
            urs.ursDevId,
            urs.ursKey
        )

        EpayHelper.initParams(
            EpayInitParams(
                credentials,
                bizParams,
                bizParamsSign
            )
        )

        return true
    }

    private fun submitFinishResult(
        activity: Context, productFactory: ProductFactory, verifyId: String?, errorCode: String?,
        callback: ((success: Boolean) -> Unit)?
    ) {
        // Only one field is sent: verifyId takes precedence over errorCode, and if both are null
        // the request carries no parameters.
        val params = HashMap<String, String>().apply {
            if (verifyId != null) {
                put("verifyId", verifyId)
            } else if (errorCode != null) {
                put("errorCode", errorCode)
            }
        }
        productFactory.getHttp().request(URL_FACIAL_RECOGNITION_FINISH, params, FinishCallback(callback, activity))
    }

    private fun setFaceDetecting(detecting: Boolean) {
    }

    /**
     * The callback receives true when the finish request succeeds. On an error, the base handler's
     * onError runs first and then the callback receives false.
     */
    private class FinishCallback(private val callback: ((success: Boolean) -> Unit)?, context: Context)
        : ResponseHandler(context, true) {
        override fun onSuccess(result: JSONObject) {
            callback?.invoke(true)
        }

        override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            callback?.invoke(false)
        }
    }

    /**
     * The listener is called only by the reject button. The agree button opens
     * FaceDetectInputFragment in ContainerActivity, and the result then arrives through
     * EVENT_FACE_DETECT.
     */
    private class PrivacyDialog(context: Context, val listener: (() -> Unit)?) : CommonDialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            titleView.text = "隐私声明"
            leftButton.text = "拒绝"
            rightButton.text = "我同意"
            // The privacy text comes from the global manual config rather than from resources.
            setMessage(AppConfig.getInstance().faceDetectPrivacyText.value())
            setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                override fun onLeftBtnClick(dialog: CommonDialog?) {
                    setFaceDetecting(false)
                    dialog?.dismiss()
                    listener?.invoke()
                }

                override fun onRightBtnClick(dialog: CommonDialog?) {
                    // 跳转页面
                    ContainerActivity.showFragment(context, FaceDetectInputFragment::class.java)
                    setFaceDetecting(false)
                    dialog?.dismiss()
                }
            })
        }
    }

    /**
     * Observers and posters must use this same key, or posted DetectEvents never reach the
     * subscribed handlers.
     */
    private const val EVENT_FACE_DETECT = "event_face_detect"
    private const val URL_REALNAME_VERIFY = "app-api/minor_protect.py?act=realname_verify"
    private const val URL_FACIAL_RECOGNITION_FINISH = "app-api/minor_protect.py?act=facial_recognition_finish"

    data class DetectEvent(val isSuccess: Boolean)
}
