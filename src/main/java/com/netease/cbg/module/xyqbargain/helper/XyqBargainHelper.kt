/*
 * Runs the deposit ("prepay") form of the bargain screen. bindView builds the view bindings from a
 * root view and wires the deposit button to a confirm dialog. That dialog submits the bargain and
 * opens an order preview. bindView also shows or hides the prepay views depending on whether the
 * JSON carries a "bargain_prepay_info" object. The bindings and viewHolder stay null until
 * bindView runs, so the private view methods do nothing before then. The companion ViewUpdater
 * holds stateless binding helpers that receive the ProductFactory and bindings as arguments.
 */
package com.netease.cbg.module.xyqbargain.helper

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.activities.XyqNewBargainActivity
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ActivityBargainPrepayBenefitBinding
import com.netease.cbg.databinding.ItemDepositBargainBtnBinding
import com.netease.cbg.databinding.XyqActivityBargainBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.module.xyqbargain.XyqBargainBusiness
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo
import com.netease.cbg.network.suspendGetWithOptions
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.xyqcbg.dialog.BargainRecordDialog as BargainDetailDialog
import com.netease.cbg.common.GameContext
import com.netease.cbg.module.xyqbargain.BargainApi as BargainRequest
import com.netease.cbg.util.CbgHttpUtil as BundleConverter
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.util.WebViewUtil as H5Navigator
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.cbgbase.utils.DialogUtil as AlertDialogs
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbg.utilbox.extension.TextSpanExtension as SpanFormatter
import com.netease.cbg.tracker.action.TrackEvent as TrackingIds
import com.netease.xyqcbg.common.XyqMenuHelper
import com.netease.xyqcbg.model.BargainEquip
import com.netease.xyqcbg.model.BargainInfoEntity
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONObject

class XyqBargainHelper(val business: XyqBargainBusiness) {
    //region field
    var equip: Equip? = null
    /**
     * Optional; when present it adds view_loc to the request and is passed on to the order
     * preview.
     */
    var scanAction: ScanAction? = null
    var bargainEquip: BargainEquip? = null
    /**
     * Must be non-null before the deposit button is tapped, because buildBargainParams
     * dereferences it with !!.
     */
    var bargainInfo: BargainInfoEntity? = null

    /**
     * Null until bindView; while null, onPrepayPaid, resetPrepayView and showPrepayTip are silent
     * no-ops.
     */
    private var viewHolder: XyqBargainViewHolder? = null
    /**
     * Assigned only in bindView; updateDepositState reads it to refresh the button's price text
     * and enabled state.
     */
    var depositBinding: ItemDepositBargainBtnBinding? = null
        private set
    var activityBinding: XyqActivityBargainBinding? = null
        private set
    var prepayBenefitBinding: ActivityBargainPrepayBenefitBinding? = null
        private set

    //endregion field

    //region action
    private fun buildBargainParams(price: String): Bundle {
        // The price is the raw text of the price field at click time and is not validated here.
        val params = Bundle()
        params.putString("price", price)
        params.putInt("obj_serverid", bargainInfo!!.serverId)
        params.putString("eid", bargainInfo!!.eid)
        params.putString("loc", "hag_msg")
        // The view_loc key is present only when a scanAction was set.
        scanAction?.let {
            params.putString("view_loc", it.viewLoc)
        }
        params.putInt("new_bargain", 1)
        params.putInt("accept_text_message", 0)
        //标识为定金交易
        params.putInt("is_bargain_prepay", 1)
        return params
    }

    //已预付订金时的展示
    private fun onPrepayPaid(info: BargainPrepayInfo) {
        // The whole update is skipped if bindView has not created the view holder yet.
        viewHolder?.let {
            // bindView calls this only after checking isJustPrepaid itself, so this check repeats
            // that test.
            if (info.isJustPrepaid) {
                showPrepayTip("用户${info.nickname} ,刚刚通过预付订金,完成交易")
                val productFactory = business.productFactory
                prepayBenefitBinding?.let { b ->
                    ViewUpdater.bindPrepayBenefit(productFactory, b)
                }
                depositBinding?.let { b ->
                    ViewUpdater.bindDepositButton(productFactory, info, b)
                }
            }
            // The confirm button text changes whether or not the prepaid branch ran.
            it.confirmButton.setText("普通还价")
        }
    }

    //订金隐藏
    private fun resetPrepayView() {
        // Restores the non-prepay look: it hides the deposit button, tag, benefit area and tip,
        // and gives the confirm button its red background, white text and default label.
        viewHolder?.let {
            depositBinding?.layoutDepositBtn?.setVisibility(View.GONE)
            depositBinding?.tvDepositTag?.setVisibility(View.GONE)
            prepayBenefitBinding?.root?.setVisibility(View.GONE)
            it.tipView.setVisibility(View.GONE)
            it.confirmButton.setBackgroundResource(R.drawable.btn_bg_round_red_25dp_selector)
            it.confirmButton.setTextColor(
                    it.mView.context.resources.getColor(R.color.white_without_skin)
            )
            it.confirmButton.text = "确认还价"
        }
    }

    private fun markBargainRecordsRead(
            productFactory: ProductFactory,
            equip: Equip,
            context: Context
    ) {
        // The response is not read, so a failed request leaves the already shown dialog
        // unaffected.
        context.launchInLifecycle {
            //标记看过了还价记录
            productFactory.http.suspendGetWithOptions(
                    context,
                    "user_info.py?act=set_bargain_buyer_seen",
                    hashMapOf<String, String>().apply {
                        put("game_ordersn", equip.game_ordersn)
                    }
            )
        }
    }

    private fun showPrepayTip(text: String) {
        viewHolder?.let {
            it.tipView.text = text
            it.tipView.setVisibility(View.VISIBLE)
        }
    }

    private fun showBargainDialog(
            equip: BargainEquip,
            context: Context,
            productFactory: ProductFactory
    ) {
        // The `as` cast throws ClassCastException if the given ProductFactory is not also a
        // GameContext.
        val dialog = BargainDetailDialog(context, productFactory as GameContext)
        dialog.setEquip(equip)
        dialog.show()

        // The dialog always opens; the seen-marker request is sent only when the equip reports new
        // bargains.
        if (equip.checkHaveNewBargain()) {
            markBargainRecordsRead(productFactory, equip, context)
        }
    }

    private fun showConfirmDialog(
            context: Context, params: Bundle,
            productFactory: ProductFactory
    ) {
        // Title and message come from the business prepay config, not from fixed strings.
        val builder = AlertDialogs.builder(context)
        builder.setTitle(business.getPrepayConfig().confirmTitle.value)
        builder.setMessage(business.getPrepayConfig().confirmMessage.value)
        builder.setPositiveButton("我确认") { _, _ ->
            context.launchInLifecycle {
                val response =
                        BargainRequest.submitDepositBargain(
                                productFactory,
                                BundleConverter.bundleToBodyMap(params)
                        )
                // A null response ends silently, with no order preview and no submitted event.
                if (response == null) {
                    return@launchInLifecycle
                }
                // Copied to a local val so the smart cast to non-null holds, since equip is a
                // mutable property.
                val currentEquip = equip
                if (currentEquip != null) {
                    val serverId = currentEquip.serverid.toString()
                    val gameOrderSn = currentEquip.game_ordersn
                    val bargainId = response.optString("bargainid")
                    val eid = currentEquip.eid
                    business.confirmOrderHelper.bargainDepositPreViewOrder(
                            context, productFactory, serverId, gameOrderSn, bargainId, eid,
                            scanAction
                    )
                }
                // Recorded after any submit that returned a response, even when equip was null and
                // no preview opened.
                Analytics.getInstance().trackEvent(TrackingIds.DEPOSIT_BARGAIN_SUBMITTED)
            }
        }
        // Cancelling only records an analytics event; nothing is submitted.
        builder.setNegativeButton("取消") { _, _ ->
            Analytics.getInstance().trackEvent(TrackingIds.DEPOSIT_BARGAIN_CANCEL)
        }

        builder.create().show()
    }
    //endregion action

    //region api
    fun updateDepositState(enabled: Boolean, price: Long) {
        // Does nothing before bindView; otherwise it forwards to bindDepositPrice with the
        // business factory.
        depositBinding?.let {
            ViewUpdater.bindDepositPrice(business.productFactory, it, enabled, price)
        }
    }

    /**
     * 添加还价记录的menu
     */
    fun addBargainRecordMenu(context: Context, productFactory: ProductFactory, menu: Menu?) {
        // No menu item is added when bargainEquip is null or has no bargain records.
        val bargainEquip = bargainEquip ?: return
        if (bargainEquip.bargains.isEmpty()) {
            return//没有还价记录
        }
        menu?.let {
            // The item is added with a fixed id at order 0; a null menu adds nothing.
            val item = it.add(Menu.NONE, R.id.action_bargain_record, 0, "bargain_record")
                    ?.setIcon(R.drawable.icon_menu_bargain_record)
                    ?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)

            item?.setOnMenuItemClickListener {
                showBargainDialog(bargainEquip, context, productFactory)
                // Returning false leaves the click unconsumed, so the menu's normal click handling
                // can still run after the dialog opens.
                false
            }
        }
    }

    fun bindView(
            view: View,
            json: JSONObject,
            activity: XyqNewBargainActivity
    ) {
        val context = view.context
        // All bindings come from the same root view; the !! lookups throw if the deposit or
        // benefit layouts are missing from it.
        activityBinding = XyqActivityBargainBinding.bind(view)
        viewHolder = XyqBargainViewHolder.create(view)
        depositBinding =
                ItemDepositBargainBtnBinding.bind(
                        view.findViewById<View>(R.id.item_deposit_bargain_btn_toot)!!
                )

        // The button starts disabled; updateDepositState is what enables it.
        depositBinding?.layoutDepositBtn?.setEnabled(false)
        depositBinding?.layoutDepositBtn?.setOnClickListener {
            // The current price text is read when the click happens, not when the view is bound.
            val binding = activityBinding!!
            val params = buildBargainParams(binding.etPrice.editableText.toString())
            showConfirmDialog(it.context, params, business.productFactory)
            Analytics.getInstance().trackClick(it, TrackingIds.DEPOSIT_BARGAIN_CLICK)
        }
        prepayBenefitBinding =
                ActivityBargainPrepayBenefitBinding.bind(
                        view.findViewById<View>(R.id.layout_activity_bargain_prepay_root)!!
                )
        // Without prepay info the views are reset and the method returns, leaving bargainEquip and
        // the menu untouched.
        val prepayInfoObj = json.optJSONObject("bargain_prepay_info")
        if (prepayInfoObj == null) {
            resetPrepayView()
            return
        }
        //刚刚通过预付订金还价
        val info =
                JsonUtil.fromJson<BargainPrepayInfo>(
                        prepayInfoObj.toString(), BargainPrepayInfo::class.java
                )
        // On the just-prepaid path the intro guide may open first, then the prepaid views are
        // shown, then the equip JSON is parsed to add the record menu.
        if (info.isJustPrepaid) {
            ViewUpdater.handlePrepayRedirect(context, business.productFactory)
            onPrepayPaid(info)
            if (json.has("equip")) {
                val equipObj = json.opt("equip")
                if (equipObj != null) {
                    bargainEquip =
                            JsonUtil.fromJson(equipObj.toString(), BargainEquip::class.java)
                    // This cast throws if the activity's menu helper is not an XyqMenuHelper; the
                    // menu call uses ProductFactory.getCurrent() rather than
                    // business.productFactory.
                    val menuHelper = activity.menuHelper as XyqMenuHelper
                    val menu = menuHelper.menu
                    addBargainRecordMenu(activity, ProductFactory.getCurrent(), menu)
                }
            }
        } else {
            resetPrepayView()
        }
    }
    //endregion api

    companion object ViewUpdater {
        /**
         * 首次展示预付定金还价介绍页面
         */
        fun handlePrepayRedirect(context: Context, productFactory: ProductFactory) {
            // If a pending global flag is set, it is turned into "shown" and then cleared, which
            // stops the guide below from opening. Example: pending set gives shown true, the next
            // check is false, and no URL opens. With nothing pending and nothing shown, the URL
            // opens once; later calls skip it.
            if (productFactory.isPrepayIntroEnabled()) {
                if (GlobalConfig.getInstance().prepayIntroPending.isSet()) {
                    productFactory.userPrefs.prepayIntroShown.setTrue()
                    GlobalConfig.getInstance().prepayIntroPending.clear()
                }
            }
            if (!productFactory.userPrefs.prepayIntroShown.isTrue()) {
                productFactory.userPrefs.prepayIntroShown.setTrue()
                H5Navigator.openUrl(context, productFactory.productConfig.bargain.prepayGuide.url.value)
            }
        }

        fun bindPrepayBenefit(
                productFactory: ProductFactory,
                binding: ActivityBargainPrepayBenefitBinding
        ) {
            // The icon loads only when the configured value is non-null; the text is assigned even
            // when its value is null.
            binding.root.setVisibility(View.VISIBLE)
            productFactory.remoteConfig.bargainPrepay.benefitIcon.value?.let {
                ImageLoader.getInstance().load(binding.ivBenefit, it)
            }
            binding.tvBenefit.setVisibility(View.VISIBLE)
            binding.tvBenefit.text = productFactory.remoteConfig.bargainPrepay.benefitText.value
        }

        fun bindDepositButton(
                productFactory: ProductFactory,
                info: BargainPrepayInfo,
                binding: ItemDepositBargainBtnBinding
        ) {
            binding.layoutDepositBtn.setVisibility(View.VISIBLE)
            binding.tvDepositTag.setVisibility(View.VISIBLE)
            binding.tvDepositText.text = productFactory.commonConfig.bargainConfig.depositButtonText.value
            binding.tvDepositTip.text = info.depositTip
            // TextUtils.isEmpty treats both null and "" as empty, so the tip is hidden in either
            // case.
            binding.tvDepositTip.setVisibility(
                    if (TextUtils.isEmpty(info.depositTip)) View.GONE else View.VISIBLE
            )
        }

        fun bindDepositPrice(
                productFactory: ProductFactory,
                binding: ItemDepositBargainBtnBinding,
                enabled: Boolean, price: Long
        ) {
            // The enabled state is always applied, while the text depends on both flags.
            binding.layoutDepositBtn.setEnabled(enabled)
            // Only an enabled button with a positive price gets the composed text, with the
            // MoneyUtil.fenToYuan result colored. For example, enabled with a price of 0, or
            // disabled with any price, falls back to the configured default text.
            if (enabled && price > 0) {
                val builder = SpannableStringBuilder()
                builder.append("预付")
                builder.append(SpanFormatter.colorSpan(MoneyUtil.fenToYuan(price), Color.parseColor("#FFDD8C")))
                builder.append("元订金还价")
                binding.tvDepositText.text = builder
            } else {
                binding.tvDepositText.text = productFactory.commonConfig.bargainConfig.depositButtonText.value
            }
        }
    }
}
