/*
 * Shows a bottom confirm dialog inviting the user to authorize 24-hour automatic final payment. On
 * confirm it runs one of two flows, chosen by can_open_prepay_bargain_auto_pay in payResultData.
 * onCreateContent switches the button text, tracking events and agreement line on the two flags
 * read in init. dismissByPrimary either sends the open_prepay_bargain_auto_pay request directly,
 * or first opens password-free payment through PayRefundNavigator and sends that request 500 ms
 * after its callback. A successful request shows InvitationSecretFreeFinalPaymentFinishDialog with
 * the same payResultData.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import utils.Ternary
import utils.UiHandler
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.databinding.DialogPasswordFreePayFinalPayInvitationBinding
import com.netease.cbg.databinding.DialogPasswordFreePayFinalPayInvitationBottomExtraBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.PayRefundNavigator
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.pay.PayItem
import uikit.ClickSpans
import uikit.ListScroller
import uikit.SpanStyles
import core.BooleanCallback
import core.EntranceNavigator
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import imageloader.ImageLoader
import java.util.HashMap

/**
 * @说明：24小时尾款免密自动确认弹窗
 */
class InvitationSecretFreeFinalPaymentDialog constructor(
    private val productFactoryKt: ProductFactory2,
    private val payResultData: JSONObject,
    private val payItem: PayItem
) : BaseCustomBottomConfirmDialog() {
    /**
     * True when payResultData has can_open_prepay_bargain_auto_pay. optBoolean gives false if the
     * key is missing or not boolean, so such a result gets the plain authorize texts and the
     * direct request flow.
     */
    private val canOpenPrepayBargainAutoPay: Boolean
    /**
     * Follows the same optBoolean rule. It shapes the label only when canOpenPrepayBargainAutoPay
     * is false, but it is always sent as is_upgrade_quota "1" or "0".
     */
    private val needUpgradePasswdFreeQuota: Boolean

    /**
     * Read once at construction, so later changes to payResultData do not affect either flag.
     */
    init {
        canOpenPrepayBargainAutoPay =
            payResultData.optBoolean("can_open_prepay_bargain_auto_pay")
        needUpgradePasswdFreeQuota =
            payResultData.optBoolean("need_upgrade_passwd_free_quota")
    }

    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?) {
        if (thunder6 != null) {
            val thunderParams =
                arrayOf<Any>(inflater, container)
            if (ThunderUtil.canDrop(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        LayoutInflater::class.java,
                        ViewGroup::class.java
                    ),
                    this,
                    thunder6,
                    false,
                    1315
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        LayoutInflater::class.java,
                        ViewGroup::class.java
                    ),
                    this,
                    thunder6,
                    false,
                    1315
                )
                return
            }
        }
        ThunderUtil.canTrace(1315)
        val binding =
            DialogPasswordFreePayFinalPayInvitationBinding.inflate(inflater, container, true)
        setTitle("24小时尾款自动付")
        showIcon()
        clearMessage()
        showMainContent()
        val quota = productFactoryKt.getConfig().commonConfig.getPasswdFreeQuota().getLongValue()
        // The button text, exposure trace and both track events each pick the open variant when
        // canOpenPrepayBargainAutoPay is true. This keeps them consistent with the flow
        // dismissByPrimary runs.
        setButtonTexts(if (canOpenPrepayBargainAutoPay) "开通免密并授权自动付" else "授权自动付")
        setExposureTrack(
            if (canOpenPrepayBargainAutoPay) ListScroller.createTrace(
                "open_bargainwindow_exposure",
                "预付还价页开通免密并授权自动付弹窗曝光"
            ) else ListScroller.createTrace(
                "bargainwindow_exposure",
                "预付还价页授权自动付弹窗曝光"
            )
        )
        showDetailTrack(if (canOpenPrepayBargainAutoPay) TrackEvent.openAutoPayDetail else TrackEvent.autoPayDetail)
        setMessageTrack(if (canOpenPrepayBargainAutoPay) TrackEvent.openAutoPayMessage else TrackEvent.autoPayMessage)
        // Only the non-open case can mention the quota. With canOpen false, needUpgrade true and a
        // quota of 2000, the label becomes "提额至2000元内免密支付，且已阅读同意". Every other combination gives
        // "已阅读同意".
        val labelString =
            if (canOpenPrepayBargainAutoPay) "已阅读同意" else Ternary.choose(
                needUpgradePasswdFreeQuota,
                "提额至${quota}元内免密支付，且已阅读同意",
                "已阅读同意"
            )

        // The banner URL comes from commonConfig's final-pay invitation image and is loaded into
        // ivBanner by ImageLoader.
        ImageLoader.getInstance().load(
            binding.ivBanner,
            productFactoryKt.getConfig().commonConfig.getFinalPayInvitationImage().getStringValue()
        )

        // Inflated without a parent. addContentView then places it in the dialog next to the main
        // binding.
        val bottomViewBinding =
            DialogPasswordFreePayFinalPayInvitationBottomExtraBinding.inflate(
                inflater
            )
        addContentView(bottomViewBinding.root)

        // Without LinkMovementMethod, the ClickSpans link appended below would not receive taps.
        bottomViewBinding.tvPrivacy.movementMethod =
            LinkMovementMethod.getInstance()

        bottomViewBinding.tvPrivacy.text =
            SpannableStringBuilder().apply {
                append(labelString)

                // The agreement title becomes a link span whose click calls the companion's
                // openPayAgreement with this dialog. The dialog must therefore still be attached
                // when the user taps it.
                append(
                    SpanStyles.link(with(ClickSpans) {
                        "《网易支付付款服务协议》".clickable { view ->
                            openPayAgreement(this@InvitationSecretFreeFinalPaymentDialog, view)
                        }
                    })
                )
            }
    }

    override fun dismissByPrimary() {
        if (thunder6 != null) {
            val thunderParams =
                arrayOf<Any>()
            if (ThunderUtil.canDrop(
                    thunderParams,
                    null,
                    this,
                    thunder6,
                    false,
                    1316
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    null,
                    this,
                    thunder6,
                    false,
                    1316
                )
                return
            }
        }
        ThunderUtil.canTrace(1316)
        // The chosen flow gets requireContext() while the dialog is still attached, then dismiss()
        // runs at once. Both flows keep that context and continue after the dialog is gone.
        if (canOpenPrepayBargainAutoPay) {
            authorizeBargainAutoPay(requireContext())
        } else {
            openPrepayBargainAutoPay(requireContext())
        }
        dismiss()
    }

    /**
     * Sends the open_prepay_bargain_auto_pay request. It uses the passed context and never calls
     * requireContext(), since the delayed path may reach it after dismiss().
     */
    private fun openPrepayBargainAutoPay(
        context: Context,
    ) {
        if (thunder6 != null) {
            val thunderParams =
                arrayOf<Any>(context)
            if (ThunderUtil.canDrop(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        Context::class.java
                    ),
                    this,
                    thunder6,
                    false,
                    1318
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        Context::class.java
                    ),
                    this,
                    thunder6,
                    false,
                    1318
                )
                return
            }
        }
        ThunderUtil.canTrace(1318)
        productFactoryKt.getApiClient()
            .request(
                "cgi/api/bargain_prepay/open_prepay_bargain_auto_pay",
                HashMap<String, String?>().apply {
                    // The map's value type allows null, so a null orderIdToEpay is put as null.
                    put("orderid_to_epay", payItem.orderIdToEpay)
                    put("is_upgrade_quota", Ternary.choose(needUpgradePasswdFreeQuota, "1", "0"))
                },
                PrepayAutoPayCallback(
                    context,
                    this
                )
            )
    }


    /**
     * Opens password-free payment through PayRefundNavigator with is_bargain_prepay_open_and_auth
     * set to 1 and the epay order id. The open_prepay_bargain_auto_pay request is chained from its
     * callback.
     */
    private fun authorizeBargainAutoPay(
        context: Context
    ) {
        if (thunder6 != null) {
            val thunderParams =
                arrayOf<Any>(context)
            if (ThunderUtil.canDrop(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        Context::class.java
                    ),
                    this,
                    thunder6,
                    false,
                    1317
                )
            ) {
                ThunderUtil.dropVoid(
                    thunderParams,
                    arrayOf<Class<*>?>(
                        Context::class.java
                    ),
                    this,
                    thunder6,
                    false,
                    1317
                )
                return
            }
        }
        ThunderUtil.canTrace(1317)
        PayRefundNavigator.openPasswdFreePay(
            productFactoryKt,
            context,
            HashMap<String, String?>().apply {
                put("is_bargain_prepay_open_and_auth", "1")
                // A null epay order id is sent as an empty string.
                put("orderid_to_epay", payItem.getEpayOrderId() ?: "")
            },
            object : BooleanCallback<Boolean> {
                private var thunder: Thunder? = null

                @Override
                override fun onResult(result: Boolean) {
                    if (thunder != null) {
                        val thunderParams =
                            arrayOf<Any>(result)
                        if (ThunderUtil.canDrop(
                                thunderParams,
                                arrayOf<Class<*>?>(
                                    Boolean::class.java
                                ),
                                this,
                                thunder,
                                false,
                                1320
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                thunderParams,
                                arrayOf<Class<*>?>(
                                    Boolean::class.java
                                ),
                                this,
                                thunder,
                                false,
                                1320
                            )
                            return
                        }
                    }
                    ThunderUtil.canTrace(1320)
                    // On any reported result, openPrepayBargainAutoPay runs 500 ms later on
                    // UiHandler with the context captured here. The guard inside passes the outer
                    // dialog and the context as arguments with a null receiver.
                    UiHandler.postDelayed(
                        {
                            if (thunder != null) {
                                val thunderParams =
                                    arrayOf<Any>(
                                        this@InvitationSecretFreeFinalPaymentDialog,
                                        context
                                    )
                                if (ThunderUtil.canDrop(
                                        thunderParams,
                                        arrayOf<Class<*>?>(
                                            InvitationSecretFreeFinalPaymentDialog::class.java,
                                            Context::class.java
                                        ),
                                        null,
                                        thunder,
                                        true,
                                        1321
                                    )
                                ) {
                                    ThunderUtil.dropVoid(
                                        thunderParams,
                                        arrayOf<Class<*>?>(
                                            InvitationSecretFreeFinalPaymentDialog::class.java,
                                            Context::class.java
                                        ),
                                        null,
                                        thunder,
                                        true,
                                        1321
                                    )
                                    return@postDelayed
                                }
                            }
                            ThunderUtil.canTrace(1321)
                            this@InvitationSecretFreeFinalPaymentDialog.openPrepayBargainAutoPay(context)
                        }, 500L
                    )
                }
            })
    }

    /**
     * Request callback for open_prepay_bargain_auto_pay that overrides only onSuccess. It shows
     * the finish dialog in the stored context with the originating dialog's payResultData, so both
     * dialogs read can_open_prepay_bargain_auto_pay from the same JSON.
     */
    private class PrepayAutoPayCallback(
        private val context: Context,
        private val dialog: InvitationSecretFreeFinalPaymentDialog
    ) : ApiRequest2(context, true) {
        @Override
        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val thunderParams =
                    arrayOf<Any>(result)
                if (ThunderUtil.canDrop(
                        thunderParams,
                        arrayOf<Class<*>?>(
                            JSONObject::class.java
                        ),
                        this,
                        thunder,
                        false,
                        1322
                    )
                ) {
                    ThunderUtil.dropVoid(
                        thunderParams,
                        arrayOf<Class<*>?>(
                            JSONObject::class.java
                        ),
                        this,
                        thunder,
                        false,
                        1322
                    )
                    return
                }
            }
            ThunderUtil.canTrace(1322)
            InvitationSecretFreeFinalPaymentFinishDialog(dialog.payResultData).showInActivity(
                context
            )
        }

        /**
         * Guard field for this nested class, separate from thunder6.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    override fun isExpandOnStart(): Boolean {
        return true
    }

    companion object {
        /**
         * Guard shared by every method of the dialog itself. The nested callbacks check their own
         * thunder fields instead.
         */
        @JvmField
        var thunder6: Thunder? = null

        /**
         * Lives in the companion and receives the dialog explicitly. It opens the pay service
         * agreement URL from commonConfig through EntranceNavigator, using
         * dialog.requireContext(), which throws if the dialog is no longer attached.
         */
        private fun openPayAgreement(
            dialog: InvitationSecretFreeFinalPaymentDialog,
            view: View,
        ) {
            if (thunder6 != null) {
                val thunderParams = arrayOf<Any>(dialog, view)
                if (ThunderUtil.canDrop(
                        thunderParams,
                        arrayOf<Class<*>?>(
                            InvitationSecretFreeFinalPaymentDialog::class.java,
                            View::class.java
                        ),
                        null,
                        thunder6,
                        true,
                        1319
                    )
                ) {
                    ThunderUtil.dropVoid(
                        thunderParams,
                        arrayOf<Class<*>?>(
                            InvitationSecretFreeFinalPaymentDialog::class.java,
                            View::class.java
                        ),
                        null,
                        thunder6,
                        true,
                        1319
                    )
                    return
                }
            }
            ThunderUtil.canTrace(1319)
            EntranceNavigator.open(
                dialog.requireContext(),
                dialog.productFactoryKt,
                dialog.productFactoryKt.getConfig().commonConfig.getPayServiceAgreement().getStringValue()
            )
        }
    }

}
