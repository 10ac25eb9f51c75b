/*
 * Renders one wallet list row for Alipay payments: bind reads the product config and the user's
 * wallet data, sets the row's title, status text, red dot and fade, and installs one of three
 * click handlers according to the Alipay account status. The handlers are static companion
 * functions; each tracks a TrackEvent.ALIPAY_PAYMENTS_RECORD event and then either opens
 * WalletPaymentsActivity or shows AlipayBindDialog. The binding getter, bind and every handler
 * first ask ThunderUtil.canDrop whether the static thunder takes the call, and return after
 * handing it over if so. The view binding is created lazily on first access.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemAlipayPaymentsRecordBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.onsale.AlipayOpenAccountFragment
import com.netease.cbg.module.wallet.WalletPaymentsActivity
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.common.WalletInfo as WalletUserData
import com.netease.cbg.module.wallet.AlipayBindDialog
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.helper.RichTextHelper

class AlipayPaymentsItemViewHolder(val context: Context, view: View) : AbsViewHolder(view) {
    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmStatic
        private fun onWalletClick(holder: AlipayPaymentsItemViewHolder, view: View) {
            val thunder = AlipayPaymentsItemViewHolder.thunder
            if (thunder != null) {
                val types = arrayOf<Class<*>>(AlipayPaymentsItemViewHolder::class.java, View::class.java)
                // canDrop gets the arguments with their declared classes, null as receiver because
                // the function is static, and true as the static flag; only when it returns true
                // is the call passed to dropVoid and the rest skipped.
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, view), types, null, thunder, true, 3695)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, view), types, null, AlipayPaymentsItemViewHolder.thunder, true, 3695)
                    return
                }
            }
            ThunderUtil.canTrace(3695)
            TrackerManager.getInstance().track(TrackEvent.ALIPAY_PAYMENTS_RECORD)
            WalletPaymentsActivity.launchWithTab(holder.context, true)
        }

        @JvmStatic
        private fun onAccountReviewClick(
            binding: ItemAlipayPaymentsRecordBinding,
            holder: AlipayPaymentsItemViewHolder,
            view: View
        ) {
            val thunder = AlipayPaymentsItemViewHolder.thunder
            if (thunder != null) {
                val types = arrayOf<Class<*>>(
                    ItemAlipayPaymentsRecordBinding::class.java,
                    AlipayPaymentsItemViewHolder::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(binding, holder, view), types, null, thunder, true, 3696)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(binding, holder, view), types, null, AlipayPaymentsItemViewHolder.thunder, true, 3696)
                    return
                }
            }
            ThunderUtil.canTrace(3696)
            // The label is whatever tvHasAlipayNewIncome shows at click time, which bind set to
            // "信息审核中" before installing this handler for status 1.
            TrackerManager.getInstance().track(TrackEvent.ALIPAY_PAYMENTS_RECORD.clone()
                .withLabel(binding.tvHasAlipayNewIncome.text.toString()))
            WalletPaymentsActivity.launchWithTab(holder.context, true)
        }

        @JvmStatic
        private fun onBindAlipayClick(
            binding: ItemAlipayPaymentsRecordBinding,
            holder: AlipayPaymentsItemViewHolder,
            productFactory: ProductFactory,
            view: View
        ) {
            val thunder = AlipayPaymentsItemViewHolder.thunder
            if (thunder != null) {
                val types = arrayOf<Class<*>>(
                    ItemAlipayPaymentsRecordBinding::class.java,
                    AlipayPaymentsItemViewHolder::class.java,
                    ProductFactory::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(binding, holder, productFactory, view), types, null, thunder, true, 3697)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(binding, holder, productFactory, view), types, null, AlipayPaymentsItemViewHolder.thunder, true, 3697)
                    return
                }
            }
            ThunderUtil.canTrace(3697)
            TrackerManager.getInstance().track(TrackEvent.ALIPAY_PAYMENTS_RECORD.clone()
                .withLabel(binding.tvHasAlipayNewIncome.text.toString()))
            // The first callback opens AlipayOpenAccountFragment with the value the dialog passes
            // to it; the second callback does nothing.
            AlipayBindDialog(
                holder.context,
                productFactory,
                { AlipayOpenAccountFragment.launch(holder.context, it) },
                {}
            ).show()
        }
    }

    // 视图绑定，首次访问时创建
    private val bindingLazy = lazy {
        // view is the constructor parameter captured by the lazy block, so bind runs on the first
        // binding access only and later reads reuse the result.
        ItemAlipayPaymentsRecordBinding.bind(
            view
        )
    }

    val binding: ItemAlipayPaymentsRecordBinding
        get() {
            val thunder = AlipayPaymentsItemViewHolder.thunder
            // Unlike the static handlers, this passes the holder as receiver, false as the static
            // flag and no type array, since the getter takes no arguments; the dropped result is
            // cast to the binding type.
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 3693)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, AlipayPaymentsItemViewHolder.thunder, false, 3693) as ItemAlipayPaymentsRecordBinding
            }
            ThunderUtil.canTrace(3693)
            return bindingLazy.value
        }

    fun bind(userData: WalletUserData, productFactory: ProductFactory) {
        val thunder = AlipayPaymentsItemViewHolder.thunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(WalletUserData::class.java, ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(userData, productFactory), types, this, thunder, false, 3694)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(userData, productFactory), types, this, AlipayPaymentsItemViewHolder.thunder, false, 3694)
                return
            }
        }
        ThunderUtil.canTrace(3694)

        // Read once into a local so the guarded getter runs a single time per bind.
        val binding = this.binding
        // When the feature is off, only content is hidden; the other views keep whatever an
        // earlier bind left on them.
        if (productFactory.getConfig().isAlipayPaymentsEnabled()) {
            binding.content.visibility = View.VISIBLE

            val status = userData.getAlipayAccountStatus()
            // With a description the title becomes two lines: the fixed title, then the
            // description at 0.9 relative size in textColor3; the !! relies on getAlipayDesc
            // returning the same non-empty value it returned in this check.
            if (userData.getAlipayDesc().isNullOrEmpty().not()) {
                binding.tvAlipayRecord.text = SpannableStringBuilder("支付宝收款记录")
                    .apply {
                        append("\n")
                        append(
                            RichTextHelper.foregroundColor(
                                RichTextHelper.relativeSize(userData.getAlipayDesc()!!, .9f),
                                ColorHelper.getColor(R.color.textColor3)
                            )
                        )
                    }
            } else {
                binding.tvAlipayRecord.text = "支付宝收款记录"
            }

            // Status 2 is the bound case and 1 is under review; any other value, such as 0 or -1,
            // falls through to the bind prompt.
            if (status == 2) {
                //绑定成功
                binding.tvAlipayRecord.alpha = 1.toFloat()
                // Every branch sets its own listener, status text, red dot and alpha, so a reused
                // holder keeps no handler or state from an earlier row's status.
                binding.content.setOnClickListener {
                    onWalletClick(
                        this,
                        it
                    )
                }
                // A bound account shows the red dot only when there is new income; otherwise the
                // text is cleared and the dot removed.
                if (userData.hasNewIncome()) {
                    binding.tvHasAlipayNewIncome.text = "商品售出啦！"
                    binding.alipayRedPoint.visibility = View.VISIBLE
                } else {
                    binding.tvHasAlipayNewIncome.text = null
                    binding.alipayRedPoint.visibility = View.GONE
                }
            } else {
                // Unbound states fade the title to 0.4 alpha, but both the review row and the
                // bind-prompt row stay clickable.
                binding.tvAlipayRecord.alpha = .4f
                if (status == 1) {
                    //审核中
                    binding.tvHasAlipayNewIncome.text = "信息审核中"
                    binding.alipayRedPoint.visibility = View.GONE
                    binding.content.setOnClickListener {
                        onAccountReviewClick(
                            binding,
                            this,
                            it
                        )
                    }
                } else {
                    binding.tvHasAlipayNewIncome.text = "前往绑定支付宝账户"
                    binding.alipayRedPoint.visibility = View.VISIBLE
                    binding.content.setOnClickListener {
                        onBindAlipayClick(
                            binding,
                            this,
                            productFactory,
                            it
                        )
                    }
                }
            }
        } else {
            binding.content.visibility = View.GONE
        }
    }
}
