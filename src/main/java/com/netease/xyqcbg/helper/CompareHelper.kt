/*
 * Maps equipment kind ids to labels taken from the current product's "compare_kind" config, then
 * uses that map to name an equip's kind, to test kind-id strings and to filter equips that are for
 * sale. The map is built lazily on its first read through kindMap and kept for the life of the
 * process, so later config changes are not seen. Each method first checks thunder: if it is set
 * and ThunderUtil.canDrop approves, the method returns the result of ThunderUtil.drop instead of
 * running its own logic. filterSellingEquips calls isSellingPkKind, which calls isPkKind, which
 * reads kindMap.
 */
package com.netease.xyqcbg.helper

import android.text.TextUtils
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.KindItem
import com.netease.cbgbase.util.CollectionUtils as CollectionFilter
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import java.util.ArrayList
import java.util.HashMap

object CompareHelper {
    /**
     * While this is null, every method skips the drop check and runs its own body.
     */
    @JvmField
    var thunder: Thunder? = null

    /**
     * Only exact string matches count.
     */
    private val overallSearchKeys: ArrayList<String> = arrayListOf("overall_lingshi_search", "overall_equip_search")

    // kind id -> kind label, built from the current product's compare kind config
    private val compareKindLazy = lazy {
        // The JSON array is turned back into a string so JsonUtil can parse it into KindItem
        // objects.
        val s = ProductFactory.getCurrent().getConfig().getConfigJson()?.optJSONArray("compare_kind")?.toString()
        buildKindMap(JsonUtil.parseList(s, Array<KindItem>::class.java) as ArrayList<KindItem>)
    }

    private fun buildKindMap(list: ArrayList<KindItem>): HashMap<Int, String?> {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any>(list), arrayOf<Class<*>>(ArrayList::class.java), this, it, false, 23232) }?.run {
            return ThunderUtil.drop(arrayOf<Any>(list), arrayOf<Class<*>>(ArrayList::class.java), this@CompareHelper, thunder, false, 23232) as HashMap<Int, String?>
        }
        
        ThunderUtil.canTrace(23232)
        val map = HashMap<Int, String?>()
        // Each item assigns its label to all of its ids, and a later item overwrites an earlier
        // one: {A:[1,2]} then {B:[2]} gives {1:A, 2:B}.
        list.forEach {
            it.value.forEach { obj: Int -> map[obj] = it.label }
        }
        return map
    }

    @JvmStatic
    private fun isSellingPkKind(equip: Equip): Boolean {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any>(equip), arrayOf<Class<*>>(Equip::class.java), null, it, true, 23237) }?.run {
            return ThunderUtil.drop(arrayOf<Any>(equip), arrayOf<Class<*>>(Equip::class.java), null, thunder, true, 23237) as Boolean
        }
        
        ThunderUtil.canTrace(23237)
        // Either status field equal to 2 qualifies. kindid is turned into a string so that
        // isPkKind's parsing rules apply to it.
        return (equip.status == 2 || equip.equip_status == 2) && isPkKind(equip.kindid.toString())
    }

    private val kindMap: HashMap<Int, String?>
        get() {
            thunder?.takeIf { ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, it, false, 23231) }?.run {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this@CompareHelper, thunder, false, 23231) as HashMap<Int, String?>
            }
            
            ThunderUtil.canTrace(23231)
            // The first read runs the lazy initializer, and every later read returns the same map.
            return compareKindLazy.value
        }

    fun filterSellingEquips(list: List<Equip>): List<Equip> {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any>(list), arrayOf<Class<*>>(List::class.java), this, it, false, 23234) }?.run {
            return ThunderUtil.drop(arrayOf<Any>(list), arrayOf<Class<*>>(List::class.java), this@CompareHelper, thunder, false, 23234) as List<Equip>
        }
        
        ThunderUtil.canTrace(23234)
        return CollectionFilter.filter(list) { equip: Equip -> isSellingPkKind(equip) }
    }

    fun getKindName(equip: Equip): String {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any>(equip), arrayOf<Class<*>>(Equip::class.java), this, it, false, 23233) }?.run {
            return ThunderUtil.drop(
                arrayOf<Any>(equip),
                arrayOf<Class<*>>(Equip::class.java),
                this@CompareHelper,
                thunder,
                false,
                23233
            ) as String
        }
        
        ThunderUtil.canTrace(23233)
        // A kind id missing from the map yields the literal "noKind" rather than null.
        return kindMap[equip.kindid] ?: "noKind"
    }

    fun isPkKind(str: String?): Boolean {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(str), arrayOf<Class<*>>(String::class.java), this, it, false, 23235) }?.run {
            return ThunderUtil.drop(arrayOf<Any?>(str), arrayOf<Class<*>>(String::class.java), this@CompareHelper, thunder, false, 23235) as Boolean
        }
        
        ThunderUtil.canTrace(23235)
        // Both null and "" return false before any parsing.
        if (TextUtils.isEmpty(str)) {
            return false
        }
        return try {
            // Ids are checked left to right. "5,abc" returns true if 5 is mapped, before "abc" is
            // ever parsed. If 5 is not mapped, "abc".toInt() throws and the result is false. Ids
            // with spaces, such as "5, 6", fail the same way.
            if (str!!.contains(",")) {
                str.split(",").forEach {
                    if (kindMap.containsKey(it.toInt())) {
                        return true
                    }
                }
                false
            } else {
                kindMap.containsKey(str.toInt())
            }
        } catch (e: Exception){
            false
        }
    }

    fun isOverallSearchKind(str: String?): Boolean {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(str), arrayOf<Class<*>>(String::class.java), this, it, false, 23236) }?.run {
            return ThunderUtil.drop(arrayOf<Any?>(str), arrayOf<Class<*>>(String::class.java), this@CompareHelper, thunder, false, 23236) as Boolean
        }
        
        ThunderUtil.canTrace(23236)
        // A null argument returns false, since the list holds no null.
        return overallSearchKeys.contains(str)
    }
}
