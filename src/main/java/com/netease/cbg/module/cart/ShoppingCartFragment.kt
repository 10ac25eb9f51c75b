/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list of orders and switches
 * between a pay mode, where the selected orders are totalled and paid, and an edit mode, where the
 * selected orders are cancelled. initData builds the adapter, the view bundle, the toolbar, the
 * loader and the click wiring in that order, because each later step reads what the earlier ones
 * created. The loader fetches the cart in one request, fills CartAdapter.orderList and returns the
 * screen to pay mode. The adapter reports every selection change through a listener that redraws
 * the bottom bar. isLoaded is shared by parsing, broadcasts and resume, so the cart reloads only
 * when it is stale.
 */
package com.netease.cbg.module.cart

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.R
import com.netease.cbg.activities.OrderDetailActivity
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragments.BaseHomeFragment
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Order
import com.netease.cbg.pay.PayRefundNavigator
import com.netease.cbg.viewholder.OrderViewHolder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.util.StringUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.xyqcbg.net.EquipRequest as ApiRequest
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbg.module.wallet.FlowRecyclerViewHelper as RefreshHelper
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.module.wallet.setEmptyView
import com.netease.cbg.common.BroadcastActions as IntentActions
import org.json.JSONObject
import com.netease.cbg.module.wallet.PagedListLoader as PagedLoader
import com.netease.cbg.module.cart.ProductSupplier as Supplier

class ShoppingCartFragment : BaseHomeFragment(), Supplier {

    companion object;

    /**
     * Rebuilt on every initData call, so it always points at the views of the current layout.
     */
    private lateinit var barViews: CartViews

    /**
     * True while checkboxes are shown and the action button cancels orders. Every cart refresh
     * resets it to false through exitEditMode.
     */
    private var isEditing = false

    // Set once the cart list has been parsed; cleared when orders become invalid or the view is rebuilt
    private var isLoaded = false
    /**
     * Set only by onRefreshData, and true only when the last refresh returned a non-empty list.
     * updateMenu reads it to decide whether the mode toggle item is shown.
     */
    private var hasOrders = false
    /**
     * Replaced on every initData call, so the selection listener and the loader must be attached
     * after the new instance exists.
     */
    private lateinit var adapter: CartAdapter
    /**
     * Nullable and called through ?., so a refresh that arrives before initLoader has run does
     * nothing.
     */
    private var refreshHelper: RefreshHelper<Order>? = null

    /**
     * Looks up the list and bottom-bar views once from the fragment's current view. It must be
     * built after onViewCreated, which is why initData creates it.
     */
    private class CartViews(fragment: CbgBaseFragment) {
        val statusBar: View = fragment.findViewById(R.id.statusBar)
        val flowRecyclerView: FlowRecyclerView = fragment.findViewById(R.id.flowRecyclerView)
        val actionButton: TextView = fragment.findViewById(R.id.btnAction)
        val totalPrice: PriceTextView = fragment.findViewById(R.id.tvTotalPrice)
        val totalLayout: View = fragment.findViewById(R.id.layoutTotal)
        val selectAllLayout: View = fragment.findViewById(R.id.layoutAllSelect)
        val selectAllIcon: View = fragment.findViewById(R.id.ivAllSelect)
        val actionBarLayout: View = fragment.findViewById(R.id.layoutActionBar)
    }

    /**
     * Any order-invalid broadcast marks the cart stale, including the one this fragment sends
     * after a cancel. The next onResume or refreshIfNeeded call then fetches the cart again.
     */
    override fun onReceiveBroadcast(action: String, intent: Intent) {
        super.onReceiveBroadcast(action, intent)
        val intentAction = intent.action
        if (IntentActions.orderInvalidAction == intentAction) {
            isLoaded = false
        }
    }

    /**
     * Subscribes to the order-invalid action so that onReceiveBroadcast receives it.
     */
    override fun onRegisterActions(actions: MutableList<String>) {
        super.onRegisterActions(actions)
        actions.add(IntentActions.orderInvalidAction)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onProductChanged() {
        super.onProductChanged()
        isLoaded = false
        initData()
        adapter.orderList.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shopping_cart, container, false)
    }

    /**
     * Reloads only when the cart is stale, because refreshIfNeeded is called here without force.
     */
    override fun onResume() {
        super.onResume()
        refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * Forces a reload only in pay mode with at least one row. For example, while editing three
     * orders b is false, so the reload falls back to the stale check. This avoids the exitEditMode
     * in onRefreshData wiping a selection the user is still making.
     */
    override fun refresh() {
        val b = !isEditing && adapter.itemCount > 0
        refreshIfNeeded(b)
    }

    /**
     * The order matters: CartViews needs the inflated view, initLoader needs the new adapter and
     * views, and initView attaches listeners to that same adapter.
     */
    private fun initData() {
        val context = requireContext()
        val f = nonNullProductFactory
        adapter = CartAdapter(context, f, ArrayList())
        // A new view starts with an empty list, so the cart loads again on resume
        isLoaded = false
        barViews = CartViews(this)
        initToolbar()
        initLoader()
        initView()
    }

    private fun initToolbar() {
        setupToolbar()
        // A true KEY_IS_NEED_RETURN shows the up arrow and hides the status bar spacer. When the
        // argument or the arguments bundle is missing, it defaults to false.
        val useBack: Boolean = arguments?.getBoolean("KEY_IS_NEED_RETURN") ?: false
        setDisplayHomeAsUpEnabled(useBack)
        barViews.statusBar.visibility = if (useBack) {
            View.GONE
        } else {
            View.VISIBLE
        }
        setTitle("")
        mCbgMenuHelper.init()
        // Each click flips the mode, and isEditing is taken from the branch so it matches the mode
        // just entered. updateMenu then rebuilds the items for that mode.
        mToolbar.setOnMenuItemClickListener { item: MenuItem ->
            val flag: Boolean = if (!isEditing) {
                enterEditMode()
                true
            } else {
                exitEditMode()
                false
            }
            isEditing = flag
            updateMenu()
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Clears the menu and rebuilds it. The mode item is added only when the cart has orders, with
     * flag 2 (SHOW_AS_ACTION_ALWAYS). The shared helper items are always appended after it.
     */
    private fun updateMenu() {
        val menu = mToolbar.menu
        if (menu != null) {
            menu.clear()
            if (hasOrders) {
                if (isEditing) {
                    menu.add("").setShowAsActionFlags(2)
                } else {
                    menu.add("").setShowAsActionFlags(2)
                }
            }
            mCbgMenuHelper.addMenuItems(menu)
        }
    }

    private fun initLoader() {
        // Sets the view shown when the list is empty, using the empty-cart drawable.
        barViews.flowRecyclerView.setEmptyView("购物车中没有商品", R.drawable.ic_shopping_cart_empty, false)
        refreshHelper = RefreshHelper(context, barViews.flowRecyclerView)
        // Pull-to-refresh goes through the same helper that refreshIfNeeded and cancelOrders use.
        barViews.flowRecyclerView.setOnRefreshListener { refreshHelper?.refresh() }
        val q_ = object : PagedLoader<Order>(context, adapter) {
            @SuppressLint("NotifyDataSetChanged")
            override fun onAppendData(list: List<Order>?) {
                super.onAppendData(list)
                if (list != null) {
                    adapter.orderList.addAll(list)
                    listAdapter.notifyDataSetChanged()
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onRefreshData(list: List<Order>?) {
                super.onRefreshData(list)
                if (list != null) {
                    adapter.orderList.clear()
                    adapter.orderList.addAll(list)
                    adapter.notifyDataSetChanged()
                }
                if (list != null) {
                    if (list.isEmpty()) {
                        hasOrders = false
                        barViews.actionBarLayout.visibility = View.GONE
                        if (isFragmentResumed) {
                            mProductFactory.getGuideManager()
                                .checkShow(this@ShoppingCartFragment.activity)
                        }
                    } else {
                        hasOrders = true
                        barViews.actionBarLayout.visibility = View.VISIBLE
                    }
                } else {
                    hasOrders = false
                    barViews.actionBarLayout.visibility = View.GONE
                    if (isFragmentResumed) {
                        mProductFactory.getGuideManager().checkShow(this@ShoppingCartFragment.activity)
                    }
                }
                exitEditMode()
                updateMenu()
            }

            // Reports every response as the last page, so the cart is handled as a single page.
            override fun isLastPage(list: List<Order>?, obj: JSONObject?): Boolean {
                return true
            }

            // After each load, hands the list and the root view to StatusPopupHelper.
            override fun onLoadFinished(list: List<Order>?, obj: JSONObject?) {
                super.onLoadFinished(list, obj)
                StatusPopupHelper
                    .show(list, null, mView, "")
            }

            // Marks the cart loaded as soon as any response is parsed. A null body yields an empty
            // list.
            override fun parseData(obj: JSONObject?): List<Order> {
                isLoaded = true
                return if (obj != null) Order.parseList(obj.optJSONArray("orders"))!! else ArrayList()
            }
        }
        // Binds the cart request to the product factory that was current when initData ran.
        q_.setRequest(
            ApiRequest.create(nonNullProductFactory, "app-api/user_info.py?act=shopcart")
        )
        refreshHelper?.setLoader(q_)
    }

    /**
     * The select-all toggle calls selectAll or deselectAll on the adapter. Those calls fire the
     * selection listener, which resyncs the icon and the summary.
     */
    private fun initView() {
        barViews.selectAllLayout.setOnClickListener {
            barViews.selectAllIcon.isSelected = !barViews.selectAllIcon.isSelected
            val b = barViews.selectAllIcon.isSelected
            if (b) {
                adapter.selectAll()
            } else {
                adapter.deselectAll()
            }
        }
        adapter.setSelectionListener { selectedOrders ->
            barViews.selectAllIcon.isSelected = adapter.orderList.size == selectedOrders.size
            updateSummary()
        }
    }

    /**
     * Does nothing while logged out. Otherwise it reloads when forced, or when the cart is stale
     * and the fragment is resumed.
     */
    private fun refreshIfNeeded(force: Boolean = false) {
        if (!AppConfig2.getInstance().isLoggedIn()) {
            return
        }
        if (force || (!isLoaded && isFragmentResumed)) {
            refreshHelper?.refresh()
        }
    }

    /**
     * Shows the total and hides select-all. hideCheckboxes selects every order and fires the
     * listener, and the summary is then recomputed for pay mode.
     */
    private fun exitEditMode() {
        isEditing = false
        barViews.selectAllLayout.visibility = View.GONE
        barViews.totalLayout.visibility = View.VISIBLE
        barViews.selectAllIcon.isSelected = true
        adapter.hideCheckboxes()
        updateSummary()
    }

    /**
     * Clears the selection, so a cancel always starts from nothing selected. INVISIBLE keeps the
     * total layout's space, so the bar does not shift.
     */
    private fun enterEditMode() {
        isEditing = true
        barViews.selectAllLayout.visibility = View.VISIBLE
        barViews.totalLayout.visibility = View.INVISIBLE
        barViews.selectAllIcon.isSelected = false
        adapter.showCheckboxes()
        updateSummary()
    }

    /**
     * Recomputes the bottom bar from the current selection. Each call replaces the button's click
     * listener, so the click always matches the mode that was last drawn.
     */
    private fun updateSummary() {
        val selectedCount = adapter.selectedOrders.size
        barViews.selectAllIcon.isSelected = selectedCount == adapter.orderList.size
        if (isEditing) {
            val textView = barViews.actionButton
            var str = ""
            textView.text = String.format(str, selectedCount.toString())
            ThemeHelper.getInstance().applyStyle(barViews.actionButton, ButtonStyles.CANCEL)
            barViews.actionButton.setOnClickListener {
                // The trailing handler reads the live selectedOrders list when it runs and cancels
                // those orders.
                DialogUtil.showDialog(context, "", "", "", { _, _ -> }) { _, _ ->
                    adapter.selectedOrders
                        .let { orders ->
                            cancelOrders(orders)
                        }
                }
            }
        } else {
            val textView2 = barViews.actionButton
            var str2 = ""
            textView2.text = String.format(str2, selectedCount.toString())
            // Sums price_total over the selected orders. For example, 1500 and 2500 give 4000,
            // which is passed both to setPriceFen and to the pay confirmation.
            val j = adapter.selectedOrders.map { it.price_total }.sum()
            barViews.totalPrice.setPriceFen(j)
            ThemeHelper.getInstance().applyStyle(barViews.actionButton, ButtonStyles.PAY)
            barViews.actionButton.setOnClickListener {
                showPayConfirm(adapter.selectedOrders, j)
            }
        }
        // The action button is disabled whenever nothing is selected, in either mode.
        barViews.actionButton.isEnabled = selectedCount > 0
    }

    /**
     * When the product's cart-pay switch is on, goes straight to cart payment with the orders.
     * Otherwise it shows a confirmation with the order count and formatted price, and pays only
     * after the user confirms.
     */
    private fun showPayConfirm(
        orders: List<Order>,
        price: Long
    ) {
        val config = nonNullProductFactory.getConfig()
        if (config.cartPaySwitch.isEnabled()) {
            PayRefundNavigator.startCartPay(requireActivity(), orders)
            return
        }
        var str = ""
        val s = String.format(str, orders.size.toString(), PriceFormatter.format(price))
        DialogUtil.showConfirm(mActivity, s, "") { _, _ ->
            payOrders(orders)
        }
    }

    private fun payOrders(orders: List<Order>) {
        // Joins each order's orderid_to_epay with commas. For example, orders A and B give "A,B".
        val s2 = StringUtil.joinMapped(orders, ",") { order: Order -> order.orderid_to_epay }
        try {
            // Uses the single order's storage_type, and 0 when several orders are paid together.
            val storageType = if (orders.size == 1)
                orders.first().equip.storage_type
            else
                0
            PayRefundNavigator.startPay(
                activity,
                s2,
                6,
                storageType,
                nonNullProductFactory.getProduct()
            )
        } catch (e: Exception) {
            // An exception thrown while starting payment is logged instead of being propagated.
            CrashLogger.log(e)
        }
    }

    /**
     * Sends one cancel_order request carrying the comma-joined order ids and the server id of the
     * first order. On success, the broadcast also marks this fragment's cart stale, an event is
     * posted, a toast is shown and the list is reloaded.
     */
    private fun cancelOrders(orders: List<Order>) {
        val list = ArrayList<String>()
        orders.forEach {
            list.add(it.orderid_to_epay)
        }
        val map = HashMap<String, String>()
        map["act"] = "cancel_order"
        map["order_sn"] = StringUtil.join(list, ",")
        map["serverid"] = orders[0].equip.serverid.toString()
        val f = nonNullProductFactory.getApiClient()
        f.post(
            "user_trade.py", map,
            object : ApiRequest2(context, true) {
                override fun onSuccess(result: JSONObject) {
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent(IntentActions.orderInvalidAction))
                    BikeHelper.post("EVENT_ORDER_CHANGED")
                    ToastUtil2.show(context, "")
                    refreshHelper?.refresh()
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    private class CartAdapter(
        private val conetxt: Context,
        private val productFactory: ProductFactory,
        val orderList: ArrayList<Order>
    ) :
        RecyclerView.Adapter<CartAdapter.ViewHolder>() {

        private var showCheckbox = false
        /**
         * Receives the live selectedOrders list, not a copy.
         */
        private var selectionListener: ((ArrayList<Order>) -> Unit)? = null
        val selectedOrders = ArrayList<Order>()

        class ViewHolder(orderViewHolder: OrderViewHolder) :
            RecyclerView.ViewHolder(orderViewHolder.mView) {
            val orderViewHolder: OrderViewHolder = orderViewHolder
            // Every row layout must contain ivSelect, because the !! throws otherwise.
            val selectView: View = itemView.findViewById<View>(R.id.ivSelect)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val holder = OrderViewHolder.create(parent, productFactory).apply { isInCart = true }
            return ViewHolder(holder)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val order = orderList[position]
            holder.orderViewHolder
                .setData(order, position == orderList.size - 1, position)
            holder.orderViewHolder.updateView()
            holder.selectView.visibility =
                if (!showCheckbox) View.GONE else View.VISIBLE
            // Rows are recycled, so the checkbox state is restored from selectedOrders on every
            // bind.
            holder.selectView.isSelected = selectedOrders.contains(order)
            // Toggles this order in the selection, then notifies the listener so the summary and
            // the select-all icon update.
            holder.selectView.setOnClickListener {
                holder.selectView.isSelected = !holder.selectView.isSelected
                if (holder.selectView.isSelected) {
                    selectedOrders.add(order)
                } else {
                    selectedOrders.remove(order)
                }
                selectionListener?.invoke(selectedOrders)
            }
            holder.orderViewHolder.mView.setOnClickListener {
                // Opening the order detail works only in pay mode. In edit mode a row click does
                // nothing.
                if (!showCheckbox) {
                    val bundle = Bundle()
                    bundle.putParcelable("extra_order_info", order)
                    val intent =
                        Intent(conetxt, OrderDetailActivity::class.java)
                    intent.putExtras(bundle)
                    conetxt.startActivity(intent)
                }
            }
        }

        override fun getItemCount(): Int {
            return orderList.size
        }

        /**
         * Replaces the selection with every order, redraws all rows and notifies the listener.
         */
        fun selectAll() {
            selectedOrders.clear()
            selectedOrders.addAll(orderList)
            notifyDataSetChanged()
            selectionListener?.invoke(selectedOrders)
        }

        fun deselectAll() {
            selectedOrders.clear()
            notifyDataSetChanged()
            selectionListener?.invoke(selectedOrders)
        }

        /**
         * Entering edit mode starts with nothing selected.
         */
        fun showCheckboxes() {
            showCheckbox = true
            deselectAll()
        }

        /**
         * Leaving edit mode selects every order, so pay mode totals the whole cart.
         */
        fun hideCheckboxes() {
            showCheckbox = false
            selectAll()
        }

        fun setSelectionListener(listener: ((ArrayList<Order>) -> Unit)?) {
            selectionListener = listener
        }
    }
}
