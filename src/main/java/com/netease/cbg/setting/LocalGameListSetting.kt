/*
 * Holds local game-list settings in the local_game_list_setting store. There are two new-game-type
 * strings that default to 端游 and a stored all-games JSON string with no default.
 * shouldShowNewGameType combines a global config flag with whether homeFragmentNewGameType has
 * been set. A single lazily built instance is served by getInstance, and each method defers to its
 * static hook first.
 */
package com.netease.cbg.setting

import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.setting.SettingStore as BaseSetting
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbgbase.setting.item.SettingString as ShareIdInfo

class LocalGameListSetting : BaseSetting(CbgApp.getContext(), "local_game_list_setting") {
    val homeFragmentNewGameType = ShareIdInfo("home_fragment_new_game_type", this, "端游")
    val gameSelectTabNewGameType = ShareIdInfo("game_select_tab_new_game_type", this, "端游")
    val allGameListJson = ShareIdInfo("all_game_list_json", this)

    fun shouldShowNewGameType(): Boolean {
        val thunder = LocalGameListSetting.thunder
        return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22497)) {
            ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22497) as Boolean
        } else {
            ThunderUtil.canTrace(22497)
            // Returns true only when the global flag is enabled and homeFragmentNewGameType
            // reports isSet() as false. For example, an enabled flag with nothing stored gives
            // true. Once the setting reports set, the answer is false whatever the flag says.
            GlobalConfig.getInstance().newGameTypeEnabled.isEnabled() && !homeFragmentNewGameType.isSet()
        }
    }

    companion object {
        // Hot-patch hooks for the instance methods and for getInstance().
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * The instance is created on the first getInstance call the hook does not answer, and
         * CbgApp.getContext() is read at that point.
         */
        private val instanceHolder = lazy { LocalGameListSetting() }

        fun getInstance(): LocalGameListSetting {
            val thunder = companionThunder
            return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22499)) {
                ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22499) as LocalGameListSetting
            } else {
                ThunderUtil.canTrace(22499)
                instanceHolder.value
            }
        }
    }
}
