/*
 * Builds tracking actions for the exposure of ads, equips, news and CC live content, and connects
 * views to the exposure system. init registers ExposureCallback globally. wrapExposureView puts an
 * ExposureView between a view and its parent and tags it with an action. setEquipExposureTarget
 * later finds that wrapper by its id, so wrapping must happen first. delayCheckExposure schedules
 * an ExposureDelayTask. Every method first offers its call to ThunderUtil through the shared
 * static thunder, each with its own constant, and returns ThunderUtil's result whenever canDrop
 * accepts.
 */
package com.netease.cbg.util

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.R
import com.netease.cbg.common.GameContext
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.action.Action
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.util.HandlerUtil
import com.netease.xyqcbg.widget.AdvertiseBanner

object ExposureUtil {

    @JvmField
    var thunder: Thunder? = null

    /**
     * Registers ExposureCallback, which turns Advertise and Action tags into PageTracker events.
     */
    fun init() {
        if (thunder != null) {
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(args, null, this, thunder, false, 8939)) {
                ThunderUtil.dropVoid(args, null, this, thunder, false, 8939)
                return
            }
        }

        ExposureView.setGlobalExposureListener(ExposureCallback)
    }

    fun createAdExposureAction(advertise: Advertise): Action {
        if (thunder != null) {
            val args = arrayOf<Any?>(advertise)
            val argsType = arrayOf<Class<*>>(Advertise::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8940)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8940) as Action
            }
        }

        // Shares the event name advertising_exposure with the news and CC live actions, and the
        // exposure_type value ad tells them apart. The id becomes text through string
        // concatenation, so id 42 is written as "42".
        val action = Action("advertising_exposure", "", true)
        action.putParam("exposure_type", "ad")
        action.putParam("keyword_ad", advertise.tid)
        action.putParam("item_id_ad", "" + advertise.id)
        AdvertiseBanner.appendPassThroughLog(action, advertise)
        return action
    }

    fun createEquipExposureAction(equip: Equip, position: Int?, viewLoc: String?): Action {
        if (thunder != null) {
            val args = arrayOf<Any?>(equip, position, viewLoc)
            val argsType = arrayOf<Class<*>>(Equip::class.java, Int::class.javaObjectType, String::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8941)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8941) as Action
            }
        }

        val action = Action("equip_exposure", "", true)
        action.putParam("equip_serversn", equip.equip_server_sn)
        action.putParam("equip_serverid", equip.serverid.toString())
        action.putParam("game_ordersn", equip.game_ordersn)
        action.putParam("equip_type", equip.equip_type)
        action.putParam("kindid", equip.kindid.toString())
        action.putParam("storage_type", equip.storage_type.toString())
        action.putParam("equip_level", equip.equip_level.toString())
        action.putParam("price", equip.price_desc)
        action.putParam("status", equip.equip_status.toString())
        // A null position is written as the text "null" rather than left out, because Kotlin's
        // toString on a null Int? returns that string.
        action.putParam("offset", position.toString())
        // An explicit viewLoc wins, and only a null one falls back to the equip's own view_loc.
        action.putParam("view_loc", viewLoc ?: equip.view_loc)
        action.putParam("recommd_tag", equip.tag_key)
        action.putParam("reco_request_id", equip.reco_request_id)
        val gameContext = GameContext.getDefault()
        // The school field is added only for the xyq game and is read from the page strategy's
        // JSON. A null at any step of that chain passes a null school to putParam.
        if (gameContext != null && gameContext.isXyqGame) {
            val school = GameContext.getDefault()?.pageStrategy?.getJsonData()?.optString("school")
            action.putParam("school", school)
        }
        return action
    }

    fun createNewsExposureAction(exposureLocation: String, exposureContent: String): Action {
        if (thunder != null) {
            val args = arrayOf<Any?>(exposureLocation, exposureContent)
            val argsType = arrayOf<Class<*>>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8942)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8942) as Action
            }
        }

        val action = Action("advertising_exposure", "", true)
        action.putParam("exposure_type", "news")
        action.putParam("exposure_loc", exposureLocation)
        action.putParam("article_id", exposureContent)
        return action
    }

    fun createCCLiveExposureAction(exposureLocation: String, exposureContent: String): Action {
        if (thunder != null) {
            val args = arrayOf<Any?>(exposureLocation, exposureContent)
            val argsType = arrayOf<Class<*>>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8943)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8943) as Action
            }
        }

        // Uses the same event name as ads and news; the exposure_type cclive and the
        // cclive_content key set it apart.
        val action = Action("advertising_exposure", "", true)
        action.putParam("exposure_type", "cclive")
        action.putParam("exposure_loc", exposureLocation)
        action.putParam("cclive_content", exposureContent)
        return action
    }

    fun wrapExposureView(targetView: View, action: Action? = null): ExposureView {
        if (thunder != null) {
            val args = arrayOf<Any?>(targetView, action)
            val argsType = arrayOf<Class<*>>(View::class.java, Action::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8944)) {
                return ThunderUtil.drop(args, argsType, this, thunder, false, 8944) as ExposureView
            }
        }

        // The wrapper gets the fixed id that setEquipExposureTarget searches for, and defaults to
        // full width and content height (-1 and -2).
        val exposureView = ExposureView(targetView.context)
        exposureView.id = R.id.layout_custom_exposure_id
        exposureView.layoutParams = FrameLayout.LayoutParams(-1, -2)

        //目标view先从parent移除，并设置给exposureView
        if (targetView.parent != null && targetView.parent is ViewGroup) {
            val parent = targetView.parent as ViewGroup
            // The index is read before removal, so the wrapper takes the target's exact slot and
            // sibling order stays the same.
            val index = parent.indexOfChild(targetView)
            parent.removeView(targetView)
            val arrangeLayoutParams = targetView.layoutParams
            if (arrangeLayoutParams != null) {
                // The target keeps its width and height inside the wrapper. The wrapper takes over
                // the target's original LayoutParams object in the parent, so any parent-specific
                // settings in that object now apply to the wrapper.
                exposureView.addView(targetView, arrangeLayoutParams.width, arrangeLayoutParams.height)
                parent.addView(exposureView, index, arrangeLayoutParams)
            } else {
                // Without LayoutParams, the target gets the wrapper's default params, and the
                // wrapper is added with the FrameLayout params set above.
                exposureView.addView(targetView)
                parent.addView(exposureView, index)
            }
        } else {
            // A target without a parent is only wrapped, so the caller must attach the returned
            // wrapper itself.
            exposureView.addView(targetView, -1, -2)
        }
        // A null action is stored as the tag as well.
        ExposureManager.getInstance().setExposureTag(exposureView, action)
        return exposureView
    }

    fun setEquipExposureTarget(parent: View, action: Action?) {
        if (thunder != null) {
            val args = arrayOf<Any?>(parent, action)
            val argsType = arrayOf<Class<*>>(View::class.java, Action::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8945)) {
                ThunderUtil.dropVoid(args, argsType, this, thunder, false, 8945)
                return
            }
        }

        // Searches anywhere under parent for the wrapper made by wrapExposureView. If none exists,
        // the problem is reported through ExceptionReporter, no target is set, and nothing is
        // thrown.
        val exposureView: ExposureView? = parent.findViewById(R.id.layout_custom_exposure_id)
        if (exposureView != null) {
            exposureView.setExposureTarget(action)
            exposureView.setSimpleCheck(true)
            // The delay is read from the global config's exposureValidDuration on every call.
            exposureView.setDelayCheckTime(GlobalConfig.getInstance().exposureValidDuration.value())
        } else {
            ExceptionReporter.report(RuntimeException("exposure view cannot be null..."))
        }
    }

    fun delayCheckExposure(view: View?) {
        if (thunder != null) {
            val args = arrayOf<Any?>(view)
            val argsType = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(args, argsType, this, thunder, false, 8946)) {
                ThunderUtil.dropVoid(args, argsType, this, thunder, false, 8946)
                return
            }
        }

        //延时50ms后再检测曝光
        HandlerUtil.getMainHandler().postDelayed(ExposureDelayTask(view), 50L)
    }
}
