/*
 * A header row holder with no content to bind, since both bindData and bind do nothing.
 */
package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbg.models.Equip

class CCLiveListHeadFocus(mView: View) : BaseRichContentViewHolder(mView) {

    override fun bindData(data: Any?) {
        // no-op
    }

    fun bind(equip: Equip) {
        // no-op
    }
}
