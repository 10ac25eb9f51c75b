package fastsell

/** The keys under which helper.ViewHolderFactory makes the four holders of the fast-sell sheet. */
object FastSellKeys {
    private const val SIMILARITY_EQUIP = "fast_sell_similarity_equip"
    private const val CHAT = "fast_sell_chat"
    private const val CHANGE_PRICE = "fast_sell_change_price"
    private const val MODIFY_PRICE = "fast_sell_modify_price"

    fun similarityEquipKey(): String = SIMILARITY_EQUIP

    fun chatKey(): String = CHAT

    fun changePriceKey(): String = CHANGE_PRICE

    fun modifyPriceKey(): String = MODIFY_PRICE
}
