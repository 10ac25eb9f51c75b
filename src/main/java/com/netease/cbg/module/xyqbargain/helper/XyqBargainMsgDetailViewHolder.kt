/*
 * Holds the areas and buttons of a bargain message detail item: a buyer layout, a seller tab
 * layout, and the bargain action buttons. create builds the holder and fills all ten nullable
 * fields by id. Building with the public constructor alone leaves every field null, so code using
 * such a holder must check each field before touching it.
 */
package com.netease.cbg.module.xyqbargain.helper

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder

class XyqBargainMsgDetailViewHolder(view: View) : AbsViewHolder(view) {
    /**
     * These are the containers for the buyer and seller parts. The buttons inside them are kept as
     * separate fields, so code can reach a button without going through its layout.
     */
    var buyerLayout: View? = null
    var sellerTabLayout: View? = null

    /**
     * 买方砍价区域：再次砍价
     */
    var bargainAgainButton: View? = null
    /**
     * Typed as TextView rather than plain View so its text can be set; expiredSellerButton is
     * likewise a Button.
     */
    var payButton: TextView? = null

    /**
     * 买方砍价区域：过期了
     */
    var expiredButton: View? = null

    /**
     * 卖家按钮：砍价过期
     */
    var expiredSellerButton: Button? = null

    /**
     * 不允许砍价
     */
    var forbidBargainButton: View? = null

    /**
     * 接受砍价
     */
    var acceptBargainButton: View? = null

    /**
     * 拒绝砍价
     */
    var refuseBargainButton: View? = null

    /**
     * 发起砍价邀请
     */
    var buyerBargainButton: View? = null

    companion object {
        @JvmField
        var thunderData: Thunder? = null

        /**
         * When thunderData is set and ThunderUtil.canDrop accepts the call, the holder comes from
         * ThunderUtil.drop, and no field is filled here. Otherwise a new holder gets each of its
         * ten fields from the matching id in the given view.
         */
        fun create(view: View): XyqBargainMsgDetailViewHolder {
            if (thunderData != null && ThunderUtil.canDrop(
                    arrayOf<Any>(view),
                    arrayOf<Class<*>>(View::class.java),
                    this,
                    thunderData,
                    false,
                    8881
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(view),
                    arrayOf<Class<*>>(View::class.java),
                    this,
                    thunderData,
                    false,
                    8881
                ) as XyqBargainMsgDetailViewHolder
            }
            ThunderUtil.canTrace(8881)
            val holder = XyqBargainMsgDetailViewHolder(view)
            holder.buyerLayout = holder.findViewById(R.id.ll_buyer)
            holder.bargainAgainButton =
                holder.findViewById(R.id.btn_bargain_again)
            holder.payButton = holder.findViewById(R.id.btn_to_pay)
            holder.expiredButton = holder.findViewById(R.id.btn_is_expired)
            holder.sellerTabLayout = holder.findViewById(R.id.ll_tab_seller)
            holder.forbidBargainButton =
                holder.findViewById(R.id.btn_forbid_bargain)
            holder.buyerBargainButton =
                holder.findViewById(R.id.btn_buyer_bargain)
            holder.refuseBargainButton =
                holder.findViewById(R.id.btn_refuse_bargain)
            holder.acceptBargainButton =
                holder.findViewById(R.id.btn_accept_bargain)
            holder.expiredSellerButton =
                holder.findViewById(R.id.btn_is_expired_seller)
            return holder
        }
    }
}
