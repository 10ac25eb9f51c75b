/*
 * Binds a Role to a buyer row that shows the receiving role's nickname, its area and server text,
 * and an optional arrow. The three views are looked up once, when the holder is constructed.
 * Before binding, setRoleInfo checks the companion thunderData, which all instances share. If it
 * is set and ThunderUtil.canDrop accepts the arguments, the call goes to ThunderUtil.dropVoid and
 * the views are left untouched.
 */
package com.netease.cbg.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Role
import com.netease.cbg.util.DisplayFormatUtil
import com.netease.cbgbase.adapter.AbsViewHolder

class BuyerInfoViewHolder(
    mView: View?,
) : AbsViewHolder(mView) {

    /**
     * The view must be non-null and must contain these ids, because a null lookup fails the
     * non-null cast while the holder is being constructed.
     */
    var tvBuyerName: TextView = mView?.findViewById<View>(R.id.tv_buyer_name) as TextView
    var tvBuyerServerName: TextView = mView?.findViewById<View>(R.id.tv_buyer_server_name) as TextView
    var ivArrow: ImageView = mView?.findViewById<View>(R.id.ivArrow) as ImageView

    fun setRoleInfo(role: Role, showArrow: Boolean) {
        if (thunderData != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(
                        role,
                        showArrow
                    ), arrayOf(
                        Role::class.java,
                        Boolean::class.java
                    ), this, thunderData, false, 10424
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(
                        role,
                        showArrow
                    ), arrayOf(
                        Role::class.java,
                        Boolean::class.java
                    ), this, thunderData, false, 10424
                );
                return;
            }
        }
        // GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
        ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
        // The nickname follows a fixed "receiving role:" label.
        tvBuyerName.text = String.format("收货角色：%s", role.nickname)
        // The area and server names are passed as they are, and pickDisplayText decides how they
        // combine into the shown text.
        tvBuyerServerName.text = DisplayFormatUtil.pickDisplayText(
            role.area_name, role.server_name
        )
    }

    companion object {
        @JvmField
        var thunderData: Thunder? = null
    }
}
