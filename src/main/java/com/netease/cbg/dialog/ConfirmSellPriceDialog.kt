/*
 * Asks the seller to type the first listing price again and tick a confirmation box before the
 * listing goes ahead. The constructor gives the builder the content view and both buttons, and
 * onCreate wires the text watcher, the toggle and the hint that shows the first price. The watcher
 * and the toggle each update a shared flag and then call updateButtonState, so the positive button
 * is enabled only while text is present and the box is ticked. On click the typed text must equal
 * the first price exactly. A match dismisses, records an analytics event and notifies
 * confirmListener; otherwise the error hint appears.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.cbg.R
import com.netease.cbg.databinding.DialogViewConfirmSellPriceBinding
import com.netease.cbgbase.dialog.BaseDialog
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.tracker.action.TrackEvent

class ConfirmSellPriceDialog(
    context: Context,
    firstInputPrice: String
) : BaseDialog(context, BaseDialog.Builder(context)) {

    /**
     * Tick state of checkImageView, flipped on each tap; it starts unticked, so the button stays
     * disabled until the user taps the box.
     */
    private var selected = false
    private var hasInput = false
    private val initialPrice = firstInputPrice
    private var inputPrice = ""
    var confirmListener: ConfirmSellPriceListener? = null
    /** The builder's positive button, bound in BaseDialog.onCreate. */
    private val md5File: TextView
        get() = findViewById<TextView>(com.netease.cbgbase.R.id.btn_dialog_positive)!!

    private val binding: DialogViewConfirmSellPriceBinding by lazy {
        DialogViewConfirmSellPriceBinding.inflate(LayoutInflater.from(context))
    }

    init {
        builder.setView(binding.root)
        contentView = binding.root

        builder.setPositiveButton("确认以此价格上架") { _, which ->
            onConfirmClick(which)
        }
        builder.setNegativeButton("取消", null)
        builder.setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate because updateButtonState reads the positive button, and
        // the non-null assertion in md5File needs that button to exist.
        setupInput()
    }
    private fun setupInput() {
        // Both flags start false, so this call disables a positive button that begins enabled.
        updateButtonState()

        binding.editInputPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                inputPrice = s.toString()
                hasInput = s != null && s.toString().isNotEmpty()
                updateButtonState()
            }
        })

        binding.checkImageView.setOnClickListener { onToggleClick(it) }

        // 使用资源文件中的字符串模板，并替换其中的参数
        binding.priceHintText.text = String.format(
            context.getString(R.string.first_input_put_on_sale_price),
            initialPrice
        )
    }

    private fun onToggleClick(v: View) {
        selected = !selected
        if (selected) {
            // The tick icon is set as the view's background rather than its image source.
            binding.checkImageView.background = ContextCompat.getDrawable(context, R.drawable.selected_icon)
        } else {
            binding.checkImageView.background = ContextCompat.getDrawable(context, R.drawable.not_selected_icon)
        }
        updateButtonState()
    }

    private fun updateButtonState() {
        // Both conditions must hold; for example, text typed with the box unticked leaves the
        // button disabled.
        val shouldEnable = hasInput && selected

        // 状态没有变化，不需要更新
        if (md5File.isEnabled == shouldEnable) {
            return
        }

        // 更新按钮状态
        if (shouldEnable) {
            md5File.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            md5File.setTextColor(ContextCompat.getColor(context, R.color.color_gray_1)) // 未启用状态显示灰色
        }
        md5File.isEnabled = shouldEnable
    }

    private fun onConfirmClick(which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 简单验证：比较两次输入是否完全相同
            val isSamePrice = initialPrice == inputPrice

            if (isSamePrice) {
                // 通过验证，关闭对话框并调用确认回调
                dismiss()
                // The event is tracked after dismiss and before the listener, so it is recorded
                // only for matching prices.
                Analytics.getInstance().trackEvent(TrackEvent.SELL_PRICE_CONFIRM, TrackEvent.SELL_PRICE_CONFIRM.log)
                confirmListener?.onConfirm()
            } else {
                // 未通过验证，显示errorTip
                binding.confirmFailTextHint.visibility = View.VISIBLE
            }
        }
    }

    private fun showKeyboard() {
        val context = binding.editInputPrice.context
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.editInputPrice, 0)
    }

    override fun show() {
        super.show()
        binding.editInputPrice.requestFocus()
        // Focus is requested at once, and the keyboard request follows 100 ms later, once the
        // shown window has had time to take focus.
        binding.editInputPrice.postDelayed({ showKeyboard() }, 100)
    }

    /**
     * Supplied by the caller and invoked only after a matching price has dismissed the dialog.
     */
    interface ConfirmSellPriceListener {
        fun onConfirm()
    }
}
