/*
 * Binds an equipment entry as a card-style row. BaseCardEquipViewHolder2 does the shared binding,
 * and this subclass then sets the title from the equip's level_desc, builds card data from
 * other_info.top_heros and creates each card with YysHeroViewHolder2. Each of the three overrides
 * first checks the static thunder; when it is set and ThunderUtil.canDrop accepts the arguments
 * with that method's id, ThunderUtil runs the call and the normal body is skipped.
 */
package com.netease.cbg.product.yys

import android.view.View
import android.view.ViewGroup
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.uimodels.EquipBean
import com.netease.cbg.viewholder.BaseCardEquipViewHolder2
import com.netease.cbg.viewholder.YysHeroViewHolder2
import org.json.JSONObject

class YysEquipViewHolder2 : BaseCardEquipViewHolder2 {
    /**
     * Both constructors only delegate, so a holder can be built from a parent or from an existing
     * view.
     */
    constructor(parent: ViewGroup) : super(parent) {}
    constructor(view: View) : super(view) {}

    override fun onBindData(equipBean: EquipBean?, isLastItem: Boolean) {
        // Boolean is given by its primitive class so the declared types match a primitive boolean
        // parameter.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(equipBean, isLastItem),
                arrayOf(
                    EquipBean::class.java,
                    Boolean::class.javaPrimitiveType!!
                ),
                this,
                thunder,
                false,
                10289
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(equipBean, isLastItem),
                arrayOf(
                    EquipBean::class.java,
                    Boolean::class.javaPrimitiveType!!
                ),
                this,
                thunder,
                false,
                10289
            )
            return
        }
        // Super binds first so the title set next replaces whatever the base wrote to tvTitle;
        // equipBean!! throws on a null bean even though the parameter allows null.
        super.onBindData(equipBean, isLastItem)
        tvTitle.text = equipBean!!.equip.level_desc
    }

    override fun getCardDataList(equip: Equip): List<JSONObject> {
        // With no other_info the result is an empty list rather than null, so callers always get a
        // list to iterate.
        return (if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(equip),
                arrayOf(Equip::class.java),
                this,
                thunder,
                false,
                10290
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any>(equip),
                arrayOf(Equip::class.java),
                this,
                thunder,
                false,
                10290
            ) as List<JSONObject>
        } else if (equip.other_info != null) parseCardData(equip.other_info.top_heros) else ArrayList<JSONObject>()) as List<JSONObject>
    }

    override fun createCardView(parent: ViewGroup): BaseCardViewHolder {
        // The parent argument is unused on the normal path; the card holder is created inside
        // mLayoutGridHero instead.
        return (if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(parent),
                arrayOf(ViewGroup::class.java),
                this,
                thunder,
                false,
                10291
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any>(parent),
                arrayOf(ViewGroup::class.java),
                this,
                thunder,
                false,
                10291
            ) as BaseCardViewHolder
        } else YysHeroViewHolder2.create(mLayoutGridHero)) as BaseCardViewHolder
    }

    /**
     * Static and shared by every instance, so setting it changes the behaviour of all three
     * overrides at once.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
