package helper

import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.viewholder.fastsell.ChangePriceViewHolder
import com.netease.cbg.viewholder.fastsell.ChatViewHolder
import com.netease.cbg.viewholder.fastsell.ModifyPriceInputViewHolder
import com.netease.cbg.viewholder.fastsell.SimilarityEquipViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import fastsell.FastSellKeys

/**
 * Makes the holder of a key (FastSellKeys) on a view of the fast-sell sheet, for the product:
 * the similar-equip list, the price/exposure chart, the suggested prices and the price input.
 */
object ViewHolderFactory {

    @JvmStatic
    fun createViewHolder(key: String, productFactory: ProductFactory?, view: ViewGroup): AbsViewHolder {
        return when (key) {
            FastSellKeys.similarityEquipKey() -> SimilarityEquipViewHolder(view, productFactory!!)
            FastSellKeys.chatKey() -> ChatViewHolder(view, productFactory)
            FastSellKeys.changePriceKey() -> ChangePriceViewHolder(view, productFactory)
            FastSellKeys.modifyPriceKey() -> ModifyPriceInputViewHolder(view, productFactory)
            else -> throw IllegalArgumentException("no view holder for $key")
        }
    }
}
