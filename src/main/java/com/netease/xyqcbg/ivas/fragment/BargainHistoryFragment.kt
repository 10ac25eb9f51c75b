/*
 * Builds the trade-history query screen: the account's remaining query counts, a row of free and a
 * row of paid query entries built from advertisements, an optional banner, and links to the rules
 * page, the record list and the pay page. onViewCreated binds the views and subscribes to the
 * times-change event. onActivityCreated fills the entry rows and the banner. onResume refetches
 * the counts only while mDataIsInvalid is set. That flag starts true, is cleared after a
 * successful load and is set again by the event. totalAvailTimes carries the last loaded total to
 * both pay-page launchers.
 */
package com.netease.xyqcbg.ivas.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.common.AccountManager
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.widget.FlowLayout
import com.netease.cbgbase.widget.RatioFrameLayout
import com.netease.cbg.common.DefaultAdvertiseLauncher as AdvertiseLauncher
import com.netease.cbg.util.ExposureUtil as AdvertiseTrace
import com.netease.cbgbase.utils.DialogUtil as DialogUtils
import com.netease.xyqcbg.ivas.model.QueryItem
import action.ToastUtils
import com.netease.cbg.tracker.action.TrackEvent as TraceActions
import com.netease.cbg.tracker.TrackerManager
import com.netease.xyqcbg.ivas.InterceptView
import com.netease.xyqcbg.widget.VerticalItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BargainHistoryFragment : CbgBaseFragment() {
    /**
     * Starts true so the first onResume loads; only a non-null response clears it, and the
     * times-change event sets it again.
     */
    private var mDataIsInvalid = true

    private lateinit var tvUrs: TextView
    private lateinit var ivQuestion: ImageView
    private lateinit var layoutRecordQuery: LinearLayout
    private lateinit var layoutRulesInstruction: LinearLayout
    private lateinit var mAdvertiseBanner: ImageView
    private lateinit var tvTimes: TextView
    private lateinit var tvSendTimes: TextView
    private lateinit var tvBuyTimes: TextView
    private lateinit var tvDesc: TextView
    private lateinit var mAdvertiseConatiner: RatioFrameLayout

    /**
     * Stays 0 until a load succeeds, so the pay page receives 0 if opened before then.
     */
    private var totalAvailTimes: Int = 0

    /**
     * Inflated with no parent, so the layout root must be a VerticalItem or the cast throws.
     */
    private fun createView(context: Context): VerticalItem {
        return LayoutInflater.from(context).inflate(R.layout.paid_query_fragment_item_layout, null, false) as VerticalItem
    }

    /**
     * One clickable item per free advertisement. A missing sort_number becomes 1000, so for
     * example items with 5 and 20 come first and unnumbered ones after them. sortBy is stable, so
     * equal numbers keep the manager's order. A null manager gives an empty list.
     */
    private fun getFreeQueryList(context: Context): List<QueryItem> {
        val result = mutableListOf<QueryItem>()
        getNonNullProductFactory().getAdvertiseManager()?.getFreeQueryAdvertises()?.forEach { advertise ->
            val view = createView(context)
            view.setSupportChangeSkin(false)
            view.setTitle(advertise.title)
            view.setIconUrl(VerticalItem.IconUrl.getFromAdvertise(advertise))
            // Opens the advertisement URL in a web page titled with "查询" appended; the tracked
            // view is the clicked one, passed in as the lambda parameter.
            view.setOnClickListener { view ->
                val intent = Intent(activity, CustomWebActivity::class.java)
                intent.putExtra("key_param_url", advertise.url)
                intent.putExtra("key_param_title", "${advertise.title}查询")
                context.startActivity(intent)

                TrackerManager.getInstance().traceClick(view, TraceActions.FREE_QUERY_CLICK.clone().withLabel(advertise.title))
            }
            result.add(QueryItem(view, advertise.extraConfig.optInt(FREE_ADVERTISE_SORT_NUMBER, 1000), advertise, true))
        }
        result.sortBy { it.sortNumber }
        return result
    }

    /**
     * Same build and sort as the free list, with the same sort_number key and default 1000, but
     * titles are limited to 5 ems and a click goes through AdvertiseLauncher instead of a plain
     * web page.
     */
    private fun getPaidQueryList(context: Context): List<QueryItem> {
        val paidQueryList = mutableListOf<QueryItem>()
        getNonNullProductFactory().getAdvertiseManager()?.getPaidQueryAdvertises()?.forEach { advertise ->
            val paidView = createView(context)

            paidView.setSupportChangeSkin(false)
            paidView.setTitleTvEms(5)
            paidView.setTitle(advertise.title)
            paidView.setIconUrl(VerticalItem.IconUrl.getFromAdvertise(advertise))
            paidView.setOnClickListener { view ->
                AdvertiseLauncher().launch(context, advertise)
                TrackerManager.getInstance().traceClick(view, TraceActions.PAID_QUERY_CLICK.clone().withLabel(advertise.title))
            }
            paidQueryList.add(
                QueryItem(
                    paidView, advertise.extraConfig.optInt(FREE_ADVERTISE_SORT_NUMBER, 1000),
                    advertise, true
                )
            )
        }
        paidQueryList.sortBy { it.sortNumber }
        return paidQueryList
    }

    /**
     * Needs initView to have run, since it uses the lateinit fields. Items are appended to the
     * flow layouts without clearing them first. With no context, both rows stay empty.
     */
    private fun initData() {
        tvUrs.text = AccountManager.getInstance().rawAccount
        val freeQueryLayout = findViewById<FlowLayout>(R.id.layout_free_query)
        val paidQueryLayout = findViewById<FlowLayout>(R.id.layout_paid_query)

        this.context?.let { context ->
            val freeList = getFreeQueryList(context)
            freeList.forEach { free ->
                freeQueryLayout.addView(free.itemView)
            }
            val paidList = getPaidQueryList(context)
            paidList.forEach { paid ->
                paidQueryLayout.addView(paid.itemView)
            }
        }

        // The banner container is shown and an exposure is traced only when a banner advertisement
        // exists; otherwise the container is hidden.
        getNonNullProductFactory().getAdvertiseManager().getBargainHistoryBanner()?.let { advertise ->
            mAdvertiseConatiner.visibility = View.VISIBLE

            ImageHelper.getInstance().display(mAdvertiseBanner, advertise.icon)
            mAdvertiseBanner.setOnClickListener {
                AdvertiseLauncher.getInstance().launch(context, advertise)
            }

            TrackerManager.getInstance().trace(AdvertiseTrace.createAdExposureAction(advertise))
        } ?: run {
            mAdvertiseConatiner.visibility = View.GONE
        }
    }

    private fun initEvent() {
        // Only marks the data stale; the counts are refetched by loadData at the next onResume,
        // not here.
        BikeHelper.observe<Any>("trade_history_query_times_change", this) {
            mDataIsInvalid = true
        }
    }

    private fun initView() {
        tvUrs = findViewById(R.id.tv_urs)
        ivQuestion = findViewById(R.id.iv_question)
        layoutRecordQuery = findViewById(R.id.layout_record_query)
        layoutRulesInstruction = findViewById(R.id.layout_rules_instructions)
        mAdvertiseBanner = findViewById(R.id.iv_advertise_banner)
        tvBuyTimes = findViewById(R.id.tv_buy_times)
        tvSendTimes = findViewById(R.id.tv_send_times)
        tvTimes = findViewById(R.id.tv_times)
        tvDesc = findViewById(R.id.tv_desc)
        mAdvertiseConatiner = findViewById(R.id.layout_banner)


        val layoutContainer = findViewById<LinearLayout>(R.id.layout_times_container)
        val rootView = findViewById<InterceptView>(R.id.rootView)
        // Hides the times panel on touch and consumes the event while it is shown
        rootView.intercept = setIntercept@{
            if (layoutContainer.visibility == View.VISIBLE) {
                layoutContainer.visibility = View.GONE
                return@setIntercept true
            }
            return@setIntercept false
        }

        // The rules URL is read from the product config at click time, not when the view is built.
        layoutRulesInstruction.setOnClickListener {
            val intent = Intent(activity, CustomWebActivity::class.java)
            intent.putExtra(
                "key_param_url", getNonNullProductFactory().getProductConfig().bargainHistoryRulesUrl.value()
            )
            intent.putExtra("key_param_title", "历史成交查询说明页")
            activity?.startActivity(intent)
        }

        layoutRecordQuery.setOnClickListener {
            ContainerActivity.showFragment(context, RecordContainerFragment::class.java)
        }

        // Opens the times panel; the root view's intercept hides it again on the next touch.
        ivQuestion.setOnClickListener {
            layoutContainer.visibility = View.VISIBLE
        }

        val tvPay = findViewById<TextView>(R.id.tv_go_to_pay_page)
        tvPay.setOnClickListener {
            val arguments = Bundle()
            // Passes the current total, which is the last successfully loaded value or 0.
            arguments.putInt("key_remain_times", totalAvailTimes)
            ContainerActivity.showFragment(
                context, BargainHistoryPayFragment::class.java, arguments
            )
            TrackerManager.getInstance().traceClick(it, TraceActions.ADD_TIMES_CLICK.clone().withLabel("补充次数"))
        }
    }

    /**
     * No-op while the counts are current. Otherwise it fetches them on the main dispatcher.
     * GlobalScope is not tied to the fragment, so the result may arrive after the view is gone.
     */
    private fun loadData() {
        if (!mDataIsInvalid) {
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            val data = IvasApi.queryHistoryTimes(getNonNullProductFactory())
            // Any view access after the fetch would fail once the view is destroyed or the
            // fragment is detached, so the result is dropped in that case.
            if (view == null || !isAdded) {
                return@launch
            }
            data?.let { json ->
                val giveAvaliTimes = json.optString("give_avail_times", "0")
                val normalAvailTimes = json.optString("normal_avail_times", "0")
                totalAvailTimes = json.optInt("total_avail_times")
                val willExpireTimes = json.optInt("will_expire_times")
                var expireTimeDesc = json.optString("expire_time_desc")

                tvTimes.text = totalAvailTimes.toString()
                tvSendTimes.text = "赠送次数：${giveAvaliTimes}"
                tvBuyTimes.text = "购买次数：${normalAvailTimes}"
                // Example: will_expire_times 3 with expire_time_desc "7天" shows "其中3次将在7天后失效"; a
                // value of 0 hides the line.
                if (willExpireTimes == 0) {
                    tvDesc.visibility = View.GONE
                } else {
                    tvDesc.visibility = View.VISIBLE
                    tvDesc.text = "其中${willExpireTimes}次将在${expireTimeDesc}后失效"
                }
                // Set only on success. A null response shows a toast and leaves the flag true, so
                // the next onResume retries.
                mDataIsInvalid = false
            } ?: run {
                ToastUtils.show(requireContext(), "数据解析异常")
            }

        }
    }

    /**
     * Confirm dialog for too few queries. The positive button dismisses it, opens the pay page
     * with the current total and traces "立即补充". The negative button only traces "暂不".
     */
    private fun showNotEnoughDialog() {
        DialogUtils.showConfirm(context, "您的剩余查询次数不足，是否立即补充", "立即补充", "暂不",
            {
                di: DialogInterface, i: Int ->
                di.dismiss()
                val arguments = Bundle()
                arguments.putInt("key_remain_times", totalAvailTimes)
                ContainerActivity.showFragment(
                    context, BargainHistoryPayFragment::class.java, arguments
                )
                TrackerManager.getInstance().trace(TraceActions.NOT_ENOUGH_DIALOG_CLICK.clone().putParam("text", "立即补充"))
            },
            {
                di: DialogInterface, i: Int ->
                TrackerManager.getInstance().trace(TraceActions.NOT_ENOUGH_DIALOG_CLICK.clone().putParam("text", "暂不"))
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The container is ignored and nothing is attached here; the fragment framework adds the
        // returned view.
        return LayoutInflater.from(context).inflate(R.layout.fragment_bargain_history, null)
    }

    /**
     * initView must run here, before onActivityCreated and onResume, because initData and loadData
     * read the lateinit views it assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setTitle("成交查询")
        setDisplayHomeAsUpEnabled(true)
        initView()
        initEvent()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    /**
     * Runs on every return to the screen, but loadData fetches only after the data was marked
     * stale.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun getPageId(): String {
        return "成交查询_主页"
    }

    companion object {
        /**
         * extraConfig key read by both the free and the paid lists for their order.
         */
        const val FREE_ADVERTISE_SORT_NUMBER = "sort_number"
    }
}
