package com.netease.cbg.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.netease.xyqcbg.activities.AreaSelectActivity

/**
 * Server choice of a game (area, then server), opened from the game's pages and filters. The screen
 * is AreaSelectActivity's; this class gives the starters the multi-game callers use. The extras
 * carry the game ("product"), the servers chosen so far ("key_selected_servers", JSON), the select
 * mode (1 one server, 2 several) and whether a "no limit" entry is offered; the result comes back as
 * "selected_servers" (the chosen server as JSON).
 */
class AreaServerSelectActivity : AreaSelectActivity() {

    companion object {
        const val KEY_PRODUCT = "product"
        const val KEY_SELECTED_SERVERS = "key_selected_servers"
        const val KEY_SELECT_MODE = "key_select_mode"
        const val KEY_SHOW_NO_LIMIT = "key_show_no_limit"
        const val REQUEST_CODE_SELECT_SERVER = 0x5e

        private fun toJson(selected: Any?): String? = when (selected) {
            null -> null
            is String -> selected
            else -> Gson().toJson(selected)
        }

        @JvmStatic
        fun createIntent(context: Context, product: String?, selected: Any?, selectMode: Int,
                         showNoLimit: Boolean, extras: Bundle?): Intent {
            val intent = Intent(context, AreaServerSelectActivity::class.java)
            if (extras != null) {
                intent.putExtras(extras)
            }
            intent.putExtra(KEY_PRODUCT, product)
            intent.putExtra(KEY_SELECTED_SERVERS, toJson(selected))
            intent.putExtra(KEY_SELECT_MODE, selectMode)
            intent.putExtra(KEY_SHOW_NO_LIMIT, showNoLimit)
            return intent
        }

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, product: String?, selected: Any?, selectMode: Int, showNoLimit: Boolean,
                  extras: Bundle? = null) {
            startForResult(activity, product, selected, selectMode, showNoLimit, extras, REQUEST_CODE_SELECT_SERVER)
        }

        @JvmStatic
        fun startForResult(activity: Activity, product: String?, selected: Any?, selectMode: Int,
                           showNoLimit: Boolean, extras: Bundle?, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity, product, selected, selectMode, showNoLimit, extras), requestCode)
        }

        /** From any context: an Activity gets the result under requestCode, another context just opens the screen. */
        @JvmStatic
        fun selectServer(context: Context, product: String?, selected: Any?, selectMode: Int, showNoLimit: Boolean,
                         extras: Bundle?, requestCode: Int) {
            if (context is Activity) {
                startForResult(context, product, selected, selectMode, showNoLimit, extras, requestCode)
            } else {
                val intent = createIntent(context, product, selected, selectMode, showNoLimit, extras)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
