/*
 * Handles "goto_select_game". Without a "product" query parameter it opens the generic game
 * picker. With one, it switches to that game through GameSelectHelper and starts HomeActivity once
 * the switch succeeds.
 */
package com.netease.cbg.inneraction

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.config.GameListConfig2
import com.netease.cbg.helper.GameSelectHelper
import com.netease.cbgbase.util.StringUtil
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.xyqcbg.model.ActionEvent

class SelectGameAction : InnerAction("goto_select_game", 20) {

    override fun perform(context: Context, event: ActionEvent) {
        val product = StringUtil.parseQuery(event.url)["product"]
        if (TextUtils.isEmpty(product)) {
            // This path requires an Activity context, and any other Context makes the cast throw.
            NewMainActivity.selectGame(context as Activity)
        } else {
            val gameInfo = GameListConfig2.getInstance().getGame(product)
            // Unknown product names and contexts that are not a FragmentActivity end the action
            // silently. The helper is built from the FragmentActivity.
            if (context !is FragmentActivity || gameInfo == null) {
                return
            }
            GameSelectHelper(context).run {
                setSelectCallback(object : GameSelectHelper.SelectGameCallback {
                    override fun onSelectGameSuccess() {
                        HomeActivity.start(context, false)
                    }
                })
                selectProduct(product)
            }
        }
    }
}
