/*
 * Lists country areas mixed with letter headings. A CountryItem whose type is "letter" becomes a
 * disabled heading row from area_indexer, and any other type becomes an enabled area_list_item
 * row. getView and isEnabled both read the item at the given position. Each first lets ThunderUtil
 * handle the call when the companion thunder is set and canDrop returns true for its id.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.CountryItem
import com.netease.cbgbase.adapter.AbsListAdapter

class CountryAreaSelectAdapter(mContext: Context) : AbsListAdapter<CountryItem>(mContext) {
    /**
     * Inflates a new row on every call, choosing the layout by item type, then writes the item's
     * area into text1. Both layouts must contain text1, or the !! throws.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        if (thunder != null) {
            val tmp = arrayOf(
                Integer.TYPE,
                View::class.java,
                ViewGroup::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf(position, convertView, parent),
                    tmp,
                    this,
                    thunder,
                    false,
                    11890
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(position, convertView, parent),
                    tmp,
                    this,
                    thunder,
                    false,
                    11890
                ) as View
            }
        }

        val item = getItem(position)
        val view = if (item.type != "letter") LayoutInflater.from(mContext).inflate(R.layout.area_list_item, parent, false) else LayoutInflater.from(mContext).inflate(R.layout.area_indexer, parent, false)
        val text1 = view.findViewById<TextView>(R.id.text1)!!
        text1.text = item.area
        return view
    }

    /**
     * Heading rows return false, so the list does not treat them as selectable. For example, an
     * item of type "letter" gives false and any other type gives true.
     */
    override fun isEnabled(position: Int): Boolean {
        if (thunder != null) {
            val tmp = arrayOf(
                Integer.TYPE
            )
            if (ThunderUtil.canDrop(
                    arrayOf(position),
                    tmp,
                    this,
                    thunder,
                    false,
                    11891
                )
            ) {
                return (ThunderUtil.drop(
                    arrayOf(position),
                    tmp,
                    this,
                    thunder,
                    false,
                    11891
                ) as Boolean)
            }
        }

        val item = getItem(position)
        return item.type != "letter"
    }

    /**
     * A single field shared by all instances and checked by both overrides before their normal
     * bodies.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
