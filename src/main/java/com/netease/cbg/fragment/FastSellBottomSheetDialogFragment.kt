/*
 * Shows a fast-sell advice bottom sheet with four sections: similar equips, chat-style tips,
 * suggested price changes and a price input. onViewCreated creates the four view holders through
 * ViewHolderFactory, each keyed by FastSellKeys for the current product and attached to its
 * container. onActivityCreated then parses the "data" argument and feeds each holder, so the
 * holders must exist before it runs. The serverid, equipid and equip_data arguments give the equip
 * context to the price sections. A popup exposure is registered with TrackerManager while binding
 * prices and unregistered in onDestroyView.
 */
package com.netease.cbg.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.FastSellChangePrice
import com.netease.cbg.models.FastSellPoint
import com.netease.cbg.models.UserChangePriceRange
import com.netease.cbg.viewholder.fastsell.ChangePriceViewHolder
import com.netease.cbg.viewholder.fastsell.ChatViewHolder
import com.netease.cbg.viewholder.fastsell.ModifyPriceInputViewHolder
import com.netease.cbg.viewholder.fastsell.SimilarityEquipViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgbase.utils.ToastUtil2
import helper.ViewHolderFactory
import fastsell.FastSellKeys
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.statis.PopupParams
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import com.netease.cbg.dialog.TipPopupHelper as TipUtil

class FastSellBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * These four holders are assigned in onViewCreated. The bind methods cast each one to a
     * concrete holder class, so the factory must return that class for the matching key.
     */
    private var similarityViewHolder: AbsViewHolder? = null
    private var chatViewHolder: AbsViewHolder? = null
    private var changePriceViewHolder: AbsViewHolder? = null
    private var modifyPriceViewHolder: AbsViewHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fast_sell_bottom_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the Material container inside the dialog. It exists once the
        // dialog is started, and the !! throws if it cannot be found.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        // Sets the peek height to 90% of the screen height. Example: a 2000 px screen gives a peek
        // of 1800 px.
        bottomSheetBehavior.peekHeight = (ScreenUtil.getScreenHeight(CbgApp.getContext()) * 0.9).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        similarityViewHolder =
            ViewHolderFactory.createViewHolder(
                FastSellKeys.similarityEquipKey(),
                ProductFactory.getCurrent(),
                view.findViewById<ViewGroup>(R.id.recyclerview_equip)!!
            )
        chatViewHolder =
            ViewHolderFactory.createViewHolder(
                FastSellKeys.chatKey(),
                ProductFactory.getCurrent(),
                view.findViewById<ViewGroup>(R.id.ll_chat_view)!!
            )
        changePriceViewHolder =
            ViewHolderFactory.createViewHolder(
                FastSellKeys.changePriceKey(),
                ProductFactory.getCurrent(),
                view.findViewById<ViewGroup>(R.id.recyclerview_price)!!
            )
        modifyPriceViewHolder =
            ViewHolderFactory.createViewHolder(
                FastSellKeys.modifyPriceKey(),
                ProductFactory.getCurrent(),
                view.findViewById<ViewGroup>(R.id.ll_modify_price)!!
            )
        view.findViewById<ImageView>(R.id.iv_question)!!.setOnClickListener { view1 -> onQuestionClick(view1) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing or empty "data" argument shows a toast and returns early, which leaves every
        // holder unbound.
        val data = requireArguments().getString("data")
        if (TextUtils.isEmpty(data)) {
            ToastUtil2.show(context, "异常数据~")
            return
        }
        // The parsed tips list is passed to both sections. Equips only get a filtered copy, but
        // chat gets the full list, including the fields bindSimilarEquips has just written.
        JSONObject(data).run {
            val chatTips =
                JsonUtils.parseList(optString("tips"), Array<FastSellPoint>::class.java)
            bindSimilarEquips(chatTips)
            bindChat(chatTips)
            val priceList =
                JsonUtils.parseList(
                    optString("change_price_to"),
                    Array<FastSellChangePrice>::class.java
                )
            bindChangePrices(priceList)
            val priceBean =
                JsonUtils.parse(
                    optString("user_change_price_range"),
                    UserChangePriceRange::class.java
                )
            bindModifyPrice(priceBean)
        }
    }

    /**
     * Changes the shared point objects in place: each kept point gets its relatively_price and
     * relatively_impression copied into the _equip fields. Example: given points with ordersn "a",
     * with no ordersn but flagged as current, and with neither, the first two are shown.
     */
    private fun bindSimilarEquips(points: MutableList<FastSellPoint>) {
        // Only listed orders and the current equip are shown as similar equips
        val equips = mutableListOf<FastSellPoint>()
        points.forEach {
            if (!TextUtils.isEmpty(it.ordersn) || it.is_cur_equip()) {
                it.relatively_price_equip = it.relatively_price
                it.relatively_impression_equip = it.relatively_impression
                equips += it
            }
        }
        (similarityViewHolder as SimilarityEquipViewHolder).setData(ArrayList(equips))
    }

    /**
     * Receives every tip, unfiltered. The !! throws if the parsed list is null.
     */
    private fun bindChat(point: MutableList<FastSellPoint>?) {
        (chatViewHolder as ChatViewHolder).bindPoints(point!!)
    }

    /**
     * All three arguments are required. If any is missing, the holder is neither bound nor given
     * the dialog reference.
     */
    private fun bindModifyPrice(point: UserChangePriceRange) {
        val serverid = requireArguments().getString("serverid")
        val equipid = requireArguments().getString("equipid")
        val equip_data = requireArguments().getString("equip_data")
        if (serverid == null || equipid == null || equip_data == null) {
            return
        }
        (modifyPriceViewHolder as ModifyPriceInputViewHolder).bind(
            serverid,
            equipid,
            equip_data,
            point
        )
        (modifyPriceViewHolder as ModifyPriceInputViewHolder).setDialogFragment(this)
    }

    /**
     * The cast requires the parsed list to be an ArrayList at runtime. The holder also receives
     * this fragment.
     */
    private fun bindChangePrices(point: MutableList<FastSellChangePrice>) {
        (changePriceViewHolder as ChangePriceViewHolder).bindPrices(point as ArrayList<FastSellChangePrice>, this)
        val serverid = requireArguments().getString("serverid")
        val equipid = requireArguments().getString("equipid")
        val equip_data = requireArguments().getString("equip_data")
        if (serverid != null && equipid != null && equip_data != null) {
            (changePriceViewHolder as ChangePriceViewHolder).bindEquip(serverid, equipid, equip_data)
        }
        // Runs even when the equip arguments are missing, so the exposure is recorded either way.
        trackPopupShown(equip_data)
    }

    private fun trackPopupShown(equip_data: String?) {
        val params = PopupParams()
        params.put("popup_content", "价格调控_速卖攻略")
        // With no equip_data the object is empty, so game_ordersn, kindid and price are each
        // tracked as "".
        val equip = if (equip_data != null) JSONObject(equip_data) else JSONObject()
        params.put("game_ordersn", equip.optString("game_ordersn"))
        params.put("kindid", equip.optString("kindid"))
        params.put("price", equip.optString("price"))
        params.addParam("quick_sale_loc", requireArguments().getString("quick_sale_loc"))
        // Uses the fragment's view as the key; onDestroyView unregisters with the same view.
        TrackerManager.getInstance().registerPopup(view, dialog, params)
    }

    private fun onQuestionClick(view1: View) {
        TrackerManager.getInstance().trackEvent(TrackEvent.FAST_SELL_QUESTION)
        TipUtil.showTip(view1, "曝光增幅会随活跃玩家数发生波动", true, false, false, false)
    }

    override fun onDestroyView() {
        // Unregisters before super.onDestroyView, while view still refers to the registered view.
        TrackerManager.getInstance().unregisterPopup(view)
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle should carry "data" and can also carry serverid, equipid, equip_data and
         * quick_sale_loc. The dialog is added under the tag "fast_sell".
         */
        fun show(fragmentManager: FragmentManager, bundle: Bundle) {
            FastSellBottomSheetDialogFragment().apply {
                arguments = bundle
                show(fragmentManager, "fast_sell")
            }
        }

        /**
         * Copies four equip fields into a map. Because optString is used, a missing key becomes ""
         * rather than null.
         */
        fun buildEquipDataMap(equipDataJson: JSONObject): HashMap<String, String> {
            return hashMapOf(
                "game_ordersn" to equipDataJson.optString("game_ordersn"),
                "kindid" to equipDataJson.optString("kindid"),
                "owner_roleid" to equipDataJson.optString("owner_roleid"),
                "price" to equipDataJson.optString("price")
            )
        }
    }
}
