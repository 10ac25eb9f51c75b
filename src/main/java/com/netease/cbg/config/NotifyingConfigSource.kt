package com.netease.cbg.config

import com.netease.cbg.config.group.ConfigChangeListener
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

/** A config file as the source of its config groups, which are told when the file is read again. */
abstract class NotifyingConfigSource : ConfigSource {
    private val listeners = ArrayList<ConfigChangeListener>()

    @Synchronized
    override fun addListener(listener: ConfigChangeListener) {
        listeners.add(listener)
    }

    /** The file was read again: each group selects its config anew; observers of changed groups hear of it. */
    fun notifyChanged() {
        val current = synchronized(this) { ArrayList(listeners) }
        val changed = current.filter { it.onSourceChanged() }.map { it.configKey() }
        if (changed.isNotEmpty()) {
            ConfigGroup.notifyGroupsChanged(changed)
        }
    }
}
