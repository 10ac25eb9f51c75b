/*
 * Shows the given view, binds a toggle and a tip text inside it, and turns the toggle state into
 * request parameters. The constructor makes the view visible and looks up both widgets through
 * MyHolder. initListener must be called to wire the toggle. After that, each change refreshes the
 * tip, and turning the toggle off opens a confirmation dialog whose click listener turns it back
 * on. appendParams reads the toggle at call time. Each method and listener first checks the shared
 * thunder field; when ThunderUtil.canDrop accepts, it calls ThunderUtil.dropVoid instead and skips
 * its own body.
 */
package com.netease.cbg.helper

import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ToggleButton
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.primaryColorHtml
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.DialogUtils
import java.util.HashMap

class SellMoneyToWalletHelper(mView: View) {

    var mContext: Context
    var myHolder: MyHolder

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    init {
        this.mContext = mView.context
        this.myHolder = MyHolder(mView)
        mView.setVisibility(View.VISIBLE)


    }

    /**
     * Both casts throw during construction if the view lacks either id or holds another widget
     * type there.
     */
    inner class MyHolder(mView: View) : AbsViewHolder(mView) {
        var toggleButton: ToggleButton
        var tvTips: TextView

        init {
            toggleButton = mView.findViewById<View>(R.id.toggle_money_to_wallet) as ToggleButton
            tvTips = mView.findViewById<View>(R.id.tv_tips_money_to_wallet) as TextView
        }
    }


    fun appendParams(params: HashMap<String, String>) {
        if (thunder != null) {
            val thunderParams = arrayOf<Any?>(params)
            val paramsTypes = arrayOf(HashMap::class.java)
            if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9273)) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9273)
                return
            }
        }

        // Writes into the caller's map, replacing any values already stored under these two keys.
        params["is_remember_income_mode"] = "1"
        // 开启时为1，关闭时为2
        params["income_receive_mode"] = (if (!myHolder.toggleButton.isChecked) 2 else 1).toString() + ""


    }

    fun initListener() {
        if (thunder != null) {
            val thunderParams = arrayOf<String>()
            val paramsTypes: Array<Class<*>>? = null
            if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9272)) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9272)
                return
            }
        }


        // Setting a listener replaces any earlier one on this ToggleButton, so calling
        // initListener twice leaves a single handler.
        myHolder.toggleButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (thunder != null) {
                    val thunderParams = arrayOf<kotlin.Any>(buttonView, isChecked)
                    val paramsTypes = arrayOf(
                            CompoundButton::class.java,
                            Boolean::class.javaPrimitiveType)
                    if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9278)) {
                        ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9278)
                        return
                    }
                }

                // The tip is updated before the dialog opens, so it is already visible while the
                // dialog is shown.
                updateTips()

                // Only the off transition prompts; turning the toggle on just hides the tip.
                if (!isChecked) {
                    //显示钱放哪
                    showMoneyStayWalletDialog()

                }

            }

        })
    }

    fun updateTips() {
        if (thunder != null) {
            val thunderParams = arrayOf<String>()
            val paramsTypes: Array<Class<*>>? = null
            if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9274)) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9274)
                return
            }
        }

        // Nothing calls this at construction, so until the first toggle change or an explicit
        // call, the tip keeps whatever visibility the layout gives it.
        myHolder.tvTips.setVisibility(if (myHolder.toggleButton.isChecked()) View.GONE else View.VISIBLE)
    }

    private fun showMoneyStayWalletDialog() {
        if (thunder != null) {
            val thunderParams = arrayOf<String>()
            val paramsTypes: Array<Class<*>>? = null
            if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9275)) {
                ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9275)
                return
            }
        }

        val inflater = LayoutInflater.from(mContext!!)
        // Inflating with a null parent drops the root's XML layout params, which is why they are
        // set explicitly below.
        val view = inflater.inflate(R.layout.dialog_money_stay_wallet_confirm, null)

        (view.findViewById<View>(R.id.tv_dialog_put_away_money) as TextView).text = Html.fromHtml("开启『售出货款留在钱包』您将获得："
                + "钱包" + "无限额支付".primaryColorHtml()
                + "，大额" + "抢付更便捷".primaryColorHtml()
                + "，考察期内货款直接购买")

        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DialogUtils.showViewDialog(mContext, view, "保留开启", "残忍放弃", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (thunder != null) {
                    val thunderParams = arrayOf<kotlin.Any?>(dialog, which)
                    val paramsTypes = arrayOf(
                            DialogInterface::class.java,
                            Int::class.javaPrimitiveType)
                    if (ThunderUtil.canDrop(thunderParams, paramsTypes, this, thunder, false, 9279)) {
                        ThunderUtil.dropVoid(thunderParams, paramsTypes, this, thunder, false, 9279)
                        return
                    }
                }

                // setChecked(true) fires onCheckedChanged again with isChecked true, which hides
                // the tip and does not reopen this dialog.
                myHolder.toggleButton.setChecked(true)
            }

        })


    }


}
