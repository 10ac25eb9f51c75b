/*
 * Drives the equipment-detail header of a CbgBaseActivity as both callback and provider for
 * HeaderViewHelper. init captures the activity and the header container and creates a fresh
 * EquipDetailCardViewManager. setData binds card views into that container, filtered per view key,
 * and stores the detail that screenShot later reads. isVideoActive, screenShot, clearCardViews and
 * reset all work through the manager's viewMap and delegateMap. Because activity, container and
 * cardViewManager are lateinit, init must run before any of those methods. Every overridden method
 * except release and getVersion first passes its arguments and its own numeric id to the shared
 * Thunder guard, which can take the call over and return early.
 */
package com.netease.cbg.module.equipdetail.factory

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.EquipDetail
import com.netease.cbg.util.saveBitmapToFile
import com.netease.cbg.util.screenShotMultiViews
import com.netease.cbg.viewholder.equipdetail.delegate.BaseCardViewDelegate
import com.netease.cbg.viewholder.equipdetail.delegate.EquipVideoCardViewDelegate
import com.netease.cbg.viewholder.equipdetail.delegate.NormalEquipHeadInfoCardViewDelegate
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.loginapi.BitmapCallback
import com.netease.cbgbase.utils.DensityUtil
import com.netease.loginapi.EquipDetailCardViewManager
import com.netease.loginapi.HeaderViewHelper
import com.netease.xyqcbg.utils.ScreenShotHelper
import org.json.JSONObject

class XyqHeaderViewHelperFactoryOld(private val isNewVersion : Boolean) : HeaderViewHelper.Callback, HeaderViewHelper.Provider {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Set only by init; reading this or the two lateinit fields below before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: CbgBaseActivity
    private lateinit var container: LinearLayout
    /**
     * Read from the launching intent in init and used by setData to adjust the status and head
     * cards after binding.
     */
    private var isFromHistoryList = false
    /**
     * Holds the last equip accepted by setData and stays null until then; screenShot uses it to
     * choose which cards to capture.
     */
    private var equipDetail: EquipDetail? = null
    private lateinit var cardViewManager: EquipDetailCardViewManager
    override fun release() {
        //do nothing
    }

    override fun onEquipBound(equip: Equip) {
        // If canDrop accepts these arguments for id 20678, dropVoid handles the call and the
        // method returns; otherwise canTrace is called and the normal body runs. The same pattern,
        // each with its own id, opens the other methods.
        if (thunder != null && ThunderUtil.canDrop(arrayOf(equip), arrayOf(Equip::class.java), this, thunder, false, 20678)) {
            ThunderUtil.dropVoid(arrayOf(equip), arrayOf(Equip::class.java), this, thunder, false, 20678)
            return
        }
        ThunderUtil.canTrace(20678)
    }

    override fun isVideoActive(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 20687)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 20687) as Boolean
        }
        ThunderUtil.canTrace(20687)
        // The key lookup and safe cast return null when no video card was bound, so the check
        // below gives false instead of throwing.
        var view =
            cardViewManager.delegateMap()["common_equip_video_card_view"] as? BaseCardViewDelegate
        return view is EquipVideoCardViewDelegate && view.isActive()
    }

    /**
     * Captures the head info card, the status card and the given web view, plus the fair show card
     * for the user's own equip, as one bitmap. The bitmap is then passed to saveBitmapToFile,
     * which reports back through screenShotCallBack.
     */
    override fun screenShot(webView: View, screenShotCallBack: ScreenShotHelper.ScreenShotCallBack) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(webView, screenShotCallBack),
                arrayOf(View::class.java, ScreenShotHelper.ScreenShotCallBack::class.java),
                this, thunder,
                false, 20686
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(webView, screenShotCallBack),
                arrayOf(View::class.java, ScreenShotHelper.ScreenShotCallBack::class.java),
                this, thunder,
                false, 20686
            )
            return
        }
        ThunderUtil.canTrace(20686)
        val bitmapCallback = object : BitmapCallback<Bitmap> {
            override fun onResult(success: Boolean, bitmap: Bitmap?) {
                // Inside this anonymous object, this refers to the callback rather than the
                // factory, so the guard is keyed on the callback instance.
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(success, bitmap),
                        arrayOf(Boolean::class.javaPrimitiveType, Bitmap::class.java),
                        this, thunder,
                        false, 20691
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(success, bitmap),
                        arrayOf(Boolean::class.javaPrimitiveType, Bitmap::class.java),
                        this, thunder,
                        false, 20691
                    )
                    return
                }
                ThunderUtil.canTrace(20691)
                // The success flag is not checked here; the bitmap is passed on as received, even
                // when it is null.
                saveBitmapToFile(activity, bitmap, screenShotCallBack)
            }
        }
        // The seller's own equip also includes the fair show info card in the screenshot
        if (equipDetail?.is_my_equip == true) {
            // Array order is head info, fair show, status, then web view. A key missing from
            // viewMap leaves a null entry in that slot.
            screenShotMultiViews(arrayOfNulls<View>(4).apply {
                this[0] = cardViewManager.viewMap()["normal_equip_info_view"]
                this[1] = cardViewManager.viewMap()["normal_equip_fair_show_info_view"]
                this[2] = cardViewManager.viewMap()["normal_equip_status_info_view"]
                this[3] = webView
            }, bitmapCallback)
        } else {
            // Also taken when equipDetail is still null, for example before setData has accepted
            // an EquipDetail, because null == true is false.
            screenShotMultiViews(arrayOfNulls<View>(3).apply {
                this[0] = cardViewManager.viewMap()["normal_equip_info_view"]
                this[1] = cardViewManager.viewMap()["normal_equip_status_info_view"]
                this[2] = webView
            }, bitmapCallback)
        }
    }

    override fun onDetailDataReady(equip: Equip, equipDetailJson: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(equip, equipDetailJson),
                arrayOf(Equip::class.java, JSONObject::class.java),
                this, thunder,
                false, 20682
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(equip, equipDetailJson), arrayOf(Equip::class.java, JSONObject::class.java), this, thunder, false, 20682)
            return
        }
        ThunderUtil.canTrace(20682)
    }

    override fun clearCardViews() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 20688)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 20688)
            return
        }
        ThunderUtil.canTrace(20688)
        // After clearing, isVideoActive returns false, reset finds no video delegate, and
        // screenShot lookups yield null until setData binds again.
        cardViewManager.viewMap().clear()
        cardViewManager.delegateMap().clear()
    }

    override fun onDetailDataBound(equip: Equip, equipDetailJson: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(equip, equipDetailJson),
                arrayOf(Equip::class.java, JSONObject::class.java),
                this, thunder,
                false, 20679
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(equip, equipDetailJson), arrayOf(Equip::class.java, JSONObject::class.java), this, thunder, false, 20679)
            return
        }
        ThunderUtil.canTrace(20679)
    }

    override fun onDetailDataUpdated(equip: Equip, equipDetailJson: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(equip, equipDetailJson),
                arrayOf(Equip::class.java, JSONObject::class.java),
                this, thunder,
                false, 20680
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(equip, equipDetailJson), arrayOf(Equip::class.java, JSONObject::class.java), this, thunder, false, 20680)
            return
        }
        ThunderUtil.canTrace(20680)
    }

    override fun onDetailJsonReady(equipDetailJson: JSONObject, videoUrl: String?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(equipDetailJson, videoUrl),
                arrayOf(JSONObject::class.java, String::class.java),
                this, thunder,
                false, 20677
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(equipDetailJson, videoUrl), arrayOf(JSONObject::class.java, String::class.java), this, thunder, false, 20677)
            return
        }
        ThunderUtil.canTrace(20677)
    }

    override fun onEquipReady(equip: Equip) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(equip), arrayOf(Equip::class.java), this, thunder, false, 20676)) {
            ThunderUtil.dropVoid(arrayOf(equip), arrayOf(Equip::class.java), this, thunder, false, 20676)
            return
        }
        ThunderUtil.canTrace(20676)
    }

    override fun getVersion(): String {
        // The result depends only on the constructor flag: "v202403_2" when isNewVersion is true,
        // otherwise "v202403_1".
        return if (isNewVersion) {
            "v202403_2"
        } else {
            "v202403_1"
        }
    }

    override fun setData(
        equip: Equip,
        equipDetailJson: JSONObject,
        videoUrl: String?
    ) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(equip, equipDetailJson, videoUrl),
                arrayOf(Equip::class.java, JSONObject::class.java, String::class.java),
                this, thunder,
                false, 20684
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(equip, equipDetailJson, videoUrl),
                arrayOf(Equip::class.java, JSONObject::class.java, String::class.java),
                this, thunder,
                false, 20684
            )
            return
        }
        ThunderUtil.canTrace(20684)
        // Any other Equip type returns here, before the container is shown. In that case
        // equipDetail keeps its earlier value.
        if (equip !is EquipDetail) return
        // This looks up the same id that init stored as container, and shows it before the cards
        // are bound into it.
        activity.findViewById<ViewGroup>(R.id.container_equip_detail_header).visibility =
            View.VISIBLE
        equipDetail = equip
        val productFactory: ProductFactory = activity.productFactory
        // The lambda is called with each card's view key and returns whether that card is bound;
        // it gets an empty extra map.
        cardViewManager.bindCardViews(
            container,
            equip,
            productFactory,
            HashMap()
        ) { vh: String ->
            if (thunder != null && ThunderUtil.canDrop(arrayOf(vh), arrayOf(String::class.java), this, thunder, false, 20690)) {
                return@bindCardViews ThunderUtil.drop(arrayOf(vh), arrayOf(String::class.java), this, thunder, false, 20690) as Boolean
            }
            ThunderUtil.canTrace(20690)
            // When the detail page is not split, only the head info, action items and video cards are shown
            if (activity.intent.getBooleanExtra("key_equip_detail_type_not_split", false)) {
                "normal_equip_info_view" == vh || "normal_equip_action_items_view" == vh || "common_equip_video_card_view" == vh
            } else {
                // With the extra absent (default false), every key is accepted. With it true,
                // "normal_equip_status_info_view" gives false while "normal_equip_info_view" gives
                // true.
                true
            }
        }
        // These delegate lookups come after bindCardViews, so they read the map as the bind just
        // left it.
        if (isFromHistoryList) {
            val normalEquipStatusInfoDelegate =
                cardViewManager.delegateMap()["normal_equip_status_info_view"] as? BaseCardViewDelegate
            normalEquipStatusInfoDelegate?.reset()
            // For example, status 1 hides the head card's extra info; status 2 leaves it as bound.
            if (equip.status != 2) {
                (cardViewManager.delegateMap()["normal_equip_info_view"] as? NormalEquipHeadInfoCardViewDelegate)?.setExtraInfoVisibility(
                    View.GONE
                )
            }
        }
        return
    }

    override fun onDetailDataRefreshed(equip: Equip, equipDetailJson: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(equip, equipDetailJson),
                arrayOf(Equip::class.java, JSONObject::class.java),
                this, thunder,
                false, 20681
            )
        ) {
            ThunderUtil.dropVoid(arrayOf(equip, equipDetailJson), arrayOf(Equip::class.java, JSONObject::class.java), this, thunder, false, 20681)
            return
        }
        ThunderUtil.canTrace(20681)
    }

    override fun init(activity: CbgBaseActivity) {
        // Runs before any state is assigned; if the guard takes the call, the lateinit fields stay
        // unset.
        if (thunder != null && ThunderUtil.canDrop(arrayOf(activity), arrayOf(CbgBaseActivity::class.java), this, thunder, false, 20675)) {
            ThunderUtil.dropVoid(arrayOf(activity), arrayOf(CbgBaseActivity::class.java), this, thunder, false, 20675)
            return
        }
        ThunderUtil.canTrace(20675)
        this.activity = activity
        // The extra defaults to false when absent.
        isFromHistoryList = activity.intent.getBooleanExtra("is_from_history_list", false)
        container = activity.findViewById(R.id.container_equip_detail_header)
        // A new manager each time, so calling init again drops the maps filled by earlier binds.
        cardViewManager = EquipDetailCardViewManager()
    }

    override fun onDetailDataChanged(
        equip: Equip,
        equipDetailJson: JSONObject,
        isMatchEquip: Boolean
    ) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(equip, equipDetailJson, isMatchEquip),
                arrayOf(Equip::class.java, JSONObject::class.java, Boolean::class.javaPrimitiveType),
                this, thunder,
                false, 20685
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(equip, equipDetailJson, isMatchEquip),
                arrayOf(Equip::class.java, JSONObject::class.java, Boolean::class.javaPrimitiveType),
                this, thunder,
                false, 20685
            )
            return
        }
        ThunderUtil.canTrace(20685)
    }

    override fun setupTabView(tabView: ViewGroup) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(tabView), arrayOf(ViewGroup::class.java), this, thunder, false, 20689)) {
            ThunderUtil.dropVoid(arrayOf(tabView), arrayOf(ViewGroup::class.java), this, thunder, false, 20689)
            return
        }
        ThunderUtil.canTrace(20689)
        // Both lookups use safe calls, so a tab view without this layout is left unchanged.
        val gameSelectLayout = tabView.findViewById<RoundLinearLayout>(R.id.layout_equip_detail_h5_tab)
        gameSelectLayout?.setRoundMode(3)
        // Looks up the same view again; DensityUtil converts the 20 dp radius to pixels for the
        // current screen.
        tabView.findViewById<RoundLinearLayout>(R.id.layout_equip_detail_h5_tab)?.setCornerRadius(DensityUtil.dpToPx(20))
    }

    override fun reset() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls<Any>(0),
                null,
                this, thunder,
                false, 20683
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 20683)
            return
        }
        ThunderUtil.canTrace(20683)
        // Only the video card is reset here; if none is bound, or the delegate is another type,
        // nothing happens.
        val equipVideoCardViewDelegate =
            cardViewManager.delegateMap()["common_equip_video_card_view"] as? BaseCardViewDelegate
        if (equipVideoCardViewDelegate is EquipVideoCardViewDelegate) {
            equipVideoCardViewDelegate.reset()
        }
    }
}
