/*
 * Binds one equipment listing to a card-style list row: server info, price, collect count,
 * description, highlight tags, fair-show and bargain markers, and a row of hero card slots. The
 * init block builds the slots once through the subclass's createCardView. onBindData fills the
 * shared views, then calls setCardViews, which takes JSON entries from the subclass's
 * getCardDataList and binds one per slot. parseCardData lets subclasses turn a Gson element into
 * that list. When thunderInfo is set, each method first offers its call to ThunderUtil and returns
 * early if ThunderUtil takes it.
 */
package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonElement
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.uimodels.EquipBean
import com.netease.cbg.util.CbgFairShowUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.ResourceUtil
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.PriceTextView
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

abstract class BaseCardEquipViewHolder2(view: View) : BaseEquipViewHolder2(view) {

    val tvTitle: TextView = findViewById(R.id.tv_title)
    private val tvCollect: TextView = findViewById(R.id.tv_collect)
    private val mIvPlatform: ImageView = findViewById(R.id.iv_platform)
    private val tvServerInfo: TextView = findViewById(R.id.tv_server_info)
    private val mPriceTextView: PriceTextView = findViewById(R.id.price_text_view)

    val mLayoutGridHero: LinearLayout = findViewById(R.id.layout_grid_hero)
    private val mBottomView: View = findViewById(R.id.view_bottom)

    private val mCardsHolderList = ArrayList<BaseCardViewHolder>()
    private val mLayoutHighlights: FlowLayout = findViewById(R.id.layout_highlight)
    private val layoutPrice: View = findViewById(R.id.layout_price)
    private val mIvFairShowImg: ImageView = mView.findViewById<ImageView>(R.id.mark_gongshi)!!
    private val mIvBargainIcon: ImageView = mView.findViewById<ImageView>(R.id.mark_bargain)!!
    /**
     * Remembers which browsed state was last applied to the text views' alpha, so setViewsAlpha
     * runs only when that state flips; starting at false means only a browsed item triggers the
     * first change.
     */
    private var isViewBrowsedUpdate = false

    /**
     * One slot in the hero row; bindHero gets a single entry from getCardDataList together with
     * the whole Equip it came from.
     */
    abstract class BaseCardViewHolder(view: View) : AbsViewHolder(view) {

        abstract fun bindHero(data: JSONObject, equip: Equip)
    }

    init {
        useHtmlDesc = false
        descView = findViewById(R.id.tv_desc)
        descSubView = findViewById(R.id.tv_origin_price)

        // This runs inside the base class's init, so it calls the subclass's createCardView before
        // the subclass's own properties are initialised; implementations must not rely on them.
        initCardsView()
    }

    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.equip_list_item_card_style, parent, false)
    )

    private fun initCardsView() {
        if (thunderInfo != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderInfo, false, 10413)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderInfo, false, 10413); return
        }

        // Adds TOP_HEROS_COUNT equal-width slots (width 0, weight 1) with a padding_M-wide spacer
        // between neighbours and none after the last, so with 5 slots the row gets 9 children: 5
        // cards and 4 spacers.
        for (i in 0 until TOP_HEROS_COUNT) {
            val lpHero = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lpHero.weight = 1f
            val holder = createCardView(mLayoutGridHero)
            mLayoutGridHero.addView(holder.mView, lpHero)

            mCardsHolderList.add(holder)

            if (i != TOP_HEROS_COUNT - 1) {
                val viewDivide = View(mContext)
                viewDivide.layoutParams = LinearLayout.LayoutParams(
                    ResourceUtil.getDimen(R.dimen.padding_M), 1
                )
                mLayoutGridHero.addView(viewDivide)
            }
        }
    }

    protected abstract fun createCardView(parent: ViewGroup): BaseCardViewHolder

    override fun onBindData(equipBean: EquipBean?, isLastItem: Boolean) {
        if (thunderInfo != null && ThunderUtil.canDrop(
                arrayOf(equipBean, isLastItem), arrayOf(
                    EquipBean::class.java, Boolean::class.javaPrimitiveType!!
                ), this, thunderInfo, false, 10415)
        ) {
            ThunderUtil.dropVoid(arrayOf(equipBean, isLastItem), arrayOf(
                EquipBean::class.java, Boolean::class.javaPrimitiveType!!
            ), this, thunderInfo, false, 10415); return
        }
        if(equipBean == null){
            return
        }
        // The row dims to 0.6 alpha only when both this holder's browsed flag and the item's
        // isBrowsed are true.
        val browsed = this.browsed && equipBean.isBrowsed
        if (browsed != isViewBrowsedUpdate) {
            ViewHelper.setViewsAlpha(
                if (browsed) 0.6f else 1.0f,
                tvServerInfo,
                mPriceTextView,
                mPriceTextView,
                tvTitle,
                tvCollect
            )
            isViewBrowsedUpdate = browsed
        }

        tvServerInfo.text = equipBean.serverInfo
        mPriceTextView.setPrice(equipBean.priceYuan, equipBean.priceYuanWithThousandSep, equipBean.priceFen)

        // The last row in the list hides its bottom view.
        mBottomView.visibility = if (isLastItem) View.GONE else View.VISIBLE
        ViewHelper.setChannelIcon(mIvPlatform, equipBean.equip.platform_type, equipBean.equip.game_channel)

        // An empty or null collect count hides the label instead of showing blank text.
        if (TextUtils.isEmpty(equipBean.collectNum)) {
            tvCollect.visibility = View.GONE
        } else {
            tvCollect.text = equipBean.collectNum
            tvCollect.visibility = View.VISIBLE
        }

        setDescText(equipBean.descSumupShort, equipBean.descSumupShortWithHtml)

        ViewHelper.fillHighlightsPooled(mLayoutHighlights, equipBean.equip.highlights)

        CbgFairShowUtil.setFairShowImageView(mIvFairShowImg, equipBean.equip)
        mIvBargainIcon.visibility = if (equipBean.canBargin) View.VISIBLE else View.GONE

        // The card row is bound last, after all shared views are filled.
        setCardViews(equipBean.equip)
    }

    protected fun setCardViews(equip: Equip) {
        if (thunderInfo != null && ThunderUtil.canDrop(
                arrayOf<Any>(equip), arrayOf(
                    Equip::class.java
                ), this, thunderInfo, false, 10416)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(equip), arrayOf(
                Equip::class.java
            ), this, thunderInfo, false, 10416); return
        }

        val cardDataList = getCardDataList(equip)

        // An empty list hides the whole hero row.
        if (CollectionUtils.isEmpty(cardDataList)) {
            mLayoutGridHero.visibility = View.GONE
        } else {
            mLayoutGridHero.visibility = View.VISIBLE
            val heroCount = TOP_HEROS_COUNT
            // Indexing mCardsHolderList assumes initCardsView added one holder per slot. Entries
            // beyond the slot count are ignored.
            for (i in 0 until heroCount) {
                val holder = mCardsHolderList[i]
                if (cardDataList.size > i) {
                    holder.mView.visibility = View.VISIBLE
                    holder.bindHero(cardDataList[i], equip)
                } else {
                    // INVISIBLE, not GONE, keeps the slot's weight, so the cards that are shown
                    // stay the same width; with 3 entries, slots 0–2 are bound and slots 3–4 stay
                    // blank.
                    holder.mView.visibility = View.INVISIBLE
                }
            }
        }
    }

    protected abstract fun getCardDataList(equip: Equip): List<JSONObject>

    companion object {
        @JvmField
        var thunderInfo: Thunder? = null

        // 显示几个英雄
        val TOP_HEROS_COUNT: Int = 5
    }

    /**
     * The Gson element is written back to text and parsed as an org.json array. Any parse failure
     * is caught and logged, so the result holds whatever objects were read before the error. Null
     * input, or input that is not an array, gives an empty list. A non-object element at index 2
     * keeps only entries 0 and 1.
     */
    protected fun parseCardData(jsonElement: JsonElement?): List<JSONObject> {
        if (thunderInfo != null &&
            ThunderUtil.canDrop(arrayOf<Any?>(jsonElement), arrayOf(
                    JsonElement::class.java
                ), this, thunderInfo, false, 10417)
        ) {
            // Unlike the void methods, this branch returns whatever ThunderUtil.drop produces,
            // cast to the list type.
            return ThunderUtil.drop(arrayOf<Any?>(jsonElement), arrayOf(
                JsonElement::class.java
            ), this, thunderInfo, false, 10417) as List<JSONObject>
        }

        val list = ArrayList<JSONObject>()
        if (jsonElement != null) {
            try {
                val array = JSONArray(jsonElement.toString())
                val csz = array.length()
                for (i in 0 until csz) {
                    list.add(array.getJSONObject(i))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }
}
