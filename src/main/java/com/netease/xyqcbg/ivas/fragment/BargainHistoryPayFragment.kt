/*
 * Lets the user pick one of the SKU plans returned by IvasApi.querySkuList and place an order for
 * it through BargainHistoryPayVM. When the view is created, initView wires the views and loadData
 * then fills the nested PayInfoAdapter grid. The adapter owns the selected index: grid taps update
 * it, the total price is read from it, and confirm() orders its id. Confirm is also gated by
 * isCheckLicense, which is seeded from a stored preference and written back on every toggle. Most
 * methods first check a static thunder and, if ThunderUtil.canDrop accepts, pass their arguments
 * to ThunderUtil and return without running their own body.
 */
package com.netease.xyqcbg.ivas.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.netease.cbg.R
import com.netease.cbg.common.AccountManager
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.ViewHelper as ViewUtil
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.adapter.BaseListAdapter
import com.netease.xyqcbg.widget.PriceTextView
import env.AppEnv as AppPreferences
import textspan.ClickableSpanHelper
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbg.exception.CrashLogger as Logger
import com.netease.cbgbase.utils.MoneyUtil as PriceFormatter
import com.netease.cbgbase.util.ToastUtil
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.ivas.model.SkuPayInfo
import com.netease.xyqcbg.ivas.viewmodel.BargainHistoryPayVM

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onViewCreated runs setupToolbar, setTitle and setDisplayHomeAsUpEnabled, then initView, then
 * loadData. The lateinit view fields and mPayInfoAdapter only exist once initView has assigned
 * them.
 */
class BargainHistoryPayFragment : CbgBaseFragment() {
    private lateinit var mTvUrs: TextView
    private lateinit var mIvCheck: ImageView
    private lateinit var mTvLicense: TextView
    private lateinit var mTvConfirm: TextView
    private lateinit var mTvPriceTotal: PriceTextView
    private lateinit var viewModel: BargainHistoryPayVM
    private lateinit var mPayInfoAdapter: PayInfoAdapter

    /**
     * Read once, when the fragment instance is constructed. After that, toggleCheckLicense keeps
     * this field, the stored preference and the checkbox's selected state equal.
     */
    private var isCheckLicense = AppPreferences.getInstance().historyPayLicenseChecked.get()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the static thunder is non-null and canDrop accepts this argument array, type array
        // and constant, the same values go to ThunderUtil.drop. Its result is cast to View and
        // returned in place of the inflated layout. When thunder is null, the && short-circuits
        // and canDrop is never called.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(inflater, container, savedInstanceState),
                arrayOf(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Bundle::class.java
                ),
                this,
                thunder,
                false,
                20365
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(inflater, container, savedInstanceState),
                arrayOf(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Bundle::class.java
                ),
                this, thunder, false, 20365
            ) as View
        }
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_bargain_history_pay, null)
    }

    /**
     * Uses the same hook pattern as onCreateView, but through dropVoid, so an accepted call
     * returns before the toolbar, views or data are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(view, savedInstanceState),
                arrayOf(
                    View::class.java,
                    Bundle::class.java
                ),
                this, thunder, false, 20366
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(view, savedInstanceState),
                arrayOf(
                    View::class.java,
                    Bundle::class.java
                ),
                this, thunder, false, 20366
            )
            return
        }
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setTitle("充值中心")
        setDisplayHomeAsUpEnabled(true)
        // initView must come before loadData. The coroutine started in loadData writes to
        // mPayInfoAdapter, mTvConfirm and mTvPriceTotal, and reading an unassigned lateinit field
        // throws.
        initView()
        loadData()
    }

    private fun initView() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                20367
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 20367)
            return
        }
        // The grid and the remaining-times view are only needed during setup, so they stay local
        // instead of becoming fields.
        val mGvPayChoice = findViewById<GridView>(R.id.gv_pay_choice)
        mTvUrs = findViewById(R.id.tv_urs)
        // Shows the raw account string from the AccountManager singleton next to the plans.
        mTvUrs.text = AccountManager.getInstance().rawAccount
        mTvPriceTotal = findViewById(R.id.tv_price_total)
        mTvConfirm = findViewById(R.id.tv_confirm)
        mTvLicense = findViewById(R.id.tv_license)
        mIvCheck = findViewById(R.id.iv_check)
        val mTvTimes = findViewById<TextView>(R.id.tv_times)

        mPayInfoAdapter = PayInfoAdapter(requireContext())
        mGvPayChoice.adapter = mPayInfoAdapter

        // Each grid tap first offers the hook its own argument set and constant. If the hook
        // declines, the tap moves the selection.
        mGvPayChoice.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(this@BargainHistoryPayFragment, parent, view, position, id),
                        arrayOf(
                            BargainHistoryPayFragment::class.java,
                            AdapterView::class.java,
                            View::class.java,
                            Int::class.java,
                            Long::class.java
                        ),
                        null,
                        thunder,
                        true,
                        20372
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(this@BargainHistoryPayFragment, parent, view, position, id),
                        arrayOf(
                            BargainHistoryPayFragment::class.java,
                            AdapterView::class.java,
                            View::class.java,
                            Int::class.java,
                            Long::class.java
                        ),
                        null,
                        thunder,
                        true,
                        20372
                    )
                    return
                }
                // The order matters: the position is stored first, selectItem then reads datas at
                // that position, and notifyDataSetChanged redraws the rows so getView marks only
                // that row selected. For example, tapping position 2 makes selectItem return
                // datas[2], and the total shows that item's price in fen.
                mPayInfoAdapter.setSelectedPosition(position)
                val selectItem: SkuPayInfo = mPayInfoAdapter.selectItem
                mPayInfoAdapter.notifyDataSetChanged()
                mTvPriceTotal.setPriceFen(selectItem.price.toLong())
            }
        }

        // Confirm stays disabled until loadData has put a parsed list into the adapter. This means
        // a confirm click cannot reach viewModel, which is only assigned in loadData, before
        // loading has run.
        mTvConfirm.isEnabled = false
        mTvConfirm.setOnClickListener {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(this, it),
                    arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    20373
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(this, it),
                    arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    20373
                )
                return@setOnClickListener
            }
            // confirm() applies the license check itself, so this listener only decides between
            // the hook and the normal path.
            confirm()
        }

        // With no arguments this shows "0". The safe call's null result falls back to 0 before
        // toString() is applied.
        mTvTimes.text = (arguments?.getInt(KEY_REMAIN_TIMES, 0) ?: 0).toString()

        // The agreement line is a plain prefix followed by a clickable span holding the notice
        // title. Only the span opens the notice page.
        val licenseText = SpannableStringBuilder()
            .append("我已阅读并同意")
            .append(
                ClickableSpanHelper.createClickableText(
                    "《历史成交信息查询服务用户须知》",
                    { view: View? ->
                        if (thunder != null && ThunderUtil.canDrop(
                                arrayOf(this, view),
                                arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                                null,
                                thunder,
                                true,
                                20374
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf(this, view),
                                arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                                null,
                                thunder,
                                true,
                                20374
                            )
                            return@createClickableText
                        }
                        // Opens CustomWebActivity with the notice URL taken from the product
                        // factory's config, using the same title as the page caption.
                        CustomWebActivity.start(
                            requireContext(),
                            mProductFactory.getConfig().historyDealNoticeUrl.getValue(),
                            "历史成交信息查询服务用户须知"
                        )
                    },
                    false
                )
            )
        mTvLicense.text = licenseText
        // Without LinkMovementMethod the span inside the TextView would not receive clicks.
        mTvLicense.movementMethod = LinkMovementMethod.getInstance()

        // Widens the checkbox's touch area by 100 dp, converted to pixels for the current screen
        // density, so the small icon is easier to hit.
        ViewUtil.expandTouchArea(mIvCheck, DensityUtil.dip2px(context, 100f.toFloat()))
        // The checkbox starts in the stored state, so an earlier agreement carries over to later
        // visits.
        mIvCheck.isSelected = isCheckLicense
        mIvCheck.setOnClickListener {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(this, it),
                    arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    20375
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(this, it),
                    arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    20375
                )
                return@setOnClickListener
            }
            toggleCheckLicense()
        }
        // Tapping the license text toggles agreement the same way as tapping the checkbox. Both
        // listeners end up in toggleCheckLicense.
        mTvLicense.setOnClickListener {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(this, it),
                    arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    20376
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(this, it),
                    arrayOf(BargainHistoryPayFragment::class.java, View::class.java),
                    null,
                    thunder,
                    true,
                    20376
                )
                return@setOnClickListener
            }
            toggleCheckLicense()
        }
    }

    private fun loadData() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                20371
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 20371)
            return
        }
        // The view model is created here, not in initView, so confirm() depends on loadData having
        // run first.
        viewModel = BargainHistoryPayVM(
            requireContext(),
            nonNullProductFactory
        )
        // Launched in the fragment's lifecycleScope on the main dispatcher. The view updates below
        // run on the UI thread, and the job is cancelled with the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = IvasApi.querySkuList(nonNullProductFactory)
            // If the result is null, nothing is updated and confirm stays disabled.
            if (result != null) {
                try {
                    val skuListStr = result.optJSONArray("sku_list")
                    // optJSONArray returns null when "sku_list" is missing or is not an array. In
                    // that case the adapter's list is not replaced and confirm stays disabled.
                    if (skuListStr != null) {
                        // The JSON array is turned back into a string so that JsonUtils.parseList
                        // can map it onto SkuPayInfo objects.
                        var plans = JsonUtils.parseList(
                            skuListStr.toString(),
                            Array<SkuPayInfo>::class.java
                        )
                        mPayInfoAdapter.datas = plans
                        mPayInfoAdapter.notifyDataSetChanged()
                        mTvConfirm.isEnabled = true
                    }
                    // mSelectPos is 0 after the first load, so this shows the first plan's price.
                    // For example, a first item priced 600 fen is passed to setPriceFen as 600.
                    mTvPriceTotal.setPriceFen(mPayInfoAdapter.selectItem.price.toLong())
                } catch (e: Exception) {
                    // Any exception from parsing or from reading the selected price is logged
                    // through Logger and not rethrown, so the coroutine ends quietly.
                    Logger.logException(e)
                }
            }
        }
    }

    private fun toggleCheckLicense() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                20368
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 20368)
            return
        }
        // Flips the flag, persists it so the next visit starts from the same state, and mirrors it
        // on the checkbox.
        isCheckLicense = !isCheckLicense
        AppPreferences.getInstance().historyPayLicenseChecked.set(isCheckLicense)
        mIvCheck.isSelected = isCheckLicense
    }

    private fun confirm() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                20369
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 20369)
            return
        }
        // Without agreement, a toast asks the user to read and tick the agreement, and no order is
        // placed.
        if (!isCheckLicense) {
            ToastUtil.show(context, "请阅读协议并勾选同意")
            return
        }
        // Only the selected plan's id is passed. Creating the order is left to the view model.
        viewModel.addOrder(mPayInfoAdapter.selectItem.id)
    }

    /**
     * Uses the same hook pattern as the other lifecycle overrides, with the request code, result
     * code and intent as arguments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(requestCode, resultCode, data),
                arrayOf(Int::class.java, Int::class.java, Intent::class.java),
                this,
                thunder,
                false,
                20370
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(requestCode, resultCode, data),
                arrayOf(Int::class.java, Int::class.java, Intent::class.java),
                this,
                thunder,
                false,
                20370
            )
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Any request that comes back with RESULT_OK, whatever its request code, sets RESULT_OK on
        // the hosting activity and finishes it. Other result codes leave the screen open. The safe
        // calls skip both steps when the fragment is detached.
        if (resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }


    /**
     * Keeps the plan list in BaseListAdapter's datas and tracks a single selected position for the
     * grid.
     */
    class PayInfoAdapter(context: Context) : BaseListAdapter<SkuPayInfo>(context) {
        /**
         * Starts at 0, so the first plan is treated as selected until the grid is tapped.
         */
        private var mSelectPos = 0


        /**
         * Returns datas[mSelectPos] directly. The list must therefore hold an element at the
         * current position when this getter is read.
         */
        val selectItem: SkuPayInfo
            get() {
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        20381
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any>(),
                        null,
                        this,
                        thunder,
                        false,
                        20381
                    ) as SkuPayInfo
                }
                return this.datas[mSelectPos]
            }

        /**
         * Only stores the index. The caller has to trigger a redraw, as the grid click listener
         * does with notifyDataSetChanged.
         */
        fun setSelectedPosition(position: Int) {
            mSelectPos = position
        }

        /**
         * Uses the hook pattern, casting the hook's result to the row View.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(position, convertView, parent),
                    arrayOf(Int::class.java, View::class.java, ViewGroup::class.java),
                    this,
                    thunder,
                    false,
                    20380
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(position, convertView, parent),
                    arrayOf(Int::class.java, View::class.java, ViewGroup::class.java),
                    this,
                    thunder,
                    false,
                    20380
                ) as View
            }
            var holder: ViewHolder
            val v: View
            // Uses the standard list recycling scheme. A new row is inflated against the parent
            // without attaching it, and its ViewHolder is kept in the tag. A recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                v = LayoutInflater.from(context)
                    .inflate(R.layout.item_query_pay_plans, parent, false)
                holder = ViewHolder(v)
                v.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
                v = convertView
            }

            // Set on every bind, so only the row at mSelectPos ends up selected, even when rows
            // are recycled.
            holder.root.isSelected = mSelectPos == position

            val item = getItem(position)
            holder.tvTitle.text = item.name
            try {
                // The price is treated as fen, converted to yuan and prefixed with the yuan sign.
                // If toLong or the conversion throws, the price text is cleared instead.
                holder.tvPrice.text = "¥" + PriceFormatter.fenToYuan(item.price.toLong())
            } catch (e: Exception) {
                holder.tvPrice.text = ""
            }
            // The original price is shown only when promotion_mode is non-empty. It uses the same
            // fen-to-yuan formatting and the same clearing on failure as the current price.
            if (!TextUtils.isEmpty(item.promotion_mode)) {
                holder.tvOriginPrice.visibility = View.VISIBLE
                try {
                    holder.tvOriginPrice.text = "¥" + PriceFormatter.fenToYuan(item.original_price.toLong())
                } catch (e: Exception) {
                    holder.tvOriginPrice.text = ""
                }
                // strike through the original price
                holder.tvOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                // Visibility is set in both branches, so a recycled row never keeps a stale
                // visibility.
                holder.tvOriginPrice.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.promotion_mode_name)) {
                // The preferential tag becomes visible only when promotion_mode_name is
                // non-empty.
                holder.tvPreferentialTag.visibility = View.VISIBLE
                holder.tvPreferentialTag.text = item.promotion_mode_name
            } else {
                holder.tvPreferentialTag.visibility = View.GONE
            }
            return v
        }

        /**
         * Looks up all five row views once per inflated row, so getView does not repeat the
         * lookups on recycling.
         */
        class ViewHolder(view: View) : AbsViewHolder(view) {
            val root: View
            val tvTitle: TextView
            val tvPrice: TextView
            val tvOriginPrice: TextView
            val tvPreferentialTag: TextView

            /**
             * The !! calls mean item_query_pay_plans must contain all five ids. A missing id
             * throws while the row is being built.
             */
            init {
                root = view.findViewById<View>(R.id.layout_item)!!
                tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
                tvPrice = view.findViewById<TextView>(R.id.tv_price)!!
                tvOriginPrice = view.findViewById<TextView>(R.id.tv_origin_price)!!
                tvPreferentialTag = view.findViewById<TextView>(R.id.tv_preferential_tag)!!
            }
        }

        /**
         * This is the adapter's own static thunder, separate from the fragment's. Its getter and
         * getView check only this one.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        /**
         * Argument key for the remaining-times count that initView shows. A missing argument shows
         * 0.
         */
        const val KEY_REMAIN_TIMES: String = "key_remain_times"

        /**
         * The fragment's static hook. While it is null, every guarded method runs its normal body.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
