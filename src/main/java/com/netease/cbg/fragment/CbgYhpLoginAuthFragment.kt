package com.netease.cbg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.AccountManager
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.databinding.FragmentYhpLoginAuthBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbg.setting.LoginInfo
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.user.OnLoginListener
import org.json.JSONObject

/**
 * Asks the user to allow the cbg account's login for the yhp page, then fetches the hydra auth
 * token (logging in first when no account is present, as CbgLoginAuthRouterHandler does) and
 * posts {"token": ...} under the caller's "random_key"; an empty token tells the caller it failed.
 */
class CbgYhpLoginAuthFragment : CbgBaseFragment() {
    private var binding: FragmentYhpLoginAuthBinding? = null
    private var resultSent = false
    private var checked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentYhpLoginAuthBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        checked = AppConfigSetting.getInstance().hasUserConfirmYhpLogin.isTrue()
        showChecked(b)
        val toggle = View.OnClickListener {
            checked = !checked
            showChecked(b)
        }
        b.ivCheckbox.setOnClickListener(toggle)
        b.tvTips2.setOnClickListener(toggle)
        b.btnConfirm.setOnClickListener {
            if (!checked) {
                ToastUtils.showToast(requireContext(), getString(R.string.yhp_login_auth_need_check))
                return@setOnClickListener
            }
            AppConfigSetting.getInstance().hasUserConfirmYhpLogin.setTrue()
            fetchToken()
        }
    }

    private fun showChecked(b: FragmentYhpLoginAuthBinding) {
        b.ivCheckbox.setImageResource(if (checked) R.drawable.ic_checked else R.drawable.ic_unchecked)
    }

    private fun fetchToken() {
        if (AccountManager.getInstance().isAccountPresent) {
            requestToken()
        } else {
            LoginManager.loginWithCallback(requireContext(), object : OnLoginListener {
                override fun onLoginSuccess() {
                    if (isAdded) requestToken()
                }

                override fun onLoginFail() {
                    finishWith(null)
                }

                override fun onLoginCancel() {
                    finishWith(null)
                }
            })
        }
    }

    private fun requestToken() {
        GlobalManualConfig.getInstance().requestHelper.request(
            "apply-hydra-auth-token", null,
            object : ResponseHandler(requireContext(), true) {
                override fun onSuccess(result: JSONObject) {
                    LoginInfo.getInstance().hasEverAuth.setTrue()
                    finishWith(result.optString("token"))
                }

                override fun onError(errorInfo: ErrorInfo2?) {
                    super.onError(errorInfo)
                    LoginInfo.getInstance().hasEverAuth.setFalse()
                    finishWith(null)
                }
            })
    }

    private fun finishWith(token: String?) {
        sendResult(token)
        activity?.finish()
    }

    private fun sendResult(token: String?) {
        if (resultSent) return
        resultSent = true
        val key = arguments?.getString("random_key") ?: return
        BikeHelper.post(key, JSONObject().put("token", token ?: ""))
    }

    override fun onDestroy() {
        // Leaving the page without a token answers the caller with a failure.
        sendResult(null)
        super.onDestroy()
    }
}
