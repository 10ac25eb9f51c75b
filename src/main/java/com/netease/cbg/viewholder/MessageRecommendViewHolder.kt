/*
 * Shows a recommendation section under an equip. It requests recommended equips through
 * ProductRequester and, for each result, appends one row and one divider to layoutItems. The whole
 * view starts hidden and becomes visible only once a response yields at least one equip.
 * productFactory.isNewStyle() picks the title decoration and also the parse-and-bind path a
 * response takes: EquipRouter with NewEquipHolder, or EntranceListUtils with EquipViewHolder.
 * Callers pick a title with showSimilarTitle or showRecommendTitle and start the request with
 * loadRecommend.
 */
package com.netease.cbg.viewholder

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.netease.cbg.R
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder
import utils.EntranceListUtils
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.skin.ColorHelper
import com.netease.cbgbase.utils.DensityUtil
import extensions.TextDrawableUtil
import binding.DecorateBinder
import requests.ProductRequester
import equip.EquipRouter
import org.json.JSONException
import org.json.JSONObject

class MessageRecommendViewHolder(val productFactory: ProductFactory, view: View) : AbsViewHolder(view) {
    private val layoutItems = view.findViewById<LinearLayout>(R.id.layoutItems)

    init {
        // Stays hidden until a bind finds equips, so an empty or unparseable response leaves the
        // section collapsed.
        mView.visibility = View.GONE
    }

    private fun bindEquipList(object_: JSONObject, action: ScanAction?) {
        val equips: MutableList<Equip> = mutableListOf()
        try {
            equips.addAll(EntranceListUtils.parseList(object_, Equip::class.java, false))
        } catch (e: JSONException) {
            CrashLogger.logError(e)
        }
        // Visibility is only ever switched to VISIBLE here, never back to GONE.
        if (equips.isNotEmpty()) {
            mView.visibility = View.VISIBLE
        }
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        for (item in equips) {
            // Each row is built for the current product and opens EquipInfoActivity with the same
            // action when clicked.
            val holder: BaseEquipViewHolder = EquipViewHolder.createForType(
                layoutItems,
                productFactory.getProduct())

            holder.bind(item)
            holder.mView.setOnClickListener(View.OnClickListener {
                EquipInfoActivity.showEquip(mContext, item, action)
            })
            layoutItems.addView(holder.mView)
            // A divider follows every row, including the last, so n equips add 2n children to
            // layoutItems.
            layoutItems.addView(
                inflater.inflate(R.layout.divider_line_content,
                layoutItems, false))
        }
    }

    private fun bindNewEquipList(object_: JSONObject, action: ScanAction?) {
        val equips: MutableList<Equip> = mutableListOf()
        try {
            // New-style parsing goes through EquipRouter rather than EntranceListUtils, with the
            // flag set to true.
            equips.addAll(EquipRouter.parseEquipList(object_, true))
        } catch (e: JSONException) {
            CrashLogger.logError(e)
        }
        if (equips.isNotEmpty()) {
            mView.visibility = View.VISIBLE
        }
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        for (item in equips) {
            val equipItemLayout: View = inflater.inflate(R.layout.list_item_equip_new,
                layoutItems, false)
            // The row layout is inflated here and wrapped by NewEquipHolder, and clicks go through
            // EquipRouter.showEquip instead of EquipInfoActivity.
            val holder: NewEquipHolder = NewEquipHolder.obtainLegacy(equipItemLayout)
            holder.setEquip(item)
            equipItemLayout.setOnClickListener(View.OnClickListener {
                EquipRouter.showEquip(mContext, item, action)
            })

            layoutItems.addView(equipItemLayout)
            layoutItems.addView(
                inflater.inflate(R.layout.divider_line_content,
                layoutItems, false))
        }
    }

    fun showSimilarTitle() {
        // Shows the second title layout and hides the first; showRecommendTitle does the reverse,
        // so whichever is called last decides the title.
        findViewById<View>(R.id.layout_recommend_title1).visibility = View.GONE
        val layoutTitle: View = findViewById<View>(R.id.layout_recommend_title2)
        layoutTitle.visibility = View.VISIBLE

        layoutTitle.setBackgroundColor(ColorHelper.ColorResolver.getColor(R.color.contentAreaColor))
        val titleBinder: DecorateBinder = DecorateBinder(layoutTitle)
        val title: String = "相似推荐"
        titleBinder.setTitle(title)
        // Old style keeps DecorateBinder's default look, while new style puts line drawables on
        // both sides of the text with 2dp padding.
        if (!productFactory.isNewStyle()) {
            titleBinder.showDefaultStyle()
        } else {
            // decorate the title with lines on both sides
            TextDrawableUtil.setLeftDrawable(titleBinder.tvDecorateTitle, R.drawable.title_line_left)
            TextDrawableUtil.setRightDrawable(titleBinder.tvDecorateTitle, R.drawable.title_line_right)
            titleBinder.tvDecorateTitle.compoundDrawablePadding = DensityUtil.dpToPx(2)
        }
    }

    fun showRecommendTitle() {
        findViewById<View>(R.id.layout_recommend_title1).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_recommend_title2).visibility = View.GONE
        // Each of the four characters gets its own font color from the HTML markup, parsed in
        // compact mode.
        var spannable: Spanned = HtmlCompat.fromHtml("<font color='#F79B58'>好</font>" +
                "<font color='#F77F97'>物</font>" +
                "<font color='#F764AA'>推</font>" +
                "<font color='#F64F8D'>荐</font>", HtmlCompat.FROM_HTML_MODE_COMPACT)
        val title: TextView = findViewById<TextView>(R.id.tv_title)
        title.text = spannable
    }

    fun loadRecommend(equip: Equip, sessionKey: String?, action: ScanAction?) {
        // 老无相似推荐
        if (!productFactory.isNewStyle() && productFactory.getConfig().noSimilarRecommend.isEnabled()) {
            return
        }
        // The server id is sent as a string, and the action key is null when no action is given.
        ProductRequester.requestRecommendEquips(productFactory, sessionKey, equip.serverid.toString(),
            equip.game_ordersn, action?.getActionKey(), 10, 1,
            object : ApiRequest2(
                mContext, false
            ) {
                override fun onSuccess(result: JSONObject) {
                    // This repeats the isNewStyle check, so the parser and row type match the
                    // product style. Only onSuccess is overridden here.
                    if (productFactory.isNewStyle()) {
                        bindNewEquipList(result, action)
                    } else {
                        bindEquipList(result, action)
                    }
                }
            })
    }

    companion object
}
