/*
 * Drives the password-free payment section of a pay-settings screen: it shows or hides the
 * section, labels the main row by whether the feature is opened, and reveals the order and limit
 * rows only once server info has been fetched. bind sets up static text, click listeners and the
 * first status render, and onUserDataChanged refetches the info when the feature is open and
 * renders again. The fetched JSON is cached in passwordFreeInfo and shared by bindStatus and the
 * click handlers, which read its passwdFreePayId. After the order or limit setting page reports
 * back, a listener waits briefly and refetches. Each method first offers the call to a static
 * thunderRedirect hook and skips its own body when the hook takes it.
 */
package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.FragmentPaySettingPasswordFreePaymentBinding
import com.netease.cbg.kylin.ThunderUtil.canDrop
import com.netease.cbg.kylin.ThunderUtil.canTrace
import com.netease.cbg.kylin.ThunderUtil.dropVoid
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.PayRefundNavigator
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.HandlerUtil
import com.netease.xyqcbg.net.ApiRequest2
import ui.ViewUtil
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.helper.TextViewUtil
import com.netease.cbg.common.Callback2 as BooleanCallback
import com.netease.cbg.common.WalletInfo as UserData
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject

class PasswordFreeSettingHelper(
    val productFactory: ProductFactory,
    viewBinding: FragmentPaySettingPasswordFreePaymentBinding
) : AbsViewHolder(viewBinding.root) {
    private val binding = viewBinding

    /**
     * Set by scheduleRefresh and reset about 10 ms later by clearRefreshPending; only those two
     * methods touch it here.
     */
    private var refreshPending = false

    /**
     * Last successful response of the info request. It is null until the response arrives, and
     * bindStatus sets it back to null whenever the feature is not opened, which hides the order
     * and limit rows and makes the next request pass true as its second ApiRequest2 argument.
     */
    private var passwordFreeInfo: JSONObject? = null

    /**
     * Callback given to the order setting page. Whatever Boolean comes back, it posts a refetch of
     * the password-free info 100 ms later on the HandlerUtil handler, so the rows show the new
     * setting.
     */
    class DelayedReloadListener(private val helper: PasswordFreeSettingHelper) : BooleanCallback<Any> {
        override fun onResult(arg: Any) {
            // arg must be a Boolean; any other type makes this cast throw.
            onRefreshDone(arg as Boolean)
        }

        fun onRefreshDone(result: Boolean) {
            // When this class's own hook is installed and canDrop accepts the arguments under id
            // 3619, dropVoid takes over and no reload is posted.
            if (thunderRedirect != null && canDrop(arrayOf(result), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunderRedirect, false, 3619)) {
                dropVoid(arrayOf(result), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunderRedirect, false, 3619)
                return
            }
            canTrace(3619)
            // The result is not inspected, so a true or a false reply both trigger the reload.
            HandlerUtil.getHandler().postDelayed({ reloadAfterDelay() }, 100L)
        }

        private fun reloadAfterDelay() {
            if (thunderRedirect != null && canDrop(arrayOf(helper), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java), null, thunderRedirect, true, 3620)) {
                dropVoid(arrayOf(helper), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java), null, thunderRedirect, true, 3620)
            } else {
                canTrace(3620)
                // The listener holds the helper, so the helper stays reachable until this posted
                // reload has run.
                helper.requestPasswordFreeInfo()
            }
        }

        companion object {
            @JvmField
            var thunderRedirect: Thunder? = null
        }
    }

    /**
     * Same flow as DelayedReloadListener, with its own hook field and ids 3621 and 3622; this is
     * the callback passed to the limit setting page.
     */
    class DelayedReloadListenerAlt(private val helper: PasswordFreeSettingHelper) : BooleanCallback<Any> {
        override fun onResult(arg: Any) {
            onRefreshDone(arg as Boolean)
        }

        fun onRefreshDone(result: Boolean) {
            if (thunderRedirect != null && canDrop(arrayOf(result), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunderRedirect, false, 3621)) {
                dropVoid(arrayOf(result), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunderRedirect, false, 3621)
                return
            }
            canTrace(3621)
            HandlerUtil.getHandler().postDelayed({ reloadAfterDelay() }, 100L)
        }

        private fun reloadAfterDelay() {
            if (thunderRedirect != null && canDrop(arrayOf(helper), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java), null, thunderRedirect, true, 3622)) {
                dropVoid(arrayOf(helper), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java), null, thunderRedirect, true, 3622)
            } else {
                canTrace(3622)
                helper.requestPasswordFreeInfo()
            }
        }

        companion object {
            @JvmField
            var thunderRedirect: Thunder? = null
        }
    }

    /**
     * Hides the whole section when the user data says the feature is unavailable, then sets row
     * colours and the order row's fixed caption, attaches click listeners and renders status from
     * the current user data.
     */
    fun bind() {
        if (thunderRedirect != null && canDrop(arrayOfNulls<Any>(0), null, this, thunderRedirect, false, 3609)) {
            dropVoid(arrayOfNulls<Any>(0), null, this, thunderRedirect, false, 3609)
        } else {
            canTrace(3609)
            if (productFactory.getPageStrategy().getUserData().isPasswordFreeAvailable()) {
                binding.root.visibility = View.VISIBLE
            } else {
                binding.root.visibility = View.GONE
            }
            binding.itemPasswordFreeOrder.textView.setTextColor(ColorHelper.getColor(R.color.textColor3))
            binding.itemPasswordFreeLimit.textView.setTextColor(ColorHelper.getColor(R.color.textColor3))
            TextViewUtil.setText(binding.itemPasswordFreeOrder.thirdTextView, "按设置的顺序扣款")
            setClickListeners()
            bindStatus(productFactory.getPageStrategy().getUserData())
        }
    }

    /**
     * Takes fresh wallet data. Status is rendered at once from the cached info, and, when the
     * feature is opened, rendered again after the refetch succeeds.
     */
    fun onUserDataChanged(userDataNew: UserData) {
        if (thunderRedirect != null && canDrop(arrayOf(userDataNew), arrayOf<Class<*>>(UserData::class.java), this, thunderRedirect, false, 3613)) {
            dropVoid(arrayOf(userDataNew), arrayOf<Class<*>>(UserData::class.java), this, thunderRedirect, false, 3613)
        } else {
            canTrace(3613)
            scheduleRefresh(userDataNew.isPasswordFreeOpened())
            if (userDataNew.isPasswordFreeOpened()) {
                requestPasswordFreeInfo()
            }
            // If the feature has just been opened and nothing is cached yet, this render hides the
            // order and limit rows until onSuccess renders again.
            bindStatus(userDataNew)
        }
    }

    /**
     * Can be called more than once; each call replaces the existing listeners. The tracking
     * bindings are skipped when the matching TrackEvent field is null.
     */
    fun setClickListeners() {
        if (thunderRedirect != null && canDrop(arrayOfNulls<Any>(0), null, this, thunderRedirect, false, 3608)) {
            dropVoid(arrayOfNulls<Any>(0), null, this, thunderRedirect, false, 3608)
            return
        }
        canTrace(3608)
        // The main row opens the wallet password-free guide page from the product's H5 path
        // config.
        binding.itemPasswordPayFree.setOnClickListener(View.OnClickListener { view -> onHelpClick(view) })
        val orderItem: View = binding.itemPasswordFreeOrder
        TrackEvent.passwordFreeOrderClick?.bindView(orderItem)
        orderItem.setOnClickListener(View.OnClickListener { view -> onEnableClick(view) })
        val limitItem: View = binding.itemPasswordFreeLimit
        TrackEvent.passwordFreeLimitClick?.bindView(limitItem)
        limitItem.setOnClickListener(View.OnClickListener { view -> onDisableClick(view) })
    }

    private fun onHelpClick(view: View) {
        // Inverted form of the hook check: the normal body runs when the hook is absent or
        // declines the call.
        if (thunderRedirect == null || !canDrop(arrayOf(this, view), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java, View::class.java), null, thunderRedirect, true, 3614)) {
            canTrace(3614)
            productFactory.getProductConfig().h5AppPathConfig.walletPasswdFreeGuide.newBuilder().openUrl(mContext)
            return
        }
        dropVoid(arrayOf(this, view), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java, View::class.java), null, thunderRedirect, true, 3614)
    }

    private fun onEnableClick(view: View) {
        if (thunderRedirect == null || !canDrop(arrayOf(this, view), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java, View::class.java), null, thunderRedirect, true, 3615)) {
            canTrace(3615)
            // With no cached info the id falls back to an empty string; the listener refetches the
            // info once the page reports back.
            PayRefundNavigator.openPaymentOrderSetting(productFactory, mContext, passwordFreeInfo?.optString("passwdFreePayId") ?: "", DelayedReloadListener(this))
        } else {
            dropVoid(arrayOf(this, view), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java, View::class.java), null, thunderRedirect, true, 3615)
        }
    }

    private fun onDisableClick(view: View) {
        if (thunderRedirect == null || !canDrop(arrayOf(this, view), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java, View::class.java), null, thunderRedirect, true, 3616)) {
            canTrace(3616)
            // The limit row opens the limit setting page, using the same id fallback as the order
            // row and its own reload listener.
            PayRefundNavigator.openPaymentLimitSetting(productFactory, mContext, passwordFreeInfo?.optString("passwdFreePayId") ?: "", DelayedReloadListenerAlt(this))
        } else {
            dropVoid(arrayOf(this, view), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java, View::class.java), null, thunderRedirect, true, 3616)
        }
    }

    /**
     * Fetches the password-free info. On success it caches the response and renders from the page
     * strategy's current user data, not from data passed to onUserDataChanged.
     */
    private fun requestPasswordFreeInfo() {
        if (thunderRedirect != null && canDrop(arrayOfNulls<Any>(0), null, this, thunderRedirect, false, 3612)) {
            dropVoid(arrayOfNulls<Any>(0), null, this, thunderRedirect, false, 3612)
        } else {
            canTrace(3612)
            // The second ApiRequest2 argument is true only while nothing is cached, that is on the
            // first load or after the feature was closed.
            productFactory.getApiClient().request("/cgi/epay/get_passwd_free_pay_info", null, object : ApiRequest2(mContext, passwordFreeInfo == null) {
                override fun onSuccess(data: JSONObject) {
                    if (thunderRedirect == null || !canDrop(arrayOf(data), arrayOf<Class<*>>(JSONObject::class.java), this, thunderRedirect, false, 3618)) {
                        canTrace(3618)
                        passwordFreeInfo = data
                        bindStatus(productFactory.getPageStrategy().getUserData())
                        return
                    }
                    dropVoid(arrayOf(data), arrayOf<Class<*>>(JSONObject::class.java), this, thunderRedirect, false, 3618)
                }
            })
        }
    }

    /**
     * Sets refreshPending and posts its reset 10 ms later; needDelayRefresh is passed only to the
     * hook.
     */
    private fun scheduleRefresh(needDelayRefresh: Boolean) {
        if (thunderRedirect != null && canDrop(arrayOf(needDelayRefresh), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunderRedirect, false, 3611)) {
            dropVoid(arrayOf(needDelayRefresh), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunderRedirect, false, 3611)
            return
        }
        canTrace(3611)
        refreshPending = true
        HandlerUtil.getHandler().postDelayed({ clearRefreshPending() }, 10L)
    }

    private fun clearRefreshPending() {
        if (thunderRedirect == null || !canDrop(arrayOf(this), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java), null, thunderRedirect, true, 3617)) {
            canTrace(3617)
            refreshPending = false
        } else {
            dropVoid(arrayOf(this), arrayOf<Class<*>>(PasswordFreeSettingHelper::class.java), null, thunderRedirect, true, 3617)
        }
    }

    /**
     * Three outcomes: opened with cached info shows both rows and fills the limit row from
     * limitTips; opened without info hides both rows; not opened uses the primary colour label,
     * drops the cache and hides both rows.
     */
    private fun bindStatus(userData: UserData) {
        if (thunderRedirect != null && canDrop(arrayOf(userData), arrayOf<Class<*>>(UserData::class.java), this, thunderRedirect, false, 3610)) {
            dropVoid(arrayOf(userData), arrayOf<Class<*>>(UserData::class.java), this, thunderRedirect, false, 3610)
            return
        }
        canTrace(3610)
        // The main row and its status text are forced visible on every render, whatever the
        // branch.
        binding.itemPasswordPayFree.visibility = View.VISIBLE
        binding.itemPasswordPayFree.thirdTextView.visibility = View.VISIBLE
        if (userData.isPasswordFreeOpened()) {
            binding.itemPasswordPayFree.thirdTextView.text = "已开通"
            binding.itemPasswordPayFree.thirdTextView.setTextColor(ColorHelper.getColor(R.color.textColor3))
            if (passwordFreeInfo == null) {
                ViewUtil.setVisible(binding.itemPasswordFreeLimit, false)
                ViewUtil.setVisible(binding.itemPasswordFreeOrder, false)
                // Returns before touching the limit text, which would have nothing to show yet.
                return
            } else {
                ViewUtil.setVisible(binding.itemPasswordFreeLimit, true)
                ViewUtil.setVisible(binding.itemPasswordFreeOrder, true)
                // optString yields an empty string when limitTips is missing, so the row then
                // shows no tip.
                TextViewUtil.setText(binding.itemPasswordFreeLimit.thirdTextView, passwordFreeInfo?.optString("limitTips"))
            }
        } else {
            binding.itemPasswordPayFree.thirdTextView.text = "抢购支付更快捷"
            binding.itemPasswordPayFree.thirdTextView.setTextColor(ColorHelper.getColor(R.color.colorPrimaryNew1))
            // Dropping the cache here keeps an old response from showing if the feature is opened
            // again.
            passwordFreeInfo = null
            ViewUtil.setVisible(binding.itemPasswordFreeLimit, false)
            ViewUtil.setVisible(binding.itemPasswordFreeOrder, false)
        }
    }

    /**
     * Hook checked by every method of the outer class; while it is null each method runs its own
     * body.
     */
    companion object {
        @JvmField
        var thunderRedirect: Thunder? = null
    }
}
