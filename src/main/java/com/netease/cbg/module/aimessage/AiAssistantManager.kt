package com.netease.cbg.module.aimessage

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.activities.XyqNewBargainActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.dialog.MultiWebDialog
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.module.im.IMSocialManager
import com.netease.cbg.network.CbgHttpRequest as NetworkCall
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.ActivityLifecycleHandler as ActivityStack
import com.netease.cbg.setting.AppConfigSetting as AppSettings
import com.netease.cc.utils.DateUtils as DateUtil
import com.netease.xyqcbg.net.ErrorInfo2 as ErrorInfo
import com.netease.cbg.exception.ExceptionReporter as ErrorReporter
import com.netease.cbg.web.hooks.BaseInnerActionWebHook as InnerActionProvider
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.cbgbase.cache.CacheManager as LocalStorage
import com.netease.cbgbase.common.ExpiryTimer as RequestThrottle
import com.netease.cbg.common.paramMap
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONException
import org.json.JSONObject

class AiAssistantManager(
    private val productFactory: ProductFactory
) {
    private var showEntry = false
    private var baseInfoLoaded = false
    var unreadCount = 0
    private var baseInfoRequest: NetworkCall? = null
    private var popWindow: AiAssistantAnalyzePopWindow? = null
    private val requestThrottle = RequestThrottle("request_circle_entrance_info", 180f)

    // On the bargain page the bubble is limited to a few times per day
    private fun canShowPopWindow(activity: Activity): Boolean {
        // Only the bargain page is limited. Every other activity always passes, and those visits
        // never touch the stored time or count.
        if (activity is XyqNewBargainActivity) {
            val mLastBargainTime = AppSettings.getInstance().firstTimeShowAiPopWindowInBargainPage.value()
            if (mLastBargainTime != 0L) {
                if (DateUtil.isSameDay(AppSettings.getInstance().firstTimeShowAiPopWindowInBargainPage.value(), System.currentTimeMillis())) {
                    // The check runs before the increment, so the count can climb past 10 before
                    // this refuses. Each allowed show also moves the stored time forward to now.
                    // The same-day test therefore compares against the most recent show.
                    if (AppSettings.getInstance().showAiPopWindowInBargainPage.value() <= 10) {
                        AppSettings.getInstance().firstTimeShowAiPopWindowInBargainPage.set(System.currentTimeMillis())
                        AppSettings.getInstance().showAiPopWindowInBargainPage.set(AppSettings.getInstance().showAiPopWindowInBargainPage.value() + 1)
                        return true
                    }
                }
                // Reached only when the stored day is today and the count is already above 10, so
                // today's quota is used up. A stored day that is not today falls through to the
                // reset below.
                if (DateUtil.isSameDay(AppSettings.getInstance().firstTimeShowAiPopWindowInBargainPage.value(), System.currentTimeMillis())) {
                    return false
                }
                // When the stored day is stale, both values are cleared and the call still returns
                // true. The next call then takes the else branch and starts a new day with a count
                // of 1.
                AppSettings.getInstance().firstTimeShowAiPopWindowInBargainPage.set(0L)
                AppSettings.getInstance().showAiPopWindowInBargainPage.set(0)
            } else {
                AppSettings.getInstance().firstTimeShowAiPopWindowInBargainPage.set(System.currentTimeMillis())
                AppSettings.getInstance().showAiPopWindowInBargainPage.set(1)
            }
            return true
        }
        return true
    }

    private fun isFeatureSupported(): Boolean {
        return productFactory.isSupportFeature("support_ai_assistant")
    }

    private fun updateEntryState(params: JSONObject) {
        val displayShow = params.optBoolean("display_entry")
        val unreadCount = params.optInt("unread_num")
        // Events are posted only when a value changes, so repeated identical responses do not fire
        // bus traffic. Missing keys read as false and 0.
        if (showEntry != displayShow) {
            showEntry = displayShow
            BikeHelper.post("ai_message_update_entrace_show_state", displayShow)
        }
        if (this.unreadCount != unreadCount) {
            this.unreadCount = unreadCount
            BikeHelper.post("ai_message_update_unread_count", unreadCount)
        }
    }

    fun shouldShowEntry(): Boolean {
        if (!isFeatureSupported()) {
            return false
        }
        if (!UserSession.getInstance().isLogin()) {
            return false
        }

        // Once the entrance has been shown for this user, it stays visible even if the server
        // later sends display_entry false.
        if (UserSession.getInstance().getUserData().getBoolean("has_ai_message_entrance_shown")) {
            return true
        }

        return if (showEntry) {
            true
        } else {
            false
        }
    }

    fun reset() {
        showEntry = false
        // baseInfoLoaded is cleared so the next requestBaseInfo bypasses the throttle.
        baseInfoLoaded = false
        unreadCount = 0
    }

    fun markEntranceShownOnce(): Boolean {
        if (!shouldShowEntry()) {
            return false
        }
        // Returns true only on the first call for the user, so callers can run one-time work
        // exactly once.
        if (!UserSession.getInstance().getUserData().getBoolean("has_ai_message_entrance_shown")) {
            UserSession.getInstance().getUserData().putBoolean("has_ai_message_entrance_shown", true)
            return true
        }
        return false
    }

    fun requestBaseInfo(params: HashMap<String, String>? = null, force: Boolean? = false) {
        if (!isFeatureSupported()) {
            return
        }

        val activity = ActivityStack.getInstance().getTopActivity() ?: return
        // Requests are skipped unless this manager's product is the current one and logged in for
        // that product. The UI then reflects only the active product.
        if (!TextUtils.equals(productFactory.getIdentifier(), ProductFactory.getCurrentIdentifier())) {
            return
        }
        if (!UserSession.getInstance().isProductLogin(productFactory.getIdentifier())) {
            return
        }

        // This runs before the throttle check and consumes one of the bargain page's daily shows
        // even when no request is sent.
        if (!canShowPopWindow(activity)) {
            return
        }

        // A forced call, or the first load since reset(), skips the throttle. Otherwise a request
        // goes out only when RequestThrottle allows it. Every request that goes out records a new
        // throttle time, forced ones included.
        if (force == true || !baseInfoLoaded || requestThrottle.isExpired()) {
            requestThrottle.touch()
            // Any request still in flight is cancelled first, so only the latest response can
            // update the state and show a bubble.
            baseInfoRequest?.let {
                it.cancel()
                baseInfoRequest = null
            }
            baseInfoRequest = productFactory.getHttp().requestUrl(
                productFactory.getHttp().getUrl("/cgi/api/assistant/base_info"),
                params,
                object : ResponseHandler(activity, false) {
                    override fun onSuccess(result: JSONObject) {
                        updateEntryState(result)
                        baseInfoLoaded = true
                        // The entry state above is stored even if the page has closed. Only the
                        // bubble is skipped for a finishing activity.
                        if (!activity.isFinishing) {
                            result.optJSONObject("bubble")?.let {
                                LogHelper.log("AiMessageManager", "has bubble")
                                val model = JsonUtil.fromJson(
                                    it.toString(),
                                    AiAssistantAnalyzePopWindow.PopModel::class.java
                                )
                                showPopUpBelowEntrance(activity, model)
                            }
                        }
                    }

                    override fun onError(ex: ErrorInfo) {
                        if (ex.shouldReport()) {
                            super.onError(ex)
                        }
                    }
                }
            )
            baseInfoRequest?.send()
        }
    }

    class EntranceParams {
        var entrance: String = ""
        val actions = arrayListOf<InnerAction>()

        fun addAction(action: InnerAction) {
            actions.add(action)
        }
    }

    private class ActionListProvider(private val entranceParams: EntranceParams?) : InnerActionProvider() {
        override fun getInnerActions(): List<InnerAction> {
            val actions = mutableListOf<InnerAction>()
            // The built-in actions come first, and the caller's actions follow them in the same
            // list.
            actions.add(NewAiMessageAction())
            actions.add(IMSocialManager.IMInnerAction())
            entranceParams?.let {
                actions.addAll(it.actions)
            }
            return actions
        }

        class NewAiMessageAction : InnerAction("new_ai_message") {
            override fun handle(context: Context, actionEvent: ActionEvent) {
                BikeHelper.post("ai_message_update_unread_count",
                    actionEvent.params["unread_count"]?.toInt() ?: 0
                )
            }
        }
    }

    fun showAiAssistantDialog(context: Context, params: EntranceParams?) {
        if (context !is FragmentActivity) {
            return
        }
        // Any bubble is dismissed first, so it does not stay over the dialog.
        dismissPopWindow()
        val mAiDialog = MultiWebDialog()
        val object1 = JSONObject()
        try {
            val builder = productFactory.getConfig().h5AppPathConfig.aiAssistant.newBuilder()
            builder.queryParam("entrance", params?.entrance)
            val showInput = LocalStorage.getInstance().get("${UserSession.getUserId()}_Ai_Assistant_show_input")
            // show_input is added only when a non-empty value is stored for the current user id.
            if (!showInput.isNullOrEmpty()) {
                builder.queryParam("show_input", showInput)
            }
            object1.put("url", builder.buildUrl())
            // If building the URL throws JSONException, the dialog is still shown with a partly
            // filled config.
            object1.put("height", 0.82)
            object1.put("disable_scroll", true)
        } catch (e: JSONException) {
            ErrorReporter.report(e)
        }
        mAiDialog.setReportParams(paramMap {
            put("business_id", "ai_helper_popup")
            put("close_type", "1")
        })
        mAiDialog.setActionProvider(ActionListProvider(params))
        mAiDialog.setConfig(object1)
        mAiDialog.show(context.supportFragmentManager, "ai_message")
    }

    fun showPopUpBelowEntrance(activity: Activity, model: AiAssistantAnalyzePopWindow.PopModel) {
        LogHelper.log("AiMessageManager", "showPopUpBelowEntrance")
        if (model.title.isEmpty()) {
            return
        }
        if (activity !is CbgBaseActivity) {
            return
        }
        // The bubble is shown only on the activity at the top of the stack. A response that
        // arrives after navigating away is dropped.
        if (activity != ActivityStack.getInstance().getTopActivity()) {
            return
        }
        val helper = (activity as CbgBaseActivity).menuHelper ?: return
        val menuItem = helper.findItem(R.id.action_ai_assistant)
        // The menu action view is tried first, then the activity layout. If either view is
        // missing, nothing is shown.
        val anchorView: View =
            menuItem?.actionView?.findViewById<ImageView>(R.id.iv_ai_message)
                ?: activity.findViewById<View>(R.id.iv_ai_message) ?: return

        val tipView: View =
            menuItem?.actionView?.findViewById<View>(R.id.iv_ai_message_mask)
                ?: activity.findViewById<View>(R.id.iv_ai_message_mask) ?: return
        val appTips = AiAssistantAnalyzePopWindow(activity, tipView, model, this.productFactory)
        LogHelper.log("AiMessageManager", "show")
        appTips.showAtAnchor(anchorView)
        // Only the latest bubble is kept. Earlier bubbles are not dismissed here.
        popWindow = appTips
    }

    /** The count on the entry's red dot: the unread AI messages. */
    fun getRedDotCount(): Int = unreadCount

    /**
     * The user opened the assistant from a discount bubble: that bubble is done with, so it is no
     * longer the one dismissPopWindow closes (it dismisses itself).
     */
    fun clearDiscountBubble() {
        popWindow = null
    }

    fun dismissPopWindow() {
        popWindow?.dismiss()
        popWindow = null
    }

    fun refreshBaseInfo() {
        requestBaseInfo()
    }
}
