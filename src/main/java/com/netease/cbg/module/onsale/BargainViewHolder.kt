/*
 * Drives the accept-bargain section of a sale form: the bargain toggle, the SMS-acceptance toggle,
 * an ideal-price field, a remind-price field, two optional auto-bargain inputs (auto-agree and
 * not-remind) and a bargain-type selector. Settings arrive through bindConfig, and the seller's
 * price is read on demand from currentPriceGetter. Each toggle change passes through
 * applyBargainChecked, which sets section visibility, clears inputs when bargaining is switched
 * off and rebinds the auto-bargain inputs. Focus-loss handlers clamp fields to price-derived
 * ranges. addSaleItems and fillParams turn the final state into summary rows and request
 * parameters, and both do so only after setAcceptBargain(true).
 */
package com.netease.cbg.module.onsale

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.netease.cbg.R
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemOnsaleSubBargainInputBinding
import com.netease.cbg.databinding.ItemOnsaleSubBargainTypeBinding
import com.netease.cbg.dialog.BargainTypeSelectDialog
import com.netease.cbg.widget.DecimalEditText
import com.netease.cbgbase.common.TextWatcherAdapter
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import ia.AmountFormatter
import java.util.Locale
import o4.CartConfig
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import w4.TipUtil

/**
 * 卖号商品配置中“接受还价”区域的视图与逻辑封装。
 */
@SuppressLint("ClickableViewAccessibility", "TooManyFunctions")
class BargainViewHolder(
    val context: Context,
    val productFactory: ProductFactory,
    view: View,
    private val remindEnabled: Boolean,
    private val currentPriceGetter: () -> String?,
    private val isOutOfThrottle: (String) -> Boolean
) : BaseOnSaleViewHolder(view) {
    val bargainToggle: ToggleButton = view.findViewById(R.id.toggle_bargain)
    /**
     * Transparent cover over the toggle; its touch listener (onBargainTouch) can consume a press
     * so that the toggle cannot be switched on for an oversized price.
     */
    private val toggleCoverView: View = view.findViewById(R.id.view_toggle_bargain_cover)
    private val acceptSmsLayout: View = view.findViewById(R.id.layout_accept_sms)
    val acceptSmsToggle: ToggleButton = view.findViewById(R.id.toggle_accept_sms)
    private val acceptSmsTipView: TextView = view.findViewById(R.id.tv_accept_sms_tip)
    private val bargainTipView: TextView = view.findViewById(R.id.tv_bargain_tip)
    private val idealPriceLayout: View = view.findViewById(R.id.layout_ideal_price)
    val idealPriceEdit: DecimalEditText = view.findViewById(R.id.et_ideal_price)
    private val bargainPriceRemindLayout: View = view.findViewById(R.id.layout_bargain_price_remind)
    private val bargainRemindPriceEdit: EditText = view.findViewById(R.id.et_bargain_remind_price)

    private val autoAgreeBinding =
        ItemOnsaleSubBargainInputBinding.bind(view.findViewById(R.id.layout_bargain_auto_agree))
    private val notRemindBinding =
        ItemOnsaleSubBargainInputBinding.bind(view.findViewById(R.id.layout_bargain_not_remind))
    private val typeSelectBinding =
        ItemOnsaleSubBargainTypeBinding.bind(view.findViewById(R.id.layout_bargain_type_select))

    /**
     * Read once at construction; it gates the ideal-price hint and clamping, the ideal-price
     * layout and the ideal-price summary row.
     */
    private val priceRemindEnabled = productFactory.product().isPriceRemindSupported

    // 最小还价比例，默认 65%
    private var minBargainRate: Double = 0.65
    /**
     * Set only by setAcceptBargain; while false, refreshBargainState, addSaleItems and fillParams
     * do nothing.
     */
    private var bargainEnabled = false
    /**
     * Toggle state captured by onPriceReceived just before it disables the toggle, so that
     * setBargainChecked(null) can restore it; cleared after one restore.
     */
    private var savedCheckedState: Boolean? = null
    /**
     * When true, switching the toggle on goes through a confirmation path instead of applying
     * directly.
     */
    var checkedOverride: Boolean? = null
    /**
     * Set before the confirm dialog opens, so the dialog appears at most once while this stays
     * true; later switch-ons are tracked as BARGAIN_CONFIRM_ON and applied at once.
     */
    var bargainConfirmShown = false
    var onAcceptChangedListener: ((Boolean) -> Unit)? = null
    /**
     * Receives true when either auto-bargain field has any text, false when both are empty.
     */
    private var onPriceInputChanged: ((Boolean) -> Unit)? = null
    /**
     * Last JSON passed to bindConfig; bindAutoBargainInputs does nothing while this is null.
     */
    private var config: JSONObject? = null
    /**
     * Non-null only while the auto-bargain section is shown; resetAndNotify uses it to recompute
     * the range hints for a new price.
     */
    private var onPriceChangedCallback: ((String?) -> Unit)? = null
    /**
     * Guards the two text watchers so that repeated bindAutoBargainInputs calls do not stack
     * duplicate watchers.
     */
    private var inputWatchersAdded = false

    // 是否仅支持预付定金还价
    private var showOnlyPrepayBargain = false

    // 还价类型
    private var bargainType: BargainTypeSelectDialog.BargainType = BargainTypeSelectDialog.BargainType.BOTH

    init {
        bargainToggle.setTag(com.netease.cbg.R.id.tree_click_event_log_action, TrackEvent.BARGAIN_TOGGLE)
        // The touch handler returns true only on ACTION_DOWN with an out-of-throttle price,
        // consuming the press.
        toggleCoverView.setOnTouchListener { v, event ->
            onBargainTouch(v, event)
        }
        // Every path except the pending dialog ends in applyBargainChecked, which owns all
        // visibility and input side effects of the toggle.
        bargainToggle.setOnCheckedChangeListener { _, isChecked ->
            // checkedOverride 为 true 时，首次开启还价需先弹出确认框
            if (checkedOverride == true && isChecked) {
                if (!bargainConfirmShown) {
                    bargainConfirmShown = true
                    // While this dialog is open the toggle already shows checked but nothing has
                    // been applied; confirming applies it, and declining unchecks the toggle,
                    // which re-enters this listener with false and runs
                    // applyBargainChecked(false).
                    DialogUtil.showConfirmDialog(
                        context,
                        "开启还价后不可指定买家交易，\n是否开启还价",
                        "开启还价",
                        "暂不开启",
                        { _, _ ->
                            TrackerManager.instance().trackEvent(TrackEvent.BARGAIN_CONFIRM)
                            applyBargainChecked(true)
                        },
                        { _, _ ->
                            bargainToggle.isChecked = false
                        }
                    )
                } else {
                    TrackerManager.instance()
                        .trackEvent(TrackEvent.BARGAIN_CONFIRM_ON)
                    applyBargainChecked(
                        true
                    )
                }
            } else {
                applyBargainChecked(isChecked)
            }
        }

        // Runs before any config arrives, so showOnlyPrepayBargain is still false and the selector
        // starts hidden until bindConfig calls initTypeSelector again.
        initTypeSelector()
        // Shows the default guidance line for an enabled, unchecked toggle.
        updateBargainTip(null, false)

        CbgBaseActivity.traceView(
            acceptSmsToggle,
            TrackEvent.ACCEPT_SMS
        )
        bindRemindPriceInput()
        // The app name in the SMS advice is chosen from two CartConfig flags, with a third name as
        // the fallback.
        acceptSmsTipView.text =
            String.format(
                "为及时收取还价信息，建议开启%sAPP通知，或关注星海交易行微信公众号并绑定账号。",
                if (CartConfig.instance().isDreamGame) "云游交易行"
                else if (CartConfig.instance().isDahua2) "古韵2交易行" else "星海交易行"
            )
    }

    /**
     * 更新还价类型文案
     */
    private fun updateBargainTypeText() {
        // Any type other than BOTH gets the prepay-only label.
        if (bargainType == BargainTypeSelectDialog.BargainType.BOTH) {
            typeSelectBinding.tvBargainTypeSelected.text = "支持普通还价和预付定金还价"
        } else {
            typeSelectBinding.tvBargainTypeSelected.text = "仅支持预付定金还价"
        }
    }

    /**
     * 安全解析字符串为 double，失败返回 0.0
     */
    private fun parsePrice(text: String): Double {
        // An empty or non-numeric field yields 0.0, which applyRangeHints and the focus handlers
        // treat as no value.
        return try {
            text.toDouble()
        } catch (_: Exception) {
            0.0
        }
    }

    /**
     * 理想还价价位输入框失焦自动纠正
     * 低于售价乘最小还价比例则修正为该价格，高于售价则修正为售价
     */
    private fun onIdealPriceFocusChanged(v: View, hasFocus: Boolean) {
        // Worked example with price 100 and minBargainRate 0.65: the floor is 65.0, so input 50
        // becomes "65.00", input 120 becomes "100", and input 80 stays as typed.
        val priceText = idealPriceEdit.text.toString()
        // Acts only when focus leaves a field that has text.
        if (hasFocus || priceText.isEmpty()) return

        val priceValue = currentPriceGetter.invoke()
        // With no seller price there is nothing to check against, so the ideal price is cleared.
        if (priceValue.isNullOrEmpty()) {
            idealPriceEdit.setText(null)
            return
        }
        val current = priceValue.toDouble()
        val inputValue = priceText.toDouble()
        val half = current * minBargainRate
        if (inputValue < half) {
            idealPriceEdit.setText(String.format(Locale.US, "%.2f", half))
        } else if (inputValue > current) {
            idealPriceEdit.setText(priceValue)
        }
    }

    /**
     * 禁用状态下点击弹窗提示
     */
    private fun onDisabledEditClick(enabled: Boolean, v: View) {
        // The enabled flag here is the one captured by the last setAutoBargainEnabled call, not
        // the current state.
        if (!enabled) {
            ToastUtil2.showToast(
                mContext,
                context.getString(R.string.auto_bargain_not_avail_tips)
            )
        }
    }

    /**
     * 还价开关触摸拦截：售价超出大额交易限制时禁止开启还价
     */
    private fun onBargainTouch(view: View, event: MotionEvent): Boolean {
        // Only the initial press is examined; later events of the gesture fall through unconsumed.
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        val price = currentPriceGetter.invoke()
        // An empty price never counts as over the limit, so isOutOfThrottle is called only with a
        // non-empty string.
        val outOfThrottle = !price.isNullOrEmpty() && isOutOfThrottle.invoke(price)
        if (outOfThrottle) {
            ToastUtil2.showToast(context, "大额交易服务暂不支持还价功能")
            bargainToggle.isChecked = false
            // isLoading is passed as true, so with no tip text the tip line is hidden instead of
            // showing the default guidance.
            updateBargainTip(null, true)
            return true
        }
        return false
    }

    /**
     * 根据配置数据（support_auto_bargain、bargain_auto_func_rate_range）控制
     * “自动接受还价”“还价不提醒”两块子区域的显隐，并绑定输入逻辑
     */
    private fun bindAutoBargainInputs() {
        // Called from bindConfig and from every applyBargainChecked, so both sub-sections follow
        // the latest config and toggle state.
        val cfg = config ?: return
        val support = cfg.optInt("support_auto_bargain") == 1

        // The auto-bargain sections appear only when support_auto_bargain equals 1 and the ratio
        // array exists; otherwise both are hidden and the price callback is dropped.
        val rateRange = cfg.optJSONArray("bargain_auto_func_rate_range")
        if (support && rateRange != null) {
            // A fresh bean is made on each call, holding ratio index 0 as the low ratio and index
            // 1 as the high ratio, with all ranges at 0 until applyRangeHints fills them;
            // JSONArray.optDouble gives NaN for a missing index.
            val priceBean = AutoBargainPriceBean(
                rateRange.optDouble(0),
                rateRange.optDouble(1),
                0, 0, 0, 0
            )
            autoAgreeBinding.root.visibility = View.VISIBLE
            // The prefix wording follows isLowerBargainAllowed, pairing with the operator chosen
            // for the not-remind row in addSaleItems.
            if (productFactory.isLowerBargainAllowed) {
                autoAgreeBinding.tvInputPrefix.text = "买家还价≥"
            } else {
                autoAgreeBinding.tvInputPrefix.text = "买家还价高于"
            }
            autoAgreeBinding.tvInputSuffix.text = "自动同意"
            autoAgreeBinding.ivInputTips.setOnClickListener { v -> onAutoAgreeClick(v) }
            // The focus listener is replaced each time this branch runs; the text watchers are
            // added only once. Because the handlers only recompute state, repeated firing gives the same result.
            if (!inputWatchersAdded) autoAgreeBinding.etInputPrice
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) { }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) { }

                    override fun afterTextChanged(s: Editable?) {
                        onBargainInputChanged()
                    }
                })
            // Replaced on every call, so the handler always clamps against this call's bean, the
            // same one the price callback updates.
            autoAgreeBinding.etInputPrice.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onAutoAgreeFocusChanged(priceBean, v, hasFocus) }
            // The flag is marked right after posting, so the tip is queued at most once for as
            // long as the local setting stays marked.
            if (!productFactory.localSettings.bargainTipState.isShown) {
                // Posting waits until the prefix view is laid out, so the tip has a positioned
                // anchor.
                autoAgreeBinding.tvInputPrefix.post { this.showAutoBargainTip() }
                productFactory.localSettings.bargainTipState.markShown()
            }

            notRemindBinding.root.visibility = View.VISIBLE
            if (productFactory.isLowerBargainAllowed) {
                notRemindBinding.tvInputPrefix.text = "买家还价<"
            } else {
                notRemindBinding.tvInputPrefix.text = "买家还价低于"
            }
            notRemindBinding.tvInputSuffix.text = "不提醒"
            notRemindBinding.ivInputTips.setOnClickListener { v -> onNotRemindClick(v) }
            if (!inputWatchersAdded) notRemindBinding.etInputPrice
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) { }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) { }

                    override fun afterTextChanged(s: Editable?) {
                        onBargainInputChanged()
                    }
                })
            // Set only after both watchers exist, so neither field can end up with zero or two
            // watchers.
            inputWatchersAdded = true
            notRemindBinding.etInputPrice.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onNotRemindFocusChanged(priceBean, v, hasFocus) }

            // With no seller price the ideal and auto-bargain inputs are disabled;
            // setAutoBargainEnabled also requires the toggle to be checked.
            val priceValue = currentPriceGetter.invoke()
            val isPriceEmpty = priceValue.isNullOrEmpty()
            setAutoBargainEnabled(!isPriceEmpty)

            // 配置动态提示控件
            onPriceChangedCallback = { priceText ->
                applyRangeHints(priceText, priceBean)
            }
            // Fills the range hints at once for the current price instead of waiting for the next
            // price change.
            onPriceChangedCallback?.invoke(currentPriceGetter.invoke())

        } else {
            // Dropping the callback stops resetAndNotify from updating hidden sections.
            onPriceChangedCallback = null
            autoAgreeBinding.root.visibility = View.GONE
            notRemindBinding.root.visibility = View.GONE
        }
    }

    /**
     * “还价不提醒”区域的提示按钮逻辑
     */
    private fun onNotRemindClick(v: View) {
        TipUtil.showTip(
            v,
            productFactory.product().tipConfig.bargainTipText().text()
        )
    }

    /**
     * ‘还价不提醒’输入框失焦：按允许的区间修正输入
     */
    private fun onNotRemindFocusChanged(
        priceBean: AutoBargainPriceBean,
        v: View,
        hasFocus: Boolean
    ) {
        // Clamps the not-remind value to the range from the last applyRangeHints; with range
        // 51–88, input 40 becomes "51" and input 95 becomes "88".
        val inputView = notRemindBinding.etInputPrice
        val valueStr = inputView.text.toString()
        val priceValue = currentPriceGetter.invoke()
        if (!hasFocus && valueStr.isNotEmpty() && !priceValue.isNullOrEmpty()) {
            val inputValue = parsePrice(valueStr)
            val minLimit = priceBean.notRemindPriceLow
            val maxLimit = priceBean.notRemindPriceHigh
            if (inputValue < minLimit) {
                inputView.setText(minLimit.toString())
            } else if (inputValue > maxLimit) {
                inputView.setText(maxLimit.toString())
            }
        }

        // 失焦时，重新计算动态提示
        if (!hasFocus) {
            // Recomputed on every focus loss, because the new not-remind value moves the
            // auto-agree lower bound.
            applyRangeHints(currentPriceGetter.invoke(), priceBean)
        }
    }

    /**
     * “自动接受还价”区域的提示按钮逻辑
     */
    private fun onAutoAgreeClick(v: View) {
        TipUtil.showTip(
            v,
            productFactory.product().tipConfig.autoAgreeTipText().text()
        )
    }

    /**
     * ‘自动接受还价’输入框失焦：按允许的区间修正输入
     */
    private fun onAutoAgreeFocusChanged(
        priceBean: AutoBargainPriceBean,
        v: View,
        hasFocus: Boolean
    ) {
        // Same clamping as the not-remind field, against autoAgreePriceLow and autoAgreePriceHigh.
        val autoView = autoAgreeBinding.etInputPrice
        val valueStr = autoView.text.toString()
        val priceValue = currentPriceGetter.invoke()
        if (!hasFocus && valueStr.isNotEmpty() && !priceValue.isNullOrEmpty()) {
            val inputValue = parsePrice(valueStr)
            val minLimit = priceBean.autoAgreePriceLow
            val maxLimit = priceBean.autoAgreePriceHigh
            if (inputValue < minLimit) {
                autoView.setText(minLimit.toString())
            } else if (inputValue > maxLimit) {
                autoView.setText(maxLimit.toString())
            }
        }
        // 失焦时，重新计算动态提示
        if (!hasFocus) {
            // Recomputed because the auto-agree value moves the not-remind upper bound.
            applyRangeHints(currentPriceGetter.invoke(), priceBean)
        }
    }

    /**
     * 显示一次性“智能还价”提示
     */
    private fun showAutoBargainTip() {
        TipUtil.showTipDelayed(
            autoAgreeBinding.tvInputPrefix,
            context.getString(R.string.auto_bargain_tips),
            5_000L
        )
    }

    /**
     * 计算两个输入框的合法区间，并更新提示文案
     */
    private fun applyRangeHints(priceStr: String?, priceBean: AutoBargainPriceBean) {
        // Keeps the two ranges from overlapping; with price 100, ratios 0.5 and 0.9, and both
        // fields empty, auto-agree gets 52–89 and not-remind gets 51–88.
        if (priceStr.isNullOrEmpty()) {
            autoAgreeBinding.tvInputAmountTips.visibility = View.GONE
            notRemindBinding.tvInputAmountTips.visibility = View.GONE
            autoAgreeBinding.tvInputAmountTips.text = null
            notRemindBinding.tvInputAmountTips.text = null
            // With no price all four bounds are reset to 0 and the hints are hidden.
            priceBean.clearRanges()
            return
        }

        // parsePrice turns empty fields into 0.0, which selects the ratio-only formulas below.
        val currentPriceValue = parsePrice(priceStr)
        val notRemindCurrent = parsePrice(notRemindBinding.etInputPrice.text.toString())
        val autoAgreeCurrent = parsePrice(autoAgreeBinding.etInputPrice.text.toString())

        // 1) 自动接受动态范围计算
        priceBean.autoAgreePriceLow =
            if (notRemindCurrent > 0.0) {
                // Auto-agree must start above the typed not-remind value: not-remind 60.2 gives a
                // lower bound of ceil(60.2)+1 = 62.
                Math.ceil(notRemindCurrent).toInt() + 1
            } else {
                // Without a not-remind value, the low ratio plus 2 leaves room for a not-remind
                // value between them.
                Math.ceil(priceBean.autoBargainLow * currentPriceValue).toInt() + 2
            }
        priceBean.autoAgreePriceHigh =
            Math.floor(priceBean.autoBargainHigh * currentPriceValue).toInt() - 1

        // 2) 还价不提醒动态范围计算
        priceBean.notRemindPriceLow =
            Math.ceil(priceBean.autoBargainLow * currentPriceValue).toInt() + 1
        priceBean.notRemindPriceHigh =
            if (autoAgreeCurrent > 0.0) {
                // Not-remind must stay below the typed auto-agree value: auto-agree 80 gives an
                // upper bound of 79.
                Math.floor(autoAgreeCurrent).toInt() - 1
            } else {
                // Without an auto-agree value, the high ratio minus 2 leaves room for an
                // auto-agree value above it.
                Math.floor(currentPriceValue * priceBean.autoBargainHigh).toInt() - 2
            }

        // 3) 更新文案
        autoAgreeBinding.tvInputAmountTips.visibility = View.VISIBLE
        notRemindBinding.tvInputAmountTips.visibility = View.VISIBLE
        // The bounds are Ints, so the hints show whole amounts.
        autoAgreeBinding.tvInputAmountTips.text =
            String.format("请输入%s-%s之间数值", priceBean.autoAgreePriceLow, priceBean.autoAgreePriceHigh)
        notRemindBinding.tvInputAmountTips.text =
            String.format("请输入%s-%s之间数值", priceBean.notRemindPriceLow, priceBean.notRemindPriceHigh)
    }

    /**
     * A missing, zero or negative price clears the hint instead of showing a minimum of 0.
     */
    private fun updateRemindHint(currentPrice: Double?) {
        if (currentPrice != null && currentPrice > 0) {
            bargainRemindPriceEdit.hint = formatMinPriceHint(currentPrice)
        } else {
            bargainRemindPriceEdit.hint = null
        }
    }

    /**
     * 更新还价提示文案，若为空且开关可用则显示默认引导语
     */
    private fun updateBargainTip(tip: String?, isLoading: Boolean) {
        // The order is: explicit tip text first, then the default line for an enabled toggle that
        // is not loading, else the tip is hidden.
        if (!tip.isNullOrEmpty()) {
            bargainTipView.text = tip
            bargainTipView.visibility = View.VISIBLE
        } else if (bargainToggle.isEnabled && !isLoading) {
            // The default line depends on the checked state: encouragement when off, a
            // notification reminder when on.
            if (!bargainToggle.isChecked) {
                bargainTipView.text = "开启还价能帮助您更快地卖出商品哦"
            } else {
                bargainTipView.text = "买家还价后会给您发送站内信，请及时查看通知。"
            }
            bargainTipView.visibility = View.VISIBLE
        } else {
            bargainTipView.text = null
            bargainTipView.visibility = View.GONE
        }
    }

    /**
     * Converts a price string to whole cents by rounding, so "12.5" becomes "1250".
     */
    private fun toCentPrice(text: String): String = Math.round(text.toDouble() * 100).toInt().toString()

    /**
     * 任一还价输入框变化时，回调是否已有输入
     */
    private fun onBargainInputChanged() {
        val autoValue = autoAgreeBinding.etInputPrice.text.toString()
        val remindValue = notRemindBinding.etInputPrice.text.toString()
        // Fires from both watchers, so listeners see the combined state of the two fields after
        // every edit.
        onPriceInputChanged?.invoke(autoValue.isNotEmpty() || remindValue.isNotEmpty())
    }

    /**
     * 清空还价相关输入
     */
    private fun clearInputs() {
        // The ideal price is always cleared; the auto-bargain fields only while their section is
        // visible.
        idealPriceEdit.setText(null)

        // 清空输入时也要清空还价价位
        if (autoAgreeBinding.root.visibility != View.VISIBLE) return
        // Clearing fires the text watchers, so onPriceInputChanged receives false once both fields
        // are empty.
        autoAgreeBinding.etInputPrice.setText(null)
        notRemindBinding.etInputPrice.setText(null)
    }

    /**
     * Rounds the minimum up: price 99 with rate 0.65 gives ceil(64.35) = 65.
     */
    private fun formatMinPriceHint(currentPrice: Double): String {
        val minPrice = Math.ceil(currentPrice * minBargainRate)
        return String.format("输入需≥%s", minPrice.toInt())
    }

    /**
     * Returns null for an empty or non-numeric price, so callers can skip hint updates.
     */
    private fun getCurrentPriceValue(): Double? {
        val raw = currentPriceGetter.invoke()
        return try {
            if (raw.isNullOrEmpty()) null else raw.toDouble()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Called once from init; it wires the remind-price field to keep its value between ceil(price
     * × minBargainRate) and ceil(price) − 1.
     */
    private fun bindRemindPriceInput() {
        // 在失去焦点时判断是否低于最小还价比例
        bargainRemindPriceEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onRemindPriceFocusChanged(v, hasFocus)
        }
        // On each edit, any value at or above the seller price is replaced by ceil(price) − 1;
        // price 100 gives 99.
        bargainRemindPriceEdit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val raw = bargainRemindPriceEdit.text.toString().trim()
                if (TextUtils.isEmpty(raw)) return

                val current = currentPriceGetter.invoke()
                if (current.isNullOrEmpty()) return

                val currentValue = current.toDoubleOrNull() ?: return
                val priceValue = raw.toDoubleOrNull() ?: return

                // 如果输入值 ≥ 当前价位，则自动改成 (向上取整 - 1)
                if (priceValue >= currentValue) {
                    // The replaced text re-enters this watcher, but ceil(price) − 1 is always
                    // below price, so the second pass changes nothing.
                    val adjusted = Math.ceil(currentValue) - 1
                    // 转为 Int 去除小数点
                    bargainRemindPriceEdit.setText(adjusted.toInt().toString())
                    // Moves the cursor to the end after the replacement.
                    bargainRemindPriceEdit.setSelection(bargainRemindPriceEdit.text.length)
                }
            }
        })
        CbgBaseActivity.traceView(
            findViewById(R.id.iv_bargain_remind_price_tip),
            TrackEvent.REMIND_PRICE_TIP
        )
        val tipView = findViewById<ImageView>(R.id.iv_bargain_remind_price_tip)
        tipView.setOnClickListener { v -> onRemindTipClick(tipView, v) }
    }

    /**
     * 还价提醒价格输入框失去焦点，校验是否低于最低价格限制（价位 * 最小还价比例）
     */
    private fun onRemindPriceFocusChanged(v: View, hasFocus: Boolean) {
        // Checks the lower bound only on focus loss; the upper bound is handled while typing.
        if (hasFocus) return

        val priceValue = currentPriceGetter.invoke() ?: return
        if (TextUtils.isEmpty(priceValue)) return
        val currentValue = priceValue.toDouble()

        val valueStr = bargainRemindPriceEdit.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(valueStr)) return
        val inputValue = valueStr.toDouble()
        val minAllowed = currentValue * minBargainRate
        // With price 100 and rate 0.65, input 50 becomes "65" and a toast shows the minimum.
        if (inputValue < minAllowed) {
            val adjusted = Math.ceil(minAllowed)
            // 转为 Int 去除小数点
            bargainRemindPriceEdit.setText(adjusted.toInt().toString())
            ToastUtil2.showToast(context, formatMinPriceHint(currentValue))
        }
    }

    /**
     * The tip anchors on the captured tip view; the clicked view is ignored.
     */
    private fun onRemindTipClick(v: View, ignored: View) {
        TipUtil.showTipWithOptions(
            v,
            context.getString(R.string.bargain_remind_price_tip),
            false,
            false
        )
    }

    // 初始化还价类型选择器
    private fun initTypeSelector() {
        // 更新还价类型选择器文案
        updateBargainTypeText()
        // The selector is shown only when the config sets show_only_prepay_bargain_switch.
        if (showOnlyPrepayBargain) {
            typeSelectBinding.root.visibility = View.VISIBLE
        } else {
            typeSelectBinding.root.visibility = View.GONE
        }
        // 点击还价类型选择器
        typeSelectBinding.root.setOnClickListener {
            onTypeSelectClick(it)
        }
    }

    /**
     * 点击还价类型选择器
     */
    private fun onTypeSelectClick(v: View) {
        // Opens the type dialog only when the context is a CbgBaseActivity; otherwise the click
        // does nothing.
        val activity = context
        if (activity is CbgBaseActivity) {
            val fragmentManager = activity.supportFragmentManager
            BargainTypeSelectDialog.DialogCompanion.show(fragmentManager, bargainType)
                .setOnTypeChangeListener(object : BargainTypeSelectDialog.BargainTypeChangeListener {
                    override fun onTypeSelected(type: BargainTypeSelectDialog.BargainType) {
                        // The chosen type is what fillParams later turns into only_prepay_bargain.
                        bargainType = type
                        // 更新还价类型选择器文案
                        updateBargainTypeText()

                    }
                })
        }
    }

    val isBargainChecked: Boolean
        /**
         * 接受还价开关是否打开
         */
        get() = bargainToggle.isChecked

    val isBargainAndSmsChecked: Boolean
        /**
         * 接受还价和接受短信是否同时打开
         */
        get() = bargainToggle.isChecked && acceptSmsToggle.isChecked

    /**
     * 清空输入并按新价格刷新区间提示
     */
    fun resetAndNotify(priceStr: String?) {
        // Clears the inputs first, so applyRangeHints starts from empty fields and uses the
        // ratio-only bounds for the new price.
        clearInputs()
        onPriceChangedCallback?.invoke(priceStr)
    }

    /**
     * Clears the remind price and, if bargaining is on, refreshes its minimum hint for the current
     * price.
     */
    fun resetPriceInput() {
        bargainRemindPriceEdit.setText(null)
        if (bargainToggle.isChecked) {
            updateRemindHint(getCurrentPriceValue())
        }
    }

    /**
     * Besides bargainEnabled, this sets the base holder's isOnSale flag to the same value.
     */
    fun setAcceptBargain(enabled: Boolean) {
        bargainEnabled = enabled
        isOnSale = enabled
    }

    // 设置还价类型
    fun setBargainType(type: BargainTypeSelectDialog.BargainType) {
        // Only stores the type; the label changes at the next initTypeSelector or dialog
        // selection.
        bargainType = type
    }

    /**
     * 绑定配置，控制可见性
     */
    fun bindConfig(config: JSONObject) {
        // Stored so that later toggle changes can rebind the auto-bargain inputs from the same
        // config.
        this.config = config
        config.let {
            // Falls back to 0.65 when min_bargain_price_rate is absent.
            minBargainRate = it.optDouble("min_bargain_price_rate", 0.65)
            // A rate of 0.65 gives a hint reading 65%; the ideal-price clamp is attached only in
            // this case.
            if (priceRemindEnabled && minBargainRate > 0) {
                idealPriceEdit.hint =
                    String.format("不低于售价%.0f%s", minBargainRate * 100, "%")
                idealPriceEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    onIdealPriceFocusChanged(
                        v,
                        hasFocus
                    )
                }
            }

            // Runs after minBargainRate is set; initTypeSelector runs after the prepay flag is
            // read so the selector reflects it.
            bindAutoBargainInputs()
            showOnlyPrepayBargain = it.optBoolean("show_only_prepay_bargain_switch")
            initTypeSelector()
        }
    }

    /**
     * 允许还价时打开还价和接受短信开关
     */
    fun refreshBargainState() {
        // Turns both toggles on only when bargaining was enabled through setAcceptBargain.
        if (!bargainEnabled) return
        setSwitchStates(
            checked = true,
            accept = true
        )
    }

    /**
     * 设置理想价格及自动还价输入框是否可编辑
     */
    fun setAutoBargainEnabled(isIdealPriceEnabled: Boolean) {
        // The ideal-price field follows the argument alone; the auto-bargain fields also need the
        // toggle to be checked.
        idealPriceEdit.isEnabled = isIdealPriceEnabled

        // 自动还价区域可见时才更新其可编辑状态
        if (autoAgreeBinding.root.visibility != View.VISIBLE) return

        val enabled = isIdealPriceEnabled && isBargainChecked
        // With touch focus off, a tap on the field arrives as a click, which the listener below
        // answers with a toast.
        autoAgreeBinding.etInputPrice.isFocusableInTouchMode = enabled
        notRemindBinding.etInputPrice.isFocusableInTouchMode = enabled

        // Disabled sections are dimmed to 60% opacity.
        autoAgreeBinding.root.alpha = if (enabled) 1.0f else 0.6f
        notRemindBinding.root.alpha = if (enabled) 1.0f else 0.6f

        autoAgreeBinding.ivInputTips.isEnabled = enabled
        notRemindBinding.ivInputTips.isEnabled = enabled

        // 不可编辑时点击输入框给出提示
        autoAgreeBinding.etInputPrice.setOnClickListener { v ->
            onDisabledEditClick(
                enabled,
                v
            )
        }
        // Both click listeners are replaced on each call, so they hold this call's enabled value.
        notRemindBinding.etInputPrice.setOnClickListener { v ->
            onDisabledEditClick(enabled, v)
        }
    }

    /**
     * 设置两类开关的状态
     */
    fun setSwitchStates(checked: Boolean, accept: Boolean) {
        // Setting isChecked fires the toggle listener, so applyBargainChecked runs as for a user
        // change.
        bargainToggle.isChecked = checked
        acceptSmsToggle.isChecked = accept

        // When isBargainAllowed is true, the SMS row keeps whatever visibility applyBargainChecked
        // gave it.
        if (productFactory.isBargainAllowed) return
        // Shows the SMS row only when visibility is VISIBLE, the toggle is checked and the product
        // has bargainAcceptEnabled set.
        acceptSmsLayout.visibility =
            if (visibility != View.VISIBLE || !bargainToggle.isChecked || !productFactory.product().bargainAcceptEnabled) View.GONE
            else View.VISIBLE
    }

    /**
     * 禁用还价开关并显示提示，保存开关原状态以便恢复
     */
    fun onPriceReceived(priceStr: String?) {
        // 开关已禁用时只更新提示
        if (!bargainToggle.isEnabled) {
            // The argument is shown as the tip text, not read as a price.
            updateBargainTip(priceStr, false)
            return
        }
        // Saved before disabling; unchecking then fires the listener, which runs
        // applyBargainChecked(false) and clears the inputs.
        savedCheckedState = bargainToggle.isChecked
        bargainToggle.isEnabled = false
        bargainToggle.isChecked = false

        // Runs after the listener's own tip reset, so this text is the one left shown.
        updateBargainTip(priceStr, false)
    }

    /**
     * 恢复或确定开关状态
     */
    fun setBargainChecked(checked: Boolean?) {
        // An explicit value wins and leaves the saved state in place; null restores the saved
        // state once and clears it.
        val saved = savedCheckedState
        if (checked != null) {
            bargainToggle.isChecked = checked
        } else if (saved != null) {
            bargainToggle.isChecked = saved
            savedCheckedState = null
        }
        // Always re-enables the toggle, undoing onPriceReceived.
        bargainToggle.isEnabled = true
        updateBargainTip(null, false)
    }

    /**
     * Returns null when the remind layout is hidden, and the trimmed text, possibly empty, when
     * shown.
     */
    val remindPrice: String?
        /**
         * 获取还价提醒价格，该区域不可见时返回 null
         */
        get() {
            return if (bargainPriceRemindLayout.visibility == View.VISIBLE) {
                bargainRemindPriceEdit.text.toString().trim()
            } else null
        }

    /**
     * Builds the confirmation rows from the same fields that fillParams sends.
     */
    override fun addSaleItems(items: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (!bargainEnabled) return
        val accept = if (bargainToggle.isChecked) "1" else "0"
        val acceptSms = if (this.isBargainAndSmsChecked) "1" else "0"
        val minPrice = idealPriceEdit.text.toString().trim()
        items.add(
            BaseSaleActivity.SaleDetailItem(
                "接受还价",
                "",
                if (TextUtils.equals(accept, "1")) "是" else "否"
            )
        )

        if (autoAgreeBinding.root.visibility == View.VISIBLE) {
            val autoAgreePrice = autoAgreeBinding.etInputPrice.text.toString()
            if (autoAgreePrice.isNotEmpty()) {
                items.add(
                    BaseSaleActivity.SaleDetailItem(
                        "自动接受还价价格",
                        "≥" + AmountFormatter.format(autoAgreePrice),
                        "自动接受"
                    )
                )
            }
            val remindBelowPrice = notRemindBinding.etInputPrice.text.toString()
            if (remindBelowPrice.isNotEmpty()) {
                // Uses strict less-than when lower bargains are allowed or when both thresholds
                // are equal, otherwise less-than-or-equal.
                val opString =
                    if (productFactory.isLowerBargainAllowed || remindBelowPrice == autoAgreePrice) "＜"
                    else "≤"
                items.add(
                    BaseSaleActivity.SaleDetailItem(
                        "还价不提醒价格",
                        opString + AmountFormatter.format(remindBelowPrice),
                        "不提醒"
                    )
                )
            }
        }
        // The ideal-price and SMS rows appear only when bargaining is on and the product has
        // bargainAcceptEnabled set.
        if (TextUtils.equals(accept, "1") && productFactory.product().bargainAcceptEnabled) {
            if (priceRemindEnabled) {
                if (TextUtils.isEmpty(minPrice)) {
                    items.add(BaseSaleActivity.SaleDetailItem("最低心理价位", "", "无"))
                } else {
                    items.add(
                        BaseSaleActivity.SaleDetailItem(
                            "最低心理价位",
                            AmountFormatter.format(minPrice),
                            "元"
                        )
                    )
                }
            }
            items.add(
                BaseSaleActivity.SaleDetailItem(
                    "接受还价短信",
                    "",
                    if (TextUtils.equals(
                            acceptSms,
                            "1"
                        )
                    ) "是" else "否"
                )
            )
        }
    }

    /**
     * Prices are sent as cents via toCentPrice; optional keys are written only when their layout
     * is visible and the field has text.
     */
    override fun fillParams(params: HashMap<String, String>) {
        if (!bargainEnabled) return
        val accept = if (bargainToggle.isChecked) "1" else "0"
        val acceptSms = if (this.isBargainAndSmsChecked) "1" else "0"
        val minPrice = idealPriceEdit.text.toString().trim()
        // Only ONLY_DEPOSIT maps to "1"; BOTH and any other type send "0".
        val onlyPrepay = if (bargainType == BargainTypeSelectDialog.BargainType.ONLY_DEPOSIT) "1" else "0"
        params["bargain"] = accept
        params["only_prepay_bargain"] = onlyPrepay
        // accept_sms is sent only when the SMS row is visible, so applyBargainChecked and
        // setSwitchStates decide whether the key appears.
        if (acceptSmsLayout.visibility == View.VISIBLE) {
            params["accept_sms"] = acceptSms
        }
        if (idealPriceLayout.visibility == View.VISIBLE && !TextUtils.isEmpty(minPrice)) {
            params["ideal_price_fen"] = toCentPrice(minPrice)
        }

        if (autoAgreeBinding.root.visibility == View.VISIBLE) {
            val remindBelowPrice = notRemindBinding.etInputPrice.text.toString()
            if (remindBelowPrice.isNotEmpty()) {
                params["bargain_alert_threshold"] = toCentPrice(remindBelowPrice)
            }
            val autoAgreePrice = autoAgreeBinding.etInputPrice.text.toString()
            if (autoAgreePrice.isNotEmpty()) {
                params["auto_agree_price"] = toCentPrice(autoAgreePrice)
            }
        }
    }

    override val channel: String
        get() = "accept_bargain"

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    fun setOnPriceInputChanged(listener: ((Boolean) -> Unit)?) {
        onPriceInputChanged = listener
    }

    /**
     * Single place where a toggle state takes effect; every path through the toggle listener ends
     * here.
     */
    private fun applyBargainChecked(
        isChecked: Boolean
    ) {
        updateBargainTip(null, false)

        // The listener is told before the layouts change.
        onAcceptChangedListener?.invoke(isChecked)

        // The remind-price row needs both a checked toggle and the constructor's remindEnabled.
        if (isChecked && remindEnabled) {
            bargainPriceRemindLayout.visibility = View.VISIBLE
            updateRemindHint(getCurrentPriceValue())
        } else {
            bargainPriceRemindLayout.visibility = View.GONE
        }

        // For products where bargaining is not allowed and either bargainAcceptEnabled is off or
        // limitBargain is on, the steps below are skipped: the SMS and ideal-price layouts keep
        // their state and inputs are not cleared.
        if (!productFactory.isBargainAllowed && (!productFactory.product()
                .bargainAcceptEnabled || productFactory.product().limitBargain.isEnabled)
        ) {
            return
        }

        acceptSmsLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        idealPriceLayout.visibility =
            if (!isChecked || !priceRemindEnabled) View.GONE else View.VISIBLE

        if (!isChecked) {
            // Turning bargaining off wipes the ideal price and auto-bargain values, so fillParams
            // sends none of them.
            clearInputs()
        }
        // Rebinding re-runs setAutoBargainEnabled, which reads isBargainChecked, so the
        // auto-bargain fields follow the new toggle state.
        bindAutoBargainInputs()
    }

    /**
     * 自动还价比例区间及两个输入框的合法价格区间
     */
    private data class AutoBargainPriceBean(
        val autoBargainLow: Double,
        val autoBargainHigh: Double,
        var autoAgreePriceLow: Int = 0,
        var autoAgreePriceHigh: Int = 0,
        var notRemindPriceLow: Int = 0,
        var notRemindPriceHigh: Int = 0
    ) {
        /**
         * Zeroes all four bounds when there is no price, leaving the ratios as they are.
         */
        fun clearRanges() {
            autoAgreePriceLow = 0
            autoAgreePriceHigh = 0
            notRemindPriceLow = 0
            notRemindPriceHigh = 0
        }
    }

    companion object
}
