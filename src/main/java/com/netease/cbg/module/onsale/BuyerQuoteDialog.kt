/*
 * Lets a buyer enter a quote as a whole-number percentage of the item's price and checks it live
 * before allowing confirmation. The init block builds the dialog and its buttons; onCreate then
 * calls initViews, which fills the texts, disables the confirm button and attaches a text watcher.
 * Each edit goes through validatePrice, which converts the percent to a price, shows it, and picks
 * a hint. Confirming parses the percent again and passes both the percent and the derived price to
 * ConfirmPriceListener before dismissing.
 */
package com.netease.cbg.module.onsale

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import com.netease.cbg.R
import com.netease.cbg.databinding.DialogBuyerQuoteBinding
import com.netease.cbgbase.dialog.BaseDialog
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.util.PriceFormatter as PriceUtil
import com.netease.cbgbase.common.SimpleTextWatcher
import com.netease.cbgbase.util.ToastUtil
import com.netease.cbg.helper.setVisible
import kotlin.math.max
import kotlin.math.min

class BuyerQuoteDialog(
    private val quoteBean: QuoteBusinessBean,
    context: Context,
    val onConfirmPriceListener: ConfirmPriceListener
) : BaseDialog(context, BaseDialog.Builder(context), R.style.base_16dp_WhiteRoundDialogTheme) {

    /**
     * Without a server range, both price bounds fall back to the item's price itself.
     */
    private val minPrice: Long =
        quoteBean.quotePriceRange?.minPrice ?: quoteBean.equipPrice

    private val maxPrice: Long =
        quoteBean.quotePriceRange?.maxPrice ?: quoteBean.equipPrice

    // Ratios are given in percent
    private val minRatio: Double =
        (quoteBean.quotePriceRange?.minQuotedRatio ?: 80L) / 100.0

    /**
     * With no range given, the defaults allow 80% to 100% of the item price.
     */
    private val maxRatio: Double =
        (quoteBean.quotePriceRange?.maxQuotedRatio ?: 100L) / 100.0

    private val originPrice: Long = quoteBean.equipPrice

    /**
     * Holds the minimum price as a whole percent of the item price, truncated; for example 8500 of
     * 10000 gives 85.
     */
    private val minPricePercent: Int =
        (minPrice.toFloat() / quoteBean.equipPrice * 100).toInt()

    /**
     * Lazy, so the layout is inflated on first use in the init block and reused by every later
     * access.
     */
    private val binding: DialogBuyerQuoteBinding by lazy {
        DialogBuyerQuoteBinding.inflate(layoutInflater)
    }

    init {
        builder.setView(binding.root)
        contentView = builder.create()
        builder.setPositiveButton("确认") { _, _ -> onConfirmClick(context) }
        builder.setNegativeButton("取消") { _, _ -> onCancelClick() }
        setCanceledOnTouchOutside(false)
    }

    /**
     * Checks run in order: above the upper bound, at or below the last quote, then below the lower
     * bound. The first check that matches sets the hint and returns false. Here `max` is the lower
     * bound, the larger of minPrice and minRatio × price, and `min` is the upper bound. Example
     * with a price of 10000, minPrice 8500 and ratio 0.8: the lower bound is 8500. Input 82 gives
     * 8200, so the hint cites 85%.
     */
    private fun validatePrice(price: Int): Boolean {
        return try {
            val max = max(minPrice, (minRatio * originPrice).toLong())
            val min = min(maxPrice, (maxRatio * originPrice).toLong())
            val inputPrice = price / 100.0 * originPrice
            val lastQuotedPrice = quoteBean.quotePriceRange?.lastQuotedPrice ?: 0L
            binding.tvInputPercentToPrice.text = HighLightUtil.fromHtml(
                HighLightUtil.highlight(PriceUtil.format(inputPrice.toLong(), false)) + "元"
            )
            when {
                inputPrice > min -> {
                    binding.tvInputPriceHint.text = HighLightUtil.fromHtml(HighLightUtil.highlight("超出报价上限"))
                    false
                }

                // An input equal to the last quote is also rejected. A missing last quote counts
                // as 0, so this check then passes for any positive price.
                inputPrice <= lastQuotedPrice -> {
                    binding.tvInputPriceHint.text =
                        HighLightUtil.fromHtml(HighLightUtil.highlight("低于上次报价：￥" + PriceUtil.format(lastQuotedPrice, false)))
                    false
                }

                inputPrice < max -> {
                    // The hint cites minPricePercent only when minPrice set the lower bound;
                    // otherwise it cites the ratio.
                    val info = if (max == minPrice) {
                        "$minPricePercent"
                    } else {
                        "${(minRatio * 100).toInt()}"
                    }
                    binding.tvInputPriceHint.text =
                        HighLightUtil.fromHtml(HighLightUtil.highlight("卖家不接受当前价格${info}%以下的报价"))
                    false
                }

                else -> true
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun disableButton(button: Button) {
        button.isEnabled = false
        button.setTextColor(Color.parseColor("#80FF3A36"))
    }

    private fun enableButton(button: Button) {
        button.isEnabled = true
        button.setTextColor(ColorHelper.getColor(R.color.btn_custom_red_dialog))
    }

    private fun initViews() {
        // Only digits can be typed, so the percent can never be negative or fractional.
        binding.etPrice.keyListener = DigitsKeyListener.getInstance("0123456789")
        binding.tvDrawDesc.text =
            HighLightUtil.fromHtml("卖家预期报价为：" + HighLightUtil.highlight(PriceUtil.format(originPrice, false)))
        val lastQuotedPrice = quoteBean.quotePriceRange?.lastQuotedPrice ?: 0L
        // The re-quote tip appears only once a positive last quote exists. The remaining count is
        // the smaller of the per-item limit and the overall limit.
        if (lastQuotedPrice > 0L) {
            val totalLeftQuoteTimes =
                min(quoteBean.equipLeftQuoteTimes, quoteBean.totalLeftQuoteTimes)
            val price = "¥" + PriceUtil.trimTrailingZeros(PriceUtil.format(lastQuotedPrice, false))
            val priceStr =
                toColorSpan(price, start = 0, color = ColorHelper.getColor(R.color.textColor))
            val timeStr = toColorSpan(totalLeftQuoteTimes.toString(), start = 0, color = ColorHelper.getColor(R.color.textColor))
            val alreadyQuotedTimesInEquip = quoteBean.quoteTimeInfo?.alreadyQuotedTimesInEquip ?: 0
            binding.tvQuoteAgainTips.text = if (alreadyQuotedTimesInEquip > 0) {
                SpannableStringBuilder("重新报价后，上次报价").append(priceStr)
                    .append("将失效，今天还可报价").append(timeStr).append("次")
            } else {
                SpannableStringBuilder("重新报价后，上次报价").append(priceStr).append("将失效")
            }
            binding.tvQuoteAgainTips.visibility = View.VISIBLE
        } else {
            binding.tvQuoteAgainTips.visibility = View.GONE
        }

        val confirmButton = btnConfirm
        // Confirm stays disabled until the text watcher sees an input that validatePrice accepts.
        disableButton(confirmButton)

        binding.etPrice.hint = "${(minRatio * 100).toInt()}-${(maxRatio * 100).toInt()}"

        binding.etPrice.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val priceValue = binding.etPrice.text.toString().trim()
                // Clearing the field restores the placeholder text, hides the hint and disables
                // confirm.
                if (priceValue.isEmpty()) {
                    binding.tvInputPercentToPrice.text = "输入百分比展示价格"
                    binding.tvInputPriceHint.setGone(true)
                    disableButton(btnConfirm)
                    return
                }

                try {
                    // A digit string too long for an Int throws here and shows a toast. In that
                    // case the button keeps its previous state.
                    val price = priceValue.toInt()
                    if (!validatePrice(price)) {
                        disableButton(btnConfirm)
                        binding.tvInputPriceHint.setVisible(true)
                    } else {
                        enableButton(btnConfirm)
                        binding.tvInputPriceHint.setGone(true)
                    }
                } catch (e: Exception) {
                    ToastUtil.show(context, "价格输入非法，请重新输入")
                }
            }
        })
        binding.etPrice.requestFocus()
        // The keyboard is requested after a 100 ms delay, and showKeyboard skips it if the dialog
        // is no longer showing by then.
        binding.etPrice.postDelayed({ showKeyboard() }, 100L)
    }

    private fun showKeyboard() {
        if (isShowing) {
            val imm = binding.etPrice.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.showSoftInput(binding.etPrice, 0)
        }
    }

    /**
     * The price is equipPrice × percent / 100, truncated toward zero; for example 85 of 10000
     * gives 8500. A non-numeric or empty field shows a toast and keeps the dialog open.
     */
    private fun onConfirmClick(context: Context) {
        try {
            val percent = binding.etPrice.editableText.toString().toInt()
            onConfirmPriceListener.onConfirm(
                percent,
                (quoteBean.equipPrice * (percent / 100.0)).toLong()
            )
            dismiss()
        } catch (e: Exception) {
            ToastUtil.show(context, "输入有误，请重新输入")
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda that takes the percent and the
     * derived price.
     */
    fun interface ConfirmPriceListener {
        fun onConfirm(percent: Int, price: Long)
    }

    companion object {
        /**
         * Builds a new dialog and shows it at once; the caller keeps no reference to it.
         */
        fun show(
            quoteBean: QuoteBusinessBean,
            context: Context,
            onConfirmPriceListener: ConfirmPriceListener
        ) {
            BuyerQuoteDialog(quoteBean, context, onConfirmPriceListener)
                .show()
        }
    }

}
