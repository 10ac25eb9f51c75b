/*
 * Wraps the collect endpoints of user_info.py in suspend calls, and parses the collect list. Each
 * method first checks the shared thunder field: if it is set and ThunderUtil.canDrop agrees, the
 * method returns ThunderUtil.drop's result and skips its own body. Otherwise it calls
 * ThunderUtil.canTrace with the same number. It then picks parameter names, the list URL or the
 * list key by productFactory.useAppApi(), so request building, getCollectListUrl and
 * parseCollectItems must agree on that flag. A delete that gets a response sends a collect-changed
 * notice through CollectUpdates.
 */
package com.netease.cbg.module.collect

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.network.suspendGetWithOptions
import com.netease.xyqcbg.common.CollectToastUtil as CollectUpdates
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.cbgbase.util.ToastUtil
import com.netease.cbg.common.paramMap
import com.netease.xyqcbg.model.CollectEquip
import com.netease.xyqcbg.statis.action.ScanAction
import me.drakeet.multitype.Items
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.HashSet

object CollectApi {

    @JvmField
    var thunder: Thunder? = null

    /**
     * 移出收藏
     */
    suspend fun deleteCollect(
        context: Context,
        productFactory: ProductFactory,
        equip: Equip
    ): JSONObject? {
        // The arguments and their declared classes are passed in parameter order. The same pair of
        // arrays and the same id are repeated in the drop call, so both lists must change together
        // if the signature changes.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(context, productFactory, equip),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    Equip::class.java
                ),
                this, thunder, false, 20249
            )
        ) {
            // The cast expects drop to return a JSONObject or null. Any other type throws
            // ClassCastException at this line.
            return ThunderUtil.drop(
                arrayOf(context, productFactory, equip),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    Equip::class.java
                ),
                this, thunder, false, 20249
            ) as JSONObject?
        }
        // The return value is ignored, and this call is reached only when the drop branch was not
        // taken.
        ThunderUtil.canTrace(20249)
        // The two APIs name the same values differently. For example, serverid 12 goes out as
        // obj_serverid=12 with order_sn in the app map. In the legacy map it goes out as
        // serverid=12 with game_ordersn and type=3.
        val params = if (productFactory.useAppApi()) {
            paramMap {
                add("obj_serverid", equip.serverid.toString())
                add("order_sn", equip.game_ordersn)
                add("refer", ScanAction.Companion.getRefer())
            }
        } else {
            paramMap {
                add("type", "3")
                add("game_ordersn", equip.game_ordersn)
                add("refer", ScanAction.Companion.getRefer())
                add("serverid", equip.serverid.toString())
            }
        }
        // ?.also sends the collect-changed notice only when a response object comes back. A null
        // result is returned with no notice.
        return productFactory.http.suspendGetWithOptions(
            context,
            "user_info.py?act=del_collect",
            params,
            "处理中..."
        )?.also { CollectUpdates.sendCollectChanged(context) }
    }

    /**
     * 删除收藏接口（多个商品）
     */
    suspend fun deleteCollectBatch(
        context: Context,
        productFactory: ProductFactory,
        gameOrderSn: String
    ): JSONObject? {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(context, productFactory, gameOrderSn),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    String::class.java
                ),
                this, thunder, false, 20250
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(context, productFactory, gameOrderSn),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    String::class.java
                ),
                this, thunder, false, 20250
            ) as JSONObject?
        }
        ThunderUtil.canTrace(20250)
        // Unlike the single-item delete, only the app branch sends refer, and no server id is
        // sent. The one gameOrderSn string is forwarded unchanged for all items.
        val params = if (productFactory.useAppApi()) {
            paramMap {
                add("order_sn", gameOrderSn)
                add("refer", ScanAction.Companion.getRefer())
            }
        } else {
            paramMap {
                add("game_ordersn", gameOrderSn)
                add("type", "3")
            }
        }
        return productFactory.http.suspendGetWithOptions(
            context,
            "user_info.py?act=del_collect",
            params,
            "处理中..."
        )?.also { CollectUpdates.sendCollectChanged(context) }
    }

    /**
     * 根据筛选条件删除收藏（干掉全部）
     * @param extraArgs 额外查询参数
     */
    suspend fun deleteCollectBatch(
        context: Context,
        productFactory: ProductFactory,
        collectType: String?,
        extraArgs: JSONObject?
    ): JSONObject? {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(context, productFactory, collectType, extraArgs),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    String::class.java,
                    JSONObject::class.java
                ),
                this, thunder, false, 20251
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(context, productFactory, collectType, extraArgs),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    String::class.java,
                    JSONObject::class.java
                ),
                this, thunder, false, 20251
            ) as JSONObject?
        }
        ThunderUtil.canTrace(20251)
        // The explicit HashMap type allows the entries that are added below, after either branch.
        val params: HashMap<String, String> = if (productFactory.useAppApi()) {
            paramMap {
                add("refer", ScanAction.Companion.getRefer())
            }
        } else {
            paramMap {
                add("type", "3")
            }
        }
        // is_del_all=1 is added for both APIs. collect_type is added only when it is non-null, so
        // a null type leaves it off the request.
        params["is_del_all"] = "1"
        if (collectType != null) {
            params["collect_type"] = collectType
        }
        // extraArgs is copied last, so a key such as is_del_all or collect_type inside it replaces
        // the value set above. optString turns each value into text; for example, {"kindid": 3}
        // becomes kindid=3.
        if (extraArgs != null) {
            val keys = extraArgs.keys()
            // Guards the loop so that a null iterator adds nothing, and the request still goes out
            // with the base parameters.
            if (keys != null) {
                var tempKey: String
                while (keys.hasNext()) {
                    tempKey = keys.next()
                    val value = extraArgs.optString(tempKey)
                    params[tempKey] = value
                }
            }
        }
        return productFactory.http.suspendGetWithOptions(
            context,
            "user_info.py?act=del_collect",
            params,
            "处理中..."
        )?.also {
            CollectUpdates.sendCollectChanged(context)
        }
    }

    /**
     * Returns the list endpoint for the current API. The app path (scope=current) pairs with the
     * equip_list key in parseCollectItems, and the legacy path pairs with the collect key.
     */
    fun getCollectListUrl(productFactory: ProductFactory): String {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(productFactory),
                arrayOf<Class<*>>(ProductFactory::class.java),
                this,
                thunder,
                false,
                20247
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(productFactory),
                arrayOf<Class<*>>(ProductFactory::class.java),
                this,
                thunder,
                false,
                20247
            ) as String
        }
        ThunderUtil.canTrace(20247)
        return if (productFactory.useAppApi()) {
            "user_info.py?act=collect_list&scope=current"
        } else "user_info.py?act=collect"
    }

    /**
     * 返回解析成功后的收藏列表items
     */
    fun parseCollectItems(
        context: Context,
        productFactory: ProductFactory,
        result: JSONObject,
        isEditMode: Boolean,
        isEditSelected: Boolean,
        selectedSet: HashSet<CollectEquip?>,
        isInvalidEquip: Boolean
    ): Items? {
        // The Boolean parameters are listed by their primitive class, because these non-null
        // Kotlin Booleans compile to JVM boolean.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(
                    context,
                    productFactory,
                    result,
                    isEditMode,
                    isEditSelected,
                    selectedSet,
                    isInvalidEquip
                ),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    JSONObject::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    HashSet::class.java,
                    Boolean::class.javaPrimitiveType!!
                ),
                this, thunder, false, 20248
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(
                    context,
                    productFactory,
                    result,
                    isEditMode,
                    isEditSelected,
                    selectedSet,
                    isInvalidEquip
                ),
                arrayOf<Class<*>>(
                    Context::class.java,
                    ProductFactory::class.java,
                    JSONObject::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    HashSet::class.java,
                    Boolean::class.javaPrimitiveType!!
                ),
                this, thunder, false, 20248
            ) as Items?
        }
        ThunderUtil.canTrace(20248)
        val equipList = Items()
        // This key must match the endpoint chosen by getCollectListUrl for the same useAppApi()
        // value.
        val equipListKey = if (productFactory.useAppApi()) "equip_list" else "collect"
        try {
            val equips = JsonUtil.parseList(
                result.optString(equipListKey),
                Array<CollectEquip>::class.java
            )
            equipList.addAll(equips)
        } catch (e: JSONException) {
            ToastUtil.show(context, "数据解析错误")
        }
        // isInvalidEquip is set on every parsed item. Outside edit mode, the edit flags keep their
        // parsed values and selectedSet is not touched.
        for (item in equipList) {
            if (item is CollectEquip) {
                item.isInvalidEquip = isInvalidEquip
                if (isEditMode) {
                    item.isEditMode = true
                    // With select-all, each item is marked and added to selectedSet. A page of 20
                    // items adds at most 20 new entries, and fewer if the set already contains
                    // some of them.
                    if (isEditSelected) {
                        item.isEditSelected = true
                        selectedSet.add(item)
                    } else {
                        // Without select-all, an item is shown as selected only if selectedSet
                        // already contains it, as decided by the set's own equality check.
                        item.isEditSelected = selectedSet.contains(item)
                    }
                }
            }
        }
        return equipList
    }

    /**
     * 收藏同类型的装备列表
     *
     * @param productFactory 产品
     */
    suspend fun requestCollectSameKindEquipList(
        productFactory: ProductFactory,
        context: Context,
        gameOrderSn: String,
        serverId: Int
    ): JSONObject? {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(productFactory, context, gameOrderSn, serverId),
                arrayOf<Class<*>>(
                    ProductFactory::class.java,
                    Context::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!
                ),
                this,
                thunder,
                false,
                20252
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(productFactory, context, gameOrderSn, serverId),
                arrayOf<Class<*>>(
                    ProductFactory::class.java,
                    Context::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!
                ),
                this,
                thunder,
                false,
                20252
            ) as JSONObject?
        }
        ThunderUtil.canTrace(20252)
        // One parameter set is sent whichever API is in use, with a fixed collect_type of 5. The
        // int serverId becomes text, so 101 becomes "101".
        val params = paramMap {
            add("game_ordersn", gameOrderSn)
            add("equip_server_id", serverId.toString())
            add("collect_type", "5")
        }
        // Unlike the delete calls, no progress text is passed and no collect-changed notice is
        // sent. A null response is returned as is.
        return productFactory.http.suspendGetWithOptions(
            context,
            "user_info.py?act=get_similar_kind_collect", params
        )
    }
}
