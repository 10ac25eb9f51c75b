/*
 * Verifies a phone number by SMS as one step of a third-party login: the user enters a number,
 * requests a code, types it and submits. Text watchers keep the submit button and the clear icon
 * in step with the fields, and they remove the red error styling that a failed request sets. A
 * main-looper Handler drives the 60-second resend countdown, measured from lastSendTime. Sending
 * and login both require the agreement checkbox first, then run validateInput and launch a
 * coroutine through SteamEpicLoginApi. A successful login hands the phone, code and account list
 * to SteamEpicThirdLoginAccountListFragment for a result, and an OK result finishes the host
 * activity.
 */
package com.netease.cbg.module.login.third

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.databinding.FragmentSteamEpicThirdLoginMobileCheckBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.urssdk.ui.fragment.UrsBaseFragment
import com.netease.cbgbase.utils.ToastUtil2
import api.SteamEpicLoginApi
import check.LoginChecker
import coroutine.CoroutineLauncher
import image.ImageRequest
import result.LoginResult
import router.Router
import ui.ViewUtil
import watcher.TextWatcherAdapter

/**
 * Every view access goes through binding, so the watchers, the handler and the click listeners
 * only work once onCreateViewSafe has inflated it.
 */
class SteamEpicThirdLoginMobileCheckFragment : SafePageFragment() {

    /**
     * Assigned in onCreateViewSafe. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSteamEpicThirdLoginMobileCheckBinding
    /**
     * Wall-clock time of the last successful SMS send. The countdown measures elapsed seconds from
     * this value, and it stays 0 until the first send succeeds.
     */
    private var lastSendTime: Long = 0
    /**
     * True while both input layouts show the red error background. setErrorStyle sets it and the
     * watchers clear it, so each background swap happens once per error instead of on every
     * keystroke.
     */
    private var hasError: Boolean = false

    /**
     * Runs after every edit of the phone field.
     */
    private val phoneWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            // When a Thunder hook is installed and canDrop accepts this call for id 7440, dropVoid
            // runs in place of the body and the normal handling is skipped. The same pattern, with
            // its own id, opens every method and listener below.
            val thunder = thunderPhoneWatcher
            if (thunder != null) {
                val types = arrayOf<Class<*>>(Editable::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(s), types, this, thunder, false, 7440)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(s), types, this, thunder, false, 7440)
                    return
                }
            }
            ThunderUtil.canTrace(7440)
            super.afterTextChanged(s)
            // Any edit clears the error style left by a failed send or login, so the user sees the
            // red outline vanish as soon as they correct the input.
            if (hasError) {
                hasError = false
                binding.passwordLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp)
                binding.accountLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp)
            }
            // The clear icon is hidden exactly while the phone field is empty.
            binding.ivDeletePhone.let { ViewUtil.setGone(it, TextUtils.isEmpty(binding.etPhone.text)) }
            // Keeps the submit button in step with both fields after each change.
            refreshSubmitButton()
        }
    }

    /**
     * Same reset and button refresh as the phone watcher, but for the code field, which has no
     * clear icon.
     */
    private val codeWatcher: TextWatcherAdapter = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            val thunder = thunderCodeWatcher
            if (thunder != null) {
                val types = arrayOf<Class<*>>(Editable::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(s), types, this, thunder, false, 7441)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(s), types, this, thunder, false, 7441)
                    return
                }
            }
            ThunderUtil.canTrace(7441)
            super.afterTextChanged(s)
            if (hasError) {
                hasError = false
                binding.passwordLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp)
                binding.accountLayout.setBackgroundResource(R.drawable.urs_btn_grey_stoke_25dp)
            }
            refreshSubmitButton()
        }
    }

    /**
     * Bound to the main looper, so the countdown updates tvRequestSms on the UI thread.
     */
    private val countdownHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val thunder = thunderCountdownHandler
            if (thunder != null) {
                val types = arrayOf<Class<*>>(Message::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(msg), types, this, thunder, false, 7442)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(msg), types, this, thunder, false, 7442)
                    return
                }
            }
            ThunderUtil.canTrace(7442)
            super.handleMessage(msg)
            // Message 1 is the only one handled, and startCountdown is what posts it.
            if (msg.what == 1) {
                // Whole seconds since the last send. For example, 12 300 ms elapsed gives 12,
                // which displays as 48s.
                val second = ((System.currentTimeMillis() - lastSendTime) / 1000).toInt()
                if (second in 0..59) {
                    binding.tvRequestSms.setText(Html.fromHtml(String.format("<font color=\"#C6252D\">%ss</font>后重新获取", 60 - second)))
                    // Re-posts every 500 ms instead of 1000, so the shown number never lags more
                    // than half a second behind the clock. The chain continues until 60 seconds
                    // have passed.
                    sendEmptyMessageDelayed(1, 500)
                } else {
                    // Reached once 60 or more seconds have elapsed, or when elapsed time is
                    // negative because the clock moved back. The chain stops and the button
                    // becomes tappable again.
                    binding.tvRequestSms.setText(Html.fromHtml("<font color=\"#C6252D\">重新获取</font>"))
                    binding.tvRequestSms.setEnabled(true)
                }
            }
        }
    }

    /**
     * Marks both layouts red after a failed send or login. The hasError check keeps repeat
     * failures from reapplying the drawable.
     */
    private fun setErrorStyle() {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7425)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7425)
            return
        }
        ThunderUtil.canTrace(7425)
        if (!hasError) {
            hasError = true
            binding.passwordLayout.setBackgroundResource(R.drawable.urs_btn_hint_red_with_grey_stoke_25dp)
            binding.accountLayout.setBackgroundResource(R.drawable.urs_btn_hint_red_with_grey_stoke_25dp)
        }
    }

    /**
     * Called only after a successful SMS send.
     */
    private fun startCountdown() {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7426)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7426)
            return
        }
        ThunderUtil.canTrace(7426)
        // Disabled here and re-enabled only by the countdown handler, which blocks a second
        // request within 60 seconds.
        binding.tvRequestSms.setEnabled(false)
        lastSendTime = System.currentTimeMillis()
        // Moves focus to the code field so the user can type the code they are about to receive.
        binding.etPwd.requestFocus()
        // Dropping pending ticks first keeps a single tick chain alive. Without it, a second send
        // would start a parallel chain and double the update rate.
        countdownHandler.removeMessages(1)
        countdownHandler.sendEmptyMessage(1)
    }

    private fun refreshSubmitButton() {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7424)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7424)
            return
        }
        ThunderUtil.canTrace(7424)
        // Login is enabled only when both the phone and the code fields are non-empty. Format is
        // checked later, in loginBySms.
        binding.btnLogin.isEnabled = !TextUtils.isEmpty(binding.etPhone.text.toString()) && !TextUtils.isEmpty(binding.etPwd.text.toString())
    }

    override fun onCreateViewSafe(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val thunder = thunderPatch
        if (thunder != null) {
            val types = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, group, bundle), types, this, thunder, false, 7416)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, group, bundle), types, this, thunder, false, 7416) as View
            }
        }
        ThunderUtil.canTrace(7416)
        // Not attached to group, because the fragment framework adds the returned root itself.
        binding = FragmentSteamEpicThirdLoginMobileCheckBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onViewCreatedSafe(view: View, bundle: Bundle?) {
        val thunder = thunderPatch
        if (thunder != null) {
            val types = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, bundle), types, this, thunder, false, 7417)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, bundle), types, this, thunder, false, 7417)
                return
            }
        }
        ThunderUtil.canTrace(7417)
        setupToolbar()
        setTitle("")
        setDisplayHomeAsUpEnabled(true)
        binding.etPwd.addTextChangedListener(codeWatcher)
        binding.etPhone.addTextChangedListener(phoneWatcher)
        // Clearing the text fires phoneWatcher, which hides this icon and disables the login
        // button.
        binding.ivDeletePhone.setOnClickListener { clicked ->
            val patch = thunderPatch
            if (patch != null) {
                val types = arrayOf<Class<*>>(SteamEpicThirdLoginMobileCheckFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, clicked), types, null, patch, true, 7428)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, clicked), types, null, patch, true, 7428)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(7428)
            binding.etPhone.setText(null)
        }
        binding.tvRequestSms.setOnClickListener { clicked ->
            val patch = thunderPatch
            if (patch != null) {
                val types = arrayOf<Class<*>>(SteamEpicThirdLoginMobileCheckFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, clicked), types, null, patch, true, 7430)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, clicked), types, null, patch, true, 7430)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(7430)
            // When the agreement is unticked, the dialog is shown instead of sending.
            if (!binding.ivCheckbox.isSelected) {
                // The agreement must be accepted before the SMS is requested
                UrsBaseFragment.showAgreementDialog(activity, buildAgreementText(), DialogInterface.OnClickListener { dialog, which ->
                    val dialogPatch = thunderPatch
                    if (dialogPatch != null) {
                        val dialogTypes = arrayOf<Class<*>>(SteamEpicThirdLoginMobileCheckFragment::class.java, DialogInterface::class.java, Integer.TYPE)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(this, dialog, which), dialogTypes, null, dialogPatch, true, 7429)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(this, dialog, which), dialogTypes, null, dialogPatch, true, 7429)
                            return@OnClickListener
                        }
                    }
                    ThunderUtil.canTrace(7429)
                    // Ticks the checkbox on the user's behalf, so later taps skip the dialog and
                    // go straight to trySendSms.
                    binding.ivCheckbox.isSelected = true
                    trySendSms()
                })
            } else {
                trySendSms()
            }
        }
        binding.btnLogin.setOnClickListener { clicked ->
            val patch = thunderPatch
            if (patch != null) {
                val types = arrayOf<Class<*>>(SteamEpicThirdLoginMobileCheckFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, clicked), types, null, patch, true, 7432)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, clicked), types, null, patch, true, 7432)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(7432)
            // Same agreement gate as the SMS button, but the listener continues with loginBySms.
            if (!binding.ivCheckbox.isSelected) {
                // The agreement must be accepted before logging in
                UrsBaseFragment.showAgreementDialog(activity, buildAgreementText(), DialogInterface.OnClickListener { dialog, which ->
                    val dialogPatch = thunderPatch
                    if (dialogPatch != null) {
                        val dialogTypes = arrayOf<Class<*>>(SteamEpicThirdLoginMobileCheckFragment::class.java, DialogInterface::class.java, Integer.TYPE)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(this, dialog, which), dialogTypes, null, dialogPatch, true, 7431)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(this, dialog, which), dialogTypes, null, dialogPatch, true, 7431)
                            return@OnClickListener
                        }
                    }
                    ThunderUtil.canTrace(7431)
                    binding.ivCheckbox.isSelected = true
                    loginBySms()
                })
            } else {
                loginBySms()
            }
        }
        // Banner address comes from the product config for this login flow.
        val imageUrl: String? = getNonNullProductFactory().getProductConfig().steamEpicConfig.getMobileCheckConfig().getBannerUrl()
        // Only a non-null, non-empty URL is loaded. Otherwise the view keeps whatever its layout
        // defines.
        if (!(imageUrl == null || imageUrl.isEmpty())) {
            ImageRequest.load(imageUrl).into(binding.tvThirdLoginTips)
        }
        setupAgreement()
    }

    /**
     * Wires the checkbox toggle and fills tvTips with the agreement text.
     */
    private fun setupAgreement() {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7418)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7418)
            return
        }
        ThunderUtil.canTrace(7418)
        binding.ivCheckbox.setOnClickListener { clicked ->
            val patch = thunderPatch
            if (patch != null) {
                val types = arrayOf<Class<*>>(SteamEpicThirdLoginMobileCheckFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, clicked), types, null, patch, true, 7433)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, clicked), types, null, patch, true, 7433)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(7433)
            // The tip appears only when unticking. The selection flips in both cases.
            if (binding.ivCheckbox.isSelected) {
                ToastUtil2.showTip(context, "")
            }
            binding.ivCheckbox.isSelected = !binding.ivCheckbox.isSelected
        }
        val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("")
        spannableStringBuilder.append(buildAgreementText())
        // LinkMovementMethod lets clickable spans in the agreement text respond to taps. A
        // highlight colour of 0 is transparent, so tapped links show no highlight.
        binding.tvTips.setMovementMethod(LinkMovementMethod.getInstance())
        binding.tvTips.setHighlightColor(0)
        binding.tvTips.setText(spannableStringBuilder)
    }

    /**
     * Builds a new builder on each call, so the tips line and each dialog get their own spans.
     * UrsBaseFragment.appendAgreement fills it using the current activity.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7419)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 7419) as SpannableStringBuilder
        }
        ThunderUtil.canTrace(7419)
        val agreementText: SpannableStringBuilder = SpannableStringBuilder()
        UrsBaseFragment.appendAgreement(this.activity, agreementText)
        return agreementText
    }

    /**
     * Sends the code only when validateInput passes. Otherwise validateInput has already shown a
     * toast.
     */
    private fun trySendSms() {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7422)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7422)
            return
        }
        ThunderUtil.canTrace(7422)
        if (validateInput()) {
            // The trim predicate it <= ' ' strips spaces and control characters from both ends,
            // matching Java's String.trim.
            requestSms(binding.etPhone.text.toString().trim { it <= ' ' })
        }
    }

    /**
     * Checks run in a fixed order: empty phone, then phone format, then network. Only the first
     * failure is reported, and true means the phone input may be used for a request.
     */
    private fun validateInput(): Boolean {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7420)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 7420) as Boolean
        }
        ThunderUtil.canTrace(7420)
        if (TextUtils.isEmpty(binding.etPhone.text)) {
            ToastUtil2.showToast(context, "手机号码为空")
            return false
        } else if (!LoginChecker.matches(binding.etPhone.text.toString(), "")) {
            ToastUtil2.showToast(context, "手机格式错误")
            return false
        } else if (!LoginChecker.isNetworkAvailable(context)) {
            ToastUtil2.showToast(context, "")
            return false
        }
        return true
    }

    private fun requestSms(phoneNumber: String) {
        val thunder = thunderPatch
        if (thunder != null) {
            val types = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(phoneNumber), types, this, thunder, false, 7423)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(phoneNumber), types, this, thunder, false, 7423)
                return
            }
        }
        ThunderUtil.canTrace(7423)
        // context?.run skips the request entirely when the fragment is detached. The coroutine is
        // launched with that context.
        context?.run { CoroutineLauncher.launch(this) {
            val result = SteamEpicLoginApi.sendSms(this@run, getNonNullProductFactory(), phoneNumber)

            // Anything other than LoginResult.Success shows the error style. Because the countdown
            // starts only on success, the SMS button stays enabled for a retry.
            if (result is LoginResult.Success) {
                startCountdown()
            } else {
                setErrorStyle()
            }

        } }

    }

    /**
     * Submits the phone and code, and opens the account list screen when the login succeeds.
     */
    private fun loginBySms() {
        val thunder = thunderPatch
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7421)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7421)
            return
        }
        ThunderUtil.canTrace(7421)
        // Reuses the phone and network checks from validateInput, then checks that the code field
        // is non-empty and matches its pattern.
        if (!validateInput()) {
            return
        } else if (TextUtils.isEmpty(binding.etPwd.text.toString())) {
            ToastUtil2.showToast(context, "")
            return
        } else if (!LoginChecker.matches(binding.etPwd.text.toString(), "")) {
            ToastUtil2.showToast(context, "")
            return
        }
        // The phone is trimmed the same way as when sending, so both requests use the same number.
        // The code is passed as typed.
        val phoneNumber: String = binding.etPhone.text.toString().trim { it <= ' ' }
        val smsCode: String = binding.etPwd.text.toString()
        context?.run { CoroutineLauncher.launch(this) {
            val result = SteamEpicLoginApi.loginBySms(this@run, getNonNullProductFactory(), phoneNumber, smsCode)
            if (result is LoginResult.Success) {
                val intent: Bundle = Bundle()
                intent.putString("sms_code", smsCode)
                intent.putString("mobile", phoneNumber)
                // The account list travels to the next screen as the raw string stored under
                // account_list in the response JSON.
                intent.putString("account_list", result.json.optString("account_list"))
                // Request code 26913 must match the check in onActivityResult, or a successful
                // selection would not close this flow.
                Router.getInstance().startForResult(this@SteamEpicThirdLoginMobileCheckFragment, SteamEpicThirdLoginAccountListFragment::class.java, intent, 26913)
            } else {
                setErrorStyle()
            }
        } }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val thunder = thunderPatch
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(requestCode, resultCode, data), types, this, thunder, false, 7427)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(requestCode, resultCode, data), types, this, thunder, false, 7427)
                return
            }
        }
        ThunderUtil.canTrace(7427)
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the account list screen ends the flow by finishing the activity.
        // Any other result leaves this screen open for another attempt.
        if (requestCode == 26913 && resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    /**
     * Hooks read at the top of each method. thunderPatch guards the fragment's own methods and
     * click listeners, and each of the other three guards one inner object. While a hook is null,
     * the matching code runs its normal body.
     */
    companion object {
        // Hotfix patch hooks
        @JvmField
        var thunderCodeWatcher: Thunder? = null
        @JvmField
        var thunderPatch: Thunder? = null
        @JvmField
        var thunderCountdownHandler: Thunder? = null
        @JvmField
        var thunderPhoneWatcher: Thunder? = null
    }
}
