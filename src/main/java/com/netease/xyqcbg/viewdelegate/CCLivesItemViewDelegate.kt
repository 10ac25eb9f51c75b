/*
 * Binds a headline card that shows a horizontal strip of live entries. convert finds the nested
 * RecyclerView and gives it a horizontal LinearLayoutManager. It then parses the headline's
 * live_list into a CCLiveInfo array and attaches a new CCRvAdapter over it. Before that, convert
 * defers to the shared thunder through ThunderUtil and returns early if it accepts.
 */
package com.netease.xyqcbg.viewdelegate

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.xyqcbg.model.Headline
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.RvViewHolder
import com.netease.cbgbase.util.JsonUtil
import com.netease.cbgbase.widget.rv.ItemBinder as ItemViewDelegate
import com.netease.xyqcbg.model.CCLiveInfo

class CCLivesItemViewDelegate : ItemViewDelegate<Headline> {
    override fun getItemViewType(): Int {
        // The layout resource id doubles as the view type, so each type maps to its own layout.
        return R.layout.item_headline_cc_lives_view
    }

    override fun convert(holder: RvViewHolder?, headline: Headline?, pos: Int) {
        if (thunder != null) {
            val thunderParams = arrayOf(holder, headline, pos)
            val parameterTypes = arrayOf<Class<*>?>(RvViewHolder::class.java, Headline::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(thunderParams, parameterTypes, this, thunder, false, 11964)) {
                ThunderUtil.dropVoid(thunderParams, parameterTypes, this, thunder, false, 11964)
                return
            }
        }
        try {
            val recyclerView = holder?.findView(R.id.rv_headline_cc_live_view) as RecyclerView?
            if (recyclerView != null) {
                // A fresh layout manager is set on every bind, replacing the one from any earlier
                // bind of a recycled holder.
                val layoutManager = LinearLayoutManager(holder?.convertView?.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.layoutManager = layoutManager
            }
            val lives = headline?.card_meta?.live_list
            // Parsing goes through the text form of live_list, so the result depends on that
            // object's toString producing JSON.
            val dataList = JsonUtil.parseList(lives.toString(), Array<CCLiveInfo>::class.java)
            recyclerView?.adapter = CCRvAdapter(dataList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
