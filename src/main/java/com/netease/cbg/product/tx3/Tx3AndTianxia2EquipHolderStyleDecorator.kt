/*
 * Draws refinement attribute labels onto equipment list items by implementing the shared equip
 * style decorator. Only the equip and home-equip hooks do any work. Each passes its holder's
 * container and the equip's other-info to renderLabels, which reuses or inflates a quality layout,
 * parses the xilian_attrs list out of xlw_info, and fills up to four TextViews. Each parsed
 * Tx3OtherInfo decides its own validity and colors from a level key, looked up in a light or dark
 * color map. It stores the applied key in the view's tag, so a recycled view is restyled only when
 * the key changes.
 */
package com.netease.cbg.product.tx3

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.databinding.LayoutTx3EquipListQualityBinding
import com.netease.cbg.fragments.FavorFragment
import com.netease.cbg.models.EquipOtherInfo
import com.netease.cbg.viewholder.EquipBargainViewHolder
import com.netease.cbg.viewholder.EquipInfoHeaderViewHelper
import com.netease.cbg.viewholder.EquipSaleViewHolder
import com.netease.cbg.viewholder.EquipViewHolder
import com.netease.cbg.viewholder.OrderViewHolder
import com.netease.cbg.viewholder.newhome.HomeEquipNewStyleHolder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbgbase.utils.DensityUtil
import la.setVisible
import com.netease.cbg.skin.ColorHelper
import o4.EquipStyleDecoratorManager.EquipStyleDecorator
import org.json.JSONObject

class Tx3AndTianxia2EquipHolderStyleDecorator : EquipStyleDecorator {
    /**
     * Holders other than EquipViewHolder and HomeEquipNewStyleHolder get no refinement labels;
     * these overrides leave them as they are.
     */
    override fun decorateInfoHeader(helper: EquipInfoHeaderViewHelper?) {
    }

    override fun decorateBargain(holder: EquipBargainViewHolder?) {
    }

    override fun decorateSale(holder: EquipSaleViewHolder?) {
    }

    override fun decorateOrder(holder: OrderViewHolder?) {
    }

    override fun decorateFavor(holder: FavorFragment.MyFavorEquipHolder?) {

    }

    override fun decorateEquip(holder: EquipViewHolder?) {
        // A null holder draws nothing and leaves its container untouched.
        holder ?: return
        XilianLabelRenderer.renderLabels(
            holder.customSubLayoutContainer,
            holder.equip.otherInfo,
        )
    }

    override fun decorateHomeEquip(holder: HomeEquipNewStyleHolder?) {
        holder ?: return
        XilianLabelRenderer.renderLabels(
            holder.customContainerEquipInfo,
            holder.equip?.otherInfo,
        )
    }

    companion object XilianLabelRenderer {
        // Shows up to four valid refinement attributes as colored labels; hides the block when none are valid or parsing fails
        private fun renderLabels(layout: ViewGroup, otherInfo: EquipOtherInfo?) {
            // Inflating only into an empty container attaches the layout once and reuses it on
            // later binds; the code expects the binding's root to be child 0.
            if (layout.childCount == 0) {
                LayoutTx3EquipListQualityBinding.inflate(
                    LayoutInflater.from(layout.context), layout, true
                )
            }
            val binding = LayoutTx3EquipListQualityBinding.bind(layout.getChildAt(0))
            runCatching {
                // A null otherInfo or xlw_info yields an empty string; JSONObject then throws, and
                // onFailure hides the block.
                val xlw = otherInfo?.xlw_info?.toString() ?: ""
                val arrayString = JSONObject(xlw).optString("xilian_attrs")
                // If fromJson returns null, the !! throws and the block is hidden as well. Invalid
                // entries are dropped here, so an array holding one level-9 entry and one level-2
                // entry keeps only the level-2 label.
                val labels = JsonUtils.fromJson(arrayString, Array<Tx3OtherInfo>::class.java)!!
                    .filter { it.checkValid() }
                if (labels.isEmpty()) {
                    binding.root.setVisible(false)
                    // runCatching is inline, so this return leaves renderLabels itself and skips
                    // the label setup below.
                    return
                }
                binding.root.setVisible(true)
                // All four labels are reset before any is shown, so a recycled view never keeps
                // labels from a previous item. With two valid labels, labels 3 and 4 stay hidden.
                binding.tx3ScoreLabel1.setVisible(false)
                binding.tx3ScoreLabel2.setVisible(false)
                binding.tx3ScoreLabel3.setVisible(false)
                binding.tx3ScoreLabel4.setVisible(false)
                // Indexes above 3 match no branch, so a fifth valid label and any after it are
                // silently dropped.
                labels.forEachIndexed { index, label ->
                    when (index) {
                        0 -> {
                            binding.tx3ScoreLabel1.setVisible(true)
                            label.updateLabelView(binding.tx3ScoreLabel1)
                        }

                        1 -> {
                            binding.tx3ScoreLabel2.setVisible(true)
                            label.updateLabelView(binding.tx3ScoreLabel2)
                        }

                        2 -> {
                            binding.tx3ScoreLabel3.setVisible(true)
                            label.updateLabelView(binding.tx3ScoreLabel3)
                        }

                        3 -> {
                            binding.tx3ScoreLabel4.setVisible(true)
                            label.updateLabelView(binding.tx3ScoreLabel4)
                        }
                    }
                }
            }.onFailure {
                // Any exception from parsing or styling hides the whole label block instead of
                // showing partial data.
                binding.root.setVisible(false)
            }
        }
    }

    @CbgKeep
    class Tx3OtherInfo {
        // 等级
        var level: Int = 0

        // 属性名称
        var name: String? = null

        // 是否是变异属性
        var is_mutation: Boolean = false

        private fun getLevelDesc(): String {
            // The mutation flag overrides the level: level 3 with is_mutation true maps to
            // "-1000", which uses the red entry in both maps.
            return if (is_mutation) "-1000" else level.toString()
        }

        fun checkValid(): Boolean {
            // Validity is checked against the light map only. The dark map has the same keys, so
            // getColorList returns non-null for every label that passes here.
            if (name.isNullOrEmpty() || !LABEL_COLOR_MAP.containsKey(getLevelDesc())) {
                return false
            }
            return true
        }

        fun updateLabelView(labelView: TextView) {
            // The tag holds the key last applied to this view. When it matches, only the text
            // changes, avoiding a new drawable on every rebind.
            if (labelView.tag is String && labelView.tag == getLevelDesc()) {
                labelView.text = name
                return
            }
            val colorList = getColorList(getLevelDesc()) ?: return
            // Color.parseColor accepts #AARRGGBB, so the eight-digit entries carry their own
            // alpha.
            val textColor = Color.parseColor(colorList[0])
            val backgroundColor = Color.parseColor(colorList[1])
            val strokeColor = Color.parseColor(colorList[2])
            val drawableBg = GradientDrawable()
            // 矩形
            drawableBg.shape = GradientDrawable.RECTANGLE
            // 圆角
            drawableBg.cornerRadius = DensityUtil.dp2px(2)
            // Stroke width is 1 pixel, not converted from dp like the corner radius.
            drawableBg.setStroke(1, strokeColor)// 边框粗细及颜色
            drawableBg.setColor(backgroundColor)// 填充色
            labelView.background = drawableBg
            labelView.setTextColor(textColor)
            labelView.text = name
            // The tag is written only after styling succeeds, so a failed parse above leaves the
            // old tag in place.
            labelView.tag = getLevelDesc()
        }

        private fun getColorList(levelDesc: String): List<String>? {
            // The theme is read on each restyle, so the dark map applies whenever ColorHelper
            // reports dark mode at that call.
            val colorMap = if (ColorHelper.isDarkMode()) {
                LABEL_COLOR_MAP_DARK_MODE
            } else {
                LABEL_COLOR_MAP
            }
            return colorMap[levelDesc]
        }

        companion object {
            // Each entry: text color, fill color, stroke color
            private val LABEL_COLOR_MAP = HashMap<String, List<String>>().apply {
                put("0", mutableListOf("#661A1A1A", "#0D1A1A1A", "#4D1A1A1A"))
                put("1", mutableListOf("#1A1A1A", "#0D1A1A1A", "#CC1A1A1A"))
                put("2", mutableListOf("#44B254", "#1A44B254", "#44B254"))
                put("3", mutableListOf("#3177CC", "#1A3177CC", "#3177CC"))
                put("4", mutableListOf("#A43ECC", "#1AA43ECC", "#A43ECC"))
                put("5", mutableListOf("#CC952E", "#1ACC952E", "#CC952E"))
                put("6", mutableListOf("#CC2328", "#1ACC2328", "#CC2328"))
                put("-1000", mutableListOf("#CC2328", "#1ACC2328", "#CC2328"))
            }

            private val LABEL_COLOR_MAP_DARK_MODE = HashMap<String, List<String>>().apply {
                put("0", mutableListOf("#80E5E5E5", "#0DE5E5E5", "#33E5E5E5"))
                put("1", mutableListOf("#E5E5E5", "#0DE5E5E5", "#80E5E5E5"))
                put("2", mutableListOf("#6FC27A", "#1A6FC27A", "#CC6FC27A"))
                put("3", mutableListOf("#7AB0F2", "#1A7AB0F2", "#CC7AB0F2"))
                put("4", mutableListOf("#C377E0", "#1AC377E0", "#CCC377E0"))
                put("5", mutableListOf("#D9B36C", "#1AD9B36C", "#CCD9B36C"))
                put("6", mutableListOf("#E44947", "#1AE44947", "#CCE44947"))
                put("-1000", mutableListOf("#E44947", "#1AE44947", "#CCE44947"))
            }
        }
    }
}
