/*
 * Shows one exposure card's details: its status, counts, progress bar, linked equip row, an
 * effect-feedback area for expired cards, and a seven-column bar chart of daily exposure counts
 * for one week span picked from a spinner. Creation builds the chart skeleton through a chain of
 * tableContainer.post calls, because the positions it uses come from the measured dash lines.
 * loadData then fetches the card, binds the card views and turns the week spans into ExposureRange
 * lists for the spinner. refreshBarChart sizes the bars from one range's days. The chart lists are
 * filled once by the skeleton and then read by index in layoutBars, while selectedBarLine and
 * popupView track the highlighted bar and its shared popup.
 */
package com.netease.cbg.business.exposure

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.netease.cbg.http.cbgapi.ExposureCardApi as PredictorConfig
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.cpiz.android.bubbleview.BubbleStyle.ArrowPosPolicy
import com.netease.cbg.R
import com.netease.cbg.base.SafePageActivity
import com.netease.cbg.models.Equip
import com.netease.cbg.models.ExposureCard
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbg.widget.DashLineView
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.business.exposure.NumberFont as FontManager
import com.netease.cbg.business.exposure.NumberFont as FontUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.netease.xyqcbg.common.EquipNavHelper as EquipRouter
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.util.ViewHelper as StatusBarUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

class ExposureCardDetailActivity : SafePageActivity() {
    /**
     * The card id comes from the launching intent; a null or empty id makes loadData finish the
     * activity.
     */
    private val cardIdLazy = lazy {
        intent.getStringExtra("key_exposure_card_id")
    }

    /**
     * The callback given to the adapter opens the spinner dropdown through performClick and clears
     * any bar highlight and popup first, so a stale popup never stays over a chart that is about
     * to change.
     */
    private val dateAdapterLazy = lazy {
        ExposureDateAdapter(this) {
            TrackerManager.getInstance().trackViewClick(dateSpinner, TrackEvent.EXPOSURE_DATE_SPINNER)

            dateSpinner.performClick()
            selectedBarLine?.visibility = View.GONE
            popupView?.visibility = View.GONE
        }
    }

    /**
     * Holds the seven bar views in column order, left to right. layoutBars pairs index i with day
     * i of the selected range and with barValueLabels[i].
     */
    private val barChartViews = ArrayList<View>()
    /**
     * Holds the seven text views under the columns, in the same order as barChartViews. layoutBars
     * writes each day's axisLabel into them.
     */
    private val barValueLabels = ArrayList<TextView>()
    /**
     * Holds the four y-axis labels, bottom first, because addAxisLabel inserts each new label at
     * index 0 while placing them top to bottom.
     */
    private val axisLabels = ArrayList<TextView>()

    private lateinit var dateSpinner: AppCompatSpinner
    private lateinit var tableContainer: ConstraintLayout
    private lateinit var tableLayout: FrameLayout
    private lateinit var detailLayout: ConstraintLayout
    private var selectedBarLine: View? = null
    private var popupView: BubbleLinearLayout? = null
    /**
     * Starts true so that the first onItemSelected callback is swallowed. That callback comes from
     * the initial selection, and letting it through would fire a second loadData for data that was
     * just loaded.
     */
    private var ignoreSpinnerSelection = true

    private val cardId: String? by cardIdLazy

    private val dateAdapter: ExposureDateAdapter by dateAdapterLazy

    /**
     * Builds views and the chart skeleton, then starts the first load with default arguments:
     * empty dates and index -1, which selects the last week span.
     */
    override fun onSafeCreate(bundle: Bundle?) {
        super.onSafeCreate(bundle)

        setContentView(R.layout.activity_exposure_card_detail)

        initView()
        loadData()

        title = "曝光卡效果"
        setupToolbar()
    }

    private fun initView() {
        dateSpinner = findViewById<AppCompatSpinner>(R.id.spinner_exposure_date_desc)!!
        detailLayout = findViewById<ConstraintLayout>(R.id.layout_exposure_detail)!!
        // Tapping anywhere on the detail layout dismisses the bar popup and highlight.
        detailLayout.setOnClickListener {
            hidePopup()
        }

        dateSpinner.apply {
            adapter = dateAdapter
            setPopupBackgroundDrawable(ColorHelper.resolveDrawable(R.drawable.shape_4dafafaf_stroke_round_2dp))

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Every later user selection reloads the card for that range's start and end
                    // dates and passes the position along. updateDateList then keeps that position
                    // instead of jumping back to the last item.
                    if (ignoreSpinnerSelection) {
                        ignoreSpinnerSelection = false
                    } else {
                        TrackerManager.getInstance().trackEventWithParam(TrackEvent.EXPOSURE_DATE_SELECT, dateAdapter.datas[position].displayText)
                        loadData(dateAdapter.datas[position].startDate, dateAdapter.datas[position].endDate, position)
                    }
                    selectedBarLine?.visibility = View.GONE
                    popupView?.visibility = View.GONE
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    Logger.log("ExposureCardDetailActivity", "spinner item onNothingSelected")
                }
            }
        }

        setupExposureTable()
    }

    /**
     * Draws the grid: six vertical dashed lines and two horizontal ones that split the container
     * into 7 columns and 3 rows. Bars and labels are added after layout, in adjustTableLayout and
     * drawBarChart.
     */
    private fun setupExposureTable() {
        val columnLines = ArrayList<DashLineView>()

        tableContainer = findViewById<ConstraintLayout>(R.id.container_exposure_table)!!
        tableLayout = findViewById<FrameLayout>(R.id.layout_exposure_table)!!

        repeat(6) {
            val inflater = LayoutInflater.from(this@ExposureCardDetailActivity)
            val lineRootView = inflater.inflate(R.layout.view_dash_line_in_exposure_table, tableContainer, false)
            val lineView: DashLineView = lineRootView.findViewById<DashLineView>(R.id.v_dash)!!
            val params = lineView.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                // The biases for it = 0..5 are 1/7 through 6/7, so the six lines mark the
                // boundaries between seven equal-width columns.
                params.horizontalBias = (it + 1).toFloat() / 7
            }

            lineView.layoutParams = params
            tableContainer.addView(lineRootView)

            columnLines.add(lineView)
        }

        repeat(2) {
            val inflater = LayoutInflater.from(this@ExposureCardDetailActivity)
            val lineRootView = inflater.inflate(R.layout.view_dash_line_in_exposure_table, tableContainer, false)
            val lineView: DashLineView = lineRootView.findViewById<DashLineView>(R.id.v_dash)!!
            val params = lineView.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                // Biases 1/3 and 2/3 give the two inner gridlines that match the y-axis labels at
                // one and two thirds of leftValue.
                params.verticalBias = (it + 1).toFloat() / 3
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = 1
            }

            lineView.layoutParams = params
            // Orientation 0 is passed so the second group of dash lines is drawn horizontally,
            // matching their MATCH_PARENT width and 1px height.
            lineView.setOrientation(0)
            tableContainer.addView(lineRootView)
        }

        // Posted so the dash lines have been laid out before their left coordinates are read
        // further down the chain.
        tableContainer.post {
            adjustTableLayout(this@ExposureCardDetailActivity, columnLines)
        }
    }

    private fun adjustTableLayout(
        activity: ExposureCardDetailActivity,
        lineViews: ArrayList<DashLineView>
    ) {
        val container = activity.tableContainer

        container.apply {
            layoutParams = layoutParams.apply {
                // The container is the screen width minus 80dp. The 64dp start margin here plus
                // the 16dp end margin on tableLayout account for those 80dp, and the start margin
                // leaves room for the 52dp-wide axis labels.
                width = ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(80)

                if (this is ViewGroup.MarginLayoutParams) {
                    marginStart = DensityUtil.dpToPx(64)
                }
            }
        }

        activity.tableLayout.apply {
            layoutParams = layoutParams.apply {
                if (this is ViewGroup.MarginLayoutParams) {
                    marginEnd = DensityUtil.dpToPx(16)
                }
            }
        }

        // Posted again so the resized container and repositioned lines are measured before bars
        // and labels are placed from their coordinates.
        activity.tableContainer.post {
            drawBarChart(activity, lineViews)
        }
    }

    /**
     * Adds four axis labels and, for each of the six lines, a zero-height 16dp bar plus a column
     * label. The last line adds one more of each for the column to its right, so both bar and
     * label lists end with seven entries.
     */
    private fun drawBarChart(activity: ExposureCardDetailActivity, lineViews: ArrayList<DashLineView>) {
        repeat(4) {
            activity.addAxisLabel(it)
        }

        lineViews.forEachIndexed { index, lineView ->
            val barChartView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_exposure_table_bar_chart_view, activity.tableContainer, false).apply {
                    // Each bar is centred between the previous line and this one; subtracting 8dp,
                    // half the 16dp bar width, turns the midpoint into a left x. For example,
                    // lines at 100 and 200px with 8dp at 24px put the second bar at 126px.
                    val x = if (index == 0) {
                        lineViews[index].left / 2f - DensityUtil.dpToPx(8)
                    } else {
                        ((lineViews[index].left + lineViews[index - 1].left) / 2f - DensityUtil.dpToPx(8))
                    }
                    setX(x)

                    layoutParams = ViewGroup.LayoutParams(DensityUtil.dpToPx(16), DensityUtil.dpToPx(0))
                }

            activity.tableContainer.addView(barChartView)
            activity.barChartViews.add(barChartView)

            if (index == lineViews.size - 1) {
                LayoutInflater.from(activity).inflate(R.layout.layout_exposure_table_bar_chart_view, activity.tableContainer, false)
                    .apply {
                        // The seventh column runs from the last line to the container's right
                        // edge, so its centre is the average of those two positions.
                        val x = lineViews[index].left + activity.tableContainer.width
                        setX(x / 2f - DensityUtil.dpToPx(8))

                        layoutParams = ViewGroup.LayoutParams(DensityUtil.dpToPx(16), DensityUtil.dpToPx(0))
                    }.also {
                        activity.tableContainer.addView(it)
                        activity.barChartViews.add(it)
                    }
            }

            activity.addColumnLabel(index, lineViews, lineView)
        }
    }

    /**
     * Each label spans exactly the column between the previous line (or 0 for the first) and this
     * line, and is centred in it. The x is offset by tableContainer.left because the label lives
     * in tableLayout, not in the container.
     */
    private fun addColumnLabel(index: Int, lineViews: ArrayList<DashLineView>, lineView: DashLineView) {
        val inflater = LayoutInflater.from(this)
        val xValue = inflater.inflate(R.layout.view_pure_text, null) as TextView

        val columnX = if (index != 0) lineViews[index - 1].left else 0
        val columnY = lineView.left
        val width = columnY - columnX
        val params = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        xValue.apply {
            gravity = Gravity.CENTER
            setTextAppearance(R.style.ConTextColor3TextAppearance)
            layoutParams = params
            x = (columnX + tableContainer.left).toFloat()
            // Places the label 8dp below the container's bottom edge, under its bar.
            y = (tableContainer.bottom + DensityUtil.dpToPx(8)).toFloat()
        }

        tableLayout.addView(xValue)
        barValueLabels.add(xValue)

        // 最后一条线右侧还有一列，补一个标签
        if (index == lineViews.size - 1) {
            val yValue = LayoutInflater.from(this).inflate(R.layout.view_pure_text, null) as TextView

            val lastColumnX = lineView.left
            val lastColumnY = tableContainer.width
            val lastColumnWidth = lastColumnY - lastColumnX

            val lastParams = ViewGroup.LayoutParams(lastColumnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            yValue.apply {
                gravity = Gravity.CENTER

                setTextAppearance(R.style.ConTextColor3TextAppearance)
                layoutParams = lastParams

                x = (lastColumnX + tableContainer.left).toFloat()
                y = (tableContainer.bottom + DensityUtil.dpToPx(8)).toFloat()
            }

            tableLayout.addView(yValue)
            barValueLabels.add(yValue)
        }
    }

    /**
     * Index 0 is the top label and 3 the bottom one. Subtracting 10dp, half the 20dp label height,
     * centres each label on its gridline at top + index × height/3.
     */
    private fun addAxisLabel(index: Int) {
        val yValue = LayoutInflater.from(this).inflate(R.layout.view_pure_text, null)
        (yValue as TextView).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }

        yValue.layoutParams = ViewGroup.LayoutParams(DensityUtil.dpToPx(52), DensityUtil.dpToPx(20))
        yValue.y = tableContainer.top + index * (tableContainer.height / 3f) - DensityUtil.dpToPx(10)

        yValue.setTextAppearance(R.style.ConTextColor2TextAppearance)

        // Inserting at 0 reverses the order, so axisLabels[0] is the bottom label that layoutBars
        // sets to 0.
        axisLabels.add(0, yValue)
        tableLayout.addView(yValue)
    }

    /**
     * Empty dates ask for the card without a range; selectedIndex -1 means no spinner position is
     * kept yet. The coroutine stops quietly when the request, card_info parsing, week_spans or
     * exposure_day_details come back null or empty.
     */
    private fun loadData(rangeStart: String = "", rangeEnd: String = "", selectedIndex: Int = -1) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (cardId.isNullOrEmpty()) {
                finish()
                return@launch
            }

            val jsonObj = PredictorConfig.getCardDetail(nonNullProductFactory, cardId ?: return@launch, rangeStart, rangeEnd)
                ?: return@launch

            val card = JsonUtils.parseObject(
                jsonObj.optJSONObject("card_info").toString(),
                ExposureCard::class.java
            ) ?: return@launch

            // Card info and feedback are bound before the chart data is checked, so they show even
            // when no day details come back.
            bindCardInfo(card)
            updateFeedbackArea(card.isExpired(), card.feedback_status)

            val rangeJsonArray = jsonObj.optJSONArray("week_spans")
            val dayDetailModelList = JsonUtils.parseList(jsonObj.optJSONArray("exposure_day_details").toString(), Array<ExposureDayModel>::class.java)
            val exposureRangeList = ArrayList<ExposureRange>()

            if (rangeJsonArray == null || dayDetailModelList.isNullOrEmpty()) {
                return@launch
            }

            val format = SimpleDateFormat("yyyy-MM-dd")
            dayDetailModelList.sortBy { format.parse(it.date).time }

            // Each week span must be a two-element [start, end] array; anything else is skipped
            // without adding a range.
            repeat(rangeJsonArray.length()) {
                val week = rangeJsonArray.optJSONArray(it) ?: return@repeat
                if (week.length() != 2) {
                    return@repeat
                }

                val startDate = week.optString(0)
                val endDate = week.optString(1)
                val rangeModelList = ArrayList<ExposureDayModel>()
                val startTimestamp = format.parse(startDate).time

                // Builds seven day slots starting at startDate, each with count 0. Slot n is start
                // + n × 86,400,000 ms, so slot 6 adds 518,400,000 ms, which still fits in Int
                // arithmetic.
                repeat(7) { index ->
                    when (index) {
                        0 -> {
                            rangeModelList.add(ExposureDayModel(startDate, 0))
                        }
                        7 -> {
                            rangeModelList.add(ExposureDayModel(endDate, 0))
                        }
                        else -> {
                            val dailyTimestamp = startTimestamp + index * 24 * 60 * 60 * 1000
                            val currTimestamp = format.format(Date(dailyTimestamp))
                            Logger.log("rangeModelList", "add day timestamp: $currTimestamp")

                            rangeModelList.add(ExposureDayModel(currTimestamp, 0))
                        }
                    }
                }

                // Counts are copied by matching date strings. Days without a detail keep 0, and
                // when a date appears twice the later detail's count wins.
                dayDetailModelList.forEach { detailModel ->
                    rangeModelList.forEach { rangeModel ->
                        if (rangeModel.date == detailModel.date) {
                            rangeModel.exposureCount = detailModel.exposureCount
                        }
                    }
                }

                exposureRangeList.add(
                    ExposureRange(
                        startDate,
                        endDate,
                        rangeModelList
                    )
                )
            }

            updateDateList(exposureRangeList, selectedIndex)
        }
    }

    /**
     * Feeds the ranges to the spinner and draws the chart for the chosen range. The spinner is
     * only enabled when there are at least two ranges to choose between.
     */
    private fun updateDateList(list: List<ExposureRange>, i: Int) {
        dateSpinner.apply {
            isEnabled = list.size >= 2
        }

        dateAdapter.setDatas(list)
        dateAdapter.notifyDataSetChanged()

        val selectedIndex = when (i) {
            -1 -> {
                // On first load, this selection fires the listener once. ignoreSpinnerSelection
                // absorbs that callback, so no reload follows.
                dateSpinner.setSelection(list.size - 1)
                list.size - 1 //最后一项
            }
            else -> {
                i
            }
        }

        // Guards against a kept position that the reloaded list no longer has, and against an
        // empty list, where list.size - 1 is -1.
        if (selectedIndex < 0 || list.size <= selectedIndex) {
            return
        }

        refreshBarChart(list[selectedIndex].days)
    }

    private fun bindCardInfo(card: ExposureCard) {
        if (card.equip != null) {
            bindEquip(card, card.equip!!)
        }

        // With an amount of 0 or less, the count text keeps its layout default.
        if (card.exposure_amount > 0) {
            findViewById<TextView>(R.id.tv_card_detail_count_desc)!!.text = "+${card.exposure_amount}次"
        }

        ((findViewById<TextView>(R.id.tv_check_exposure_card_effects)!!).apply {
            visibility = View.VISIBLE

            if (card.isExpired()) {
                setTextColor(ColorHelper.resolveColor(R.color.textColor3))
                text = "已失效"
            } else {
                setTextColor(ColorHelper.resolveColor(R.color.textColor))
                text = "生效中"
            }
        })

        ((findViewById<TextView>(R.id.tv_exposed_detail_number_desc)!!).apply {
            typeface = FontManager.numberTypeface()
            text = "${card.exposure_num}/${card.exposure_amount}"
        })

        ((findViewById<TextView>(R.id.tv_exposed_bargain_number_desc)!!).apply {
            typeface = FontManager.numberTypeface()
            // Counts of 10000 or more are shown in units of 10000 with one decimal, so 12345
            // becomes "1.2W".
            text = if (card.bargain_num >= 10000) {
                String.format(
                    "%.1fW",
                    (card.bargain_num.toFloat() / 10000f)
                )
            } else {
                card.bargain_num.toString()
            }
        })

        ((findViewById<TextView>(R.id.tv_exposed_collect_number_desc)!!).apply {
            typeface = FontManager.numberTypeface()
            text = if (card.collect_num >= 10000) {
                String.format(
                    "%.1fW",
                    (card.collect_num.toFloat() / 10000f)
                )
            } else {
                card.collect_num.toString()
            }
        })

        findViewById<View>(R.id.v_exposure_progress)!!.apply {
            val progressParams = layoutParams
            // The track's width is read at bind time; if the track has not been laid out yet its
            // width is 0, the computed progress is 0 and the progress view is hidden.
            val totalWidth = this@ExposureCardDetailActivity.findViewById<View>(R.id.v_exposure_total_progress)!!.width

            // Progress is capped at the total amount, so overshoot still fills only the full bar.
            // For example, 30 of 50 with a 200px track gives 120px, and a zero result hides the
            // view.
            val endExposure = min(card.exposure_num, card.exposure_amount)
            val progressWidth = (endExposure.toFloat() / card.exposure_amount.toFloat() * totalWidth.toFloat()).toFloat()

            if (progressWidth == 0F) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                progressParams.width = ceil(progressWidth).toInt()
            }

            layoutParams = progressParams
        }
    }

    /**
     * Status 1 marks "yes" and 2 marks "no" as selected, and both stay clickable only while the
     * status is 0. Listeners are reassigned on each call. Non-expired cards get INVISIBLE rather
     * than GONE, so the area keeps its space.
     */
    private fun updateFeedbackArea(expired: Boolean = true, feedbackStatus: Int) {
        if (!expired) {
            findViewById<View>(R.id.layout_effects_feedback)!!.visibility = View.INVISIBLE
            return
        }

        findViewById<View>(R.id.layout_effects_feedback)!!.visibility = View.VISIBLE

        val feedbackYes: ImageView = findViewById<ImageView>(R.id.iv_comment_yes)!!
        val feedbackYesDesc: TextView = findViewById<TextView>(R.id.tv_comment_yes)!!
        val feedbackNo: ImageView = findViewById<ImageView>(R.id.iv_comment_no)!!
        val feedbackNoDesc: TextView = findViewById<TextView>(R.id.tv_comment_no)!!

        feedbackYes.isSelected = feedbackStatus == 1
        feedbackYesDesc.isSelected = feedbackStatus == 1
        feedbackNo.isSelected = feedbackStatus == 2
        feedbackNoDesc.isSelected = feedbackStatus == 2

        feedbackYes.isEnabled = feedbackStatus == 0
        feedbackYesDesc.isEnabled = feedbackStatus == 0
        feedbackNo.isEnabled = feedbackStatus == 0
        feedbackNoDesc.isEnabled = feedbackStatus == 0

        feedbackYes.setOnClickListener {
            onFeedbackYesClick(this, it)
        }
        feedbackYesDesc.setOnClickListener {
            onFeedbackYesTextClick(feedbackYes, it)
        }
        feedbackNo.setOnClickListener {
            onFeedbackNoClick(this, it)
        }
        feedbackNoDesc.setOnClickListener {
            onFeedbackNoTextClick(feedbackNo, it)
        }
    }

    /**
     * Sends feedback value 1 and, only when the request returns non-null, redraws the area with
     * status 1. The default expired = true keeps it visible.
     */
    private fun onFeedbackYesClick(activity: ExposureCardDetailActivity, view: View) {
        TrackerManager.getInstance().trackClick(view, TrackEvent.EXPOSURE_FEEDBACK_YES)
        activity.lifecycleScope.launch {
            PredictorConfig.postCardEffectsFeedback(activity.nonNullProductFactory, activity.cardId ?: return@launch, 1) ?: return@launch

            activity.updateFeedbackArea(feedbackStatus = 1)
        }
    }

    /**
     * Tapping the caption tracks its own click and then forwards to the image's click handler,
     * which does the tracking and posting for that image.
     */
    private fun onFeedbackYesTextClick(imgView: ImageView, textView: View) {
        TrackerManager.getInstance().trackClick(textView, TrackEvent.EXPOSURE_FEEDBACK_YES)
        imgView.performClick()
    }

    /**
     * Same as the "yes" path with feedback value 2.
     */
    private fun onFeedbackNoClick(activity: ExposureCardDetailActivity, view: View) {
        TrackerManager.getInstance().trackClick(view, TrackEvent.EXPOSURE_FEEDBACK_NO)
        activity.lifecycleScope.launch {
            PredictorConfig.postCardEffectsFeedback(activity.nonNullProductFactory, activity.cardId ?: return@launch, 2) ?: return@launch

            activity.updateFeedbackArea(feedbackStatus = 2)
        }
    }

    private fun onFeedbackNoTextClick(imgView: ImageView, textView: View) {
        TrackerManager.getInstance().trackClick(textView, TrackEvent.EXPOSURE_FEEDBACK_NO)
        imgView.performClick()
    }

    private fun bindEquip(card: ExposureCard, equip: Equip) {
        val viewHolder = EquipViewHolder.create(findViewById<ViewGroup>(R.id.container_exposed_equip)!!)
        // create only inflates the row; it is shown in the container in place of an earlier one.
        findViewById<ViewGroup>(R.id.container_exposed_equip)!!.apply { removeAllViews(); addView(viewHolder.mView) }

        viewHolder.bind(equip, false)
        viewHolder.mView.setBackgroundResource(R.color.transparent)
        viewHolder.mView.setOnClickListener {
            onEquipClick(card, it)
        }
    }

    /**
     * Opens the equip detail page for the card's equip, tagged as coming from the exposure card
     * page.
     */
    private fun onEquipClick(card: ExposureCard, it: View) {
        TrackerManager.getInstance().trackClick(it, TrackEvent.EXPOSURE_EQUIP)
        EquipRouter.openEquipDetail(
            it.context,
            card.equip,
            ScanAction.FROM_EXPOSURE_CARD
        )
    }

    /**
     * Posted so the container's height is known when bar heights are computed from it.
     */
    private fun refreshBarChart(list: List<ExposureDayModel>) {
        tableContainer.post {
            layoutBars(list, this@ExposureCardDetailActivity)
        }
    }

    /**
     * Scales the y axis to the week's maximum and resizes each bar. It relies on drawBarChart
     * having already filled barChartViews, barValueLabels and axisLabels; until then these loops
     * do nothing.
     */
    private fun layoutBars(list: List<ExposureDayModel>, activity: ExposureCardDetailActivity) {
        var maxValue = 0

        list.forEach {
            maxValue = max(it.exposureCount, maxValue)
        }

        // 左轴需增加10%高度的余量

        var leftValue = ceil(maxValue * 1.1).toInt()
        // leftValue is raised to a multiple of 3 so the three equal axis steps are whole numbers.
        // For example, a maximum of 30 gives 33, and the labels read 0, 11, 22, 33.
        while (leftValue % 3 != 0) {
            leftValue += 1
        }

        activity.axisLabels.forEachIndexed { index, label ->
            if (leftValue == 0) {
                if (index == 0) {
                    label.text = (leftValue / 3 * index).toString()
                } else {
                    label.text = ""
                }
            } else {
                label.text = (leftValue / 3 * index).toString()
            }
        }

        activity.barChartViews.forEachIndexed { index, view ->
            val height = if (index <= list.size - 1) {
                val day = list[index]
                val dayValue = day.exposureCount
                activity.barValueLabels[index].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                // A count of -1 marks a day with no value: its label is cleared and its bar
                // hidden. Bars beyond the list's size get height 0 and keep their label text.
                if (dayValue != -1) {
                    activity.barValueLabels[index].text = day.axisLabel
                    // For example, 11 exposures with leftValue 33 on a 300px container give
                    // round(1/3 × 300) = 100px. With leftValue 0, the 0/0 result converts to 0, so
                    // the bar is hidden.
                    val percent = (dayValue.toFloat() / leftValue.toFloat())
                    val realHeight = round(percent * activity.tableContainer.height).toInt()
                    view.setOnClickListener {
                        onBarClick(
                            activity,
                            day,
                            it
                        )
                    }
                    realHeight
                } else {
                    activity.barValueLabels[index].text = ""
                    0
                }
            } else {
                0
            }

            if (height == 0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.layoutParams = view.layoutParams.apply {
                    this.height = height

                    if (this is ConstraintLayout.LayoutParams) {
                        topToTop = R.id.container_exposure_table
                        startToStart = R.id.container_exposure_table
                    }

                    if (this is ViewGroup.MarginLayoutParams) {
                        // Bars are anchored to the container's top and pushed down by the unused
                        // height, so each bar's bottom sits on the container's bottom edge.
                        topMargin = activity.tableContainer.height - height
                    }
                }
            }
        }
    }

    /**
     * Moves the highlight line to the tapped bar and shows the single shared popup for its day,
     * creating the popup on first use.
     */
    private fun onBarClick(activity: ExposureCardDetailActivity, day: ExposureDayModel, view: View) {
        activity.selectedBarLine?.visibility = View.GONE

        activity.selectedBarLine = view.findViewById(R.id.v_line_in_bar_chart)
        activity.selectedBarLine?.visibility = View.VISIBLE

        if (activity.popupView == null) {
            // The popup is added INVISIBLE rather than GONE so it still goes through layout and
            // has a measured size when showBarPopup runs in the post below.
            val popView = LayoutInflater.from(activity).inflate(R.layout.layout_exposure_table_bar_chart_popup_view, null).apply {
                visibility = View.INVISIBLE
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }.also {
                activity.detailLayout.addView(it)

                val numTextView = it.findViewById<View>(R.id.tv_bar_chart_popup_exposure_num)!!

                FontUtil.applyNumberFont(numTextView as TextView)
            }

            activity.popupView = popView as BubbleLinearLayout
        }

        activity.popupView?.run {
            post {
                showBarPopup(this, activity, view, day)
            }
        }
    }

    /**
     * Fills the popup with the day's date and count, then places it centred above the bar. Near
     * the right edge it is pinned 10dp from that edge instead, with the arrow shifted back towards
     * the bar.
     */
    private fun showBarPopup(
        popup: BubbleLinearLayout,
        activity: ExposureCardDetailActivity,
        view: View,
        day: ExposureDayModel
    ) {

        popup.findViewById<TextView>(R.id.tv_bar_chart_popup_exposure_date_desc)!!.apply {
            text = "${day.date} 曝光次数"
            visibility = View.VISIBLE
        }

        popup.findViewById<TextView>(R.id.tv_bar_chart_popup_exposure_num)!!.apply {
            text = day.exposureCount.toString()
            visibility = View.VISIBLE
        }

        val barViewLocation = StatusBarUtil.getRelativeRect(activity.detailLayout, view)

        // For example, a bar at left 1000px, 48px wide, with a 300px popup gives 874px. On a
        // 1080px-wide layout that would end at 1174px and overflow, so the popup is pinned at 1080
        // − 30 − 300 = 750px when 10dp is 30px.
        val centerX = barViewLocation.left - popup.measuredWidth / 2f + view.width / 2f
        if ((centerX + popup.measuredWidth.toFloat()) > activity.detailLayout.width) {
            val endX = activity.detailLayout.width - DensityUtil.dpToPx(10) - popup.measuredWidth
            popup.x = endX.toFloat()

            // Distance from the bar's centre to the pinned popup's right edge; with the numbers
            // above it is 1080 − 30 − 1000 − 24 = 26px.
            val delta = activity.detailLayout.width - DensityUtil.dpToPx(10) - barViewLocation.left - view.width / 2f

            // 超出右边界时弹窗贴右侧，箭头按偏移指向柱子中间
            popup.setArrowPosPolicy(ArrowPosPolicy.SelfEnd)
            popup.setArrowPosDelta(delta)
        } else {
            popup.setArrowPosPolicy(ArrowPosPolicy.TargetCenter)
            popup.x = centerX
        }

        // Sets the popup's bottom 4dp above the bar's top, adding the ScrollView's current scroll
        // offset to the bar's top.
        popup.y = (barViewLocation.top + (activity.findViewById<View>(R.id.sv_exposure_detail) as ScrollView).scrollY - popup.measuredHeight - DensityUtil.dpToPx(4)).toFloat()
        popup.visibility = View.VISIBLE
    }

    /**
     * Hides both the bar highlight and the popup; the popup view is kept for reuse by the next bar
     * tap.
     */
    private fun hidePopup() {
        selectedBarLine?.visibility = View.GONE
        popupView?.visibility = View.GONE
    }

    companion object
}
