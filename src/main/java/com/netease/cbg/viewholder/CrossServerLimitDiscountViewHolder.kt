/*
 * Builds and binds a home-page card for a cross-server time-limited discount: a gradient header
 * with title, countdown and equipment count, a row of equipment cards, and an optional bottom
 * advertisement. The constructor picks either a rounded solid background or halved header padding;
 * bind(DiscountInfo) then fills everything, deferring the gradient and the card-height alignment
 * with post() until views are measured. The ScanAction built by setEntrance supplies extra info to
 * exposure, click tracking, detail navigation and the H5 page parameter. Exposure reads it during
 * bind, so setEntrance should come first. Close clicks reach the listener from setClickListener,
 * after a one-time confirmation.
 */
package com.netease.cbg.viewholder

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ReplacementSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutCrossServerLimitDiscountBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbg.viewholder.newhome.CrossServerLimitDiscountEquipCardViewHolder
import com.netease.cbg.viewholder.newhome.HomeEquipNewStyleHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.utils.DialogUtil
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.util.ExposureUtil
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.helper.CrossServerLimitDiscountHelper as CrossServerDiscountHelper
import com.netease.cbg.common.DefaultAdvertiseLauncher
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.exception.CrashLogger
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Each bind clears and rebuilds the equipment row, so the same holder can be rebound with new
 * DiscountInfo.
 */
class CrossServerLimitDiscountViewHolder(
    parent: ViewGroup,
    /** 背景色，0 表示无背景 */
    backgroundColor: Int,
    /** 渐变背景色 */
    private val bgConfig: GradientBgConfig,
) : AbsViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.layout_cross_server_limit_discount, parent, false)
) {

    /**
     * Bound to mView, the view inflated in the superclass constructor call.
     */
    private val binding = LayoutCrossServerLimitDiscountBinding.bind(mView)

    /**
     * Stays null until setEntrance succeeds; every read uses ?. so tracking and exposure still
     * run, only without the entrance info.
     */
    private var scanAction: ScanAction? = null
    /**
     * Receives close clicks, either directly or after the confirmation dialog in onCloseClick.
     */
    private var clickListener: View.OnClickListener? = null

    init {
        // A nonzero color gives the root a 16dp rounded background. Zero keeps the layout's own
        // background and halves the header padding with integer division, so a padding of 25px
        // becomes 12px.
        if (backgroundColor != 0) {
            binding.root.setCornerRadius(DensityUtil.dpToPx(16).toFloat())
            binding.root.background = GradientDrawable().apply {
                setColor(backgroundColor)
                setCornerRadius(DensityUtil.dpToPx(16).toFloat())
            }
        } else {
            binding.containerTop.setPadding(
                binding.containerTop.paddingLeft / 2,
                binding.containerTop.paddingTop / 2,
                binding.containerTop.paddingRight / 2,
                binding.containerTop.paddingBottom / 2
            )
        }
    }

    /**
     * Called on every bind, so each bind gives the ad label a fresh 8dp-rounded drawable.
     */
    private fun applyBadgeBackground() {
        binding.tvBottomAd.background = GradientDrawable().apply {
            setColor(ColorHelper.parseColor(""))
            cornerRadius = DensityUtil.dpToPx(8).toFloat()
        }
    }

    /**
     * 设置广告的外边距
     */
    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        val layoutParams = binding.tvBottomAd.layoutParams
        // Only width and height are copied, so gravity, weight or other fields of the old params
        // are dropped. The margins only apply when the ad's parent is a LinearLayout.
        val newParams = LinearLayout.LayoutParams(layoutParams.width, layoutParams.height)
        newParams.setMargins(left, top, right, bottom)
        binding.tvBottomAd.layoutParams = newParams
    }

    fun bind(info: DiscountInfo) {
        // 清除之前的装备
        binding.containerEquip.removeAllViews()
        binding.tvTitle.text = CrossServerDiscountHelper.getDiscountTitle()
        scheduleGradient()
        // expireTime is in seconds and the current time is truncated to seconds before the
        // difference is scaled back to milliseconds. For example, 90 seconds remaining gives
        // 90000.
        startCountdown((info.expireTime - System.currentTimeMillis() / 1000L) * 1000L)
        applyBadgeBackground()
        // 设置数量
        binding.tvEquipCount.text = info.discountEquipNum.toString()
        // 查看更多点击跳转
        binding.tvViewMore.setOnClickListener { openDiscountPage(it) }
        // Close is routed through onCloseClick so the confirmation rule and tracking apply before
        // the external listener runs.
        binding.btnClose.setOnClickListener { onCloseClick(it) }
        // 添加装备
        val createdHolders = ArrayList<CrossServerLimitDiscountEquipCardViewHolder>()
        // The index is passed to the exposure action as the card's position in the row.
        info.equipList.forEachIndexed { index, equip ->
            HomeEquipNewStyleHolder.createCrossServerLimitHolder(binding.containerEquip).apply {
                // Config is set before setData so the card is rendered with these settings.
                viewHolderConfig.compactMode = true
                viewHolderConfig.labelText = ""
                viewHolderConfig.labelTextSize = 10f
                setData(equip, true, 0)
                mView.setOnClickListener { onEquipClick(equip, it) }
                // Qualified so it refers to this holder's binding, not a member of the card holder
                // that is the apply receiver.
                this@CrossServerLimitDiscountViewHolder.binding.containerEquip.addView(
                    mView,
                    LinearLayout.LayoutParams(0, -2, 1f)
                )
                // Only cards whose root is an ExposureView get an exposure target and a delayed
                // exposure check.
                if (mView is ExposureView) {
                    val extraAttr = ExposureUtil.createEquipExposureAction(equip, index, scanAction?.getExtraInfo())
                    // 设置曝光信息
                    (mView as ExposureView).setExposureTarget(extraAttr)
                    ExposureUtil.delayCheckExposure(mView)
                }
                // Kept so the posted alignEquipPrices can compare the measured heights of every
                // card.
                createdHolders.add(this)
            }
        }
        // 对比装备高度，使新增装备对齐高度
        binding.containerEquip.post { alignEquipPrices(createdHolders) }
        // 底部广告item
        val tenantUserPageAdvertise = ProductFactory.getCurrent()?.getProductAdvertiseLoader()
        val advertise = tenantUserPageAdvertise?.getCrossDiscountAdvertise()
        // Visibility is set in both branches, so rebinding without an advertisement hides a
        // previous one.
        if (advertise != null) {
            binding.tvBottomAd.visibility = View.VISIBLE
            binding.tvBottomAd.setText(advertise.title)
            binding.tvBottomAd.setOnClickListener { onAdvertiseClick(advertise, it) }
        } else {
            binding.tvBottomAd.visibility = View.GONE
        }
    }

    /**
     * 设置入口区分
     */
    fun setEntrance(tagKey: String) {
        // If building the JSON or cloning fails, the exception is logged and scanAction keeps its
        // previous value.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("entrance", tagKey)
            scanAction = ScanAction.CROSS_SERVER_DISCOUNT.clone().setExtraInfo(jsonObject.toString())
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
    }

    fun trackClick(clickAction: TrackEvent) {
        // The event is copied before the text parameter is added, so the shared TrackEvent
        // constants are not changed.
        TrackerManager.getInstance().trackAction(clickAction.copy().addParam("text", scanAction?.getExtraInfo()))
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown(leftMillis: Long) {
        binding.tvTimeCountDown.visibility = View.VISIBLE
        binding.tvTimeCountDown.setPadding(0, DensityUtil.dpToPx(3), 0, DensityUtil.dpToPx(3))
        // The formatter receives hours, minutes and seconds and returns styled text. Each part
        // gets one span over its first character and one over the rest, so each part is drawn as
        // two rounded chips.
        binding.tvTimeCountDown.setTimeFormator { h, m, s ->
            val hour = String.format("", h)
            val minute = String.format("", m)
            val secondStr = String.format("", s)
            val sb = SpannableStringBuilder()
            val hourString = SpannableString(hour)
            hourString.setSpan(
                createSpan(),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            hourString.setSpan(
                createSpan(),
                1, hourString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.append(hourString)
            sb.append(":")
            val minuteString = SpannableString(minute)
            minuteString.setSpan(
                createSpan(),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            minuteString.setSpan(
                createSpan(),
                1, minuteString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.append(minuteString)
            sb.append(":")
            val secondString = SpannableString(secondStr)
            secondString.setSpan(
                createSpan(),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            secondString.setSpan(
                createSpan(),
                1, secondString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.append(secondString)
            sb
        }
        // The formatter is installed before the countdown starts, so the first shown value already
        // uses the styled text.
        binding.tvTimeCountDown.startCountDown(leftMillis)
    }

    /**
     * 圆形背景
     */
    private fun createSpan(): RoundBackgroundSpan {
        // A new span is needed for every range, because setting the same span object on a
        // Spannable again would move it instead of adding a second one.
        return RoundBackgroundSpan(
            ColorHelper.parseColor(""),
            ColorHelper.parseColor(""),
            DensityUtil.dpToPx(4).toFloat(),
            DensityUtil.dpToPx(2).toFloat(),
            DensityUtil.dpToPx(2).toFloat(),
            DensityUtil.dpToPx(1)
        )
    }

    /**
     * 为上半部分设置渐变背景
     */
    private fun scheduleGradient() {
        // 顶部渐变
        binding.containerTop.post { applyGradientBackground() }
    }

    private fun applyGradientBackground() {
        // Reads the header's measured height, which is only set after layout; that is why
        // scheduleGradient posts this call.
        val gradient = LinearGradient(
            0f, 0f, 0f, binding.containerTop.height.toFloat(),
            bgConfig.getStartColor(), bgConfig.getEndColor(), Shader.TileMode.CLAMP
        )
        binding.containerTop.background = PaintDrawable().apply {
            setCornerRadius(DensityUtil.dpToPx(16).toFloat())
            // The factory returns this fixed gradient at any size. If the header later grows,
            // CLAMP extends the end color past the original height.
            shaderFactory = GradientShaderFactory(gradient)
        }
    }

    /**
     * 始终返回同一个线性渐变，与尺寸无关
     */
    private class GradientShaderFactory(private val gradient: LinearGradient) : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader {
            return gradient
        }
    }

    /**
     * 圆形背景
     */
    class RoundBackgroundSpan(
        private val backgroundColor: Int,
        private val textColor: Int,
        private val cornerRadius: Float,
        private val lrPadding: Float,
        private val tbPadding: Float,
        private val space: Int
    ) : ReplacementSpan() {

        /**
         * With space 2, lrPadding 4 and a text width of 20, the chip spans x+2 to x+30 and the
         * text starts at x+6. The space is added on the left only.
         */
        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // 计算背景矩形
            val textWidth = paint.measureText(text, start, end)
            val left = x + space
            val right = left + textWidth + lrPadding * 2
            // The rectangle extends tbPadding above and below the line bounds passed in.
            val rect = RectF(left, top - tbPadding, right, bottom + tbPadding)

            // 绘制背景
            paint.color = backgroundColor
            // The shared paint's color is overwritten for the background, then again for the text
            // drawn on top.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

            // 绘制文字
            val textX = left + lrPadding
            paint.color = textColor
            canvas.drawText(text, start, end, textX, y.toFloat(), paint)
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Reserves text width plus both paddings plus space on each side. In the same example
            // that is 20 + 8 + 4 = 32.
            return paint.measureText(text, start, end).roundToInt() + (lrPadding * 2).roundToInt() + space * 2
        }
    }

    /**
     * 对比装备高度，使新增装备对齐高度
     */
    private fun alignEquipPrices(list: MutableList<CrossServerLimitDiscountEquipCardViewHolder>) {
        // For heights 120, 140 and 130 the maximum is 140, and the other two cards are raised to
        // it. An empty list gives null, and a maximum of 0 means nothing is changed.
        val maxHeight = list.maxOfOrNull { it.getCardHeight() }
        if (maxHeight != null && maxHeight > 0) {
            list.forEach {
                // 低于最高卡片的，统一使用最高卡片的高度
                if (it.getCardHeight() < maxHeight) {
                    it.setCardHeight(maxHeight)
                }
            }
        }
    }

    private fun openDiscountPage(view: View) {
        trackClick(TrackEvent.CROSS_DISCOUNT_MORE_CLICK)
        // with gives access to passTrafficInfoToCertainH5AppBuilder, and the builder it returns is
        // what gets opened.
        with(UserPageTracingInfo) {
            // The added parameter's value is the entrance info rewritten by getListKeyMap, or null
            // when nothing matches.
            ProductFactory.getCurrent().getConfig().crossDiscountEntry.getH5Page().newBuilder().addParam(
                "",
                getListKeyMap(scanAction?.getExtraInfo())
            ).passTrafficInfoToCertainH5AppBuilder(
                mContext,
                null,
                "c_cross_discount_exclusive"
            )
        }.open(mContext)
    }

    private fun onCloseClick(view: View) {
        trackClick(TrackEvent.CROSS_DISCOUNT_CLOSE_CLICK)
        val instance = CrossServerDiscountHelper
        // Once the flag is true, close goes straight to the listener. Before that, the dialog only
        // calls the listener when confirmed.
        if (instance.getSettingStore().closeConfirmTipsSetting.value()) {
            clickListener?.onClick(view)
        } else {
            DialogUtil.showConfirmDialog(
                mContext,
                mContext.getString(R.string.cross_server_limit_discount_close_tip),
                "",
                { _, _ ->
                    clickListener?.onClick(view)
                    trackClick(TrackEvent.CROSS_DISCOUNT_CLOSE_CONFIRM_CLICK)
                }
            )
            // Stored right after showing the dialog, not on confirm, so the dialog appears at most
            // once even if it is dismissed.
            instance.getSettingStore().closeConfirmTipsSetting.setValue(true)
        }
    }

    private fun onEquipClick(equip: Equip, view: View) {
        trackClick(TrackEvent.CROSS_DISCOUNT_EQUIP_CLICK)
        // Traffic info is passed before navigation so the detail page receives it.
        UserPageTracingInfo.passTrafficInfoToCertainPage(mContext, "c_cross_discount_exclusive")
        EquipNavHelper.openEquipDetail(mContext, equip, scanAction)
    }

    private fun onAdvertiseClick(advertise: Advertise, view: View) {
        trackClick(TrackEvent.CROSS_DISCOUNT_AD_CLICK)
        DefaultAdvertiseLauncher.getInstance().launch(mContext, advertise)
    }

    /**
     * expireTime is an absolute time in seconds, as bind converts it against the current time.
     */
    class DiscountInfo(
        val equipList: List<Equip>,
        val discountEquipNum: Int,
        val expireTime: Long
    )

    companion object {
        /**
         * Maps a card name found in the entrance info to the matching list name.
         */
        private val listKeyMap = HashMap<String, String>().apply {
            put("equip_detail_card", "equip_detail_list")
            put("my_collect_card", "my_collect_list")
            put("my_haggle_card", "my_haggle_list")
        }

        /**
         * For entrance info containing "my_collect_card", the result is the same text with
         * "my_collect_list" in its place. Null, empty or unmatched input returns null. Only the
         * first matching key is replaced, and HashMap iteration order decides which key is first.
         */
        private fun getListKeyMap(listName: String?): String? {
            if (listName.isNullOrEmpty()) {
                return null
            }
            listKeyMap.forEach { (key, value) ->
                if (listName.contains(key)) {
                    return listName.replace(key, value.toString())
                }
            }
            return null
        }
    }
}
