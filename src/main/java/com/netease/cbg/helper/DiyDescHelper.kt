/*
 * Drives the custom seller-description section of a form, and separately formats a
 * seller-description line for list rows. Constructing the helper binds the views through MyHolder,
 * makes the root visible and runs initUI, which sets the hint, the daily edit-limit notice, the
 * 60-character cap and the initial toggle state. The owner then calls initListener so that
 * toggling the switch may open the countdown license dialog and always refreshes the section
 * through updateTips. Agreeing to the license clears the companion's shared showDiyRule flag, so
 * no helper shows the dialog again. Each method first offers its call to ThunderUtil when the
 * companion's thunder is set, and returns early if ThunderUtil takes it.
 */
package com.netease.cbg.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.dialog.CountDownLicenseDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.models.Equip
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.util.TextUtil
import com.netease.cbg.util.primaryColorHtml
import com.netease.cbg.util.toHtml
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.common.SimpleTextWatcher2
import com.netease.cbgbase.util.DialogUtils
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.widget.CountDownTextView
import com.netease.xyqcbg.dialog.SampleTipPopup

/**
 * timesTips is the number of edits left today (0 locks the field, 1 shows a one-left notice,
 * anything else hides the notice). dsc pre-fills the text and turns the switch on. A null diyInfo
 * means no license dialog and no pay text.
 */
class DiyDescHelper(mView: View,
                    private val timesTips: Int,
                    private val dsc: String,
                    val productFactory: ProductFactory,
                    private val diyInfo: DiyInfo?) {
    val mContext: Context
    val myHolder: MyHolder

    /**
     * myHolder must be assigned before initUI runs, because initUI reads every view through it.
     */
    init {
        mContext = mView.context
        myHolder = MyHolder(mView)
        mView.visibility = View.VISIBLE

        initUI()
    }

    @SuppressLint("SetTextI18n")
    private fun initUI() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9177)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 9177)
            return
        }
        // The configured guide replaces the layout's hint only when it is non-empty.
        val ay = productFactory.baseConfig.diyDescGuide
        if (!TextUtils.isEmpty(ay)) {
            myHolder.diyDescribe.hint = ay
        }
        when (timesTips) {
            0 -> {
                myHolder.timesTipsView.visibility = View.VISIBLE
                myHolder.timesTipsView.text = "已达修改上限，请明日再来"
                // With no edits left, only the text field is disabled and dimmed; the switch
                // itself stays usable.
                myHolder.diyDescribe.isEnabled = false
                myHolder.diyDescribe.alpha = 0.5f
            }
            1 -> {
                myHolder.timesTipsView.visibility = View.VISIBLE
                myHolder.timesTipsView.text = "今日还可修改1次"
            }
            else -> myHolder.timesTipsView.visibility = View.GONE
        }
        myHolder.diyDescribe.addTextChangedListener(object : SimpleTextWatcher2() {
            override fun afterTextChanged(editable: Editable?) {
                if (thunder != null) {
                    val clsArr = arrayOf<Class<*>>(Editable::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(editable), clsArr, this, thunder, false, 9191)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(editable), clsArr, this, thunder, false, 9191)
                        return
                    }
                }
                var valueOf = editable.toString()
                // Example: pasting 75 characters keeps the first 60. setText fires this watcher
                // again with 60 characters, which passes the check. The selection is then moved
                // after the kept text so typing continues at the end.
                if (valueOf.length > 60) {
                    valueOf = valueOf.substring(0, 60)
                    myHolder.diyDescribe.setText(valueOf)
                    myHolder.diyDescribe.requestFocus()
                    myHolder.diyDescribe.setSelection(myHolder.diyDescribe.text.length)
                }
                // A null Editable still shows 0/60, rather than the length of "null", which is
                // what toString returns for null.
                if (editable != null) {
                    myHolder.diyTextNumber.text = valueOf.length.toString() + "/60"
                } else {
                    myHolder.diyTextNumber.text = "0/60"
                }
            }
        })
        myHolder.diyDescribe.isFocusable = true
        myHolder.diyDescribe.isFocusableInTouchMode = true
        // This runs after the watcher is attached, so a pre-filled dsc is also capped at 60 and
        // counted. The switch is set before initListener registers its listener, so this neither
        // opens the dialog nor calls updateTips; the fields stay as they are until updateTips
        // runs.
        if (!TextUtils.isEmpty(dsc)) {
            myHolder.diyDescribe.setText(dsc)
            myHolder.toggleButton.isChecked = true
        } else {
            myHolder.toggleButton.isChecked = false
        }
        // The info icon opens a popup saying that descriptions failing review are hidden
        // automatically, without stopping the item from being listed.
        myHolder.diyMantleTips.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (thunder != null) {
                    var clsArr2 = arrayOf<Class<*>>(View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(view), clsArr2, this, thunder, false, 9192)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(view), clsArr2, this, thunder, false, 9192)
                        return
                    }
                }
                showAnonymousTipDialog()
            }
        })
    }

    /**
     * Builds the license dialog. The agree button starts grey and unclickable, with its label
     * produced by SecondsFormatter while it counts down. When the countdown ends, it is labelled
     * agree, becomes clickable and takes the primary colour.
     */
    private fun showLicenseDialog() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9178)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 9178)
            return
        }
        val dialog = CountDownLicenseDialog(mContext)
        dialog.messageTextView.text = productFactory.baseConfig.diyDescLicenseContent.value()
        dialog.btnLeft.text = "不同意"
        dialog.titleTextView.text = "《自定义描述服务使用条款》"
        dialog.btnRight.isClickable = false
        dialog.btnRight.setTextColor(CbgSkinUtil.getColor(mContext, R.color.textColor3))
        dialog.btnRight.setTimeFormator(SecondsFormatter)
        dialog.btnRight.setOnCountEndListener(object : CountDownTextView.OnCountEndListener {
            override fun onCountEnd() {
                if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9194)) {
                    ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 9194)
                    return
                }
                dialog.btnRight.text = "同意"
                dialog.btnRight.isClickable = true
                dialog.btnRight.setTextColor(CbgSkinUtil.getColor(mContext, R.color.colorPrimary))
            }
        })
        // The countdown must start after the end listener is registered, or the button would never
        // become clickable.
        dialog.btnRight.startCountDown(10500L)
        dialog.setOnDialogItemClick(object : CountDownLicenseDialog.OnDialogItemClickListener {
            override fun onLeftBtnClick(dialog: CountDownLicenseDialog?) {
                if (thunder != null) {
                    val clsArr = arrayOf<Class<*>>(CountDownLicenseDialog::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(dialog), clsArr, this, thunder, false, 9195)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(dialog), clsArr, this, thunder, false, 9195)
                        return
                    }
                }
                // Unchecking the switch fires the checked-change listener again with false, so no
                // dialog reopens and updateTips hides the fields.
                myHolder.toggleButton.isChecked = false
                dialog?.dismiss()
            }

            override fun onRightBtnClick(dialog: CountDownLicenseDialog?) {
                if (thunder != null) {
                    val clsArr = arrayOf<Class<*>>(CountDownLicenseDialog::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(dialog), clsArr, this, thunder, false, 9196)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(dialog), clsArr, this, thunder, false, 9196)
                        return
                    }
                }
                // Clears the companion flag shared by every DiyDescHelper, so later toggles in any
                // instance skip the dialog.
                setShowDiyRule(false)
                dialog?.dismiss()
            }
        })
        dialog.show()
    }

    private fun showAnonymousTipDialog() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9179)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 9179)
            return
        }
        val popup = SampleTipPopup(mContext, "未通过审核的商品描述将自动隐藏，商品描述未通过审核不影响商品正常上架")
        popup.useRightArrowStyle()
        // The x offset is negative so the popup, drawn with its right-arrow style, sits to the
        // left of the icon.
        popup.showAsDropDown(myHolder.diyMantleTips, -DimenUtils.dpToPx(mContext, 148f - DimenUtils.pxToDp(mContext, 45f)), DimenUtils.pxToDp(mContext, 2f))
    }

    /**
     * The constructor does not call this, so the owner must call it for the switch to react. Each
     * change opens the license dialog only when it switches on, diyInfo is present and requires a
     * license, and the shared flag is still set. updateTips then always runs.
     */
    fun initListener() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9180)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 9180)
            return
        }
        myHolder.toggleButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (thunder != null) {
                    val clsArr = arrayOf<Class<*>>(CompoundButton::class.java, Boolean::class.javaPrimitiveType!!)
                    if (ThunderUtil.canDrop(arrayOf<Any>(compoundButton, java.lang.Boolean.valueOf(isChecked)), clsArr, this, thunder, false, 9197)) {
                        ThunderUtil.dropVoid(arrayOf<Any>(compoundButton, java.lang.Boolean.valueOf(isChecked)), clsArr, this, thunder, false, 9197)
                        return
                    }
                }
                if (diyInfo != null &&  isChecked && diyInfo.isNeedLicense && isShowDiyRule) {
                    showLicenseDialog()
                }
                updateTips()
            }
        })
    }


    /**
     * False when diyInfo is null, unless ThunderUtil supplies the value.
     */
    private val isDiyNeedPayUI: Boolean
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9181)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 9181) as Boolean
            }
            return diyInfo != null && diyInfo.isNeedPayUI
        }

    /**
     * Syncs visibility with the switch. When it is on, the editor, its tips, the info icon, the
     * counter and the pay title are shown. When it is off, all six related views are hidden, the
     * pay tips included.
     */
    @SuppressLint("SetTextI18n")
    fun updateTips() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9182)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 9182)
            return
        }
        if (myHolder.toggleButton.isChecked) {
            myHolder.diyDescribe.visibility = View.VISIBLE
            myHolder.diyDescribeTips.visibility = View.VISIBLE
            myHolder.diyMantleTips.visibility = View.VISIBLE
            myHolder.diyTextNumber.visibility = View.VISIBLE
            myHolder.diyPayTitle.visibility = View.VISIBLE
            // When the switch is on but no pay UI is needed, diyPayTips keeps whatever visibility
            // it already had.
            if (isDiyNeedPayUI) {
                myHolder.diyPayTips.visibility = View.VISIBLE
                // The !! holds because isDiyNeedPayUI is true only with a non-null diyInfo, unless
                // ThunderUtil supplied that value.
                val price = diyInfo!!.price
                val payTips = PriceFormatter.format(price.toLong()) + "元"
                var text: CharSequence
                // An unpaid item gets HTML text with the formatted price in the primary colour. A
                // paid item gets plain text saying the fee was already paid.
                if (diyInfo.isUnpaid) {
                    text = String.format("商品描述为收费功能，每件商品在首次提交描述时需要支付%s，详情可查看", payTips.primaryColorHtml()).toHtml()
                } else {
                    text = "商品描述为收费功能，本商品已支付自定义描述费用，详情可查看"
                }
                // A space and a clickable terms link are appended. The link opens a message dialog
                // showing the configured confirmation content.
                val spannableStringBuilder = SpannableStringBuilder().append(text)
                        .append(" ")
                        .append(TextUtil.createClickableSpan("《自定义描述服务使用条款》", object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                if (thunder != null) {
                                    var clsArr2 = arrayOf<Class<*>>(View::class.java)
                                    if (ThunderUtil.canDrop(arrayOf<Any?>(view), clsArr2, this, thunder, false, 9198)) {
                                        ThunderUtil.dropVoid(arrayOf<Any?>(view), clsArr2, this, thunder, false, 9198)
                                        return
                                    }
                                }
                                DialogUtils.showMessage(mContext, "《自定义描述服务使用条款》",
                                        productFactory.baseConfig.diyDescLicenseConfirmContent.value(), "确认")
                            }
                        }))
                // Without LinkMovementMethod, the clickable span would not receive taps.
                myHolder.diyPayTips.movementMethod = LinkMovementMethod.getInstance()
                myHolder.diyPayTips.text = spannableStringBuilder
            }
        } else {
            myHolder.diyPayTitle.visibility = View.GONE
            myHolder.diyDescribe.visibility = View.GONE
            myHolder.diyDescribeTips.visibility = View.GONE
            myHolder.diyMantleTips.visibility = View.GONE
            myHolder.diyTextNumber.visibility = View.GONE
            myHolder.diyPayTips.visibility = View.GONE
        }
    }

    /**
     * Each lookup is forced with !!, so the constructor throws if the layout lacks any of these
     * eight ids.
     */
    inner class MyHolder(mView: View) : AbsViewHolder(mView) {
        val toggleButton: ToggleButton
        val timesTipsView: TextView
        val diyDescribe: EditText
        val diyDescribeTips: TextView
        val diyMantleTips: ImageView
        val diyTextNumber: TextView
        val diyPayTips: TextView
        val diyPayTitle: TextView

        init {
            toggleButton = mView.findViewById<ToggleButton>(R.id.toggle_diy_describe)!!
            timesTipsView = mView.findViewById<TextView>(R.id.diy_times_tips)!!
            diyDescribe = mView.findViewById<EditText>(R.id.diy_describe)!!
            diyDescribeTips = mView.findViewById<TextView>(R.id.diy_describe_tips)!!
            diyMantleTips = mView.findViewById<ImageView>(R.id.mentle_tips)!!
            diyTextNumber = mView.findViewById<TextView>(R.id.diy_text_number)!!
            diyPayTips = mView.findViewById<TextView>(R.id.diy_pay_describe_tips)!!
            diyPayTitle = mView.findViewById<TextView>(R.id.diy_pay_describe_tips_title)!!
        }
    }

    /**
     * State here is shared across all instances: showDiyRule starts true and, within the shown
     * code, is only cleared by agreeing in the license dialog.
     */
    companion object {
        private var showDiyRule = true
        var thunder: Thunder? = null

        fun setShowDiyRule(b: Boolean) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(b), arrayOf(java.lang.Boolean.TYPE), this, thunder, false, 9200) as Boolean) {
                ThunderUtil.dropVoid(arrayOf<Any>(b), arrayOf(java.lang.Boolean.TYPE), this, thunder, false, 9200)
                return
            }
            showDiyRule = b
        }

        val isShowDiyRule: Boolean
            get() {
                if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 9199)) {
                    return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 9199) as Boolean
                }
                return showDiyRule
            }

        /**
         * The seller's own description line of a list row (as EquipViewHolder2 draws it): the
         * description status as a rounded red tag, then "卖家说:" and the description.
         */
        @JvmStatic
        fun bindDiyDesc(textView: TextView, equip: Equip) {
            val status = equip.diy_desc_status
            // Without a status, only the plain prefix and the description are shown.
            if (!TextUtils.isEmpty(status)) {
                val ssb = SpannableStringBuilder(status + "卖家说:" + equip.diy_desc)
                // The span covers only the status characters, from 0 to status.length. Example: a
                // three-character status is tagged at indices 0–2, and the prefix text starts
                // untagged at index 3.
                ssb.setSpan(RoundBackgroundColorSpan(Color.parseColor("#E74E4B"), Color.parseColor("#E74E4B")),
                    0, status.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = ssb
            } else {
                textView.text = String.format("卖家说:%s", equip.diy_desc)
            }
        }
    }
}
