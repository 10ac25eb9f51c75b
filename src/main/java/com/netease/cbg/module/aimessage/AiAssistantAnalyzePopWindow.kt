/*
 * Shows a small bubble popup with an AI assistant message, built from a PopModel, beside an anchor
 * view. The init block fills and sizes the layout from the model and wires its two buttons.
 * showAtAnchor places the bubble and its arrow, logs the exposure and starts a 10-second
 * auto-close timer. Tapping the action row may first report the click to the server through
 * notifyClickToServer, then passes the tap on to the mask view. Every close goes through dismiss,
 * which logs the close and cancels the pending timer.
 */
package com.netease.cbg.module.aimessage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutAiEntrancePopViewBinding
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbgbase.widget.SafePopupWindow
import com.netease.cbg.tracker.ExposureTipsHelper
import com.netease.cbg.module.collect.CoroutineLauncher
import com.netease.cbg.module.collect.JsonParams
import com.google.gson.annotations.SerializedName
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.utils.ViewUtils as ViewUtil
import com.cpiz.android.bubbleview.BubbleStyle as BubbleLayout
import com.netease.cbg.network.RequestResult
import com.netease.cbg.network.suspendGetResult as requestSuspend
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.statis.PopupParams
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.net.ImageLoader

class AiAssistantAnalyzePopWindow(
    private val context: Context,
    private val aiEntranceMaskView: View,
    private val popModel: PopModel,
    productFactory: ProductFactory

    ) : SafePopupWindow(
    context) {
    private val binding = LayoutAiEntrancePopViewBinding.inflate(LayoutInflater.from(context))
    private val popWidth = DensityUtil.dpToPx(185)
    /**
     * The caller fills this map. The click is reported to the server only when the map is
     * non-empty and the model has an action.
     */
    var params: HashMap<String, String> = HashMap()
    /**
     * Only autoDismiss sets this, so the close event sends close_type 1 after the timeout and 0
     * for every other close.
     */
    private var closedByUser = false

    // 超时后自动关闭
    private val dismissRunnable = Runnable {
        autoDismiss()
    }

    init {
        contentView = binding.root
        binding.tvAiPushTitle.text = popModel.title
        if (popModel.content.isNullOrEmpty()) {
            binding.tvAiPushContent.visibility = View.GONE
        } else {
            binding.tvAiPushContent.text = popModel.content
            binding.tvAiPushContent.visibility = View.VISIBLE
        }

        if (popModel.button.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the row's space when there is no button text.
            binding.layoutMoreInfo.visibility = View.INVISIBLE
        } else {
            binding.layoutMoreInfo.visibility = View.VISIBLE
        }
        binding.tvMoreInfo.text = popModel.button ?: ""

        if (popModel.tips.isNullOrEmpty()) {
            binding.tvMoreInfoTips.visibility = View.GONE
        } else {
            binding.tvMoreInfoTips.text = popModel.tips
            binding.tvMoreInfoTips.visibility = View.VISIBLE
        }

        if (popModel.image.isNullOrEmpty()) {
            binding.ivBottomImage.visibility = View.GONE
        } else {
            ImageLoader.getInstance().display(binding.ivBottomImage, popModel.image)
            binding.ivBottomImage.visibility = View.VISIBLE
        }

        binding.layoutMoreInfo.setOnClickListener {
            CoroutineLauncher.launch(it.context) {
                // When the server call returns true, the server rejected the click: a dialog is
                // already shown and the popup is already closed, so tracking and the mask click
                // are skipped.
                if (!popModel.action.isNullOrEmpty() && params.isNotEmpty()) {
                    //给服务端上报点击
                    if (notifyClickToServer(it)) {
                        return@launch
                    }
                }

                TrackerManager.getInstance().traceClick(
                    it,
                    TrackEvent.AI_ASSISTANT_CLICK.clone().apply {
                        // red_button records whether the assistant state has a red-dot count above
                        // zero at the moment of the click.
                        putParam("red_button", (productFactory.getAiMessageState().getRedDotCount() > 0).toString())
                        putParam("popup_id", popModel.popupId ?: "")
                    })
                // A null flag counts as false here.
                if (popModel.isDiscountBubble == true) {
                    productFactory.getAiMessageState().clearDiscountBubble()
                }
                aiEntranceMaskView.performClick()
                dismiss()
            }
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        setWidth(popWidth)
        // Height is fixed by whether the content line is shown: 120dp with content, 98dp without.
        // It must be set after the visibility setup above.
        height = if (ViewUtil.isVisible(binding.tvAiPushContent)) {
            DensityUtil.dpToPx(120)
        } else {
            DensityUtil.dpToPx(98)
        }

        // Outside touches do not close the popup, and it takes no focus. It stays until the close
        // icon, the action row or the timeout closes it.
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Returns true only when the server answers with an error whose JSON has a msg: that message
     * is shown in a dialog and the popup is closed. A success shows its non-empty msg as a toast
     * and returns false. An error without a msg also returns false, so the caller goes on with
     * tracking and the mask click.
     */
    private suspend fun notifyClickToServer(view: View): Boolean {
        val http = ProductFactory.getCurrent().http
        // This local map shadows the field, so only the keys listed below are sent.
        val params = HashMap<String, String>()
        params[""] = this.params[""].toString()
        params["server_id"] = this.params["server_id"].toString()
        params["click_action"] = popModel.action ?: ""
        params["source"] = "assistant"
        val res = http.requestSuspend(
            view.context,
            "/cgi/api/ai_trade/assistant_action",
            params,
            null,
            false)

        if (res is RequestResult.Success) {
            val msg = res.result.optString("msg")
            if (msg.isNotEmpty()) {
                ToastUtil2.show(view.context, msg)
            }
        } else if (res is RequestResult.Error) {
            val apiError = res.error
            if (apiError?.json != null && apiError.json.has("msg")) {
                //弹窗提示
                DialogUtil.showMessage(
                    context,
                    apiError.json.optString("msg"),
                    ""
                )

                dismiss()
                return true
            }
        }

        return false
    }

    private fun autoDismiss() {
        closedByUser = true
        dismiss()
    }

    override fun dismiss() {
        TrackerManager.getInstance().traceClose(
            binding.root,
            JsonParams.paramMap {
                put(
                    "close_type",
                    if (closedByUser) "1" else "0"
                )
                put("popup_id", popModel.popupId ?: "")
                put("popup_title", popModel.title)
                put("popup_content", popModel.content ?: "")
            })
        // Removing the timer here means a manual close cancels the pending auto-close.
        HandlerUtil.getMainHandler().removeCallbacks(dismissRunnable)
        super.dismiss()
    }

    fun showAtAnchor(anchor: View) {
        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        // xOff is measured from the anchor's left edge. Example at 3px per dp: popWidth is 555,
        // the anchor is at x 900 with width 120, and the screen is 1080 wide. Since 900 + 337 >
        // 1080, xOff = 1080 - 900 - 555 - 30 = -405, which leaves a 10dp right margin. Otherwise
        // xOff = (120 - 555) / 2 = -217, which centres the popup under the anchor.
        val anchorX = anchorLoc[0]
        // 需要确保popWindow在屏幕内，所以需要判断anchor的位置
        val xOff = if (anchorX + (popWidth + anchor.width) / 2 > ScreenUtil.getScreenWidth(anchor.context)) {
            // anchor本身靠右，所以弹窗只能在anchor左侧
            ScreenUtil.getScreenWidth(anchor.context) - anchorX - popWidth - DensityUtil.dpToPx(10)//10dp作为popWindow的右间距
        } else {
            (anchor.width - popWidth) / 2
        }
        binding.root.setArrowPosPolicy(BubbleLayout.ArrowPosPolicy.SelfBegin)
        // This is the arrow's offset from the bubble's left edge to the anchor's centre. In the
        // example, 405 + 60 = 465: the popup starts at 900 - 405 = 495 and the anchor's centre is
        // at 960.
        binding.root.setArrowPosDelta(-xOff.toFloat() + (anchor.width / 2))
        TrackerManager.getInstance().traceShow(
            binding.root, PopupParams().apply {
                put("business_id", "analysis_reminder_popup")
                put("popup_id", popModel.popupId ?: "")
                put("popup_title", popModel.title)
                put("popup_content", popModel.content ?: "")
            }
        )
        // TextUtils.equals accepts a null popupId. The tips exposure is logged only for the
        // bargain popup.
        if (TextUtils.equals(popModel.popupId, "bargain")) {
            val tipsExtra = HashMap<String, String>()
            tipsExtra["tips_code"] = "ai_helper_5"
            // 小助手曝光tips
            TrackerManager.getInstance().traceTipsExposure(
                ExposureTipsHelper.buildTips(null, true, tipsExtra)
            )
        }
        // Auto-closes after 10000 ms unless dismiss removes this callback first.
        HandlerUtil.getMainHandler().postDelayed(dismissRunnable, 10000)
        this.showAsDropDown(anchor, xOff, 0)
    }

    /**
     * Filled by Gson, with SerializedName mapping popup_id and discount_bubble. The nullable text
     * fields are hidden in the layout when null or empty, while title is always shown.
     */
    @CbgKeep
    class PopModel {
        var title: String = ""
        var content: String? = ""
        var button: String? = ""
        var tips: String? = ""
        var image: String? = ""
        @SerializedName("popup_id")
        var popupId: String? = ""
        var action: String? = ""

        @SerializedName("discount_bubble")
        var isDiscountBubble: Boolean? = false
    }
}
