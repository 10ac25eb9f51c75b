/*
 * Shows a price-assistant card in a list row. It takes three price tiers and the item's last price
 * from JSON, places an indicator on a three-segment bar to show where that price falls, and fills
 * in each tier's labels. The card hides itself when the price data is empty or the price is below
 * both the medium and low tiers' lowest prices. A saved expanded flag picks either the detail view
 * or a collapsed expand button, and the fold and expand clicks change both the views and that
 * flag. The similar-items button loads two recommendation lists and opens them in a dialog.
 */
package com.netease.cbg.viewholder

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutPriceAssistantBinding
import com.netease.cbg.dialog.XyqSimilarEquipListDialog
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbg.module.onsale.HighLightUtil as TextFormatter
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.netease.cbg.http.cbgapi.EquipApi as ProductRequester
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

class PriceAssistantHolder(
  view: View,  val fragmentManager: FragmentManager
) : AbsViewHolder(view) {

  /**
   * Bound once to the holder's view, so every bind call reuses and changes the same child views
   * and layout params.
   */
  private val binding = LayoutPriceAssistantBinding.bind(view)

  fun bindData(priceData: JSONObject?, equipData: JSONObject) {
    val productFactory = ProductFactory.getCurrent()
    // A null or empty price object hides the whole card and returns before any text or click
    // listener is set.
    if (priceData == null || JsonUtils.isEmpty(priceData)) {
      binding.root.visibility = View.GONE
      return
    }
    binding.root.visibility = View.VISIBLE
    val equipId = equipData.optString("equipid")
    val price = equipData.optLong("last_price")
    val mediumLowestPrice = priceData.optLong("medium_cp_ratio_lowest_price")
    val highLowestPrice = priceData.optLong("hight_cp_ratio_lowest_price")
    val lowLowestPrice = priceData.optLong("low_cp_ratio_lowest_price")
    val mediumSalesDay = priceData.optString("medium_cp_ratio_sold_duration")
    val highSalesDay = priceData.optString("hight_cp_ratio_sold_duration")
    val lowSalesDay = priceData.optString("low_cp_ratio_sold_duration")
    val lowChose = priceData.optString("low_cp_ratio_proportion")
    val highChose = priceData.optString("hight_cp_ratio_proportion")
    val mediumChosePrice = priceData.optString("medium_cp_ratio_proportion")
    val recentWant = priceData.optInt("people_want_num")
    val lastSaleDays = priceData.optInt("last_onsale_price_sold_duration")
    // Read as a percentage: it is divided by 100 before the indicator position is worked out.
    val lastSalesProportion = priceData.optDouble("last_onsale_price_position")
    // 上次售价是否位于 [mediumLowestPrice, lowLowestPrice) 区间
    val isHighSale = mediumLowestPrice <= price && price < lowLowestPrice
    // leftRightPadding：三段价格条的总宽度
    var leftRightPadding = 0
    // These widths come from the last measure pass, so each one is 0 if its view has not been laid
    // out yet.
    val startWidth = binding.viewStart.measuredWidth
    val middleWidth = binding.viewMiddle.measuredWidth
    val endWidth = binding.viewEnd.measuredWidth
    leftRightPadding += startWidth
    leftRightPadding += middleWidth
    leftRightPadding += endWidth
    if (isHighSale) {
      val min =
        productFactory.getConfig().priceAssistantConfig.getMediumStartRatio().getValue()
      val max =
        productFactory.getConfig().priceAssistantConfig.getMediumEndRatio().getValue()
      val layoutParams = binding.viewIndicate.layoutParams as ConstraintLayout.LayoutParams
      // The proportion is mapped into the configured [min, max] slice of the middle segment, e.g.
      // min 0.2, max 0.8, proportion 50 gives 0.5; with start 100, middle 200 and an indicator 10
      // wide, marginStart = 100 + 100 - 5 = 195, which centres the indicator on that point.
      val visibility: Double = min + (max - min) * (lastSalesProportion / 100)
      layoutParams.marginStart =
        startWidth + (middleWidth * visibility).toInt() - binding.viewIndicate.measuredWidth / 2
      binding.viewIndicate.layoutParams = layoutParams
    } else {
      // Reached when the price lies outside [medium, low). Here price < low means the price is
      // also below medium, so the card is hidden.
      if (price < lowLowestPrice) {
        binding.root.visibility = View.GONE
        return
      }
      val min =
        productFactory.getConfig().priceAssistantConfig.getLowStartRatio().getValue()
      val max =
        productFactory.getConfig().priceAssistantConfig.getLowEndRatio().getValue()
      val layoutParams = binding.viewIndicate.layoutParams as ConstraintLayout.LayoutParams
      val visibility: Double = min + (max - min) * (lastSalesProportion / 100)
      layoutParams.marginStart =
        startWidth + middleWidth + (endWidth * visibility).toInt() - binding.viewIndicate.measuredWidth / 2
      binding.viewIndicate.layoutParams = layoutParams
      // 如果销售天数的提示按钮宽度除以2加上指示线左边距位置大于布局的总大小
      // 说明销售天数提示按钮填不下了,进行对应调整以恰好填下提示按钮为宜
      if (binding.salesDayDescContainer.measuredWidth / 2 +
        layoutParams.marginStart
        > leftRightPadding
      ) {
        // 小箭头位置调整
        val layoutParamsChild = binding.viewArrow.layoutParams as LinearLayout.LayoutParams
        layoutParamsChild.gravity = Gravity.END
        // Puts the arrow's centre under the indicator's centre, measured from the bar's end, e.g.
        // total 450, marginStart 430, indicator 10, arrow 12 gives marginEnd 450 - 430 - 5 - 6 =
        // 9.
        layoutParamsChild.marginEnd = leftRightPadding - layoutParams.marginStart -
          binding.viewIndicate.measuredWidth / 2 -
          binding.viewArrow.measuredWidth / 2
        binding.viewArrow.layoutParams = layoutParamsChild
        // 销售天数描述布局改为约束在父布局的起始边
        val constraintSet = ConstraintSet()
        // Clones the current constraints so that, when applied, only the description's start
        // connection changes.
        constraintSet.clone(binding.contentLayout)
        constraintSet.connect(
          binding.salesDayDescContainer.id,
          ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
        )
        constraintSet.applyTo(binding.contentLayout)
        // 销售天数描述布局的右端与价格条末端对齐
        val layoutParamsDesc =
          binding.salesDayDescContainer.layoutParams as ConstraintLayout.LayoutParams
        // E.g. total 450 and a description 120 wide give marginStart 330, so its right edge meets
        // the bar's end at 450.
        layoutParamsDesc.marginStart =
          leftRightPadding - binding.salesDayDescContainer.measuredWidth
        binding.salesDayDescContainer.layoutParams = layoutParamsDesc
      }
    }
    // The proportions are inserted as the raw strings from the JSON, and %% prints a literal
    // percent sign.
    binding.topChose.text = String.format("%s%%的买家选择", highChose)
    binding.middleChose.text = String.format("%s%%的买家选择", mediumChosePrice)
    binding.endChose.text = String.format("%s%%的买家选择", lowChose)
    binding.topSalesDay.text = String.format("平均%s日售出", highSalesDay)
    binding.middleSalesDay.text = String.format("平均%s日售出", mediumSalesDay)
    binding.endSalesDay.text = String.format("平均%s日售出", lowSalesDay)
    binding.startPrice.text = String.format("¥%s", MoneyUtil.formatPrice(highLowestPrice))
    binding.middlePrice.text = String.format("¥%s", MoneyUtil.formatPrice(mediumLowestPrice))
    binding.endPrice.text = String.format("¥%s", MoneyUtil.formatPrice(lowLowestPrice))
    // The number is passed through highlight and the whole string then through fromHtml, so the
    // text gets any markup highlight adds.
    binding.recentWant.text = TextFormatter.fromHtml(
      String.format(
        "你的商品近期有%s人想要",
        TextFormatter.highlight(recentWant.toString())
      )
    )
    binding.lastSaleDays.text = TextFormatter.fromHtml(
      String.format(
        "按上次售价上架约%s售出",
        TextFormatter.highlight(String.format("%s日", lastSaleDays))
      )
    )
    // The listeners are set again on every bind. Folding collapses the card and saves the
    // collapsed state for later binds.
    binding.fold.setOnClickListener {
      TrackerManager.getInstance().trackClick(it, TrackEvent.PRICE_ASSISTANT_FOLD)
      showExpandButton()
      productFactory.getSettings().priceAssistantExpanded.setFalse()
    }
    // The server id and order number are read from the same equipData this bind received.
    binding.everybodyBid.setOnClickListener {
      TrackerManager.getInstance().trackClick(it, TrackEvent.PRICE_ASSISTANT_SIMILAR)
      requestRecommendList(productFactory, equipData.optString("serverid"), equipData.optString("game_ordersn"))
    }
    binding.browseAllPrice.setOnClickListener {
      TrackerManager.getInstance().trackClick(it, TrackEvent.PRICE_ASSISTANT_EXPAND)
      showDetails()
      productFactory.getSettings().priceAssistantExpanded.setTrue()
    }
    // Only the collapsed state is applied here. When the flag is set, the views keep whatever
    // visibility they already have.
    val showExpanded =
      productFactory.getSettings().priceAssistantExpanded.isEnabled()
    if (!showExpanded) {
      showExpandButton()
    }
  }

  /**
   * Detail mode: shows the bar content, the want count and the fold button, and hides the expand
   * button.
   */
  private fun showDetails() {
    binding.browseAllPrice.visibility = View.GONE
    binding.contentLayout.visibility = View.VISIBLE
    binding.fold.visibility = View.VISIBLE
    binding.recentWant.visibility = View.VISIBLE
  }

  /**
   * The exact inverse of showDetails, leaving only the expand button visible.
   */
  private fun showExpandButton() {
    binding.recentWant.visibility = View.GONE
    binding.contentLayout.visibility = View.GONE
    binding.browseAllPrice.visibility = View.VISIBLE
    binding.fold.visibility = View.GONE
  }

  private fun requestRecommendList(productFactory: ProductFactory, serverid: String, game_ordersn: String) {
    lifecycleScope.launch {
      // Makes two requests in turn with the same arguments except the type string, one for similar
      // items and one for similar sold items.
      val similar = ProductRequester.loadRecommendEquips(productFactory, "similar", serverid, game_ordersn, null, 6, 0, mView.context) as JSONObject?
      val similarSold = ProductRequester.loadRecommendEquips(productFactory, "similar_sold", serverid, game_ordersn, null, 6, 0, mView.context) as JSONObject?

      val activeList = if (similar == null) {
        // A null response becomes an empty list, so the dialog still opens with that section
        // empty.
        ArrayList<Equip>()
      } else {
        ArrayList(Equip.parseList(similar.optJSONArray("equips")))
      }
      val soldList = if (similarSold == null) {
        ArrayList<Equip>()
      } else {
        ArrayList(Equip.parseList(similarSold.optJSONArray("equips")))
      }
      // Both lists reach the dialog only through its arguments Bundle, under the two keys set
      // below.
      val fragment = XyqSimilarEquipListDialog()
      val args = Bundle().apply {
        putParcelableArrayList("similar_list", activeList)
        putParcelableArrayList("similar_sold_list", soldList)
      }
      fragment.arguments = args
      fragment.show(fragmentManager, "XyqSimilarEquipListDialog")
    }
  }

  companion object {
    @JvmField
    var thunder: Thunder? = null
  }
}
