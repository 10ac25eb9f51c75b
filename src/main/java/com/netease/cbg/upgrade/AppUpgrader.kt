package com.netease.cbg.upgrade

import android.content.Context

/**
 * Runs the upgrade steps when the app's version code changes: every registered UpgradeTask whose
 * target version lies in (oldVersion, newVersion], in target order. Tasks with ignoreNewInstall are
 * skipped on a fresh install (oldVersion <= 0).
 */
object AppUpgrader {
    private val tasks = ArrayList<UpgradeTask>()

    @JvmStatic
    fun register(task: UpgradeTask) {
        synchronized(tasks) {
            tasks.add(task)
        }
    }

    @JvmStatic
    fun onUpgrade(context: Context, oldVersion: Int, newVersion: Int) {
        val due = synchronized(tasks) {
            tasks.filter { it.targetVersion in (oldVersion + 1)..newVersion }
                .filter { !(it.ignoreNewInstall && oldVersion <= 0) }
                .sortedBy { it.targetVersion }
        }
        for (task in due) {
            task.onUpgrade(context, oldVersion, newVersion)
        }
    }
}
