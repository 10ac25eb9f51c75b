/*
 * Remembers, in memory only, whether a popup ad has been shown and when it was last shown,
 * separately for each identity and location. Every accessor rebuilds the key from the current
 * login state, so switching account or fake-role state changes which entries are read and written.
 */
package com.netease.cbg.common

import com.netease.cbg.common.AccountManager as LoginInformation
import com.netease.cbg.CbgApp
import com.netease.cbg.util.CbgUtil

class PopupAdShowRecord(var location: String) {

    /**
     * Holds the keys for which the popup counts as shown.
     */
    private val showPopupSet = HashSet<String>()
    private val lastPopupTimeMap = HashMap<String, Long>()

    // Key per account (or device when no fake role is active) and popup location
    private fun buildKey(): String {
        return (if (LoginInformation.getInstance().isFakeRoleCurrent) {
            LoginInformation.getInstance().rawAccount
        } else {
            CbgUtil.getDeviceId2(CbgApp.getContext())
        }) + "-" + location
    }

    fun checkHasShowPopupAdvertise(): Boolean {
        return showPopupSet.contains(buildKey())
    }

    fun setHasShowPopupAdvertise(value: Boolean) {
        if (value) {
            if (!showPopupSet.contains(buildKey())) {
                showPopupSet.add(buildKey())
            }
        } else {
            showPopupSet.remove(buildKey())
        }
    }

    /**
     * Returns 0 when no time has been recorded for the current key.
     */
    fun getLastAdvertiseShowTime(): Long {
        if (lastPopupTimeMap.containsKey(buildKey())) {
            return lastPopupTimeMap[buildKey()]!!
        }
        return 0
    }

    fun setLastAdvertiseShowTime(time: Long) {
        lastPopupTimeMap[buildKey()] = time
    }
}
