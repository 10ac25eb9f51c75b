/*
 * Shows a dialog that makes the buyer retype a price and enables its confirm button only while the
 * typed value, parsed by PriceFormatter, equals targetPrice. The dialog is built and shown first.
 * Its confirm button is then fetched and disabled, and a text watcher flips that button and the
 * difference hint on every edit. Confirm calls the listener's onConfirm, and cancel just closes
 * the dialog.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.util.PriceFormatter
import com.netease.cbgbase.common.SimpleTextWatcher
import com.netease.cbgbase.base.CustomDialog
import com.netease.cbgbase.util.DialogUtils

class AddOrderConfirmPriceDialog {
    companion object{
        fun confirmShowPriceDialog(activity: Activity, targetPrice: Long,listener:ConfirmSellPriceDialog.ConfirmSellPriceListener?){
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_confirm_twice_price_view, null)
            val tvDiffPrice = view.findViewById<TextView>(R.id.tv_diff_price_desc)!!
            val editInputPrice = view.findViewById<EditText>(R.id.et_price)!!
            // show() runs inside apply, so the dialog is already visible when its button is
            // fetched and disabled below; the button stays off until the first edit.
            val dialog = DialogUtils.createBuilder(activity)
                .setCustomView(view)
                .setPositiveButton("确认购买",object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        listener?.onConfirm()
                    }
                })
                .setNegativeButton("取消", null).create().apply {
                    show()
                }
            // The cast assumes the builder returns a CustomDialog; any other type throws
            // ClassCastException here.
            val positiveBtn = (dialog as CustomDialog).confirmButton
            positiveBtn.isEnabled=false
            // 输入价格与目标价格一致时才允许确认购买
            editInputPrice.addTextChangedListener(object :SimpleTextWatcher(){
                override fun afterTextChanged(s: Editable?) {
                    val s1 = editInputPrice.text.toString()
                    val trim = s1.trim()
                    // Blank input disables the button.
                    if (trim.isNotEmpty()){
                        var price = PriceFormatter.parse(trim)
                        // Parsed values above 999999900 are clamped to it, the field is rewritten
                        // with the max-price string and the cursor moves to the end, so a
                        // targetPrice above this cap can never match.
                        if (price>999999900L){
                            price=999999900L
                            editInputPrice.setText(activity.getString(R.string.add_order_input_max_price))
                            editInputPrice.setSelection(editInputPrice.text.length)
                        }
                        // Only an exact match counts: targetPrice 10000 with input parsing to
                        // 10000 enables confirm and hides the hint, while 10001 disables it and
                        // shows the hint.
                        if (targetPrice==price){
                            positiveBtn.isEnabled=true
                            tvDiffPrice.visibility=View.GONE
                        }else{
                            positiveBtn.isEnabled=false
                            tvDiffPrice.visibility=View.VISIBLE
                        }
                    }else{
                        positiveBtn.isEnabled=false
                    }

                }
            })
        }
    }
}
