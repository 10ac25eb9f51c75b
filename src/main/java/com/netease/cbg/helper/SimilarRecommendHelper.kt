/*
 * Builds the "similar recommendation" section of an equipment page. loadRecommend checks the
 * product config, the app type, whether the equip is the user's own and its storage type, keeps
 * the section hidden, and after one second calls loadRelateRecommend, which posts a request to
 * recommend.py. SimilarRecommendHandler fills the container with one row per returned equip and
 * makes the section visible only when the list is not empty; each row's EquipClickListener opens
 * that equip's detail page. Each class holds its own static thunder hook, which each method
 * consults before doing anything else.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.syrotec.qpm.library.log.QpmLog
import com.netease.cbg.R
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AppType
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.EquipTextHolder
import com.netease.cbg.viewholder.EquipViewHolder2
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * 相似推荐
 */
class SimilarRecommendHelper(view: View, productFactory: ProductFactory) : AbsViewHolder(view) {
    private val layoutRecommend: LinearLayout = view.findViewById<LinearLayout>(R.id.layout_recommend)!!
    private val layoutRecoContainer: LinearLayout = view.findViewById<LinearLayout>(R.id.layout_sim_reco_container)!!
    var productFactory: ProductFactory = productFactory
    /**
     * Set before the ownership and storage checks, so once a call gets this far, later calls
     * return early even if no request was sent.
     */
    private var hasLoadRecommend = false
    /**
     * Keeps the last equip passed to loadRecommend; the request path itself uses the parameters it
     * is given.
     */
    private var mEquipData: JSONObject? = null

    fun loadRecommend(equipData: JSONObject) {
        // If a thunder hook is set and canDrop accepts these arguments, the call goes to dropVoid
        // and nothing below runs; the other methods here open the same way with their own ids.
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equipData), classes, this, thunder, false, 9484)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equipData), classes, this, thunder, false, 9484)
                return
            }
        }
        // Checked before hasLoadRecommend, so a disabled option hides the section even after an
        // earlier load.
        val supportSimilarRecommend = productFactory.config.supportSimilarRecommend
        if (!supportSimilarRecommend.isTrue()) {
            layoutRecommend.visibility = View.GONE
            return
        }
        val appType = AppType.getInstance()
        // Channel app types never show the section.
        if (appType.isChannel) {
            layoutRecommend.visibility = View.GONE
            return
        }
        if (hasLoadRecommend) {
            return
        }
        // Stays hidden until a response holds at least one equip.
        layoutRecommend.visibility = View.GONE
        TitleDecorateHelper(layoutRecommend).refresh().setTitle("相似推荐")
        QpmLog.d("suntest", "loadRecommend")
        mEquipData = equipData
        val serverId = equipData.optInt("serverid")
        val ordersn = equipData.optString("game_ordersn")
        hasLoadRecommend = true
        // Own equips get no recommendations, but hasLoadRecommend is already true, so later calls
        // skip straight out.
        if (equipData.optBoolean("is_my_equip")) {
            layoutRecommend.visibility = View.GONE
            return
        }
        // For storage_type 3 no request is made, and the section stays hidden as set above.
        if (equipData.optInt("storage_type") == 3) {
            return
        }
        // Posted on the view's queue with a 1000 ms delay; the lambda captures serverId and
        // ordersn as read above.
        layoutRecommend.postDelayed({
            loadRelateRecommend(equipData, serverId, ordersn)
        }, 1000)
    }

    private fun loadRelateRecommend(jsonEquip: JSONObject, serverId: Int, ordersn: String) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(JSONObject::class.java, Int::class.javaPrimitiveType, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(jsonEquip, serverId, ordersn), classes, this, thunder, false, 9485)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(jsonEquip, serverId, ordersn), classes, this, thunder, false, 9485)
                return
            }
        }
        // Form parameters ask for up to "8" results under the "reco_sim" view location.
        val param: MutableMap<String, String> = HashMap()
        param["view_loc"] = "reco_sim"
        param["count"] = "8"
        param["serverid"] = serverId.toString()
        // Builds a nested JSON array of one [serverid, ordersn] pair; serverId 12 and ordersn "ab"
        // give [[12,"ab"]].
        val equipStr = JSONArray().put(JSONArray().put(serverId).put(ordersn))
            .toString()
        param["equips"] = equipStr
        // The handler is created with isProgress false and gets the source equip so it can fill in
        // missing product names.
        productFactory.apiClient.request(productFactory.config.getApiUrl() + "recommend.py",
            param,
            SimilarRecommendHandler(this, jsonEquip, mContext, false))
    }

    private class SimilarRecommendHandler(
        helper: SimilarRecommendHelper,
        equipData: JSONObject,
        context: Context?,
        isProgress: Boolean,
    ) : ResponseHandler(context, isProgress) {
        private val helper: SimilarRecommendHelper
        private val equipData: JSONObject
        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this, thunder, false, 9488)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, thunder, false, 9488)
                    return
                }
            }
            try {
                // Clears earlier rows so a repeated response replaces them instead of adding more.
                helper.layoutRecoContainer.removeAllViews()
                val equipList: MutableList<Equip>?
                equipList = if (result.has("equip_list")) {
                    Equip.parseList(result.optJSONArray("equip_list"))
                } else Equip.parseList(result.optJSONArray("equips"))
                if (equipList != null) {
                    var equip: Equip
                    for (element in equipList) {
                        equip = element
                        // The product is always set to gameName; equipData's "product" is used
                        // only when that name is empty.
                        equip.product = helper.productFactory.gameName
                        if (equipData.has("product")) {
                            if (TextUtils.isEmpty(equip.product)) {
                                equip.product = equipData.optString("product")
                            }
                        }
                        val equipTextHolder: EquipTextHolder =
                            EquipViewHolder2.create(helper.layoutRecoContainer,
                                helper.productFactory.gameName)
                        helper.layoutRecoContainer.addView(equipTextHolder.mView)
                        // Tags the row with a copy of the click event whose "position" is the
                        // equip's index in the list, as a string.
                        equipTextHolder.mView.setTag(R.id.tree_click_event_log_action,
                            ClickEvent.bottomSimilarEach.copy()
                                .putParam("position", "" + equipList.indexOf(equip)))
                        // The second argument is true only for the last row of the list.
                        equipTextHolder.bind(equip,
                            equipList.indexOf(equip) == equipList.size - 1)
                        equipTextHolder.mView.setOnClickListener(EquipClickListener(equip,
                            this,
                            equipList))
                    }
                }
                // The section becomes visible only when at least one equip came back.
                if (equipList!!.size > 0) {
                    helper.layoutRecommend.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Errors are ignored, so the section keeps the visibility loadRecommend gave it.
         */
        override fun onError(error: ErrorInfo) {
        }

        init {
            this.helper = helper
            this.equipData = equipData
        }

        private class EquipClickListener(
            private val equip: Equip,
            private val handler: SimilarRecommendHandler,
            private val equipList: MutableList<Equip>,
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                if (thunder != null) {
                    val classes = arrayOf<Class<*>?>(View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(v), classes, this, thunder, false, 9489)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(v), classes, this, thunder, false, 9489)
                        return
                    }
                }
                // The handler's context is cast to Activity and the equip opens with the
                // SIMILAR_RECOMMEND scan action.
                EquipInfoActivity.showEquip(handler.mContext as Activity?,
                    equip,
                    ScanAction.SIMILAR_RECOMMEND)
            }

            companion object {
                var thunder: Thunder? = null
            }
        }

        companion object {
            var thunder: Thunder? = null
        }
    }

    /**
     * Static, so one hook is shared by all helper instances; null unless set from outside.
     */
    companion object {
        var thunder: Thunder? = null
    }
}
