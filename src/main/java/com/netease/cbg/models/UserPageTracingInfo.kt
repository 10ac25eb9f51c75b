/*
 * Records which screens a user visits and links each screen to the one it was opened from, by
 * storing a parcelable record of page serial, referring serial and two traffic ids in every
 * activity's intent. When a page starts another, appendUserPageTracingInfoWhenEnterPage derives
 * the next record from the current one: either as an intent extra or, for the web activity, as
 * tfid/tcid/refer_sn query parameters on its URL. recordUserPageTracing then gives the entered
 * page a fresh page_sn, sends a tracker action and, in debug builds, shows an overlay. The
 * pass-through helpers set one-shot flags on the current intent that the next navigation consumes,
 * and a delayed main-thread check reports ids that were never consumed.
 */
package com.netease.cbg.models

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.netease.cbg.R
import com.netease.cbg.activities.AddOrderActivity
import com.netease.cbg.activities.BargainActivity
import com.netease.cbg.activities.BargainActivityV2
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.activities.XyqNewBargainActivity
import com.netease.cbg.module.idle.IdleEquipDetailActivity
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity
import com.netease.cbg.urssdk.ui.fragment.UrsBaseFragment
import com.netease.cbgbase.common.ActivityLifecycleHandler as ActivityStack
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.activities.EquipDetailActivity
import com.netease.xyqcbg.activities.OrderConfirmActivity
import com.netease.xyqcbg.model.ActionEvent

import com.netease.cbg.helper.DebugSwitch as DebugConfig

import java.util.HashMap
import java.util.UUID

import com.netease.cbg.common.json
import com.netease.cbg.common.paramMap

import com.netease.cbgbase.utils.DensityUtil

import com.netease.cbg.tracker.TrackerManager

import com.netease.cbg.tracker.action.TrackEvent as PageVisitAction

import com.netease.cbg.router.SearchRouter

import com.netease.cbg.skin.ColorHelper

/**
 * 用于记录用户访问页面的情况，用于统计及分析用户路径
 * **/
@CbgKeep
class UserPageTracingInfo(
    var page_sn: String = "",
    var refer_sn: String = "",
    var field_id: String = "",
    var content_id: String = "",
): Parcelable {
    /**
     * Holds all keys, the navigation and recording helpers, and the one piece of shared mutable
     * state (goingToRecordInfoHash plus its check runnable), which is touched from the main
     * thread.
     */
    companion object {
        /**
         * Boolean flag on the current page's intent; when true, the next
         * appendUserPageTracingInfoWhenEnterPage copies the two companion extras below into the
         * next page's record and then removes all three.
         */
        private const val INTENT_KEY_PASS_TRAFFIC_INFO_TO_CERTAIN_PAGE = "intent_key_pass_traffic_info_to_certain_page"
        private const val INTENT_KEY_PASS_CERTAIN_FIELD_ID_TO_CERTAIN_PAGE = "intent_key_pass_field_id_to_certain_page"
        private const val INTENT_KEY_PASS_CERTAIN_CONTENT_ID_TO_CERTAIN_PAGE = "intent_key_pass_content_id_to_certain_page"
        private const val TAG = "UserPageTracingInfo"
        /**
         * Query parameter names used on URLs; appendUrlUserPageTracingInfo matches them as plain
         * substrings.
         */
        private const val REFER_SN = "refer_sn"
        private const val TFID = "tfid"
        private const val TCID = "tcid"
        /**
         * Extra key under which every tracked activity's own UserPageTracingInfo lives on its
         * intent.
         */
        private const val INTENT_KEY_USER_PAGE_TRACING_INFO = "user_page_tracing_info"

        /**
         * Results of getEnterIntentType; only LOGIN and WEB change how
         * appendUserPageTracingInfoWhenEnterPage passes the record on.
         */
        private const val ENTER_INTENT_TYPE_OTHER = 1000
        private const val ENTER_INTENT_TYPE_LOGIN = 1001
        private const val ENTER_INTENT_TYPE_WEB = 1002

        /**
         * Values written as detail_type by generateLogParams; detail pages get NORMAL, all others
         * NOT.
         */
        private const val PAGE_TYPE_RELATE_TO_DETAIL_NOT = 0
        const val PAGE_TYPE_RELATE_TO_DETAIL_NORMAL = 1
        private const val PAGE_TYPE_RELATE_TO_DETAIL_AI_PUSH_DETAIL = 2

        /**
         * Parcelable requires this static field so intents can rebuild the record through Creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserPageTracingInfo> = Creator()

        /**
         * 页面跳转时，对url拼接UserPageTracingInfo
         * */
        fun generateCurrentPageInfoToCertainUrl(activity: Context, originUrl: String?): String? {
            // A null URL stays null, so callers can pass optional URLs through unchanged.
            if (originUrl == null) {
                return null
            }

            // Only an Activity has an intent holding a record; any other context returns the URL
            // unchanged.
            if (activity !is Activity) {
                return originUrl
            }

            // This passes a next-page info derived from the current page's stored info, so its
            // refer_sn is the current page's page_sn.
            val userPageTracingInfo: UserPageTracingInfo? =
                activity.intent
                    ?.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)
            // With no stored record the URL is returned as is; e.g. current page_sn "A", field_id
            // "f" gives a URL carrying refer_sn=A and tfid=f.
            userPageTracingInfo?.let {
                return appendUrlUserPageTracingInfo(originUrl, UserPageTracingInfo(refer_sn = it.page_sn, field_id = it.field_id, content_id = it.content_id))
            }

            return originUrl
        }

        /**
         * Puts the three traffic values on the URL, letting non-empty incoming values replace the
         * URL's own ones while every other query parameter is kept.
         */
        private fun appendUrlUserPageTracingInfo(originUrl: String?, nextPageTracingInfo: UserPageTracingInfo): String? {
            if (originUrl == null) {
                return null
            }

            // This is a substring test over the whole URL, so a match anywhere, even inside
            // another parameter's name or value, sends it down the rebuild path below; that path
            // keeps the same parameters, so only parameter order may differ.
            if (!originUrl.contains(TFID) && !originUrl.contains(TCID) && !originUrl.contains(REFER_SN)) {
                // 若url上没有field_id、content_id、refer_sn，直接拼到尾部即可
                return MoneyUtil.appendUrlParams(originUrl, paramMap {
                    add(TFID, nextPageTracingInfo.field_id)
                    add(TCID, nextPageTracingInfo.content_id)
                    add(REFER_SN, nextPageTracingInfo.refer_sn)
                })
            }

            // 若url上有field_id、content_id、refer_sn
            val uri = Uri.parse(originUrl)

            // A HashMap keeps one value per name and no order, so rebuilt queries may list
            // parameters in a new order, and a repeated name keeps only its first value because
            // getQueryParameter returns the first one.
            val queryParamMap: HashMap<String, String?> = HashMap()
            // 业务传入了field_id、content_id、refer_sn时跳过url上的同名参数，其余参数取出放到map中
            uri.queryParameterNames.forEach {
                // An empty incoming value does not override: e.g. "p?tfid=x&k=1" with field_id ""
                // keeps tfid=x in the rebuilt query, while field_id "f" drops it so only the
                // appended tfid=f remains.
                if (it == TFID && nextPageTracingInfo.field_id.isNotEmpty()) {
                    Logger.log(TAG, "originUrl上带有field_id，业务传入field_id，业务覆盖url。 业务field_id = ${nextPageTracingInfo.field_id} , originUrl = $originUrl")
                    return@forEach
                }
                if (it == TCID && nextPageTracingInfo.content_id.isNotEmpty()) {
                    Logger.log(TAG, "originUrl上带有content_id，业务传入content_id，业务覆盖url。 业务content_id = ${nextPageTracingInfo.content_id} , originUrl = $originUrl")
                    return@forEach
                }
                if (it == REFER_SN && nextPageTracingInfo.refer_sn.isNotEmpty()) {
                    Logger.log(TAG, "originUrl上带有refer_sn，业务传入refer_sn，业务覆盖url。 业务refer_sn = ${nextPageTracingInfo.refer_sn} , originUrl = $originUrl")
                    return@forEach
                }
                queryParamMap[it] = uri.getQueryParameter(it)
            }

            // 清除url上所有参数
            val builder = uri.buildUpon().clearQuery()
                // 把取出的参数加回uri上
                queryParamMap.forEach {
                    builder.appendQueryParameter(it.key, it.value)
                }
            val resultUrl = builder.build().toString()

            // 直接在url后面append field_id , content_id , refer_sn
            return MoneyUtil.appendUrlParams(resultUrl, paramMap {
                add(TFID, nextPageTracingInfo.field_id)
                add(TCID, nextPageTracingInfo.content_id)
                add(REFER_SN, nextPageTracingInfo.refer_sn)
            })
        }

        /**
         *  在进入页面时，更新intent中的userPageTracingInfo信息
         * */
        fun appendUserPageTracingInfoWhenEnterPage(activity: Activity, enterIntent: Intent?) {
            // Called with the intent about to start; it rewrites that intent so the target page
            // receives a record whose refer_sn is this page's page_sn.
            enterIntent ?: return

            // An intent with no explicit component has a null package and returns here, so
            // implicit intents are left untouched.
            if (activity.packageName != enterIntent.component?.packageName) {
                return
            }

            val enterClassName = enterIntent.component?.className ?: ""
            // Targets whose class name starts with neither app prefix are skipped even inside the
            // same package.
            if (!enterClassName.startsWith("com.netease.cbg") && !enterClassName.startsWith("com.netease.xyqcbg")) {
                // 不在本包名内的页面不统计
                return
            }

            val userPageTracingInfo: UserPageTracingInfo? =
                activity.intent?.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)

            // If the current page has no record yet, the next page gets an empty refer_sn.
            val pageSn = userPageTracingInfo?.page_sn ?: ""
            // page_sn stays empty so the target page counts as not yet recorded and is given its
            // own serial when recordUserPageTracing runs.
            val referPageSnAndTraffic = UserPageTracingInfo(page_sn = "", refer_sn = pageSn)

            val enterIntentType = getEnterIntentType(enterIntent)

            // Login targets get only refer_sn: the traffic ids below and the URL handling are
            // skipped.
            if (enterIntentType == ENTER_INTENT_TYPE_LOGIN) {
                // 登录相关页面只传递refer_sn
                Logger.log(TAG, activity.toString() + "当次跳转的是登录相关页面，只传递refer_page_sn：" + referPageSnAndTraffic)
                enterIntent.putExtra(INTENT_KEY_USER_PAGE_TRACING_INFO, referPageSnAndTraffic)
                return
            }

            // 保存当前页面的traffic信息，在跳转至下一个页面时作为参数传递给下一个页面
            val currentActivityIntent = activity.intent

            if (currentActivityIntent != null) {
                // The flag is set by passTrafficInfoToCertainPage or passTrafficInfoToEnterIntent
                // before the navigation; missing id extras become empty strings.
                if (currentActivityIntent.getBooleanExtra(INTENT_KEY_PASS_TRAFFIC_INFO_TO_CERTAIN_PAGE, false)) {
                    Logger.log(TAG, "当次跳转传递traffic_trace")
                    val passThroughFieldId = currentActivityIntent.getStringExtra(INTENT_KEY_PASS_CERTAIN_FIELD_ID_TO_CERTAIN_PAGE)
                    if (!passThroughFieldId.isNullOrEmpty()) {
                        Logger.log(TAG, "当次跳转传递自带field_id $passThroughFieldId")
                    }
                    referPageSnAndTraffic.field_id = passThroughFieldId ?: ""

                    val passThroughContentId = currentActivityIntent.getStringExtra(INTENT_KEY_PASS_CERTAIN_CONTENT_ID_TO_CERTAIN_PAGE)
                    if (!passThroughContentId.isNullOrEmpty()) {
                        Logger.log(TAG, "当次跳转传递自带content_id $passThroughContentId")
                    }
                    referPageSnAndTraffic.content_id = passThroughContentId ?: ""

                    // 只传递一次，使用后删掉
                    currentActivityIntent.removeExtra(INTENT_KEY_PASS_CERTAIN_FIELD_ID_TO_CERTAIN_PAGE)
                    // Removing the extras makes the pass-through one-shot, so the next navigation
                    // from this page takes the else branch; it also makes the pending
                    // checkRecordInfoRunnable comparison fail, so no failure event is sent for
                    // this pass.
                    currentActivityIntent.removeExtra(INTENT_KEY_PASS_CERTAIN_CONTENT_ID_TO_CERTAIN_PAGE)
                    currentActivityIntent.removeExtra(INTENT_KEY_PASS_TRAFFIC_INFO_TO_CERTAIN_PAGE)
                } else {
                    // Any exception while comparing class names yields false, i.e. the ids are not
                    // carried.
                    val enterPageIsOrderSubmitPage = runCatching {
                        val enterIsOrderPage = enterIntent.component?.className == AddOrderActivity::class.java.name ||
                                enterIntent.component?.className == OrderConfirmActivity::class.java.name
                        val enterIsBargainPage = enterIntent.component?.className == BargainActivity::class.java.name ||
                                enterIntent.component?.className == BargainActivityV2::class.java.name ||
                                enterIntent.component?.className == XyqNewBargainActivity::class.java.name
                        enterIsOrderPage || enterIsBargainPage
                    }.getOrDefault(false)

                    // Only a detail page opening an order or bargain page passes on its own ids;
                    // e.g. a detail record with field_id "f1" gives the order page field_id "f1"
                    // and refer_sn equal to the detail's page_sn.
                    if ((activity is EquipInfoActivity || activity is EquipDetailActivity) && enterPageIsOrderSubmitPage) {
                        // 从详情页跳转至订单提交页、砍价页时，把详情页的field_id、content_id传递到下个页面
                        Logger.log(TAG, "当次跳转传递当前页面的traffic_trace")
                        referPageSnAndTraffic.field_id = userPageTracingInfo?.field_id ?: ""
                        referPageSnAndTraffic.content_id = userPageTracingInfo?.content_id ?: ""
                    }
                }
            }

            // The web activity reads its URL from the key_param_url extra, so the record is
            // written into that URL instead of as an extra; with no URL extra nothing is passed at
            // all.
            if (enterIntentType == ENTER_INTENT_TYPE_WEB) {
                Logger.log(TAG, activity.toString() + "当次跳转的是H5页面，把参数拼到url中：" + referPageSnAndTraffic)

                // 跳转至H5页面时，把参数放到url中
                val url: String? = enterIntent.getStringExtra("key_param_url")
                if (url != null) {
                    val newUrl = appendUrlUserPageTracingInfo(url, referPageSnAndTraffic)
                    Logger.log(TAG, "拼接后的url：$newUrl")
                    enterIntent.putExtra("key_param_url", newUrl)
                }
            } else {
                Logger.log(TAG, activity.toString() + "当次跳转传递的userPageTracing信息：" + referPageSnAndTraffic)
                // All other targets receive the record as a parcelable extra, which becomes their
                // stored record.
                enterIntent.putExtra(INTENT_KEY_USER_PAGE_TRACING_INFO, referPageSnAndTraffic)
            }
        }

        /**
         * 跳转时，在Intent中加入traffic信息
         * */
        @JvmOverloads
        fun passTrafficInfoToEnterIntent(activity: Context, enterIntent: Intent?, filedId: String? = null, contentId: String? = null) {
            // Sets the pass-through extras on the current page and also puts a finished record
            // directly into the given intent, whose page_sn stays empty until the target records
            // itself.
            enterIntent ?: return
            if (activity !is Activity) {
                return
            }

            val userPageTracingInfo: UserPageTracingInfo? =
                activity.intent?.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)

            val enterInfo = UserPageTracingInfo()
            
            // This sets the pass-through flag on the current page and stores the field/content
            // extras beside it, so a later appendUserPageTracingInfoWhenEnterPage passes the same
            // ids on.
            activity.intent?.putExtra(INTENT_KEY_PASS_TRAFFIC_INFO_TO_CERTAIN_PAGE, true)
            // A null id is stored as a null string extra, which
            // appendUserPageTracingInfoWhenEnterPage later turns into an empty string.
            activity.intent?.putExtra(INTENT_KEY_PASS_CERTAIN_FIELD_ID_TO_CERTAIN_PAGE, filedId)
            activity.intent?.putExtra(INTENT_KEY_PASS_CERTAIN_CONTENT_ID_TO_CERTAIN_PAGE, contentId)

            filedId?.let {
                enterInfo.field_id = it
            }

            contentId?.let {
                enterInfo.content_id = it
            }

            // refer_sn comes from the current page's record, or is empty if it has none.
            enterInfo.refer_sn = userPageTracingInfo?.page_sn ?: ""

            enterIntent.putExtra(INTENT_KEY_USER_PAGE_TRACING_INFO, enterInfo)
        }

        /**
         * 跳转到H5时，在H5的url上拼接traffic信息
         * */
        fun passTrafficInfoToCertainUrl(activity: Context, originUrl: String?, filedId: String? = null, contentId: String? = null): String? {
            // Unlike generateCurrentPageInfoToCertainUrl, the ids come from the arguments rather
            // than from the current page's record; only refer_sn is taken from it.
            originUrl ?: return null
            if (activity !is Activity) {
                return originUrl
            }

            val userPageTracingInfo: UserPageTracingInfo? =
                activity.intent?.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)

            val traffic = UserPageTracingInfo()

            filedId?.let {
                traffic.field_id = it
            }

            contentId?.let {
                traffic.content_id = it
            }

            traffic.refer_sn = userPageTracingInfo?.page_sn ?: ""

            return appendUrlUserPageTracingInfo(originUrl, traffic)
        }

        /**
         * 在新开的AiHelper界面时，增加字段标记一下
         * */
        fun recordCxmShow(currentActivity: Activity): UserPageTracingInfo? {
            // getPageVisitAction's result is used with clone() below, so this page's own tracker
            // action is not changed.
            val currentPageTrackInfo = TrackerManager.getInstance().getPageVisitAction(currentActivity)

            val userPageTracingInfo: UserPageTracingInfo? =
                currentActivity.intent.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)

            // Without a stored record on the current page nothing is recorded and null is
            // returned.
            userPageTracingInfo ?: return null

            // 更新后的traffc
            val userPageTracingInfoNext = UserPageTracingInfo(page_sn = "", refer_sn = userPageTracingInfo.page_sn, field_id = "f_ai_helper")

            // 埋点上加一个跳转自藏小喵的字段
            val currentPageTrackInfoNext = currentPageTrackInfo.clone()
            // The cloned action is recorded as the half-screen assistant page, with the current
            // page's page_id as its referrer.
            currentPageTrackInfoNext.putParam("page_id", "藏小喵半屏页")
            currentPageTrackInfoNext.putParam("refer_page_id", currentPageTrackInfo.getParams()["page_id"])

            // The new record is passed non-null, so realRecordUserPageTracing does not store it on
            // the activity's intent, and the activity's own record stays as it was.
            realRecordUserPageTracing(currentActivity, currentPageTrackInfoNext, userPageTracingInfoNext)

            return userPageTracingInfoNext
        }

        /**
         * 记录页面访问信息，已记录过的页面不再重复记录
         * */
        fun recordUserPageTracing(enterActivity: Activity, pageVisitAction: PageVisitAction) {
            // Called when a page is entered; it records when no record is stored or the stored
            // record's page_sn is still empty.
            val userPageTracingInfo: UserPageTracingInfo? =
                enterActivity.intent.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)

            // A non-empty page_sn means this page was already recorded, e.g. when an activity
            // re-runs its entry callback.
            if (userPageTracingInfo != null && !userPageTracingInfo.isNeedRecord()) {
                Logger.log(TAG, "已经记录过该页面的user_page_tracing日志，不再重复记录：$enterActivity")
                return
            }

            realRecordUserPageTracing(enterActivity, pageVisitAction, userPageTracingInfo)
        }

        /**
         * 真实记录页面访问信息
         * */
        private fun realRecordUserPageTracing(activity: Activity, visitAction: PageVisitAction, nullableTraffic: UserPageTracingInfo?) {

            // Login and web activities return before any logging, tracking or debug overlay.
            if (activity is CustomWebActivity || activity is UrsLoginActivity) {
                // 登录页和h5不在这里记录
                return
            }

            Logger.log(TAG, "进入页面，记录该页面的user_page_tracing日志：$activity")

            val action = visitAction.copy().setLog("user_page_tracing")

            // A page opened without a record, such as a launch screen, starts a new chain with a
            // random page_sn and no referrer.
            val userPageTracingInfo = nullableTraffic ?: UserPageTracingInfo(page_sn = UUID.randomUUID().toString(), refer_sn = "")

            // generateLogParams assigns a random page_sn when it is empty, so the record has its
            // serial from here on.
            action.addParams(userPageTracingInfo.generateLogParams(activity))

            // page_sn is already non-empty after generateLogParams, so this keeps that same value.
            userPageTracingInfo.markInfoRecorded()
            // Only a record created here is stored on the intent, so later navigations from this
            // page can read its page_sn as refer_sn.
            if (nullableTraffic == null) {
                activity.intent?.putExtra(INTENT_KEY_USER_PAGE_TRACING_INFO, userPageTracingInfo)
            }

            Logger.log(TAG, "trace action: " + action.getParams())

            TrackerManager.getInstance().trackAction(action)

            showDebugUI(activity, userPageTracingInfo)
        }

        /**
         * 展示DebugUI
         * **/
        private fun showDebugUI(enterActivity: Activity, userPageTracingInfo: UserPageTracingInfo) {
            // The overlay exists only when the debug switch is on; release behaviour is
            // unaffected.
            if (DebugConfig.isDebug()) {
                val decorView = enterActivity.window.decorView
                var textView: TextView? =
                    decorView.findViewById(R.id.tag_user_page_tracing_info)
                // Reusing the view found by id means repeated records on one page update one
                // overlay instead of stacking new ones.
                if (textView == null) {
                    textView = TextView(enterActivity)
                    textView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    textView.setPadding(
                        DensityUtil.dp2px(10f),
                        DensityUtil.dp2px(40f),
                        DensityUtil.dp2px(10f),
                        DensityUtil.dp2px(10f)
                    )
                    textView.id = R.id.tag_user_page_tracing_info
                    textView.setBackgroundResource(R.color.scan_mask_cover)
                    textView.setTextColor(ColorHelper.ColorResolver.getColor(R.color.white_without_skin))
                    // Size is given in raw pixels, not scaled units.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f)
                    // Tapping the overlay removes it; the next record on this page creates a new
                    // one.
                    textView.setOnClickListener {
                        (decorView as ViewGroup).removeView(textView)
                    }
                    (decorView as ViewGroup).addView(textView)
                }

                textView.text =
                    "page_sn: " + userPageTracingInfo.page_sn + "\n" +
                    "refer_sn: " + userPageTracingInfo.refer_sn + "\n" +
                    "field_id: " + userPageTracingInfo.field_id + "\n" +
                    "content_id: " + userPageTracingInfo.content_id
            }
        }

        /**
         * 通过跳转过程获得enterType类型
         * */
        private fun getEnterIntentType(enterIntent: Intent): Int {
            // runCatching swallows exceptions from the checks, such as a failed fragment cast or
            // instantiation, and the method then falls through to OTHER; the returns inside the
            // inline lambda leave the whole method.
            runCatching {
                // An intent without an explicit component is treated as OTHER.
                val enterClassName = enterIntent.component?.className ?: return ENTER_INTENT_TYPE_OTHER

                if (isEnterUrsPage(enterIntent, enterClassName)) {
                    return ENTER_INTENT_TYPE_LOGIN
                }

                if (isEnterWebPage(enterClassName)) {
                    return ENTER_INTENT_TYPE_WEB
                }
            }

            return ENTER_INTENT_TYPE_OTHER
        }

        /**
         * 判断是否跳转至登录页
         * */
        private fun isEnterUrsPage(enterIntent: Intent, enterClassName: String): Boolean {
            if (enterClassName == UrsLoginActivity::class.java.name) {
                Logger.log(TAG, "enterIntent是UrsLoginActivity")
                return true
            }

            // ContainerActivity中承载的是登录类Fragment时也视为登录页
            if (enterClassName == ContainerActivity::class.java.name) {
                // The fragment class is instantiated only to test its type; a missing or
                // non-Fragment class throws, which the caller turns into OTHER.
                val fragmentClass = enterIntent.getSerializableExtra("extra_fragment_class") as Class<*>
                val fragmentInst = fragmentClass.newInstance() as Fragment
                Logger.log(TAG, "enterIntent是$fragmentInst")
                if (fragmentInst is UrsBaseFragment) {
                    return true
                }
            }

            return false
        }

        /**
         * 判断是否跳转至Web页
         * */
        private fun isEnterWebPage(enterClassName: String): Boolean {
            if (enterClassName == CustomWebActivity::class.java.name) {
                Logger.log(TAG, "enterIntent是CustomWebActivity")
                return true
            }
            return false
        }

        /**
         * 获取当前页面的page_sn
         * */
        fun getCurrentPageSn(currentActivity: Context): String {
            // Returns "" for non-Activity contexts and for pages without a stored record.
            if (currentActivity !is Activity) {
                return ""
            }

            var pageSn = ""

            val userPageTracingInfo: UserPageTracingInfo? =
                currentActivity.intent.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)
            if (userPageTracingInfo != null) {
                pageSn = userPageTracingInfo.page_sn
            }

            return pageSn
        }

        /**
         * 获取当前页面的traffic信息
         * */
        fun getCurrentPageTrafficInfo(currentActivity: Context): String {
            // The JSON starts with both ids empty, so callers always get both keys.
            val trafficInfo = json {
                add("field_id", "")
                add("content_id", "")
            }

            if (currentActivity !is Activity) {
                return trafficInfo.toString()
            }

            val userPageTracingInfo: UserPageTracingInfo? =
                currentActivity.intent.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)
            if (userPageTracingInfo != null) {
                trafficInfo.put("field_id", userPageTracingInfo.field_id);
                trafficInfo.put("content_id", userPageTracingInfo.content_id);
            }

            return trafficInfo.toString()
        }

        /**
         * 从内部action（ActionEvent）的参数中读取traffic信息并传递
         */
        fun passTrafficInfoToInnerAction(activity: Context, actionEvent: ActionEvent?) {
            // Reads tfid and tcid from the action's params and arms the one-shot pass-through on
            // the current page; missing keys leave those extras unset.
            if (actionEvent == null) {
                return
            }

            if (activity !is Activity) {
                return
            }

            val filedId: String? = actionEvent.params[TFID]
            val contentId: String? = actionEvent.params[TCID]

            passTrafficInfoToCertainPage(
                activity,
                filedId,
                contentId
            )

            // For the web activity, a refer_sn sent by the page becomes its own page_sn, so pages
            // opened from it refer to the H5 page's serial instead.
            if (activity is CustomWebActivity) {
                val referPageSn: String? = actionEvent.params[REFER_SN]
                if (referPageSn != null) {
                    var userPageTracingInfo: UserPageTracingInfo? =
                        activity.intent?.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)

                    // A web activity without a record gets a new one holding that serial, with
                    // empty refer_sn and ids.
                    if (userPageTracingInfo == null) {
                        userPageTracingInfo = UserPageTracingInfo(page_sn = referPageSn)
                    }
                    // 从H5的action中拿到refer_sn，替换本身的pageSn
                    userPageTracingInfo.page_sn = referPageSn
                    activity.intent?.putExtra(INTENT_KEY_USER_PAGE_TRACING_INFO, userPageTracingInfo)
                }
            }
        }

        /**
         * 本方法主要用来拼接Web页面SearchRounter时原有的插入参数
         * */
        fun SearchRouter.H5Params.Builder.passTrafficInfoToCertainH5AppBuilder(
            context: Context,
            filedId: String? = null,
            contentId: String? = null
        ): SearchRouter.H5Params.Builder {
            // 需要额外传入的traffic信息
            if (context !is Activity) {
                // Non-Activity contexts return the builder unchanged, so no traffic parameters are
                // added.
                return this
            }

            val parentTraffic = context.intent?.getParcelableExtra<UserPageTracingInfo>(INTENT_KEY_USER_PAGE_TRACING_INFO)
            val trafficInfo = UserPageTracingInfo()
            filedId?.also {
                trafficInfo.field_id = it
            }
            contentId?.also {
                trafficInfo.content_id = it
            }
            // refer_sn is the current page's page_sn, or empty without a record; the three values
            // are appended even when empty.
            trafficInfo.refer_sn = parentTraffic?.page_sn ?: ""
            appendParams(paramMap {
                add("tfid", trafficInfo.field_id)
                add("tcid", trafficInfo.content_id)
                add("refer_sn", trafficInfo.refer_sn)
            })
            return this
        }

        /**
         * 传递traffic信息到下个页面
         * 下个页面获取方式：activity.intent?.getParcelableExtra(INTENT_KEY_USER_PAGE_TRACING_INFO)
         * */
        @JvmOverloads
        fun passTrafficInfoToCertainPage(activity: Context, filedId: String? = null, contentId: String? = null) {
            // Only non-null ids are written, so an id left from an earlier unconsumed call can
            // remain alongside the new flag.
            if (activity !is Activity) {
                return
            }

            activity.intent?.putExtra(INTENT_KEY_PASS_TRAFFIC_INFO_TO_CERTAIN_PAGE, true)
            filedId?.also {
                activity.intent?.putExtra(INTENT_KEY_PASS_CERTAIN_FIELD_ID_TO_CERTAIN_PAGE, it)
            }

            contentId?.also {
                activity.intent?.putExtra(INTENT_KEY_PASS_CERTAIN_CONTENT_ID_TO_CERTAIN_PAGE, it)
            }

            // Cancelling any pending check and replacing the key means only the most recent call
            // is verified.
            HandlerUtil.getMainHandler().removeCallbacks(checkRecordInfoRunnable)
            // The key joins the activity's toString with both ids; with filedId "f1" and contentId
            // null it ends in "-f1-null", because string templates print null as "null".
            goingToRecordInfoHash = "$activity-$filedId-$contentId"
            // After 2000 ms the runnable compares the key with what the top activity still
            // carries.
            HandlerUtil.getMainHandler().postDelayed(checkRecordInfoRunnable, 2000)
        }

        /**
         * Empty means no check was armed yet; the value is never cleared after a check runs.
         */
        private var goingToRecordInfoHash: String = ""
        private val checkRecordInfoRunnable = Runnable {
            // 延迟检查：若当前页面intent上的traffic信息仍未被取走，则上报传递失败
            if (goingToRecordInfoHash.isNotEmpty()) {
                // With no top activity the check ends silently.
                val currentActivity = ActivityStack.getInstance().getTopActivity() ?: return@Runnable
                val fileId = currentActivity.intent.getStringExtra(INTENT_KEY_PASS_CERTAIN_FIELD_ID_TO_CERTAIN_PAGE)
                val contentId = currentActivity.intent.getStringExtra(INTENT_KEY_PASS_CERTAIN_CONTENT_ID_TO_CERTAIN_PAGE)
                // A match means the top activity is the same page and still holds the same id
                // extras, i.e. no navigation consumed them within the delay; the event then
                // reports the ids and the activity class.
                if (goingToRecordInfoHash == currentActivity.toString() + "-" + fileId + "-" +contentId) {
                    // traffic信息传递失败
                    TrackerManager.getInstance().trackEvent(
                        PageVisitAction("user_page_tracing", "action", true).setText("traffic_trace信息传递失败").putAllParams(paramMap {
                            add("content_id", contentId)
                            add("file_id", fileId)
                            add("activity_name", currentActivity.javaClass.name)
                        })
                    )
                }
            }
        }

        /**
         * 根据当前Activity，传递traffic
         * (a second copy of passTrafficInfoToCertainUrl above with the same result; renamed so both compile)
         * */
        fun passCurrentTrafficInfoToUrl(
            activity: Context,
            originUrl: String?,
            filedId: String? = null,
            contentId: String? = null
        ): String? {
            // 需要额外传入的traffic信息
            originUrl ?: return null

            if (activity !is Activity) {
                return originUrl
            }

            // refer_sn comes from the current page's record; field and content ids come only from
            // the arguments.
            val parentTraffic = activity.intent?.getParcelableExtra<UserPageTracingInfo>(INTENT_KEY_USER_PAGE_TRACING_INFO)
            val trafficInfo = UserPageTracingInfo()
            filedId?.also {
                trafficInfo.field_id = it
            }
            contentId?.also {
                trafficInfo.content_id = it
            }
            trafficInfo.refer_sn = parentTraffic?.page_sn ?: ""

            return appendUrlUserPageTracingInfo(originUrl, trafficInfo)
        }
    }

    /**
     * 获取页面的唯一sn，若没有，创建一个
     * */
    private fun getRealPageSn(): String {
        // Does not store the new serial; each call on an empty page_sn yields a different one.
        return page_sn.ifEmpty { UUID.randomUUID().toString() }
    }

    /**
     * 生成埋点的参数
     * */
    fun generateLogParams(activity: Activity): HashMap<String, String> {
        // Stores the serial it logs, so the logged page_sn and the record's page_sn stay the same.
        val pageSn = getRealPageSn().also {
            page_sn = it
        }
        return paramMap {
            add("page_sn", pageSn)
            add("refer_sn", refer_sn)
            // The two ids are sent as one JSON string under traffic_trace.
            add("traffic_trace", json {
                add("field_id", field_id)
                add("content_id", content_id)
            }.toString())
            // 商品详情相关页面为PAGE_TYPE_RELATE_TO_DETAIL_NORMAL，其他为PAGE_TYPE_RELATE_TO_DETAIL_NOT
            add("detail_type", (if (activity is EquipDetailActivity ||
                activity is EquipInfoActivity ||
                activity is IdleEquipDetailActivity) PAGE_TYPE_RELATE_TO_DETAIL_NORMAL
            else PAGE_TYPE_RELATE_TO_DETAIL_NOT).toString())
        }
    }

    /**
     * After this isNeedRecord returns false, since page_sn is then non-empty.
     */
    fun markInfoRecorded() {
        page_sn = getRealPageSn()
    }

    /**
     * True only while page_sn is empty, i.e. the page has not been given a serial yet.
     */
    fun isNeedRecord(): Boolean {
        return page_sn.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in the Parcel constructor, or fields are restored
     * into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(page_sn)
        parcel.writeString(refer_sn)
        parcel.writeString(field_id)
        parcel.writeString(content_id)
    }

    override fun toString(): String {
        return "UserPageTracingInfo(page_sn=$page_sn, refer_sn=$refer_sn, fieldId=$field_id, contentId=$content_id)"
    }

    /**
     * Used by CREATOR to rebuild records from intents.
     */
    class Creator : Parcelable.Creator<UserPageTracingInfo> {
        override fun createFromParcel(parcel: Parcel): UserPageTracingInfo {
            return UserPageTracingInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserPageTracingInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; a null string becomes "".
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    ) {
    }
}
