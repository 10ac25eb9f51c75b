/*
 * Shows a hot-search block for one equip: the login role's icon, school and PK level above up to
 * five recommended equips, or an empty message instead. loadData stores the equip JSON and
 * resolves its parent kind id through the product's resource config. On success, requestData posts
 * that id and the server id to recommend.py. The reply becomes Equip rows that fill the container
 * or switch to the empty state, after which isLoadSuccess is set and the optional callback runs.
 * Tapping the role block or the more entry resolves the parent kind again and opens
 * EquipListActivity, so loadData must run before any click.
 */
package com.netease.xyqcbg.viewholders

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.BooleanResultCallback
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.LoadingHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.JsonUtil2
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.activities.EquipListActivity
import com.netease.xyqcbg.model.LoginRole
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONObject

/**
 * Every method, including the click and network callbacks, first checks the shared companion
 * thunder. When it is set and ThunderUtil.canDrop accepts the call, ThunderUtil.dropVoid takes it
 * and the method returns without running its own body.
 */
class EquipDetailHotSearchHolder(view: View, val productFactory: ProductFactory) : AbsViewHolder(view) {

    /**
     * The outer scroll view that show and hide toggle. The panels below switch between the content
     * and empty states inside it.
     */
    private val viewRoot: NestedScrollView = view.findViewById(R.id.layout_hot_root)!!
    private val viewContent: View = view.findViewById(R.id.layout_hot_content)!!
    private val viewContainer: ViewGroup = view.findViewById(R.id.layout_hot_container)!!
    private val viewRoleInfo: View = view.findViewById(R.id.layout_role_info)!!
    private val ivIcon: ImageView = view.findViewById(R.id.iv_icon)!!
    private val tvSchool: TextView = view.findViewById(R.id.tv_school)!!
    private val tvSubTitle: TextView = view.findViewById(R.id.tv_subtitle)!!
    private val tvMore: View = view.findViewById(R.id.tv_more_hot)!!
    /**
     * Shows the empty message in showEmpty and is hidden in showContent.
     */
    private val loadingHelper: LoadingHelper = LoadingHelper(view.findViewById<View>(R.id.ll_loading_view)!!)

    /**
     * Set only by loadData. Reading it earlier, from a tap on the more entry or the role block,
     * throws UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var equipData: JSONObject
    /**
     * Set to true once a reply has been parsed, whether it had equips or not. It is never reset
     * here, so a second loadData leaves it true while the new request runs.
     */
    var isLoadSuccess = false

    /**
     * Invoked after every parsed reply, once isLoadSuccess is already true.
     */
    var loadSuccessCallBack: OnLoadSuccessCallBack? = null

    interface OnLoadSuccessCallBack {
        fun loadSuccess()
    }


    /**
     * The more entry and the role block do the same thing: each opens the full list through
     * forwardPopularList, then logs its own click event.
     */
    init {
        tvMore.setOnClickListener(object : View.OnClickListener {
            var thunder: Thunder? = null

            override fun onClick(v: View) {
                if (null != thunder) {
                    val clazz = arrayOf<Class<*>>(View::class.java)
                    // If ThunderUtil handles the click, neither the navigation nor the tracking
                    // call below runs.
                    if (ThunderUtil.canDrop(arrayOf(v), clazz, this, thunder, false, 12326)) {
                        ThunderUtil.dropVoid(arrayOf(v), clazz, this, thunder, false, 12326)
                        return
                    }
                }
                forwardPopularList()
                PageTracker.getInstance().trackViewEvent(tvMore, ClickEvent.detailHotSearchMore)
            }
        })

        viewRoleInfo.setOnClickListener(object : View.OnClickListener {
            var thunder: Thunder? = null

            override fun onClick(v: View) {
                if (null != thunder) {
                    val clazz = arrayOf<Class<*>>(View::class.java)
                    if (ThunderUtil.canDrop(arrayOf(v), clazz, this, thunder, false, 12327)) {
                        ThunderUtil.dropVoid(arrayOf(v), clazz, this, thunder, false, 12327)
                        return
                    }
                }
                forwardPopularList()
                PageTracker.getInstance().trackViewEvent(viewRoleInfo, ClickEvent.detailHotSearchArea)
            }
        })
    }

    /**
     * Entry point for each equip shown. It must be called before any click reaches
     * forwardPopularList.
     */
    fun loadData(data: JSONObject) {
        if (null != thunder) {
            val clazz = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf(data), clazz, this, thunder, false, 12312)) {
                ThunderUtil.dropVoid(arrayOf(data), clazz, this, thunder, false, 12312)
                return
            }
        }
        // Stored before the asynchronous lookup, so the later request and the exposure params read
        // this equip's data.
        this.equipData = data

        val relatedInfo = productFactory.resourceConfig
        // A missing "kindid" gives optInt's 0, and that 0 is what gets looked up.
        relatedInfo.fetchParentKindId(equipData.optInt("kindid"), object : BooleanResultCallback<Int> {
            var thunder: Thunder? = null

            override fun onResult(success: Boolean, parentKindId: Int) {
                if (null != thunder) {
                    val clazz = arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE)
                    if (ThunderUtil.canDrop(arrayOf(success, parentKindId), clazz, this, thunder, false, 12322)) {
                        ThunderUtil.dropVoid(arrayOf(success, parentKindId), clazz, this, thunder, false, 12322)
                        return
                    }
                }
                // When the lookup fails, no request is sent and the views keep whatever state they
                // already had.
                if (success) {
                    requestData(parentKindId)
                }
            }
        })
    }

    /**
     * Looks up the parent kind id again instead of storing the one found by loadData. Navigation
     * therefore happens only once that lookup succeeds.
     */
    private fun forwardPopularList() {
        if (null != thunder
                && ThunderUtil.canDrop(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12311)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12311)
            return
        }
        val relatedInfo = productFactory.resourceConfig
        // Reads equipData, so this throws if loadData has not run yet.
        relatedInfo.fetchParentKindId(equipData.optInt("kindid"), object : BooleanResultCallback<Int> {
            var thunder: Thunder? = null

            override fun onResult(success: Boolean, parentKindId: Int) {
                if (null != thunder) {
                    val clazz = arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE)
                    if (ThunderUtil.canDrop(arrayOf(success, parentKindId), clazz, this, thunder, false, 12321)) {
                        ThunderUtil.dropVoid(arrayOf(success, parentKindId), clazz, this, thunder, false, 12321)
                        return
                    }
                }
                if (success) {
                    // The equip is passed as its JSON text, so the opened screen gets a snapshot
                    // of equipData as it was at click time.
                    // The full hot list is the kind's list page (recommend.py recommd_by_role by kindid, as
                    // this section asks for its first five); that page reads the kind id as text.
                    mContext.startActivity(Intent(mContext, EquipListActivity::class.java)
                            .putExtra("key_kind_id", parentKindId.toString())
                            .putExtra("product", productFactory.gameName)
                            .putExtra("key_equip", equipData.toString()))
                }
            }
        })
    }

    /**
     * Sends one recommend request for the given parent kind id and the product's current server
     * id.
     */
    private fun requestData(kindId: Int) {
        if (null != thunder) {
            val clazz = arrayOf<Class<*>>(Integer.TYPE)
            if (ThunderUtil.canDrop(arrayOf(kindId), clazz, this, thunder, false, 12313)) {
                ThunderUtil.dropVoid(arrayOf(kindId), clazz, this, thunder, false, 12313)
                return
            }
        }
        val params = Bundle()
        // Asks for six items while showing at most five. For example, six returned means five rows
        // plus the more entry, and five returned means five rows with no more entry.
        params.putString("count", "6")
        params.putString("view_loc", ScanAction.KEY_SCAN_HOT_SEARCH.viewLoc)
        // The kind id goes in as an int here, while forwardPopularList passes it to the list
        // screen as a string.
        params.putInt("kindid", kindId)
        params.putInt("serverid", productFactory.productSetting.serverId)
        // The Bundle is turned into a body map by CbgHttpUtil.bundleToBodyMap. Only onSuccess is
        // overridden, so any other outcome is left to ProgressNetCallback.
        productFactory.apiClient.requestFullUrl(productFactory.baseConfig.getUrl("recommend.py?act=recommd_by_role"),
                CbgHttpUtil.bundleToBodyMap(params), object : ProgressNetCallback(mContext, true) {
            var thunder: Thunder? = null

            override fun onSuccess(result: JSONObject) {
                if (null != thunder) {
                    val clazz = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf(result), clazz, this, thunder, false, 12323)) {
                        ThunderUtil.dropVoid(arrayOf(result), clazz, this, thunder, false, 12323)
                        return
                    }
                }
                // An empty or null list leads to the empty state, and anything else leads to the
                // content state.
                val equipList = EquipNavHelper.parseEquipList(result)
                if (CollectionUtils.isEmpty(equipList)) {
                    showEmpty()
                } else {
                    showContent(equipList)
                }
                // Set only after the views are updated, so the callback sees the final layout.
                isLoadSuccess = true
                if (loadSuccessCallBack != null) {
                    loadSuccessCallBack?.loadSuccess()
                }
            }
        }).send()
    }

    /**
     * Only changes visibility and leaves the loaded content as it is.
     */
    fun show() {
        if (null != thunder
                && ThunderUtil.canDrop(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12314)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12314)
            return
        }
        viewRoot.visibility = View.VISIBLE
    }

    /**
     * Resets the scroll position as well, so the next show starts at the top.
     */
    fun hide() {
        if (null != thunder
                && ThunderUtil.canDrop(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12315)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12315)
            return
        }
        viewRoot.visibility = View.GONE
        viewRoot.scrollTo(0, 0)
    }

    /**
     * Keeps the role block visible but hides the equip rows and the more entry, then shows the
     * fixed empty message through loadingHelper.
     */
    private fun showEmpty() {
        if (null != thunder
                && ThunderUtil.canDrop(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12316)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12316)
            return
        }
        viewContent.visibility = View.VISIBLE
        viewContainer.visibility = View.GONE
        tvMore.visibility = View.GONE
        showRoleInfo()
        loadingHelper.showEmpty("还没找到合适的，请晚点再来")
    }

    /**
     * Called in both the empty and the content state, so the role block is always refreshed along
     * with the list.
     */
    private fun showRoleInfo() {
        if (null != thunder
                && ThunderUtil.canDrop(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12317)) {
            ThunderUtil.dropVoid(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12317)
            return
        }
        // The account's role JSON for this product is parsed into LoginRole. The icon is set only
        // when parsing gives a role; otherwise ivIcon keeps its previous image.
        val role: LoginRole? = JsonUtil2.fromJson2(AccountManager.getInstance().getRoleJson(productFactory.gameName), LoginRole::class.java)
        if (role != null) {
            ImageLoader2.getInstance().loadImage(ivIcon, role.role?.icon_img)
        }

        // The login role's school, race and PK level, as the product's role data last loaded them.
        val schoolName = productFactory.recordCache.schoolName
        val raceName = productFactory.recordCache.raceName
        val pkLevelName = productFactory.recordCache.pkLevelName
        // With no school name, only the race name is shown; otherwise both are joined with a dash.
        // For example, school "A" and race "B" show "A-B".
        tvSchool.text = if (TextUtils.isEmpty(schoolName)) raceName else "$schoolName-$raceName"
        tvSubTitle.text = pkLevelName
    }

    /**
     * Precondition: list is non-empty, since requestData routes empty results to showEmpty.
     */
    private fun showContent(list: List<Equip>) {
        if (null != thunder) {
            val clazz = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf(list), clazz, this, thunder, false, 12318)) {
                ThunderUtil.dropVoid(arrayOf(list), clazz, this, thunder, false, 12318)
                return
            }
        }
        viewContent.visibility = View.VISIBLE
        viewContainer.visibility = View.VISIBLE
        // at most five items are listed here; the "more" entry leads to the full list
        tvMore.visibility = if (list.size > 5) View.VISIBLE else View.GONE
        loadingHelper.hide()
        showRoleInfo()
        // subList is a view of the first five items and is only read here. For example, six items
        // give indices 0 to 4.
        addPopularItem(if (list.size > 5) list.subList(0, 5) else list)
    }

    /**
     * Rebuilds the container from scratch for each list, so repeated loads never stack old rows.
     */
    private fun addPopularItem(list: List<Equip>) {
        if (null != thunder) {
            val clazz = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf(list), clazz, this, thunder, false, 12319)) {
                ThunderUtil.dropVoid(arrayOf(list), clazz, this, thunder, false, 12319)
                return
            }
        }
        // Without clearing, a second reply would add its rows below the first.
        viewContainer.removeAllViews()
        for ((index, equip) in list.withIndex()) {
            // Inflated with attachToRoot false, so the row is added only after it is wrapped for
            // exposure tracking.
            val view = LayoutInflater.from(viewContainer.context).inflate(R.layout.list_item_equip_new_swipe, viewContainer, false)
            val holder = EquipViewHolder.fromView(view)
            holder.bind(equip, false)
            holder.mView.setOnClickListener(object : View.OnClickListener {
                var thunder: Thunder? = null

                override fun onClick(v: View) {
                    if (null != thunder) {
                        val clazz = arrayOf<Class<*>>(View::class.java)
                        if (ThunderUtil.canDrop(arrayOf(v), clazz, this, thunder, false, 12324)) {
                            ThunderUtil.dropVoid(arrayOf(v), clazz, this, thunder, false, 12324)
                            return
                        }
                    }
                    // index is the row's position in the shown list, from 0 to 4. It is passed to
                    // both the detail screen's scan action and the click event text.
                    EquipNavHelper.openEquipDetail(mContext, equip, ScanAction.KEY_SCAN_HOT_SEARCH.copy().setPosition(index))
                    PageTracker.getInstance().trackViewEvent(v, ClickEvent.detailHotSearchItems.copy()
                            .setText(index.toString()))
                }
            })

            // Each exposure event carries this row's equip and position, plus the viewed equip's
            // order and server values taken from equipData.
            val action = ExposureUtil.createEquipExposureAction(equip, index, ScanAction.KEY_SCAN_HOT_SEARCH.viewLoc)
            action.putParam("ref_ordersn", equipData.optString("game_ordersn"))
            action.putParam("ref_equip_serversn ", equipData.optString("game_serverid"))
            val exposureView = ExposureUtil.wrapExposureView(view, action)
            viewContainer.addView(exposureView)

            // Passing viewContainer as root attaches the divider directly. Every row, including
            // the last, is followed by one.
            LayoutInflater.from(mContext).inflate(R.layout.divider_line_content, viewContainer)
        }

        // Posted to the main handler so the exposure check runs after this method returns and all
        // rows are in the container.
        HandlerUtil.getMainHandler().post(object : Runnable {
            var thunder: Thunder? = null

            override fun run() {
                if (null != thunder
                        && ThunderUtil.canDrop(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12325)) {
                    ThunderUtil.dropVoid(arrayOfNulls(0), null as Array<Class<*>?>?, this, thunder, false, 12325)
                    return
                }
                ExposureManager.getInstance().checkExposure(viewContainer.context, viewContainer)
            }
        })
    }

    /**
     * A single thunder shared by all instances. Every method checks it before doing its own work.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
