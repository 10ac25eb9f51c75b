/*
 * Shows one exposure card passed in through the launching intent and a paged list of equips that
 * the card can be applied to. On creation the card is bound to the header views, then a flow-list
 * helper is given the callback object, whose loadPage runs a repository request in lifecycleScope
 * and feeds the parsed equips back through setLoadingResult into setData or appendData. Tapping an
 * equip may first show a tips dialog, depending on a stored setting, and then sends the use-card
 * request, which marks that row as exposed. Every method first asks ThunderUtil whether a Thunder
 * held in the companion object should take over the call.
 */
package com.netease.cbg.business.exposure

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.netease.cbg.setting.AppConfigSetting as AppEnv
import com.netease.cbg.R
import com.netease.cbg.adapter.CbgMultiTypeAdapter
import com.netease.cbg.base.SafePageActivity
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.ExposureCard
import com.netease.cbgbase.dialog.BaseDialog as CbgDialog
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.cbg.http.cbgapi.ExposureCardApi as PredictorConfig
import com.netease.cbg.business.exposure.ExposableEquipRepository as ProductRepository
import com.netease.cbgbase.widget.flowlist.FlowListHelper as FlowRecyclerHelper
import me.drakeet.multitype.Items as GameItemList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import com.netease.cbg.util.WebViewUtil as UrlOpener
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager

/**
 * The card is resolved lazily from the intent, and the equips list is shared between the callback,
 * which fills it, and useExposureCard, which flags entries in it.
 */
class UseExposureCardActivity : SafePageActivity() {
    /**
     * The intent extra is read only on first access and then cached, so later getCurrentCard calls
     * return the same instance even if the intent changes. If thunderCard is set and canDrop
     * allows it, ThunderUtil.drop supplies the value instead.
     */
    private val exposureCardLazy: ExposureCard? by lazy {
        if (thunderCard != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderCard, false, 5074)) return@lazy ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunderCard, false, 5074) as ExposureCard?
        ThunderUtil.canTrace(5074)
        intent.getParcelableExtra<ExposureCard>("key_exposure_card")
    }
    private lateinit var flowRecyclerView: FlowRecyclerView
    private lateinit var _flowRecyclerViewHelper: FlowRecyclerHelper<Equip>
    /**
     * Backing list handed to the adapter; the callback mutates it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    private val equips = GameItemList()
    private val adapter = CbgMultiTypeAdapter.create(this)
            .setItems(equips)
    /**
     * Bridges the flow-list helper and this activity. Page requests go to loadEquips, and results
     * land in setData for a fresh list or appendData for later pages.
     */
    private val callback: FlowRecyclerHelper.Config<Equip> = object : FlowRecyclerHelper.Config<Equip>(
            context) {
        override fun loadPage(page: Int) {
            if (thunderCallback != null && ThunderUtil.canDrop(arrayOf(page), arrayOf<Class<*>>(Int::class.java), this, thunderCallback, false, 5075)) {
                ThunderUtil.dropVoid(arrayOf(page), arrayOf<Class<*>>(Int::class.java), this, thunderCallback, false, 5075)
                return
            }
            ThunderUtil.canTrace(5075)
            loadEquips(page)
        }

        // super.setData runs before the local list is cleared. A null list leaves the screen empty
        // rather than keeping stale rows: for example, 20 shown equips followed by null gives 0
        // rows.
        override fun setData(list: List<Equip>?) {
            if (thunderCallback != null && ThunderUtil.canDrop(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunderCallback, false, 5077)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunderCallback, false, 5077)
                return
            }
            ThunderUtil.canTrace(5077)
            super.setData(list)
            equips.clear()
            if (list == null) {
                adapter.notifyDataSetChanged()
                return
            }
            equips.addAll(list)
            adapter.notifyDataSetChanged()
        }

        // Unlike setData, a null page keeps the rows already shown and skips the adapter
        // notification.
        override fun appendData(list: List<Equip>?) {
            if (thunderCallback != null && ThunderUtil.canDrop(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunderCallback, false, 5078)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunderCallback, false, 5078)
                return
            }
            ThunderUtil.canTrace(5078)
            super.appendData(list)
            if (list == null) {
                return
            }
            equips.addAll(list)
            adapter.notifyDataSetChanged()
        }

        // Reports true only when count is positive and mPage is above 1. For example, count 5 with
        // mPage 1 gives false, while count 5 with mPage 2 gives true.
        override fun showLoadingFinishView(): Boolean {
            if (thunderCallback != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderCallback, false, 5076)) return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunderCallback, false, 5076) as Boolean
            ThunderUtil.canTrace(5076)
            return count > 0 && mPage > 1
        }
    }

    /**
     * Single accessor used by onSafeCreate, initView, useExposureCard and the success tip, all of
     * which read the same cached card.
     */
    private fun getCurrentCard(): ExposureCard? {
        if (thunderSlot != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderSlot, false, 5058)) return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunderSlot, false, 5058) as ExposureCard?
        ThunderUtil.canTrace(5058)
        return exposureCardLazy
    }

    /**
     * The layout must be set before setupToolbar and initView look up their views. A missing card
     * closes the page before any view is bound or any load starts.
     */
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        if (thunderSlot != null && ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunderSlot, false, 5059)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunderSlot, false, 5059)
            return
        }
        ThunderUtil.canTrace(5059)
        super.onSafeCreate(savedInstanceState)
        setContentView(R.layout.activity_use_exposure_card)
        title = "使用曝光卡"
        setupToolbar()
        if (getCurrentCard() == null) {
            finish()
            return
        }
        initView()
    }

    /**
     * Fills the amount and expiry texts from the card. It also registers an exposure event on the
     * how-to-use entrance, makes it visible and routes its clicks to the companion's
     * onHowToUseClick.
     */
    private fun bindCard(card: ExposureCard) {
        if (thunderSlot != null && ThunderUtil.canDrop(arrayOf<Any?>(card), arrayOf<Class<*>>(ExposureCard::class.java), this, thunderSlot, false, 5061)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(card), arrayOf<Class<*>>(ExposureCard::class.java), this, thunderSlot, false, 5061)
            return
        }
        ThunderUtil.canTrace(5061)
        findViewById<TextView>(R.id.tv_exposure_card_count)!!.text = card.exposure_amount.toString()
        findViewById<TextView>(R.id.tv_card_expire_date_desc)!!.text = "有效期至 ${card.expire_time}"
        findViewById<TextView>(R.id.tv_how_to_use_entrance)!!.apply {
            TrackerManager.getInstance().trackExposure(this, TrackEvent.EXPOSURE_CARD_HOW_TO_USE)
            visibility = View.VISIBLE
            setOnClickListener {
                onHowToUseClick(this@UseExposureCardActivity, it)
            }
        }
    }

    /**
     * The request runs in lifecycleScope, so it is tied to this activity's lifecycle. The page
     * number and the fixed "2,3" argument are passed to the repository unchanged.
     */
    private fun loadEquips(page: Int) {
        if (thunderSlot != null && ThunderUtil.canDrop(arrayOf(page), arrayOf<Class<*>>(Int::class.java), this, thunderSlot, false, 5063)) {
            ThunderUtil.dropVoid(arrayOf(page), arrayOf<Class<*>>(Int::class.java), this, thunderSlot, false, 5063)
            return
        }
        ThunderUtil.canTrace(5063)
        lifecycleScope.launch {
            // A null response ends the coroutine without calling setLoadResult, but still calls
            // notifyLoadComplete.
            val result = ProductRepository.loadExposableEquips(nonNullProductFactory, page, "2,3") ?: run {
                callback.notifyLoadComplete()
                return@launch
            }
            // Equips are read from "equips" first and from "equip_list" only when that key is
            // absent. setLoadingResult also receives the raw result object.
            val list = result.optJSONArray("equips") ?: result.optJSONArray("equip_list")
            callback.setLoadingResult(JsonUtils.parseList(list.toString(), Array<Equip>::class.java), result)
            callback.notifyLoadComplete()
        }
    }

    /**
     * Applies the current card to one equip. It stops without feedback if the card has no id or if
     * the request returns null.
     */
    private fun useExposureCard(equip: Equip) {
        if (thunderSlot != null && ThunderUtil.canDrop(arrayOf<Any?>(equip), arrayOf<Class<*>>(Equip::class.java), this, thunderSlot, false, 5062)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(equip), arrayOf<Class<*>>(Equip::class.java), this, thunderSlot, false, 5062)
            return
        }
        ThunderUtil.canTrace(5062)
        lifecycleScope.launch {
            val result = PredictorConfig.requestUseCard(nonNullProductFactory, getCurrentCard()?.exposure_card_id
                ?: return@launch, equip.serverid, equip.game_ordersn) ?: return@launch
            // The equip is looked up by indexOf in the shared list. If a refresh has replaced the
            // list and the equip is no longer found, no row is updated, though the broadcast and
            // tip still follow.
            val index = equips.indexOf(equip)
            if (index >= 0) {
                equip.is_in_exposure = true
                adapter.notifyItemChanged(index)
            }
            // After a successful use, a true value is posted under this key through BikeHelper.
            BikeHelper.post("KEY_EXPOSURE_CARD_USED", true)
            DialogUtil.showTip(this@UseExposureCardActivity, "曝光成功,预计可增加${getCurrentCard()?.exposure_amount}次曝光")
        }
    }

    /**
     * Binds the card first and returns before touching the list if no card is present. It then
     * wires the adapter, the click handling and the callback, and only afterwards calls refresh.
     */
    private fun initView() {
        if (thunderSlot != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunderSlot, false, 5060)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunderSlot, false, 5060)
            return
        }
        ThunderUtil.canTrace(5060)
        bindCard(getCurrentCard() ?: return)
        flowRecyclerView = findViewById<FlowRecyclerView>(R.id.flow_recycler_view)!!
        _flowRecyclerViewHelper = FlowRecyclerHelper(this, flowRecyclerView)
        // Each equip click either goes straight to useExposureCard or, while
        // exposureCardTipsEnabled is true, first shows a confirmation dialog built from
        // dialog_use_exposure_card_tips.
        adapter.register(Equip::class.java, EquipViewBinder {
            if (thunderClick != null && ThunderUtil.canDrop(arrayOf<Any?>(it), arrayOf<Class<*>>(Equip::class.java), this, thunderClick, false, 5065)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(it), arrayOf<Class<*>>(Equip::class.java), this, thunderClick, false, 5065)
                return@EquipViewBinder
            }
            ThunderUtil.canTrace(5065)
            // Whether the tips dialog should still be shown next time
            var showDialog = true
            if (AppEnv.getInstance().exposureCardTipsEnabled.value()) {
                val inflate = LayoutInflater.from(this@UseExposureCardActivity).inflate(R.layout.dialog_use_exposure_card_tips, null)
                inflate.findViewById<CheckBox>(R.id.cb_dialog_no_remind)!!.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (thunderClick != null && ThunderUtil.canDrop(arrayOf<Any?>(showDialog, buttonView, isChecked), arrayOf<Class<*>>(Ref.BooleanRef::class.java, CompoundButton::class.java, Boolean::class.java), null, thunderClick, true, 5066)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(showDialog, buttonView, isChecked), arrayOf<Class<*>>(Ref.BooleanRef::class.java, CompoundButton::class.java, Boolean::class.java), null, thunderClick, true, 5066)
                        return@setOnCheckedChangeListener
                    }
                    ThunderUtil.canTrace(5066)
                    // Ticking the no-remind box sets showDialog to false, and unticking it sets it
                    // back to true. The value is stored only if the user confirms.
                    showDialog = !isChecked
                }
                CbgDialog(this@UseExposureCardActivity, CbgDialog.Builder(this@UseExposureCardActivity)
                        .setView(inflate)
                        .setNegativeButton("暂不使用", null)
                        .setPositiveButton("使用") DialogInterface@{ dialog: DialogInterface, which: Int ->
                            if (thunderClick != null && ThunderUtil.canDrop(arrayOf<Any?>(showDialog, this@UseExposureCardActivity, it, dialog, which), arrayOf<Class<*>>(Ref.BooleanRef::class.java, UseExposureCardActivity::class.java, Equip::class.java, DialogInterface::class.java, Int::class.java), null, thunderClick, true, 5067)) {
                                ThunderUtil.dropVoid(arrayOf<Any?>(showDialog, this@UseExposureCardActivity, it, dialog, which), arrayOf<Class<*>>(Ref.BooleanRef::class.java, UseExposureCardActivity::class.java, Equip::class.java, DialogInterface::class.java, Int::class.java), null, thunderClick, true, 5067)
                                return@DialogInterface
                            }
                            ThunderUtil.canTrace(5067)
                            // Storing showDialog here means confirming with the box ticked turns
                            // the setting off, so later taps skip the dialog. The negative button
                            // has no listener, so declining stores nothing and uses no card.
                            AppEnv.getInstance().exposureCardTipsEnabled.setValue(showDialog)
                            useExposureCard(it)
                        })
                        .show()
            } else {
                useExposureCard(it)
            }
        })
        // The adapter and config are attached to the helper before refresh starts the first load.
        callback.mAdapter = adapter
        _flowRecyclerViewHelper.setConfig(callback)
        _flowRecyclerViewHelper.refresh()
    }

    companion object {
        /**
         * These static Thunder slots are each checked by a group of methods: thunderSlot covers
         * the activity methods, thunderCard the lazy card, thunderCallback the list callback and
         * thunderClick the click handlers. While a slot is null, its methods always run their own
         * bodies.
         */
        @JvmField
        var thunderSlot: Thunder? = null
        @JvmField
        var thunderCard: Thunder? = null
        @JvmField
        var thunderCallback: Thunder? = null
        @JvmField
        var thunderClick: Thunder? = null

        /**
         * Static, so the click listener passes the activity in explicitly. The guide URL comes
         * from the product config of nonNullProductFactory.
         */
        private fun onHowToUseClick(context: UseExposureCardActivity, view: View) {
            if (thunderSlot != null && ThunderUtil.canDrop(arrayOf(context, view), arrayOf<Class<*>>(UseExposureCardActivity::class.java, View::class.java), null, thunderSlot, true, 5064)) {
                ThunderUtil.dropVoid(arrayOf(context, view), arrayOf<Class<*>>(UseExposureCardActivity::class.java, View::class.java), null, thunderSlot, true, 5064)
                return
            }
            ThunderUtil.canTrace(5064)
            val url = context.nonNullProductFactory.productConfig().exposureCardGuideUrl.value()
            // A null or empty guide URL makes the click do nothing. Otherwise the value is read
            // again and opened through WebViewUtil.
            if (url.isNullOrEmpty()) return
            UrlOpener.openUrl(context, context.nonNullProductFactory.productConfig().exposureCardGuideUrl.value())
        }
    }
}
