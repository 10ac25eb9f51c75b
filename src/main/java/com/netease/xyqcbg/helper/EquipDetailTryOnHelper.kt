/*
 * Manages the try-on button on an equipment detail screen, from fetching the server's try-on state
 * to submitting a try-on request. getTryOnInfo loads four state fields and calls updateTryOnUi to
 * render them. A button tap goes through preRequestTryOn, which either logs the user in and
 * reloads the state, shows a toast or limit message, or opens a confirm dialog. Confirming calls
 * requestTryOn; on success it marks the item as tried on, re-renders, and shows either a toast or
 * a success dialog, depending on a stored preference. equip must be set before either request
 * runs.
 */
package com.netease.xyqcbg.helper

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.PageTracker
import com.netease.cbg.models.Equip
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.util.DialogUtils
import com.netease.cbgbase.util.ToastUtils
import com.netease.cbgbase.util.ViewUtils
import com.netease.xyqcbg.callback.FullSelectAdapter
import com.netease.xyqcbg.dialog.PureViewDialog
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * The three views are looked up when the helper is constructed and forced non-null, so the
 * activity's layout must already contain them by then.
 */
class EquipDetailTryOnHelper(var activity: CbgBaseActivity, var productFactory: ProductFactory) {

    /**
     * Both requests read serverid and eid from this, so assign it before calling getTryOnInfo or
     * letting the button be tapped.
     */
    var equip: Equip? = null

    private var isOpen = true

    private var finalAlpha = 1f

    /**
     * This and the next three fields hold the last server reply from getTryOnInfo; requestTryOn
     * changes only isTryingOn.
     */
    private var userCanTryOn = false

    private var remainTimes = 0

    private var isTryingOn = false

    private var mMaxTryOn = 0

    var tryOnListener: TryOnListener? = null

    private val tvTryON: TextView= activity.findViewById<TextView>(R.id.btn_try_on_tips)!!
    private val viewTryON: View= activity.findViewById<View>(R.id.btn_try_on_container)!!
    private val ivTryONImage: ImageView =activity.findViewById<ImageView>(R.id.btn_try_on_image)!!

    init {
        viewTryON.setOnClickListener {
            PageTracker.getInstance().trackViewEvent(it, ClickEvent.equipTryOn)
            // Disabling the button for 1000 ms keeps a quick double tap from starting two request
            // flows.
            ViewUtils.disableForDelay(viewTryON, 1000)
            preRequestTryOn()
        }
    }

    fun getTryOnInfo() {
        val bundle = Bundle()
        bundle.putString("serverid", equip?.serverid.toString())
        bundle.putString("eid", equip?.eid)
        productFactory.apiClient.request(
            "try_on_equip.py?act=get_try_on_info",
            CbgHttpUtil.bundleToBodyMap(bundle),
            object : ProgressNetCallback(activity, false) {
                override fun onSuccess(result: JSONObject) {
                    // optBoolean and optInt fall back to false and 0 for missing keys, so a reply
                    // without user_can_try_on hides the button.
                    userCanTryOn = result.optBoolean("user_can_try_on")
                    remainTimes = result.optInt("remain_times")
                    isTryingOn = result.optBoolean("is_trying_on")
                    mMaxTryOn = result.optInt("max_try_on")
                    updateTryOnUi()
                }

                // A failed fetch leaves the fields and the button as they were.
                override fun onError(error:ErrorInfo2) {
                }
            })
    }

    private fun updateTryOnUi() {
        // Visibility depends only on userCanTryOn; isTryingOn picks the label, colour, background
        // and icon tint below.
        viewTryON.visibility = if (userCanTryOn) { View.VISIBLE } else { View.GONE }
        if(isTryingOn) {
            tvTryON.text="已试穿"
            tvTryON.setTextColor(activity.resources.getColor(R.color.colorPrimary))
            viewTryON.background = activity.resources.getDrawable(R.drawable.btn_bg_theme_stroke)
            ViewHelper.tintImageInPlace(
                ivTryONImage,
                activity.resources.getColor(R.color.colorPrimary)
            )
        } else {
            tvTryON.text="试穿"
            tvTryON.setTextColor(activity.resources.getColor(R.color.color_blue_17))
            viewTryON.background = activity.resources.getDrawable(R.drawable.btn_bg_stroke_blue_17)
            ViewHelper.tintImageInPlace(
                ivTryONImage,
                activity.resources.getColor(R.color.color_blue_17)
            )
        }
    }

    fun hideTryOnUi() {
        viewTryON.visibility = View.GONE
    }

    private fun preRequestTryOn() {
        // When isFakeRoleCurrent is true the checks run in order: already trying on gives a toast,
        // then allowed with attempts left opens the confirm dialog, and anything else shows the
        // limit message. For example, userCanTryOn true with remainTimes 0 falls through to the
        // message showing mMaxTryOn.
        if(LoginInformation.getInstance().isFakeRoleCurrent) {
            if(isTryingOn) {
                ToastUtils.showToast(activity, "您已申请试穿该物品")
                return
            }
            if(userCanTryOn && remainTimes>0) {
                showTryOnConfirmDialog()
                return
            }
            DialogUtils.showMessage(
                activity,
                "最多同时试穿" + mMaxTryOn + "件装备，已试穿的装备将在24小时后失效，请耐心等待～",
                "知道了"
            )
        } else {
            // Not logged in: log in first, then reload the try-on state
            activity.login(object : FullSelectAdapter() {
                // After login only the state is reloaded; the user must tap again to start a
                // try-on.
                override fun onSelectStart() {
                    getTryOnInfo()
                }
            })
        }
    }

    private fun showTryOnConfirmDialog() {
        val dialog = PureViewDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_try_on_confirm, null)
        val btnConfirmTryOn: TextView = view.findViewById<TextView>(R.id.tv_try_on)!!
        val tvTip: TextView = view.findViewById<TextView>(R.id.tv_tip)!!
        val tvRoleName: TextView = view.findViewById<TextView>(R.id.tv_role_name)!!
        val tvRemainTimes: TextView = view.findViewById<TextView>(R.id.tv_remain_times)!!
        // The tip text comes from the product config rather than the layout.
        tvTip.text = productFactory.getConfig().tryOnTip.getValue()
        val closeView: ImageView = view.findViewById<ImageView>(R.id.iv_close)!!
        // Closing this dialog sends no request.
        closeView.setOnClickListener(DialogDismissListener(dialog))
        btnConfirmTryOn.setOnClickListener {
            // The dialog is dismissed before the request starts, so it cannot be confirmed twice.
            dialog.dismiss()
            requestTryOn()
        }
        val loginInformation = LoginInformation.getInstance()
        tvRoleName.text = loginInformation.currentLoginRole?.role?.nickname
        // The remaining count is wrapped in an HTML font tag so the number appears highlighted.
        tvRemainTimes.text = Html.fromHtml("当前可试穿次数：<font color='#E76464'>${remainTimes}</font>")
        dialog.setDialogView(view)
        dialog.show()
    }

    /**
     * The checkbox lets the user turn this dialog off; once the stored flag is set, later
     * successes show only a toast.
     */
    fun showRequestTryOnSuccessDialog() {
        val dialog = PureViewDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_try_on_success, null)
        val closeView: ImageView = view.findViewById<ImageView>(R.id.iv_close)!!
        val tvTip: TextView = view.findViewById<TextView>(R.id.tv_tip)!!
        val tvTip2: TextView = view.findViewById<TextView>(R.id.tv_tip2)!!
        val btnConfirmTryOn: TextView = view.findViewById<TextView>(R.id.tv_try_on)!!
        val checkboxNotRemind: CheckBox = view.findViewById<CheckBox>(R.id.checkbox_not_remind)!!
        tvTip.text = productFactory.getConfig().confirmReceiverTip.getValue()
        tvTip2.text = productFactory.getConfig().paySuccessNotifyTip.getValue()
        // Both buttons behave the same way, and the flag is written only when the box is ticked.
        closeView.setOnClickListener {
            if(checkboxNotRemind.isChecked) {
                productFactory.getGameData().showTryOnSuccess.setTrue()
            }
            dialog.dismiss()
        }
        btnConfirmTryOn.setOnClickListener {
            if(checkboxNotRemind.isChecked) {
                productFactory.getGameData().showTryOnSuccess.setTrue()
            }
            dialog.dismiss()
        }
        dialog.setDialogView(view)
        dialog.show()
    }

    private fun requestTryOn() {
        val bundle = Bundle()
        bundle.putString("serverid", equip?.serverid.toString())
        bundle.putString("eid", equip?.eid)
        productFactory.apiClient.request(
            "try_on_equip.py?act=try_on",
            CbgHttpUtil.bundleToBodyMap(bundle),
            object : ProgressNetCallback(activity, true) {
                override fun onSuccess(result: JSONObject?) {
                    // A null reply or a false result changes nothing. remainTimes is not reduced
                    // locally, but isTryingOn now blocks another request through preRequestTryOn.
                    if(result?.optBoolean("result") == true) {
                        isTryingOn = true
                        updateTryOnUi()
                        if(productFactory.getGameData().showTryOnSuccess.isTrue()) {
                            ToastUtils.showToast(activity, "申请成功，请到游戏领取")
                        } else {
                            showRequestTryOnSuccessDialog()
                        }
                        // The listener is notified only when the reply explicitly carries
                        // collect_ok as true; a missing key counts as false.
                        if(result.optBoolean("collect_ok", false) == true) {
                            tryOnListener?.onTryOnSuccess()
                        }
                    }
                }
            })
    }

    /**
     * A reusable click listener that only dismisses the given dialog; it is used for the confirm
     * dialog's close icon.
     */
    class DialogDismissListener(private val dialog: PureViewDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Implemented by the host screen, which is notified when a try-on succeeds and the reply
     * reports collect_ok.
     */
    interface TryOnListener {
        fun onTryOnSuccess()
    }
}
