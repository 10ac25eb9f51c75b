package ia

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.attributes.equip.SplitSaleAttribute

/**
 * Split sale of an equip (a role sold in parts after the agent splits it).
 */
object SplitInfoHelper {

    /**
     * The equip can be bought as a whole: it is not put up for split sale after the agent
     * (those are bought through their parts).
     */
    @JvmStatic
    fun isBuyable(equip: Equip, productFactory: ProductFactory): Boolean {
        return equip.getAttribute(SplitSaleAttribute::class.java)?.splitSaleAfterAgent != true
    }
}
