/*
 * Declares a versioned upgrade step: subclasses implement onUpgrade with the old and new versions,
 * and ignoreNewInstall defaults to true.
 */
package com.netease.cbg.upgrade

import android.content.Context

abstract class UpgradeTask(val targetVersion: Int, val ignoreNewInstall: Boolean = true) {

    abstract fun onUpgrade(
        context: Context,
        oldVersion: Int,
        newVersion: Int
    )
}
