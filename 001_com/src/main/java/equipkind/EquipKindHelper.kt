package equipkind

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip

/**
 * Which equips the PK compare page takes: identified equips only, compared within one kind group
 * (one storage type), and of the kinds the product's config lists for comparing ("pk_compare_kinds",
 * comma separated kind ids; without the list every kind compares).
 */
object EquipKindHelper {

    /** Leaves out the unidentified (未鉴定) equips. */
    fun filterEquips(equips: List<Equip>): List<Equip> = equips.filterNot { it.is_weijianding }

    fun getKindKey(equip: Equip): String = "storage_${equip.storage_type}"

    fun supportsCompare(kindId: String): Boolean {
        val kinds = ProductFactory.getCurrent()?.getConfig()?.getString("pk_compare_kinds")
        if (kinds.isNullOrEmpty()) {
            return true
        }
        return kinds.split(",").map { it.trim() }.contains(kindId)
    }
}
