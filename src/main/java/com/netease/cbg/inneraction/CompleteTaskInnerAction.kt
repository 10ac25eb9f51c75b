/*
 * Handles the complete_task action: only when the page runs in a CustomWebActivity launched with a
 * positive request_code does it return the event's params under event_params as RESULT_OK and
 * close that activity.
 */
package com.netease.cbg.inneraction

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.model.ActionEvent
import java.io.Serializable

class CompleteTaskInnerAction : InnerAction("complete_task", 10) {

    override fun perform(context: Context, event: ActionEvent) {
        if (context is CustomWebActivity) {
            if (context.intent.getIntExtra("request_code", 0) > 0) {
                context.setResult(Activity.RESULT_OK, Intent().also { data ->
                    data.putExtra("event_params", event.params as Serializable)
                })
                context.finish()
            }
        }
    }
}
