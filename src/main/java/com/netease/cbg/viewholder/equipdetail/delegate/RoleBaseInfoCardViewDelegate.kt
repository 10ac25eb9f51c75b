/*
 * Binds the header card of a role's detail page: server and name text, summary, team tag,
 * highlight chips in up to two rows, platform description, and a colour theme from the equip data.
 * onBindEquipData runs the base binding first, then each bind step in turn, all reading the
 * inherited equip and equipData. Views, default backgrounds and the default role image are
 * captured once at construction, so the card-style step can restore them when a later equip has no
 * card_style. Highlights come either from the equip's own list or from the raw highlight JSON.
 * Only the JSON path attaches the scroll listener that tracks a scroll event and sets the shared
 * highlightFlag.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemCardEquipDetailBaseInfoBinding
import com.netease.cbg.databinding.LayoutDhxyTeamTagBinding
import com.netease.cbg.models.ComplexHighLights
import com.netease.cbg.models.IHighlight
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.HomeEntranceHorizontalSv
import e6.EquipTagsBinder
import ia.DescTextFormatter
import ia.SplitInfoHelper
import ia.StatusBarUtil
import n5.EquipDetailHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject
import pb.ImageLoader

class RoleBaseInfoCardViewDelegate(
    view: View,
    productFactory: ProductFactory
) : BaseCardViewDelegate(view, productFactory) {

    private val serverInfoText: TextView = findViewById(R.id.txt_server_info)
    private val equipNameText: TextView = findViewById(R.id.txt_equip_name)
    private val subTitleText: TextView = findViewById(R.id.txt_sub_title)
    private val descText: TextView = findViewById(R.id.txt_desc)
    private val highlightsLayout: FlowLayout = findViewById(R.id.layout_highlights)
    private val highlights2Layout: FlowLayout = findViewById(R.id.layout_highlights2)
    private val equipRoleImage: ImageView = findViewById(R.id.iv_equip_role_image)
    private val schoolBgImage: ImageView = findViewById(R.id.iv_school_bg_image)
    private val highlightScrollView: HomeEntranceHorizontalSv =
        findViewById(R.id.sv_high_light)
    private val teamTagBinding: LayoutDhxyTeamTagBinding =
        LayoutDhxyTeamTagBinding.bind(findViewById(R.id.container_team_entrance))
    private val baseInfoBinding = ItemCardEquipDetailBaseInfoBinding.bind(view)
    /**
     * These defaults are saved before any bind. bindCardStyle puts them back when card_style is
     * absent; otherwise a recycled card would keep the previous equip's colours.
     */
    private val defaultCardBackground = baseInfoBinding.cardBackgroundView.background
    private val defaultRoleFrameBackground = baseInfoBinding.equipRoleImageFrame.background
    private val defaultRoleFrame2Background = baseInfoBinding.equipRoleImageFrame2.background
    private val defaultRoleImage = equipRoleImage.drawable
    /**
     * Set on the first scroll and never cleared in this class, so the highlight-scroll event is
     * tracked at most once per delegate instance, however often it is rebound.
     */
    private var scrolled = false

    companion object {
        /**
         * Shared by every instance. After layout it is set to "1" when the first highlight row is
         * wider than its scroll view, else "0"; the last card to finish that check decides the
         * value.
         */
        var highlightFlag = "0"//滑动的highlight

        fun create(
            view: ViewGroup,
            productFactory: ProductFactory?
        ): RoleBaseInfoCardViewDelegate {
            val itemView = LayoutInflater.from(view.context)
                .inflate(R.layout.item_card_equip_detail_base_info, view, false)
            // productFactory must be non-null; the !! throws NullPointerException otherwise.
            return RoleBaseInfoCardViewDelegate(itemView, productFactory!!)
        }
    }

    override fun onBindEquipData(equipData: JSONObject) {
        super.onBindEquipData(equipData)
        // Example: area "East" and server "Server 1" give "East[Server 1]".
        serverInfoText.text = String.format(
            "%s[%s]",
            equip.area_name,
            equip.server_name
        )
        equipNameText.text = equip.equip_name
        subTitleText.text = equip.subtitle
        // Hides the description on null or empty text, so no blank line is left.
        if (TextUtils.isEmpty(equip.desc_sumup_short)) {
            descText.visibility = View.GONE
        } else {
            descText.visibility = View.VISIBLE
            descText.text = equip.desc_sumup_short
        }
        EquipDetailHelper.bindTeamTag(
            mContext,
            productFactory,
            teamTagBinding.root,
            equip,
            true
        )
        bindHighlights()
        bindCardStyle()
        bindPlatformDesc()
        EquipTagsBinder.bindEquipTags(
            baseInfoBinding.includeEquipTags,
            equip,
            productFactory,
            true
        )
    }

    private fun bindPlatformDesc() {
        // Festival equips hide the description and both role-image frames even when platform_desc
        // has text.
        val isFestivalEquip = SplitInfoHelper.isFestivalEquip(equip)
        if (equip.platform_desc.isNullOrEmpty() || isFestivalEquip) {
            baseInfoBinding.layoutPlatformDesc.visibility = View.GONE
            baseInfoBinding.equipRoleImageFrame.visibility = View.GONE
            baseInfoBinding.equipRoleImageFrame2.visibility = View.GONE
        } else {
            baseInfoBinding.layoutPlatformDesc.visibility = View.VISIBLE
            baseInfoBinding.equipRoleImageFrame.visibility = View.VISIBLE
            baseInfoBinding.equipRoleImageFrame2.visibility = View.VISIBLE
            baseInfoBinding.equipPlatformDesc.text =
                DescTextFormatter.formatDesc(mContext, equip.platform_desc)
        }
    }

    private fun bindHighlights() {
        // Both rows are hidden first. On the JSON path, a missing or empty highlight array leaves
        // them hidden.
        highlights2Layout.visibility = View.GONE
        highlightsLayout.visibility = View.GONE
        if (productFactory.useHighlightList()) {
            var highLightList: Array<IHighlight?> =
                equip.getHighLightList(false).toTypedArray()
            //超过4个时重新排序，使前后两半分别显示在两行
            if (highLightList.size > 4) {
                val tempList = arrayOfNulls<IHighlight>(highLightList.size)
                val listSize = highLightList.size / 2 + highLightList.size % 2
                val count = highLightList.size / 4 + if (highLightList.size % 4 > 0) 1 else 0
                for (i in 0 until count) {
                    // When the last group has one or three items, reads past the end throw and are
                    // caught here, keeping the slots already written. For 7 items this yields
                    // h0,h1,h4,h5 | h2,h3,h6.
                    try {
                        if (highLightList.size % 4 == 2 && i == count - 1) {
                            tempList[i * 2] = highLightList[i * 4]
                            tempList[i * 2 + listSize] = highLightList[i * 4 + 1]
                        } else {
                            tempList[i * 2] = highLightList[i * 4]
                            tempList[i * 2 + 1] = highLightList[i * 4 + 1]
                            tempList[i * 2 + listSize] = highLightList[i * 4 + 2]
                            tempList[i * 2 + 1 + listSize] = highLightList[i * 4 + 3]
                        }
                    } catch (e: Exception) {
                        Logger.w("index error")
                    }
                }
                if (tempList.isNotEmpty()) {
                    highLightList = tempList
                }
            }
            // Splits at ceil(n/2), so the first row takes the extra item when n is odd: 5 gives 3
            // and 2. With two or fewer items, all go on the first row.
            if (highLightList.size > 2) {
                StatusBarUtil.showHighlights(
                    highlightsLayout,
                    highLightList.copyOfRange(
                        0,
                        highLightList.size / 2 + if (highLightList.size % 2 == 1) 1 else 0
                    ).toList(), needLimit = false, isLevel = true
                )
                StatusBarUtil.showHighlights(
                    highlights2Layout,
                    highLightList.copyOfRange(
                        highLightList.size / 2 + if (highLightList.size % 2 == 1) 1 else 0,
                        highLightList.size
                    ).toList(), needLimit = false, isLevel = true
                )
            } else {
                StatusBarUtil.showHighlights(
                    highlightsLayout,
                    highLightList.toList(),
                    needLimit = false,
                    isLevel = true
                )
                highlights2Layout.visibility = View.GONE
            }
        } else {
            // Each entry must be a JSON array of [name, font colour]; getJSONArray and getString
            // throw JSONException on any other shape. The chip background is fixed to white.
            val list = equipData.optJSONArray("highlight")
            if (list != null && list.length() > 0) {
                var tempHighLightList = arrayOfNulls<ComplexHighLights>(list.length())
                for (i in 0 until list.length()) {
                    val node = list.getJSONArray(i)
                    val data = ComplexHighLights()
                    data.bg_color = "#FFFFFF"
                    data.font_color = node.getString(1)
                    data.name = node.getString(0)
                    tempHighLightList[i] = data
                }
                //超过4个时重新排序，使前后两半分别显示在两行
                if (tempHighLightList.size > 4) {
                    val tempList = arrayOfNulls<ComplexHighLights>(tempHighLightList.size)
                    val listSize = tempHighLightList.size / 2 + tempHighLightList.size % 2
                    val count = tempHighLightList.size / 4 + if (tempHighLightList.size % 4 > 0) 1 else 0
                    for (i in 0 until count) {
                        try {
                            if (tempHighLightList.size % 4 == 2 && i == count - 1) {
                                tempList[i * 2] = tempHighLightList[i * 4]
                                tempList[i * 2 + listSize] = tempHighLightList[i * 4 + 1]
                            } else {
                                tempList[i * 2] = tempHighLightList[i * 4]
                                tempList[i * 2 + 1] = tempHighLightList[i * 4 + 1]
                                tempList[i * 2 + listSize] = tempHighLightList[i * 4 + 2]
                                tempList[i * 2 + 1 + listSize] = tempHighLightList[i * 4 + 3]
                            }
                        } catch (e: Exception) {
                            Logger.w("index error")
                        }
                    }
                    if (tempList.isNotEmpty()) {
                        tempHighLightList = tempList
                    }
                }
                if (tempHighLightList.size > 2) {
                    StatusBarUtil.showComplexHighlights(
                        highlightsLayout,
                        tempHighLightList.copyOfRange(
                            0,
                            tempHighLightList.size / 2 + if (tempHighLightList.size % 2 == 1) 1 else 0
                        ),
                        needLimit = true, padding = DensityUtil.dp2px(mContext, 5f).toFloat()
                    )
                    StatusBarUtil.showComplexHighlights(
                        highlights2Layout,
                        tempHighLightList.copyOfRange(
                            tempHighLightList.size / 2 + if (tempHighLightList.size % 2 == 1) 1 else 0,
                            tempHighLightList.size
                        ),
                        needLimit = true, padding = DensityUtil.dp2px(mContext, 5f).toFloat()
                    )
                    // Only this JSON path wires up the scroll listener and the width check, in
                    // both the two-row and one-row cases.
                    bindHighlightScroll()
                } else {
                    StatusBarUtil.showComplexHighlights(
                        highlightsLayout, tempHighLightList,
                        needLimit = true, padding = DensityUtil.dp2px(mContext, 5f).toFloat()
                    )
                    //隐藏第二列的布局
                    highlights2Layout.visibility = View.GONE
                    bindHighlightScroll()
                }
            }
        }
    }

    private fun bindCardStyle() {
        // card_style supplies color, school_icon and race_icon. color must be a string that
        // Color.parseColor accepts, such as #RRGGBB, or parseColor throws
        // IllegalArgumentException.
        val cardStyleJsonObject = equipData.optJSONObject("card_style")
        if (cardStyleJsonObject != null) {
            schoolBgImage.visibility = View.VISIBLE
            val color = Color.parseColor(cardStyleJsonObject.optString("color"))
            ImageLoader.getInstance().loadRoundImage(
                schoolBgImage,
                cardStyleJsonObject.optString("school_icon"),
                DensityUtil.dp2px(mContext, 15f)
            )
            // Card background: the theme colour with 15dp corners on all sides.
            val r = GradientDrawable()
            r.setColor(color)
            r.cornerRadius = DensityUtil.dp2px(mContext, 15f).toFloat()
            baseInfoBinding.cardBackgroundView.background = r
            DescTextFormatter.clipRoundCorner(
                baseInfoBinding.layoutPlatformDesc,
                DensityUtil.dp2px(
                    mContext,
                    4f
                )
            )
            // Fades from the opaque theme colour at the bottom to the same RGB at alpha 0 at the
            // top.
            val listDrawable = GradientDrawable()
            listDrawable.setColors(
                intArrayOf(
                    color,
                    Color.argb(
                        0,
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color)
                    )
                )
            )
            listDrawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP
            baseInfoBinding.equipRoleImageFrame.background = listDrawable
            DescTextFormatter.clipRoundCorner(
                baseInfoBinding.ivEquipRoleImageContainer,
                DensityUtil.dp2px(
                    mContext,
                    16f
                )
            )
            // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the bottom-right corner is rounded, by 15dp.
            val shape3 = GradientDrawable()
            shape3.setColor(color)
            shape3.cornerRadii = floatArrayOf(
                0f,
                0f,
                0f,
                0f,
                DensityUtil.dp2px(mContext, 15f)
                    .toFloat(),
                DensityUtil.dp2px(mContext, 15f)
                    .toFloat(),
                0f,
                0f
            )
            baseInfoBinding.equipRoleImageFrame2.background = shape3
            ImageLoader.getInstance().loadRoundImage(
                equipRoleImage,
                cardStyleJsonObject.optString("race_icon"), DensityUtil.dp2px(mContext, 15f)
            )
        } else {
            // Restores what construction captured, undoing any theme left by a previous equip
            // bound to this reused card.
            schoolBgImage.visibility = View.GONE
            baseInfoBinding.cardBackgroundView.background = defaultCardBackground
            baseInfoBinding.equipRoleImageFrame.background = defaultRoleFrameBackground
            baseInfoBinding.equipRoleImageFrame2.background = defaultRoleFrame2Background
            equipRoleImage.setImageDrawable(defaultRoleImage)
        }
    }

    private fun bindHighlightScroll() {
        //滚动栏添加监听
        highlightScrollView.setScrollViewListener(object :
            HomeEntranceHorizontalSv.ScrollViewListener {
            // Returns true for every touch; what the scroll view does with that value is up to
            // HomeEntranceHorizontalSv.
            override fun onTouchEvent(ev: MotionEvent?): Boolean {
                return true
            }

            override fun onScrollChanged(left: Int, t: Int, oldleft: Int, oldt: Int) {
                if (!scrolled) {
                    scrolled = true
                    TrackerManager.getInstance()
                        .trackEvent(TrackEvent.HIGHLIGHT_SCROLL)
                }
            }
        })
        // Posted so it runs after layout, when the chips have real widths; measured earlier,
        // widths would be 0 or stale. Example: chips of 80, 120 and 150 px total 350 px, so in a
        // 320 px scroll view the flag becomes "1".
        highlightsLayout.post {
            // 第一行的总宽度超过滚动栏宽度时标记为可滑动
            var totalWidth = 0
            for (i in 0 until highlightsLayout.childCount) {
                totalWidth += highlightsLayout.getChildAt(i).width
            }
            highlightFlag = if (totalWidth > highlightScrollView.width) "1" else "0"
        }
    }

}
