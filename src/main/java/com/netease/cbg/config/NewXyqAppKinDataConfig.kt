/*
 * Loads a product's kind tree from a JSON config, keeps only the top-level kinds that have
 * children, and serves copies of that list and parent-kind lookups. The constructor starts a load
 * at once. updateConfig lets the base class take the raw data, then parses configArrayData and
 * swaps the result into mKindList under that list's own lock, where it also sets hasInit. getKinds
 * loads the file synchronously if hasInit is still false, and the fetch methods rerun requestInit
 * with a callback before they answer. Every method first checks the static thunder field. If it is
 * set and ThunderUtil.canDrop accepts the arguments, the call goes to ThunderUtil and the method's
 * own body is skipped.
 */
package com.netease.cbg.config

import com.netease.cbg.common.Callback
import com.netease.cbg.common.BooleanResultCallback as Callback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Kind
import com.netease.cbgbase.staticfile.StaticFileManager
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.JsonUtil2
import java.util.ArrayList

/**
 * The config path is built from the product name, so product "xyq" gives
 * "xyq/config/app_kind_data2.json".
 */
class NewXyqAppKinDataConfig(product: String) :
    NewBaseConfig(product, String.format("%s/config/app_kind_data2.json", product), true) {

    /**
     * Holds only top-level kinds with at least one child. Its contents are replaced as a whole
     * while its monitor is held, and readers are given copies.
     */
    private val mKindList: MutableList<Kind> = ArrayList()

    init {
        // No callback is passed, so nothing reports when this first load ends. getKinds covers a
        // caller that arrives before then by checking hasInit.
        requestInit(null)
    }

    override fun updateConfig(configData: String?) {
        val thunder: Thunder? = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(configData), arrayOf<Class<*>>(String::class.java),
                this, thunder, false, 8835
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(configData),
                arrayOf<Class<*>>(String::class.java), this, thunder, false, 8835
            )
            return
        }
        // configArrayData is read right after this call, so the base call comes first.
        super.updateConfig(configData)
        // Top-level entries whose childs is null or empty are dropped here. They can never be
        // returned by getKinds or searched by getParentKindId.
        val list: List<Kind> = CollectionUtils.filter2(
            JsonUtil2.fromJsonList(
                configArrayData.toString(),
                Array<Kind>::class.java
            ), KindHasChildFilter
        )
        // The clear, the refill and the hasInit flag share one lock, so a copy taken in
        // getKindList holds either the old list or the new one, never a half-filled list. If
        // parsing throws, this block is never reached and the old contents stay.
        synchronized(mKindList) {
            mKindList.clear()
            mKindList.addAll(list)
            hasInit = true
        }
    }

    /**
     * The kinds of the category tab. The tab asks for them as it is built, right after the config
     * is made, so a load still running in the background is done here on the spot.
     */
    fun getKinds(): List<Kind> {
        if (!hasInit) {
            try {
                // A read or parse failure is only printed, and the method then returns whatever
                // list is held, which is empty if nothing has loaded.
                updateConfig(StaticFileManager.getInstance().readStaticFile(configFile))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return getKindList()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getKindList(): List<Kind> {
        val thunder: Thunder? = thunder
        // The copy is made while the lock is held, so callers can iterate it even while
        // updateConfig replaces mKindList.
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOfNulls(
                    0
                ), null, this, thunder, false, 8836
            )
        ) {
            ThunderUtil.drop(
                arrayOfNulls(0),
                null,
                this,
                thunder,
                false,
                8836
            ) as List<Kind>
        } else synchronized(mKindList) { ArrayList(mKindList) }
    }

    private fun getParentKindId(kindid: Int): Int {
        val thunder: Thunder? = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(kindid),
                arrayOf<Class<*>>(Integer.TYPE), this, thunder, false, 8837
            )
        ) {
            return (ThunderUtil.drop(
                arrayOf(kindid),
                arrayOf<Class<*>>(Integer.TYPE),
                this, thunder, false, 8837
            ) as Int)
        }
        // 0 is also the answer for an id that is not found, so a non-positive id cannot be told
        // apart from a missing one.
        if (kindid <= 0) {
            return 0
        }
        // Only children of top-level kinds are searched, so a top-level kind's own id returns 0.
        // For a child with kindid 12 and parent_kindid 3 the result is 3. If its parent_kindid is
        // 0, the result is 12 itself.
        for (kind in mKindList) {
            if (kind.childs != null) {
                for (kind2 in kind.childs) {
                    if (kind2.kindid == kindid) {
                        return if (kind2.parent_kindid == 0) kind2.kindid else kind2.parent_kindid
                    }
                }
            }
        }
        return 0
    }

    /**
     * Used by updateConfig to filter parsed kinds. It has its own thunder field, separate from the
     * one in the companion object.
     */
    object KindHasChildFilter : CollectionUtils.Predicate<Kind> {

        @JvmField
        var thunder: Thunder? = null

        override fun filter(t: Kind): Boolean {
            return hasChildren(t)
        }

        private fun hasChildren(kind: Kind): Boolean {
            val thunder: Thunder? = thunder
            // A kind passes only when childs is non-null and holds at least one element.
            return if (thunder != null && ThunderUtil.canDrop(
                    arrayOf(
                        kind
                    ), arrayOf<Class<*>>(Kind::class.java),
                    this, thunder, false, 8840
                )
            ) {
                ThunderUtil.drop(
                    arrayOf(kind),
                    arrayOf<Class<*>>(Kind::class.java),
                    this,
                    thunder,
                    false,
                    8840
                ) as Boolean
            } else kind.childs != null && kind.childs.size > 0
        }
    }

    /**
     * Reloads through requestInit, then reports true with a fresh copy of the list, or false with
     * null. If callback2 is null, the reload still runs but nothing is reported.
     */
    fun fetchKindList(callback2: Callback2<List<Kind>?>?) {
        val thunder: Thunder? = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(callback2),
                arrayOf<Class<*>>(Callback2::class.java),
                this,
                thunder,
                false,
                8838
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(callback2),
                arrayOf<Class<*>>(Callback2::class.java), this, thunder, false, 8838
            )
            return
        }
        // The anonymous callback declares its own thunder field, which hides the companion's field
        // inside handleResult.
        requestInit(object : Callback<Boolean> {
            private val thunder: Thunder? = null
            override fun onResult(t: Boolean) {
                handleResult(t as Boolean)
            }

            private fun handleResult(success: Boolean) {
                val thunder: Thunder? = thunder
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(
                            java.lang.Boolean.valueOf(
                                success
                            )
                        ), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this,
                        thunder, false, 8841
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(java.lang.Boolean.valueOf(success)),
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 8841
                    )
                    return
                }
                if (success) {
                    callback2?.onResult(true, getKindList())
                } else {
                    callback2?.onResult(false, null)
                }
            }
        })
    }

    /**
     * On failure the callback gets false and 0, the same value getParentKindId gives for an
     * unknown id, so callers must check the flag first.
     */
    fun fetchParentKindId(kindId: Int, callback2: Callback2<Int>) {
        val thunder: Thunder? = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(kindId, callback2),
                arrayOf<Class<*>>(Integer.TYPE, Callback2::class.java), this,
                thunder, false, 8839
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf(kindId, callback2),
                arrayOf<Class<*>>(Integer.TYPE, Callback2::class.java), this, thunder,
                false, 8839
            )
            return
        }
        requestInit(object : Callback<Boolean> {
            private val thunder: Thunder? = null
            override fun onResult(t: Boolean) {
                handleResult(t as Boolean)
            }

            private fun handleResult(success: Boolean) {
                val thunder: Thunder? = thunder
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(
                            java.lang.Boolean.valueOf(
                                success
                            )
                        ), arrayOf<Class<*>>(java.lang.Boolean.TYPE), this,
                        thunder, false, 8842
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(java.lang.Boolean.valueOf(success)),
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE), this, thunder, false, 8842
                    )
                    return
                }
                if (success) {
                    callback2.onResult(true, getParentKindId(kindId))
                } else {
                    callback2.onResult(false, 0)
                }
            }
        })
    }

    /**
     * A class-wide hook field. While it is null, every method of the outer class runs its own
     * body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
