/*
 * Builds the equipment status card as a list of labelled text lines and shows them in a two-column
 * AdaptTableLayout. onBindEquipData calls setupTable, which collects the lines from buildInfoLines
 * (reading the base class's equipData and equip) and installs an adapter that creates one gray
 * TextView per line. On the seller-name line, the adapter can add an entrance icon. Tapping that
 * line opens either the split-sale view through EquipJumper or FindOtherEquipActivity for the same
 * seller.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.FindOtherEquipActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.ResourceUtil
import com.netease.xyqcbg.widget.AdaptTableLayout
import e6.EquipJumper
import ia.EntranceListUtils
import o4.EquipStatusConfig
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import ye.EquipRouter

class NormalEquipStatusInfoCardViewDelegate(view: View, productFactory: ProductFactory) :
    BaseCardViewDelegate(view, productFactory) {

    /**
     * Every bind replaces this table's adapter, so the rows always reflect the latest equip data.
     */
    private val sellingInfoTable = findViewById<AdaptTableLayout>(R.id.table_selling_info)

    override fun onBindEquipData(equipData: JSONObject) {
        setupTable()
    }

    private fun setupTable() {
        // The line list is built once per bind. The adapter's getCount and getView read from this
        // captured list, not from equipData.
        val list: List<String>? = buildInfoLines()
        val space = ResourceUtil.getDimen(R.dimen.content_area_padding)
        sellingInfoTable.setAdapter(object : AdaptTableLayout.Adapter() {
            override fun getColumn(): Int = 2

            override fun getCount(): Int = list!!.size

            override fun getSpacing(): Int = space

            override fun getView(position: Int, parent: ViewGroup): View {
                val text = TextView(mContext)
                val line = list?.get(position)
                text.text = line
                text.setTextColor(ResourceUtil.getColor(R.color.textGrayColor))
                // Only the seller-name line gets an entrance. The split-sale check runs first. The
                // find-other-equips entrance appears only when the equip is not the user's own and
                // the seller has more equips. Otherwise the line stays plain text with no click
                // action.
                if (isSellerLine(line)) {
                    // Split-sale entrance, except for storage type 4 equips in one of the configured statuses
                    if (equip.is_split_sale && !(equip.storage_type == 4 && EquipStatusConfig.statusList.contains(equip.status))) {
                        EntranceListUtils.setEntranceIcon(parent.context, text, R.drawable.icon_equip_split_entrance)
                        text.setOnClickListener {
                            EquipJumper.openSplitEquip(parent.context, productFactory, equip)
                        }
                    } else if (!equipData.optBoolean("is_my_equip") && equip.if_seller_have_more_equips) {
                        EntranceListUtils.setEntranceIcon(parent.context, text, R.drawable.icon_equip_entrance)
                        text.setOnClickListener {
                            TrackerManager.getInstance().logEvent(TrackEvent.FIND_OTHER_EQUIP)
                            val intent = Intent(mContext, FindOtherEquipActivity::class.java)
                            // The nickname is taken by stripping the label prefix, e.g. "卖  家：abc"
                            // yields "abc". isSellerLine has already confirmed that the line
                            // starts with that prefix.
                            val nickName = line!!.substring("卖  家：".length)
                            intent.putExtra("key_seller_nick_name", nickName)
                            intent.putExtra("product", productFactory.getProduct())
                            intent.putExtra("key_equip", equip as Parcelable)
                            mContext.startActivity(intent)
                        }
                    }
                }
                return text
            }

            // A line with the seller prefix is still not treated as the seller line when
            // storage_type is 3, so those equips never get an entrance.
            fun isSellerLine(line: String?): Boolean {
                return "卖  家：".run {
                    equip.storage_type != 3 && line!!.startsWith(this)
                }
            }
        })
    }

    /**
     * Each line is added only when its source field is present and non-empty. The order is fixed:
     * equip id, seller id, seller name, status, remaining time, appointed id, sold time, wallet
     * setting.
     */
    private fun buildInfoLines(): List<String> {
        val list = ArrayList<String>()
        val equipId = equipData.optString("equipid")
        if (!TextUtils.isEmpty(equipId)) {
            list.add("编  号：" + equipId)
        }
        val sellerId = equipData.optString("seller_roleid")
        if (!TextUtils.isEmpty(sellerId)) {
            list.add("卖家ID：" + sellerId)
        }
        val sellerName = equipData.optString("owner_nickname")
        // The seller name also requires a seller id. A name without an id produces no seller line
        // and therefore no entrance.
        if (!TextUtils.isEmpty(sellerId) && !TextUtils.isEmpty(sellerName)) {
            list.add("卖  家：" + sellerName)
        }
        val statusDesc = equipData.optString("sell_status_desc")
        if (!TextUtils.isEmpty(statusDesc)) {
            list.add("状  态：" + statusDesc)
        }
        // The remaining-time line is dropped only when isDueOffsale is 1 and status is 3 together.
        // It is also dropped if formatting yields an empty string.
        if (equipData.has("sell_expire_remain_seconds") && (equip.isDueOffsale != 1 || equip.status != 3)) {
            val expireTime = EquipRouter.formatRemainTime(equipData.optLong("sell_expire_remain_seconds"))
            if (!TextUtils.isEmpty(expireTime)) {
                list.add("剩  余：" + expireTime)
            }
        }
        val status = equipData.optInt("status")
        val assignBuyerId = equipData.optString("appointed_roleid")
        // The appointed-buyer id is shown only for status values other than 0 and 1, and only when
        // an id is present.
        if (status != 0 && status != 1 && !TextUtils.isEmpty(
                assignBuyerId
            )
        ) {
            list.add("指定ID：" + assignBuyerId)
        }
        if (equipData.has("pay_time")) {
            // pay_time is reformatted from "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm". An empty result
            // from the conversion adds no line.
            val desc = EquipRouter.convertDateFormat(
                equipData.optString("pay_time"),
                "yyyy-MM-dd HH:mm:ss",
                "MM-dd HH:mm"
            )
            if (!TextUtils.isEmpty(desc)) {
                list.add("售  出：$desc")
            }
        }
        if (equipData.has("income_mode")) {
            // Only income_mode 2 shows 否. Any other value shows 是, and the line is omitted
            // entirely when the key is absent.
            list.add("售出货款留在钱包：" + if (equipData.optInt("income_mode") == 2) "否" else "是")
        }
        return list
    }

    companion object {

        /**
         * The layout is inflated with the parent only for layout params (attachToRoot false),
         * leaving attachment to the caller.
         */
        fun create(view: ViewGroup, productFactory: ProductFactory): NormalEquipStatusInfoCardViewDelegate {
            return NormalEquipStatusInfoCardViewDelegate(
                LayoutInflater.from(view.context).inflate(
                    R.layout.item_card_normal_equip_detail_status_info,
                    view,
                    false
                ),
                productFactory
            )
        }
    }
}
