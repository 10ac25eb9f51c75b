/*
 * Fills a given view with an equip item's seller description and decides at construction whether
 * that view is shown, what text it holds and what clicks do. The init block picks the visibility
 * and desc from the item's status, ownership and waiting state, then initUI wires the click
 * listeners and renders through setDiyDesc. The expand property switches between a collapsed
 * one-line form and the full text, and each change re-renders. Owners who edit go through
 * editDiyDesc, which may first show a license dialog before opening the edit screen for a result;
 * non-owners can report the description instead.
 */
package com.netease.cbg.helper

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.EditDescribeV2Activity as EditDescribeActivity
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.base.CustomDialog
import com.netease.cbgbase.util.ToastUtils
import com.netease.cbg.dialog.CountDownLicenseDialog
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.setting.AppConfigSetting as DefaultSetting
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject
import java.util.HashMap

/**
 * Holds the render state (reViewing, desc, expand) shared by the click handlers and setDiyDesc;
 * everything is set up inside the constructor.
 */
class EquipDiyInfoHelper(
    val view: View,
    private var equip: Equip,
    private val isOwner: Boolean,
    val activity: CbgBaseActivity,
    val diyInfo: DiyInfo? = null
) {
    /**
     * Each lookup uses !!, so the view must contain all six ids or construction throws.
     */
    var myHolder: MyHolder = MyHolder(view)
    /**
     * Starts collapsed. Setting the same value again returns early without re-rendering. field is
     * written after setDiyDesc, but setDiyDesc reads expand only inside a posted block, so that
     * block sees the new value.
     */
    private var expand = false
        set(value) {
            if (field == value) {
                return
            }
            if (value) {
                myHolder.tipsContainer.visibility = View.VISIBLE
                myHolder.expandView.visibility = View.GONE
                setDiyDesc()
            } else {
                myHolder.tipsContainer.visibility = View.GONE
                myHolder.expandView.visibility = View.VISIBLE
                setDiyDesc()
            }
            field = value
        }
    /**
     * Status text shown right after the leading icon character; when it is empty, no highlight
     * span is added.
     */
    var reViewing: String = ""
    var desc: String = ""
    var mContext: Context = view.context

    inner class MyHolder(mView: View) : AbsViewHolder(mView) {
        var noExpandView: ImageView = mView.findViewById<ImageView>(R.id.diy_describe_no_expand)!!
        var expandView: ImageView = mView.findViewById<ImageView>(R.id.diy_describe_expand)!!
        var reportView: ImageView = mView.findViewById<ImageView>(R.id.diy_describe_report)!!
        var diyDescTips: TextView = mView.findViewById<TextView>(R.id.diy_describe_tips)!!
        var diyDescView: TextView = mView.findViewById<TextView>(R.id.diy_describe_View)!!
        var tipsContainer: View = mView.findViewById<View>(R.id.diy_describe_tips_container)!!
    }

    init {
        view.visibility = View.VISIBLE
        // A null or empty diy_desc_status becomes "", so later length and emptiness checks stay
        // valid.
        reViewing = if (TextUtils.isEmpty(equip.diy_desc_status)) "" else equip.diy_desc_status
        if (TextUtils.isEmpty(equip.diy_desc)) {
            // An owner with no description and a status other than 0 or 1 gets the add prompt as
            // desc and an immediate render.
            if (isOwner && equip.status != 0 && equip.status != 1) {
                desc = " 添加商品描述"
                setDiyDesc()
            } else if (!isOwner || equip.isWaitingTaked()) {
                view.visibility = View.GONE
            } else if (equip.status == 0 || equip.status == 1) {
                view.visibility = View.GONE
            } else {
                myHolder.expandView.setImageResource(R.drawable.icon_down_arrow)
                desc = "卖家说：" + equip.diy_desc
            }
        } else if (equip.status == 0 || equip.status == 1) {
            view.visibility = View.GONE
        } else {
            myHolder.expandView.setImageResource(R.drawable.icon_down_arrow)
            desc = "卖家说：" + equip.diy_desc
        }
        // Runs even when the block was hidden above, so listeners are wired in every case.
        initUI()
    }

    private fun initUI() {
        if (isOwner) {
            myHolder.diyDescTips.text = ""
            myHolder.reportView.visibility = View.GONE
        } else {
            myHolder.reportView.visibility = View.VISIBLE
        }
        // An owner with an empty description and a non-zero status gets an editor entry point: the
        // text, the arrow and the whole view all open editDiyDesc instead of toggling expand.
        if (TextUtils.isEmpty(equip.diy_desc) && isOwner && equip.status != 0) {
            myHolder.expandView.setImageResource(R.drawable.icon_arrow)

            myHolder.diyDescView.setOnClickListener { editDiyDesc() }
            myHolder.expandView.setOnClickListener { editDiyDesc() }
            view.setOnClickListener { editDiyDesc() }

            myHolder.tipsContainer.visibility = View.GONE
            myHolder.expandView.visibility = View.VISIBLE
        } else {
            // a click already consumed by a link span only resets the flag
            myHolder.expandView.setOnClickListener {
                if (!DescLinkState.isLinkClicked) {
                    expand = !expand
                } else {
                    DescLinkState.isLinkClicked = false
                }
            }
            myHolder.diyDescView.setOnClickListener {
                if (!DescLinkState.isLinkClicked) {
                    expand = !expand
                } else {
                    DescLinkState.isLinkClicked = false
                }
            }
            // Unlike the two listeners above, these toggle without checking the link-click flag.
            myHolder.noExpandView.setOnClickListener { expand = !expand }
            myHolder.diyDescTips.setOnClickListener { expand = !expand }
            // Reporting first requires login through checkAndLogin, then a confirmation dialog;
            // only the positive button sends the request.
            myHolder.reportView.setOnClickListener {
                activity.checkAndLogin {
                    CustomDialog(mContext, CustomDialog.Builder(mContext)
                            .setTitleText("是否确认举报?")
                            .setMessageText("卖家说与商品实际情况不符、或 包含恶意推广、线下联系相关内容")
                            .setNegativeButtonText("暂不", null)
                            .setPositiveButtonText("确定") { _, _ ->
                                val serverIdStr = "" + equip.serverid
                                // The report is keyed by server id (converted to a string) and the
                                // game order number.
                                val orderSn = equip.game_ordersn
                                val params = HashMap<String, String>()
                                params["serverid"] = serverIdStr
                                params["game_ordersn"] = orderSn

                                activity.productFactory
                                        .http.request("accuse.py?act=accuse_diy_description", params,
                                                object : ProgressNetCallback(activity) {
                                                    // Only success is handled here, with a toast;
                                                    // failures are left to ProgressNetCallback.
                                                    override fun onSuccess(result: JSONObject) {
                                                        ToastUtils.showToast(mContext, "举报成功")

                                                    }
                                                })
                            }).show()
                }
            }
        }
        myHolder.reportView.setImageResource(R.drawable.icon_report)
        setDiyDesc()
        // A non-owner who sees a visible block is shown it expanded once; the setting is then
        // marked so later helpers skip this step.
        val hasShowDiyDescExpand = DefaultSetting.getInstance().hasShowDiyDescExpand
        if (!hasShowDiyDescExpand.isTrue() && !isOwner && view.visibility == View.VISIBLE) {
            expand = true
            DefaultSetting.getInstance().hasShowDiyDescExpand.setTrue()
        }
    }

    /**
     * Rebuilds the whole text from scratch on each call, so trimming done for a collapsed view
     * never carries over to the next render.
     */
    private fun setDiyDesc() {
        val textView = myHolder.diyDescView
        textView.text = ""
        // Character 0 is a placeholder that the icon span replaces, followed by the status text
        // and then desc.
        var showDesc = SpannableStringBuilder("是" + reViewing + desc)
        val span = RoundBackgroundColorSpan(Color.parseColor("#E74E4B"),
                Color.parseColor("#E74E4B"))
        if (!TextUtils.isEmpty(reViewing)) {
            // The highlight covers exactly the status text: with a three-character reViewing it
            // spans indices 1 to 4.
            showDesc.setSpan(span, 1, reViewing.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // An owner whose item is neither waiting to be taken nor at status 1 gets the edit icon,
        // and tapping it opens the editor; everyone else gets the message icon, and tapping it
        // toggles expand.
        val iconSpan = IconSpan(mContext,
                if (isOwner && !equip.isWaitingTaked &&
                        equip.status != 1)
                    R.drawable.icon_edit2 else R.drawable.icon_message) {
            if (isOwner && !equip.isWaitingTaked &&
                    equip.status != 1) {
                editDiyDesc()
            } else {
                expand = !expand
            }
        }
        showDesc.setSpan(iconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // The shared movement method is installed only when a real description exists, so the span
        // and link taps are handled only then.
        if (!TextUtils.isEmpty(equip.diy_desc)) {
            textView.movementMethod = DescLinkState.linkMovementMethod
        }

        // Posted so that it runs after layout, when measuredWidth is known.
        textView.post {

            if (expand) {
                textView.text = showDesc
            } else {
                try {
                    // The usable width excludes horizontal padding.
                    val contentWidth = textView.measuredWidth - (textView.paddingStart + textView.paddingEnd)

                    // cut characters off the end until the text plus an ellipsis fits in one line
                    val widthLeft = contentWidth - textView.paint.measureText("是...").toInt()
                    // Records whether anything was cut, so the ellipsis is appended only to
                    // trimmed text.
                    var needSub = false
                    // If widthLeft is zero or negative, as with an unmeasured view, the loop is
                    // skipped and the full text is shown. Example: contentWidth 300 with a
                    // 40-pixel reserve gives widthLeft 260, and characters are dropped one by one
                    // until the text measures at most 260.
                    while (widthLeft > 0 &&
                            textView.paint.measureText(
                                    showDesc, 0, showDesc.length) > widthLeft) {
                        // delete changes the builder in place, one trailing character per pass.
                        showDesc = showDesc.delete(showDesc.length - 1, showDesc.length)
                        needSub = true
                    }
                    if (needSub) {
                        textView.text = showDesc.append("...")
                    } else {
                        textView.text = showDesc
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun editDiyDesc() {
        // The license dialog appears only while DiyDescHelper's rule flag is set and diyInfo
        // requires agreement; otherwise the editor opens directly.
        if (DiyDescHelper.isShowDiyRule && diyInfo != null && diyInfo.needAgreement) {
            val dialog = CountDownLicenseDialog(mContext)
            dialog.btnLeft.text = "不同意"
            dialog.messageTextView.text = activity.productFactory.config.diyDescLicenseContent.value()
            dialog.titleTextView.text = "《自定义描述服务使用条款》"
            // The agree button stays unclickable and greyed out until the countdown ends;
            // meanwhile the formatter shows the remaining seconds.
            dialog.btnRight.isClickable = false
            dialog.btnRight.setTextColor(CbgSkinUtil.getColor(mContext, R.color.textColor3))
            dialog.btnRight.setTimeFormator { _, _, sec -> "同意(请阅读" + sec + "秒)" }
            dialog.btnRight.setOnCountEndListener {
                dialog.btnRight.text = "同意"
                dialog.btnRight.isClickable = true
                dialog.btnRight.setTextColor(CbgSkinUtil.getColor(mContext, R.color.colorPrimary))
            }
            dialog.btnRight.startCountDown(10500)
            dialog.setOnDialogItemClick(object : CountDownLicenseDialog.OnDialogItemClickListener {
                override fun onLeftBtnClick(countDownLicenseDialog: CountDownLicenseDialog?) {
                    countDownLicenseDialog!!.dismiss()
                }

                override fun onRightBtnClick(countDownLicenseDialog: CountDownLicenseDialog?) {
                    countDownLicenseDialog!!.dismiss()
                    // Clears DiyDescHelper's rule flag before launching the editor with the same
                    // extras and request code as the direct path.
                    DiyDescHelper.setShowDiyRule(false)

                    val intent = Intent(activity, EditDescribeActivity::class.java)
                    intent.putExtra("is_pay_diy", diyInfo.isPayDiy)
                    intent.putExtra("is_need_pay", diyInfo.isNeedPay)
                    intent.putExtra("is_need_pay_fee", diyInfo.needPayFee)
                    intent.putExtra("product", activity.productFactory.product)
                    intent.putExtra("key_equip_id", equip.equipid)
                    intent.putExtra("key_game_order_sn", equip.game_ordersn)
                    intent.putExtra("server_id", equip.serverid)
                    activity.startActivityForResult(intent, 999)
                }

            })
            dialog.show()
        } else {
            val intent = Intent(activity, EditDescribeActivity::class.java)
            // Without diyInfo, the three pay-related extras are left out and only the item
            // identifiers are sent.
            if (diyInfo != null) {
                intent.putExtra("is_pay_diy", diyInfo.isPayDiy)
                intent.putExtra("is_need_pay", diyInfo.isNeedPay)
                intent.putExtra("is_need_pay_fee", diyInfo.needPayFee)
            }
            intent.putExtra("product", activity.productFactory.product)
            intent.putExtra("key_equip_id", equip.equipid)
            intent.putExtra("key_game_order_sn", equip.game_ordersn)
            intent.putExtra("server_id", equip.serverid)
            activity.startActivityForResult(intent, 999)
        }
    }

    companion object {

        /**
         * The new instance is not kept: all of its work happens in init, and its listeners keep it
         * reachable through the views.
         */
        fun show(view: View, equip: Equip, isOwner: Boolean, activity: CbgBaseActivity, diyInfo: DiyInfo?) {
            EquipDiyInfoHelper(view, equip, isOwner, activity, diyInfo)
        }
    }
}
