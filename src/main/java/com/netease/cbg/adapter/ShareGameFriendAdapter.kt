/*
 * Binds friend JSON objects to share-game friend rows. The base list adapter calls
 * createViewHolder and setUpdateView, which hand off to createFriendHolder and bindFriendHolder.
 * Each of those first checks the shared companion thunder through ThunderUtil and returns
 * ThunderUtil's result when canDrop is true. Otherwise it inflates the row layout, or fills the
 * name, the avatar and a login-status dot and label from the item's keys.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.ShareGameFriendViewHolder
import com.netease.cbgbase.adapter.AbsHolderListAdapter
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.ResourceUtil
import org.json.JSONObject

class ShareGameFriendAdapter(context: Context) :
    AbsHolderListAdapter<JSONObject, ShareGameFriendViewHolder>(context) {
    /**
     * Hands off so that the ThunderUtil check in createFriendHolder applies to every holder this
     * adapter creates.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup?): ShareGameFriendViewHolder {
        return createFriendHolder(viewType, parent)
    }

    override fun setUpdateView(holder: ShareGameFriendViewHolder, position: Int) {
        bindFriendHolder(holder, position)
    }

    protected fun createFriendHolder(viewType: Int, parent: ViewGroup?): ShareGameFriendViewHolder {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(
                Integer.TYPE,
                ViewGroup::class.java
            )
            // The same argument array, class array (Integer.TYPE for the primitive int, then
            // ViewGroup) and constant go to both canDrop and drop, so the two calls describe the
            // same request.
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(Integer.valueOf(viewType), parent),
                    classes,
                    this,
                    thunder,
                    false,
                    11952
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(Integer.valueOf(viewType), parent),
                    classes,
                    this,
                    thunder,
                    false,
                    11952
                ) as ShareGameFriendViewHolder
            }
        }
        // Inflating with attachToRoot false applies the parent's layout params but leaves adding
        // the view to the list itself.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.list_item_share_game_friend, parent, false)
        return ShareGameFriendViewHolder(view)
    }

    protected fun bindFriendHolder(holder: ShareGameFriendViewHolder, position: Int) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(
                ShareGameFriendViewHolder::class.java,
                Integer.TYPE
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(holder, Integer.valueOf(position)),
                    classes,
                    this,
                    thunder,
                    false,
                    11953
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(holder, Integer.valueOf(position)),
                    classes,
                    this,
                    thunder,
                    false,
                    11953
                )
                // Returning here skips all of the default binding below.
                return
            }
        }
        // optString and optInt do not throw when a key is missing, so a sparse item still binds.
        val curItem = getItem(position) as JSONObject
        val userName = curItem.optString("name")
        holder.nameView.text = userName
        val icon = curItem.optString("icon")
        ImageLoader2.getInstance().loadTransformed(holder.iconView, icon)
        // A saturation of 0 makes the matrix a grayscale transform; the filter built from it is
        // applied to the avatar only in the offline branch.
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        // mutate() gives this row its own drawable state, so the tint set below does not carry
        // over to other users of icon_round_bg_gray.
        val background =
            mContext.resources.getDrawable(R.drawable.icon_round_bg_gray).mutate()
        val filter: ColorFilter = ColorMatrixColorFilter(matrix)
        // Without a "login" key the status row is hidden and the avatar's color filter is cleared.
        if (!curItem.has("login")) {
            holder.descLayout.visibility = View.GONE
            holder.iconView.colorFilter = null
        } else {
            // Worked case: login 0 gives a gray avatar, the 离线 label and a dot tinted textColor3;
            // login 1, or any other non-zero value, gives an unfiltered avatar, the 在线 label and a
            // green dot.
            val state = curItem.optInt("login")
            // Each branch sets visibility, avatar filter and text color itself, so the result does
            // not depend on what an earlier bind left on this holder.
            if (state == 0) {
                holder.descLayout.visibility = View.VISIBLE
                holder.iconView.colorFilter = filter
                holder.descView.text = "离线"
                holder.descView.setTextColor(ResourceUtil.getColor2(R.color.textColor3))
                background.setColorFilter(
                    ResourceUtil.getColor2(R.color.textColor3),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                holder.descLayout.visibility = View.VISIBLE
                holder.iconView.colorFilter = null
                holder.descView.text = "在线"
                holder.descView.setTextColor(ResourceUtil.getColor2(R.color.color_green_5))
                background.setColorFilter(
                    ResourceUtil.getColor2(R.color.color_green_5),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        // The dot is set in every case; with no login key it shows the untinted gray background.
        holder.pointView.setImageDrawable(background)
    }

    companion object {
        /**
         * Shared by all adapter instances; while it is null, both create and bind skip ThunderUtil
         * and take the default paths.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
