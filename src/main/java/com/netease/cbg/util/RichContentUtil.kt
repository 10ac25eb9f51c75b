/*
 * Builds and identifies list row views for equipment entries. It maps each Equip's list_item_type
 * to a view type, inflates the matching layout and attaches its holder as a tag under
 * R.id.list_item. getItemViewType picks the type, getView inflates by type, getViewHolder reads
 * the tag back, and onRichContentClick handles taps on article rows. Every method except
 * getViewTypeCount first lets a set thunder field divert the call through ThunderUtil, using its
 * own argument and type arrays.
 */
package com.netease.cbg.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.CCLiveCombineHolder as CcLiveViewHolder
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.xyqcbg.adapter.HeadlineAdapter
import com.netease.xyqcbg.viewholders.SimpleHeadlineHolder

object RichContentUtil {

    @JvmField
    var thunder: Thunder? = null
    /**
     * Four covers the view type values 0 to 3 that getItemViewType returns and getView handles.
     */
    fun getViewTypeCount() = 4

    /**
     * Resolves the type from the equip and delegates to the type-based overload, so one call may
     * pass through two thunder checks.
     */
    fun getView(context: Context, parent: ViewGroup?, equip: Equip, needExposure: Boolean): View {
        val arrayOfNulls = arrayOf<Any?>(context, parent, equip, needExposure)
        val clsArr = arrayOf<Class<*>>(
            Context::class.java,
            ViewGroup::class.java,
            Equip::class.java,
            java.lang.Boolean.TYPE
        )
        if(thunder != null) {
            if(ThunderUtil.canDrop(arrayOfNulls,clsArr,this,thunder,false,8966)){
                return ThunderUtil.drop(arrayOfNulls,clsArr,this,thunder,false,8966) as View
            }
        }
        val type = getItemViewType(equip)
        return getView(context, parent, type, needExposure)
    }

    fun getView(context: Context, parent: ViewGroup?, viewType: Int, needExposure: Boolean): View {
        val arrayOfNulls = arrayOf<Any?>(context, parent, viewType, needExposure)
        val clsArr = arrayOf<Class<*>>(
            Context::class.java,
            ViewGroup::class.java,
            Integer.TYPE,
            java.lang.Boolean.TYPE
        )
        if(thunder != null) {
            if(ThunderUtil.canDrop(arrayOfNulls,clsArr,this,thunder,false,8967)){
                return ThunderUtil.drop(arrayOfNulls,clsArr,this,thunder,false,8967) as View
            }
        }
        return if (viewType == 1) {
            val itemView: View = LayoutInflater.from(context).inflate(R.layout.list_item_equip_new_swipe, parent, false)
            // With exposure on, the holder is built from and tagged on the wrapper, so
            // getViewHolder must be given the returned view, not the inflated layout inside it.
            val exposureView = if (needExposure) ExposureUtil.wrapExposureView(itemView) else itemView
            exposureView.setTag(R.id.list_item, EquipViewHolder.fromView(exposureView))
            exposureView
        } else if (viewType == 2) {
            val simpleHeadlineView = LayoutInflater.from(context).inflate(R.layout.list_item_simple_headline, parent, false)
            simpleHeadlineView.setTag(R.id.list_item, SimpleHeadlineHolder(simpleHeadlineView))
            simpleHeadlineView
        } else if (viewType == 3) {
            val ccLiveView = LayoutInflater.from(context).inflate(R.layout.list_item_cc_live_combine, parent, false)
            ccLiveView.setTag(R.id.list_item, CcLiveViewHolder(ccLiveView))
            ccLiveView
        } else {
            // Type 0 and any other value get an empty, untagged FrameLayout, for which
            // getViewHolder returns null.
            FrameLayout(context)
        }
    }

    /**
     * The result is an EquipViewHolder, a SimpleHeadlineHolder or the CC live holder, depending on
     * the type the view was built with, so callers cast by that type.
     */
    fun getViewHolder(itemView: View): Any? {
        // 获取View绑定的ViewHolder
        val arrayOfNulls = arrayOf<Any?>(itemView)
        val clsArr = arrayOf<Class<*>>(
            View::class.java
        )
        if(thunder != null) {
            if(ThunderUtil.canDrop(arrayOfNulls,clsArr,this,thunder,false,8968)){
                return ThunderUtil.drop(arrayOfNulls,clsArr,this,thunder,false,8968)
            }
        }
        return itemView.getTag(R.id.list_item)
    }

    fun getItemViewType(mEquipList: List<Equip>, position: Int): Int {
        val arrayOfNulls = arrayOf<Any?>(mEquipList, position)
        val clsArr = arrayOf<Class<*>>(
            List::class.java,
            Integer.TYPE
        )
        if(thunder != null) {
            if(ThunderUtil.canDrop(arrayOfNulls,clsArr,this,thunder,false,8969)){
                return ThunderUtil.drop(arrayOfNulls,clsArr,this,thunder,false,8969) as Int
            }
        }
        // position must be inside the list, otherwise the lookup throws IndexOutOfBoundsException.
        val item= mEquipList[position]
        return getItemViewType(item)
    }
    fun getItemViewType(equip: Equip): Int {
        val arrayOfNulls = arrayOf<Any?>(equip)
        val clsArr = arrayOf<Class<*>>(
            Equip::class.java
        )
        if(thunder != null) {
            if(ThunderUtil.canDrop(arrayOfNulls,clsArr,this,thunder,false,8970)){
                return ThunderUtil.drop(arrayOfNulls,clsArr,this,thunder,false,8970) as Int
            }
        }
        // An empty or missing type counts as an ordinary equip row. For example "cc_live" gives 3,
        // so getView inflates the CC live layout, while an unknown string gives 0 and a blank row.
        return when (equip.list_item_type) {
            "equip","",null -> 1
            "cc_live" -> 3
            "article" -> 2
            else -> 0
        }
    }

    fun onRichContentClick(context: Context, equip: Equip, viewLoc: String?) {
        val arrayOfNulls = arrayOf<Any?>(context, equip, viewLoc)
        val clsArr = arrayOf<Class<*>>(
            Context::class.java,
            Equip::class.java,
            String::class.java
        )
        if(thunder != null) {
            if(ThunderUtil.canDrop(arrayOfNulls,clsArr,this,thunder,false,8971)){
                ThunderUtil.dropVoid(arrayOfNulls,clsArr,this,thunder,false,8971)
                return
            }
        }
        // Only article items react to a click; every other type is ignored.
        when (equip.list_item_type) {
            "article" -> {
                // With no viewLoc the map stays null; otherwise it carries viewLoc as news_type
                // and a dur_type that joins the fixed prefix and the headline's unique id with a
                // pipe.
                val matrixMap = viewLoc?.let {
                    hashMapOf(
                        "news_type" to it,
                        "dur_type" to "equip_list_content|${SimpleHeadlineHolder.getHeadlineUniqueid(equip.headline)}"
                    )
                }
                HeadlineAdapter.openHeadline(context, equip.headline, matrixMap)
            }
        }
    }
}
