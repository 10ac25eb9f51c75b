/*
 * A frame that inflates the bless box countdown layout, keeps its circle progress bar and reports
 * Priority.BLESS_BOX as a BoxPriorityView. The bar is filled to 360 on creation; setProcess moves
 * it and resetProgress returns it to 360.
 */
package com.netease.cc.roomplay.blessbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.netease.cc.activity.channel.plugin.box.constants.Priority
import com.netease.cc.gameplay.box.priority.display.view.BoxPriorityView
import com.netease.cc.sdkwrapper.R

class BlessBoxCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), BoxPriorityView {

    private val progressBar: BlessBoxCircleProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bless_box_count_down_view, this)
        // The !! makes construction fail at once if the inflated layout lacks this id, since later
        // calls use the bar without null checks.
        progressBar = findViewById<BlessBoxCircleProgressBar>(R.id.bless_progress_bar)!!

        resetProgress()
    }

    fun resetProgress() {
        progressBar.setProgress(360f)
    }

    override fun getPriority(): Priority {
        return Priority.BLESS_BOX
    }

    /**
     * The value is passed on unchanged, measured against the 360 maximum the bar sets on attach.
     */
    fun setProcess(process: Float) {
        this.progressBar.setProgress(process)
    }
}
