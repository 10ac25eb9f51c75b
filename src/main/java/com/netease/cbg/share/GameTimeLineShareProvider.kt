/*
 * Decides when to offer sharing an equip to the game timeline, and carries out that share. The
 * companion's two functions read and rebuild a JSON record holding reject_count and time_stamp,
 * which the caller keeps as a string between calls. The caller feeds each rejection through
 * updateShareAuthorizeJsonWhenReject and passes the stored result back into
 * checkShowShareAuthorizeDialog. resolveTarget drops the target whenever the share data lacks a
 * usable equip. The target's execute sends the equip's eid, serverid and authorizeType through
 * ShareApi and reports the outcome to ShareManager as 0 on success or 2 on error.
 */
package com.netease.cbg.share

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ResolveInfo
import com.netease.cbg.R
import com.netease.cbg.common.GameContext
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.http.cbgapi.ShareApi
import com.netease.cbg.models.Equip
import com.netease.cbgbase.util.ToastUtils
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareManager
import com.netease.ps.unisharer.ShareTarget
import com.netease.ps.unisharer.ShareTargetProvider
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

class GameTimeLineShareProvider(
    mContext: Context,
    val productFactory: GameContext?,
    val authorizeType: String
) : ShareTargetProvider(mContext) {
    companion object ShareAuthorizeHelper {
        /**
         * 根据分享框是否已提示过用户等信息, 判断是否应显示分享授权弹框
         */
        fun checkShowShareAuthorizeDialog(shareToGameTimelineStr: String?, showInterval: Int?): Boolean {
            // A null or empty record means the user has never rejected, so the dialog is shown.
            if (shareToGameTimelineStr.isNullOrEmpty()) {
                return true
            }
            try {
                JSONObject(shareToGameTimelineStr).apply {
                    val rejectCount = optInt("reject_count")
                    // Two or more rejections hide the dialog for good.
                    if (rejectCount >= 2) {
                        return false
                    }
                    if (rejectCount == 1) {
                        (System.currentTimeMillis() - optLong("time_stamp")).apply {
                            // After a single rejection the dialog stays hidden until showInterval
                            // milliseconds have passed, 604,800,000 (seven days) by default. A
                            // rejection three days ago gives about 259,200,000, which is below the
                            // limit, so the result is false. A missing time_stamp reads as 0, so
                            // the elapsed time is huge and the dialog shows.
                            if (this < (showInterval ?: 7 * 24 * 60 * 60 * 1000)) {
                                return false
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON is reported and falls through to showing the dialog.
                ExceptionReporter.report(e)
            }
            return true
        }

        /**
         * 用户点击拒绝授权分享弹框后, 更新分享框 sp 信息
         */
        fun updateShareAuthorizeJsonWhenReject(shareToGameTimelineStr: String?): JSONObject {
            var json: JSONObject
            if (shareToGameTimelineStr.isNullOrEmpty()) {
                json = JSONObject()
                json.put("reject_count", 1)
                json.put("time_stamp", System.currentTimeMillis())
            } else {
                try {
                    json = JSONObject(shareToGameTimelineStr)
                    // A stored count of 1 becomes 2 here, which checkShowShareAuthorizeDialog then
                    // treats as a permanent refusal.
                    json.put("reject_count", json.optInt("reject_count") + 1)
                    json.put("time_stamp", System.currentTimeMillis())
                } catch (e: Exception) {
                    // A record that cannot be parsed is discarded and the count restarts at 1.
                    json = JSONObject()
                    json.put("reject_count", 1)
                    json.put("time_stamp", System.currentTimeMillis())
                    return json
                }
            }
            return json
        }
    }

    override fun createTarget(): ShareTarget {
        return GameTimeLineShareTarget(this)
    }

    override fun resolveTarget(data: ShareData?, info: ResolveInfo?): ShareTarget? {
        // Returning null leaves this target out for data without a valid equip.
        if (isEquipInvalid(data)) return null
        return target.setShareData(data).setResolveInfo(info)
    }

    override fun accepts(info: ResolveInfo?) = false

    @SuppressLint("JSONGetValueError")
    private fun isEquipInvalid(data: ShareData?): Boolean {
        if (data == null) return true
        // The equip counts as invalid when it is absent, has an empty eid, or has a serverid of
        // zero or less.
        val equip = data.extras.getParcelable<Equip>("equip") ?: return true
        if (equip.eid.isNullOrEmpty()) return true
        return equip.serverid <= 0
    }

    inner class GameTimeLineShareTarget internal constructor(provider: ShareTargetProvider) :
        ShareTarget(provider) {

        override fun getLabel() =  "游戏朋友圈"
        override fun getIconRes() = R.drawable.ic_menu_ntes_ps_unisharer_game_timeline
        override fun getKey() = "share_to_game_timeline"

        override fun execute() {
            // With a null productFactory, or with no equip in the extras, nothing is sent and no
            // result is reported.
            productFactory?.run {
                val equip = shareData.extras.getParcelable<Equip>("equip") ?: return
                ShareApi
                    .shareToGameTimeline(
                        this,
                        equip.eid,
                        equip.serverid.toString(),
                        authorizeType,
                        object : ProgressNetCallback(this@GameTimeLineShareProvider.context,
                            "分享中...") {
                            override fun onSuccess(result: JSONObject?) {
                                ShareManager.getInstance()
                                    .notifyResult(
                                        this@GameTimeLineShareProvider, 0)
                            }

                            // The error result is reported first. After that, a server message
                            // containing the "已存在相关信息" phrase is shown directly as a toast, and
                            // any other JSON error goes to the callback's default handling. If
                            // there is no responseJson, nothing more happens.
                            override fun onError(errorInfo: ErrorInfo?) {
                                ShareManager.getInstance()
                                    .notifyResult(
                                        this@GameTimeLineShareProvider, 2)
                                errorInfo?.responseJson?.let {
                                    val errorMsg = it.optString("msg", "")
                                    if (errorMsg.contains("已存在相关信息")) {
                                        ToastUtils.showToast(mContext, errorMsg)
                                    } else {
                                        super.onError(errorInfo)
                                    }
                                }
                            }
                        })
            }
        }
    }
}
