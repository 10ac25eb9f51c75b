/*
 * Asks the seller to type the price again and lets the listing go ahead only when it matches the
 * first price as a number. The constructor gives the builder the content view and both buttons.
 * onCreate wires the price field: its watcher records the text, caps large values and refreshes
 * the positive button's enabled state. A positive click compares the two prices as doubles. A
 * match dismisses and notifies confirmListener; a mismatch shows the error hint and disables the
 * button until the text changes again.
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
import com.netease.cbg.databinding.DialogViewConfirmLowerSellPriceBinding
import com.netease.cbgbase.dialog.BaseDialog
import com.netease.xyqcbg.common.ExceptionLogger

class ConfirmLowerSellPriceDialog(
    context: Context,
    firstInputPrice: String
) : BaseDialog(context, BaseDialog.Builder(context)) {

    /**
     * True while the field holds any non-empty text, and the only condition updateButtonState uses
     * to enable the positive button.
     */
    private var hasInput = false
    private val initialPrice = firstInputPrice
    /**
     * Latest raw text of the field, copied by the watcher on every edit and parsed only when the
     * positive button is clicked.
     */
    private var inputPrice = ""
    var confirmListener: ConfirmLowerSellPriceListener? = null
    /** The builder's positive button, bound in BaseDialog.onCreate. */
    private val md5File: TextView
        get() = findViewById<TextView>(com.netease.cbgbase.R.id.btn_dialog_positive)!!
    private val maxPrice = "9999999.00" // 最大价格限制

    private val binding: DialogViewConfirmLowerSellPriceBinding by lazy {
        DialogViewConfirmLowerSellPriceBinding.inflate(LayoutInflater.from(context))
    }

    init {
        builder.setView(binding.root)
        contentView = binding.root

        builder.setPositiveButton("确认上架") { _, which ->
            onConfirmClick(context, which)
        }
        builder.setNegativeButton("取消", null)
        // With both cancel and outside-touch dismissal turned off, the dialog closes only through
        // its buttons.
        builder.setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupInput must run after super.onCreate, because the positive button it reads only
        // exists once the base dialog has built its view; earlier, the non-null assertion in
        // md5File would throw.
        super.onCreate(savedInstanceState)
        setupInput()
    }

    private fun setupInput() {
        binding.tvText.text = binding.tvText.text.toString() + "￥" + initialPrice
        // hasInput starts false, so a positive button that begins enabled is greyed and disabled
        // until a price is typed.
        updateButtonState()

        binding.editInputPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                inputPrice = s.toString()
                hasInput = s != null && s.toString().isNotEmpty()
                if (hasInput) {
                    try {
                        val value = inputPrice.toDouble()
                        if (value > 9999999.0) {
                            // 设置为最大值
                            binding.editInputPrice.setText(maxPrice)
                            binding.editInputPrice.setSelection(maxPrice.length) // 光标置于末尾
                        }
                    } catch (e: Exception) {
                        // 非数字或格式错误时只打印异常
                        e.printStackTrace()
                    }
                }
                // Any edit after a failed confirm hides the error hint, and updateButtonState then
                // re-enables the button, since onConfirmClick left it disabled while hasInput is
                // now true.
                if (binding.confirmFailTextHint.visibility == View.VISIBLE) {
                    binding.confirmFailTextHint.visibility = View.INVISIBLE
                }
                updateButtonState()
            }
        })
    }

    private fun updateButtonState() {
        // 只检查基本输入条件
        val shouldEnable = hasInput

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

    private fun onConfirmClick(context: Context, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 检查输入价格是否与首次上架价格一致
            val isSamePrice = try {
                // Comparing as doubles treats "100" and "100.00" as the same price; if either
                // string is not a number, the exception is logged and the prices count as
                // different.
                val initialPriceNum = initialPrice.toDouble()
                val inputPriceNum = inputPrice.toDouble()
                initialPriceNum == inputPriceNum
            } catch (e: Exception) {
                ExceptionLogger.log(e)
                false
            }

            if (isSamePrice) {
                // 通过验证，关闭对话框并调用确认回调
                dismiss()
                // The dialog is dismissed before the listener runs, so the callback happens with
                // the dialog already closing.
                confirmListener?.onConfirm()
            } else {
                // 未通过验证，显示error提示
                binding.confirmFailTextHint.visibility = View.VISIBLE
                // Disabling the button here means the user must edit the price before retrying,
                // since only the watcher path turns it back on.
                md5File.setTextColor(ContextCompat.getColor(context, R.color.color_gray_1))
                md5File.isEnabled = false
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
        // Focus is requested at once, but the keyboard request is posted 100 ms later so the shown
        // window has time to take focus first.
        binding.editInputPrice.postDelayed({ showKeyboard() }, 100)
    }

    interface ConfirmLowerSellPriceListener {
        fun onConfirm()
    }
}
