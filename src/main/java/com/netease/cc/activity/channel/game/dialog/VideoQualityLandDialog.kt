/*
 * Hosts a VideoQualityMenu in a full-height, full-screen dialog window anchored to the end edge,
 * widened to match the parent when ScreenUtil reports full screen. onCreateDialog builds that
 * window and onCreateView inflates the menu layout on a transparent background. onViewCreated then
 * looks up the menu and binds it to the host activity, so it picks its orientation panel.
 */
package com.netease.cc.activity.channel.game.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cc.activity.channel.game.view.VideoQualityMenu
import com.netease.cc.base.BaseDialogFragment
import com.netease.cc.common.ui.CommonDialog
import com.netease.cc.common.utils.DimenUtil
import com.netease.cc.sdkwrapper.R
import com.netease.cc.utils.screen.ScreenUtil

class VideoQualityLandDialog : BaseDialogFragment() {

    /**
     * Read-only outside so callers can attach listeners and fill the option lists; null until
     * onViewCreated runs.
     */
    var menu: VideoQualityMenu? = null
        private set

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ccgroomsdk__dialog_video_quality_menu, container, true).also {
            it.setBackgroundColor(DimenUtil.getColor(R.color.transparent))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CommonDialog.DialogBuilder()
                .setActivity(activity)
                .setGravity(Gravity.END)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFullScreen()
        if (ScreenUtil.isFullScreen()) {
            dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return dialog.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.menu = view.findViewById<VideoQualityMenu>(R.id.ccgroomsdk__video_quality_menu)
        menu?.bindActivity(activity)
    }

}
