/*
 * ConfigGroup selects, from the JSON held by a ConfigSource, the entries under groupKey that pass
 * ConfigMatcher against the source's match params and the overridable acceptConfig check, and
 * stores the result in the inherited config. It registers itself as the source's listener when
 * built; onSourceChanged re-reads the source and default JSON, reselects, and calls
 * onConfigChanged only when an earlier selection existed and its JSON text changed. In single mode
 * the first match wins; in keepAll mode all matches are wrapped as an array under groupKey. Change
 * notices travel through BikeHelper keys built by makeKey. Most methods first let ThunderUtil.drop
 * supply the result when thunder is set and canDrop accepts the call.
 */
package com.netease.cbg.config.group

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.common.json
import com.netease.cbgbase.common.LogHelper

import org.json.JSONArray
import org.json.JSONObject

open class ConfigGroup(
    val groupKey: String,
    private val configSource: ConfigSource,
    /** 是否使用默认结果 */
    private val useDefaultConfig: Boolean = false,
    /** 是否保留所有匹配配置
     * 匹配结果以 groupKey 为键存为数组
     *  */
    private val keepAll: Boolean = false
) : JsonConfig(), ConfigChangeListener {
    /**
     * Snapshot compared in refreshConfig; JSONObject keeps identity equality, so a different
     * object counts as a change even with the same content.
     */
    private var sourceConfig: JSONObject = configSource.getConfigJson()
    /**
     * Compared only when isUseDefaultConfig is true, but refreshed together with sourceConfig.
     */
    private var defaultConfig: JSONObject? = configSource.getDefaultConfigJson()

    /**
     * init itself runs no selection; config is first filled by refreshConfig, reached through
     * refresh, clearCache or onSourceChanged.
     */
    init {
        configSource.addListener(this)
    }

    companion object {
        /**
         * Shared by all instances; when non-null, each guarded method asks ThunderUtil.canDrop
         * with its fixed number and, if allowed, returns ThunderUtil.drop's value instead of
         * running its own body.
         */
        @JvmField
        var thunder: Thunder? = null

        /**
         * Posts on the per-group key, e.g. groupKey "home" gives "KEY_CONFIG_GROUP_CHANGED_home",
         * the key that getAndListenConfigChange and observeGroupChanged subscribe to.
         */
        fun notifyGroupChanged(groupKey: String) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(groupKey), arrayOf<Class<*>>(String::class.java), this, thunder, false, 14748)) {
                return ThunderUtil.dropVoid(arrayOf<Any?>(groupKey), arrayOf<Class<*>>(String::class.java), this, thunder, false, 14748)
            }
            ThunderUtil.canTrace(14748)
            BikeHelper.Companion.post(makeKey(groupKey))
        }

        /**
         * Posts the whole list on the bare key "KEY_CONFIG_GROUP_CHANGED", without a group suffix.
         */
        fun notifyGroupsChanged(groupKeyList: List<String>) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(groupKeyList), arrayOf<Class<*>>(List::class.java), this, thunder, false, 14749)) {
                return ThunderUtil.dropVoid(arrayOf<Any?>(groupKeyList), arrayOf<Class<*>>(List::class.java), this, thunder, false, 14749)
            }
            ThunderUtil.canTrace(14749)
            BikeHelper.Companion.post(makeKey(), groupKeyList)
        }

        private fun makeKey(groupKey: String? = null): String {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(groupKey), arrayOf<Class<*>>(String::class.java), this, thunder, false, 14750)) {
                return ThunderUtil.drop(arrayOf<Any?>(groupKey), arrayOf<Class<*>>(String::class.java), this, thunder, false, 14750) as String
            }
            ThunderUtil.canTrace(14750)
            // null gives "KEY_CONFIG_GROUP_CHANGED"; "vip" gives "KEY_CONFIG_GROUP_CHANGED_vip".
            return "KEY_CONFIG_GROUP_CHANGED" + if (groupKey == null) "" else "_$groupKey"
        }
    }

    /**
     * Reselects only when the source object, or in default mode the default object, differs from
     * the snapshot, or nothing is selected yet; otherwise returns false without touching config.
     */
    private fun refreshConfig(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 14733)) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 14733) as Boolean
        }
        ThunderUtil.canTrace(14733)
        val sourceChanged = sourceConfig != configSource.getConfigJson()
        val defaultChanged = isUseDefaultConfig && defaultConfig != configSource.getDefaultConfigJson()
        // A null config forces selection, which is how clearCache reselects from an unchanged
        // source.
        return if (sourceChanged || defaultChanged || config == null) {
            // Both snapshots are taken again before selecting, so the next call compares against
            // what was just used.
            sourceConfig = configSource.getConfigJson()
            defaultConfig = configSource.getDefaultConfigJson()
            selectMatchedConfig()
        } else false
    }

    /**
     * Any exception from a subclass's acceptConfig is logged and treated as a rejection, so the
     * selection loop goes on to the next item.
     */
    private fun isMatchedConfig(configItem: JSONObject): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(configItem), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 14734)) {
            return ThunderUtil.drop(arrayOf<Any?>(configItem), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 14734) as Boolean
        }
        ThunderUtil.canTrace(14734)
        return try {
            acceptConfig(configItem)
        } catch (e: Exception) {
            LogHelper.logException(e)
            false
        }
    }

    /** 从源配置中选出本分组匹配的配置，返回已有配置是否发生变化 */
    private fun selectMatchedConfig(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 14737)) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 14737) as Boolean
        }
        ThunderUtil.canTrace(14737)
        var jsonObject: JSONObject? = null
        // A missing or non-array groupKey leaves jsonObject null, so selection falls back to the
        // default or an empty object.
        val groupConfig = sourceConfig.optJSONArray(groupKey)
        if (groupConfig != null) {
            val configJsonArray = JSONArray()
            for (i in 0 until groupConfig.length()) {
                val configItem = groupConfig.optJSONObject(i)
                // The && short-circuits, so acceptConfig only sees items that ConfigMatcher
                // already accepted.
                if (com.netease.cbg.config.ConfigMatcher.matches(configItem, configSource.getMatchParams()) && isMatchedConfig(
                        configItem
                    )
                ) {
                    // Single mode stops at the first accepted item, so array order sets priority.
                    if (!isKeepAll) {
                        jsonObject = configItem
                        break
                    } else {
                        configJsonArray.put(configItem)
                    }
                }
                // The wrapper is built at the last index, e.g. 3 items with items 0 and 2 accepted
                // give {groupKey: [item0, item2]}; with none accepted it is still {groupKey: []},
                // so the default is not used, but an empty array skips the loop and leaves
                // jsonObject null.
                if (isKeepAll && i == groupConfig.length() - 1) {
                    jsonObject = json { put(groupKey, configJsonArray) }
                }
            }
        }
        val oldConfig = config
        // True only when a previous config existed and the new config, including a fallback to the
        // default or an empty object, differs in JSON text, so the first load returns false and
        // onSourceChanged skips onConfigChanged.
        return run {
            // Order of choice: matched item, then defaultConfig if enabled, then an empty object,
            // so config is non-null afterwards.
            config = jsonObject
            if (jsonObject == null && isUseDefaultConfig) {
                config = defaultConfig
            }
            if (config == null) {
                config = JSONObject()
            }
            oldConfig != null && oldConfig.toString() != config.toString()
        }
    }

    /** 适用于单配置检查的情况
     * 合法性判断
     * true：合法，false不合法*/
    open fun acceptConfig(configItem: JSONObject): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(configItem), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 14736)) {
            return ThunderUtil.drop(arrayOf<Any?>(configItem), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 14736) as Boolean
        }
        ThunderUtil.canTrace(14736)
        return true
    }

    /**
     * Hook run by onSourceChanged only; refresh and clearCache never call it.
     */
    open fun onConfigChanged() {}

    /** Drops the selected item and selects it from the source anew (subclasses drop what they parsed from it). */
    open fun clearCache() {
        // Because config becomes null, selectMatchedConfig sees no old config and returns false,
        // so no onConfigChanged follows.
        config = null
        refreshConfig()
    }

    /**
     * Overridable, so a subclass can decide regardless of the constructor argument; read during
     * refresh and selection.
     */
    open val isUseDefaultConfig: Boolean get() = useDefaultConfig

    open val isKeepAll: Boolean get() = keepAll

    /**
     * The accepted items in keepAll mode; null in single mode, or when config fell back to an
     * object with no array under groupKey.
     */
    protected val configArray: JSONArray?
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 14738)) {
                return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 14738) as JSONArray?
            }
            ThunderUtil.canTrace(14738)
            return if (isKeepAll) config?.optJSONArray(groupKey) else null
        }

    /**
     * Without an owner the observer stays registered via observeForever; if a selection already
     * exists it is called at once with "" so the caller reads the current config without waiting
     * for a post.
     */
    fun getAndListenConfigChange(owner: LifecycleOwner? = null, observer: Observer<String?>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(owner, observer), arrayOf<Class<*>>(LifecycleOwner::class.java, Observer::class.java), this, thunder, false, 14743)) {
            return ThunderUtil.dropVoid(arrayOf<Any?>(owner, observer), arrayOf<Class<*>>(LifecycleOwner::class.java, Observer::class.java), this, thunder, false, 14743)
        }
        ThunderUtil.canTrace(14743)
        if (owner == null) {
            BikeHelper.Companion.observeForever(makeKey(groupKey), observer)
        } else {
            BikeHelper.Companion.observe(makeKey(groupKey), owner, observer)
        }
        if (config != null) observer.onChanged("")
    }

    /** 监听配置变更 */
    fun listenConfigChange(observer: Observer<String?>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(observer), arrayOf<Class<*>>(Observer::class.java), this, thunder, false, 14745)) {
            return ThunderUtil.dropVoid(arrayOf<Any?>(observer), arrayOf<Class<*>>(Observer::class.java), this, thunder, false, 14745)
        }
        ThunderUtil.canTrace(14745)
        // Uses the owner-less path, so the observer is held by observeForever.
        getAndListenConfigChange(observer = observer)
    }

    /**
     * Same key as makeKey(groupKey) builds, but unlike getAndListenConfigChange there is no
     * immediate call.
     */
    fun observeGroupChanged(owner: LifecycleOwner?, observer: Observer<String?>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(owner, observer), arrayOf<Class<*>>(LifecycleOwner::class.java, Observer::class.java), this, thunder, false, 14742)) {
            return ThunderUtil.dropVoid(arrayOf<Any?>(owner, observer), arrayOf<Class<*>>(LifecycleOwner::class.java, Observer::class.java), this, thunder, false, 14742)
        }
        ThunderUtil.canTrace(14742)
        if (owner == null) {
            BikeHelper.Companion.observeForever("KEY_CONFIG_GROUP_CHANGED_$groupKey", observer)
        } else {
            BikeHelper.Companion.observe("KEY_CONFIG_GROUP_CHANGED_$groupKey", owner, observer)
        }
    }

    fun refresh() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 14735)) {
            return ThunderUtil.dropVoid(arrayOfNulls(0), null, this, thunder, false, 14735)
        }
        ThunderUtil.canTrace(14735)
        // The change result is dropped here, so a refresh does not trigger onConfigChanged.
        refreshConfig()
    }

    /**
     * final, so subclasses react through onConfigChanged and cannot skip the refresh; the Boolean
     * goes back to the ConfigSource that called it.
     */
    final override fun onSourceChanged(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 14739)) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 14739) as Boolean
        }
        ThunderUtil.canTrace(14739)
        val isChanged = refreshConfig()
        if (isChanged) {
            onConfigChanged()
        }
        return isChanged
    }

    override fun configKey(): String {
        return groupKey
    }

    override fun equals(obj: Any?): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(obj), arrayOf<Class<*>>(Any::class.java), this, thunder, false, 14740)) {
            return ThunderUtil.drop(arrayOf<Any?>(obj), arrayOf<Class<*>>(Any::class.java), this, thunder, false, 14740) as Boolean
        }
        ThunderUtil.canTrace(14740)
        // Groups are equal by groupKey alone, whatever their source or modes.
        return if (obj is ConfigGroup) {
            groupKey == obj.groupKey
        } else false
    }

    override fun hashCode(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, 14741)) {
            return ThunderUtil.drop(arrayOfNulls(0), null, this, thunder, false, 14741) as Int
        }
        ThunderUtil.canTrace(14741)
        return super.hashCode()
    }

}
