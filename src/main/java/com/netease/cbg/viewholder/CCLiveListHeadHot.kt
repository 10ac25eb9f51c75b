/*
 * Header row holder whose only behaviour is its more-live button: bind sets the click listener,
 * which, when the Equip is a CCLiveListBean, records a click event and then opens that bean's
 * moreLiveUrl through openUrl.
 */
package com.netease.cbg.viewholder

import android.view.View
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.tracker.action.TrackEvent as TraceActions
import com.netease.cbg.util.WebViewUtil as UrlRouter

class CCLiveListHeadHot(mView: View) : BaseRichContentViewHolder(mView) {

    private val btnMoreLive: View = findViewById(R.id.btn_more_live)

    override fun bindData(data: Any?) {
        // no-op
    }

    fun bind(equip: Equip) {
        btnMoreLive.setOnClickListener(View.OnClickListener { view ->
            if (equip is CCLiveListBean) {
                Analytics.instance().traceClick(view, TraceActions.CC_LIVE_MORE_CLICK)
                UrlRouter.openUrl(mView.context, equip.moreLiveUrl)
            }
        })
    }
}
