/*
 * Builds the payment settings screen. In onViewCreated it wires an Alipay setting holder and a
 * password-free payment helper, then gives the helper the user data the page strategy currently
 * holds. A time-card auto-recharge item is shown only when the config supplies an advertise. Every
 * resume after the first asks the page strategy to refresh user data and re-feeds the helper.
 * onUserDataUpdate refreshes both the Alipay view and the helper whenever new data arrives.
 */
package com.netease.cbg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.netease.cbg.R
import com.netease.cbg.databinding.FragmentPaySettingBinding
import com.netease.cbg.databinding.FragmentPaySettingPasswordFreePaymentBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.viewholder.AlipaySettingViewHolder
import com.netease.cbg.viewholder.PasswordFreeSettingHelper
import com.netease.xyqcbg.widget.HorizontalItem
import com.netease.cbgbase.advertise.Advertise

import com.netease.cbg.common.DefaultAdvertiseLauncher
import com.netease.cbg.activities.CbgBaseActivity

import com.netease.cbg.common.WalletInfo as UserData

class PaySettingFragment : CbgBaseFragment() {
    /**
     * This is set in onCreateView, and later code reads it with !! on the assumption that the view
     * exists.
     */
    private var binding: FragmentPaySettingBinding? = null
    private var alipaySettingViewHolder: AlipaySettingViewHolder? = null
    private var passwordFreeSettingHelper: PasswordFreeSettingHelper? = null

    /**
     * The first resume is skipped because onViewCreated has already pushed the current user data
     * to the helper.
     */
    private var firstResume = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentPaySettingBinding.inflate(inflater, container, false).also {
            binding = it
        }
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        if (firstResume) {
            // 首次 resume 不刷新用户数据
            firstResume = false
        } else {
            // A refresh is requested here, and meanwhile the helper is given whatever user data
            // the strategy holds now.
            mProductFactory.getPageStrategy().requestUpdate(activityBase)
            passwordFreeSettingHelper?.onUserDataChanged(mProductFactory.getPageStrategy().getUserData())
        }
    }

    override fun onUserDataUpdate(userData: UserData) {
        super.onUserDataUpdate(userData)
        alipaySettingViewHolder?.updateView()
        passwordFreeSettingHelper?.onUserDataChanged(userData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setTitle("支付设置")
        setDisplayHomeAsUpEnabled(true)

        alipaySettingViewHolder = AlipaySettingViewHolder(
            mProductFactory,
            activityBase as CbgBaseActivity,
            binding!!.itemAlipay
        ).also {
            it.updateView()
        }

        passwordFreeSettingHelper = PasswordFreeSettingHelper(
            mProductFactory,
            FragmentPaySettingPasswordFreePaymentBinding.bind(findViewById(R.id.pay_setting_container_password_pay_free))
        ).also {
            it.bind()
        }
        // The first data push happens here so the helper shows state before any resume or update
        // callback.
        passwordFreeSettingHelper?.onUserDataChanged(mProductFactory.getPageStrategy().getUserData())

        binding?.let { binding ->
            binding.itemTimeCardAutoRecharge?.let { accountFilterLayout ->
                val advertise = mProductFactory.getConfig().paySettingAdvertise.getValue()
                // With no configured advertise, the item keeps the visibility set in the layout
                // and gets no click handler.
                advertise?.let { nonNullAdvertise ->
                    accountFilterLayout.isVisible = true
                    accountFilterLayout.setOnClickListener {
                        openAdvertise(nonNullAdvertise, accountFilterLayout)
                    }
                }
            }
        }
    }

    private fun openAdvertise(advertise: Advertise, item: HorizontalItem) {
        // The advertise is launched with the item's context, and the third argument is passed as
        // null.
        DefaultAdvertiseLauncher.getInstance().launch(item.context, advertise, null)
    }
}
