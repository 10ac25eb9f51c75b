/*
 * Shows a bottom sheet that loads the items that can be listed in one step, lets the user choose
 * items and a discount, and submits them in one batch request. The companion show creates the
 * sheet. onCreateView binds the layout, and onViewCreated then runs initView, setupList,
 * bindListeners and loadData in that order. loadData fills the shared equips and selectedEquips
 * collections and may build discount buttons, while DiscountAdapter and the click listeners read
 * and change those same collections. submitSale sends selectedEquips with the adapter's discount
 * to PriceCalculator.batchPutOnSale. Each method opens with a guard that skips its body when the
 * companion thunder is set and ThunderUtil accepts the call.
 */
package com.netease.cbg.fragments

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.databinding.FragmentOneStepPutOnSaleBinding
import com.netease.cbg.databinding.ItemRbCheckButtonBinding
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.statis.ClickAction
import com.netease.cbg.statis.PopupParams
import com.netease.cbg.viewholder.common.DataLoadingViewHolder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.widget.FlowListView
import com.netease.xyqcbg.activities.PutOnSaleSuccessActivity
import com.netease.xyqcbg.viewholders.NewEquipHolder
import util.EntranceListUtils
import util.LocalBroadcast
import util.StatusBarUtil
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.launch
import com.netease.cbg.skin.ColorHelper
import app.IntentActions
import com.netease.cbg.tracker.TrackerManager
import org.json.JSONException
import sale.PriceCalculator
import sale.ProductRepository
import com.netease.cbgbase.utils.DensityUtil
import flow.FlowConfig
import adapters.ItemAdapter

/**
 * The lateinit view fields below are assigned in initView, so they can be used only after
 * onViewCreated has reached that call. The listeners and the coroutine in loadData assume this.
 */
class OneStepSaleFragment : BottomSheetDialogFragment() {
    /**
     * Used by hideListContent to find the bottom container and title, which have no field of their
     * own.
     */
    private lateinit var rootView: View
    private lateinit var rvEquipList: FlowListView
    private lateinit var dataLoadingViewHolder: DataLoadingViewHolder
    /**
     * Holds the adapter for rvEquipList. setDataList in loadData is what gives the adapter its
     * rows.
     */
    private lateinit var config: FlowConfig
    private lateinit var checkBoxAll: CheckBox
    private lateinit var tvConfirm: TextView
    private lateinit var tvDayTips: TextView
    private lateinit var tvTitle: TextView
    private lateinit var rgDiscountContainer: RadioGroup
    /**
     * A value of 1.0 means no discount, and the adapter shows plain prices for it. loadData
     * overwrites it with the value of the discount label marked is_default. renderDiscounts then
     * pre-checks the button whose value equals it exactly.
     */
    private var discount = 1.0
    /**
     * Read once when the fragment is constructed. Used for the fetch, the title's day count and
     * the success screen's batch value.
     */
    private val productFactory: ProductFactory2 = ProductFactory.getCurrent()
    /**
     * Created in setupList with the discount held at that moment, which is still 1.0 because
     * loadData has not run yet. After that, its discount changes only through the discount
     * buttons' checked listener.
     */
    private lateinit var adapter: DiscountAdapter
    /**
     * Rows in the same order as the adapter's list. DiscountAdapter looks up equips[position], so
     * this list and the data given to config must stay aligned. loadData only appends to it.
     */
    private val equips = ArrayList<Equip>()
    /**
     * A set, so adding an item twice keeps one entry. The select-all box is checked by comparing
     * its size with equips.size.
     */
    private val selectedEquips = HashSet<Equip>()
    /**
     * Assigned in onCreateView. It must exist before initView reads the loading and content
     * containers.
     */
    private lateinit var viewBinding: FragmentOneStepPutOnSaleBinding

    /**
     * Caches the views and binds the loading holder, then shows the loading state until loadData's
     * coroutine swaps the containers back.
     */
    private fun initView(view: View) {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>(view)
            val paramArrayOfClass = arrayOf<Class<*>>(
                View::class.java
            )
            // When thunder is non-null and canDrop accepts the call, dropVoid takes over and the
            // rest of the method is skipped. With thunder null the guard does nothing. Every
            // method and listener in this class opens with this same shape, each with its own
            // constant.
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1677)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1677)
                return
            }
        }
        ThunderUtil.canTrace(1677)
        rootView = view
        rvEquipList = rootView.findViewById(R.id.rv_equip_list)
        checkBoxAll = rootView.findViewById(R.id.checkbox_all)
        tvConfirm = rootView.findViewById(R.id.tv_confirm)
        tvDayTips = rootView.findViewById(R.id.tv_days)
        tvTitle = rootView.findViewById(R.id.tv_title)
        rgDiscountContainer = rootView.findViewById(R.id.rg_discount_container)
        // loadData calls showLoading and hideLoading on this holder.
        dataLoadingViewHolder = DataLoadingViewHolder.bindViewHolder(
            viewBinding.layoutLoadingContainer.findViewById<View>(
                R.id.ll_loading_view
            )
        )

        // INVISIBLE keeps the content's layout space while the loading view is shown on top.
        viewBinding.layoutContentContainer.visibility = View.INVISIBLE
        viewBinding.layoutLoadingContainer.visibility = View.VISIBLE
    }

    /**
     * Must run after initView, because it configures rvEquipList, and before loadData, whose
     * coroutine uses config and adapter.
     */
    private fun setupList() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1679)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1679)
                return
            }
        }
        ThunderUtil.canTrace(1679)
        config = FlowConfig(context)
        adapter = DiscountAdapter(context, discount)
        // The whole list arrives in one request, so paging is turned off here and pull-to-refresh
        // is turned off below.
        config.loadMoreEnabled = false
        config.setAdapter(adapter)
        rvEquipList.setConfig(config)
        // This empty view is only brought up by hideListContent through showEmptyView.
        rvEquipList.setEmptyView(
            StatusBarUtil.createEmptyView(
                context,
                "暂无可一键上架物品",
                R.drawable.icon_placeholder_not_result
            )
        )
        rvEquipList.setSupportRefresh(false)

        // The title ends with the listing days from the current product config.
        tvTitle.text =
            "与上次上架信息完全一致，上架天数统一为" + productFactory.getConfig().onSaleDays + ""

        tvDayTips.text = "列表已过滤不支持一键上架的物品"
    }

    /**
     * Runs after onViewCreated, so the fragment's view exists when showGuidePopup reads it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>(savedInstanceState)
            val paramArrayOfClass = arrayOf<Class<*>>(
                Bundle::class.java
            )
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1674)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1674)
                return
            }
        }
        ThunderUtil.canTrace(1674)
        super.onActivityCreated(savedInstanceState)
        showGuidePopup()
    }

    /**
     * Reports a popup event for the fragment's root view through TrackerManager.
     */
    private fun showGuidePopup() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1684)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1684)
                return
            }
        }
        ThunderUtil.canTrace(1684)
        val popupParams = PopupParams()
        popupParams.put("popup_content", "")
        TrackerManager.getInstance().trackPopup(view, popupParams)
    }

    /**
     * Only inflates and binds. All wiring happens in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        thunder?.let { current ->
            val paramArrayOfObject =
                arrayOf<Any?>(inflater, container, savedInstanceState)
            val paramArrayOfClass = arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            )
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1673)) {
                // When the guard takes the call, whatever drop returns is used as the fragment's
                // view.
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1673) as View?
            }
        }
        ThunderUtil.canTrace(1673)
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_one_step_put_on_sale, container, false)
        viewBinding = FragmentOneStepPutOnSaleBinding.bind(view)
        return view
    }

    /**
     * Clears the view's tracking before super tears the view down, while view still refers to it.
     */
    override fun onDestroyView() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1683)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1683)
                return
            }
        }
        ThunderUtil.canTrace(1683)
        TrackerManager.getInstance().clearViewTrack(view)
        super.onDestroyView()
    }

    /**
     * super.onStart shows the dialog, so the sheet container can only be looked up after it.
     */
    override fun onStart() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1685)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1685)
                return
            }
        }
        ThunderUtil.canTrace(1685)
        super.onStart()
        // design_bottom_sheet is the Material dialog's own frame that holds this fragment's view.
        val bottomSheetBehavior =
            BottomSheetBehavior.from(dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet))
        // Opens fully expanded instead of at the default peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The callback keeps forcing the expanded state, as described in SheetStateCallback.
        bottomSheetBehavior.setBottomSheetCallback(SheetStateCallback(bottomSheetBehavior))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>(view, savedInstanceState)
            val paramArrayOfClass =
                arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1675)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1675)
                return
            }
        }
        ThunderUtil.canTrace(1675)
        super.onViewCreated(view, savedInstanceState)

        // This order matters: views, then list config, then listeners that use adapter and
        // tvConfirm, then the load that fills them.
        initView(view)
        setupList()
        bindListeners()
        loadData()
    }

    /**
     * Sets the default confirm action. That listener is replaced once a discount button is checked
     * in renderDiscounts.
     */
    private fun bindListeners() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1680)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1680)
                return
            }
        }
        ThunderUtil.canTrace(1680)
        checkBoxAll.setOnClickListener {
            thunder?.let { current ->
                val paramArrayOfObject = arrayOf<Any?>(this, it)
                val paramArrayOfClass =
                    arrayOf<Class<*>>(OneStepSaleFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, current, true, 1690)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, current, true, 1690)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(1690)
            TrackerManager.getInstance().trackClick(ClickAction.ONE_STEP_SALE_SELECT_ALL)
            // The box's new state has already been applied when the click is delivered, so
            // isChecked tells which way the user toggled it.
            if (checkBoxAll.isChecked) {
                selectedEquips.addAll(equips)
                tvConfirm.isEnabled = true
            } else {
                selectedEquips.clear()
                tvConfirm.isEnabled = false
            }
            // Rebinds every row so setUpdateView redraws each row's selected state from
            // selectedEquips.
            adapter.notifyDataSetChanged()
        }
        // Submits right away at the adapter's current discount, with no confirmation dialog.
        tvConfirm.setOnClickListener {
            thunder?.let { current ->
                val paramArrayOfObject = arrayOf<Any?>(this, it)
                val paramArrayOfClass =
                    arrayOf<Class<*>>(OneStepSaleFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, current, true, 1691)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, current, true, 1691)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(1691)
            TrackerManager.getInstance().trackClick(ClickAction.ONE_STEP_SALE_CONFIRM.clone())
            submitSale()
        }
    }

    /**
     * Fetches the list inside lifecycleScope, so the work stops if the fragment's lifecycle is
     * destroyed. A null response, an empty list or a JSON error all end in hideListContent.
     */
    private fun loadData() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1676)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1676)
                return
            }
        }
        ThunderUtil.canTrace(1676)
        dataLoadingViewHolder.showLoading()
        lifecycleScope.launch {
            val json = ProductRepository.fetchOneStepSaleList(productFactory, 1, true)
            // The containers are swapped before the result is checked, so the loading view goes
            // away on success and on failure alike.
            viewBinding.layoutContentContainer.visibility = View.VISIBLE
            viewBinding.layoutLoadingContainer.visibility = View.INVISIBLE
            dataLoadingViewHolder.hideLoading()
            if (json != null) {
                try {
                    val data = EntranceListUtils.parseEquipList(json)
                    if (!data.isNullOrEmpty()) {
                        // The box starts unchecked and is checked below only when every item is
                        // selected by default. For example, items A (default true) and B (default
                        // false) leave only A selected and the box unchecked.
                        checkBoxAll.isChecked = false
                        // set when at least one item is not selected by default
                        var allSelected = false
                        data.forEach {
                            if (it.batch_put_onsale_by_default) {
                                selectedEquips.add(it)
                            } else {
                                allSelected = true
                            }
                        }
                        if (!allSelected) {
                            checkBoxAll.isChecked = true
                        }
                        // Appended after the selection loop. The adapter gets the same rows
                        // through setDataList, which keeps equips[position] aligned.
                        equips.addAll(data)
                        // The confirm button is enabled whenever the list is non-empty.
                        tvConfirm.isEnabled = true

                        config.setDataList(data, json)
                        // Discount buttons are built only when discount_labels exists and has at
                        // least one entry.
                        json.optJSONArray("discount_labels")?.let { discountsJSON ->
                            if (discountsJSON.length() > 0) {
                                val discounts = ArrayList<Pair<String, Double>>()
                                // Each entry that is a JSON object becomes one (name, value) pair,
                                // kept in array order.
                                for (i in 0 until discountsJSON.length()) {
                                    val obj = discountsJSON.optJSONObject(i)
                                    obj?.let {
                                        discounts.add(
                                            Pair(
                                                it.optString("name"),
                                                it.optDouble("value")
                                            )
                                        )
                                        // If more than one entry is flagged is_default, the last
                                        // one flagged sets discount.
                                        if (it.optBoolean("is_default")) {
                                            discount = it.optDouble("value")
                                        }
                                    }
                                }
                                // Runs after discount is set, so the matching button is
                                // pre-checked while it is being built.
                                renderDiscounts(discounts)
                            }
                        }

                    } else {
                        hideListContent()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastUtil2.show(context, "")
                    hideListContent()
                }
            } else {
                hideListContent()
            }
        }
    }

    /**
     * Leaves only the list's empty view visible by hiding the title, tips, discount group and
     * bottom action bar.
     */
    private fun hideListContent() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1681)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1681)
                return
            }
        }
        ThunderUtil.canTrace(1681)
        rootView.findViewById<View>(R.id.cl_bottom_container).visibility = View.GONE
        rootView.findViewById<View>(R.id.tv_title).visibility = View.GONE

        tvDayTips.visibility = View.GONE
        rgDiscountContainer.visibility = View.GONE
        rvEquipList.showEmptyView()
    }

    /**
     * Sends selectedEquips at adapter.discount, not at the fragment's discount field. The outcome
     * depends on succ_num and fail_num: 3 and 0 opens the success screen, 2 and 1 shows the server
     * message and closes the sheet, and 0 shows the message and keeps the sheet open.
     */
    private fun submitSale() {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>()
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, current, false, 1682)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, current, false, 1682)
                return
            }
        }
        ThunderUtil.canTrace(1682)
        // The context is captured before the coroutine starts. If the fragment is not attached,
        // nothing is sent.
        val currentContext = context ?: return
        lifecycleScope.launch {
            val result =
                PriceCalculator.batchPutOnSale(
                    ProductFactory.getCurrent(), requireContext(),
                    selectedEquips, adapter.discount
                )
            // A null result gives no feedback at all.
            if (result != null) {
                // optInt returns 0 when a key is missing, so a missing succ_num counts as no
                // success.
                val failCount = result.optInt("fail_num")
                var success = false
                if (result.optInt("succ_num") > 0) {
                    if (failCount > 0) {
                        DialogUtil.showAlert(currentContext, result.optString("msg"))
                        dismissAllowingStateLoss()
                        // Posted on the partial-success path so other screens can reload, because
                        // the success broadcast below is not sent in this case.
                        BikeHelper.post("key_refresh_page")
                    } else {
                        success = true
                    }
                    if (success) {
                        PutOnSaleSuccessActivity.startIntentForBatchSale(
                            currentContext,
                            productFactory.getConfig().saleSettings.getBatchSale().getValue()
                        )
                        // Applied right after the activity start so the new screen slides in from
                        // the bottom.
                        activity?.overridePendingTransition(
                            R.anim.activity_bottom_in,
                            R.anim.activity_bottom_out
                        )
                        // Sends ACTION_PUT_ON_SALE so local receivers learn that items were
                        // listed.
                        LocalBroadcast.send(
                            currentContext,
                            Intent(IntentActions.ACTION_PUT_ON_SALE)
                        )
                        dismissAllowingStateLoss()
                    }
                } else {
                    // Nothing was listed, so the sheet stays open and the user can change the
                    // selection and retry.
                    DialogUtil.showAlert(currentContext, result.optString("msg"))
                }
            }
        }
    }

    /**
     * Adds one radio button per discount label to rgDiscountContainer. Checking a button changes
     * the adapter's prices and replaces the confirm button's action.
     */
    private fun renderDiscounts(discounts: ArrayList<Pair<String, Double>>) {
        thunder?.let { current ->
            val paramArrayOfObject = arrayOf<Any?>(discounts)
            val paramArrayOfClass = arrayOf<Class<*>>(
                java.util.ArrayList::class.java
            )
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1678)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1678)
                return
            }
        }
        ThunderUtil.canTrace(1678)
        rgDiscountContainer.visibility = View.VISIBLE
        // The transparent 8dp-wide drawable only adds spacing between the buttons.
        val divider = GradientDrawable()
        divider.setSize(DensityUtil.dpToPx(8), 1)
        divider.setColor(Color.TRANSPARENT)
        rgDiscountContainer.dividerDrawable = divider
        rgDiscountContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        discounts.forEachIndexed { index, pair ->
            val viewBinding =
                ItemRbCheckButtonBinding.inflate(layoutInflater, rgDiscountContainer, false)
            // Ids start at 1 (index 0 gets id 1), so each button in the RadioGroup has its own id.
            viewBinding.root.id = index + 1
            viewBinding.root.text = pair.first
            // The RadioGroup unchecks the previous button when a new one is checked. So this runs
            // once with true for the new button and once with false for the old one.
            viewBinding.root.setOnCheckedChangeListener { button, isChecked ->
                thunder?.let { current ->
                    val paramArrayOfObject = arrayOf<Any?>(this, pair, button, isChecked)
                    val paramArrayOfClass = arrayOf<Class<*>>(
                        OneStepSaleFragment::class.java,
                        Pair::class.java,
                        CompoundButton::class.java,
                        java.lang.Boolean.TYPE
                    )
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, current, true, 1689)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, current, true, 1689)
                        return@setOnCheckedChangeListener
                    }
                }
                ThunderUtil.canTrace(1689)
                if (isChecked) {
                    // The guard covers a check that happens before setupList has created the
                    // adapter. Setting discount refreshes all rows.
                    if (this::adapter.isInitialized) {
                        adapter.discount = pair.second
                    }
                    // Values below 1 are discounts, so the confirm button then asks for
                    // confirmation first. For example, with labels (A, 0.9) and (B, 1.0), checking
                    // A routes confirm through a dialog, and checking B submits directly.
                    if (pair.second < 1) {
                        tvConfirm.text = "" + pair.first + ""
                        tvConfirm.setOnClickListener {
                            thunder?.let { current ->
                                val paramArrayOfObject = arrayOf<Any?>(pair, this, it)
                                val paramArrayOfClass = arrayOf<Class<*>>(
                                    Pair::class.java,
                                    OneStepSaleFragment::class.java,
                                    View::class.java
                                )
                                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, current, true, 1687)) {
                                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, current, true, 1687)
                                    return@setOnClickListener
                                }
                            }
                            ThunderUtil.canTrace(1687)
                            TrackerManager.getInstance().trackClick(
                                ClickAction.ONE_STEP_SALE_CONFIRM.clone()
                                    .withValue(pair.first)
                            )
                            // The dialog text includes the label name and the number of selected
                            // items. The positive action submits.
                            DialogUtil.showConfirm(
                                requireContext(),
                                "" + pair.first + "" + selectedEquips.size + "",
                                DialogInterface.OnClickListener { dialog, which ->
                                    thunder?.let { current ->
                                        val paramArrayOfObject =
                                            arrayOf<Any?>(pair, this, dialog, which)
                                        val paramArrayOfClass = arrayOf<Class<*>>(
                                            Pair::class.java,
                                            OneStepSaleFragment::class.java,
                                            DialogInterface::class.java,
                                            Integer.TYPE
                                        )
                                        if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, current, true, 1686)) {
                                            ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, current, true, 1686)
                                            return@OnClickListener
                                        }
                                    }
                                    ThunderUtil.canTrace(1686)
                                    TrackerManager.getInstance().trackClick(
                                        ClickAction.ONE_STEP_SALE_DIALOG_CONFIRM.clone()
                                            .withValue(pair.first)
                                    )
                                    // submitSale reads adapter.discount, which this button's
                                    // checked listener has already set.
                                    submitSale()
                                })
                        }
                    } else {
                        // For values of 1 or more, the button text is reset and confirm submits
                        // without a dialog.
                        tvConfirm.text = ""
                        tvConfirm.setOnClickListener {
                            thunder?.let { current ->
                                val paramArrayOfObject = arrayOf<Any?>(pair, this, it)
                                val paramArrayOfClass = arrayOf<Class<*>>(
                                    Pair::class.java,
                                    OneStepSaleFragment::class.java,
                                    View::class.java
                                )
                                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, current, true, 1688)) {
                                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, current, true, 1688)
                                    return@setOnClickListener
                                }
                            }
                            ThunderUtil.canTrace(1688)
                            TrackerManager.getInstance().trackClick(
                                ClickAction.ONE_STEP_SALE_CONFIRM.clone()
                                    .withValue(pair.first)
                            )
                            submitSale()
                        }
                    }

                    // Attaches a tracked action carrying the discount value to the button that is
                    // now checked.
                    TrackerManager.getInstance().setViewAction(
                        button,
                        ClickAction.ONE_STEP_SALE_DISCOUNT.clone()
                            .withValue(pair.second.toString()) as ClickAction
                    )
                } else {
                    // Runs when the button is unchecked. Its state is already false, so this does
                    // not change it and does not trigger the listener again.
                    button.isChecked = false
                }
            }
            // Exact Double equality with the is_default value chosen in loadData. Setting the
            // button checked here runs the listener above before the button is added to the group.
            if (pair.second == discount) {
                viewBinding.root.isChecked = true
            }
            // Width 0 with weight 1 gives every discount button an equal share of the row.
            rgDiscountContainer.addView(
                viewBinding.root, RadioGroup.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
            )
        }
    }

    /**
     * An inner class, so it reads and changes the fragment's equips, selectedEquips, tvConfirm and
     * checkBoxAll directly.
     */
    private inner class DiscountAdapter(context: Context?, discount: Double) :
        ItemAdapter(context) {
        /**
         * Changing it rebinds all rows, so every price on screen is redrawn for the new discount.
         */
        var discount = discount
            set(value) {
                thunder?.let { current ->
                    val paramArrayOfObject = arrayOf<Any?>(value)
                    val paramArrayOfClass = arrayOf<Class<*>>(java.lang.Double.TYPE)
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1702)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1702)
                        return
                    }
                }
                ThunderUtil.canTrace(1702)
                field = value
                notifyDataSetChanged()
            }

        /**
         * Draws each row's price for the current discount, restores its selection from
         * selectedEquips, and binds a click that toggles selection.
         */
        override fun setUpdateView(holder: NewEquipHolder, position: Int) {
            thunder?.let { current ->
                val paramArrayOfObject =
                    arrayOf<Any?>(holder, position)
                val paramArrayOfClass =
                    arrayOf<Class<*>>(NewEquipHolder::class.java, Integer.TYPE)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1701)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1701)
                    return
                }
            }
            ThunderUtil.canTrace(1701)
            super.setUpdateView(holder, position)
            // Turns on the row's selection display. The actual selected state is set below.
            holder.showSelected(true)
            val equip = getItem(position) as Equip
            val price = equip.last_price
            // With discount 0.8, the row shows last_price as the old price and the value of
            // PriceCalculator.discountPrice(equip, 0.8) in larger text. At 1.0 it shows last_price
            // alone, with no old price and no label.
            if (discount != 1.0) {
                holder.setOldPrice(price)
                holder.setPriceLabel(
                    "", ColorHelper.getColor(R.color.colorPrimary),
                    Color.TRANSPARENT
                )
                holder.updatePrices(
                    PriceCalculator.discountPrice(
                        equip,
                        discount
                    )
                )
                holder.setPriceTextSize(
                    context.resources.getDimension(R.dimen.text_size_XXL).toInt(),
                    context.resources.getDimension(R.dimen.text_size_M).toInt()
                )
            } else {
                holder.setOldPrice(0)
                holder.setPriceLabel(null, Color.TRANSPARENT, Color.TRANSPARENT)
                holder.updatePrices(price)
                holder.setPriceTextSize(
                    context.resources.getDimension(R.dimen.text_size_XL).toInt(),
                    context.resources.getDimension(R.dimen.text_size_S).toInt()
                )
            }
            // Set on every bind, because a recycled holder may carry the previous row's state.
            holder.isSelected = selectedEquips.contains(equips[position])
            // The listener is replaced on each bind, so it always uses the position of the row
            // currently shown.
            holder.mView.setOnClickListener {
                thunder?.let { current ->
                    val paramArrayOfObject =
                        arrayOf<Any?>(holder, this@OneStepSaleFragment, position, it)
                    val paramArrayOfClass = arrayOf<Class<*>>(
                        NewEquipHolder::class.java,
                        OneStepSaleFragment::class.java,
                        Integer.TYPE,
                        View::class.java
                    )
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, null, current, true, 1703)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, null, current, true, 1703)
                        return@setOnClickListener
                    }
                }
                ThunderUtil.canTrace(1703)
                holder.isSelected = !holder.isSelected
                if (holder.isSelected) {
                    selectedEquips.add(equips[position])
                    tvConfirm.isEnabled = true
                } else {
                    selectedEquips.remove(equips[position])
                    // The confirm button is disabled only when the last selected item is removed.
                    // Adding any item enables it again.
                    if (selectedEquips.isEmpty()) {
                        tvConfirm.isEnabled = false
                    }
                }
                // Keeps select-all in step with the rows: it is checked exactly when every row is
                // selected.
                checkBoxAll.isChecked = selectedEquips.size == equips.size
            }
        }
    }

    /**
     * Static nested class holding the behavior it controls. onStart creates it with that same
     * behavior.
     */
    class SheetStateCallback(private val behavior: BottomSheetBehavior<FrameLayout>) :
        BottomSheetBehavior.BottomSheetCallback() {
        /**
         * Any drag gets the sheet snapped back to expanded, so the user cannot drag it down to
         * collapse or hide it.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            thunder?.let { current ->
                val paramArrayOfObject = arrayOf<Any?>(bottomSheet, newState)
                val paramArrayOfClass =
                    arrayOf<Class<*>>(View::class.java, Integer.TYPE)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1698)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1698)
                    return
                }
            }
            ThunderUtil.canTrace(1698)
            // keep the sheet expanded when the user starts dragging it
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        /**
         * Only the guard and trace run. Slide offsets are ignored.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            thunder?.let { current ->
                val paramArrayOfObject =
                    arrayOf<Any?>(bottomSheet, slideOffset)
                val paramArrayOfClass =
                    arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1699)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1699)
                    return
                }
            }
            ThunderUtil.canTrace(1699)
        }
    }

    /**
     * thunder is shared by all instances and nested classes. While it is null, every guard in this
     * class lets its body run.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Creates a new sheet each time it is called and shows it under the tag one_step_sale.
         */
        fun show(
            fragmentManager: FragmentManager
        ) {
            thunder?.let { current ->
                val paramArrayOfObject = arrayOf<Any?>(fragmentManager)
                val paramArrayOfClass =
                    arrayOf<Class<*>>(FragmentManager::class.java)
                if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, current, false, 1700)) {
                    ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, current, false, 1700)
                    return
                }
            }
            ThunderUtil.canTrace(1700)
            OneStepSaleFragment().show(fragmentManager, "one_step_sale")
        }

    }
}
